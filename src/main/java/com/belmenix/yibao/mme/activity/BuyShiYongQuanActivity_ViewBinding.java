/*
 * Attaches the header, form, payment and QR views of BuyShiYongQuanActivity to ids under a source
 * view, and undoes that on unbind. Plain fields are looked up and cast in one step. Each of the
 * four clickable views is found, cast, stored both in the activity and in a private field, and
 * given a debouncing listener that forwards to onViewClicked. Any missing or mistyped id throws
 * during construction, so the activity never runs with a partly bound form. unbind clears every
 * assigned field, then the four listeners, and can run only once.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class BuyShiYongQuanActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private BuyShiYongQuanActivity target;

  /**
   * Kept so unbind can remove this view's listener without looking it up again.
   */
  private View tvGetCodeView;
  private View tvConfirmView;
  private View tvPaytypeView;
  private View tvPayInfoView;

  @UiThread
  public BuyShiYongQuanActivity_ViewBinding(BuyShiYongQuanActivity target) {
    // Looking up from the decor view requires setContentView to have run already.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public BuyShiYongQuanActivity_ViewBinding(final BuyShiYongQuanActivity target, View source) {
    this.target=target;
    target.ivLeft = Utils.findRequiredViewAsType(source,R.id.ivLeft,"field 'ivLeft'",ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source,R.id.tvLeft,"field 'tvLeft'",TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source,R.id.tvTitle,"field 'tvTitle'",TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source,R.id.ivRight,"field 'ivRight'",ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source,R.id.tvRight,"field 'tvRight'",TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source,R.id.tvMoney,"field 'tvMoney'",TextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source,R.id.etRealName,"field 'etRealName'",EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source,R.id.etIDCard,"field 'etIDCard'",EditText.class);
    target.etBankCard = Utils.findRequiredViewAsType(source,R.id.etBankCard,"field 'etBankCard'",EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source,R.id.etPhone,"field 'etPhone'",EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source,R.id.etCode,"field 'etCode'",EditText.class);
    // The same local variable is reused for each clickable view. Its value is copied into the
    // matching private field before the variable is reassigned.
    View view = Utils.findRequiredView(source,R.id.tvGetCode,"field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view,R.id.tvGetCode,"field 'tvGetCode'",TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so one handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source,R.id.tvMessage,"field 'tvMessage'",TextView.class);
    view = Utils.findRequiredView(source,R.id.tvConfirm,"field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view,R.id.tvConfirm,"field 'tvConfirm'",TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ettuijian = Utils.findRequiredViewAsType(source,R.id.ettuijian,"field 'ettuijian'",EditText.class);
    target.lltuijian = Utils.findRequiredViewAsType(source,R.id.lltuijian,"field 'lltuijian'",LinearLayout.class);
    view = Utils.findRequiredView(source,R.id.tvPaytype,"field 'tvPaytype' and method 'onViewClicked'");
    target.tvPaytype = Utils.castView(view,R.id.tvPaytype,"field 'tvPaytype'",TextView.class);
    tvPaytypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llZhangDanRi = Utils.findRequiredViewAsType(source,R.id.llZhangDanRi,"field 'llZhangDanRi'",LinearLayout.class);
    // The field name differs from the resource id llbuy_first; it is the id that must exist in the
    // layout.
    target.llbuyFirst = Utils.findRequiredViewAsType(source,R.id.llbuy_first,"field 'llbuyFirst'",LinearLayout.class);
    target.ivQRcode = Utils.findRequiredViewAsType(source,R.id.ivQRcode,"field 'ivQRcode'",ImageView.class);
    target.llbuySecond = Utils.findRequiredViewAsType(source,R.id.llbuy_second,"field 'llbuySecond'",LinearLayout.class);
    view = Utils.findRequiredView(source,R.id.tvPayInfo,"field 'tvPayInfo' and method 'onViewClicked'");
    target.tvPayInfo = Utils.castView(view,R.id.tvPayInfo,"field 'tvPayInfo'",TextView.class);
    tvPayInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three listeners, this one calls onViewClicked with no argument, so it
        // reaches an overload that receives no view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyShiYongQuanActivity target=this.target;
    // target was cleared by the first call, so a second unbind throws here.
    if(target==null)     throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.ivLeft=null;
    target.tvLeft=null;
    target.tvTitle=null;
    target.ivRight=null;
    target.tvRight=null;
    target.tvMoney=null;
    target.etRealName=null;
    target.etIDCard=null;
    target.etBankCard=null;
    target.etPhone=null;
    target.etCode=null;
    target.tvGetCode=null;
    target.tvMessage=null;
    target.tvConfirm=null;
    target.ettuijian=null;
    target.lltuijian=null;
    target.tvPaytype=null;
    target.llZhangDanRi=null;
    target.llbuyFirst=null;
    target.ivQRcode=null;
    target.llbuySecond=null;
    target.tvPayInfo=null;
    // The anonymous listeners capture the activity. Detaching them means the held views no longer
    // reach it through those listeners.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView=null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView=null;
    tvPaytypeView.setOnClickListener(null);
    tvPaytypeView=null;
    tvPayInfoView.setOnClickListener(null);
    tvPayInfoView=null;
  }
}
