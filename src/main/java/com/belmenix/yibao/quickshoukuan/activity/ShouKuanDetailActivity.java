/*
 * Shows the details of one payment-collection order. The order id arrives as the "id" intent
 * extra, and a GET request fetches the order with it. The parsed response fills ten text views
 * bound by ButterKnife. onCreate inflates the layout and binds the views before initView runs,
 * because initView and the request callback write to those views. The request is asynchronous, and
 * the progress dialog opened before it is dismissed in both the success and the error callback.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.quickshoukuan.bean.PayInfoBean;
import com.belmenix.yibao.utils.DateUtils;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

public class ShouKuanDetailActivity extends BaseSwipeActivity{
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvfee)
    TextView tvfee;
    @BindView(R.id.tvBankNumber)
    TextView tvBankNumber;
    @BindView(R.id.tvBankNumberCX)
    TextView tvBankNumberCX;
    @BindView(R.id.tvOrderNumber)
    TextView tvOrderNumber;
    @BindView(R.id.tvSKTime)
    TextView tvSKTime;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvJifen)
    TextView tvJifen;
    @BindView(R.id.tvChuLi)
    TextView tvChuLi;

    /**
     * Order id from the launching intent; it is set once in initView and read by getShoukuanInfo.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoukuan_info);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initTitle("收款详情");
        orderId=getIntent().getStringExtra("id");
        // Without an id there is nothing to request, so the screen exits through errorOut and no
        // result is set.
        if (orderId==null||orderId.isEmpty()){
            errorOut();
            return;
        }
        // Result code 1 is set before the request starts, so the caller receives it whether or not
        // the fetch later succeeds.
        setResult(1);
        getShoukuanInfo();
    }

    private void getShoukuanInfo(){
        if (orderId==null)return;
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("id",orderId);
        XUtil.Get("http://pay-backend.example/index.php/Api/Pay/order_info.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求收款详情返回:",result);
                PayInfoBean bean= JSONObject.parseObject(result, PayInfoBean.class);
                // A response with no info block leaves every view at its layout default. A status
                // other than REQUEST_SUCCESS does the same and shows no toast.
                if (bean==null||bean.getInfo()==null)return;
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())){
                    tvMoney.setText(bean.getInfo().getOrderamount());
                    // Matching uses contains and tests "1" first, so a status such as "12" shows
                    // 成功. Any value containing neither digit shows 未完成.
                    if (bean.getInfo().getStatus().contains("1")){
                        tvStatus.setText("成功");
                    }else if (bean.getInfo().getStatus().contains("2")){
                        tvStatus.setText("失败");
                    }else{
                        tvStatus.setText("未完成");
                    }
                    // The fee text is built by joining strings: a customerfee of "6" and a
                    // singlefee of "2" give "0.6%+2元/笔".
                    String fee="0."+bean.getInfo().getCustomerfee()+"%+"+bean.getInfo().getSinglefee()+"元/笔";
                    tvfee.setText(fee);
                    tvBankNumber.setText(bean.getInfo().getAccountno());
                    tvBankNumberCX.setText(bean.getInfo().getSettleaccountno());
                    tvOrderNumber.setText(bean.getInfo().getOuterordercode());
                    // add_time must be a numeric string, because Long.parseLong throws
                    // NumberFormatException on null or non-digit text inside this callback.
                    tvSKTime.setText(DateUtils.getCompleteTime(Long.parseLong(bean.getInfo().getAdd_time())));
                    tvPhone.setText(bean.getInfo().getPhoneno());
                    // Any integralflag containing "1" is shown as with points; every other value,
                    // "0" included, is shown as without.
                    if (bean.getInfo().getIntegralflag().contains("1")){
                        tvJifen.setText("带积分");
                    }else{
                        tvJifen.setText("不带积分");
                    }
                    tvChuLi.setText(bean.getInfo().getDeal_info());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Dismissed here as well as on success, so a failed request does not leave the
                // dialog open.
                dismissProgressDialog();
                showLog("请求收款详情返回:", "失败"+ex.toString());
                showToastFailure();
            }
        });
    }
}
