/*
 * Binds each collection channel row to the list item layout by showing the channel name and its
 * description. It registers the pay-now button as a child click, so the hosting screen's
 * item-child click listener receives the tap with the row position.
 */
package com.belmenix.yibao.quickshoukuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.quickshoukuan.bean.ShouKuanPipeBean;

import java.util.List;

/**
 * 收款通道列表
 */
public class ShouKuanPipeAdapter extends BaseQuickAdapter<ShouKuanPipeBean.InfoBean.ListBean, BaseViewHolder> {
    private Context context;

    public ShouKuanPipeAdapter(int layoutResId, List<ShouKuanPipeBean.InfoBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShouKuanPipeBean.InfoBean.ListBean item) {
        helper.setText(R.id.pipe_name_tv, item.getName());
        helper.setText(R.id.pipe_decribe_tv, item.getDescribe());
        helper.addOnClickListener(R.id.pay_now_tv);
    }
}
