package com.elrovan.app.activity.turntable;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lemi.app.R;
import com.elrovan.app.BaseActivity;

import java.util.Random;

import mvp.Presenter;

public class TurntableActivity extends BaseActivity {
    @BindView(R.id.image1)
    public ImageView imageView1;
    @BindView(R.id.image2)
    public ImageView imageView2;
    @BindView(R.id.image3)
    public ImageView imageView3;

    public int[] slotImages = {R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    public Random random = new Random();

    public void startSlot(View view) {
        // Each reel draws independently from 0 to 2, so repeats across reels are possible. The
        // bound 3 must match the length of slotImages if images are added or removed.
        int randomIndex1 = random.nextInt(3);
        int randomIndex2 = random.nextInt(3);
        int randomIndex3 = random.nextInt(3);

        imageView1.setImageResource(slotImages[randomIndex1]);
        imageView2.setImageResource(slotImages[randomIndex2]);
        imageView3.setImageResource(slotImages[randomIndex3]);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_turntable;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
