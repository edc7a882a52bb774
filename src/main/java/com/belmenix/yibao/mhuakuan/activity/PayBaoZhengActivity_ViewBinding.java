/*
 * Binds PayBaoZhengActivity's annotated view fields and click handling by looking each view up by
 * id in a root view. The constructor fills the target's seven fields and attaches debouncing
 * listeners to the confirm and top-up views, both of which forward to onViewClicked. unbind
 * reverses this by nulling those fields and detaching the two listeners, and it succeeds only
 * once.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class PayBaoZhengActivity_ViewBinding implements Unbinder {
  private PayBaoZhengActivity target;

  private View tvConfirmClickView;
  private View tvChongZhiClickView;

  @UiThread
  public PayBaoZhengActivity_ViewBinding(PayBaoZhengActivity target) {
    // The window's decor view is the lookup root, so setContentView must already have run when
    // this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBaoZhengActivity_ViewBinding(final PayBaoZhengActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tvMoney1, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tvMoney2, "field 'tvMoney2'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tvMoney3, "field 'tvMoney3'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    // The uncast view is kept so unbind can still remove its listener after the activity field has
    // been nulled.
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChongZhi, "field 'tvChongZhi' and method 'onViewClicked'");
    target.tvChongZhi = Utils.castView(view, R.id.tvChongZhi, "field 'tvChongZhi'", TextView.class);
    tvChongZhiClickView = view;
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
    PayBaoZhengActivity target = this.target;
    // target is cleared just below, so a second unbind call fails here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.tvMoney3 = null;
    target.tvBalance = null;
    target.radio1 = null;
    target.tvConfirm = null;
    target.tvChongZhi = null;

    // Listeners are detached from the stored views, and the references are then dropped so the
    // binding holds no views.
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    tvChongZhiClickView.setOnClickListener(null);
    tvChongZhiClickView = null;
  }
}
