/*
 * Sets the target fragment's recyclerView and ehv from views found by id under the given root;
 * unbind sets both fields back to null and drops the target.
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

public class XinYongKaLuoDiPlanFragment_ViewBinding implements Unbinder {
  private XinYongKaLuoDiPlanFragment target;

  @UiThread
  public XinYongKaLuoDiPlanFragment_ViewBinding(XinYongKaLuoDiPlanFragment target, View source) {
    this.target = target;

    // These are required lookups, and ButterKnife throws when no view has the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinYongKaLuoDiPlanFragment target = this.target;
    // target doubles as the bound flag, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ehv = null;
  }
}
