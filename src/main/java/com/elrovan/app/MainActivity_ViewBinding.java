/*
 * Looks up MainActivity's nav_btn in the given root view, and clears that field again when unbind
 * is called.
 */
package com.elrovan.app;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lemi.app.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if R.id.nav_btn is missing or is not a
        // BottomNavigationView, so a layout mismatch shows up at bind time.
        target.nav_btn=Utils.findRequiredViewAsType(source, R.id.nav_btn,"field 'nav_btn'",BottomNavigationView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target=this.target;
        // Clearing target before the field makes a second unbind throw instead of silently
        // passing.
        if (target==null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nav_btn=null;
    }

}
