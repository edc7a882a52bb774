/*
 * Binds each consumption plan row. The time string is shown exactly as the bean holds it, with no
 * date parsing. Every row gets the fixed type label 普消, whatever the item, and the amount is
 * prefixed with ¥.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.bean.XiaoFeiPlanBean;

import java.util.List;

public class XiaoFeiPlanAdapter extends BaseQuickAdapter<XiaoFeiPlanBean.ListBean, BaseViewHolder> {
    private Context context;

    public XiaoFeiPlanAdapter(int layoutResId, List<XiaoFeiPlanBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, XiaoFeiPlanBean.ListBean item) {
        helper.setText(R.id.tvText1, item.getTime());
        helper.setText(R.id.tvText2, "普消");
        helper.setText(R.id.tvText3, "¥" + item.getMoney());
    }
}
