/*
 * Each test builds its part through Robolectric and checks state directly. For the tabs it checks
 * fragment visibility and menu icon resource ids; it also checks the cache map after a second
 * onCreate, the reel drawables, and, for crashes, the log record and the passed-on throwable.
 */
package com.elrovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.elrovan.app.activity.turntable.TurntableActivity;
import com.lemi.app.R;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import crash.CrashHandler;

/** The app as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static int iconOf(Menu menu, int id) {
        // Resource id the icon drawable was created from, as Robolectric records it.
        return shadowOf(menu.findItem(id).getIcon()).getCreatedFromResId();
    }

    @Test
    public void appStartsOnFaceTabAndSwitchesTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // Checked before any activity is built, so the application must have set it at start.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-thread work, fragment transactions included, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = activity.nav_btn.getMenu();
        assertEquals(R.id.face, activity.nav_btn.getSelectedItemId());
        // Each row holds a menu id, its selected icon and its unselected icon.
        int[][] tabs = {{R.id.face, R.mipmap.selected_face, R.mipmap.unselected_face},
                {R.id.effects, R.mipmap.selected_vfx, R.mipmap.unselected_vfx},
                {R.id.mine, R.mipmap.selected_mine, R.mipmap.unselected_mine}};
        Fragment[] fragments = {activity.faceFragment, activity.effectsFragment, activity.mineFragment};
        // Visits every tab and then returns to face, so switching back is checked too.
        int[] order = {0, 1, 2, 0};
        for (int step = 0; step < order.length; step++) {
            int shown = order[step];
            // Step 0 checks the starting state without any click.
            if (step > 0) {
                activity.nav_btn.setSelectedItemId(tabs[shown][0]);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int i = 0; i < 3; i++) {
                assertEquals(i != shown, fragments[i].isHidden());
                // Column 1 for the shown tab, column 2 for the others: at step 1, effects shows
                // selected_vfx and face shows unselected_face.
                assertEquals(tabs[i][i == shown ? 1 : 2], iconOf(menu, tabs[i][0]));
            }
        }
    }

    @Test
    public void startFillsVideoCacheMap() throws IOException {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "video/42.mp4");
        video.getParentFile().mkdirs();
        // The file exists before onCreate runs again, so init must find it; key "42" comes from
        // "42.mp4".
        video.createNewFile();
        app.onCreate();
        assertEquals(video.getPath(), BaseApplication.getCacheMap().get("42"));
    }

    @Test
    public void turntableStartSetsThreeReels() {
        TurntableActivity activity = Robolectric.buildActivity(TurntableActivity.class).setup().get();
        ImageView[] reels = {activity.findViewById(R.id.image1), activity.findViewById(R.id.image2), activity.findViewById(R.id.image3)};
        // Empty before start, so the checks below prove that start sets the images.
        assertNull(reels[0].getDrawable());
        activity.findViewById(R.id.btn_start).performClick();
        for (ImageView reel : reels) {
            assertEquals(R.mipmap.ic_launcher, shadowOf(reel.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void crashHandlerLogsAndHandsOn() {
        Throwable[] handedOn = new Throwable[1];
        // Installed before construction, so CrashHandler captures this lambda as its previous
        // handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        RuntimeException crash = new RuntimeException("boom");
        new CrashHandler(RuntimeEnvironment.getApplication()).uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
        // The log record must carry the very same throwable, not just a message.
        assertTrue(ShadowLog.getLogsForTag("CrashHandler").stream().anyMatch(log -> log.throwable == crash));
    }
}
