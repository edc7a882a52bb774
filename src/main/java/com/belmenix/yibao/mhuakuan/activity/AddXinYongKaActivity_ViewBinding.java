/*
 * Connects an activity's views and click handling to its layout for a credit card entry screen.
 * The constructor looks up each required view by id, checks its widget type and stores it in the
 * activity's matching field. For seven clickable views it also installs a debouncing listener that
 * forwards the click to the activity's single onViewClicked(View) handler. Those clickable views
 * are kept in this object so that unbind can detach their listeners later. unbind may run only
 * once: it clears the activity's fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class AddXinYongKaActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, held until unbind; null means the bindings are cleared, which is how
     * unbind detects a repeated call.
     */
    private AddXinYongKaActivity target;

    /**
     * The clickable views are kept apart from the activity's fields so unbind can still remove
     * their listeners after nulling those fields.
     */
    private View llTimeClickView;
    private View llBankNameClickView;
    private View llZhangDanRiClickView;
    private View llHuanKuanRiClickView;
    private View tvGetCodeClickView;
    private View tvConfirmClickView;
    private View idebankcardIbClickView;

    @UiThread
    public AddXinYongKaActivity_ViewBinding(AddXinYongKaActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up anywhere in
        // the activity's window; the content view must already be set or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddXinYongKaActivity_ViewBinding(final AddXinYongKaActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted description names the field in that error message.
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
        target.tvIDCrad = Utils.findRequiredViewAsType(source, R.id.tvIDCrad, "field 'tvIDCrad'", TextView.class);
        target.etBanksNumber = Utils.findRequiredViewAsType(source, R.id.etBanksNumber, "field 'etBanksNumber'", EditText.class);
        target.etCVN2 = Utils.findRequiredViewAsType(source, R.id.etCVN2, "field 'etCVN2'", EditText.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        View view;
        // Clickable views are fetched once as a plain View and then type-checked with castView, so
        // the activity's field and the listener's view are the same object.
        view = Utils.findRequiredView(source, R.id.llTime, "field 'llTime' and method 'onViewClicked'");
        target.llTime = Utils.castView(view, R.id.llTime, "field 'llTime'", LinearLayout.class);
        llTimeClickView = view;
        // The debouncing listener ignores a click that follows too closely on one already
        // dispatched, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same method, so the activity must tell the views apart
                // by their id.
                target.onViewClicked(p0);
            }
        });
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llBankName, "field 'llBankName' and method 'onViewClicked'");
        target.llBankName = Utils.castView(view, R.id.llBankName, "field 'llBankName'", LinearLayout.class);
        llBankNameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvZhangDanRi = Utils.findRequiredViewAsType(source, R.id.tvZhangDanRi, "field 'tvZhangDanRi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llZhangDanRi, "field 'llZhangDanRi' and method 'onViewClicked'");
        target.llZhangDanRi = Utils.castView(view, R.id.llZhangDanRi, "field 'llZhangDanRi'", LinearLayout.class);
        llZhangDanRiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHuanKuanRi = Utils.findRequiredViewAsType(source, R.id.tvHuanKuanRi, "field 'tvHuanKuanRi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llHuanKuanRi, "field 'llHuanKuanRi' and method 'onViewClicked'");
        target.llHuanKuanRi = Utils.castView(view, R.id.llHuanKuanRi, "field 'llHuanKuanRi'", LinearLayout.class);
        llHuanKuanRiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        tvGetCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        tvConfirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The lookup uses the layout id idebankcard_ib, while the field and the error text use the
        // name idebankcardIb.
        view = Utils.findRequiredView(source, R.id.idebankcard_ib, "field 'idebankcardIb' and method 'onViewClicked'");
        target.idebankcardIb = Utils.castView(view, R.id.idebankcard_ib, "field 'idebankcardIb'", ImageButton.class);
        idebankcardIbClickView = view;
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
        // The target is copied to a local before the field is nulled, so the rest of the method
        // can still reach the activity to clear it.
        AddXinYongKaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity's view fields read as null, so any later use of them from the
        // activity must check for null.
        target.tvRealName = null;
        target.tvIDCrad = null;
        target.etBanksNumber = null;
        target.etCVN2 = null;
        target.tvTime = null;
        target.llTime = null;
        target.tvBankName = null;
        target.llBankName = null;
        target.tvZhangDanRi = null;
        target.llZhangDanRi = null;
        target.tvHuanKuanRi = null;
        target.llHuanKuanRi = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.tvConfirm = null;
        target.idebankcardIb = null;

        // Removing each listener drops its reference to the activity, and clicks arriving after
        // unbind do nothing.
        llTimeClickView.setOnClickListener(null);
        llTimeClickView = null;
        llBankNameClickView.setOnClickListener(null);
        llBankNameClickView = null;
        llZhangDanRiClickView.setOnClickListener(null);
        llZhangDanRiClickView = null;
        llHuanKuanRiClickView.setOnClickListener(null);
        llHuanKuanRiClickView = null;
        tvGetCodeClickView.setOnClickListener(null);
        tvGetCodeClickView = null;
        tvConfirmClickView.setOnClickListener(null);
        tvConfirmClickView = null;
        idebankcardIbClickView.setOnClickListener(null);
        idebankcardIbClickView = null;
    }
}
