/*
 * Binds each pipe row by setting both its name and description views to empty text. No field of
 * the bean is read, so every row looks the same whatever the list holds.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.bean.HuanKuanPipeBean;

import java.util.List;

public class HuanKuanPipeAdapter extends BaseQuickAdapter<HuanKuanPipeBean, BaseViewHolder> {
    private Context context;

    public HuanKuanPipeAdapter(int layoutResId, List<HuanKuanPipeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HuanKuanPipeBean item) {
        helper.setText(R.id.pipe_name_tv, "");
        helper.setText(R.id.pipe_decribe_tv, "");

    }
}
