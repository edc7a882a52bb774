/*
 * Fills one row per list entry with the phone number, the real name or a fixed placeholder label
 * when no name is set, and the add time formatted by DateUtils.
 */
package com.belmenix.yibao.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mme.bean.MeInviteListBean;
import com.belmenix.yibao.utils.DateUtils;

import java.util.List;

public class InviteListAdapter extends BaseQuickAdapter<MeInviteListBean.ListBean, BaseViewHolder> {
    private Context context;
    public InviteListAdapter(int layoutResId, List<MeInviteListBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeInviteListBean.ListBean item) {
        helper.setText(R.id.tvText1,item.getPhone());
        // Null and empty names both fall back to the placeholder, so a recycled row never keeps
        // the previous entry's name.
        if (item.getRealname() != null && !item.getRealname().isEmpty()) {
            helper.setText(R.id.tvText2, item.getRealname());
        } else {
            helper.setText(R.id.tvText2, "未实名");
        }
        // add_time is a numeric string; Long.parseLong throws NumberFormatException on null, empty
        // or non-numeric text, so binding this row would fail.
        helper.setText(R.id.tvText3, DateUtils.getCompleteTime2(Long.parseLong(item.getAdd_time())));
    }

}
