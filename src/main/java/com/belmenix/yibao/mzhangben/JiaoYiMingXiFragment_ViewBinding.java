/*
 * Binds the fragment's six view fields from the inflated layout, and nulls them again on unbind.
 * ButterKnife.bind in onCreateView creates this binder, and onDestroyView calls unbind.
 */
package com.belmenix.yibao.mzhangben;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.belmenix.yibao.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class JiaoYiMingXiFragment_ViewBinding implements Unbinder {
    private JiaoYiMingXiFragment target;

    /**
     * Each findRequired call throws if its id is missing from source or the view has the wrong
     * type. So any missing view fails at bind time, not later.
     */
    @UiThread
    public JiaoYiMingXiFragment_ViewBinding(JiaoYiMingXiFragment target, View source) {
        this.target = target;

        target.viewTitle = Utils.findRequiredView(source, R.id.viewTitle, "field 'viewTitle'");
        target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
        target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JiaoYiMingXiFragment target = this.target;
        // A second unbind call throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled fields make the fragment's handler callbacks skip work after the view is
        // destroyed.
        target.viewTitle = null;
        target.ehv = null;
        target.waveSwipeRefreshLayout = null;
        target.checkBox = null;
        target.viewLine = null;
        target.recyclerView = null;
    }
}
