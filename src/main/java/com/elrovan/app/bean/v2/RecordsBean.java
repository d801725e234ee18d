/*
 * Wraps one TopBannerChildBean record found under the imgEffectVo key.
 */
package com.elrovan.app.bean.v2;

public class RecordsBean {
    public TopBannerChildBean.PageBean.RecordsBean imgEffectVo;

    public TopBannerChildBean.PageBean.RecordsBean getImgEffectVo() {
        return imgEffectVo;
    }
}
