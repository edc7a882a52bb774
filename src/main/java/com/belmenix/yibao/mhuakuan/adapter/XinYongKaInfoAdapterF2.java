/*
 * Shows repayment records. Each row gets the repayment time formatted from a numeric string, the
 * amount with ¥, the fixed label 壹保还款, and a status text from the item's status code.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.bean.XinYongKaInfoBeanF2;
import com.belmenix.yibao.utils.DateUtils;

import java.util.List;

public class XinYongKaInfoAdapterF2 extends BaseQuickAdapter<XinYongKaInfoBeanF2.ListBean, BaseViewHolder> {
    private Context context;

    public XinYongKaInfoAdapterF2(int layoutResId, List<XinYongKaInfoBeanF2.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, XinYongKaInfoBeanF2.ListBean item) {
        // repayment_time must parse with Long.parseLong; a null or non-numeric value throws
        // NumberFormatException during the bind.
        helper.setText(R.id.tvTime, DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
        helper.setText(R.id.tvMoney, "¥" + item.getMoney());
        helper.setText(R.id.tvStatue1, "壹保还款");
        // Only status values "0" to "2" are mapped. Any other value, including null, clears
        // tvStatue2, so a recycled row does not keep the previous item's status.
        if ("0".equals(item.getStatus())) {
            // Codes 0, 1 and 2 read in order as not run, waiting for consumption and completed.
            helper.setText(R.id.tvStatue2, "未执行");
        } else if ("1".equals(item.getStatus())) {
            helper.setText(R.id.tvStatue2, "待消费");
        } else if ("2".equals(item.getStatus())) {
            helper.setText(R.id.tvStatue2, "已完成");
        } else {
            helper.setText(R.id.tvStatue2, "");
        }
    }
}
