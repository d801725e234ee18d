/*
 * Base screen for the app's presenter-driven activities. onCreate fixes the window setup, asks the
 * subclass for its layout and presenter, attaches the presenter, binds views, and then calls
 * initData and initView in that order. The loading-dialog and toast helpers each keep one reusable
 * instance in a field. onDestroy closes the dialog, detaches the presenter and releases the view
 * bindings. Subclasses supply getLayoutId, createPresenter, initData and initView.
 */
package com.elrovan.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dialog.LoadingDialog;

import p3.f_2;

import presenter.BasePresenter;

import view.BaseView;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Null when createPresenter returns null; every use in this class checks for that first.
     */
    public T presenter;
    public Unbinder unbinder;
    public Toast toast;

    public LoadingDialog loadingDialog;


    /**
     * Does nothing below KitKat. On Lollipop and later the content is laid out behind a
     * transparent status bar with light-status-bar icons requested; on KitKat only the
     * translucent-status flag is added.
     */
    public final void setTransparentStatusBar(Activity activity){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            Window window=activity.getWindow();
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                View decorView=window.getDecorView();
                int option= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }else {
                /**
                 * 创建全局透明布局
                 */
                WindowManager.LayoutParams attributes = window.getAttributes();
                // OR-ing keeps the window's existing flags, and setAttributes must follow for the
                // change to take effect.
                attributes.flags|=WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }

    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is created lazily once and then reused; it is not cancelable, so only
     * dismissLoading closes it.
     */
    public void showLoading() {
        //LoadingDialog
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void showLoadingWithMessage(String message) {
        //LoadingDialog
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, message);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
        } else {
            // A dialog first created by showLoading is reused here, so the message is set on that
            // instance instead of building a new one.
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }

    /**
     * One Toast is reused so a new message replaces the text of the last one instead of queueing
     * another. If building or showing it throws, a fresh Toast is posted through runOnUiThread
     * instead.
     */
    @SuppressLint("ShowToast")
    public void showToast(String message) {
        try {
            if (toast == null) {
                this.toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
        }
    }


    public abstract int getLayoutId();



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getLayoutId());

        setRequestedOrientation(ActivityInfo.
                SCREEN_ORIENTATION_PORTRAIT);//表示应用程序只能在竖屏模式下运行

        setTransparentStatusBar(this);
        // The presenter is attached before ButterKnife.bind, so attachView must not touch bound
        // view fields.
        presenter = createPresenter();
        if (presenter != null) {
            //绑定
            presenter.attachView(this);
            f_2.b("getview---"+presenter);
        }
        //初始化视图
        unbinder = ButterKnife.bind(this);
        // initData and initView run after binding, so @BindView fields such as MainActivity's
        // nav_btn are already set when they are called.
        initData();
        initView();
    }


    /**
     * 创建Presenter
     **/

    public abstract T createPresenter();




    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化
     */
    public abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a loading dialog that is still showing from outliving the
        // activity's window.
        dismissLoading();


        if (presenter != null){
            presenter.detachView();
            f_2.b("xxx------");
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, and replaces the window
        // background with opaque white each time.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
