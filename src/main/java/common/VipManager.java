/*
 * Front for VIP state and free counts: isVip reads the stored user JSON through CommonUtil, and
 * both counts come from LocalGlobalData and stay 0 until set there.
 */
package common;

import util.CommonUtil;
import util.LocalGlobalData;

public class VipManager {
    public static final VipManager instance = new VipManager();

    public static VipManager getInstance() {
        return instance;
    }

    public boolean isVip() {
        return CommonUtil.isVip();
    }

    public int getFreeTimes() {
        return LocalGlobalData.getInstance().getNumNoAd();
    }

    public int getFreeLimit() {
        return LocalGlobalData.getInstance().getNumAd();
    }
}
