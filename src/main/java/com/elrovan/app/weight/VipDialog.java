/*
 * Binds its layout in the constructor, so both views exist before any setter runs; the price and
 * its id stay fixed for the dialog's life.
 */
package com.elrovan.app.weight;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elrovan.app.bean.VipBean;
import com.lemi.app.R;

/** Offers one VIP price; its pay button hands that price's id to the listener. */
public class VipDialog extends Dialog {
    public OnPayListener listener;

    public VipDialog(Context context, VipBean.VipPriceVosBean price) {
        super(context);
        setContentView(R.layout.dialog_vip);
        ((TextView) findViewById(R.id.tv_price)).setText(price.getName() + " ¥" + price.getPrice());
        // The label reads as the name, a space, ¥ and the price string. listener is read at click
        // time, so setOnPayListener may follow construction but must come before a click.
        findViewById(R.id.btn_pay).setOnClickListener(v -> listener.onPay(price.getId()));
    }

    public interface OnPayListener {
        void onPay(int goodsId);
    }

    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }
}
