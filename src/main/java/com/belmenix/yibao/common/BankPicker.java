/*
 * Fetches the bank list, writes the first bank's name into the given TextView at once, then opens
 * a bottom wheel popup whose scrolling rewrites that name and reports the bank to the optional
 * listener. Both paths go through select, so the text and the listener always get the same bank.
 * Each call makes a new request and a new popup; nothing is kept between calls.
 */
package com.belmenix.yibao.common;

import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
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
 * 添加信用卡和收款页面共用：获取银行列表，弹出滚轮选择银行，选中的银行名写入tvBankName
 */
public class BankPicker {

    /**
     * 选中银行(默认第一个)时回调
     */
    public interface OnBankSelected {
        void onSelected(BankBean.ListBean bank);
    }

    public static void show(BaseActivity activity, TextView tvBankName) {
        show(activity, tvBankName, null);
    }

    /**
     * listener may be null; the two-argument overload passes null, and then only the text is
     * updated.
     */
    public static void show(final BaseActivity activity, final TextView tvBankName, final OnBankSelected listener) {
        activity.showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        XUtil.Get("http://api.example/index.php/Api/Realname/bank.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                activity.dismissProgressDialog();
                activity.showLog("请求获取银行列表返回:", result);
                BankBean bankBean = JSONObject.parseObject(result, BankBean.class);
                // A missing, empty or non-success answer shows a toast and opens no popup, leaving
                // the text unchanged.
                if (bankBean == null || bankBean.getList() == null || bankBean.getList().isEmpty()
                        || !ConstantValues.REQUEST_SUCCESS.equals(bankBean.getStatus())) {
                    activity.showToast("获取银行列表数据失败,请重试");
                    return;
                }
                // Preselects the first bank, so closing the popup without scrolling still leaves a
                // choice.
                select(tvBankName, bankBean.getList().get(0), listener);
                initPopupBank(activity, tvBankName, bankBean.getList(), listener);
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
    private static void select(TextView tvBankName, BankBean.ListBean bank, OnBankSelected listener) {
        tvBankName.setText(bank.getName());
        if (listener != null) {
            listener.onSelected(bank);
        }
    }

    //弹出选择银行的窗口
    private static void initPopupBank(BaseActivity activity, final TextView tvBankName, final List<BankBean.ListBean> list,
                                      final OnBankSelected listener) {
        List<String> names = new ArrayList<>();
        for (BankBean.ListBean bank : list) {
            names.add(bank.getName());
        }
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
                // The wheel was given an offset of 2, and the reported index is read as shifted by
                // that offset: a report of 2 maps to list.get(0), 3 to list.get(1).
                select(tvBankName, list.get(selectedIndex - 2), listener);
            }
        });
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        ivClose.setOnClickListener(dismiss);
        // Close and confirm both just dismiss; the choice was already applied while scrolling.
        tvConfirm.setOnClickListener(dismiss);
        // Focusable, so the popup receives key events while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // tvBankName only supplies the window to attach to; Gravity.BOTTOM with zero offsets
        // places the popup at the bottom.
        popupWindow.showAtLocation(tvBankName, Gravity.BOTTOM, 0, 0);
    }
}
