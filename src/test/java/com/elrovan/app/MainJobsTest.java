/*
 * Runs MainActivity under Robolectric against a BackendServer started for each test, covering
 * login, buying VIP through PayTask, the update download, ad timing and failed requests. setUp
 * puts back every static value the tests change, so no test sees what another left behind. Results
 * that arrive asynchronously are awaited with waitFor, and timed behaviour is driven by idle,
 * which moves the main looper's clock. Server fields set before launch choose what it answers.
 */
package com.elrovan.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elrovan.app.bean.LoginBean;
import com.lemi.app.R;
import com.umeng.analytics.MobclickAgent;

import common.VipManager;
import dialog.ResultDialog;
import dialog.UpdateDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import presenter.MainPresenter;
import server.BackendServer;
import util.CommonUtil;
import util.Constants;
import util.LocalGlobalData;

/** MainActivity's jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Keeps the payment service as it was when the class loaded, so setUp can restore it after a
     * test replaces PayTask.service, and a wrapping handler can still answer unpaid.
     */
    static final Function<String, String> UNPAID = PayTask.service;
    BackendServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start();
        SPUtils.getInstance().clear();
        MobclickAgent.events.clear();
        LocalGlobalData.getInstance().setFreeCounts(0, 0);
        // A null config makes TTAdSdk.isInitSuccess false, so the ad SDK counts as off until a
        // test sets KEY_INIT_SDK and runs the application's onCreate again.
        TTAdSdk.config = null;
        PayTask.service = UNPAID;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks before each wait, so a condition that is already true returns at once; otherwise it
     * sleeps 10 ms, runs what the main looper has due, and fails after 1000 rounds.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Full-screen ads on screen: the ad SDK shows them as plain Dialogs. */
    static List<Dialog> ads() {
        // The exact class test leaves out subclasses such as ResultDialog and UpdateDialog, and
        // isShowing leaves out dismissed dialogs, which the shown list still holds.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.getClass() == Dialog.class && d.isShowing()).collect(Collectors.toList());
    }

    /**
     * Stores a lifetime user under the same device key that login uses for this device, so it must
     * run before launch to change the login answer.
     */
    void makeMember() {
        BackendServer.User member = new BackendServer.User();
        member.expiration = BackendServer.LIFETIME;
        server.usersByDevice.put(CommonUtil.getDeviceInfo(), member);
    }

    /**
     * Moves the clock forward and runs every task due in that span; idle(4, 59) advances 299
     * seconds, one second short of five minutes.
     */
    void idle(int minutes, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes).plusSeconds(seconds));
    }

    @Test
    public void loginShowsVipPopupAndKeepsFreeQuota() {
        MainActivity activity = launch();
        // setUp zeroed the free counts, so a limit of 5 here and free times of 3 below can only
        // have been set during launch.
        waitFor(() -> activity.vipDialog != null && VipManager.getInstance().getFreeLimit() == 5);
        BackendServer.User user = server.usersByDevice.get(CommonUtil.getDeviceInfo());
        assertEquals("official", user.channel);
        assertTrue(CommonUtil.getDeviceInfo().startsWith(Build.BRAND + " " + Build.MODEL));
        // The token saved with the login must match the server's record for this device.
        LoginBean saved = GsonUtils.fromJson(SPUtils.getInstance().getString(Constants.KEY_USER_INFO), LoginBean.class);
        assertEquals(user.token, saved.getToken());
        assertFalse(saved.isMember());
        assertTrue(activity.vipDialog.isShowing());
        assertEquals("永久会员 ¥68.00", text(activity.vipDialog, R.id.tv_price));
        assertEquals(3, VipManager.getInstance().getFreeTimes());
    }

    @Test
    public void buyingVip() {
        MainActivity activity = launch();
        waitFor(() -> activity.vipDialog != null);
        List<String> orders = new ArrayList<>();
        PayTask.service = orderInfo -> {
            orders.add(orderInfo);
            return UNPAID.apply(orderInfo);
        };
        activity.vipDialog.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ResultDialog);
        assertEquals("支付失败", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
        assertEquals("out_trade_no=NO1&total_amount=68.00&subject=永久会员", orders.get(0));
        assertTrue(MobclickAgent.events.get(MobclickAgent.events.size() - 1).startsWith("vip_failed:resultStatus={6001}"));

        // In the payment service's place: notify the server, then answer paid.
        PayTask.service = orderInfo -> {
            try {
                // Splitting on = and & puts the order number at index 1; the notify is posted
                // before 9000 is returned, so the server already counts the order as paid when
                // payV2 returns.
                new MainPresenter().post("pay/notify", Map.of("orderNo", orderInfo.split("[=&]")[1]));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return "9000";
        };
        // before makes each round wait for a new ResultDialog instead of accepting the one from
        // the previous round.
        for (int paid = 1; paid <= 2; paid++) {
            Dialog before = ShadowDialog.getLatestDialog();
            activity.vipDialog.findViewById(R.id.btn_pay).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ResultDialog);
            assertEquals("恭喜您成为会员，有效期至：永久会员", text(ShadowDialog.getLatestDialog(), R.id.tv_message));
        }
        assertTrue(CommonUtil.isVip());
        assertFalse(activity.vipDialog.isShowing());
        assertEquals(1, MobclickAgent.events.stream().filter(e -> e.startsWith("live:")).count());
    }

    @Test
    public void updateDownloadsAndInstalls() throws IOException {
        MainActivity activity = launch();
        waitFor(() -> activity.updateDialog != null && activity.updateDialog.isShowing());
        UpdateDialog dialog = activity.updateDialog;
        assertEquals("v1.1", text(dialog, R.id.tv_version));
        assertEquals("修复已知问题", text(dialog, R.id.tv_content).trim());
        assertEquals(View.VISIBLE, dialog.btnCancel.getVisibility());
        dialog.btnUpdate.performClick();
        // Both the install request and the finished label are awaited, since either may come
        // first.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && "下载完成".contentEquals(dialog.btnUpdate.getText()));
        Intent install = shadowOf(app).getNextStartedActivity();
        // The download is saved as elroVan.apk in the app's files directory and handed over
        // through the app's content provider, not through a file Uri.
        assertEquals("content://com.lemi.app.provider/files/elroVan.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(server.apk(), Files.readAllBytes(activity.getFileStreamPath("elroVan.apk").toPath()));
        assertEquals(100, dialog.progressBar.getProgress());
        assertEquals("100%", dialog.tvProgress.getText().toString());
    }

    @Test
    public void forcedUpdateKeepsDialogAndUpToDateShowsNone() {
        server.isForce = 1;
        MainActivity forced = launch();
        waitFor(() -> forced.updateDialog != null && forced.updateDialog.isShowing());
        assertEquals(View.GONE, forced.updateDialog.btnCancel.getVisibility());
        // A full back press, down then up, is sent to the dialog, and a forced update dialog must
        // stay up.
        forced.updateDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        forced.updateDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(forced.updateDialog.isShowing());

        // At version 1 no update is offered; updateDialog must still exist, or the check below
        // throws.
        server.version = 1;
        MainActivity upToDate = launch();
        waitFor(() -> SPUtils.getInstance().getBoolean("isJupmVip"));
        assertFalse(upToDate.updateDialog.isShowing());
    }

    @Test
    public void memberGetsAdAtOnceOnlyWhenSdkIsOn() {
        makeMember();
        server.version = 1;
        MainActivity withoutSdk = launch();
        // Waiting for vipType "0" makes sure login has been handled before the test checks that no
        // popup or ad appeared.
        waitFor(() -> "0".equals(withoutSdk.vipType));
        assertNull(withoutSdk.vipDialog);
        assertFalse(TTAdSdk.isInitSuccess());
        assertEquals(0, ads().size());

        // Setting KEY_INIT_SDK and running the application's onCreate again turns the ad SDK on.
        SPUtils.getInstance().put(Constants.KEY_INIT_SDK, true);
        ((BaseApplication) app).onCreate();
        assertTrue(TTAdSdk.isInitSuccess());
        launch();
        // With the SDK on, a member's single ad comes right after launch, with no delay.
        waitFor(() -> ads().size() == 1);
    }

    @Test
    public void nonMemberGetsAdAfterDelayThenEveryMinuteAfterClose() {
        SPUtils.getInstance().put(Constants.KEY_INIT_SDK, true);
        ((BaseApplication) app).onCreate();
        server.version = 1;
        // An install time of now means the app was installed within the last day, where the first
        // ad waits five minutes: none at 4:59, one at 5:00.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
        MainActivity activity = launch();
        waitFor(() -> activity.vipDialog != null);
        idle(4, 59);
        assertEquals(0, ads().size());
        idle(0, 1);
        assertEquals(1, ads().size());
        ads().get(0).dismiss();
        // Runs what the dismissal posted before time moves, so the next minute counts from the
        // close: none at 59 seconds, one at 60.
        idle(0, 0);
        idle(0, 59);
        assertEquals(0, ads().size());
        idle(0, 1);
        assertEquals(1, ads().size());

        // Installed more than a day ago: the first ad comes after one minute.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = 0;
        // ads() counts across activities: the first activity's ad is still up, and later adds one
        // more after a minute.
        MainActivity later = launch();
        waitFor(() -> later.vipDialog != null);
        idle(1, 0);
        assertEquals(2, ads().size());

        // Destroying this activity before its minute is up must cancel its pending ad, so the
        // count stays 2.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> closed.get().vipDialog != null);
        closed.destroy();
        idle(1, 0);
        assertEquals(2, ads().size());
    }

    @Test
    public void failuresAndNoAnswerDismissLoading() {
        MainActivity activity = launch();
        waitFor(() -> activity.vipDialog != null);
        // Product 99 gets a failure answer, logged as 404 with the server's message; loading is up
        // as soon as createOrder returns and must close once the answer is handled.
        activity.createOrder(99);
        assertTrue(activity.loadingDialog.isShowing());
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("onCommonFailed---404--商品不存在")));

        // With the server stopped there is no answer at all; this is logged as error -1, and
        // loading must still close.
        server.stop();
        activity.createOrder(1);
        assertTrue(activity.loadingDialog.isShowing());
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("onCommonError----1")));
    }

    @Test
    public void firstBackPressOnlyWarns() throws InterruptedException {
        MainActivity activity = launch();
        // A single back press only shows the warning toast, and the activity keeps running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // showToast from another thread must not block, because the thread has to end within the 5
        // s join; the toast still appears only after the main looper runs, so the call is handed
        // to the main thread.
        Thread background = new Thread(() -> activity.showToast("后台"));
        background.start();
        background.join(5000);
        assertFalse(background.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("后台", ShadowToast.getTextOfLatestToast());
    }
}
