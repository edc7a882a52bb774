// Stands in for the app's back-end, which can't be had: the Index controller (home banner and news line).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IndexApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 首页轮播图: -> banner[{image}] (the data file's pictures, served here)
        server.on("Index", "banner", (p, s) -> {
            JSONArray banner = new JSONArray();
            for (Object o : s.data.getJSONArray("banners")) {
                JSONObject row = new JSONObject();
                row.put("image", server.url(((JSONObject) o).getString("image")));
                banner.add(row);
            }
            return ApiServer.ok("获取成功", "banner", banner);
        });
        // 首页公告: -> article[{title}] (the first three news of the data file)
        server.on("Index", "news", (p, s) -> {
            List<JSONObject> article = new ArrayList<>();
            for (JSONObject news : NewsApi.titles(s.data.getJSONArray("articles"), "news")) {
                if (article.size() == 3) break;
                JSONObject row = new JSONObject();
                row.put("title", news.getString("title"));
                article.add(row);
            }
            return ApiServer.ok("获取成功", "article", article);
        });
    }
}
