/*
 * Connects ShouKuanDetailActivity's ten TextView fields to the views in its layout and later
 * releases them. The constructor looks up each id under a source view and assigns the result
 * directly into the activity's package-private fields. unbind clears those fields and the stored
 * target.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class ShouKuanDetailActivity_ViewBinding implements Unbinder {
  private ShouKuanDetailActivity target;

  @UiThread
  public ShouKuanDetailActivity_ViewBinding(ShouKuanDetailActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouKuanDetailActivity_ViewBinding(ShouKuanDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name appears in the error message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvfee = Utils.findRequiredViewAsType(source, R.id.tvfee, "field 'tvfee'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tvBankNumber, "field 'tvBankNumber'", TextView.class);
    target.tvBankNumberCX = Utils.findRequiredViewAsType(source, R.id.tvBankNumberCX, "field 'tvBankNumberCX'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvSKTime = Utils.findRequiredViewAsType(source, R.id.tvSKTime, "field 'tvSKTime'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tvJifen, "field 'tvJifen'", TextView.class);
    target.tvChuLi = Utils.findRequiredViewAsType(source, R.id.tvChuLi, "field 'tvChuLi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouKuanDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvStatus = null;
    target.tvfee = null;
    target.tvBankNumber = null;
    target.tvBankNumberCX = null;
    target.tvOrderNumber = null;
    target.tvSKTime = null;
    target.tvPhone = null;
    target.tvJifen = null;
    target.tvChuLi = null;
  }
}
