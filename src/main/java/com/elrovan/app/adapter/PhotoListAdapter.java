/*
 * Loads one preview per record into iv_img, preferring the animated URL and using the still
 * picture URL only when the animated one is empty.
 */
package com.elrovan.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lemi.app.R;
import com.elrovan.app.bean.v2.TopBannerChildBean;

import java.util.List;

public class PhotoListAdapter extends BaseQuickAdapter<TopBannerChildBean.PageBean.RecordsBean, BaseViewHolder> {
    public PhotoListAdapter(@Nullable List<TopBannerChildBean.PageBean.RecordsBean> data) {
        super(R.layout.photo_list_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TopBannerChildBean.PageBean.RecordsBean item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        String gifUrl=item.getBannerImgGif();
        String imgUrl=item.getBannerImgPj();
        // A non-empty bannerImgGif with a gif suffix goes to loadGif, with webp to loadWebp, and
        // anything else to loadPhoto as a still; for example, a value ending in png is shown
        // through loadPhoto although it came from the gif field.
        if(!TextUtils.isEmpty(gifUrl)){
            if (gifUrl.endsWith("gif")) {
                ImageLoader.loadGif(getContext(), gifUrl, imageView);
            } else if (gifUrl.endsWith("webp")) {
                ImageLoader.loadWebp(getContext(), imageView, gifUrl);
            } else {
                ImageLoader.loadPhoto(getContext(), gifUrl, imageView);
            }
        }else {
            ImageLoader.loadPhoto(getContext(), imgUrl, imageView);
        }

    }
}
