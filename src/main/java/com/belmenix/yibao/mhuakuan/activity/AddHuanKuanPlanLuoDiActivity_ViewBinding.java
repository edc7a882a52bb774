/*
 * Binds the views of AddHuanKuanPlanLuoDiActivity's layout to its fields and routes clicks on ten
 * of them to its one onViewClicked(View) handler. Most inputs come as a pair: a TextView that
 * shows the chosen value and a LinearLayout row that receives the click, bound one after the
 * other. The constructor fills the activity's fields and records each clickable view in a private
 * field. unbind() later nulls the activity's fields, then detaches each listener through those
 * private fields, and may be called only once.
 */
package com.belmenix.yibao.mhuakuan.activity;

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

public class AddHuanKuanPlanLuoDiActivity_ViewBinding implements Unbinder {
  private AddHuanKuanPlanLuoDiActivity target;

  /**
   * Ten private handles to the clickable views, needed because unbind() has already nulled the
   * matching activity fields when it removes the listeners.
   */
  private View llStartDateClick;
  private View llEndDateClick;
  private View llXiaofeeTypeClick;
  private View llNowProvinceClick;
  private View llNowCityClick;
  private View llPayTypeClick;
  private View llTimePdayClick;
  private View llNumPtimeClick;
  private View tvConfirmClick;
  private View tvLookClick;

  @UiThread
  public AddHuanKuanPlanLuoDiActivity_ViewBinding(AddHuanKuanPlanLuoDiActivity target) {
    // Searches the whole window from its decor view; calling this before the activity's content
    // view is set makes the first lookup, etMoney, throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHuanKuanPlanLuoDiActivity_ViewBinding(final AddHuanKuanPlanLuoDiActivity target,
      View source) {
    this.target = target;

    View view;
    // etMoney is bound for reading only and gets no click listener.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_Start_Date, "field 'tvStartDate'", TextView.class);
    // findRequiredView throws IllegalStateException naming the field if the id is absent, and
    // castView throws it if the view is not a LinearLayout; either way the fields bound before
    // stay set and no binding object is returned.
    view = Utils.findRequiredView(source, R.id.ll_Start_Date, "field 'llStartDate' and method 'onViewClicked'");
    target.llStartDate = Utils.castView(view, R.id.ll_Start_Date, "field 'llStartDate'", LinearLayout.class);
    llStartDateClick = view;
    // The listener captures the final target parameter rather than this.target, so it keeps
    // calling the activity even after unbind() nulls this.target; only removing the listener in
    // unbind() stops that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_End_Date, "field 'tvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_End_Date, "field 'llEndDate' and method 'onViewClicked'");
    target.llEndDate = Utils.castView(view, R.id.ll_End_Date, "field 'llEndDate'", LinearLayout.class);
    llEndDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each following row pair repeats the same pattern: bind the display TextView first, then the
    // clickable row that shares the common handler.
    target.tvXiaofeeType = Utils.findRequiredViewAsType(source, R.id.tv_xiaofee_type, "field 'tvXiaofeeType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xiaofee_type, "field 'llXiaofeeType' and method 'onViewClicked'");
    target.llXiaofeeType = Utils.castView(view, R.id.ll_xiaofee_type, "field 'llXiaofeeType'", LinearLayout.class);
    llXiaofeeTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNowProvince = Utils.findRequiredViewAsType(source, R.id.tv_now_province, "field 'tvNowProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_now_province, "field 'llNowProvince' and method 'onViewClicked'");
    target.llNowProvince = Utils.castView(view, R.id.ll_now_province, "field 'llNowProvince'", LinearLayout.class);
    llNowProvinceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNowCity = Utils.findRequiredViewAsType(source, R.id.tv_now_city, "field 'tvNowCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_now_city, "field 'llNowCity' and method 'onViewClicked'");
    target.llNowCity = Utils.castView(view, R.id.ll_now_city, "field 'llNowCity'", LinearLayout.class);
    llNowCityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_type, "field 'llPayType' and method 'onViewClicked'");
    target.llPayType = Utils.castView(view, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    llPayTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTimePday = Utils.findRequiredViewAsType(source, R.id.tv_time_pday, "field 'tvTimePday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_pday, "field 'llTimePday' and method 'onViewClicked'");
    target.llTimePday = Utils.castView(view, R.id.ll_time_pday, "field 'llTimePday'", LinearLayout.class);
    llTimePdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNumPtime = Utils.findRequiredViewAsType(source, R.id.tv_num_ptime, "field 'tvNumPtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_num_ptime, "field 'llNumPtime' and method 'onViewClicked'");
    target.llNumPtime = Utils.castView(view, R.id.ll_num_ptime, "field 'llNumPtime'", LinearLayout.class);
    llNumPtimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvConfirm and tvLook have no separate display view; the TextView itself is the click target.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLook, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tvLook, "field 'tvLook'", TextView.class);
    tvLookClick = view;
    // Like every listener here this one is debounced, so after a tap on any debounced view further
    // taps are dropped until the message posted on that tap has run on the main thread; a quick
    // tap on tvConfirm then tvLook reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHuanKuanPlanLuoDiActivity target = this.target;
    // The check relies on the next line: once target is nulled, a repeated unbind() throws rather
    // than clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nineteen bound fields, including etMoney and the display TextViews that never had
    // a listener.
    target.etMoney = null;
    target.tvStartDate = null;
    target.llStartDate = null;
    target.tvEndDate = null;
    target.llEndDate = null;
    target.tvXiaofeeType = null;
    target.llXiaofeeType = null;
    target.tvNowProvince = null;
    target.llNowProvince = null;
    target.tvNowCity = null;
    target.llNowCity = null;
    target.tvPayType = null;
    target.llPayType = null;
    target.tvTimePday = null;
    target.llTimePday = null;
    target.tvNumPtime = null;
    target.llNumPtime = null;
    target.tvConfirm = null;
    target.tvLook = null;

    // Detaches the ten listeners in the order they were attached and drops each handle, so the
    // views no longer hold the anonymous listener and, through it, the activity.
    llStartDateClick.setOnClickListener(null);
    llStartDateClick = null;
    llEndDateClick.setOnClickListener(null);
    llEndDateClick = null;
    llXiaofeeTypeClick.setOnClickListener(null);
    llXiaofeeTypeClick = null;
    llNowProvinceClick.setOnClickListener(null);
    llNowProvinceClick = null;
    llNowCityClick.setOnClickListener(null);
    llNowCityClick = null;
    llPayTypeClick.setOnClickListener(null);
    llPayTypeClick = null;
    llTimePdayClick.setOnClickListener(null);
    llTimePdayClick = null;
    llNumPtimeClick.setOnClickListener(null);
    llNumPtimeClick = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
    tvLookClick.setOnClickListener(null);
    tvLookClick = null;
  }
}
