/*
 * Binds an XinYongKaInfoPlanFragmentOk's recyclerView and ehv fields to views found by id in an
 * inflated layout, and clears them again on unbind. ButterKnife.bind in the fragment reaches this
 * class by its name, and onDestroyView's unbind call ends up in unbind here.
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

public class XinYongKaInfoPlanFragmentOk_ViewBinding implements Unbinder {
    private XinYongKaInfoPlanFragmentOk target;

    @UiThread
    public XinYongKaInfoPlanFragmentOk_ViewBinding(XinYongKaInfoPlanFragmentOk target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has a different type, so a
        // layout change shows up at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XinYongKaInfoPlanFragmentOk target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ehv = null;
    }
}
