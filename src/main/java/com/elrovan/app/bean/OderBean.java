/*
 * Reply of order/create; MainPresenter passes the parsed bean to onOrderCreated.
 */
package com.elrovan.app.bean;

public class OderBean {
    public String trademsg;

    public String getTrademsg() {
        return trademsg;
    }
}
