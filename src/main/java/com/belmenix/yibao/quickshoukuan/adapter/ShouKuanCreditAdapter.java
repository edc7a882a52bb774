/*
 * Binds each saved credit card row to the list item layout by putting its bank name and card
 * number into two text views. It also registers the unbind button as a child click, so the hosting
 * screen's item-child click listener gets the tap with the row position.
 */
package com.belmenix.yibao.quickshoukuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.quickshoukuan.bean.ShouKuanCreditListBean;

import java.util.List;

/**
 * 收款信用卡列表
 */
public class ShouKuanCreditAdapter extends BaseQuickAdapter<ShouKuanCreditListBean.ListBean, BaseViewHolder> {
    private Context context;

    public ShouKuanCreditAdapter(int layoutResId, List<ShouKuanCreditListBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShouKuanCreditListBean.ListBean item) {
        helper.setText(R.id.tvBankName, item.getBank_name());
        helper.setText(R.id.tvBanksNumber, item.getBank_num());
        helper.addOnClickListener(R.id.unbind_card_tv);
    }
}
