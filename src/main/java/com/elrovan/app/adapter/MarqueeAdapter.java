/*
 * Binds RightTextBean rows for a marquee strip, setting start and end text and giving each row a
 * random width.
 */
package com.elrovan.app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lemi.app.R;
import com.elrovan.app.bean.v2.RightTextBean;

import java.util.Random;

public class MarqueeAdapter extends BaseQuickAdapter<RightTextBean,BaseViewHolder>{
    protected MarqueeAdapter(){
        super(R.layout.marquee_item,null);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, RightTextBean item) {
        baseViewHolder.setText(R.id.tv_start,item.getStart());
        baseViewHolder.setText(R.id.tv_end,item.getEnd());

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) baseViewHolder.itemView.getLayoutParams();
        // nextInt(201) yields 0 to 200, so the width is 600 to 800 pixels inclusive and is picked
        // anew on every bind; the height is fixed at 120.
        layoutParams.width = 600 + new Random().nextInt(200 + 1) ;
        layoutParams.height = 120;
    }
}
