/*
 * Renders records as rows with a formatted time, a status label chosen from the status code, the
 * amount prefixed with ¥, and an info line that is shown only when deal_info has text.
 */
package com.belmenix.yibao.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mme.bean.TiXianJiLuBean;
import com.belmenix.yibao.utils.DateUtils;

import java.util.List;

public class TiXianJiLuAdapter extends BaseQuickAdapter<TiXianJiLuBean.ListBean,BaseViewHolder> {
    private Context context;
    public TiXianJiLuAdapter(int layoutResId, List<TiXianJiLuBean.ListBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TiXianJiLuBean.ListBean item) {
        helper.setText(R.id.tvText1, DateUtils.getCompleteTime(Long.parseLong(item.getTime())));
        // Only "0" and "1" have their own labels; every other status, including null or an unknown
        // code, shows the third label.
        if ("0".equals(item.getStatus())){
            helper.setText(R.id.tvText2,"处理中");
        }else if ("1".equals(item.getStatus())){
            helper.setText(R.id.tvText2,"成功");
        }else {
            helper.setText(R.id.tvText2,"失败");
        }
        // The money string is appended unchanged, so "12.50" shows as "¥12.50" with no rounding or
        // formatting.
        helper.setText(R.id.tvText3,"¥"+item.getMoney());
        if (item.getDeal_info() != null&&!item.getDeal_info().isEmpty()){
            helper.setText(R.id.tvText4,item.getDeal_info());
            // recycled holders may have hidden this view for an earlier item
            helper.setVisible(R.id.tvText4,true);
        }else {
            // Hiding leaves the view's old text in place; the next item that has info overwrites
            // that text before making the view visible again.
            helper.setVisible(R.id.tvText4,false);
        }
    }
}
