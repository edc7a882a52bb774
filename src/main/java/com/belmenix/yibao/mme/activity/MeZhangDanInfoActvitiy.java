/*
 * Shows the details of one fund-bill record. It reads an "id" and a serialized "typeList" from the
 * launching Intent and, only if both are present, asks the server for that record and writes the
 * reply into six bound text views. The record's type code is matched against the passed type list
 * to choose the label, the left icon and the sign of the amount. The views are bound in onCreate
 * before initView runs, because the network callback writes straight into them.
 */
package com.belmenix.yibao.mme.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mme.bean.MeZhangDanInfoBean;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.yibao.utils.DateUtils;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的=》资金账单详情
 */

public class MeZhangDanInfoActvitiy extends BaseSwipeActivity {
    @BindView(R.id.tvText1)
    TextView tvText1;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.tvText3)
    TextView tvText3;
    @BindView(R.id.tvText4)
    TextView tvText4;
    @BindView(R.id.tvText5)
    TextView tvText5;
    @BindView(R.id.tvText6)
    TextView tvText6;
    /**
     * Replaced in initView by the Intent's "typeList" extra. Each entry pairs a type value code
     * with its display name, and the response's type code is looked up here.
     */
    private List<JiaoYiMingXiTypeBean.TypeBean> list = new ArrayList<>();
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_zhangdan_inf);
        // Binding must happen before initView, since getInfo's callback sets text on tvText1 to
        // tvText6.
        ButterKnife.bind(this);
        initTitle("账单详情");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        // Without an id nothing is requested; errorOut is called and the rest of the setup is
        // skipped.
        if (id == null || id.isEmpty()) {
            errorOut();
            return;
        }
        // The cast is unchecked, so the elements are assumed to be TypeBean instances.
        list = (List<JiaoYiMingXiTypeBean.TypeBean>) getIntent().getSerializableExtra("typeList");
        // With no type list the screen shows a toast and stays on its layout defaults; no request
        // is made.
        if(list==null || list.isEmpty()){
            showToast("获取数据失败");
            return;
        }
        getInfo();
    }

    /**
     * 获取详情
     */
    private void getInfo() {
        // The dialog is dismissed in both onSuccess and onError, so every finished request closes
        // it.
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        XUtil.Get("http://api.example/index.php/Api/Money/info.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求资金账单详情返回:", result);
                MeZhangDanInfoBean bean = JSONObject.parseObject(result, MeZhangDanInfoBean.class);
                // An unparsable body or a missing info object returns silently after the dialog is
                // already gone.
                if (bean == null || bean.getInfo() == null) {
                    return;
                }
                // Fields are shown only when the status equals REQUEST_SUCCESS; any other status
                // leaves the views unchanged.
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    if (bean.getInfo().getType() != null && bean.getInfo().getMoney() != null) {
                        Drawable drawable = null;
                        // Each type bean whose value equals the record's type sets the label, the
                        // icon and the signed amount. Codes 1, 3 and 4 prefix "+", and codes 2 and
                        // 5 prefix "-". For example, type "2" with money "50.00" shows "-50.00"
                        // with the txian icon. If several beans share the value, the last one
                        // wins. A code outside 1 to 5 sets nothing and leaves drawable null.
                        for (JiaoYiMingXiTypeBean.TypeBean typeBean : list) {
                            if (typeBean.getValue().equals(bean.getInfo().getType()) && "1".equals(bean.getInfo().getType())) {
                                tvText1.setText(typeBean.getName());
                                drawable = ContextCompat.getDrawable(MeZhangDanInfoActvitiy.this, R.mipmap.czhi);
                                tvText2.setText("+" + bean.getInfo().getMoney());
                            } else if (typeBean.getValue().equals(bean.getInfo().getType()) && "2".equals(bean.getInfo().getType())) {
                                tvText1.setText(typeBean.getName());
                                drawable = ContextCompat.getDrawable(MeZhangDanInfoActvitiy.this, R.mipmap.txian);
                                tvText2.setText("-" + bean.getInfo().getMoney());
                            } else if (typeBean.getValue().equals(bean.getInfo().getType()) && "3".equals(bean.getInfo().getType())) {
                                tvText1.setText(typeBean.getName());
                                drawable = ContextCompat.getDrawable(MeZhangDanInfoActvitiy.this, R.mipmap.djie);
                                tvText2.setText("+" + bean.getInfo().getMoney());
                            } else if (typeBean.getValue().equals(bean.getInfo().getType()) && "4".equals(bean.getInfo().getType())) {
                                tvText1.setText(typeBean.getName());
                                drawable = ContextCompat.getDrawable(MeZhangDanInfoActvitiy.this, R.mipmap.jied);
                                tvText2.setText("+" + bean.getInfo().getMoney());
                            } else if (typeBean.getValue().equals(bean.getInfo().getType()) && "5".equals(bean.getInfo().getType())) {
                                tvText1.setText(typeBean.getName());
                                drawable = ContextCompat.getDrawable(MeZhangDanInfoActvitiy.this, R.mipmap.kchu);
                                tvText2.setText("-" + bean.getInfo().getMoney());
                            }
                        }
                        if (drawable != null) {
                            // setCompoundDrawables draws nothing sensible unless the drawable's
                            // bounds are set first, so they are sized to its intrinsic minimum.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvText1.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                    if (bean.getInfo().getAccount_money() != null) {
                        // Balance and frozen amounts are shown as received, each prefixed with
                        // "¥".
                        tvText3.setText("¥" + bean.getInfo().getAccount_money());
                    }
                    if (bean.getInfo().getFreeze_money() != null) {
                        tvText4.setText("¥" + bean.getInfo().getFreeze_money());
                    }
                    if (bean.getInfo().getTime() != null) {
                        // The time field must be a numeric string: Long.parseLong throws
                        // NumberFormatException otherwise, before DateUtils.getCompleteTime
                        // formats it.
                        tvText5.setText(DateUtils.getCompleteTime(Long.parseLong(bean.getInfo().getTime())));
                    }
                    if (bean.getInfo().getInfo() != null) {
                        tvText6.setText(bean.getInfo().getInfo());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求资金账单详情返回:", "失败");
            }
        });
    }
}
