/*
 * Lists photo folders by name and shows the checked one in white and the rest in gray.
 */
package com.elrovan.app.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lemi.app.R;
import com.elrovan.app.bean.PhotoKeyBean;

import java.util.List;

public class PhotoTypeAdapter extends BaseQuickAdapter<PhotoKeyBean, BaseViewHolder> {
    public PhotoTypeAdapter(@Nullable List<PhotoKeyBean> data) {
        super(R.layout.photo_type_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PhotoKeyBean item) {
        TextView textView=helper.getView(R.id.tv_photo_type);
        String pathname = item.getPath();
        // The label is the text after the last slash, so "/storage/DCIM/Camera" shows Camera and a
        // path ending in a slash shows an empty label; a path with no slash keeps the fixed
        // fallback label.
        int pos = pathname.lastIndexOf("/");
        String newname = "全部照片";
        if (pos != -1) {
            newname = pathname.substring(pos + 1);
        }
        textView.setText(newname);
        if(item.isCheck){
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
        }else {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }
    }
}
