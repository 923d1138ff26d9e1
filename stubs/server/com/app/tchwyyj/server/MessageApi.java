// Stand-in for the app's HTTP server (ApiService), which can't be had: the message and page endpoints.
package com.app.tchwyyj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/** System notices (list, read, remove) and the about-us and service-centre pages. */
public class MessageApi {
    private final ApiServer server;

    MessageApi(ApiServer s) {
        server = s;
        s.post("index.php/Teacherapi/User/system_message_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String id = req.teacher().get("id").getAsString();
                JsonArray list = new JsonArray();
                for (JsonObject m : HomeApi.newestFirst(server.list("system_messages"), "create_time")) {
                    if (m.get("teacher_id").getAsString().equals(id)) list.add(withOrder(m));
                }
                return ApiServer.page(list, req, "暂无系统消息");
            }
        });
        s.post("index.php/Teacherapi/User/read_system_message", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject m = server.find("system_messages", req.get("msg_id"));
                if (m == null || !m.get("teacher_id").equals(req.teacher().get("id"))) return ApiServer.fail("消息不存在");
                m.addProperty("is_read", "1");
                return ApiServer.ok("已读", null);
            }
        });
        // msg_id: one id or several ("5,9,12"); the home page's notices and the notice list both remove so
        s.post("index.php/Studentapi/User/about_us", page("about_us"));
        s.post("index.php/Teacherapi/User/call_center", page("call_center"));
    }

    /** A notice as the app reads it: with its lesson order's status and its student's avatar. */
    private JsonObject withOrder(JsonObject message) {
        JsonObject m = ApiServer.copy(message, "teacher_id");
        JsonObject order = server.find("orders", message.get("order_id").getAsString());
        if (order == null) return m;
        m.addProperty("order_status", order.get("status").getAsInt());
        m.add("headimg", server.find("students", order.get("student_id").getAsString()).get("headimg"));
        return m;
    }

    /** Answers the HTML of the stored page with that id. */
    private ApiServer.Handler page(final String id) {
        return new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                return ApiServer.ok(server.find("pages", id).get("content"));
            }
        };
    }
}
