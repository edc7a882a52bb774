// Stands in for the app's back-end, which can't be had: the Message controller. Every user gets the
// data file's messages; each user's copy has the id "<userid>_<message id>" (Message/info is sent
// the id alone) and its own read state.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MessageApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 消息列表: userid, page -> all_page, list[{id,title,time,content,read}] (read "0" unread, "1" read)
        server.onUser("Message", "index", (p, s, user) -> {
            JSONArray messages = s.data.getJSONArray("messages");
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                JSONObject message = messages.getJSONObject(i);
                JSONObject row = new JSONObject();
                row.put("id", user.id + "_" + message.getString("id"));
                row.put("title", message.getString("title"));
                row.put("time", message.getString("time"));
                row.put("content", message.getString("content"));
                row.put("read", user.readMessages.contains(message.getString("id")) ? "1" : "0");
                list.add(row);
            }
            return NewsApi.page(list, p.get("page"), "list");
        });
        // 消息详情: id -> info{title,time,content}; marks the message read for its user
        server.on("Message", "info", (p, s) -> {
            String id = p.get("id");
            int split = id == null ? -1 : id.indexOf('_');
            State.User user = split < 0 ? null : s.userById(id.substring(0, split));
            if (user == null) return ApiServer.fail("消息不存在");
            JSONObject reply = NewsApi.info(s.data.getJSONArray("messages"), id.substring(split + 1));
            if ("9999".equals(reply.getString("status"))) user.readMessages.add(id.substring(split + 1));
            return reply;
        });
    }

    /** How many of the data file's messages the user has not read. */
    static int unread(State s, State.User user) {
        JSONArray messages = s.data.getJSONArray("messages");
        int count = 0;
        for (int i = 0; i < messages.size(); i++) {
            if (!user.readMessages.contains(messages.getJSONObject(i).getString("id"))) count++;
        }
        return count;
    }
}
