// Stands in for the app's back-end, which can't be had: the Version controller (update check and
// the update download, both served here).
package apiserver;

import com.alibaba.fastjson.JSONObject;

public class VersionApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 检查更新: -> version_code, version_name, url, remark (url: the download below on this server)
        server.on("Version", "index", (p, s) -> {
            JSONObject version = s.data.getJSONObject("version");
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("version_code", version.getString("version_code"));
            reply.put("version_name", version.getString("version_name"));
            reply.put("remark", version.getString("remark"));
            reply.put("url", "http://127.0.0.1:" + server.getPort() + "/index.php/Api/Version/download.html");
            return reply;
        });
        // 下载更新包: the bytes the app saves as YiBaoCard.apk; not a signed package, so the
        // app's signature check refuses to install it.
        server.on("Version", "download", (p, s) ->
                ApiServer.ok("YiBaoCard " + s.data.getJSONObject("version").getString("version_name")
                        + " update package stand-in (not a signed package)"));
    }
}
