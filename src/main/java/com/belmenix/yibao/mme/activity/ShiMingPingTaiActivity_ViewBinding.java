/*
 * Binds fourteen layout views into the activity's fields and routes clicks on tvConfirm and
 * tvGetCode to onViewClicked, which tells the two apart by id. Plain fields are found and
 * type-checked in one findRequiredViewAsType call. The two clickable views are found, cast and
 * kept in private references so unbind can remove their listeners. unbind nulls every field and
 * reference and throws if it is called a second time.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class ShiMingPingTaiActivity_ViewBinding implements Unbinder {
  private ShiMingPingTaiActivity target;

  /**
   * Held only for unbind, which must detach the listener set on this view; tvGetCodeViewRef serves
   * the same purpose.
   */
  private View tvConfirmViewRef;

  private View tvGetCodeViewRef;

  @UiThread
  public ShiMingPingTaiActivity_ViewBinding(ShiMingPingTaiActivity target) {
    // Searches the whole window through the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShiMingPingTaiActivity_ViewBinding(final ShiMingPingTaiActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not an
    // EditText.
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.etIDCard, "field 'etIDCard'", EditText.class);
    target.autoIdeTv = Utils.findRequiredViewAsType(source, R.id.auto_ide_tv, "field 'autoIdeTv'", TextView.class);
    // Clickable views are looked up with findRequiredView first, because the raw view is needed
    // both for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmViewRef = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBanksNumber = Utils.findRequiredViewAsType(source, R.id.etBanksNumber, "field 'etBanksNumber'", EditText.class);
    target.idebankcardIb = Utils.findRequiredViewAsType(source, R.id.idebankcard_ib, "field 'idebankcardIb'", ImageButton.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.etBankPhone, "field 'etBankPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title bar views are bound as plain fields; only tvConfirm and tvGetCode get click listeners.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiMingPingTaiActivity target = this.target;
    // target is null after the first unbind, so a repeat call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealName = null;
    target.etIDCard = null;
    target.autoIdeTv = null;
    target.tvConfirm = null;
    target.etBanksNumber = null;
    target.idebankcardIb = null;
    target.etBankPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // callbacks.
    tvConfirmViewRef.setOnClickListener(null);
    tvConfirmViewRef = null;
    tvGetCodeViewRef.setOnClickListener(null);
    tvGetCodeViewRef = null;
  }
}
