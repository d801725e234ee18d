/*
 * Home screen that holds three tab fragments and the flows driven by the presenter's callbacks. On
 * creation it sends device info through presenter.login and checks for updates. The login result
 * decides whether a full-screen ad loads at once or after a delay, and then a user-info query
 * follows. Payments, update downloads and the ad timer run off the main thread or on a delay, and
 * they come back through the single handler. Its message codes are 1 for the payment result, 2,
 * 100 for the download percent, 200 for download done, 300 for the user-info query and 1001 for
 * the ad popup.
 */
package com.elrovan.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import ad.AdManager;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.k_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lemi.app.R;
import com.elrovan.app.bean.LoginBean;
import com.elrovan.app.bean.OderBean;
import com.elrovan.app.bean.UpdateBean;
import com.elrovan.app.bean.VipBean;
import com.elrovan.app.bean.fixImage.FreeBean;
import com.elrovan.app.fragment.EffectsFragment;
import com.elrovan.app.fragment.FaceFragment;
import com.elrovan.app.fragment.MineFragment;
import com.elrovan.app.weight.VipDialog;
import com.umeng.analytics.MobclickAgent;

import dialog.PayHelper;
import dialog.ResultDialog;
import dialog.UpdateDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p3.f_2;

import pay.AuthResult;
import pay.PayResult;

import presenter.MainPresenter;

import report.EventReporter;

import util.CommonUtil;
import util.Constants;
import util.Downloader;
import util.LocalGlobalData;
import util.ThreadPoolManager;
import util.ToastUtil;

