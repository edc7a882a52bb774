/*
 * Connects MeZhangDanInfoActvitiy's six TextView fields to the views with matching ids under a
 * root view, and clears them again on unbind.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class MeZhangDanInfoActvitiy_ViewBinding implements Unbinder {
    private MeZhangDanInfoActvitiy target;

    @UiThread
    public MeZhangDanInfoActvitiy_ViewBinding(MeZhangDanInfoActvitiy target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeZhangDanInfoActvitiy_ViewBinding(MeZhangDanInfoActvitiy target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted text names the field in that error.
        target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", TextView.class);
        target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
        target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
        target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tvText4, "field 'tvText4'", TextView.class);
        target.tvText5 = Utils.findRequiredViewAsType(source, R.id.tvText5, "field 'tvText5'", TextView.class);
        target.tvText6 = Utils.findRequiredViewAsType(source, R.id.tvText6, "field 'tvText6'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeZhangDanInfoActvitiy target = this.target;
        // target is set to null at the end of the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvText1 = null;
        target.tvText2 = null;
        target.tvText3 = null;
        target.tvText4 = null;
        target.tvText5 = null;
        target.tvText6 = null;
    }
}
