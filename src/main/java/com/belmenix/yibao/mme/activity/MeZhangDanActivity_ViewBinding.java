/*
 * Connects MeZhangDanActivity's annotated fields to views found under a root view and routes
 * ivRight clicks to onViewClicked; unbind reverses this. The one-argument constructor uses the
 * activity window's decor view as the root, and each required lookup fails if the view is missing
 * or has the wrong type.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.belmenix.yibao.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class MeZhangDanActivity_ViewBinding implements Unbinder {
  private MeZhangDanActivity target;

  private View viewIvRight;

  @UiThread
  public MeZhangDanActivity_ViewBinding(MeZhangDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeZhangDanActivity_ViewBinding(final MeZhangDanActivity target, View source) {
    this.target = target;

    View view;
    // The ivRight view is kept in viewIvRight so unbind can detach its listener;
    // DebouncingOnClickListener ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeZhangDanActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.frameLayout = null;
    target.recyclerView = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;

    // The listener is removed so the view no longer holds the activity after unbinding.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