import view.MainView;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView, BottomNavigationView.OnNavigationItemSelectedListener, Downloader.DownloadListener {
    @BindView(R.id.nav_btn)
    public BottomNavigationView nav_btn;
    /**
     * All three fragments are created once in initData and kept for the activity's life; switching
     * tabs only shows or hides them.
     */
    public Fragment faceFragment;
    public Fragment effectsFragment;
    public Fragment mineFragment;
    public PayHelper payHelper;
    public UpdateDialog updateDialog;

    //广告弹窗延迟时间
    public int adPopupDelay = 5 * 60 * 1000;

    /**
     * Built on the looper of the thread that constructs the activity, so messages posted from pool
     * threads are handled there and can touch views and dialogs.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj is the map returned by PayTask.payV2 in onOrderCreated; the cast is
                    // unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单已经支付成功
                        if (vipDialog != null) {
                            vipDialog.dismiss();
                        }

                        // On success the VIP dialog is closed and a pending "live" event is
                        // reported. VIP status and the price list are then queried again, so the
                        // screen reflects the new membership.
                        if (EventReporter.isPending("live")) {
                            EventReporter.report("live");
                        }
                        presenter.queryVipInfo();
                        presenter.getVipPriceList();
                    } else {
                        //上报支付失败
                        CommonUtil.reportEvent(getApplicationContext(), "vip_failed", payResult.toString());

                        // Any status other than "9000" lands here and shows the failure dialog.
                        ResultDialog resultDialog = new ResultDialog(MainActivity.this, "支付失败，请重新支付", "支付失败", R.mipmap.alipay_failed);
                        resultDialog.show();

                    }
                    break;
                case 2:
                    // 支付宝回调
                    new AuthResult((Map<String, String>) msg.obj, true).getResult();
                    break;
                case 100:
                    // The value is a 0 to 100 percent computed in onDownloadProgress. updateDialog
                    // already exists at this point, because downloads start only from its update
                    // button.
                    updateDialog.setProgress((Integer) msg.obj);

                    updateDialog.setProgressText((Integer) msg.obj);
                    break;
                case 200:
                    //下载完成
                    updateDialog.onDownloadFinished();
                    break;
                case 300:
                    //查询用户相关信息
                    presenter.queryUserInfo();
                    break;
                case 1001:
                    //延迟弹出广告
                    handler.removeMessages(1001);//以免多次发送，保留最后一次
                    // The removeMessages call above clears any other queued 1001, so overlapping
                    // schedules collapse into one popup. Members then return without loading an ad
                    // and without rescheduling, so the cycle stops once the user is VIP.
                    if (CommonUtil.isVip()) {
                        return;
                    }
                    AdManager.getInstance().loadAd(MainActivity.this, "YOUR_AD_CODE_ID", 1);
                    // Closing the ad calls onAdPopupClosed, which schedules the next popup, so
                    // non-members keep getting one about a minute after each close.
                    AdManager.getInstance().setAdListener(new AdManager.AdListener() {
                        @Override
                        public void onAdClose() {
                            onAdPopupClosed(MainActivity.this);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    public long lastBackPressTime = 0;
    public VipDialog vipDialog;

    /**
     * 广告关闭后，重新安排延迟弹窗
     *
     * @param activity
     */
    public static void onAdPopupClosed(MainActivity activity) {
        activity.scheduleAdPopup();
    }


    @Override
    public void initView() {
        uploadDeviceInfo();
        presenter.checkUpdate();
    }

    @Override
    public void initData() {
        // initData runs before initView (see BaseActivity), so the fragments and the nav listener
        // exist before the login and update checks start.
        faceFragment = new FaceFragment();
        effectsFragment = new EffectsFragment();
        mineFragment = new MineFragment();

        nav_btn.setOnNavigationItemSelectedListener(this);
        //默认选中
        nav_btn.setSelectedItemId(R.id.face);
        //取消图标着色
        nav_btn.setItemIconTintList(null);
        nav_btn.setItemBackground(null);
        // All three fragments share ft_container and stay added; only faceFragment starts visible,
        // which matches the face item selected above.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ft_container, faceFragment)
                .add(R.id.ft_container, effectsFragment)
                .add(R.id.ft_container, mineFragment)
                .hide(effectsFragment)
                .hide(mineFragment)
                .commit();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * 启动定时器，延迟一段时间后执行相关操作
     */
    public final void scheduleAdPopup() {
        f_2.c("MainActivity", "条件满足，执行相应的逻辑");
        // Every popup after the first uses 60000 ms (one minute), overwriting the initial 300000
        // ms (5 * 60 * 1000).
        adPopupDelay = 60 * 1000;
        handler.sendEmptyMessageDelayed(1001, adPopupDelay);
    }

    /**
     * Two back presses within 2000 ms exit the app. For example, a first press at 10000 shows the
     * hint. A press at 11500 gives 1500, which is not over 2000, so the app exits; a press at
     * 12500 gives 2500, so the hint is shown again and the time is reset.
     */
    public final void exitOnDoubleBack() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            // 记录第一次按下的时间
            ToastUtil.show(this, "再按一次退出程序");
            lastBackPressTime = currentTime;
        } else {
            // 第二次按下，执行退出逻辑
            MobclickAgent.onKillProcess(getApplicationContext());
            // System.exit ends the whole process right after finish, so messages still queued on
            // the handler do not run.
            finish();
            System.exit(0);
        }
    }

    /**
     * 安装方法
     */
    public final void installApk() {
        CommonUtil.reportEvent(getApplicationContext(), "install_click", d_2.d() + "_" + CommonUtil.getChannel());
        // getFileStreamPath resolves the name inside the app's private files directory, so the
        // download must have been saved there under exactly this name.
        File apkFile = this.getFileStreamPath("elroVan.apk");

        if (!apkFile.exists()) {
            // 文件不存在
            ToastUtil.show(this, "xxxxxxxxxxxx");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for this app; the URI permission flags let the package installer open the
        // private file.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", apkFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ActivityUtils.startActivity(intent);

    }

    public void createOrder(int goodsId) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("channel", CommonUtil.getChannel());
        map.put("goodsId", goodsId);
        // payTerrace is always 0 from here; the created order comes back through onOrderCreated.
        map.put("payTerrace", 0);
        presenter.createOrder(map);
    }

    /**
     * 每次打开app 上报设备信息
     */
    public void uploadDeviceInfo() {

        Map<String, Object> map = new HashMap<>();
        map.put("channel", CommonUtil.getChannel());
        // Sent through presenter.login, so the reply arrives in onLoginSuccess; initView calls
        // this once per activity creation.
        map.put("userDeviceInfo", CommonUtil.getDeviceInfo());
        f_2.b("devices--" + com.blankj.utilcode.util.f_2.f(map));
        presenter.login(map);
    }

    /**
     * Sets all three items to their unselected icons; onNavigationItemSelected then sets only the
     * chosen item to its selected icon.
     */
    public final void resetNavIcons() {
        // 重置底部导航图标
        MenuItem toFace = nav_btn.getMenu().findItem(R.id.face);
        MenuItem toEffects = nav_btn.getMenu().findItem(R.id.effects);
        MenuItem toMine = nav_btn.getMenu().findItem(R.id.mine);
        toFace.setIcon(R.mipmap.unselected_face);
        toEffects.setIcon(R.mipmap.unselected_vfx);
        toMine.setIcon(R.mipmap.unselected_mine);
    }

    @Override
    public void onCommonError(String msgCode) {
        dismissLoading();
        f_2.b("onCommonError---" + msgCode);
    }

    @Override
    public void onCommonFailed(String msgCode, String message) {
        dismissLoading();
        f_2.b("onCommonFailed---" + msgCode + "--" + message);
    }

    @Override
    public void onVipUpdated(LoginBean data) {
        //支付成功上报后台信息
        CommonUtil.reportEvent(getApplicationContext(), "vip_success", data.getMemberExpirationTime());

        // onLoginSuccess writes the same Constants.KEY_USER_INFO key from its own LoginBean.
        k_2.e().r(Constants.KEY_USER_INFO, com.blankj.utilcode.util.f_2.f(data));
        // A formatted expiry of "2099-09-09" is shown as a permanent membership instead of as a
        // date.
        String expirationTime = CommonUtil.formatDate(data.getMemberExpirationTime()).equals("2099-09-09") ? "永久会员" : CommonUtil.formatDate(data.getMemberExpirationTime());
        ResultDialog resultDialog = new ResultDialog(this, "恭喜您成为会员，有效期至：" + expirationTime, "支付成功", R.mipmap.alipay_success);
        resultDialog.show();

    }

    @Override
    public void onVipPriceList(VipBean data) {
        // Nothing is shown for null data or for a user who is already VIP.
        if (data == null) return;
        if (CommonUtil.isVip())return;
        List<VipBean.VipPriceVosBean> vipPriceVosBeanList = data.getVipPriceVos();

        // Only a vipType of "1", set by onShowVipDialog, shows a dialog; any other value ignores
        // the list.
        switch (vipType) {
            case "1"://弹会员弹窗
                // The trailing break leaves the loop after the first element, so a dialog appears
                // only if that first price is disposable. For example, with prices [A not
                // disposable, B disposable], nothing is shown.
                for (VipBean.VipPriceVosBean vip : vipPriceVosBeanList) {

                    f_2.b("vip----" + vip.isDisposable());
                    if (vip.isDisposable()) {
                        vipDialog = new VipDialog(this, vip);
                        vipDialog.show();
                        vipDialog.setOnPayListener(new VipDialog.OnPayListener() {
                            @Override
                            public void onPay(int goodsId) {
                                showLoading();
                                createOrder(goodsId);
                            }
                        });
                    }
                    // 只处理第一个价格
                    break;
                }
                break;
            default:
                break;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void showUpdateDialog(UpdateBean bean) {
        updateDialog = new UpdateDialog(this);
        // When d_2.b() is at least bean.getVersion(), no dialog appears. In that case a non-VIP
        // user has "isJupmVip" set to true once, and later calls leave it alone.
        if (d_2.b() >= bean.getVersion()) {
            //当前版本大于等于最新版本
            if (!k_2.e().d("isJupmVip", false)) {
                if (!CommonUtil.isVip()) {
                    k_2.e().t("isJupmVip", true);
                }
            }
            return;
        }
        // A getIsForce value of 1 marks the update as forced; any other value makes it optional.
        if (bean.getIsForce() == 1) {
            updateDialog.setForce(true);
        } else {
            updateDialog.setForce(false);
        }
        // The HTML notes are flattened to plain text by String.valueOf on the parsed result;
        // FROM_HTML_MODE_LEGACY is the reason this method requires API N.
        updateDialog.setContent(String.valueOf(Html.fromHtml(bean.getAppendInformation(), Html.FROM_HTML_MODE_LEGACY)));
        updateDialog.setVersionName("v" + bean.getVersionCode());
        //设置点击事件
        updateDialog.setOnUpdateListener(new UpdateDialog.OnUpdateListener() {
            @Override
            public void onUpdate() {

                /**
                 *下载安装包到本地，设置进度条
                 */

                Downloader downloader = new Downloader(MainActivity.this);

                // The download runs on a pool thread. MainActivity is passed as the listener, and
                // its onDownloadProgress and onDownloadComplete forward to the handler with codes
                // 100 and 200.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // 在这里进行下载操作
                        downloader.download(bean.getFileUrl(), MainActivity.this);
                    }
                });

            }

            @Override
            public void onCancel() {
                updateDialog.dismiss();
            }
        });
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true for the back key consumes it, so back never dismisses the dialog,
                // even when the update is not forced.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        updateDialog.show();

    }

    @Override
    public void onOrderCreated(OderBean data) {
        dismissLoading();
        // A null trade message means there is nothing to pay; the loading dialog has already been
        // dismissed above.
        if (data.getTrademsg() == null) {
            ToastUtil.show(this, "未获取到订单");
            return;
        }

        // payV2 waits for the payment flow to finish, so it runs on a pool thread, and its result
        // map is handed to the handler as message 1.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 调用支付宝支付
                PayTask alipay = new PayTask(MainActivity.this);
                Map<String, String> result = alipay.payV2(data.getTrademsg(), true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });


    }

    @Override
    public void onLoginSuccess(LoginBean data) {
        f_2.b("login---" + com.blankj.utilcode.util.f_2.f(data));
        if (data == null) {
            return;
        }
        k_2.e().r(Constants.KEY_USER_INFO, com.blankj.utilcode.util.f_2.f(data));
        // Members get an ad loaded at once with an empty close listener, so no popup cycle starts
        // for them. Non-members instead get the delayed popup through message 1001.
        if (data.isMember()) {
            //广告
            AdManager.getInstance().loadAd(this, "YOUR_AD_CODE_ID", 1);
            AdManager.getInstance().setAdListener(new AdManager.AdListener() {
                @Override
                public void onAdClose() {

                }
            });
        } else {
            //延迟弹出广告
            if (CommonUtil.shouldShortenPopupDelay(this)){
                // For example, by default the first popup comes after 300000 ms; when
                // shouldShortenPopupDelay returns true, it comes after 60000 ms.
                adPopupDelay = 60 * 1000;//设置为1分钟
            }

            handler.sendEmptyMessageDelayed(1001, adPopupDelay);


        }

        // The user-info query follows every non-null login, member or not, and is routed through
        // the handler as message 300.
        Message toQueryUserInfo = Message.obtain();
        toQueryUserInfo.what = 300;
        handler.sendMessage(toQueryUserInfo);


    }

    @Override
    public void onDownloadProgress(int progress, int total) {
        // Turns the pair into a percentage using long arithmetic, so progress * 100 cannot
        // overflow an int. For example, 1500000 of 6000000 gives 150000000 / 6000000 = 25. total
        // must be nonzero, or the division throws.
        progress = (int) (progress * 100L / total);
        Message message = Message.obtain();
        message.what = 100;
        message.obj = progress;
        handler.sendMessage(message);
        f_2.b("ThreadPoolManager---" + progress);
    }

    /**
     * Set only by onShowVipDialog and read by onVipPriceList; it holds obj.toString() from the
     * last non-null call.
     */
    public String vipType;

    @Override
    public void onShowVipDialog(Object obj) {

        f_2.b("onShowVipWindow--" + com.blankj.utilcode.util.f_2.f(obj));
        //显示会员弹窗
        if (obj != null) {
            // The price-list request ends in onVipPriceList, which reads vipType to decide whether
            // the dialog is shown.
            vipType = obj.toString();
            presenter.getVipPriceList();
        }


    }

    @Override
    public void onNoData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ad popups, payment results and download updates, so none of them run after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (updateDialog != null) {
            updateDialog.dismiss();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnDoubleBack();
            // Back is not passed to super, so exitOnDoubleBack is all the handling it gets here;
            // other keys take the default path.
            return false;// 屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // 处理底部导航选项的点击事件
        resetNavIcons();
        // The chosen item's icon is set after resetNavIcons has cleared all three; returning true
        // lets the bottom bar mark that item as selected.
        switch (item.getItemId()) {
            case R.id.face:

                getSupportFragmentManager().beginTransaction()
                        .show(faceFragment)
                        .hide(effectsFragment)
                        .hide(mineFragment)
                        .commit();
                item.setIcon(R.mipmap.selected_face);
                break;
            case R.id.effects:
                getSupportFragmentManager().beginTransaction()
                        .hide(faceFragment)
                        .show(effectsFragment)
                        .hide(mineFragment)
                        .commit();
                item.setIcon(R.mipmap.selected_vfx);
                break;
            case R.id.mine:
                getSupportFragmentManager().beginTransaction()
                        .hide(faceFragment)
                        .hide(effectsFragment)
                        .show(mineFragment)
                        .commit();
                item.setIcon(R.mipmap.selected_mine);
                break;
            default:
                break;
        }
        return true; // 返回true表示已处理点击事件
    }


    @Override
    public void onResume() {
        super.onResume();

        Map<String, Object> map = new HashMap<>();
        map.put("channel", CommonUtil.getChannel());

        // Runs on every resume, so the free counts refresh each time the screen returns; the reply
        // arrives in onFreeQuota.
        presenter.queryFreeCount(map);

    }

    @Override
    public void onFreeQuota(FreeBean bean) {
        f_2.b("onFree--" + com.blankj.utilcode.util.f_2.f(bean));
        // A null reply leaves the stored free counts unchanged.
        if (bean != null) {
            //更新本地缓存数据
            LocalGlobalData.getInstance().setFreeCounts(bean.getNumNoAd(), bean.getNumAd());
        }
    }



    /*
     * 下载安装包完成,执行安装操作
     * */
    @Override
    public void onDownloadComplete() {
        f_2.b("ThreadPoolManager---onDownloadComplete");
        //下载完成
        Message message = Message.obtain();
        // Code 200 tells the update dialog the download has finished before installApk launches
        // the installer.
        message.what = 200;
        handler.sendMessage(message);
        installApk();
    }

}
