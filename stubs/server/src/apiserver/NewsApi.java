// Stands in for the app's back-end, which can't be had: the News controller (the data file's
// articles; their "cate" is "news", or "thing" for the 注意事项 that Notice/thing lists).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NewsApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 公告列表: page -> all_page, article[{id,title,time}]
        server.on("News", "index", (p, s) -> page(titles(s.data.getJSONArray("articles"), "news"), p.get("page"), "article"));
        // 公告详情 (also of the 注意事项): id -> info{title,time,content}
        server.on("News", "info", (p, s) -> info(s.data.getJSONArray("articles"), p.get("id")));
    }

    /** id, title and time of the items (of the given cate, or all when cate is null). */
    static List<JSONObject> titles(JSONArray items, String cate) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (cate != null && !cate.equals(item.getString("cate"))) continue;
            JSONObject row = new JSONObject();
            row.put("id", item.getString("id"));
            row.put("title", item.getString("title"));
            row.put("time", item.getString("time"));
            list.add(row);
        }
        return list;
    }

    /** One page (from 1) of the list under key, with all_page; a page with nothing on it fails. */
    static JSONObject page(List<JSONObject> list, String page, String key) {
        int n = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
        int from = Math.max(0, (n - 1) * Rows.PAGE_SIZE);
        List<JSONObject> part = from < list.size() ? list.subList(from, Math.min(list.size(), from + Rows.PAGE_SIZE)) : new ArrayList<>();
        JSONObject reply = part.isEmpty() ? ApiServer.fail("暂无数据") : ApiServer.ok("获取成功");
        reply.put("all_page", String.valueOf((list.size() + Rows.PAGE_SIZE - 1) / Rows.PAGE_SIZE));
        reply.put(key, new ArrayList<>(part));
        return reply;
    }

    /** info{title,time,content} of the item with that id. */
    static JSONObject info(JSONArray items, String id) {
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (!item.getString("id").equals(id)) continue;
            JSONObject info = new JSONObject();
            info.put("title", item.getString("title"));
            info.put("time", item.getString("time"));
            info.put("content", item.getString("content"));
            return ApiServer.ok("获取成功", "info", info);
        }
        return ApiServer.fail("内容不存在");
    }
}
