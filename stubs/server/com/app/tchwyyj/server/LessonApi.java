// Stand-in for the app's HTTP server (ApiService), which can't be had: the lesson endpoints.
package com.app.tchwyyj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The teacher's lesson orders and students. */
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
                return ApiServer.ok(ApiServer.page(list, req));
            }
        });
        s.post("index.php/Teacherapi/Order/student_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                // the students who bought lessons of the teacher (paid and not cancelled), latest first
                Map<String, Integer> bought = new LinkedHashMap<>();
                for (JsonObject o : orders(req.teacher().get("id").getAsString())) {
                    String status = o.get("status").getAsString();
                    if (status.equals("100") || status.equals("-404")) continue;
                    String student = o.get("student_id").getAsString();
                    bought.put(student, bought.containsKey(student) ? bought.get(student) + 1 : 1);
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> e : bought.entrySet()) {
                    JsonObject student = ApiServer.copy(server.find("students", e.getKey()));
                    student.addProperty("buy_num", String.valueOf(e.getValue()));
                    list.add(student);
                }
                return ApiServer.ok(ApiServer.page(list, req));
            }
        });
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
