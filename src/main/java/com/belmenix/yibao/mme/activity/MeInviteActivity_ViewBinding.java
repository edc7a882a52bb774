/*
 * Binds MeInviteActivity's views with ButterKnife. The amount text, QR image, a share view and the
 * more layout are looked up under a root view and stored in the activity's fields. Clicks on share
 * and more both go to onViewClicked. unbind clears these fields and listeners, and a second call
 * throws.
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

public class MeInviteActivity_ViewBinding implements Unbinder {
  private MeInviteActivity target;

  private View ivShareView;
  private View tvMoreView;

  @UiThread
  public MeInviteActivity_ViewBinding(MeInviteActivity target) {
    // Defaults the root to the activity's decor view, which works only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInviteActivity_ViewBinding(final MeInviteActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.ivQRcode = Utils.findRequiredViewAsType(source, R.id.ivQRcode, "field 'ivQRcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
    // ivShare is cast to TextView despite its prefix, so the layout must declare this id as a
    // TextView or a subclass, or binding fails.
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", TextView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", LinearLayout.class);
    tvMoreView = view;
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
    MeInviteActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.ivQRcode = null;
    target.ivShare = null;
    target.tvMore = null;

    // Detaching the click listeners stops later clicks from reaching an activity whose fields are
    // now null.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
