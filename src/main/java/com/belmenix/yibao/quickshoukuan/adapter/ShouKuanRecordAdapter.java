/*
 * Renders one collection order per row: its creation time as full date-time text, a status word
 * chosen from the status code, and the amount prefixed with a yuan sign.
 */
package com.belmenix.yibao.quickshoukuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.quickshoukuan.bean.ShouKuanRecordBean;
import com.belmenix.yibao.utils.DateUtils;

import java.util.List;

/**
 * 收款记录列表（由SimpleListActivity按类名创建）
 */
public class ShouKuanRecordAdapter extends BaseQuickAdapter<ShouKuanRecordBean.ListBean, BaseViewHolder> {
    private Context context;

    public ShouKuanRecordAdapter(int layoutResId, List<ShouKuanRecordBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShouKuanRecordBean.ListBean item) {
        // add_time must be a decimal string of seconds; getCompleteTime multiplies it by 1000
        // before formatting in the device time zone.
        helper.setText(R.id.tvText1, DateUtils.getCompleteTime(Long.parseLong(item.getAdd_time())));
        // 状态同收款详情：1成功，2失败，其它未完成
        if ("1".equals(item.getStatus())) {
            helper.setText(R.id.tvText2, "成功");
        } else if ("2".equals(item.getStatus())) {
            helper.setText(R.id.tvText2, "失败");
        } else {
            helper.setText(R.id.tvText2, "未完成");
        }
        // The amount is shown as the server sent it, without rounding, e.g. "100.00" becomes
        // "¥100.00".
        helper.setText(R.id.tvText3, "¥" + item.getOrderamount());
    }
}
