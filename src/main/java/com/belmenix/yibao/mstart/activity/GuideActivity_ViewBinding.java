/*
 * Looks up GuideActivity's view pager, radio group and time text view by id under a root view and
 * assigns them to the activity's fields. Binding happens in the constructor. unbind clears the
 * same fields and can succeed only once per binding.
 */
package com.belmenix.yibao.mstart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The window's decor view is the root, so the lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.guideVp = Utils.findRequiredViewAsType(source, R.id.guideVp, "field 'guideVp'", ViewPager.class);
    target.guideRg = Utils.findRequiredViewAsType(source, R.id.guideRg, "field 'guideRg'", RadioGroup.class);
    target.guideTvTime = Utils.findRequiredViewAsType(source, R.id.guideTvTime, "field 'guideTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call hit the exception above instead of clearing
    // the fields again.
    this.target = null;

    target.guideVp = null;
    target.guideRg = null;
    target.guideTvTime = null;
  }
}
