/*
 * Binds message entries to rows with a title, a formatted time and the content, and shows the
 * marker view only when the item's read field equals "0".
 */
package com.belmenix.yibao.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mme.bean.MessageBeanF1;
import com.belmenix.yibao.utils.DateUtils;

import java.util.List;

public class MessageAdapterF1 extends BaseQuickAdapter<MessageBeanF1.ListBean, BaseViewHolder> {
    private Context context;
    public MessageAdapterF1(int layoutResId, List<MessageBeanF1.ListBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBeanF1.ListBean item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        // time must be a numeric string; a null or non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        helper.setText(R.id.tvTime, DateUtils.getCompleteTime(Long.parseLong(item.getTime())));
        helper.setText(R.id.tvInfo,item.getContent());
        // Both branches set visibility, so a recycled row never keeps the marker from an earlier
        // item; any other read value, null included, hides it.
        if ("0".equals(item.getRead())){
            helper.setVisible(R.id.view,true);
        }else {
            helper.setVisible(R.id.view,false);
        }
    }
}
