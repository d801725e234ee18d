/*
 * Static helpers with no shared state: channel and device strings, a Umeng event send, VIP status
 * from the stored user JSON, date trimming and an install-age check.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.elrovan.app.BaseApplication;
import com.elrovan.app.bean.LoginBean;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtil {
    /** The manifest's UMENG_CHANNEL. */
    public static String getChannel() {
        Context context = BaseApplication.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A package lookup failure returns an empty string instead of throwing.
            return info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void reportEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    public static boolean isVip() {
        // The "null" default parses to a null bean, so a user that was never stored counts as not
        // VIP.
        LoginBean user = GsonUtils.fromJson(SPUtils.getInstance().getString(Constants.KEY_USER_INFO, "null"), LoginBean.class);
        return user != null && user.isMember();
    }

    /** "yyyy-MM-dd HH:mm:ss" -> "yyyy-MM-dd". */
    public static String formatDate(String dateTime) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // Only the date part is kept; a string that does not fit the input pattern comes back
            // unchanged.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(in.parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    public static String getDeviceInfo() {
        String androidId = Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Brand, model, "Android " plus release, and ANDROID_ID, joined with spaces.
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " " + androidId;
    }

    /** True once the app was first installed more than a day ago. */
    public static boolean shouldShortenPopupDelay(Context context) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // One day is 86,400,000 ms: an install 25 h ago gives 90,000,000 and so true, while
            // exactly 24 h gives false.
            return System.currentTimeMillis() - installed > 24 * 60 * 60 * 1000L;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
