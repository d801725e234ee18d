/*
 * Reply of free/count; its two counts share names with LocalGlobalData's fields.
 */
package com.elrovan.app.bean.fixImage;

public class FreeBean {
    public int numNoAd;
    public int numAd;

    public int getNumNoAd() {
        return numNoAd;
    }

    public int getNumAd() {
        return numAd;
    }
}
