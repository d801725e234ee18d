package com.blankj.utilcode.util;

/** Shim: the app's shrunk name for SPUtils; hands every call on to the default store. */
public class k_2 {
    public static k_2 e() {
        return new k_2();
    }

    public boolean c(String key) {
        return SPUtils.getInstance().getBoolean(key);
    }

    public boolean d(String key, boolean defValue) {
        return SPUtils.getInstance().getBoolean(key, defValue);
    }

    public void t(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public void r(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }
}
