/*
 * Connects ShiMingRenZhengActivityMiShua to its layout: the constructor looks up each required
 * view, stores it in the matching activity field, and gives tvGetCode, tvConfirm and auto_ide_tv
 * click listeners that all call the activity's onViewClicked. It keeps its own references to those
 * three clickable views so that unbind can detach their listeners. unbind reverses everything
 * once, clearing the activity's fields and the listeners, and throws if called again.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class ShiMingRenZhengActivityMiShua_ViewBinding implements Unbinder {
  private ShiMingRenZhengActivityMiShua target;

  private View tvGetCodeView;

  private View tvConfirmView;

  private View autoIdeTvView;

  /**
   * This constructor uses the activity's window decor view as the root to search, so the content
   * view must already be set.
   */
  @UiThread
  public ShiMingRenZhengActivityMiShua_ViewBinding(ShiMingRenZhengActivityMiShua target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShiMingRenZhengActivityMiShua_ViewBinding(final ShiMingRenZhengActivityMiShua target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: Utils fails if the id is not found or has the wrong type, and the
    // quoted text names the field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // Clickable views are found without a cast first so the same View can be kept for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.etIDCard, "field 'etIDCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_ide_tv, "field 'autoIdeTv' and method 'onViewClicked'");
    target.autoIdeTv = Utils.castView(view, R.id.auto_ide_tv, "field 'autoIdeTv'", TextView.class);
    autoIdeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBanksNumber = Utils.findRequiredViewAsType(source, R.id.etBanksNumber, "field 'etBanksNumber'", EditText.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.etBankPhone, "field 'etBankPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind fail with the IllegalStateException above
    // instead of touching cleared fields.
    ShiMingRenZhengActivityMiShua target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etRealName = null;
    target.etIDCard = null;
    target.tvConfirm = null;
    target.autoIdeTv = null;
    target.etBanksNumber = null;
    target.etBankPhone = null;

    // The listeners hold the activity, so removing them and dropping these references lets the
    // activity be freed once the views are gone.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    autoIdeTvView.setOnClickListener(null);
    autoIdeTvView = null;
  }
}
