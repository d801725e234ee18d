package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Pangle ad SDK (no network). Init always succeeds; its ads are plain
 * placeholders: a solid box marked "广告" with a close button.
 */
public class TTAdSdk {
    public static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Unlike the Pangle SDK, which can initialise asynchronously and report failure, this calls
     * success at once on the caller's thread and never calls fail, even for a null config.
     */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    /** A full-screen placeholder ad; onClose runs when it is closed. */
    public static Dialog showFullScreenAd(Activity activity, String codeId, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adBox(activity, codeId, v -> dialog.dismiss()));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }

    /** A banner placeholder; its close button removes it from its parent. */
    public static View createBanner(Context context, String codeId) {
        View[] banner = new View[1];
        banner[0] = adBox(context, codeId, v -> ((ViewGroup) banner[0].getParent()).removeView(banner[0]));
        return banner[0];
    }

    static View adBox(Context context, String codeId, View.OnClickListener close) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(Color.rgb(255, 193, 7));
        TextView label = new TextView(context);
        label.setText("广告 " + codeId);
        label.setTextColor(Color.BLACK);
        box.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button closeButton = new Button(context);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(close);
        box.addView(closeButton, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return box;
    }
}
