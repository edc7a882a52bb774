/*
 * Finds the four views SimpleListActivity marks with @BindView and assigns them to its fields,
 * throwing if a view is missing or of the wrong type. The one-argument constructor searches the
 * activity window's decor view. unbind sets those fields back to null and may run only once, since
 * target is cleared on the first call.
 */
package com.belmenix.yibao.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.belmenix.yibao.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class SimpleListActivity_ViewBinding implements Unbinder {
  private SimpleListActivity target;

  @UiThread
  public SimpleListActivity_ViewBinding(SimpleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleListActivity_ViewBinding(SimpleListActivity target, View source) {
    this.target = target;

    // Each lookup is by resource id; the quoted text names the field in the error message if the
    // lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;
    target.frameLayout = null;
  }
}
