/*
 * An int type with a groupImg1 image string, both read through getters.
 */
package com.elrovan.app.bean.v2;

public class TopBannerBean {
    public int type;
    public String groupImg1;

    public int getType() {
        return type;
    }

    public String getGroupImg1() {
        return groupImg1;
    }
}
