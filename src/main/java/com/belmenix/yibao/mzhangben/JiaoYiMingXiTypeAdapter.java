/*
 * Renders type entries as selectable labels in a list. convert writes each item's name and chooses
 * the selected or normal background and text colour by comparing the row's layout position with
 * selected. setSelected only stores the new position, so the caller must refresh the list before
 * the change shows.
 */
package com.belmenix.yibao.mzhangben;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiTypeBean;

import java.util.List;

public class JiaoYiMingXiTypeAdapter extends BaseQuickAdapter<JiaoYiMingXiTypeBean.TypeBean, BaseViewHolder> {

    /**
     * Layout position of the highlighted row; it starts at 0, the first entry.
     */
    private int selected = 0;
    private Context context;

    /**
     * The context is kept only to resolve text colours in convert.
     */
    public JiaoYiMingXiTypeAdapter(int layoutResId, List<JiaoYiMingXiTypeBean.TypeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JiaoYiMingXiTypeBean.TypeBean item) {
        helper.setText(R.id.tvText, item.getName());
        if (helper.getLayoutPosition() != selected) {
            helper.setBackgroundRes(R.id.tvText, R.drawable.rectangle_jiaoyimingxi_type1);
            helper.setTextColor(R.id.tvText, ContextCompat.getColor(context, R.color.text_title2_color));
        } else {
            helper.setBackgroundRes(R.id.tvText, R.drawable.rectangle_jiaoyimingxi_type2);
            helper.setTextColor(R.id.tvText, ContextCompat.getColor(context, R.color.main_blue2));
        }
    }

    public void setSelected(int position) {
        selected = position;
    }


}
