/*
 * Connects MeInviteListActivity's annotated fields to views found under a source view and sends
 * ivRight clicks to onViewClicked; unbind undoes both steps.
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

public class MeInviteListActivity_ViewBinding implements Unbinder {
  private MeInviteListActivity target;

  private View ivRightView;

  @UiThread
  public MeInviteListActivity_ViewBinding(MeInviteListActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInviteListActivity_ViewBinding(final MeInviteListActivity target, View source) {
    this.target = target;

    View view;
    // The view must exist; a missing view, or one of the wrong type, fails while binding, and the
    // quoted text names the field and method involved.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    MeInviteListActivity target = this.target;
    // A second unbind throws. The fields are nulled afterwards, so the activity's null checks on
    // recyclerView, ehv and waveSwipeRefreshLayout skip handler messages that arrive late.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.frameLayout = null;
    target.recyclerView = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
