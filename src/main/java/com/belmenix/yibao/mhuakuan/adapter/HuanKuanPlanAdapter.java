/*
 * Fills each row of a plan listing with the total, the plan time, two staged amounts, the fee and
 * the repayment total. The branch on pipe type only changes how the two staged amounts are
 * labelled: first and second repayment for the YSB pipe, first and second consumption otherwise.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.bean.HuanKuanPlanLookBean;
import com.belmenix.yibao.utils.DateUtils;

import java.util.List;

public class HuanKuanPlanAdapter extends BaseQuickAdapter<HuanKuanPlanLookBean.ListBean, BaseViewHolder> {
    private Context context;

    public HuanKuanPlanAdapter(int layoutResId, List<HuanKuanPlanLookBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HuanKuanPlanLookBean.ListBean item) {
        // getPipeType must not be null. contains matches the constant anywhere in the string, so a
        // longer type value that includes it also takes this branch.
        if(item.getPipeType().contains(ConstantValues.PIPE_YSB)){
            helper.setText(R.id.tvText1, "计划总额:\t¥" + item.getMoney());
            // plan_time must be a decimal number string, because Long.parseLong throws
            // NumberFormatException on null or other text, and the bind then fails.
            helper.setText(R.id.tvText2, "计划时间:\t" + DateUtils.getCompleteTime(Long.parseLong(item.getPlan_time())));
            helper.setText(R.id.tvText3, "初次还款:\t¥" + item.getFirst_money());
            helper.setText(R.id.tvText4, "二次还款:\t¥" + item.getSecond_money());
            helper.setText(R.id.tvText5, "手续费用:\t¥" + item.getFee_money());
            helper.setText(R.id.tvText6, "还款总额:\t¥" + item.getRepayment_money());
        }else{
            helper.setText(R.id.tvText1, "计划总额:\t¥" + item.getMoney());
            helper.setText(R.id.tvText2, "计划时间:\t" + DateUtils.getCompleteTime(Long.parseLong(item.getPlan_time())));
            helper.setText(R.id.tvText3, "初次消费:\t¥" + item.getFirst_money());
            helper.setText(R.id.tvText4, "二次消费:\t¥" + item.getSecond_money());
            helper.setText(R.id.tvText5, "手续费用:\t¥" + item.getFee_money());
            helper.setText(R.id.tvText6, "还款总额:\t¥" + item.getRepayment_money());
        }

    }
}
