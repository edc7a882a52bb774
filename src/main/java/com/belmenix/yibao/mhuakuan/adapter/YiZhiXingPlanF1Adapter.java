/*
 * Adapter over a list of plain Objects whose convert writes nothing, so each row shows its layout
 * exactly as inflated from layoutResId, never touched by its item.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class YiZhiXingPlanF1Adapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private Context context;

    public YiZhiXingPlanF1Adapter(int layoutResId, List<Object> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {

    }
}
