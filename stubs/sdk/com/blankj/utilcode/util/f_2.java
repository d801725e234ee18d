package com.blankj.utilcode.util;

/** Shim: the app's shrunk name for GsonUtils.toJson. */
public class f_2 {
    public static String f(Object obj) {
        return GsonUtils.toJson(obj);
    }
}
