/*
 * Connects MeInviteSearchActivity's five annotated fields to views in its layout. Clicks on four
 * of them go to the shared onViewClicked(View), which switches on the view id; etPhone is bound
 * but gets no listener. unbind clears the fields, detaches the four listeners and refuses to run
 * twice.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class MeInviteSearchActivity_ViewBinding implements Unbinder {
  private MeInviteSearchActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View tvRightView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View ivDeleteView;

  @UiThread
  public MeInviteSearchActivity_ViewBinding(MeInviteSearchActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInviteSearchActivity_ViewBinding(final MeInviteSearchActivity target, View source) {
    this.target = target;

    View view;
    // The view must exist and be a TextView; otherwise binding fails, and the quoted text names
    // the field and method.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The clicked view is passed on, so onViewClicked tells the four views apart by id; debouncing
    // filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etPhone is found and cast in one step because it takes no listener.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeInviteSearchActivity target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.etPhone = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.ivDelete = null;

    // Removing each listener stops these views from holding a reference to the finished activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
