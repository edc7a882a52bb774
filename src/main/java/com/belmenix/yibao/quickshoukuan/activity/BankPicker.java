package com.belmenix.yibao.quickshoukuan.activity;

import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseActivity;
import com.belmenix.yibao.mme.bean.BankBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.belmenix.yibao.view.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收款页面共用：获取银行列表，弹出滚轮选择银行，选中的银行名写入tvBankName
 */
class BankPicker {

    static void show(final BaseActivity activity, final TextView tvBankName) {
        activity.showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        XUtil.Get("http://api.example/index.php/Api/Realname/bank.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                activity.dismissProgressDialog();
                activity.showLog("请求获取银行列表返回:", result);
                BankBean bankBean = JSONObject.parseObject(result, BankBean.class);
                if (bankBean == null || bankBean.getList() == null || !"9999".equals(bankBean.getStatus())) {
                    activity.showToast("获取银行列表数据失败,请重试");
                    return;
                }
                List<String> names = new ArrayList<>();
                for (BankBean.ListBean s : bankBean.getList()) {
                    names.add(s.getName());
                }
                if (names.isEmpty()) {
                    return;
                }
                tvBankName.setText(names.get(0));
                initPopupBank(activity, tvBankName, names);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.dismissProgressDialog();
                activity.showToast("获取银行列表数据失败,请重试");
            }
        });
    }

    //弹出选择银行的窗口
    private static void initPopupBank(BaseActivity activity, final TextView tvBankName, List<String> names) {
        View view = View.inflate(activity, R.layout.popup_select, null);
        final PopupWindow popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        wheelView.setOffset(2);
        wheelView.setItems(names);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tvBankName.setText(item);
            }
        });
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        ivClose.setOnClickListener(dismiss);
        tvConfirm.setOnClickListener(dismiss);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        popupWindow.showAtLocation(tvBankName, Gravity.BOTTOM, 0, 0);
    }
}
