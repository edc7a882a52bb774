/*
 * Binds one row per repayment card from the list bean. The bank name and card number are shown
 * unchanged, the statement and repayment days get the day suffix 号, and the amount gets 元.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.bean.HuanKuanBean;

import java.util.List;

public class HuanKuanAdapter extends BaseQuickAdapter<HuanKuanBean.ListBean, BaseViewHolder> {
    private Context context;

    public HuanKuanAdapter(int layoutResId, List<HuanKuanBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HuanKuanBean.ListBean item) {
        helper.setText(R.id.tvBankName, item.getBank_name());
        helper.setText(R.id.tvBanksNumber, item.getBank_num());
        helper.setText(R.id.tvText1, item.getStatement_date() + "号");
        helper.setText(R.id.tvText2, item.getRepayment_date() + "号");
        helper.setText(R.id.tvText3, item.getMoney() + "元");
        // Registers tvName as a child view. The library reports its taps, with the row position,
        // to the adapter's item-child click listener, so the screen can tell which card's tvName
        // was tapped.
        helper.addOnClickListener(R.id.tvName);

    }
}
