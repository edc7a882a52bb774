/*
 * Binds MainActivity's four module TextViews by resource ID and sends each one's clicks to the
 * activity's single onViewClicked handler. The constructor looks up each view under a root view
 * and stores it both in the activity field and in a private field here. It then attaches a
 * debouncing listener to each view. Unbind later uses the private references to detach those
 * listeners and null everything, and it may be called at most once per binding.
 */
package com.belmenix.yibao.mstart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value afterwards marks the binding as cleared.
   */
  private MainActivity target;

  /**
   * Kept apart from the activity fields so that unbind can still reach the views and remove their
   * listeners after those fields are nulled.
   */
  private View tvModule1View;
  private View tvModule2View;
  private View tvModule3View;
  private View tvModule4View;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is absent under source. The quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tvModule1, "field 'tvModule1' and method 'onViewClicked'");
    target.tvModule1 = Utils.castView(view, R.id.tvModule1, "field 'tvModule1'", TextView.class);
    tvModule1View = view;
    // Debouncing drops repeated taps that arrive in quick succession. All four views share one
    // handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModule2, "field 'tvModule2' and method 'onViewClicked'");
    target.tvModule2 = Utils.castView(view, R.id.tvModule2, "field 'tvModule2'", TextView.class);
    tvModule2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModule3, "field 'tvModule3' and method 'onViewClicked'");
    target.tvModule3 = Utils.castView(view, R.id.tvModule3, "field 'tvModule3'", TextView.class);
    tvModule3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModule4, "field 'tvModule4' and method 'onViewClicked'");
    target.tvModule4 = Utils.castView(view, R.id.tvModule4, "field 'tvModule4'", TextView.class);
    tvModule4View = view;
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
    MainActivity target = this.target;
    // A second unbind reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModule1 = null;
    target.tvModule2 = null;
    target.tvModule3 = null;
    target.tvModule4 = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    tvModule1View.setOnClickListener(null);
    tvModule1View = null;
    tvModule2View.setOnClickListener(null);
    tvModule2View = null;
    tvModule3View.setOnClickListener(null);
    tvModule3View = null;
    tvModule4View.setOnClickListener(null);
    tvModule4View = null;
  }
}
