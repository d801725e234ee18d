/*
 * Binds RecordsBean rows whose effect details sit in getImgEffectVo, laid out as full pages: a
 * title, free-trial and make buttons, a video or picture preview and a back button. A record
 * without effect details blanks the row instead. Video previews use BaseApplication's cache map
 * keyed by effect id and fall back to streaming, and button taps reach the OnItemActionListener
 * with the position at tap time.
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
import com.elrovan.app.bean.v2.RecordsBean;

import java.io.File;
import java.util.List;

import p3.f_2;

public class SelectPhotoAdapter2 extends BaseQuickAdapter<RecordsBean, BaseViewHolder> {
    public Activity activity;
    /**
     * Must be set through setListener before any tap reaches a row, because the handlers call it
     * without a check.
     */
    public OnItemActionListener listener;

    public SelectPhotoAdapter2(@Nullable List<RecordsBean> data, Activity activity) {
        super(R.layout.selectphoto_itme, data);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder
                                   helper, RecordsBean item) {
        // A record with no effect clears what a recycled row showed before and returns.
        if (item.getImgEffectVo() == null) {
            // setGone with true hides each view, and the select listener is set to null so taps on
            // this row reach nothing.
            helper.setText(R.id.toolbar_name, "").setGone(R.id.video, true).setGone(R.id.iv_img, true)
                    .setGone(R.id.ll_select_free, true).getView(R.id.ll_select_photo).setOnClickListener(null);
            return;
        }
        addChildClickViewIds(R.id.ll_select_photo);
        VideoView videoView = helper.getView(R.id.video);
        ImageView imageView = helper.getView(R.id.iv_img);
        TextView tvTitle = helper.getView(R.id.toolbar_name);
        tvTitle.setText(item.getImgEffectVo().getTitle());
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvVip=helper.getView(R.id.tv_comm_make);
        LinearLayout ll_back = helper.getView(R.id.ll_left_back);
        LinearLayout ll_select_photo = helper.getView(R.id.ll_select_photo);
        LinearLayout ll_select_free = helper.getView(R.id.ll_select_free);

        // Outside VIP, or in VIP-only mode, the free button is hidden and tv_comm_make shows the
        // plain make label.
        if (VipManager.getInstance().isVip() && !VideoUtils.isVipOnly()) {

            // The count is the remaining free uses, or the free limit once they are used up: 2
            // remaining shows 2, and 0 remaining with a limit of 5 shows 5.
            if (VipManager.getInstance().getFreeTimes() > 0) {
                tvNum.setText("免费试用(" + VipManager.getInstance().getFreeTimes() + ")");
            } else {
                tvNum.setText("免费试用(" + VipManager.getInstance().getFreeLimit() + ")");
            }

            // Inside the VIP branch the free button also needs isVipEnabled for this context;
            // !isVipOnly always holds here because the outer test already checked it. Only then
            // does the make label read VIP.
            if (VideoUtils.isVipEnabled(getContext()) && !VideoUtils.isVipOnly()) {
                ll_select_free.setVisibility(View.VISIBLE);
                tvVip.setText("VIP制作");
            } else {
                ll_select_free.setVisibility(View.GONE);
                tvVip.setText("一键制作");
            }


        } else {
            ll_select_free.setVisibility(View.GONE);
            tvVip.setText("一键制作");
        }
        String videoPath = item.getImgEffectVo().getVideoUrl();

        if (!TextUtils.isEmpty(videoPath)) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // Play from the local cache when the cached file still exists, otherwise stream
            String videokey = "" + item.getImgEffectVo().getImgEffectId();
            String cachePath = BaseApplication.getCacheMap().get(videokey);
            if (cachePath != null) {
                File file = new File(cachePath);
                if (file.exists()) {
                    f_2.b("video---" + cachePath);
                    VideoUtils.playCached(videoView, cachePath, videoPath, videokey);
                } else {
                    // The stale entry is dropped so later binds for this effect id stream
                    // directly.
                    BaseApplication.getCacheMap().remove(videokey);
                    VideoUtils.playOnline(videoView, videoPath);

                }
            } else {
                f_2.b("video2---" + videoPath);

                VideoUtils.playOnline(videoView, videoPath);
            }
        } else {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // The template URL picks a loader by suffix; gif and webp get their own loaders, and
            // other values go to loadImage.
            String templateUrl = item.getImgEffectVo().getTemplateUrl();
            if (!TextUtils.isEmpty(templateUrl)) {
                if (templateUrl.endsWith("gif")) {
                    ImageLoader.loadGif(getContext(), templateUrl, imageView);
                } else if (templateUrl.endsWith("webp")) {
                    ImageLoader.loadWebp(getContext(), imageView, templateUrl);
                } else {
                    ImageLoader.loadImage(getContext(), templateUrl, imageView);
                }
            } else {
                ImageLoader.loadImage(getContext(), templateUrl, imageView);
            }
        }


        ll_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, so it tracks inserts or removals above this
                // row made after binding.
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
                // The back button closes the host activity rather than moving within the list.
                activity.finish();
            }
        });
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the select and free-trial buttons, each receiving the tapped view, the record
     * and its current position.
     */
    public interface OnItemActionListener {
        void onPhotoSelected(View view, RecordsBean item, int position);

        void onFreeSelected(View view, RecordsBean item, int position);
    }
}
