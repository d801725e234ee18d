package com.blankj.utilcode.util;

import android.app.Application;

/** Shim: the app's shrunk name for Utils.init. */
public class o_2 {
    public static void b(Application app) {
        Utils.init(app);
    }
}
