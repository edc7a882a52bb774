/*
 * Quick-collection screen: the user enters an amount, sees the channel's limit and fee, and
 * confirms to move on to picking a credit card. onCreate calls bindLayout and then initView, in
 * that order, so subclasses can swap the layout while keeping the rest. initView starts two
 * independent requests: one picks the collection channel and stores it in pipe, and the other
 * fills the cardholder name and ID. checkMoney needs both to have succeeded, and toCreditList
 * forwards the amount and the channel's integral flag.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mhuakuan.bean.UserIDCardBean;
import com.belmenix.yibao.quickshoukuan.bean.ShouKuanPipeBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

/**
 * 快捷收款：输入收款金额（通道限额内），显示手续费与持卡人，然后选择收款信用卡
 */
public class QuickShouKuanActivity extends BaseSwipeActivity {

    /**
     * Package-visible so the subclass's own binding can fill them with its layout.
     */
    EditText etMoney;
    TextView tvLimit;
    TextView tvMyfee;
    TextView tvRealName;
    TextView tvIDCrad;
    TextView tvConfirm;
    /**
     * 当前收款通道
     */
    private ShouKuanPipeBean.InfoBean.ListBean pipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindLayout must come before initView, because initView uses etMoney and the text views
        // straight away.
        bindLayout();
        initView();
    }

    /**
     * 设置布局并取得控件
     */
    protected void bindLayout() {
        setContentView(R.layout.activity_quick_shoukuan);
        etMoney = findViewById(R.id.etMoney);
        tvLimit = findViewById(R.id.tvLimit);
        tvMyfee = findViewById(R.id.tvMyfee);
        tvRealName = findViewById(R.id.tvRealName);
        tvIDCrad = findViewById(R.id.tvIDCrad);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        String pipeType = getIntent().getStringExtra("pipeType");
        // With no pipeType extra the title falls back to the default text, and the channel lookup
        // then keeps the first channel.
        initTitle(pipeType == null ? "快捷收款" : pipeType);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recalculates the fee on every edit, so the displayed amount follows what the
                // user types.
                showFee();
            }
        });
        // The two requests run in parallel; whichever finishes first only updates its own views.
        getPipeInfo(pipeType);
        getRealName();
    }

    protected void onConfirm() {
        String money = checkMoney();
        if (money == null) {
            return;
        }
        toCreditList(money);
    }

    /**
     * 检查持卡人与收款金额，通过时返回金额，否则提示并返回null
     */
    protected String checkMoney() {
        // tvRealName is filled only by a successful real-name request, so empty text means the
        // user is not verified or the request failed.
        if (tvRealName.getText().toString().isEmpty()) {
            showToast("请先完成实名认证");
            return null;
        }
        if (pipe == null) {
            showToast("获取收款通道失败,请重试");
            return null;
        }
        String money = etMoney.getText().toString();
        if (money.isEmpty()) {
            showToast("请输入收款金额");
            return null;
        }
        // The range is inclusive. With min "10" and max "20000", input "5" is rejected, and "10"
        // and "20000" pass.
        double m;
        try {
            m = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            showToast("请输入正确的收款金额");
            return null;
        }
        if (m < Double.parseDouble(pipe.getMin_money()) || m > Double.parseDouble(pipe.getMax_money())) {
            showToast("收款金额需在" + pipe.getMin_money() + "-" + pipe.getMax_money() + "元之间");
            return null;
        }
        // Returns the text exactly as typed, for example "100.0", not a reformatted number.
        return money;
    }

    /**
     * 选择收款信用卡，金额与积分标志一路带到支付
     */
    protected void toCreditList(String money) {
        // Reads pipe without a null check; both callers reach this only after checkMoney has
        // passed, which guarantees it is set.
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        bundle.putString("integralFlag", pipe.getIntegralflag());
        Intent intent = new Intent(this, ShouKuanCreditListActivity.class);
        intent.putExtra("shoukuanParam", bundle);
        startActivity(intent);
    }

    /**
     * 费率同收款详情："0."+customerfee+"%"，另加每笔singlefee元
     */
    private void showFee() {
        // Leaves the fee text unchanged until the channel has loaded; the channel callback calls
        // this again once pipe is set.
        if (pipe == null) {
            return;
        }
        String fee = "手续费：0." + pipe.getCustomerfee() + "%+" + pipe.getSinglefee() + "元/笔";
        try {
            double m = Double.parseDouble(etMoney.getText().toString());
            // Example: customerfee "6", singlefee "2", amount 1000 gives 1000 × 0.6 / 100 + 2 =
            // 8.00.
            double f = m * Double.parseDouble("0." + pipe.getCustomerfee()) / 100 + Double.parseDouble(pipe.getSinglefee());
            fee += "，本次" + String.format("%.2f", f) + "元";
        } catch (NumberFormatException e) {
            // 金额未填或不是数字时只显示费率
        }
        tvMyfee.setText(fee);
    }

    /**
     * 请求收款通道，取与pipeType同名的通道（没有则取第一个）
     */
    private void getPipeInfo(final String pipeType) {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://pay-backend.example/index.php/Api/Pay/pay_select.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求收款通道返回:", result);
                ShouKuanPipeBean bean = JSONObject.parseObject(result, ShouKuanPipeBean.class);
                // An empty list is rejected before the status is checked, so get(0) below is
                // always safe.
                if (bean == null || bean.getInfo() == null || bean.getInfo().getList() == null || bean.getInfo().getList().isEmpty()) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    // Defaults to the first channel, then any channel whose name equals pipeType
                    // replaces it; if several names match, the last one wins.
                    pipe = bean.getInfo().getList().get(0);
                    for (ShouKuanPipeBean.InfoBean.ListBean p : bean.getInfo().getList()) {
                        if (p.getName() != null && p.getName().equals(pipeType)) {
                            pipe = p;
                        }
                    }
                    tvLimit.setText("单笔限额：" + pipe.getMin_money() + "-" + pipe.getMax_money() + "元");
                    showFee();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求收款通道返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * 持卡人为实名认证的本人
     */
    private void getRealName() {
        // Runs without a progress dialog, so it never dismisses the one opened by the channel
        // request.
        if (MyApp.userData == null) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://server.example/index.php/Api/CreditCard/member.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求个人信息返回:", result);
                UserIDCardBean userIDCardBean = JSONObject.parseObject(result, UserIDCardBean.class);
                if (userIDCardBean == null || userIDCardBean.getInfo() == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(userIDCardBean.getStatus())) {
                    tvRealName.setText(userIDCardBean.getInfo().getRealname());
                    tvIDCrad.setText(userIDCardBean.getInfo().getIdcard());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求个人信息返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }
}
