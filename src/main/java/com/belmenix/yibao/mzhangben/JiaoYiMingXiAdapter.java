/*
 * Feeds a two-level expandable transaction list of month title rows with transaction rows beneath
 * them. convert picks the layout by view type and lets a title row expand or collapse its group.
 * It fills a transaction row with the time, the last digits of the card number, the amount, and a
 * type label with an icon. Type names come from a list seeded with two entries that setList can
 * replace, and tapping a transaction hands its id in an Intent to the TJCallBack given at
 * construction.
 */
package com.belmenix.yibao.mzhangben;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmenix.yibao.R;
import com.belmenix.yibao.interfaces.TJCallBack;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiBeanContent;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiBeanTitle;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.yibao.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class JiaoYiMingXiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Maps type value strings to display names. Only the values 1 and 2 are ever shown, because
     * convert also checks the literal type.
     */
    private List<JiaoYiMingXiTypeBean.TypeBean> list=new ArrayList<>();

    private TJCallBack tjCallBack;
    public JiaoYiMingXiAdapter(List<MultiItemEntity> data,TJCallBack tjCallBack) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_jiaoyi_mingxi_title);
        addItemType(TYPE_LEVEL_1, R.layout.item_jiaoyi_mingxi_item);

        this.tjCallBack=tjCallBack;

        list.add(new JiaoYiMingXiTypeBean.TypeBean("还款消费","1"));
        list.add(new JiaoYiMingXiTypeBean.TypeBean("壹保还款","2"));

    }



    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final JiaoYiMingXiBeanTitle titleBean = (JiaoYiMingXiBeanTitle) item;

                holder.setText(R.id.tvMonth,titleBean.getMonth());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read at click time because expanding or collapsing earlier
                        // groups shifts rows after the holder was bound.
                        int pos = holder.getAdapterPosition();
                        if (titleBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final JiaoYiMingXiBeanContent contentBean = (JiaoYiMingXiBeanContent) item;

                // The time string must parse as a long, or Long.parseLong throws
                // NumberFormatException.
                holder.setText(R.id.tvTime, DateUtils.getCompleteTime3(Long.parseLong(contentBean.getTime())));

                // Reset first because holders are reused. The text stays empty unless the number
                // is longer than three characters; for example, "6222021234" takes substring(7,
                // 10) and shows 尾号(234).
                holder.setText(R.id.tvBanksNumber,"");
                if (contentBean.getBank_num()!=null){
                    String bankNum=contentBean.getBank_num();
                    if (bankNum.length()>3){
                        holder.setText(R.id.tvBanksNumber,"尾号("+bankNum.substring(bankNum.length()-3,bankNum.length())+")");
                    }
                }

                holder.setText(R.id.tvMoney,"¥"+contentBean.getMoney());

                // A row gets a label and icon only when its type matches a list entry and is also
                // "1" or "2". Any other type leaves tvInfo and ivStatue as they were.
                for (JiaoYiMingXiTypeBean.TypeBean bean : list) {
                    if (bean.getValue().equals(contentBean.getType()) && "1".equals(contentBean.getType())){
                        holder.setText(R.id.tvInfo,bean.getName());
                        holder.setImageResource(R.id.ivStatue,R.mipmap.huankxf_zhb);
                    }else if (bean.getValue().equals(contentBean.getType()) && "2".equals(contentBean.getType())){
                        holder.setText(R.id.tvInfo,bean.getName());
                        holder.setImageResource(R.id.ivStatue,R.mipmap.kuaishk_zhb);
                    }
                }

                // The listener is set on every bind so the Intent always carries the id of the
                // item currently shown in this holder.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.putExtra("id",contentBean.getId());
                        tjCallBack.callBack(intent);
                    }
                });
                break;
        }
    }


    /**
     * Replaces the entries in place. New names for types 1 and 2 take effect on the next bind, but
     * the icons stay fixed by type.
     */
    public void setList(List<JiaoYiMingXiTypeBean.TypeBean> list){
        this.list.clear();
        this.list.addAll(list);
    }
}
