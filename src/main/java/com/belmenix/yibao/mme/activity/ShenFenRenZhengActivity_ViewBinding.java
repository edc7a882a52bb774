/*
 * Wires six image views and a confirm text view from an activity's layout into the activity's
 * fields, and routes a click on any of them to the activity's single onViewClicked handler. The
 * one-argument constructor uses the window's decor view as the search root and delegates to the
 * two-argument one, so the content view must already be set, because each lookup throws if its id
 * is absent. Each clickable view is also kept in a private reference so unbind can detach its
 * listener. unbind then nulls both the activity fields and those references, and it can run only
 * once.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class ShenFenRenZhengActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ShenFenRenZhengActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view; the other five image
   * refs and tvConfirmViewRef serve the same purpose.
   */
  private View ivImage1ViewRef;

  private View ivImage2ViewRef;

  private View ivImage3ViewRef;

  private View ivImage4ViewRef;

  private View ivImage5ViewRef;

  private View ivImage6ViewRef;

  private View tvConfirmViewRef;

  @UiThread
  public ShenFenRenZhengActivity_ViewBinding(ShenFenRenZhengActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenFenRenZhengActivity_ViewBinding(final ShenFenRenZhengActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this field and method if the layout lacks the id; the
    // description string only feeds that message.
    view = Utils.findRequiredView(source, R.id.ivImage1, "field 'ivImage1' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a change of view type in the
    // layout fails here at bind time rather than later at use.
    target.ivImage1 = Utils.castView(view, R.id.ivImage1, "field 'ivImage1'", ImageView.class);
    ivImage1ViewRef = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched. All seven views share onViewClicked, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImage2, "field 'ivImage2' and method 'onViewClicked'");
    target.ivImage2 = Utils.castView(view, R.id.ivImage2, "field 'ivImage2'", ImageView.class);
    ivImage2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImage3, "field 'ivImage3' and method 'onViewClicked'");
    target.ivImage3 = Utils.castView(view, R.id.ivImage3, "field 'ivImage3'", ImageView.class);
    ivImage3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImage4, "field 'ivImage4' and method 'onViewClicked'");
    target.ivImage4 = Utils.castView(view, R.id.ivImage4, "field 'ivImage4'", ImageView.class);
    ivImage4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImage5, "field 'ivImage5' and method 'onViewClicked'");
    target.ivImage5 = Utils.castView(view, R.id.ivImage5, "field 'ivImage5'", ImageView.class);
    ivImage5ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImage6, "field 'ivImage6' and method 'onViewClicked'");
    target.ivImage6 = Utils.castView(view, R.id.ivImage6, "field 'ivImage6'", ImageView.class);
    ivImage6ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmViewRef = view;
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
    ShenFenRenZhengActivity target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means it no longer holds the views after unbinding.
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.ivImage4 = null;
    target.ivImage5 = null;
    target.ivImage6 = null;
    target.tvConfirm = null;

    // The listener is removed before the reference is dropped, which breaks the link from the view
    // back to the activity through the anonymous callback.
    ivImage1ViewRef.setOnClickListener(null);
    ivImage1ViewRef = null;
    ivImage2ViewRef.setOnClickListener(null);
    ivImage2ViewRef = null;
    ivImage3ViewRef.setOnClickListener(null);
    ivImage3ViewRef = null;
    ivImage4ViewRef.setOnClickListener(null);
    ivImage4ViewRef = null;
    ivImage5ViewRef.setOnClickListener(null);
    ivImage5ViewRef = null;
    ivImage6ViewRef.setOnClickListener(null);
    ivImage6ViewRef = null;
    tvConfirmViewRef.setOnClickListener(null);
    tvConfirmViewRef = null;
  }
}
