/*
 * Wires a MeFragment to its view tree. The constructor looks up each required view by resource id
 * and stores it in the fragment's fields, cast to a concrete class where the field needs one. It
 * attaches click listeners to fourteen of those views, and each listener forwards to the
 * fragment's single onViewClicked(View). The binder also keeps its own references to the fragment
 * and to the clickable views, so unbind can later null the fragment's fields and detach every
 * listener. Binding must finish before the fragment reads any bound field, and unbind may be
 * called once per binder.
 */
package com.belmenix.yibao.mme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.github.siyamed.shapeimageview.CircularImageView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind sets it to null and uses that null to detect a second
   * call.
   */
  private MeFragment target;

  /**
   * Each of these xxxView fields keeps a clickable view apart from the fragment's own field, so
   * unbind can still remove the listener after the fragment's fields are cleared.
   */
  private View ivMessageView;

  private View meCIVView;

  private View llTiXianView;

  private View llZhangDanView;

  private View llUpdatePwdView;

  private View llShiMingRenZhengView;

  private View llUserInfoView;

  private View llBangDingBankView;

  private View llMeInviteView;

  private View llBuyShiYongQuanView;

  private View llNotifyView;

  private View llZhuYiShiXiangView;

  private View llSettingsView;

  private View llConfirmView;

  /**
   * source is the root that every id is searched under. target is final because every anonymous
   * listener captures it. If an id is missing from source, or a view has the wrong class, the
   * Utils lookups throw IllegalStateException naming the quoted field, and binding stops part way.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are split, so the same untyped View can be cast
    // into the fragment field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivMessage, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so onViewClicked has to tell the fourteen sources
        // apart, for example by getId(). A tap on llSettings arrives with p0 being the view whose
        // id is R.id.llSettings.
        target.onViewClicked(p0);
      }
    });
    // viewMessage is bound as a plain View with no cast and no listener, so any view class in the
    // layout satisfies it.
    target.viewMessage = Utils.findRequiredView(source, R.id.viewMessage, "field 'viewMessage'");
    view = Utils.findRequiredView(source, R.id.meCIV, "field 'meCIV' and method 'onViewClicked'");
    target.meCIV = Utils.castView(view, R.id.meCIV, "field 'meCIV'", CircularImageView.class);
    meCIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one call and get no listener, so the binder
    // keeps no extra reference to them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvDongJie = Utils.findRequiredViewAsType(source, R.id.tvDongJie, "field 'tvDongJie'", TextView.class);
    target.tvChongZhi = Utils.findRequiredViewAsType(source, R.id.tvChongZhi, "field 'tvChongZhi'", TextView.class);
    target.tvTiXian = Utils.findRequiredViewAsType(source, R.id.tvTiXian, "field 'tvTiXian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTiXian, "field 'llTiXian' and method 'onViewClicked'");
    target.llTiXian = Utils.castView(view, R.id.llTiXian, "field 'llTiXian'", LinearLayout.class);
    llTiXianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llZhangDan, "field 'llZhangDan' and method 'onViewClicked'");
    target.llZhangDan = Utils.castView(view, R.id.llZhangDan, "field 'llZhangDan'", LinearLayout.class);
    llZhangDanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUpdatePwd, "field 'llUpdatePwd' and method 'onViewClicked'");
    target.llUpdatePwd = Utils.castView(view, R.id.llUpdatePwd, "field 'llUpdatePwd'", LinearLayout.class);
    llUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShiMingRenZheng = Utils.findRequiredViewAsType(source, R.id.tvShiMingRenZheng, "field 'tvShiMingRenZheng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llShiMingRenZheng, "field 'llShiMingRenZheng' and method 'onViewClicked'");
    target.llShiMingRenZheng = Utils.castView(view, R.id.llShiMingRenZheng, "field 'llShiMingRenZheng'", LinearLayout.class);
    llShiMingRenZhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserInfo, "field 'llUserInfo' and method 'onViewClicked'");
    target.llUserInfo = Utils.castView(view, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
    llUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBangDingBank = Utils.findRequiredViewAsType(source, R.id.tvBangDingBank, "field 'tvBangDingBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBangDingBank, "field 'llBangDingBank' and method 'onViewClicked'");
    target.llBangDingBank = Utils.castView(view, R.id.llBangDingBank, "field 'llBangDingBank'", LinearLayout.class);
    llBangDingBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMeInvite, "field 'llMeInvite' and method 'onViewClicked'");
    target.llMeInvite = Utils.castView(view, R.id.llMeInvite, "field 'llMeInvite'", LinearLayout.class);
    llMeInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBuyShiYongQuan = Utils.findRequiredViewAsType(source, R.id.tvBuyShiYongQuan, "field 'tvBuyShiYongQuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBuyShiYongQuan, "field 'llBuyShiYongQuan' and method 'onViewClicked'");
    target.llBuyShiYongQuan = Utils.castView(view, R.id.llBuyShiYongQuan, "field 'llBuyShiYongQuan'", LinearLayout.class);
    llBuyShiYongQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNotify, "field 'llNotify' and method 'onViewClicked'");
    target.llNotify = Utils.castView(view, R.id.llNotify, "field 'llNotify'", LinearLayout.class);
    llNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llZhuYiShiXiang, "field 'llZhuYiShiXiang' and method 'onViewClicked'");
    target.llZhuYiShiXiang = Utils.castView(view, R.id.llZhuYiShiXiang, "field 'llZhuYiShiXiang'", LinearLayout.class);
    llZhuYiShiXiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSettings, "field 'llSettings' and method 'onViewClicked'");
    target.llSettings = Utils.castView(view, R.id.llSettings, "field 'llSettings'", LinearLayout.class);
    llSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llConfirm, "field 'llConfirm' and method 'onViewClicked'");
    target.llConfirm = Utils.castView(view, R.id.llConfirm, "field 'llConfirm'", LinearLayout.class);
    llConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last. If any earlier lookup throws, this field is left unset along with the others
    // after the failure.
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
  }

  /**
   * After this returns, the fragment holds no bound views, and no view holds a listener that
   * reaches the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target already null and throws, so each binder must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above still trips on a later call even if a step
    // below throws.
    this.target = null;

    // Every field the constructor assigned is nulled here, 25 in all, including the display-only
    // TextViews and the refresh layout.
    target.ivMessage = null;
    target.viewMessage = null;
    target.meCIV = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvBalance = null;
    target.tvDongJie = null;
    target.tvChongZhi = null;
    target.tvTiXian = null;
    target.llTiXian = null;
    target.llZhangDan = null;
    target.llUpdatePwd = null;
    target.tvShiMingRenZheng = null;
    target.llShiMingRenZheng = null;
    target.llUserInfo = null;
    target.tvBangDingBank = null;
    target.llBangDingBank = null;
    target.llMeInvite = null;
    target.tvBuyShiYongQuan = null;
    target.llBuyShiYongQuan = null;
    target.llNotify = null;
    target.llZhuYiShiXiang = null;
    target.llSettings = null;
    target.llConfirm = null;
    target.waveSwipeRefreshLayout = null;

    // Each anonymous listener captures the fragment, so a listener left in place would keep the
    // fragment reachable through its view.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    meCIVView.setOnClickListener(null);
    meCIVView = null;
    llTiXianView.setOnClickListener(null);
    llTiXianView = null;
    llZhangDanView.setOnClickListener(null);
    llZhangDanView = null;
    llUpdatePwdView.setOnClickListener(null);
    llUpdatePwdView = null;
    llShiMingRenZhengView.setOnClickListener(null);
    llShiMingRenZhengView = null;
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    llBangDingBankView.setOnClickListener(null);
    llBangDingBankView = null;
    llMeInviteView.setOnClickListener(null);
    llMeInviteView = null;
    llBuyShiYongQuanView.setOnClickListener(null);
    llBuyShiYongQuanView = null;
    llNotifyView.setOnClickListener(null);
    llNotifyView = null;
    llZhuYiShiXiangView.setOnClickListener(null);
    llZhuYiShiXiangView = null;
    llSettingsView.setOnClickListener(null);
    llSettingsView = null;
    llConfirmView.setOnClickListener(null);
    llConfirmView = null;
  }
}
