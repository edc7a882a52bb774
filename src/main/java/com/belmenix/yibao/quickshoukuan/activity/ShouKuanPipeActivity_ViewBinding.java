/*
 * Connects ShouKuanPipeActivity's eight view fields to its layout and wires the right title button
 * to onViewClicked. Each lookup assigns directly into the activity's fields. unbind nulls those
 * fields, detaches the click listener and drops the target, and it can run only once.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.belmenix.yibao.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class ShouKuanPipeActivity_ViewBinding implements Unbinder {
  private ShouKuanPipeActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was attached to.
   */
  private View view2131231258;

  @UiThread
  public ShouKuanPipeActivity_ViewBinding(ShouKuanPipeActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouKuanPipeActivity_ViewBinding(final ShouKuanPipeActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    // tvRight is first fetched as a plain View because the same reference is needed both for the
    // cast field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    view2131231258 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, which guards onViewClicked against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
    target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouKuanPipeActivity target = this.target;
    // Throws on a second call, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.ehv = null;
    target.waveSwipeRefreshLayout = null;

    // Clearing the listener also removes the view's reference back to the activity, which the
    // anonymous listener holds through target.
    view2131231258.setOnClickListener(null);
    view2131231258 = null;
  }
}
