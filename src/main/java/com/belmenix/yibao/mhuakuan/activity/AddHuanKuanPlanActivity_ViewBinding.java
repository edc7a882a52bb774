/*
 * Connects the views of AddHuanKuanPlanActivity's layout to that activity's fields and sends
 * clicks on five of them to its single onViewClicked(View) method. The constructor looks up each
 * view by resource id and stores it in the activity. For each clickable view it also attaches a
 * debounced listener and keeps a private copy of the view. unbind() may be called only once; it
 * clears the activity's fields and then uses the private copies to detach every listener.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class AddHuanKuanPlanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null here means the bindings were already
   * released, which is how a second unbind() is detected.
   */
  private AddHuanKuanPlanActivity target;

  /**
   * Private copies of the five clickable views, needed because unbind() nulls the activity's own
   * fields before it removes the listeners.
   */
  private View llDateClick;
  private View ivJianClick;
  private View ivJiaClick;
  private View tvConfirmClick;
  private View tvLookClick;

  @UiThread
  public AddHuanKuanPlanActivity_ViewBinding(AddHuanKuanPlanActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHuanKuanPlanActivity_ViewBinding(final AddHuanKuanPlanActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // A missing id or wrong view type throws IllegalStateException here, and views bound earlier
    // in this constructor stay set on the activity.
    view = Utils.findRequiredView(source, R.id.llDate, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.llDate, "field 'llDate'", LinearLayout.class);
    llDateClick = view;
    // Every listener calls the same handler, which must tell the five apart by the clicked view's
    // id; debouncing drops a second tap on any debounced view until the message posted on the
    // first tap has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivJian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = Utils.castView(view, R.id.ivJian, "field 'ivJian'", ImageView.class);
    ivJianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivJia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = Utils.castView(view, R.id.ivJia, "field 'ivJia'", ImageView.class);
    ivJiaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLook, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tvLook, "field 'tvLook'", TextView.class);
    tvLookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHuanKuanPlanActivity target = this.target;
    // Because target is nulled right after this check, a second call always ends here with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.llDate = null;
    target.etMoney = null;
    target.ivJian = null;
    target.tvNumber = null;
    target.ivJia = null;
    target.tvConfirm = null;
    target.tvLook = null;

    // Removing each listener drops the anonymous listener's hold on the activity from views that
    // may still be in use.
    llDateClick.setOnClickListener(null);
    llDateClick = null;
    ivJianClick.setOnClickListener(null);
    ivJianClick = null;
    ivJiaClick.setOnClickListener(null);
    ivJiaClick = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
    tvLookClick.setOnClickListener(null);
    tvLookClick = null;
  }
}
