/*
 * Fills a preview row of a repayment plan. The repayment amount and time, the fee and the
 * consumption amount are always set. Up to three consumption amounts sit in two blocks, and each
 * block is shown or hidden per item.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.bean.LuoDIPreviewBean;

import java.util.List;

public class HuanKuanLuoDiAdapter extends BaseQuickAdapter<LuoDIPreviewBean.ListBean, BaseViewHolder> {
    private Context context;

    public HuanKuanLuoDiAdapter(int layoutResId, List<LuoDIPreviewBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LuoDIPreviewBean.ListBean item) {
        helper.setText(R.id.tvText1, "还款金额:\t¥" + item.getRepayment_money());
        helper.setText(R.id.tvText2, "计划时间:\t" + item.getRepayment_time());
        // The first block appears only when a first amount exists. Its second line is set to empty
        // when there is no second amount, so it does not keep text from the row this view showed
        // before.
        if(item.getFirst_money()!=null){
            helper.getView(R.id.xiaofei_ll1).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvText3, "初次消费:\t¥" + item.getFirst_money());
            if(item.getSecond_money()!=null){
                helper.setText(R.id.tvText4, "二次消费:\t¥" + item.getSecond_money());
            }else{
                helper.setText(R.id.tvText4, "");
            }
        }else{
            helper.getView(R.id.xiaofei_ll1).setVisibility(View.GONE);
        }

        // The third amount has its own block, checked apart from the first, so a row can show the
        // third amount while the first block is hidden.
        if(item.getThree_money()!=null){
            helper.getView(R.id.xiaofei_ll2).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvText7, "三次消费:\t¥" + item.getThree_money());
        }else{
            helper.getView(R.id.xiaofei_ll2).setVisibility(View.GONE);
        }
        helper.setText(R.id.tvText5, "手续费用:\t¥" + item.getFee_money());
        helper.setText(R.id.tvText6, "消费金额:\t¥" + item.getMoney());

    }
}
