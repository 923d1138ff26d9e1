// Stand-in for the app's HTTP server (ApiService), which can't be had: the lesson endpoints.
package com.app.tchwyyj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The teacher's lesson orders (details, start, end, cancel, rating, messages), the order hall
 * (open orders: no teacher yet) and grabbing, auto-accept, students, fans and the teacher's ratings.
 */
public class LessonApi {
    /**
     * The order list's tabs (order_status sent by OrderFragmentTitle) and the stored order statuses
     * each shows: "3" 待支付 (100 unpaid), "1" 待完成 (200 not started, 300 running), "2" 已完成
     * (666 finished). Cancelled orders (-404) are in no tab.
     */
    static final Map<String, List<String>> TABS = new HashMap<>();

    static {
        TABS.put("3", Arrays.asList("100"));
        TABS.put("1", Arrays.asList("200", "300"));
        TABS.put("2", Arrays.asList("666"));
    }

    /** How far (metres) from the teacher's position the order hall reaches. */
    static final double HALL_RADIUS = 10000;

    private final ApiServer server;

    LessonApi(ApiServer s) {
        server = s;
        s.post("index.php/Teacherapi/Order/order_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                List<String> statuses = TABS.get(req.get("order_status"));
                JsonArray list = new JsonArray();
                for (JsonObject o : orders(req.teacher().get("id").getAsString())) {
                    if (statuses != null && statuses.contains(o.get("status").getAsString())) list.add(orderData(o));
                }
                return ApiServer.page(list, req, "暂无订单");
            }
        });
        s.post("index.php/Teacherapi/Order/student_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                // the students who bought lessons of the teacher (paid and not cancelled), latest first
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> e : bought(req.teacher().get("id").getAsString()).entrySet()) {
                    JsonObject student = ApiServer.copy(server.find("students", e.getKey()));
                    student.addProperty("buy_num", String.valueOf(e.getValue()));
                    list.add(student);
                }
                return ApiServer.ok(ApiServer.page(list, req));
            }
        });
        ApiServer.Handler detail = new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject o = orderData(myOrder(req));
                // a running lesson: the seconds trained so far, counted on from its start
                if (o.has("started_at")) o.addProperty("trained_seconds", String.valueOf(trained(o)));
                return ApiServer.ok(o);
            }
        };
        s.post("index.php/Teacherapi/Order/detail", detail);
        s.post("index.php/Teacherapi/User/order_detail", detail);
        s.post("index.php/Teacherapi/Order/start_class", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject o = myOrder(req, "200", "当前订单不能开始训练");
                o.addProperty("status", "300");
                o.addProperty("class_status", "1");
                o.addProperty("started_at", System.currentTimeMillis());
                o.addProperty("update_time", now());
                return ApiServer.ok("训练已开始", null);
            }
        });
        s.post("index.php/Teacherapi/Order/end_class", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject o = myOrder(req, "300", "当前订单不能结束训练");
                long seconds = trained(o);
                JsonObject t = req.teacher();
                if (o.has("started_at")) {
                    long more = seconds - o.get("trained_seconds").getAsLong();
                    t.addProperty("total_length", String.valueOf(t.get("total_length").getAsLong() + more));
                    o.remove("started_at");
                }
                MoneyApi.credit(t, o.get("pay_all_price").getAsDouble());
                t.addProperty("complete_order_count", String.valueOf(t.get("complete_order_count").getAsInt() + 1));
                o.addProperty("status", "666");
                o.addProperty("class_status", "0");
                o.addProperty("trained_seconds", String.valueOf(seconds));
                o.addProperty("trained", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
                o.addProperty("update_time", now());
                return ApiServer.ok("训练已完成", null);
            }
        });
        s.post("index.php/Teacherapi/Order/cancel_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject o = myOrder(req, "200", "当前订单不能取消");
                o.addProperty("status", "-404");
                o.addProperty("refund", String.valueOf(o.get("pay_all_price").getAsInt()));
                o.addProperty("update_time", now());
                return ApiServer.ok("订单已取消", null);
            }
        });
        s.post("index.php/Teacherapi/Order/order_comment", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject o = myOrder(req, "666", "课程完成后才能评价");
                if (!"0".equals(o.get("is_comment").getAsString()) || o.get("comment_expire").getAsInt() == 1) {
                    return ApiServer.fail("该订单不能再评价");
                }
                int score = req.get("score").matches("[1-5]") ? Integer.parseInt(req.get("score")) : 0;
                if (score == 0) return ApiServer.fail("请选择评分");
                if (o.get("is_content").getAsInt() == 1 && req.get("content").trim().isEmpty()) return ApiServer.fail("请输入评论内容");
                o.addProperty("score", score);
                o.addProperty("content", req.get("content").trim());
                o.addProperty("is_comment", "1");
                o.addProperty("update_time", now());
                return ApiServer.ok("评价成功", null);
            }
        });
        s.post("index.php/Teacherapi/Order/order_center", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                req.teacher();
                final double lat = Double.parseDouble(req.get("latitude"));
                final double lng = Double.parseDouble(req.get("longitude"));
                // the open orders within reach, nearest first
                List<JsonObject> near = new ArrayList<>();
                for (JsonObject o : open(null)) {
                    long d = Math.round(distance(lat, lng, o));
                    if (d > HALL_RADIUS) continue;
                    JsonObject row = orderData(o);
                    row.addProperty("distance", String.valueOf(d));
                    near.add(row);
                }
                Collections.sort(near, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong());
                    }
                });
                JsonArray list = new JsonArray();
                for (JsonObject o : near) list.add(o);
                return ApiServer.ok(list);
            }
        });
        s.post("index.php/Teacherapi/Order/rob_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = req.teacher();
                JsonObject o = server.find("orders", req.get("order_id"));
                if (o == null || !o.get("teacher_id").getAsString().isEmpty()) return ApiServer.fail("该订单已被抢");
                o.addProperty("teacher_id", t.get("id").getAsString());
                o.addProperty("update_time", now());
                return ApiServer.ok("抢单成功", null);
            }
        });
        s.post("index.php/Teacherapi/User/open_automatic_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = req.teacher();
                if (!"1".equals(t.get("examine").getAsString())) return ApiServer.fail("资料审核通过后才能自动接单");
                t.addProperty("start_order", "1");
                return ApiServer.ok("已开启自动接单", null);
            }
        });
        s.post("index.php/Teacherapi/User/close_automatic_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                req.teacher().addProperty("start_order", "0");
                return ApiServer.ok("已关闭自动接单", null);
            }
        });
        s.post("index.php/Teacherapi/Student/detail", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String teacher = req.teacher().get("id").getAsString();
                String id = req.get("student_id");
                JsonObject student = server.find("students", id);
                if (student == null) return ApiServer.fail("学生不存在");
                JsonObject o = ApiServer.copy(student);
                Integer bought = bought(teacher).get(id);
                o.addProperty("buy_num", String.valueOf(bought == null ? 0 : bought));
                o.addProperty("praise", praise(ratingsOf(id)));
                // the order the page came with, while still open; else any open order of the student
                for (JsonObject open : open(id)) {
                    if (!o.has("order_info") || open.get("id").getAsString().equals(req.get("order_id"))) o.add("order_info", orderData(open));
                }
                return ApiServer.ok(o);
            }
        });
        s.post("index.php/Teacherapi/Student/comment", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                req.teacher();
                JsonArray list = new JsonArray();
                for (JsonObject o : ratingsOf(req.get("student_id"))) {
                    JsonObject t = server.find("teachers", o.get("teacher_id").getAsString());
                    list.add(comment(t.get("full_name"), t.get("headimg"), o, "update_time"));
                }
                return ApiServer.ok(ApiServer.page(list, req));
            }
        });
        s.post("index.php/Teacherapi/Class/leave_message_record", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String order = myOrder(req).get("id").getAsString();
                JsonArray list = new JsonArray();
                for (JsonElement e : server.list("leave_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.get("order_id").getAsString().equals(order)) continue;
                    boolean teacher = m.get("sender").getAsString().equals("teacher");
                    JsonObject who = server.find(teacher ? "teachers" : "students", m.get("sender_id").getAsString());
                    JsonObject row = ApiServer.copy(m);
                    row.add("nickname", who.get(teacher ? "full_name" : "nickname"));
                    row.add("headimg", who.get("headimg"));
                    list.add(row);
                }
                return ApiServer.ok(list);
            }
        });
        s.post("index.php/Teacherapi/Class/leave_message", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject order = myOrder(req);
                if (req.get("message").trim().isEmpty()) return ApiServer.fail("请输入留言内容");
                boolean place = req.get("send_address").equals("1");
                JsonObject m = new JsonObject();
                m.addProperty("id", server.nextId("leave_messages"));
                m.add("order_id", order.get("id"));
                m.addProperty("sender", "teacher");
                m.add("sender_id", order.get("teacher_id"));
                m.addProperty("message", req.get("message").trim());
                m.addProperty("create_time", now());
                m.addProperty("send_address", place ? "1" : "0");
                m.addProperty("address", place ? req.get("address") : "");
                m.addProperty("latitude", place ? req.get("latitude") : "");
                m.addProperty("longitude", place ? req.get("longitude") : "");
                server.list("leave_messages").add(m);
                return ApiServer.ok("留言成功", null);
            }
        });
        s.post("index.php/Teacherapi/User/my_fans", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String teacher = req.teacher().get("id").getAsString();
                JsonArray list = new JsonArray();
                for (JsonElement e : server.list("fans")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("teacher_id").getAsString().equals(teacher)) {
                        list.add(ApiServer.copy(server.find("students", f.get("student_id").getAsString()), "mobile"));
                    }
                }
                return ApiServer.ok(ApiServer.page(list, req));
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/all_comment", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String teacher = req.teacher().get("id").getAsString();
                List<JsonObject> mine = new ArrayList<>();
                JsonArray rows = new JsonArray();
                for (JsonObject c : HomeApi.newestFirst(server.list("comments"), "create_time")) {
                    if (!c.get("teacher_id").getAsString().equals(teacher)) continue;
                    JsonObject st = server.find("students", c.get("student_id").getAsString());
                    mine.add(c);
                    rows.add(comment(st.get("nickname"), st.get("headimg"), c, "create_time"));
                }
                JsonObject o = new JsonObject();
                o.addProperty("count", String.valueOf(mine.size()));
                o.addProperty("praise", "好评率" + praise(mine));
                o.add("comment", ApiServer.page(rows, req));
                return ApiServer.ok(o);
            }
        });
    }

    /** The teacher's order named by "order_id"; refuses another's or a missing one. */
    JsonObject myOrder(Req req) {
        JsonObject o = server.find("orders", req.get("order_id"));
        if (o == null || !o.get("teacher_id").getAsString().equals(req.teacher().get("id").getAsString())) {
            throw new ApiServer.Refused("订单不存在");
        }
        return o;
    }

    /** The teacher's order, which must be in the given status, else refused with the message. */
    JsonObject myOrder(Req req, String status, String refusal) {
        JsonObject o = myOrder(req);
        if (!o.get("status").getAsString().equals(status)) throw new ApiServer.Refused(refusal);
        return o;
    }

    /** Open orders (paid, no teacher yet), of one student or (null) of all. */
    List<JsonObject> open(String studentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("teacher_id").getAsString().isEmpty() && o.get("status").getAsString().equals("200")
                    && (studentId == null || o.get("student_id").getAsString().equals(studentId))) out.add(o);
        }
        return out;
    }

    /** The lessons the teacher's students bought (paid, not cancelled): student id -> count, latest first. */
    Map<String, Integer> bought(String teacherId) {
        Map<String, Integer> bought = new LinkedHashMap<>();
        for (JsonObject o : orders(teacherId)) {
            String status = o.get("status").getAsString();
            if (status.equals("100") || status.equals("-404")) continue;
            String student = o.get("student_id").getAsString();
            bought.put(student, bought.containsKey(student) ? bought.get(student) + 1 : 1);
        }
        return bought;
    }

    /** The orders in which teachers rated the student, newest first. */
    List<JsonObject> ratingsOf(String studentId) {
        JsonArray rated = new JsonArray();
        for (JsonElement e : server.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("student_id").getAsString().equals(studentId) && o.get("is_comment").getAsString().equals("1")) rated.add(o);
        }
        return HomeApi.newestFirst(rated, "update_time");
    }

    /** The share of ratings scored 4 or 5, e.g. "50%". */
    static String praise(List<JsonObject> ratings) {
        int good = 0;
        for (JsonObject r : ratings) {
            if (r.get("score").getAsInt() >= 4) good++;
        }
        return (ratings.isEmpty() ? 0 : Math.round(good * 100f / ratings.size())) + "%";
    }

    /** A rating as the comment lists read it: who wrote it, stars, text and time. */
    static JsonObject comment(JsonElement nickname, JsonElement headimg, JsonObject rating, String timeField) {
        JsonObject c = new JsonObject();
        c.add("nickname", nickname);
        c.add("headimg", headimg);
        c.add("score", rating.get("score"));
        c.add("content", rating.get("content"));
        c.add("create_time", rating.get(timeField));
        return c;
    }

    /** Seconds trained: those stored, plus the time since the start of a running lesson. */
    static long trained(JsonObject order) {
        long s = order.get("trained_seconds").getAsLong();
        return order.has("started_at") ? s + (System.currentTimeMillis() - order.get("started_at").getAsLong()) / 1000 : s;
    }

    /** Metres between a position and an order's place (haversine). */
    static double distance(double lat, double lng, JsonObject order) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(order.get("latitude").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(order.get("longitude").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The teacher's lesson orders, newest (largest id) first. */
    List<JsonObject> orders(String teacherId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("teacher_id").getAsString().equals(teacherId)) out.add(o);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            }
        });
        return out;
    }

    /** An order as the app reads it: the stored record with its student's nickname, headimg and mobile. */
    JsonObject orderData(JsonObject order) {
        JsonObject o = ApiServer.copy(order);
        JsonObject student = server.find("students", order.get("student_id").getAsString());
        o.add("nickname", student.get("nickname"));
        o.add("headimg", student.get("headimg"));
        o.add("mobile", student.get("mobile"));
        return o;
    }
}
