/*
 * Binds the views of a HomeFragment layout to the fragment's fields and wires its click handling,
 * then undoes both in unbind. The constructor looks up each view by id inside source and casts it
 * to the field's type. Three of the views (ivMessage, ivSaoMa, llNotify) get a debounced listener
 * that passes the clicked view to target.onViewClicked, so the fragment tells them apart by view.
 * Those three views are also kept here so unbind can detach their listeners. unbind may run only
 * once; afterwards the target and every bound field are null.
 */
package com.belmenix.yibao.mhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;
import com.belmenix.yibao.view.ErrorHintView;
import com.belmenix.yibao.view.MarqueeTextView;
import com.youth.banner.Banner;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null here means the bindings were already cleared.
     */
    private HomeFragment target;
    /**
     * The clickable views are kept separately from the fragment's fields, because unbind clears
     * those fields and still has to detach the listeners.
     */
    private View ivMessageClickView;
    private View ivSaoMaClickView;
    private View llNotifyClickView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.marqueeTextView = Utils.findRequiredViewAsType(source, R.id.marqueeTextView, "field 'marqueeTextView'", MarqueeTextView.class);
        target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
        View view;
        // Looked up as a plain View first, so that the same instance can be cast for the field and
        // also remembered for listener removal.
        view = Utils.findRequiredView(source, R.id.ivMessage, "field 'ivMessage' and method 'onViewClicked'");
        target.ivMessage = Utils.castView(view, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
        ivMessageClickView = view;
        // The listener is debounced, so quick repeated taps do not each reach the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All three clickable views share this one handler, which receives the tapped
                // view.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSaoMa, "field 'ivSaoMa' and method 'onViewClicked'");
        target.ivSaoMa = Utils.castView(view, R.id.ivSaoMa, "field 'ivSaoMa'", ImageView.class);
        ivSaoMaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.llNotify, "field 'llNotify' and method 'onViewClicked'");
        target.llNotify = Utils.castView(view, R.id.llNotify, "field 'llNotify'", LinearLayout.class);
        llNotifyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a plain View, so no cast is done and any view type with this id is accepted.
        target.viewMessage = Utils.findRequiredView(source, R.id.viewMessage, "field 'viewMessage'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind call fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are, so the cleared state is already set
        // while the rest of the teardown runs.
        this.target = null;

        target.banner = null;
        target.marqueeTextView = null;
        target.waveSwipeRefreshLayout = null;
        target.ivMessage = null;
        target.ivSaoMa = null;
        target.ehv = null;
        target.recyclerView = null;
        target.llNotify = null;
        target.viewMessage = null;

        // Removing the listeners drops the anonymous listeners, which still reference the fragment
        // through target.
        ivMessageClickView.setOnClickListener(null);
        ivMessageClickView = null;
        ivSaoMaClickView.setOnClickListener(null);
        ivSaoMaClickView = null;
        llNotifyClickView.setOnClickListener(null);
        llNotifyClickView = null;
    }
}
