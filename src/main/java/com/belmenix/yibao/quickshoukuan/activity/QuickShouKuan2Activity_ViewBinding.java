/*
 * Looks up views by id in a QuickShouKuan2Activity layout, stores them in the activity's fields,
 * and sends clicks on four of them to the activity's onViewClicked. unbind later undoes all of
 * this. The two-argument constructor does every lookup under the given root view, and the
 * one-argument constructor passes the window's decor view as that root. The four clickable views
 * are also kept in fields of this binder, so unbind can detach their listeners after the
 * activity's own fields are cleared. unbind works once per binder; after it, the cleared target
 * makes any further call fail.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class QuickShouKuan2Activity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so a null value means the bindings are already
     * gone.
     */
    private QuickShouKuan2Activity target;

    /**
     * These fields are the binder's own references to the four views that got click listeners;
     * unbind needs them because it nulls the activity's fields first.
     */
    private View view2131230894;
    private View view2131230893;
    private View view2131230953;
    private View view2131231208;

    @UiThread
    public QuickShouKuan2Activity_ViewBinding(QuickShouKuan2Activity target) {
        // Searching from the decor view covers the whole window, so the activity's content view
        // must already be set, or the required lookups below will fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickShouKuan2Activity_ViewBinding(final QuickShouKuan2Activity target, View source) {
        this.target = target;

        // Reused for each clickable view, holding it across lookup, cast, storage and listener
        // registration.
        View view;
        // Each required lookup throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tvLimit, "field 'tvLimit'", TextView.class);
        target.tvMyfee = Utils.findRequiredViewAsType(source, R.id.tvMyfee, "field 'tvMyfee'", TextView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
        target.tvIDCrad = Utils.findRequiredViewAsType(source, R.id.tvIDCrad, "field 'tvIDCrad'", TextView.class);
        target.etBanksNumber = Utils.findRequiredViewAsType(source, R.id.etBanksNumber, "field 'etBanksNumber'", EditText.class);
        // Lookup and cast are split here so the raw View can be kept in a binder field and given a
        // listener; the message also names onViewClicked for the error case.
        view = Utils.findRequiredView(source, R.id.idebankcard_ib, "field 'idebankcardIb' and method 'onViewClicked'");
        target.idebankcardIb = Utils.castView(view, R.id.idebankcard_ib, "field 'idebankcardIb'", ImageButton.class);
        view2131230894 = view;
        // Debouncing listeners drop rapid repeat clicks, and the clicked view is passed on, so
        // onViewClicked must tell the four sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etPhoneCredit = Utils.findRequiredViewAsType(source, R.id.etPhone_credit, "field 'etPhoneCredit'", EditText.class);
        target.etBanksNumberCX = Utils.findRequiredViewAsType(source, R.id.etBanksNumberCX, "field 'etBanksNumberCX'", EditText.class);
        view = Utils.findRequiredView(source, R.id.idebankcardCX_ib, "field 'idebankcardCXIb' and method 'onViewClicked'");
        target.idebankcardCXIb = Utils.castView(view, R.id.idebankcardCX_ib, "field 'idebankcardCXIb'", ImageButton.class);
        view2131230893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llBankName, "field 'llBankName' and method 'onViewClicked'");
        target.llBankName = Utils.castView(view, R.id.llBankName, "field 'llBankName'", LinearLayout.class);
        view2131230953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining views, apart from tvConfirm, are only stored; the code, code-request and
        // phone fields get no listener here.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        view2131231208 = view;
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
        QuickShouKuan2Activity target = this.target;
        // A second unbind, or one after the target was cleared, fails here instead of touching
        // null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binder no longer holds the activity even if a later
        // step throws.
        this.target = null;

        target.ivLeft = null;
        target.tvLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.etMoney = null;
        target.tvLimit = null;
        target.tvMyfee = null;
        target.tvRealName = null;
        target.tvIDCrad = null;
        target.etBanksNumber = null;
        target.idebankcardIb = null;
        target.etPhoneCredit = null;
        target.etBanksNumberCX = null;
        target.idebankcardCXIb = null;
        target.tvBankName = null;
        target.llBankName = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.tvConfirm = null;

        // Removing each listener drops the anonymous listeners, which capture target, so the views
        // no longer keep the activity reachable.
        view2131230894.setOnClickListener(null);
        view2131230894 = null;
        view2131230893.setOnClickListener(null);
        view2131230893 = null;
        view2131230953.setOnClickListener(null);
        view2131230953 = null;
        view2131231208.setOnClickListener(null);
        view2131231208 = null;
    }
}
