/*
 * Wires PipeSelectActivity's sixteen bound views and four row click handlers from a root view.
 * Each of the four row layouts is found as a required view, cast to LinearLayout, stored in its
 * own field and given a debouncing listener. That listener forwards to onViewClicked, which tells
 * the rows apart by view id. unbind nulls every bound field on the activity, removes the four
 * listeners, and throws if it is called a second time.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class PipeSelectActivity_ViewBinding implements Unbinder {
  private PipeSelectActivity target;

  /**
   * These are kept separately from the activity's fields so unbind can still detach the listeners
   * after those fields are nulled.
   */
  private View llPipe1ClickView;
  private View llPipe2ClickView;
  private View llPipe3ClickView;
  private View llPipe4ClickView;

  @UiThread
  public PipeSelectActivity_ViewBinding(PipeSelectActivity target) {
    // The window's decor view is the lookup root, so this constructor must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PipeSelectActivity_ViewBinding(final PipeSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the view up by id and casts it, failing with the quoted field
    // name if the view is missing or of another type.
    target.pipe1NameTv = Utils.findRequiredViewAsType(source, R.id.pipe1_name_tv, "field 'pipe1NameTv'", TextView.class);
    target.pipe1DecribeTv = Utils.findRequiredViewAsType(source, R.id.pipe1_decribe_tv, "field 'pipe1DecribeTv'", TextView.class);
    // Clickable rows use findRequiredView followed by castView, so the uncast View is on hand to
    // store for unbind and to receive the listener.
    view = Utils.findRequiredView(source, R.id.ll_pipe1, "field 'llPipe1' and method 'onViewClicked'");
    target.llPipe1 = Utils.castView(view, R.id.ll_pipe1, "field 'llPipe1'", LinearLayout.class);
    llPipe1ClickView = view;
    // DebouncingOnClickListener ignores a click that arrives too quickly after a previous one, so
    // a fast double tap on a row opens the next page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pipe2NameTv = Utils.findRequiredViewAsType(source, R.id.pipe2_name_tv, "field 'pipe2NameTv'", TextView.class);
    target.pipe2DecribeTv = Utils.findRequiredViewAsType(source, R.id.pipe2_decribe_tv, "field 'pipe2DecribeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pipe2, "field 'llPipe2' and method 'onViewClicked'");
    target.llPipe2 = Utils.castView(view, R.id.ll_pipe2, "field 'llPipe2'", LinearLayout.class);
    llPipe2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pipe3NameTv = Utils.findRequiredViewAsType(source, R.id.pipe3_name_tv, "field 'pipe3NameTv'", TextView.class);
    target.pipe3DecribeTv = Utils.findRequiredViewAsType(source, R.id.pipe3_decribe_tv, "field 'pipe3DecribeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pipe3, "field 'llPipe3' and method 'onViewClicked'");
    target.llPipe3 = Utils.castView(view, R.id.ll_pipe3, "field 'llPipe3'", LinearLayout.class);
    llPipe3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three state views are only bound, with no click handling attached; the name and
    // description views for rows 1 to 3 were bound earlier and row 4's follow.
    target.pipe1StateTv = Utils.findRequiredViewAsType(source, R.id.pipe1_state_tv, "field 'pipe1StateTv'", TextView.class);
    target.pipe2StateTv = Utils.findRequiredViewAsType(source, R.id.pipe2_state_tv, "field 'pipe2StateTv'", TextView.class);
    target.pipe3StateTv = Utils.findRequiredViewAsType(source, R.id.pipe3_state_tv, "field 'pipe3StateTv'", TextView.class);
    target.pipe4NameTv = Utils.findRequiredViewAsType(source, R.id.pipe4_name_tv, "field 'pipe4NameTv'", TextView.class);
    target.pipe4StateTv = Utils.findRequiredViewAsType(source, R.id.pipe4_state_tv, "field 'pipe4StateTv'", TextView.class);
    target.pipe4DecribeTv = Utils.findRequiredViewAsType(source, R.id.pipe4_decribe_tv, "field 'pipe4DecribeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pipe4, "field 'llPipe4' and method 'onViewClicked'");
    target.llPipe4 = Utils.castView(view, R.id.ll_pipe4, "field 'llPipe4'", LinearLayout.class);
    llPipe4ClickView = view;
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
    PipeSelectActivity target = this.target;
    // target is set to null right after this check, so a repeated unbind fails here instead of
    // writing to an activity that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pipe1NameTv = null;
    target.pipe1DecribeTv = null;
    target.llPipe1 = null;
    target.pipe2NameTv = null;
    target.pipe2DecribeTv = null;
    target.llPipe2 = null;
    target.pipe3NameTv = null;
    target.pipe3DecribeTv = null;
    target.llPipe3 = null;
    target.pipe1StateTv = null;
    target.pipe2StateTv = null;
    target.pipe3StateTv = null;
    target.pipe4NameTv = null;
    target.pipe4StateTv = null;
    target.pipe4DecribeTv = null;
    target.llPipe4 = null;

    // Each listener is removed before its stored view reference is dropped, so the binding keeps
    // no views once unbind returns.
    llPipe1ClickView.setOnClickListener(null);
    llPipe1ClickView = null;
    llPipe2ClickView.setOnClickListener(null);
    llPipe2ClickView = null;
    llPipe3ClickView.setOnClickListener(null);
    llPipe3ClickView = null;
    llPipe4ClickView.setOnClickListener(null);
    llPipe4ClickView = null;
  }
}
