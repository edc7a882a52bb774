/*
 * Binds each InviteImageBean to one row of the given layout, showing its image in ivImage and its
 * name in tvText; the base adapter calls convert whenever a row is shown or recycled.
 */
package com.belmenix.yibao.mme.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mme.bean.InviteImageBean;

import java.util.List;

public class InviteImageAdapter extends BaseQuickAdapter<InviteImageBean,BaseViewHolder> {
    private Context context;

    public InviteImageAdapter(int layoutResId, List<InviteImageBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteImageBean item) {
        // setImageResource takes a resource id, so getImage must return a drawable id rather than
        // a path or URL.
        helper.setImageResource(R.id.ivImage,item.getImage());
        helper.setText(R.id.tvText,item.getName());
    }
}
