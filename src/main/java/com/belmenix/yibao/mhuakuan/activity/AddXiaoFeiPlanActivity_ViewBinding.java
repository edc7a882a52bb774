/*
 * Binds the views of AddXiaoFeiPlanActivity's layout to its fields and forwards clicks on six
 * views to its single onViewClicked(View) handler. The constructor binds two date rows and two
 * type rows, each as a display TextView followed by a clickable LinearLayout, then the etMoney
 * input and the tvLook and tvConfirm buttons. unbind() may run once; it nulls the eleven activity
 * fields and then removes each listener through private copies of the clickable views.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class AddXiaoFeiPlanActivity_ViewBinding implements Unbinder {
  private AddXiaoFeiPlanActivity target;

  /**
   * Kept apart from the activity's fields so unbind() can still reach the views after nulling
   * those fields.
   */
  private View llDate1Click;
  private View llDate2Click;
  private View llType1Click;
  private View llType2Click;
  private View tvLookClick;
  private View tvConfirmClick;

  @UiThread
  public AddXiaoFeiPlanActivity_ViewBinding(AddXiaoFeiPlanActivity target) {
    // Needs the content view already set on the window, because lookups search down from the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddXiaoFeiPlanActivity_ViewBinding(final AddXiaoFeiPlanActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tvDate1, "field 'tvDate1'", TextView.class);
    // An absent id or a view that is not a LinearLayout throws IllegalStateException, leaving the
    // fields bound so far on the activity.
    view = Utils.findRequiredView(source, R.id.llDate1, "field 'llDate1' and method 'onViewClicked'");
    target.llDate1 = Utils.castView(view, R.id.llDate1, "field 'llDate1'", LinearLayout.class);
    llDate1Click = view;
    // Every listener calls the same handler, which receives the clicked view and must branch on
    // its id to tell the six apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tvDate2, "field 'tvDate2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDate2, "field 'llDate2' and method 'onViewClicked'");
    target.llDate2 = Utils.castView(view, R.id.llDate2, "field 'llDate2'", LinearLayout.class);
    llDate2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tvType1, "field 'tvType1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llType1, "field 'llType1' and method 'onViewClicked'");
    target.llType1 = Utils.castView(view, R.id.llType1, "field 'llType1'", LinearLayout.class);
    llType1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tvType2, "field 'tvType2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llType2, "field 'llType2' and method 'onViewClicked'");
    target.llType2 = Utils.castView(view, R.id.llType2, "field 'llType2'", LinearLayout.class);
    llType2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLook, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tvLook, "field 'tvLook'", TextView.class);
    tvLookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like the other listeners this one is debounced: after any debounced click, further clicks
    // are dropped until the re-enabling message posted on that click has run.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClick = view;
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
    AddXiaoFeiPlanActivity target = this.target;
    // A second call finds target null and throws, because the next line clears it on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate1 = null;
    target.llDate1 = null;
    target.tvDate2 = null;
    target.llDate2 = null;
    target.tvType1 = null;
    target.llType1 = null;
    target.tvType2 = null;
    target.llType2 = null;
    target.etMoney = null;
    target.tvLook = null;
    target.tvConfirm = null;

    // Removing the listeners breaks the link from these views to the activity that each anonymous
    // listener holds through the captured target.
    llDate1Click.setOnClickListener(null);
    llDate1Click = null;
    llDate2Click.setOnClickListener(null);
    llDate2Click = null;
    llType1Click.setOnClickListener(null);
    llType1Click = null;
    llType2Click.setOnClickListener(null);
    llType2Click = null;
    tvLookClick.setOnClickListener(null);
    tvLookClick = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
  }
}
