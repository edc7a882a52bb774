// Stands in for the app's back-end, which can't be had: the Notice controller (用户须知 from the
// data file's notices; 注意事项 are the data file's articles of cate "thing").
package apiserver;

public class NoticeApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 用户须知列表: page -> all_page, article[{id,title,time}]
        server.on("Notice", "index", (p, s) -> NewsApi.page(NewsApi.titles(s.data.getJSONArray("notices"), null), p.get("page"), "article"));
        // 用户须知详情: id -> info{title,time,content}
        server.on("Notice", "info", (p, s) -> NewsApi.info(s.data.getJSONArray("notices"), p.get("id")));
        // 注意事项列表 (their details come from News/info): page -> all_page, article[{id,title,time}]
        server.on("Notice", "thing", (p, s) -> NewsApi.page(NewsApi.titles(s.data.getJSONArray("articles"), "thing"), p.get("page"), "article"));
    }
}
