/*
 * Attaches the activity's view fields to the views in its layout and detaches them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id under source, and findRequiredViewAsType fails on a missing id or on a view of another
 * type. unbind nulls every field the constructor set.
 */
package com.belmenix.yibao.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class AutoIdeCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private AutoIdeCodeActivity target;

  @UiThread
  public AutoIdeCodeActivity_ViewBinding(AutoIdeCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoIdeCodeActivity_ViewBinding(AutoIdeCodeActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.photoSv = Utils.findRequiredViewAsType(source, R.id.photo_sv, "field 'photoSv'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoIdeCodeActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.photoSv = null;
  }
}
