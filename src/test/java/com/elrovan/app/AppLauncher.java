/*
 * Builds either the turntable screen or MainActivity, gives the main screen's background replies
 * time to arrive, then draws the activity window and every dialog still showing into one bitmap
 * while printing their texts.
 */
package com.elrovan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovan.app.activity.turntable.TurntableActivity;
import com.lemi.app.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Starts the app as its users run it, with Robolectric as the host and the backend stand-in on
 * loopback, and prints what the screen shows; a PNG of it goes to target/screen.png. Not part of
 * the test run: mvn -q test -Dtest=AppLauncher [-Dscreen=turntable]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // Started before any activity, so the first requests find it; the finally stops it even
        // when a step throws.
        BackendServer server = BackendServer.start();
        try {
            Activity activity;
            if ("turntable".equals(System.getProperty("screen"))) {
                activity = Robolectric.buildActivity(TurntableActivity.class).setup().get();
                // Pressing start is what fills the three reels read below.
                activity.findViewById(R.id.btn_start).performClick();
                for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3}) {
                    // Robolectric records which resource each drawable was created from; that
                    // resource's entry name is printed.
                    int image = shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
                    System.out.println("转盘: " + activity.getResources().getResourceEntryName(image));
                }
            } else {
                MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
                // Up to 300 rounds of 10 ms, about 3 s. Sleeping lets the request thread work, and
                // idle runs the replies it posted; the loop stops early once both dialogs exist.
                for (int i = 0; i < 300 && (main.vipDialog == null || main.updateDialog == null); i++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Prints the title of the selected bottom-nav item.
                System.out.println("选中的标签: " + main.nav_btn.getMenu().findItem(main.nav_btn.getSelectedItemId()).getTitle());
                activity = main;
            }
            View screen = activity.getWindow().getDecorView();
            // w360dp-h640dp-xhdpi means 2x density, so the screen is 720 by 1280 px.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            // The shadow list also keeps dismissed dialogs, hence the isShowing test.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    View window = dialog.getWindow().getDecorView();
                    StringBuilder texts = new StringBuilder();
                    collectTexts(window, texts);
                    System.out.println("对话框 " + dialog.getClass().getSimpleName() + ":" + texts);
                    canvas.save();
                    // Centres each dialog: a 600 px wide window on a 720 px bitmap shifts right by
                    // 60.
                    canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                    window.draw(canvas);
                    canvas.restore();
                }
            }
            // Resolved against the working directory, which under Maven is the module root with
            // its target folder.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
        }
    }

    static void collectTexts(View view, StringBuilder texts) {
        // Buttons are TextViews, so their labels are collected too; hidden and empty views are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText().toString().trim()).append("]");
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order, so texts print in the order of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
