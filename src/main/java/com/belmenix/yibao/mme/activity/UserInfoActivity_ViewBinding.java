/*
 * Binds the views of a UserInfoActivity layout into the activity's fields and routes clicks on
 * three of the rows to its onViewClicked handler. The constructor looks up each required view
 * under a root view, casts it, and stores it on the target. For rlTab1, rlTab5 and rlTab6 it also
 * installs a debounced click listener and keeps the clicked view so the listener can be removed
 * later. unbind() clears every field and listener and may run only once per binding.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(), which sets it to null; a null value marks the binding
   * as already cleared.
   */
  private UserInfoActivity target;

  /**
   * The click views are kept separately from the target's fields so unbind() can detach their
   * listeners after the fields are nulled.
   */
  private View rlTab1ClickView;

  private View rlTab5ClickView;

  private View rlTab6ClickView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.meCIV = Utils.findRequiredViewAsType(source, R.id.meCIV, "field 'meCIV'", CircularImageView.class);
    // findRequiredView fails if the id is absent; the description names both the field and the
    // click method so the error shows which binding is broken.
    view = Utils.findRequiredView(source, R.id.rlTab1, "field 'rlTab1' and method 'onViewClicked'");
    target.rlTab1 = Utils.castView(view, R.id.rlTab1, "field 'rlTab1'", RelativeLayout.class);
    rlTab1ClickView = view;
    // The debouncing listener ignores rapid repeat taps; the clicked view is passed on so one
    // handler can serve rlTab1, rlTab5 and rlTab6.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    // rlTab2, rlTab3 and rlTab4 are only bound as fields and get no click listener here.
    target.rlTab2 = Utils.findRequiredViewAsType(source, R.id.rlTab2, "field 'rlTab2'", RelativeLayout.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
    target.rlTab3 = Utils.findRequiredViewAsType(source, R.id.rlTab3, "field 'rlTab3'", RelativeLayout.class);
    target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tvText4, "field 'tvText4'", TextView.class);
    target.rlTab4 = Utils.findRequiredViewAsType(source, R.id.rlTab4, "field 'rlTab4'", RelativeLayout.class);
    target.tvText5 = Utils.findRequiredViewAsType(source, R.id.tvText5, "field 'tvText5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlTab5, "field 'rlTab5' and method 'onViewClicked'");
    target.rlTab5 = Utils.castView(view, R.id.rlTab5, "field 'rlTab5'", RelativeLayout.class);
    rlTab5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvText6 = Utils.findRequiredViewAsType(source, R.id.tvText6, "field 'tvText6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlTab6, "field 'rlTab6' and method 'onViewClicked'");
    target.rlTab6 = Utils.castView(view, R.id.rlTab6, "field 'rlTab6'", RelativeLayout.class);
    rlTab6ClickView = view;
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
    UserInfoActivity target = this.target;
    // A second unbind() on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meCIV = null;
    target.rlTab1 = null;
    target.tvText2 = null;
    target.rlTab2 = null;
    target.tvText3 = null;
    target.rlTab3 = null;
    target.tvText4 = null;
    target.rlTab4 = null;
    target.tvText5 = null;
    target.rlTab5 = null;
    target.tvText6 = null;
    target.rlTab6 = null;

    // Only the three rows that received listeners are detached, so the views no longer hold click
    // callbacks that reference the activity.
    rlTab1ClickView.setOnClickListener(null);
    rlTab1ClickView = null;
    rlTab5ClickView.setOnClickListener(null);
    rlTab5ClickView = null;
    rlTab6ClickView.setOnClickListener(null);
    rlTab6ClickView = null;
  }
}
