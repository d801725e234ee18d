package p3;

import com.orhanobut.logger.Logger;

/** Shim: the app's shrunk name for com.orhanobut.logger.Logger; hands every call on to it. */
public class f_2 {
    public static void a(a_2 adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static void b(String msg) {
        Logger.d((Object) msg);
    }

    public static void c(String tag, String msg) {
        Logger.t(tag).d((Object) msg);
    }
}
