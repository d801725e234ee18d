/*
 * Callers check isPending before calling report; report itself sends again if it is called twice.
 */
package report;

import com.blankj.utilcode.util.SPUtils;
import com.elrovan.app.BaseApplication;

import util.CommonUtil;

/** Events that are reported once only; which were sent is remembered in SPUtils. */
public class EventReporter {
    public static boolean isPending(String name) {
        return !SPUtils.getInstance().getBoolean("reported_" + name, false);
    }

    public static void report(String name) {
        CommonUtil.reportEvent(BaseApplication.getAppContext(), name, null);
        // Set after the send, so a send that throws leaves the event pending; the key is e.g.
        // "reported_open".
        SPUtils.getInstance().put("reported_" + name, true);
    }
}
