/*
 * Shows one image per MediaBean in a grid row: a bundled resource for the leading "All" entry,
 * otherwise the file at the bean's path loaded through ImageLoader.
 */
package com.elrovan.app.adapter;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lemi.app.R;
import com.elrovan.app.bean.MediaBean;

import java.io.File;
import java.util.List;

public class AllPhotoAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {
    public AllPhotoAdapter(@Nullable List<MediaBean> data) {
        super(R.layout.all_phioto_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MediaBean item) {
        ImageView imageView = helper.getView(R.id.iv_all_img);
        // Both checks are needed: a bean whose path is "All" at position 2 is treated as a file
        // path and loaded from disk.
        if (item.getPath().equals("All") && helper.getLayoutPosition() == 0) {
            imageView.setImageResource(item.img);
        } else {
            ImageLoader.loadUri(getContext(), Uri.fromFile(new File(item.getPath())), imageView);
        }
    }
}
