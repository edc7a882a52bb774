/*
 * Fills the four view fields of ShouKuanCreditListActivity by looking up their ids in a source
 * view, and sets them to null again when unbind is called.
 */
package com.belmenix.yibao.quickshoukuan.activity;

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

public class ShouKuanCreditListActivity_ViewBinding implements Unbinder {
  private ShouKuanCreditListActivity target;

  @UiThread
  public ShouKuanCreditListActivity_ViewBinding(ShouKuanCreditListActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouKuanCreditListActivity_ViewBinding(ShouKuanCreditListActivity target, View source) {
    this.target = target;

    // Each lookup is by id and type; the quoted field name is used in the error reported when the
    // view is missing or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouKuanCreditListActivity target = this.target;
    // Unbind works only once, because target is cleared here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's delayed handler and showLoading return early instead of
    // using the views.
    target.recyclerView = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;
    target.frameLayout = null;
  }
}
