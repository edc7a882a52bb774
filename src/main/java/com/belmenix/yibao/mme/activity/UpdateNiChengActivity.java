/*
 * Lets the user change their nickname. A confirm click reads etNiCheng and, if the text is not
 * empty, calls updateNiCheng. updateNiCheng sends the user id and nickname through XUtil.Get with
 * a progress dialog that both callbacks close. The response is parsed into a SimpleBean. A status
 * equal to ConstantValues.REQUEST_SUCCESS shows a success popup, and anything else shows the
 * server's message.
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
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

public class UpdateNiChengActivity extends BaseSwipeActivity {
    @BindView(R.id.etNiCheng)
    EditText etNiCheng;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nicheng);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        initTitle("修改昵称");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick(R.id.tvConfirm)
    public void onViewClicked() {
        String nickname = etNiCheng.getText().toString();
        // Only empty text is refused. The text is not trimmed, so a name of spaces only is sent as
        // is.
        if (nickname == null || nickname.isEmpty()) {
            showToast("请输入新昵称");
            return;
        }
        updateNiCheng(nickname);
    }

    private void updateNiCheng(String nickname) {
        // With no logged-in user nothing is sent and no message is shown.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("nickname", nickname);
        XUtil.Get("http://server.example/index.php/Api/Account/nickname.html", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求修改昵称返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null || simpleBean.getStatus() == null) {
                    notifyPopup(simpleBean.getMessage(), false, false);
                } else {
                    // The third argument to notifyPopup is true only on this success branch.
                    if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                        notifyPopup("修改成功", false, true);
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
                showLog("请求修改昵称返回:", "失败");
            }
        });
    }
}
