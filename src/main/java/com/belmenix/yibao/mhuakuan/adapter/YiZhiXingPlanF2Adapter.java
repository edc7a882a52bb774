/*
 * Binds Object items into rows from layoutResId with an empty convert, so every row displays the
 * layout's default content and the item value never reaches a view.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class YiZhiXingPlanF2Adapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private Context context;

    public YiZhiXingPlanF2Adapter(int layoutResId, List<Object> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
