/*
 * Binds HuanKuanFragment's five view fields by id and routes taps on tvAdd to the fragment's
 * no-argument onViewClicked; unbind clears the fields and the listener, and may be called only
 * once.
 */
package com.belmenix.yibao.mhuakuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class HuanKuanFragment_ViewBinding implements Unbinder {
    private HuanKuanFragment target;
    /**
     * Kept so unbind can remove the listener after the tvAdd field has been set to null.
     */
    private View tvAddClickView;

    @UiThread
    public HuanKuanFragment_ViewBinding(final HuanKuanFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        View view;
        // Fails with an error naming the field and method if the layout has no tvAdd.
        view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
        tvAddClickView = view;
        // The tap is debounced, which limits how often repeated quick taps can start the
        // verification chain.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is discarded because the fragment's handler takes no arguments.
                target.onViewClicked();
            }
        });
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        // Bound as a plain View, since the fragment only adjusts its layout height.
        target.viewTitle = Utils.findRequiredView(source, R.id.viewTitle, "field 'viewTitle'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HuanKuanFragment target = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvAdd = null;
        target.frameLayout = null;
        target.ivLeft = null;
        target.viewTitle = null;

        // Detaching the listener drops the anonymous listener's reference to the fragment.
        tvAddClickView.setOnClickListener(null);
        tvAddClickView = null;
    }
}
