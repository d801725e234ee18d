package com.blankj.utilcode.util;

/** Shim: the app's shrunk name for AppUtils' version code and name. */
public class d_2 {
    public static int b() {
        return AppUtils.getAppVersionCode();
    }

    public static String d() {
        return AppUtils.getAppVersionName();
    }
}
