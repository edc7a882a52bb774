/*
 * Shows the user's account balance, withdrawable amount and bank card details, and submits a
 * withdrawal request. Loading is chained: initView calls getInfo, and getInfo's success callback
 * calls getBankInfo, so the card request starts only after the account response arrives. The
 * progress dialog opened in getInfo is closed by getBankInfo's callbacks, or by getInfo's own
 * error callback. The confirm click checks the typed amount against a floor of 10 and against the
 * withdrawable amount that getBankInfo writes into tvcrash, then tiXian sends it. The title's
 * right button opens SimpleListActivity, set up through a Bundle, to list past records for the
 * current user.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.common.SimpleListActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.TiXianBankBean;
import com.belmenix.yibao.mme.bean.UserMoneyBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.HashMap;
import java.util.Map;

public class TiXianActivity extends BaseSwipeActivity {
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvBanksNumber)
    TextView tvBanksNumber;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvRight)
    TextView tvRight;
    /**
     * Holds the withdrawable amount as text. getBankInfo resets it to "0.00" before each card
     * request, and onViewClicked parses it with Double.parseDouble to cap the amount.
     */
    @BindView(R.id.tvcrash)
    TextView tvcrash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        // Binding must follow setContentView so that the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        initTitle("提现");
        // initView starts the network loading, so it must run after binding because its callbacks
        // write into the bound views.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tvRight.setText("提现记录");
        tvRight.setVisibility(View.VISIBLE);
        getInfo();
    }

    /**
     * A single handler serves both bound clicks and branches on the clicked view's id.
     */
    @OnClick({R.id.tvRight, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRight: //提现记录
                // With no logged-in user this returns silently, because the list request needs the
                // user id.
                if (MyApp.userData == null) return;
                // The Bundle describes the list page: title, row layout, request url, bean and
                // adapter classes given as class-name strings, and the getter name used to read
                // the list.
                Bundle bundle = new Bundle();
                bundle.putString("title", "提现记录");
                bundle.putInt("itemLayout", R.layout.item_tixian_jilu);
                bundle.putString("url", "http://server.example/index.php/Api/Cash/log.html");
                bundle.putString("beanPackage", "com.belmenix.yibao.mme.bean.TiXianJiLuBean");
                bundle.putString("adapterPackage", "com.belmenix.yibao.mme.adapter.TiXianJiLuAdapter");
                bundle.putString("listMethod", "getList");
                HashMap<String, String> param = new HashMap<>();
                param.put("userid", MyApp.userData.getId());
                // A HashMap is used so the parameters can travel in the Bundle through
                // putSerializable.
                bundle.putSerializable("requestParams", param);
                jumpToPage(SimpleListActivity.class, bundle);
                break;
            case R.id.tvConfirm: //点击提现
                String moneyText = etMoney.getText().toString();
                if (moneyText == null || moneyText.isEmpty()) {
                    showToast("请输入提现金额");
                    return;
                }
                double money;
                try {
                    // Text that is not a number, such as "abc" or ".", lands in the catch block
                    // and gets its own prompt.
                    money = Double.parseDouble(moneyText);
                } catch (NumberFormatException e) {
                    showToast("请输入正确的提现金额");
                    return;
                }
                // For example, "9.99" parses to 9.99 and is rejected, while "10" passes.
                if (money < 10) {
                    showToast("提现最低10元");
                    return;
                }

                // The check is strictly less-than, so with tvcrash at "50.00" an input of "60" is
                // rejected and "50" is accepted.
                if (Double.parseDouble(tvcrash.getText().toString()) < money) {
                    showToast("提现金额大于可提金额");
                    return;
                }
                // The raw text is sent rather than the parsed double, so "10.50" reaches the
                // server as typed and not as 10.5.
                tiXian(moneyText);
                break;
        }
    }

    /**
     * 请求提现
     *
     * @param money
     */
    private void tiXian(String money) {
        // Sends userid and money through XUtil.Get. The progress dialog shown here is closed in
        // both the success and error callbacks.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("money", money);
        XUtil.Get("http://server.example/index.php/Api/Cash/apply.html", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求提现返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null || simpleBean.getStatus() == null) {
                    notifyPopup(simpleBean.getMessage(), false, false);
                } else {
                    // Only a status equal to ConstantValues.REQUEST_SUCCESS counts as accepted.
                    // Any other status shows the server's message instead.
                    if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                        notifyPopup("已提交提现申请", false, true);
                    } else {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求提现返回:", "失败");
            }
        });
    }

    /**
     * 请求用户基本信息
     */
    private void getInfo() {
        // The dialog opened here stays up until getBankInfo's callbacks close it. Only this
        // method's own error path closes it earlier.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://server.example/index.php/Api/Account/index.html", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户账户详情返回:", result);
                UserMoneyBean userMoneyBean = JSONObject.parseObject(result, UserMoneyBean.class);
                // The card request runs even when the account response is missing or has no info,
                // so the card fields and tvcrash are still filled.
                if (userMoneyBean == null || userMoneyBean.getInfo() == null) {
                    getBankInfo();
                    return;
                }
                // A non-success status shows "0.00". On success with a null amount, tvBalance
                // keeps whatever text it already had.
                if (ConstantValues.REQUEST_SUCCESS.equals(userMoneyBean.getStatus())) {
                    if (userMoneyBean.getInfo().getAccount_money() != null) {
                        tvBalance.setText(userMoneyBean.getInfo().getAccount_money());
                    }
                } else {
                    tvBalance.setText("0.00");
                }
                getBankInfo();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户账户详情返回:", "失败");
            }
        });
    }

    /**
     * 请求提现银行卡信息
     */
    private void getBankInfo() {
        // The reset comes before any request, so an empty or failed card response leaves the cap
        // at "0.00". Any amount of 10 or more then fails the balance check.
        tvcrash.setText("0.00");
        if (MyApp.userData == null) return;
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://server.example/index.php/Api/Cash/info.html", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求提现银行卡信息返回:", result);
                TiXianBankBean tiXianBankBean = JSONObject.parseObject(result, TiXianBankBean.class);
                if (tiXianBankBean == null || tiXianBankBean.getInfo() == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(tiXianBankBean.getStatus())) {
                    // tvcrash is updated only when a bank name is present. Without one, the cap
                    // stays at "0.00" even if the other card fields are filled.
                    if (tiXianBankBean.getInfo().getBank_name() != null) {
                        tvBankName.setText(tiXianBankBean.getInfo().getBank_name());
                        tvcrash.setText(tiXianBankBean.getInfo().getCan_money());
                    }
                    if (tiXianBankBean.getInfo().getBank_num() != null)
                        tvBanksNumber.setText(tiXianBankBean.getInfo().getBank_num());
                    if (tiXianBankBean.getInfo().getRealname() != null)
                        tvUserName.setText(tiXianBankBean.getInfo().getRealname());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求提现银行卡信息返回:", "失败");
            }
        });
    }
}
