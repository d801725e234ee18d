/*
 * Fills three reel images with resources picked at random from slotImages each time startSlot
 * runs. The layout comes from getLayoutId, and the three ImageViews are bound by id through the
 * matching view-binding class before startSlot can use them.
 */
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

    /**
     * Pool each reel draws from; its length is the bound for nextInt, so with three entries each
     * index is 0, 1 or 2.
     */
    public int[] slotImages = {R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    public Random random = new Random();

    public void startSlot(View view) {
        // Each reel draws independently, so repeats across reels are possible.
        int randomIndex1 = random.nextInt(slotImages.length);
        int randomIndex2 = random.nextInt(slotImages.length);
        int randomIndex3 = random.nextInt(slotImages.length);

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
