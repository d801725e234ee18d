/*
 * Connects a TurntableActivity to its layout: the constructor looks up the three reel views in
 * source by id and stores them in the activity's fields, and unbind clears those fields again.
 */
package com.elrovan.app.activity.turntable;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lemi.app.R;

public class TurntableActivity_ViewBinding implements Unbinder {
  public TurntableActivity target;

  @UiThread
  public TurntableActivity_ViewBinding(TurntableActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view found is not an
    // ImageView.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurntableActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
  }
}
