/*
 * Installed as the thread default at app start, as AppTest checks.
 */
package crash;

import android.content.Context;
import android.util.Log;

/** Logs an uncaught exception, then hands it on to the handler that was the default before. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Context context;
    public Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        // Taken at construction, so build this before installing it; an instance built later
        // captures whatever handler is default at that time.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), e);
        // With no earlier handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
