/*
 * Binds each article entry to a row showing only its title and its time, formatted by
 * DateUtils.getCompleteTime from a numeric string.
 */
package com.belmenix.yibao.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mme.bean.MessageBeanF2;
import com.belmenix.yibao.utils.DateUtils;

import java.util.List;

public class MessageAdapterF2 extends BaseQuickAdapter<MessageBeanF2.ArticleBean, BaseViewHolder> {
    private Context context;
    public MessageAdapterF2(int layoutResId, List<MessageBeanF2.ArticleBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBeanF2.ArticleBean item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        // Long.parseLong throws NumberFormatException if time is null, empty or not a whole
        // number, so the string must hold digits only.
        helper.setText(R.id.tvTime,DateUtils.getCompleteTime(Long.parseLong(item.getTime())));
    }
}
