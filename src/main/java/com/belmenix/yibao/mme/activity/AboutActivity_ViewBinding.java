/*
 * Binds an AboutActivity to its views. Three TextViews and testscanIv are looked up by id, and a
 * debounced click listener on testscanIv calls onViewClicked() with no argument. unbind nulls
 * those four fields, detaches the listener, and throws if it is called a second time.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View testscanIvView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The one-argument form uses the window's decor view as the root, so the layout must already
    // be installed with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
    target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tvText4, "field 'tvText4'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.testscan_iv, "field 'testscanIv' and method 'onViewClicked'");
    // A missing id or a view that is not an ImageView makes this throw IllegalStateException.
    target.testscanIv = Utils.castView(view, R.id.testscan_iv, "field 'testscanIv'", ImageView.class);
    testscanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText2 = null;
    target.tvText3 = null;
    target.tvText4 = null;
    target.testscanIv = null;

    // The listener captures the activity, so it is removed to stop the image view keeping the
    // activity reachable.
    testscanIvView.setOnClickListener(null);
    testscanIvView = null;
  }
}
