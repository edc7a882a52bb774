/*
 * Shows the bond-payment breakdown for one card and lets the user pay it or go top up the account.
 * The card id arrives as the "id" intent extra, and initView sends a missing or empty id to
 * errorOut. getInfo then sends cardid and the logged-in user's id and writes the total due, fee,
 * bond and account balance into the money TextViews. The confirm button sends the same two
 * parameters to the pay endpoint through confirmAdd, and the top-up button opens ChongZhiActivity.
 * Both requests return without doing anything while MyApp.userData is null.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mhuakuan.bean.BaoZhengJinBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.activity.ChongZhiActivity;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

/**
 * 保证金支付
 */

public class PayBaoZhengActivity extends BaseSwipeActivity {


    /**
     * tvMoney1, tvMoney2 and tvMoney3 show all_money, fee_money and bond_money, and tvBalance
     * shows account_money. getInfo writes each of them with a ¥ prefix, e.g. an all_money of
     * 120.50 displays as ¥120.50.
     */
    @BindView(R.id.tvMoney1)
    TextView tvMoney1;
    @BindView(R.id.tvMoney2)
    TextView tvMoney2;
    @BindView(R.id.tvMoney3)
    TextView tvMoney3;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvChongZhi)
    TextView tvChongZhi;
    /**
     * Card id taken from the intent; both requests send it as cardid. It stays null until initView
     * runs.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_baozheng);
        ButterKnife.bind(this);
        initTitle("支付明细");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView already issued the first request during onCreate, so the request is repeated
        // here only when the base class's isFirstShow flag is false.
        if (!isFirstShow) {
            getInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        // A null or empty id ends the screen through errorOut, and the return keeps getInfo from
        // sending a request without a card.
        if (id == null || id.isEmpty()) {
            errorOut();
            return;
        }
        getInfo();
    }


    /**
     * Both buttons reach this method through the debouncing listeners in
     * PayBaoZhengActivity_ViewBinding, and it tells them apart by view id.
     */
    @OnClick({R.id.tvChongZhi, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvChongZhi:
                jumpToPage(ChongZhiActivity.class);
                break;
            case R.id.tvConfirm:
                confirmAdd();
                break;
        }
    }


    /**
     * 请求保证金信息
     */
    private void getInfo() {
        // Returning before showProgressDialog means there is no dialog left to dismiss when no
        // user is logged in.
        if (MyApp.userData == null) {
            return;
        }
        //创建集合封装请求参数
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", id);
        map.put("userid", MyApp.userData.getId());
        // The dialog is dismissed first in both onSuccess and onError, so every completed request
        // closes it.
        showProgressDialog();
        XUtil.Get("http://sys.repay.example/index.php/Api/Repayment/bond.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求保证金信息返回:", result);
                BaoZhengJinBean baoZhengJinBean = JSONObject.parseObject(result, BaoZhengJinBean.class);
                // A null bean or a missing money object goes to the outer else branch, which
                // parses the body again as SimpleBean only to show its message.
                if (baoZhengJinBean != null && baoZhengJinBean.getMoney() != null) {
                    // Only the status string "9999" fills the amounts; any other status shows the
                    // server message instead.
                    if ("9999".equals(baoZhengJinBean.getStatus())) {
                        //设置数据
                        //待还总额
                        if (baoZhengJinBean.getMoney().getAll_money() != null) {
                            tvMoney1.setText("¥" + baoZhengJinBean.getMoney().getAll_money());
                        }
                        //	手续费
                        if (baoZhengJinBean.getMoney().getFee_money() != null) {
                            tvMoney2.setText("¥" + baoZhengJinBean.getMoney().getFee_money());
                        }
                        //	保证金
                        if (baoZhengJinBean.getMoney().getBond_money() != null) {
                            tvMoney3.setText("¥" + baoZhengJinBean.getMoney().getBond_money());
                        }

                        if (baoZhengJinBean.getMoney().getAccount_money() != null) {
                            tvBalance.setText("¥" + baoZhengJinBean.getMoney().getAccount_money());
                        }
                    } else {
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            notifyPopup(simpleBean.getMessage(), false, false);
                        }
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求保证金信息返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 保证金支付
     */
    private void confirmAdd() {
        // Sends the same cardid and userid pair as getInfo, but to the payment endpoint; it needs
        // initView to have set id first.
        if (MyApp.userData == null) {
            return;
        }
        //创建集合封装请求参数
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", id);
        map.put("userid", MyApp.userData.getId());
        showProgressDialog();
        XUtil.Get("http://sys.repay.example/index.php/Api/Repayment/paybond.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求保证金支付返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean != null && simpleBean.getStatus() != null) {
                    // Success shows a fixed message with both popup flags true, while the failure
                    // popups pass false, false.
                    if ("9999".equals(simpleBean.getStatus())) {
                        notifyPopup("支付成功", true, true);

                    } else {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                } else {
                    SimpleBean simpleBean2 = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean2 != null && simpleBean2.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求保证金支付返回:", "失败" + ex.toString());
            }
        });
    }
}
