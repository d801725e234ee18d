/*
 * Binds each ShareBean to a share row, putting the bean's name in tv_share and the image resource
 * id from getImage in iv_share.
 */
package com.elrovan.app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lemi.app.R;
import com.elrovan.app.bean.ShareBean;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {
    public ShareAdapter(@Nullable List<ShareBean> data) {
        super(R.layout.share_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ShareBean item) {
        helper.setText(R.id.tv_share, item.name);
        helper.setImageResource(R.id.iv_share, item.getImage());
    }
}
