/*
 * Connects MessageInfoActvitiy1's title, time and content TextViews to the views with matching ids
 * under a root view, and nulls them on unbind.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class MessageInfoActvitiy1_ViewBinding implements Unbinder {
    private MessageInfoActvitiy1 target;

    @UiThread
    public MessageInfoActvitiy1_ViewBinding(MessageInfoActvitiy1 target) {
        // The decor view is the default root, so the activity's layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageInfoActvitiy1_ViewBinding(MessageInfoActvitiy1 target, View source) {
        this.target = target;

        // A missing view or a non-TextView under an id makes findRequiredViewAsType throw, naming
        // the field.
        target.tvTitleTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleTitle, "field 'tvTitleTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageInfoActvitiy1 target = this.target;
        // Because target is nulled on the first unbind, a repeated call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitleTitle = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}
