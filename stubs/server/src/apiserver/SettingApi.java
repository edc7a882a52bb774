// Stands in for the app's back-end, which can't be had: the Setting controller.
package apiserver;

import com.alibaba.fastjson.JSONObject;

public class SettingApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 客服电话: -> phone, time
        server.on("Setting", "server", (p, s) -> {
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("phone", s.data.getJSONObject("service").getString("phone"));
            reply.put("time", s.data.getJSONObject("service").getString("time"));
            return reply;
        });
    }
}
