/*
 * Binds an XinYongKaInfoPlanFragment's recyclerView and ehv fields to views found by id in a given
 * layout, and clears those fields on unbind. ButterKnife reaches this class through the target
 * class's name when that fragment is bound.
 */
package com.belmenix.yibao.mhuakuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.belmenix.yibao.view.ErrorHintView;

public class XinYongKaInfoPlanFragment_ViewBinding implements Unbinder {
    private XinYongKaInfoPlanFragment target;

    @UiThread
    public XinYongKaInfoPlanFragment_ViewBinding(XinYongKaInfoPlanFragment target, View source) {
        this.target = target;

        // Each view is required, so a missing id or a view of a different type fails the bind at
        // once instead of leaving a null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XinYongKaInfoPlanFragment target = this.target;
        // Only the first unbind clears the fields. Any later call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ehv = null;
    }
}
