/*
 * Decides where the app goes after the start layout is shown: a first run goes to the guide page,
 * and later runs try an automatic login with stored credentials. initView calls checkStatue, which
 * waits on a background thread and then either marks the first run as done or calls checkLogin.
 * checkLogin calls login, login's success path calls getUserData, and each step ends by opening
 * MainActivity and finishing unless it hands off to the next step. Account data lands in
 * MyApp.userData, and the phone and password are saved only when account data arrives with the
 * success status.
 */
package com.belmenix.yibao.mstart.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseActivity;
import com.belmenix.yibao.mlogin.bean.LoginDataBean;
import com.belmenix.yibao.mlogin.bean.UserDateBean;
import com.belmenix.yibao.utils.LogUtil;
import com.belmenix.yibao.utils.SharedpreferncesUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

/**
 * 启动页面
 * 第一次跳转
 * 登录跳转
 * 加载信息跳转
 */

public class StartActvity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initView();
    }


    @Override
    protected void initView() {
        // Enables log output before any showLog call below.
        LogUtil.isShowLog=true;

         checkStatue();
    }



    /**
     * 判断第一次启动跳转引导页面
     */
    private void checkStatue() {
        // The flag defaults to true, so a missing entry counts as a first launch. It is written as
        // false only after the delay in the thread below.
        if ((boolean) SharedpreferncesUtil.getData(this,"isFirst",true)) {
            new Thread(){
                @Override
                public void run() {
                    try {
                        // Both branches wait SHOW_LOADING_TIME milliseconds so the start layout
                        // stays visible. If the sleep is interrupted, the trace is printed and no
                        // page is opened.
                        sleep(ConstantValues.SHOW_LOADING_TIME);

                        SharedpreferncesUtil.saveData(StartActvity.this,"isFirst",false);
                        jumpToPage(GuideActivity.class);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            new Thread(){
                @Override
                public void run() {
                    try {
                        sleep(ConstantValues.SHOW_LOADING_TIME);
                        checkLogin();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 验证登录状态
     */
    private void checkLogin() {
        String phone= (String) SharedpreferncesUtil.getData(this,"loginPhone","");
        // An empty or missing phone, or later an empty or missing password, skips login and opens
        // MainActivity directly.
        if (phone==null || phone.isEmpty()){
            jumpToPage(MainActivity.class);
            finish();
        }else {
            String pwd= (String) SharedpreferncesUtil.getData(this,"loginPwd","");
            if (pwd==null || pwd.isEmpty()){
                jumpToPage(MainActivity.class);
                finish();
            }else {
                showLog("自动登录:","");
                login(phone,pwd);
            }
        }
    }

    /**
     * 登录page
     * @param phone
     * @param pwd
     */
    private void login(final String phone, final String pwd) {
        // The stored password is sent under the form key pass, next to phone.
        Map<String,Object> map=new ArrayMap<>();
        map.put("phone", phone);
        map.put("pass", pwd);
        XUtil.Post("http://api.example/index.php/Api/Login/dologin.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户登录返回:", result);
                LoginDataBean bean = JSONObject.parseObject(result,LoginDataBean.class);
                // A body that parses to null or carries no status is treated like a failed login.
                if (bean==null || bean.getStatus()==null){
                    jumpToPage(MainActivity.class);
                    finish();
                }else {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())){
                        // Only a success status with a non-empty user id goes on to load account
                        // data. Every other outcome opens MainActivity.
                        if (bean.getInfo()!=null && bean.getInfo().getId()!=null && !bean.getInfo().getId().isEmpty()){
                            getUserData(phone,pwd,bean.getInfo().getId());
                        }else {
                            jumpToPage(MainActivity.class);
                            finish();
                        }
                    }else {
                        jumpToPage(MainActivity.class);
                        finish();
                    }
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求用户登录返回:", "失败"+ex.toString());
                jumpToPage(MainActivity.class);
                finish();
            }
        });
    }

    /**
     * 获取我的帐户信息
     * @param phone
     * @param pwd
     * @param uid
     */
    private void getUserData(final String phone, final String pwd, final String uid) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("userid", uid);
        XUtil.Post("http://api.example/index.php/Api/Account/info.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户资料返回:", result);
                UserDateBean bean = JSONObject.parseObject(result,UserDateBean.class);
                if (bean==null || bean.getStatus()==null){
                    jumpToPage(MainActivity.class);
                    finish();
                }else {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())){
                        // On success, the object returned by getMoney becomes the app-wide user
                        // data, tagged with the id from login. The credentials are then written
                        // back.
                        MyApp.userData=bean.getMoney();
                        MyApp.userData.setId(uid);
                        SharedpreferncesUtil.saveData(StartActvity.this,"loginPhone",phone);
                        SharedpreferncesUtil.saveData(StartActvity.this,"loginPwd",pwd);
                    }
                    // Once a status is present, MainActivity opens whether or not that status was
                    // success.
                    jumpToPage(MainActivity.class);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Every failure path in both requests ends by opening MainActivity and closing the
                // start page.
                showLog("请求用户资料返回:", "失败"+ex.toString());
                jumpToPage(MainActivity.class);
                finish();
            }
        });
    }
}
