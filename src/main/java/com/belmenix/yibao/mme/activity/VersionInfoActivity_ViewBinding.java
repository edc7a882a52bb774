/*
 * Binds tvVersion and llCheckVersion from a root view into VersionInfoActivity and sends debounced
 * clicks on llCheckVersion to its no-argument onViewClicked(). unbind() clears both fields and the
 * listener, and throws if it is called a second time.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class VersionInfoActivity_ViewBinding implements Unbinder {
  private VersionInfoActivity target;

  private View llCheckVersionClickView;

  @UiThread
  public VersionInfoActivity_ViewBinding(VersionInfoActivity target) {
    // The decor view is used as the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionInfoActivity_ViewBinding(final VersionInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llCheckVersion, "field 'llCheckVersion' and method 'onViewClicked'");
    target.llCheckVersion = Utils.castView(view, R.id.llCheckVersion, "field 'llCheckVersion'", LinearLayout.class);
    llCheckVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded because this onViewClicked takes no parameters.
        target.onViewClicked();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCheckVersion = null;
    target.tvVersion = null;

    // Detaching the listener stops the row from keeping a callback that references the released
    // activity.
    llCheckVersionClickView.setOnClickListener(null);
    llCheckVersionClickView = null;
  }
}
