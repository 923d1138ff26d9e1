// Stand-in for the app's HTTP server (ApiService), which can't be had: the home screen endpoints.
package com.app.tchwyyj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Message counts, the home page, order taking, notices, the user centre, the avatar and the teacher's position. */
public class HomeApi {
    /** How many of the teacher's latest system messages the home page's notice list shows. */
    static final int HOME_NOTICES = 3;

    private final ApiServer server;

    HomeApi(ApiServer s) {
        server = s;
        s.post("index.php/Teacherapi/User/message_num", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String id = req.teacher().get("id").getAsString();
                int system = unread("system_messages", id);
                int coupon = unread("coupon_messages", id);
                int special = unread("special_offers", id);
                JsonObject o = new JsonObject();
                o.addProperty("system_msg_num", system);
                o.addProperty("coupon_msg_num", coupon);
                o.addProperty("special_msg_num", special);
                o.addProperty("all_msg_num", system + coupon + special);
                return ApiServer.ok(o);
            }
        });
        s.post("index.php/Teacherapi/Index/index", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String id = req.teacher().get("id").getAsString();
                JsonObject o = new JsonObject();
                o.add("banner", server.list("banners").deepCopy());
                // the notice list: the teacher's latest system messages (deleted there by msg_id)
                JsonArray notices = new JsonArray();
                for (JsonObject m : newestFirst(mine("system_messages", id), "create_time")) {
                    if (notices.size() == HOME_NOTICES) break;
                    notices.add(m.deepCopy());
                }
                o.add("notification_center", notices);
                List<JsonObject> broadcasts = newestFirst(server.list("broadcasts"), "create_time");
                if (!broadcasts.isEmpty()) o.add("broadcast_system", broadcasts.get(0).deepCopy());
                int finished = 0;
                for (JsonElement e : mine("orders", id)) {
                    if ("666".equals(e.getAsJsonObject().get("status").getAsString())) finished++;
                }
                o.addProperty("total_order", String.valueOf(finished));
                o.addProperty("praise", praise(id));
                return ApiServer.ok(o);
            }
        });
        s.post("index.php/Teacherapi/User/personal_center", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                return ApiServer.ok(ApiServer.teacherData(req.teacher()));
            }
        });
        s.post("index.php/Teacherapi/Index/refresh_position", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = req.teacher();
                t.addProperty("longitude", req.get("longitude"));
                t.addProperty("latitude", req.get("latitude"));
                return ApiServer.ok("位置已更新", null);
            }
        });
        s.post("index.php/Teacherapi/User/open_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                req.teacher().addProperty("start_order", "1");
                return ApiServer.ok("已开始接单", null);
            }
        });
        s.post("index.php/Teacherapi/User/close_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                req.teacher().addProperty("start_order", "0");
                return ApiServer.ok("已停止接单", null);
            }
        });
        // one message or several ("5,9,12"), from the home notices and the system message list
        s.post("index.php/Teacherapi/User/remove_system_message", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String id = req.teacher().get("id").getAsString();
                JsonArray gone = new JsonArray();
                for (String msgId : req.get("msg_id").split(",")) {
                    JsonObject m = server.find("system_messages", msgId);
                    if (m != null && m.get("teacher_id").getAsString().equals(id)) gone.add(m);
                }
                if (gone.size() == 0) return ApiServer.fail("消息不存在");
                for (JsonElement m : gone) server.list("system_messages").remove(m);
                return ApiServer.ok("删除成功", null);
            }
        });
        s.post("index.php/Teacherapi/User/upload_avatar", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = req.teacher();
                Req.Upload file = req.file("file");
                if (file == null) return ApiServer.fail("请选择上传的头像");
                t.addProperty("headimg", server.saveUpload(file));
                JsonObject o = new JsonObject();
                o.add("headimg", t.get("headimg"));
                return ApiServer.ok("头像上传成功", o);
            }
        });
    }

    /** The records of that kind whose "teacher_id" is the teacher's id. */
    JsonArray mine(String kind, String teacherId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("teacher_id") && o.get("teacher_id").getAsString().equals(teacherId)) out.add(o);
        }
        return out;
    }

    /** The records sorted by a text field (e.g. "2025-06-01 09:00"), largest first. */
    static List<JsonObject> newestFirst(JsonArray records, final String field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : records) out.add(e.getAsJsonObject());
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get(field).getAsString().compareTo(a.get(field).getAsString());
            }
        });
        return out;
    }

    private int unread(String kind, String teacherId) {
        int n = 0;
        for (JsonElement e : mine(kind, teacherId)) {
            if ("0".equals(e.getAsJsonObject().get("is_read").getAsString())) n++;
        }
        return n;
    }

    /** The share of good ratings (score 4 or 5) among the students' ratings of the teacher, e.g. "50%". */
    String praise(String teacherId) {
        int all = 0;
        int good = 0;
        for (JsonElement e : mine("comments", teacherId)) {
            all++;
            if (e.getAsJsonObject().get("score").getAsInt() >= 4) good++;
        }
        return (all == 0 ? 0 : Math.round(good * 100f / all)) + "%";
    }
}
