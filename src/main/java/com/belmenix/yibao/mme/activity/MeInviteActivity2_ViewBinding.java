/*
 * Binds MeInviteActivity2's views with ButterKnife. It looks up the QR image, share text, amount
 * text and more layout under a root view and assigns them to the activity's fields. Clicks on
 * share and more are routed to onViewClicked. unbind reverses all of this and may be called only
 * once.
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

public class MeInviteActivity2_ViewBinding implements Unbinder {
  private MeInviteActivity2 target;

  private View tvShareView;
  private View tvMoreView;

  @UiThread
  public MeInviteActivity2_ViewBinding(MeInviteActivity2 target) {
    // With no root given, the activity's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInviteActivity2_ViewBinding(final MeInviteActivity2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an error naming the field if the id is missing or of another type, so the
    // layout and the field types must match.
    target.ivQRcode = Utils.findRequiredViewAsType(source, R.id.ivQRcode, "field 'ivQRcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    tvShareView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not trigger
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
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
    MeInviteActivity2 target = this.target;
    // Clearing target first makes any second call throw instead of touching views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQRcode = null;
    target.tvShare = null;
    target.tvMoney = null;
    target.tvMore = null;

    // Listeners are removed so the views no longer hold a path back to the activity.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
