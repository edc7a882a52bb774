/*
 * Lists invited users with their phone, their real name or a placeholder, and the time they were
 * added. getItemCount limits how many of the supplied rows appear.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mme.bean.MeInviteBean;
import com.belmenix.yibao.utils.DateUtils;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<MeInviteBean.ListBean, BaseViewHolder> {
    private Context context;

    public InviteAdapter(int layoutResId, List<MeInviteBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeInviteBean.ListBean item) {
        helper.setText(R.id.tvText1, item.getPhone());
        // A null or empty real name shows 未实名, meaning the invitee has not done real-name
        // verification. The null check must come first so that isEmpty is never called on null.
        if(item.getRealname()!=null&&!item.getRealname().isEmpty()){
            helper.setText(R.id.tvText2, item.getRealname());
        }else{
            helper.setText(R.id.tvText2, "未实名");
        }
        helper.setText(R.id.tvText3,
                DateUtils.getCompleteTime2(Long.parseLong(item.getAdd_time())));
    }

    /**
     * Shows at most the first four invites of the list (the latest ones); all of them are on the
     * invite records page.
     */
    @Override
    public int getItemCount() {
        return Math.min(4, super.getItemCount());
    }
}
