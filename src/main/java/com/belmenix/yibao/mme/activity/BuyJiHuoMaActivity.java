/*
 * Takes an activation code from an input field and sends it, with the logged-in user's id, to a
 * verification endpoint by HTTP GET. A reply whose status is "9999" shows a toast, opens
 * ShenFenRenZhengActivity and closes this screen. Any other parsed reply shows its message in a
 * popup when one is present, and a transport error shows a generic failure toast.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

public class BuyJiHuoMaActivity extends BaseSwipeActivity {


    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_jihuoma);
        ButterKnife.bind(this);
        initTitle("激活码认证");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @OnClick(R.id.tvConfirm)
    public void onViewClicked() {
        // Input is not trimmed, so a field holding only spaces passes the empty check and is sent
        // as the code.
        String code = etCode.getText().toString();
        if (code == null || code.isEmpty()) {
            showToast("请输入激活码");
            return;
        }
        buyCode(code);
    }

    private void buyCode(String code) {
        // With no user data the click is silently ignored: no toast and no request.
        if(MyApp.userData==null){
            return;
        }
        Map<String ,String > map=new ArrayMap<>();
        map.put("userid",MyApp.userData.getId());
        map.put("code",code);
        XUtil.Get("http://api.example/index.php/Api/Realname/verify_code.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户认证情况返回:", result);
                SimpleBean simpleBean=JSONObject.parseObject(result,SimpleBean.class);
                // Only the exact status string "9999" counts as success; any other status,
                // including null, falls through to the popup branches.
                if(simpleBean!=null&&simpleBean.getStatus()!=null) {
                    if("9999".equals(simpleBean.getStatus())){
                        showToast("激活成功");
                        jumpToPage(ShenFenRenZhengActivity.class);
                        // Calling finish() after the jump removes this screen from the back stack,
                        // so Back from the next screen skips it.
                        finish();
                    }else{
                        if(simpleBean!=null&&simpleBean.getMessage()!=null){
                            // If a rejected reply carries no message, the user sees nothing at
                            // all.
                            notifyPopup(simpleBean.getMessage(),false,false);
                        }
                    }
                }else{
                    if(simpleBean!=null&&simpleBean.getMessage()!=null){
                        notifyPopup(simpleBean.getMessage(),false,false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // No progress dialog is shown on this screen, so the error path only reports and
                // logs.
                showToastFailure();
                showLog("请求用户认证情况返回:", "失败");
            }
        });

    }
}
