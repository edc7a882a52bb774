/*
 * Renders account records as rows with a time, a type name, a status icon and an amount. The
 * item's type code is matched against an internal table of name/value pairs, which the constructor
 * fills with four defaults and setList can replace. Only a table entry whose value equals the
 * item's type writes the name, icon and amount, so the table decides which codes get labelled.
 */
package com.belmenix.yibao.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mme.bean.MeZhangDanBean;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.yibao.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MeZhangDanAdapter extends BaseQuickAdapter<MeZhangDanBean.ListBean,BaseViewHolder> {
    private Context context;
    /**
     * Lookup table for convert: each entry pairs a display name with the code string compared
     * against an item's type.
     */
    private List<JiaoYiMingXiTypeBean.TypeBean> list=new ArrayList<>();
    public MeZhangDanAdapter(int layoutResId, List<MeZhangDanBean.ListBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
        // The defaults cover codes 1 to 4 only, so the branches for codes 5 and 6 in convert fire
        // only after setList supplies entries with those values.
        list.add(new JiaoYiMingXiTypeBean.TypeBean("收益","1"));
        list.add(new JiaoYiMingXiTypeBean.TypeBean("申请提现","2"));
        list.add(new JiaoYiMingXiTypeBean.TypeBean("提现成功","3"));
        list.add(new JiaoYiMingXiTypeBean.TypeBean("提现失败","4"));
    }

    @Override
    protected void convert(BaseViewHolder helper, MeZhangDanBean.ListBean item) {
        // The time is set before the type lookup, so it shows even when no table entry matches.
        helper.setText(R.id.tvText2, DateUtils.getCompleteTime(Long.parseLong(item.getTime())));
        // Every entry is checked; with unique values at most one branch writes the row, while
        // duplicate values would write it again, the last match winning.
        for (JiaoYiMingXiTypeBean.TypeBean bean:list){
            // Codes 1 adds a plus sign and 2, 5 and 6 a minus sign, while 3 and 4 show the amount
            // unsigned; for example, type "2" with money "50" shows "-50".
            if (bean.getValue().equals(item.getType())&&"1".equals(item.getType())){
                helper.setText(R.id.tvText1,bean.getName());
                helper.setImageResource(R.id.ivStatue,R.mipmap.czhi);
                helper.setText(R.id.tvText3,"+"+item.getMoney());
            }else if (bean.getValue().equals(item.getType())&&"2".equals(item.getType())){
                helper.setText(R.id.tvText1,bean.getName());
                helper.setImageResource(R.id.ivStatue,R.mipmap.txian);
                helper.setText(R.id.tvText3,"-"+item.getMoney());
            }else if (bean.getValue().equals(item.getType())&&"3".equals(item.getType())){
                helper.setText(R.id.tvText1,bean.getName());
                helper.setImageResource(R.id.ivStatue,R.mipmap.djie);
                helper.setText(R.id.tvText3,item.getMoney());
            }else if (bean.getValue().equals(item.getType())&&"4".equals(item.getType())){
                helper.setText(R.id.tvText1,bean.getName());
                helper.setImageResource(R.id.ivStatue,R.mipmap.jied);
                helper.setText(R.id.tvText3,item.getMoney());
            }
            else if (bean.getValue().equals(item.getType())&&"5".equals(item.getType())){
                helper.setText(R.id.tvText1,bean.getName());
                helper.setImageResource(R.id.ivStatue,R.mipmap.kchu);
                helper.setText(R.id.tvText3,"-"+item.getMoney());
            }
            else if (bean.getValue().equals(item.getType())&&"6".equals(item.getType())){
                helper.setText(R.id.tvText1,bean.getName());
                helper.setImageResource(R.id.ivStatue,R.mipmap.tuig);
                helper.setText(R.id.tvText3,"-"+item.getMoney());
            }
        }
    }
    /**
     * Copies newList's entries into the existing table; the adapter is not notified, so rows
     * already on screen keep their old labels until they are bound again.
     */
    public void setList(List<JiaoYiMingXiTypeBean.TypeBean> newList){
        this.list.clear();
        this.list.addAll(newList);
    }
}
