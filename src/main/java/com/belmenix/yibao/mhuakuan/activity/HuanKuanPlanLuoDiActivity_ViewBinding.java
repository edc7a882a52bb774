/*
 * Binds HuanKuanPlanLuoDiActivity's list, hint, refresh layout and confirm fields to views under a
 * source view. A click on the confirm view calls the activity's onViewClicked, which opens the
 * plan confirm popup. The target and the click view are held until unbind clears them.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.belmenix.yibao.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class HuanKuanPlanLuoDiActivity_ViewBinding implements Unbinder {
  private HuanKuanPlanLuoDiActivity target;

  private View tvConfirmView;

  @UiThread
  public HuanKuanPlanLuoDiActivity_ViewBinding(HuanKuanPlanLuoDiActivity target) {
    // The decor view is the root, so the lookup covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuanKuanPlanLuoDiActivity_ViewBinding(final HuanKuanPlanLuoDiActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is absent or has another type, rather than
    // leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    View view;
    // The confirm view is both a field and a click source, so it is looked up once and reused.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    // Kept so unbind can still reach the view after the target's field is nulled.
    tvConfirmView = view;
    // Rapid repeated taps are filtered out, so one quick double tap opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuanKuanPlanLuoDiActivity target = this.target;
    // Calling unbind twice throws, because the target reference is gone after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;
    target.tvConfirm = null;

    // Removes the click listener so the view no longer points back to the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
