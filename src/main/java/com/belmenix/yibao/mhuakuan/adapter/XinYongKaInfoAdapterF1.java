/*
 * Shows consumption records. Each row gets a time formatted from a numeric string, the amount with
 * ¥, the fixed label 普消, and a status text chosen from the item's status code.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.bean.XinYongKaInfoBeanF1;
import com.belmenix.yibao.utils.DateUtils;

import java.util.List;

public class XinYongKaInfoAdapterF1 extends BaseQuickAdapter<XinYongKaInfoBeanF1.ListBean, BaseViewHolder> {
    private Context context;

    public XinYongKaInfoAdapterF1(int layoutResId, List<XinYongKaInfoBeanF1.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, XinYongKaInfoBeanF1.ListBean item) {
        // online must hold a number that Long.parseLong accepts; otherwise NumberFormatException
        // is thrown while the row is bound.
        helper.setText(R.id.tvTime, DateUtils.getCompleteTime(Long.parseLong(item.getOnline())));
        helper.setText(R.id.tvMoney, "¥" + item.getMoney());
        helper.setText(R.id.tvStatue1, "普消");
        // The constant is the receiver of equals, so a null status matches no branch instead of
        // throwing. Codes 0 to 3 read as not run, processing, succeeded and failed.
        if ("0".equals(item.getStatus())) {
            helper.setText(R.id.tvStatue2, "未执行");
        } else if ("1".equals(item.getStatus())) {
            helper.setText(R.id.tvStatue2, "处理中");
        } else if ("2".equals(item.getStatus())) {
            helper.setText(R.id.tvStatue2, "处理成功");
        } else if ("3".equals(item.getStatus())) {
            helper.setText(R.id.tvStatue2, "处理失败");
        }
    }
}
