/*
 * Reply of vip/prices: a list of price options, which MainPresenter hands to onVipPriceList.
 */
package com.elrovan.app.bean;

import java.util.List;

public class VipBean {
    public List<VipPriceVosBean> vipPriceVos;

    public List<VipPriceVosBean> getVipPriceVos() {
        return vipPriceVos;
    }

    /**
     * One price option; VipDialog shows its name and price and passes its id to onPay.
     */
    public static class VipPriceVosBean {
        public int id;
        public String name;
        public String price;
        public boolean disposable;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public boolean isDisposable() {
            return disposable;
        }
    }
}
