// Stand-in for the app's HTTP server (ApiService), which can't be had: the open-class endpoints.
package com.app.tchwyyj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The teacher's open classes ("open_classes"), their enrolled students ("open_class_students",
 * an enrolment's id is the app's ocs_id), the message threads with them ("open_class_messages")
 * and the students' ratings of a class ("open_class_comments"). Class status: "100" enrolling,
 * "200" enrolment closed, "300" running, "666" finished, "50" cancelled (deleted when cancelled
 * again). Enrolment status: "1" not rated by the teacher, "2" rated.
 */
public class OpenClassApi {
    static final String CANCEL_RULES = "开课前可取消公开课，取消后已报名学员的费用将全额退还；公开课开始后不能取消。";
    private static final String TIME = "yyyy-MM-dd HH:mm";

    private final ApiServer server;

    OpenClassApi(ApiServer s) {
        server = s;
        s.post("index.php/Studentapi/Class/appoint_class_condition", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject o = new JsonObject();
                o.add("levelInfo", server.list("teacher_levels").deepCopy());
                o.add("courseCategory", server.list("course_categories").deepCopy());
                return ApiServer.ok(o);
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/all_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String teacher = req.teacher().get("id").getAsString();
                JsonArray rows = new JsonArray();
                int finished = 0;
                double income = 0;
                for (int i = server.list("open_classes").size() - 1; i >= 0; i--) {
                    JsonObject c = server.list("open_classes").get(i).getAsJsonObject();
                    if (!teacher.equals(c.get("teacher_id").getAsString())) continue;
                    rows.add(classData(c));
                    if ("666".equals(c.get("status").getAsString())) {
                        finished++;
                        income += allPrice(c);
                    }
                }
                JsonObject head = new JsonObject();
                head.addProperty("order_complete_num", String.valueOf(finished));
                head.addProperty("all_price", money(income));
                JsonObject o = new JsonObject();
                o.add("completed_order", head);
                o.add("data", ApiServer.page(rows, req));
                return ApiServer.ok(o);
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/publish_open_class", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String teacher = req.teacher().get("id").getAsString();
                for (String f : new String[]{"course_id", "start_time", "class_time", "address", "longitude", "latitude",
                        "province", "city", "district", "proper", "partake_num", "price"}) {
                    if (req.get(f).trim().isEmpty()) return ApiServer.fail("请完善公开课信息");
                }
                JsonObject course = server.find("course_categories", req.get("course_id"));
                if (course == null) return ApiServer.fail("课程不存在");
                long start = Long.parseLong(req.get("start_time")) * 1000;
                if (start <= System.currentTimeMillis()) return ApiServer.fail("开课时间须晚于当前时间");
                int hours = Integer.parseInt(req.get("class_time"));
                int people = Integer.parseInt(req.get("partake_num"));
                double price = Double.parseDouble(req.get("price"));
                if (hours < 1 || hours > 5) return ApiServer.fail("课时为1-5课时");
                if (people < 1 || people > 200) return ApiServer.fail("学员人数为1-200人");
                if (price < hours * 30) return ApiServer.fail("单人费用不低于30元/课时");
                if (req.has("oc_id")) {
                    // republishing: a class that never ran and has no students is replaced
                    JsonObject old = mine(req.get("oc_id"), teacher);
                    String status = old.get("status").getAsString();
                    if (status.equals("100") || status.equals("200")) {
                        if (!"0".equals(old.get("enroll_num").getAsString())) return ApiServer.fail("已有学员报名，不能重新发布");
                        server.list("open_classes").remove(old);
                    }
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", server.nextId("open_classes"));
                c.addProperty("teacher_id", teacher);
                c.addProperty("status", "100");
                c.addProperty("course_id", course.get("id").getAsString());
                c.addProperty("course_name", course.get("name").getAsString());
                c.addProperty("task_name", req.get("proper"));
                c.addProperty("start_time", new SimpleDateFormat(TIME, Locale.US).format(new Date(start)));
                c.addProperty("class_time", String.valueOf(hours));
                for (String f : new String[]{"province", "city", "district", "street", "address", "longitude", "latitude"}) {
                    c.addProperty(f, req.get(f));
                }
                c.addProperty("partake_num", String.valueOf(people));
                c.addProperty("enroll_num", "0");
                c.addProperty("price", money(price));
                c.addProperty("trained", "00:00:00");
                if (req.has("oc_id")) c.addProperty("oc_id", req.get("oc_id"));
                server.list("open_classes").add(c);
                return ApiServer.ok("发布成功", null);
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/order_detail", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject c = mine(req.get("order_id"), req.teacher().get("id").getAsString());
                JsonObject o = classData(c);
                JsonArray students = new JsonArray();
                for (JsonObject e : enrolments(c)) {
                    JsonObject stu = server.find("students", e.get("student_id").getAsString());
                    JsonObject row = new JsonObject();
                    row.add("student_id", e.get("student_id"));
                    row.add("ocs_id", e.get("id"));
                    row.add("order_id", c.get("id"));
                    row.add("nickname", stu.get("nickname"));
                    row.add("headimg", stu.get("headimg"));
                    row.add("status", e.get("status"));
                    students.add(row);
                }
                o.add("stu_lists", students);
                JsonArray comments = new JsonArray();
                for (JsonElement e : server.list("open_class_comments")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.get("oc_id").getAsString().equals(c.get("id").getAsString())) continue;
                    JsonObject stu = server.find("students", m.get("student_id").getAsString());
                    JsonObject row = ApiServer.copy(m);
                    row.add("nickname", stu.get("nickname"));
                    row.add("headimg", stu.get("headimg"));
                    comments.add(row);
                }
                o.add("comment", comments);
                return ApiServer.ok(o);
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/start_open_class", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject c = mine(req.get("order_id"), req.teacher().get("id").getAsString());
                String status = c.get("status").getAsString();
                if (!status.equals("100") && !status.equals("200")) return ApiServer.fail("公开课当前不能开始");
                c.addProperty("status", "300");
                c.addProperty("started_at", String.valueOf(System.currentTimeMillis()));
                return ApiServer.ok("公开课已开始", null);
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/end_open_class", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject c = mine(req.get("order_id"), req.teacher().get("id").getAsString());
                if (!"300".equals(c.get("status").getAsString())) return ApiServer.fail("公开课尚未开始");
                c.addProperty("trained", trained(c));
                c.remove("started_at");
                c.addProperty("status", "666");
                MoneyApi.credit(req.teacher(), allPrice(c));
                return ApiServer.ok("公开课已完成", null);
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/end_enroll", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject c = mine(req.get("order_id"), req.teacher().get("id").getAsString());
                if (!"100".equals(c.get("status").getAsString())) return ApiServer.fail("公开课不在报名中");
                c.addProperty("status", "200");
                return ApiServer.ok("已结束报名", null);
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/cancel_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject c = mine(req.get("order_id"), req.teacher().get("id").getAsString());
                String status = c.get("status").getAsString();
                if (status.equals("50")) {
                    server.list("open_classes").remove(c);
                    return ApiServer.ok("删除成功", null);
                }
                if (!status.equals("100") && !status.equals("200")) return ApiServer.fail("公开课已开始，不能取消");
                c.addProperty("status", "50");
                return ApiServer.ok("取消成功", null);
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/order_comment", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject c = mine(req.get("order_id"), req.teacher().get("id").getAsString());
                JsonObject e = null;
                for (JsonObject x : enrolments(c)) {
                    if (x.get("student_id").getAsString().equals(req.get("student_id"))) e = x;
                }
                if (e == null) return ApiServer.fail("该学员未报名此公开课");
                if (!"666".equals(c.get("status").getAsString())) return ApiServer.fail("公开课结束后才能评价");
                if ("2".equals(e.get("status").getAsString())) return ApiServer.fail("已评价过该学员");
                int score = req.get("score").isEmpty() ? 0 : Integer.parseInt(req.get("score"));
                if (score < 1 || score > 5 || req.get("content").trim().isEmpty()) return ApiServer.fail("请选择星级并填写评价");
                e.addProperty("score", score);
                e.addProperty("content", req.get("content").trim());
                e.addProperty("status", "2");
                return ApiServer.ok("评价成功", null);
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/student_detail", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                req.teacher();
                JsonObject stu = server.find("students", req.get("student_id"));
                if (stu == null) return ApiServer.fail("学员不存在");
                // open classes taken part in (finished ones), and the teachers' mean rating of the student
                int joined = 0, rated = 0, sum = 0;
                for (JsonElement x : server.list("open_class_students")) {
                    JsonObject e = x.getAsJsonObject();
                    if (!e.get("student_id").getAsString().equals(stu.get("id").getAsString())) continue;
                    JsonObject c = server.find("open_classes", e.get("oc_id").getAsString());
                    if (c != null && "666".equals(c.get("status").getAsString())) joined++;
                    if ("2".equals(e.get("status").getAsString())) {
                        rated++;
                        sum += e.get("score").getAsInt();
                    }
                }
                JsonObject o = ApiServer.copy(stu, "mobile");
                o.addProperty("total_order", String.valueOf(joined));
                o.addProperty("praise", String.valueOf(rated == 0 ? 0 : Math.round((float) sum / rated)));
                return ApiServer.ok(o);
            }
        });
        s.post("index.php/Teacherapi/Class/open_class_leave_message_record", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject e = enrolment(req);
                JsonArray list = new JsonArray();
                for (JsonElement x : server.list("open_class_messages")) {
                    JsonObject m = x.getAsJsonObject();
                    if (!m.get("ocs_id").getAsString().equals(e.get("id").getAsString())) continue;
                    JsonObject row = ApiServer.copy(m);
                    JsonObject who = "teacher".equals(m.get("sender").getAsString())
                            ? server.find("teachers", m.get("user_id").getAsString())
                            : server.find("students", m.get("user_id").getAsString());
                    row.add("nickname", who.has("nickname") ? who.get("nickname") : who.get("full_name"));
                    row.add("headimg", who.get("headimg"));
                    list.add(row);
                }
                return ApiServer.ok(list);
            }
        });
        s.post("index.php/Teacherapi/Class/open_class_leave_message", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject e = enrolment(req);
                if (req.get("message").trim().isEmpty()) return ApiServer.fail("请输入留言内容");
                boolean place = "1".equals(req.get("send_address"));
                if (place && (req.get("address").isEmpty() || req.get("longitude").isEmpty() || req.get("latitude").isEmpty())) {
                    return ApiServer.fail("请选择地址");
                }
                JsonObject m = new JsonObject();
                m.addProperty("id", server.nextId("open_class_messages"));
                m.addProperty("oc_id", e.get("oc_id").getAsString());
                m.addProperty("ocs_id", e.get("id").getAsString());
                m.addProperty("sender", "teacher");
                m.addProperty("user_id", req.get("id"));
                m.addProperty("message", req.get("message").trim());
                m.addProperty("send_address", place ? "1" : "0");
                m.addProperty("address", place ? req.get("address") : "");
                m.addProperty("latitude", place ? req.get("latitude") : "");
                m.addProperty("longitude", place ? req.get("longitude") : "");
                m.addProperty("create_time", new SimpleDateFormat(TIME, Locale.US).format(new Date()));
                server.list("open_class_messages").add(m);
                return ApiServer.ok("留言成功", null);
            }
        });
    }

    /** The teacher's open class of that id; else refuses. */
    private JsonObject mine(String id, String teacherId) {
        JsonObject c = server.find("open_classes", id);
        if (c == null || !teacherId.equals(c.get("teacher_id").getAsString())) throw new ApiServer.Refused("公开课不存在");
        return c;
    }

    /** The enrolment (ocs_id) in the teacher's open class (order_id) that the request names; else refuses. */
    private JsonObject enrolment(Req req) {
        JsonObject c = mine(req.get("order_id"), req.teacher().get("id").getAsString());
        for (JsonObject e : enrolments(c)) {
            if (e.get("id").getAsString().equals(req.get("ocs_id"))) return e;
        }
        throw new ApiServer.Refused("该学员未报名此公开课");
    }

    private List<JsonObject> enrolments(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : server.list("open_class_students")) {
            JsonObject e = x.getAsJsonObject();
            if (e.get("oc_id").getAsString().equals(c.get("id").getAsString())) out.add(e);
        }
        return out;
    }

    /** A class as the app reads it: the record with its day, hours, time taught, total fee and cancel rules. */
    private JsonObject classData(JsonObject c) {
        JsonObject o = ApiServer.copy(c);
        try {
            Date start = new SimpleDateFormat(TIME, Locale.US).parse(c.get("start_time").getAsString());
            Date end = new Date(start.getTime() + c.get("class_time").getAsLong() * 3600000);
            o.addProperty("month_day", new SimpleDateFormat("MM月dd日", Locale.US).format(start));
            o.addProperty("start_hour_minute", new SimpleDateFormat("HH:mm", Locale.US).format(start));
            o.addProperty("end_hour_minute", new SimpleDateFormat("HH:mm", Locale.US).format(end));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        o.addProperty("trained", trained(c));
        o.addProperty("all_price", money(allPrice(c)));
        o.addProperty("cancel_rules_str", CANCEL_RULES);
        return o;
    }

    /** Time taught, HH:mm:ss: counted from the start while running, else as stored. */
    private static String trained(JsonObject c) {
        if (!c.has("started_at")) return c.get("trained").getAsString();
        long s = (System.currentTimeMillis() - c.get("started_at").getAsLong()) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static double allPrice(JsonObject c) {
        return c.get("price").getAsDouble() * c.get("enroll_num").getAsInt();
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
