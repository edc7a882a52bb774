/*
 * Connects UpdateXinYongKaActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's matching field. It also attaches click listeners to the four
 * clickable views, and each listener forwards to onViewClicked. unbind reverses this once by
 * nulling the fields and removing the listeners, and a second call throws.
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

public class UpdateXinYongKaActivity_ViewBinding implements Unbinder {
  private UpdateXinYongKaActivity target;

  private View etTimeView;
  private View llZhangDanRiView;
  private View llHuanKuanRiView;
  private View tvConfirmView;

  @UiThread
  public UpdateXinYongKaActivity_ViewBinding(UpdateXinYongKaActivity target) {
    // The single-argument form binds against the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateXinYongKaActivity_ViewBinding(final UpdateXinYongKaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and puts
    // the quoted description in the message.
    target.tvBanksNumber = Utils.findRequiredViewAsType(source, R.id.tvBanksNumber, "field 'tvBanksNumber'", TextView.class);
    target.etCVN2 = Utils.findRequiredViewAsType(source, R.id.etCVN2, "field 'etCVN2'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.etTime, "field 'etTime' and method 'onViewClicked'");
    target.etTime = Utils.castView(view, R.id.etTime, "field 'etTime'", TextView.class);
    // The view is kept so unbind can remove its listener later.
    etTimeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhangDanRi = Utils.findRequiredViewAsType(source, R.id.tvZhangDanRi, "field 'tvZhangDanRi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llZhangDanRi, "field 'llZhangDanRi' and method 'onViewClicked'");
    target.llZhangDanRi = Utils.castView(view, R.id.llZhangDanRi, "field 'llZhangDanRi'", LinearLayout.class);
    llZhangDanRiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHuanKuanRi = Utils.findRequiredViewAsType(source, R.id.tvHuanKuanRi, "field 'tvHuanKuanRi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llHuanKuanRi, "field 'llHuanKuanRi' and method 'onViewClicked'");
    target.llHuanKuanRi = Utils.castView(view, R.id.llHuanKuanRi, "field 'llHuanKuanRi'", LinearLayout.class);
    llHuanKuanRiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the activity's submit button; each popup layout looks up its own tvConfirm
    // separately in its inflated view.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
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
    UpdateXinYongKaActivity target = this.target;
    // Clearing target first makes a repeated unbind fail immediately instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBanksNumber = null;
    target.etCVN2 = null;
    target.etTime = null;
    target.tvZhangDanRi = null;
    target.llZhangDanRi = null;
    target.tvHuanKuanRi = null;
    target.llHuanKuanRi = null;
    target.tvConfirm = null;

    // The listeners are removed so the views stop holding references back to the activity.
    etTimeView.setOnClickListener(null);
    etTimeView = null;
    llZhangDanRiView.setOnClickListener(null);
    llZhangDanRiView = null;
    llHuanKuanRiView.setOnClickListener(null);
    llHuanKuanRiView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
