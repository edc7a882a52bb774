/*
 * Connects the eight detail TextViews of JiaoYiMingXiInfoActivity to their layout views and later
 * clears them. The one-argument constructor searches the activity's decor view, so setContentView
 * must already have run. Each lookup requires the id to exist and the view to be a TextView.
 * unbind nulls the target reference and every field, and a second call throws
 * IllegalStateException.
 */
package com.belmenix.yibao.mzhangben;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class JiaoYiMingXiInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are assigned; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private JiaoYiMingXiInfoActivity target;

  @UiThread
  public JiaoYiMingXiInfoActivity_ViewBinding(JiaoYiMingXiInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaoYiMingXiInfoActivity_ViewBinding(JiaoYiMingXiInfoActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvStatue2 = Utils.findRequiredViewAsType(source, R.id.tvStatue2, "field 'tvStatue2'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tvBankNumber, "field 'tvBankNumber'", TextView.class);
    target.tvLiuShuiNumber = Utils.findRequiredViewAsType(source, R.id.tvLiuShuiNumber, "field 'tvLiuShuiNumber'", TextView.class);
    target.tvShouXuFei = Utils.findRequiredViewAsType(source, R.id.tvShouXuFei, "field 'tvShouXuFei'", TextView.class);
    target.tvChuLi = Utils.findRequiredViewAsType(source, R.id.tvChuLi, "field 'tvChuLi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoYiMingXiInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.tvMoney = null;
    target.tvStatue2 = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvBankNumber = null;
    target.tvLiuShuiNumber = null;
    target.tvShouXuFei = null;
    target.tvChuLi = null;
  }
}
