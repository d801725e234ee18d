package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Umeng analytics agent (not served): it records events in memory and sends nothing. */
public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();
    public static PageMode pageMode;

    public enum PageMode {AUTO, MANUAL}

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
    }

    /**
     * Records a kill_process event here; Umeng's version instead saves pending session data before
     * exit.
     */
    public static void onKillProcess(Context context) {
        onEvent(context, "kill_process", null);
    }
}
