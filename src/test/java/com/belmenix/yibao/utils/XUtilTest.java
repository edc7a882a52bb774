/*
 * Checks that XUtil's Get sends a query and Post sends a body to the test server, even with other
 * hosts in the URLs, and that each answer reaches the callback on the main looper. callBack stores
 * the result and the thread check in fields, and waitFor polls those fields.
 */
package com.belmenix.yibao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.view.MyCallBack;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class XUtilTest extends AppTestCase {

    private String answer;
    private boolean onMainThread;

    private MyCallBack<String> callBack() {
        return new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Records whether the callback ran on the main looper's thread.
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
                answer = result;
            }
        };
    }

    @Test
    public void getSendsQueryAndPostSendsBodyThroughTheAddressSetting() {
        server.addUser("13800000001", "secret1");
        Map<String, String> query = new HashMap<>();
        query.put("phone", "13800000001");
        query.put("pass", "secret1");
        // The host given is not the test server, so only a server status in the answer shows where
        // the request went.
        XUtil.Get("http://api.example/index.php/Api/Login/dologin.html", query, callBack());
        waitFor(() -> answer != null);
        assertEquals("9999", JSONObject.parseObject(answer).getString("status"));
        assertTrue(onMainThread);

        // Resetting answer keeps the second wait from passing on the first call's answer.
        answer = null;
        Map<String, Object> body = new HashMap<>();
        body.put("phone", "13800000001");
        body.put("pass", "wrong1");
        XUtil.Post("https://other.example/index.php/Api/Login/dologin.html", body, callBack());
        waitFor(() -> answer != null);
        // A wrong password gets status "1000" instead of "9999".
        assertEquals("1000", JSONObject.parseObject(answer).getString("status"));
        assertTrue(onMainThread);
    }
}
