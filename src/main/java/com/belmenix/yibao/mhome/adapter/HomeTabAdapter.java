/*
 * Adapter for a tab list: each row's tvTab shows the HomeTabBean text, with the bean's image
 * resource drawn above the text at the image's natural size.
 */
package com.belmenix.yibao.mhome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhome.bean.HomeTabBean;

import java.util.List;

public class HomeTabAdapter extends BaseQuickAdapter<HomeTabBean, BaseViewHolder> {
    private Context context;
    public HomeTabAdapter(int layoutResId, List<HomeTabBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTabBean item) {
        helper.setText(R.id.tvTab,item.getText());
        // getImage must return a drawable resource id; an invalid id makes getDrawable throw.
        Drawable drawable= context.getResources().getDrawable(item.getImage());
        // setCompoundDrawables draws a drawable only if it has bounds, so they are set here to its
        // minimum size; without this step the icon would not appear.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        TextView textView= helper.getView(R.id.tvTab);
        // The drawable goes in the second slot, which is the top, so the icon sits above the tab
        // text.
        textView.setCompoundDrawables(null,drawable,null,null);
    }
}
