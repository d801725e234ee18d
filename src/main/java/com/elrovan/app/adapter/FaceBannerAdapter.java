/*
 * Binds TopBannerBean rows that are either an ad slot or a banner picture. convert picks the row
 * kind from the bean's type: type 1 hands fl_ad to AdManager through a pool thread that posts back
 * to the activity's UI thread, while other rows load groupImg into iv_banner with a loader chosen
 * by its suffix. addItems appends more beans to the list passed to the constructor and reports
 * only the new range to the list.
 */
package com.elrovan.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.ImageLoader;
import util.ThreadPoolManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lemi.app.R;
import com.elrovan.app.bean.v2.TopBannerBean;

import java.util.List;

import ad.AdManager;

public class FaceBannerAdapter extends BaseQuickAdapter<TopBannerBean, BaseViewHolder> {
    /**
     * Used for runOnUiThread and as the AdManager context, so it has to be the hosting activity.
     */
    public Activity activity;
    public List<TopBannerBean> items;

    public FaceBannerAdapter(@Nullable List<TopBannerBean> data, Activity activity) {
        super(R.layout.face_banner_item, data);
        this.activity = activity;
        this.items = data;
    }

    public void addItems(List<TopBannerBean> list) {
        if (list != null && !list.isEmpty()) {
            // The old size is the first new position: with 10 items and 4 added, rows 10 to 13 are
            // reported inserted; null or empty input changes nothing.
            int startIndex = items.size();
            items.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TopBannerBean item) {
        ImageView imageView = helper.getView(R.id.iv_banner);
        FrameLayout adLayout = helper.getView(R.id.fl_ad);
        String groupImg = item.getGroupImg1();

        // A reused row first drops the ad it held. Type 1 rows clear iv_banner and show a banner
        // ad in fl_ad. runOnUiThread puts showBanner on the UI thread, whatever thread runs the
        // outer task, also while the row is not yet attached.
        adLayout.removeAllViews();
        if (item.getType() == 1) {
            Glide.with(getContext()).clear(imageView);
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AdManager.with(activity).showBanner(adLayout, 6);
                        }
                    });

                }
            });
        } else if (!TextUtils.isEmpty(groupImg)) {
            // The suffix match has no dot, so "x.gif" and any other name ending in gif take the
            // gif path; other non-empty names get rounded corners of radius 50.
            if (groupImg.endsWith("gif")) {
                ImageLoader.loadGif(getContext(), groupImg, imageView);
            } else if (groupImg.endsWith("webp")) {
                ImageLoader.loadWebp(getContext(), imageView, groupImg);
            } else {
                ImageLoader.loadRounded(getContext(), groupImg, imageView, 50f);
            }
        }
    }
}
