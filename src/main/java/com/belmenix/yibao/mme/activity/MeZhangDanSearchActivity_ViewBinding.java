/*
 * Connects MeZhangDanSearchActivity's seven view fields to the views with matching ids under a
 * root view. Five of those views also get a click listener that forwards to onViewClicked. It
 * keeps its own references to those five views so that unbind can detach their listeners as well
 * as null the activity's fields.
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

public class MeZhangDanSearchActivity_ViewBinding implements Unbinder {
    private MeZhangDanSearchActivity target;

    /**
     * These are kept only so unbind can remove the listeners; the activity's fields are nulled
     * separately.
     */
    private View tvRightView;
    private View llTypeView;
    private View tvStartTimeView;
    private View tvEndTimeView;
    private View ivDeleteView;

    @UiThread
    public MeZhangDanSearchActivity_ViewBinding(MeZhangDanSearchActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeZhangDanSearchActivity_ViewBinding(final MeZhangDanSearchActivity target, View source) {
        this.target = target;

        View view;
        // The view is found and cast in separate steps so that the raw view can be kept for its
        // listener. The error text names both the field and the click method.
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // handled the current one, so a double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvType and ivImage have no click handler, so they are looked up and cast in one step.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llType, "field 'llType' and method 'onViewClicked'");
        target.llType = Utils.castView(view, R.id.llType, "field 'llType'", LinearLayout.class);
        llTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        tvStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        tvEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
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
        MeZhangDanSearchActivity target = this.target;
        // The first unbind sets target to null, so calling it again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvRight = null;
        target.tvType = null;
        target.ivImage = null;
        target.llType = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.ivDelete = null;

        // Removing the listeners drops the anonymous listeners, which each hold the activity
        // through the captured target.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        llTypeView.setOnClickListener(null);
        llTypeView = null;
        tvStartTimeView.setOnClickListener(null);
        tvStartTimeView = null;
        tvEndTimeView.setOnClickListener(null);
        tvEndTimeView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
    }
}
