/*
 * Wires UpdateNiChengActivity's two view fields to views found by id. It routes tvConfirm clicks
 * to onViewClicked through a debouncing listener. unbind clears the fields and the listener, and
 * it may be called only once.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class UpdateNiChengActivity_ViewBinding implements Unbinder {
  private UpdateNiChengActivity target;

  private View tvConfirmView;

  @UiThread
  public UpdateNiChengActivity_ViewBinding(UpdateNiChengActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNiChengActivity_ViewBinding(final UpdateNiChengActivity target, View source) {
    this.target = target;

    View view;
    target.etNiCheng = Utils.findRequiredViewAsType(source, R.id.etNiCheng, "field 'etNiCheng'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNiChengActivity target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNiCheng = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
