/*
 * Assigns the three views SimpleListFragment binds, found by id under the given source view, to
 * its fields, and clears them again in unbind. Unlike the activity binding, there is no
 * frameLayout and no constructor that finds the root itself, so the caller must pass the
 * fragment's view. A second unbind throws IllegalStateException, because the first one sets target
 * to null.
 */
package com.belmenix.yibao.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.belmenix.yibao.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class SimpleListFragment_ViewBinding implements Unbinder {
  private SimpleListFragment target;

  @UiThread
  public SimpleListFragment_ViewBinding(SimpleListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;
  }
}
