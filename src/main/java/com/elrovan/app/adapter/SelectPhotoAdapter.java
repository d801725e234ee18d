/*
 * Binds one effect record per row as a full page with a title, a preview, a main select button, an
 * optional free-trial button and a back button. When the record has a video URL the preview is a
 * VideoView, which plays the cached file tracked in BaseApplication's cache map if it is present
 * and streams otherwise; without one, iv_img shows the template picture. Button taps go to the
 * OnItemActionListener with the row's position at tap time, the back button finishes the activity,
 * and rows leaving the window stop their video.
 */
package com.elrovan.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.ImageLoader;
import common.VideoUtils;
import common.VipManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lemi.app.R;
import com.elrovan.app.BaseApplication;
import com.elrovan.app.bean.v2.TopBannerChildBean;

import java.io.File;
import java.util.List;

import p3.f_2;

public class SelectPhotoAdapter extends BaseQuickAdapter<TopBannerChildBean.PageBean.RecordsBean, BaseViewHolder> {
    /**
     * Host activity; the back button calls finish on it.
     */
    public Activity activity;
    /**
     * Set through setListener before any row can be tapped, since both button handlers call it
     * directly.
     */
    public OnItemActionListener listener;

    public SelectPhotoAdapter(@Nullable List<TopBannerChildBean.PageBean.RecordsBean> data, Activity activity) {
        super(R.layout.selectphoto_itme, data);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder
                                   helper, TopBannerChildBean.PageBean.RecordsBean item) {
        addChildClickViewIds(R.id.ll_select_photo);
        VideoView videoView = helper.getView(R.id.video);
        ImageView imageView = helper.getView(R.id.iv_img);
        TextView tvTitle = helper.getView(R.id.toolbar_name);
        tvTitle.setText(item.getTitle());
        TextView tvNum = helper.getView(R.id.tv_num);
        LinearLayout ll_back = helper.getView(R.id.ll_left_back);
        LinearLayout ll_select_photo = helper.getView(R.id.ll_select_photo);
        LinearLayout ll_select_free = helper.getView(R.id.ll_select_free);
        // The free-trial button shows only for VIP users when VideoUtils is not in VIP-only mode.
        // Its count is the remaining free uses, or the limit once they reach zero: 0 remaining
        // with a limit of 3 shows 3.
        if (VipManager.getInstance().isVip() && !VideoUtils.isVipOnly()) {
            if (VipManager.getInstance().getFreeTimes() > 0) {
                tvNum.setText("免费试用(" + VipManager.getInstance().getFreeTimes() + ")");
            } else {
                tvNum.setText("免费试用(" + VipManager.getInstance().getFreeLimit() + ")");
            }
            ll_select_free.setVisibility(View.VISIBLE);


        } else {
            ll_select_free.setVisibility(View.GONE);
        }
        String videoPath = item.getVideoUrl();

        if (!TextUtils.isEmpty(videoPath)) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // Play from the local cache when the cached file still exists, otherwise stream
            String videokey = "" + item.getImgEffectId();
            String cachePath = BaseApplication.getCacheMap().get(videokey);
            if (cachePath != null) {
                File file = new File(cachePath);
                if (file.exists()) {
                    f_2.b("video---" + cachePath);
                    VideoUtils.playCached(videoView, cachePath, videoPath, videokey);
                } else {
                    // The stale entry is dropped so later binds for this effect id stream directly
                    // without checking the file again.
                    BaseApplication.getCacheMap().remove(videokey);
                    VideoUtils.playOnline(videoView, videoPath);
                }
            } else {
                VideoUtils.playOnline(videoView, videoPath);
            }
        } else {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Template URLs choose a loader by suffix, gif or webp, and use loadImage for the
            // rest.
            if (!TextUtils.isEmpty(item.getTemplateUrl())) {
                if (item.getTemplateUrl().endsWith("gif")) {
                    ImageLoader.loadGif(getContext(), item.getTemplateUrl(), imageView);
                } else if (item.getTemplateUrl().endsWith("webp")) {
                    ImageLoader.loadWebp(getContext(), imageView, item.getTemplateUrl());
                } else {
                    ImageLoader.loadImage(getContext(), item.getTemplateUrl(), imageView);
                }
            } else {
                ImageLoader.loadImage(getContext(), item.getTemplateUrl(), imageView);
            }
        }

        ll_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at tap time, not bind time, so the position stays
                // right after rows above are inserted or removed.
                listener.onPhotoSelected(v, item, helper.getLayoutPosition());
            }
        });

        ll_select_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFreeSelected(v, item, helper.getLayoutPosition());
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Stops playback when a row scrolls away so that off-screen rows do not keep a video running.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        VideoView videoView = holder.getView(R.id.video);
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the main select button and the free-trial button, each given the tapped view,
     * the row's record and its current position.
     */
    public interface OnItemActionListener {
        void onPhotoSelected(View view, TopBannerChildBean.PageBean.RecordsBean item, int position);

        void onFreeSelected(View view, TopBannerChildBean.PageBean.RecordsBean item, int position);
    }
}
