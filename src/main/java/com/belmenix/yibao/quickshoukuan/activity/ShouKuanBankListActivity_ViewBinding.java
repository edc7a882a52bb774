/*
 * Connects the activity's four bound view fields to views found by id, and clears them again on
 * unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type. The layout set in onCreate must therefore contain all four ids
 * before binding.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.belmenix.yibao.view.ErrorHintView;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class ShouKuanBankListActivity_ViewBinding implements Unbinder{
    private ShouKuanBankListActivity target;

    @UiThread
    public ShouKuanBankListActivity_ViewBinding(ShouKuanBankListActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShouKuanBankListActivity_ViewBinding(ShouKuanBankListActivity target, View view) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ehv = Utils.findRequiredViewAsType(view, R.id.ehv, "field 'ehv'", ErrorHintView.class);
        target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShouKuanBankListActivity target = this.target;
        // Unbinding works once; a second call throws because target was set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled fields let the activity's null checks skip delayed messages that arrive
        // afterwards.
        target.recyclerView = null;
        target.ehv = null;
        target.waveSwipeRefreshLayout = null;
        target.frameLayout = null;
    }
}
