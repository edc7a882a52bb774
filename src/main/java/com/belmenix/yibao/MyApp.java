/*
 * Application object for the whole app: it keeps a static reference to itself, starts xUtils, and
 * holds the list of open pages. BaseActivity adds each page to that list on create and removes it
 * on destroy, so exit can finish every page still listed.
 */
package com.belmenix.yibao;

import android.app.Activity;
import android.app.Application;

import com.belmenix.yibao.mlogin.bean.UserDateBean;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 初始化xUtils, 保存登录用户的数据, 退出时关闭所有页面
 */
public class MyApp extends Application {

    /**
     * 登录用户的数据, 未登录时为null
     */
    public static UserDateBean.MoneyBean userData;

    private static MyApp instance;

    private List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有页面, 退出应用
     */
    public void exit() {
        // Loops over a copy, so any change to the list while pages finish cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
