package p3;

import com.orhanobut.logger.AndroidLogAdapter;

/** Shim: the app's shrunk name for com.orhanobut.logger.AndroidLogAdapter with a given format. */
public class a_2 extends AndroidLogAdapter {
    public a_2(h_2 format) {
        super(format);
    }
}
