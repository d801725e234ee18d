/*
 * SPUtils keys shared by the code that writes and reads each setting.
 */
package util;

public class Constants {
    /** Whether the ad SDKs are initialised at start. */
    public static final String KEY_INIT_SDK = "init_sdk";
    /** The last LoginBean, as JSON. */
    public static final String KEY_USER_INFO = "user_info";
    /**
     * Read by VideoUtils.isVipOnly, which treats an unset key as false.
     */
    public static final String KEY_VIP_ONLY = "vip_only";
}
