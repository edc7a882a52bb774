/*
 * Connects ShiMingRenZhengActivity to its layout: the constructor looks up each required view,
 * stores it in the matching activity field, and gives tvGetCode, llSheng, llBankName, tvConfirm
 * and llCity click listeners that all call the activity's single onViewClicked. It keeps its own
 * references to those five clickable views so that unbind can detach their listeners later. unbind
 * can run once: it clears the target reference, nulls every bound field on the activity and
 * removes each listener, and a second call throws.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class ShiMingRenZhengActivity_ViewBinding implements Unbinder {
  private ShiMingRenZhengActivity target;

  /**
   * One field per clickable view; each keeps the View whose listener unbind must later remove.
   */
  private View tvGetCodeView;

  private View llShengView;

  private View llBankNameView;

  private View tvConfirmView;

  private View llCityView;

  /**
   * This constructor searches from the activity's window decor view, so it only works after the
   * activity has set its content view.
   */
  @UiThread
  public ShiMingRenZhengActivity_ViewBinding(ShiMingRenZhengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShiMingRenZhengActivity_ViewBinding(final ShiMingRenZhengActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: Utils fails with the quoted field name if the id is missing from
    // the layout or the view has a different type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // For clickable views the View is found first, then cast for the activity field, so the
    // untyped reference can be kept and given a listener.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener suppresses rapid repeat taps before they reach onViewClicked; the
    // same pattern is used for all five clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.etIDCard, "field 'etIDCard'", EditText.class);
    target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tvSheng, "field 'tvSheng'", TextView.class);
    // llSheng and llCity are bound as LinearLayout, so a different view type at these ids in the
    // layout makes binding fail.
    view = Utils.findRequiredView(source, R.id.llSheng, "field 'llSheng' and method 'onViewClicked'");
    target.llSheng = Utils.castView(view, R.id.llSheng, "field 'llSheng'", LinearLayout.class);
    llShengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.etIDCardAddress = Utils.findRequiredViewAsType(source, R.id.etIDCardAddress, "field 'etIDCardAddress'", EditText.class);
    target.etBanksNumber = Utils.findRequiredViewAsType(source, R.id.etBanksNumber, "field 'etBanksNumber'", EditText.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBankName, "field 'llBankName' and method 'onViewClicked'");
    target.llBankName = Utils.castView(view, R.id.llBankName, "field 'llBankName'", LinearLayout.class);
    llBankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.etBankPhone, "field 'etBankPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCity, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.llCity, "field 'llCity'", LinearLayout.class);
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so an override must still call this method for the activity's fields and
   * listeners to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local and the field nulled right away, so a repeated call reaches
    // the IllegalStateException rather than working on cleared state.
    ShiMingRenZhengActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etRealName = null;
    target.etIDCard = null;
    target.tvSheng = null;
    target.llSheng = null;
    target.tvCity = null;
    target.etIDCardAddress = null;
    target.etBanksNumber = null;
    target.tvBankName = null;
    target.llBankName = null;
    target.etBankPhone = null;
    target.tvConfirm = null;
    target.llCity = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable after unbind.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    llShengView.setOnClickListener(null);
    llShengView = null;
    llBankNameView.setOnClickListener(null);
    llBankNameView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
  }
}
