/*
 * Connects YiZhiXingPlanActivity to its layout: the constructor looks up the tab strip and the
 * pager by id and stores them in the activity's fields, and unbind clears them again.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class YiZhiXingPlanActivity_ViewBinding implements Unbinder {
  private YiZhiXingPlanActivity target;

  @UiThread
  public YiZhiXingPlanActivity_ViewBinding(YiZhiXingPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiZhiXingPlanActivity_ViewBinding(YiZhiXingPlanActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Runs only once per binding: the first call nulls target so that a second call throws, and it
   * clears the activity's two view fields so they no longer hold the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    YiZhiXingPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
