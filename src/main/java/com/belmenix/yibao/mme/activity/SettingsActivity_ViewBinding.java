/*
 * Binds SettingsActivity's six view fields, hooks the four tappable rows to its onViewClicked, and
 * undoes both in unbind. Each row view is also kept in a field here, so unbind can still detach
 * its listener after the activity's fields are nulled.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View rlTab1View;

  private View rlTab2View;

  private View rlTab3View;

  private View llTab3View;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and castView fails when the
    // view is not a RelativeLayout. The message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.rlTab1, "field 'rlTab1' and method 'onViewClicked'");
    target.rlTab1 = Utils.castView(view, R.id.rlTab1, "field 'rlTab1'", RelativeLayout.class);
    rlTab1View = view;
    // DebouncingOnClickListener ignores clicks that come before its re-enable post has run, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTab2, "field 'rlTab2' and method 'onViewClicked'");
    target.rlTab2 = Utils.castView(view, R.id.rlTab2, "field 'rlTab2'", RelativeLayout.class);
    rlTab2View = view;
    // Same wiring as rlTab1; onViewClicked tells the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTab3, "field 'rlTab3' and method 'onViewClicked'");
    target.rlTab3 = Utils.castView(view, R.id.rlTab3, "field 'rlTab3'", RelativeLayout.class);
    rlTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvPhone and tvTime take no clicks, so each is looked up and cast in one step.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // llTab3 is the phone row; its click dials the number in tvPhone.
    view = Utils.findRequiredView(source, R.id.llTab3, "field 'llTab3' and method 'onViewClicked'");
    target.llTab3 = Utils.castView(view, R.id.llTab3, "field 'llTab3'", LinearLayout.class);
    llTab3View = view;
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
    SettingsActivity target = this.target;
    // A second unbind throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTab1 = null;
    target.rlTab2 = null;
    target.rlTab3 = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.llTab3 = null;

    // Listeners are removed through the stored views, since the activity's fields were already
    // cleared above. This also drops the anonymous listeners' hold on target.
    rlTab1View.setOnClickListener(null);
    rlTab1View = null;
    rlTab2View.setOnClickListener(null);
    rlTab2View = null;
    rlTab3View.setOnClickListener(null);
    rlTab3View = null;
    llTab3View.setOnClickListener(null);
    llTab3View = null;
  }
}
