/*
 * Binds each debit card in the collection list to a row that shows its bank name and number. The
 * unbind view's taps are reported through the adapter's item-child click listener, which the
 * screen using this adapter must handle.
 */
package com.belmenix.yibao.quickshoukuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.quickshoukuan.bean.ShouKuanBankBean;

import java.util.List;

/**
 * 收款储蓄卡列表
 */
public class ShouKuanBankAdapter extends BaseQuickAdapter<ShouKuanBankBean.ListBean, BaseViewHolder> {
    private Context context;

    public ShouKuanBankAdapter(int layoutResId, List<ShouKuanBankBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShouKuanBankBean.ListBean item) {
        helper.setText(R.id.tvBankName, item.getBank_name());
        helper.setText(R.id.tvBanksNumber, item.getBank_num());
        // Registering the child lets the list screen tell an unbind tap apart from a tap on the
        // row itself.
        helper.addOnClickListener(R.id.unbind_card_tv);
    }
}
