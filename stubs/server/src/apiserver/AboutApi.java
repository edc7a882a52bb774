// Stands in for the app's back-end, which can't be had: the About controller.
package apiserver;

import com.alibaba.fastjson.JSONObject;

public class AboutApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 关于我们: -> web_url, wechat, QQ
        server.on("About", "info", (p, s) -> {
            JSONObject about = s.data.getJSONObject("about");
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("web_url", about.getString("web_url"));
            reply.put("wechat", about.getString("wechat"));
            reply.put("QQ", about.getString("QQ"));
            return reply;
        });
    }
}
