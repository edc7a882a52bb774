/*
 * Connects BangDingBankActivity's annotated fields and click handler to views found under a source
 * view, and undoes that on unbind. The constructor looks up each required id, casts it and stores
 * it in the activity. For the two clickable views it also keeps a private reference, so unbind can
 * detach their listeners after clearing the activity's view fields.
 */
package com.belmenix.yibao.mme.activity;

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

public class BangDingBankActivity_ViewBinding implements Unbinder {
  private BangDingBankActivity target;

  private View tvUpdateView;
  private View ivAddBankView;

  @UiThread
  public BangDingBankActivity_ViewBinding(BangDingBankActivity target) {
    // The one-argument form uses the window's decor view as the lookup root, so it must run after
    // setContentView.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public BangDingBankActivity_ViewBinding(final BangDingBankActivity target, View source) {
    this.target=target;
    // findRequiredViewAsType throws with a message naming the field if the id is absent or of
    // another type, instead of leaving the field null.
    target.tvBankName = Utils.findRequiredViewAsType(source,R.id.tvBankName,"field 'tvBankName'",TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source,R.id.tvBankNumber,"field 'tvBankNumber'",TextView.class);
    View view = Utils.findRequiredView(source,R.id.tvUpdate,"field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view,R.id.tvUpdate,"field 'tvUpdate'",TextView.class);
    tvUpdateView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post runs, so a
    // fast double tap does not open AddBankActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source,R.id.llContent,"field 'llContent'",LinearLayout.class);
    view = Utils.findRequiredView(source,R.id.ivAddBank,"field 'ivAddBank' and method 'onViewClicked'");
    target.ivAddBank = Utils.castView(view,R.id.ivAddBank,"field 'ivAddBank'",ImageView.class);
    ivAddBankView = view;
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
    BangDingBankActivity target=this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if(target==null)     throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.tvBankName=null;
    target.tvBankNumber=null;
    target.tvUpdate=null;
    target.llContent=null;
    target.ivAddBank=null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView=null;
    ivAddBankView.setOnClickListener(null);
    ivAddBankView=null;
  }
}
