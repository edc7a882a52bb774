/*
 * BaseQuickAdapter subclass for rows of BaoXianBean.ContentBean.InfoBean, which inflates
 * layoutResId for each item; the context is stored for binding code, and convert currently sets no
 * view content from the item.
 */
package com.belmenix.yibao.mhome.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.mhome.bean.BaoXianBean;

import java.util.List;

public class BaoXianAdapter extends BaseQuickAdapter<BaoXianBean.ContentBean.InfoBean, BaseViewHolder> {
    private Context context;
    public BaoXianAdapter(int layoutResId, List<BaoXianBean.ContentBean.InfoBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    /**
     * BaseQuickAdapter calls this for each row that comes into view, with that row's holder and
     * item.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaoXianBean.ContentBean.InfoBean item) {
    }
}
