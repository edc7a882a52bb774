package com.belmenix.yibao.mhuakuan.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.bean.AddXiaoTypeBean3;

import java.util.List;

/**
 * Rows of selectable dates; ticking or unticking a row's checkbox writes that state back onto its
 * bean.
 */
public class AddXiaoFeiPlanAdapter3 extends BaseQuickAdapter<AddXiaoTypeBean3, BaseViewHolder> {

    public AddXiaoFeiPlanAdapter3(int layoutResId, List<AddXiaoTypeBean3> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddXiaoTypeBean3 item) {
        helper.setText(R.id.checkBox, item.getDate());
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The listener is replaced on every bind, so it always updates the bean this view was last
        // bound to; only then is the tick set from that bean, so a recycled view shows its own bean.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }
            }
        });
        checkBox.setChecked(item.isCheck());
    }
}
