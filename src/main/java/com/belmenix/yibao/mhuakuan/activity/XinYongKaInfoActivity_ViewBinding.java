/*
 * Binds eighteen view fields of XinYongKaInfoActivity from a root view, which defaults to the
 * window's decor view. Only ivRight and tvNew get click handling: each forwards clicks through a
 * DebouncingOnClickListener to the activity's onViewClicked, which must then tell the two apart by
 * view id. The rest are plain typed lookups, including the tab layout and pager, the phone code
 * fields and the title bar views. unbind clears the target reference first, nulls every bound
 * field, then removes the two click listeners. A second unbind throws IllegalStateException,
 * because the target is already null.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class XinYongKaInfoActivity_ViewBinding implements Unbinder {
  private XinYongKaInfoActivity target;

  /**
   * ivRightView and tvNewView are held so unbind can remove their listeners; they are the only
   * views that get one.
   */
  private View ivRightView;

  private View tvNewView;

  @UiThread
  public XinYongKaInfoActivity_ViewBinding(XinYongKaInfoActivity target) {
    // Uses the decor view, so the lookups succeed only after the activity has set its content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinYongKaInfoActivity_ViewBinding(final XinYongKaInfoActivity target, View source) {
    this.target = target;

    View view;
    // Both the field and the click method depend on this view, so a missing ivRight fails with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed lookups fail if the view is absent or is not of the given class.
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBanksNumber = Utils.findRequiredViewAsType(source, R.id.tvBanksNumber, "field 'tvBanksNumber'", TextView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
    // tvNew is wired the same way as ivRight, so both clicks reach the same onViewClicked method.
    view = Utils.findRequiredView(source, R.id.tvNew, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tvNew, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Layout ids written with underscores are bound to fields with camel-case names.
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'userPhoneTv'", TextView.class);
    target.etphoneCode = Utils.findRequiredViewAsType(source, R.id.etphone_code, "field 'etphoneCode'", EditText.class);
    target.getPhonecodeTv = Utils.findRequiredViewAsType(source, R.id.get_phonecode_tv, "field 'getPhonecodeTv'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.cardCertifyRl = Utils.findRequiredViewAsType(source, R.id.card_certify_rl, "field 'cardCertifyRl'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinYongKaInfoActivity target = this.target;
    // A second call finds the target already null and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvBankName = null;
    target.tvName = null;
    target.tvBanksNumber = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.tvText3 = null;
    target.tvNew = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.userPhoneTv = null;
    target.etphoneCode = null;
    target.getPhonecodeTv = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.cardCertifyRl = null;
    target.ivLeft = null;
    target.tvTitle = null;

    // Listeners are removed only after all fields are nulled; the held view references make this
    // possible.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
  }
}
