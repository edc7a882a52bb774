/*
 * Settings screen. On open it fetches the customer-service phone and hours with a GET request and
 * shows them, and it routes taps on four rows through onViewClicked. The phone row dials whatever
 * text tvPhone holds, so it depends on getServicePhone having filled that view. The notices row
 * opens the generic SimpleListActivity, configured through bundle entries that give the list
 * endpoint and item layout and name the bean, adapter and detail-activity classes as strings.
 */
package com.belmenix.yibao.mme.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.common.SimpleListActivity;
import com.belmenix.yibao.mme.bean.GetServicePhoneBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseSwipeActivity {

    @BindView(R.id.rlTab1)
    RelativeLayout rlTab1;
    @BindView(R.id.rlTab2)
    RelativeLayout rlTab2;
    @BindView(R.id.rlTab3)
    RelativeLayout rlTab3;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llTab3)
    LinearLayout llTab3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        initTitle("设置");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        getServicePhone();
    }

    /**
     * One handler serves all four rows, told apart by view id; the bindings class wires each row's
     * click here.
     */
    @OnClick({R.id.rlTab1, R.id.rlTab2, R.id.rlTab3, R.id.llTab3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlTab1://用户须知
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户须知");
                bundle.putInt("itemLayout", R.layout.item_notify);
                bundle.putString("url", "http://api.example/index.php/Api/Notice/index.html");
                // These entries name classes by fully qualified string, so they must be kept in
                // step with the real class names.
                bundle.putString("beanPackage", "com.belmenix.yibao.mme.bean.MessageBeanF2");
                bundle.putString("adapterPackage", "com.belmenix.yibao.mme.adapter.MessageAdapterF2");
                bundle.putString("jumpToActivityPackage", "com.belmenix.yibao.mme.activity.MessageInfoActvitiy3");
                // The key "id" matches the extra that MessageInfoActvitiy3 reads in initView.
                HashMap<String, String> params = new HashMap<>();
                params.put("id", "getId");
                bundle.putSerializable("itemClickParams", params);
                jumpToPage(SimpleListActivity.class, bundle);
                break;
            case R.id.rlTab2://检查版本
                jumpToPage(VersionInfoActivity.class);
                break;
            case R.id.rlTab3://关于我们
                jumpToPage(AboutActivity.class);
                break;
            case R.id.llTab3://客服电话
                String phone = tvPhone.getText().toString();
                // Empty text means the phone request has not filled the view. Otherwise
                // ACTION_DIAL opens the dialer with a tel: URI prefilled, without placing the
                // call.
                if (phone == null || phone.isEmpty()){
                    showToast("未获取到客服电话");
                }else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
        }
    }

    private void getServicePhone() {
        showProgressDialog();
        // The request carries no parameters.
        Map<String, String> params = new ArrayMap<>();
        XUtil.Get("http://api.example/index.php/Api/Setting/server.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                showLog("请求客户电话结果:" , result);
                GetServicePhoneBean bean = JSONObject.parseObject(result, GetServicePhoneBean.class);
                // A reply without a status is ignored silently, and a non-success status is only
                // logged. In both cases tvPhone is left unchanged.
                if (bean != null && bean.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        if (bean.getPhone() != null) {
                            tvPhone.setText(bean.getPhone());
                        }
                        if (bean.getTime() != null) {
                            tvTime.setText(bean.getTime());
                        }
                    } else {
                        showLog("请求客户电话结果:" , "失败");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged with the exception text; apart from closing the
                // progress dialog, nothing is shown.
                showLog("请求客户电话结果:" , "失败" + ex.toString());
                dismissProgressDialog();
            }
        });
    }
}
