// Stand-in for the app's HTTP server (ApiService), which can't be had: the earnings and withdrawal endpoints.
package com.app.tchwyyj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Earnings of the teacher's lessons ("orders": finished 666, cancelled -404) and open classes
 * ("open_classes" finished 666), class-time records, bank cards ("bank_cards") and withdrawals
 * ("withdrawals": status "0" under review, "1" done, "-1" failed; the balance is lowered when one
 * is asked for). The teacher's income and balance grow when a lesson or an open class ends (credit).
 */
public class MoneyApi {
    private final ApiServer server;

    MoneyApi(ApiServer s) {
        server = s;
        s.post("index.php/Teacherapi/User/order_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray rows = new JsonArray();
                for (JsonObject o : mine("orders", req, "update_time")) {
                    String status = o.get("status").getAsString();
                    if (!status.equals("666") && !status.equals("-404")) continue;
                    JsonObject row = ApiServer.copy(o);
                    row.add("nickname", server.find("students", o.get("student_id").getAsString()).get("nickname"));
                    rows.add(row);
                }
                return ApiServer.ok(ApiServer.page(rows, req));
            }
        });
        s.post("index.php/Teacherapi/OpenClassOrder/history_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) throws ParseException {
                JsonArray rows = new JsonArray();
                for (JsonObject c : mine("open_classes", req, "start_time")) {
                    if (!c.get("status").getAsString().equals("666")) continue;
                    JsonObject row = ApiServer.copy(c);
                    row.addProperty("month_day", new SimpleDateFormat("MM月dd日", Locale.US)
                            .format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(c.get("start_time").getAsString())));
                    row.addProperty("all_price", money(c.get("price").getAsDouble() * c.get("enroll_num").getAsInt()));
                    rows.add(row);
                }
                JsonObject o = new JsonObject();
                o.addProperty("order_complete_num", String.valueOf(rows.size()));
                o.add("list", ApiServer.page(rows, req));
                return ApiServer.ok(o);
            }
        });
        s.post("index.php/Teacherapi/User/class_length_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray rows = new JsonArray();
                for (JsonObject o : mine("orders", req, "update_time")) {
                    if (!o.get("status").getAsString().equals("666")) continue;
                    JsonObject row = new JsonObject();
                    row.add("id", o.get("id"));
                    row.add("class_start_time", o.get("class_start_time"));
                    row.add("course_category", o.get("course_category"));
                    row.add("class_length", o.get("trained_seconds"));
                    rows.add(row);
                }
                return ApiServer.ok(ApiServer.page(rows, req));
            }
        });
        s.post("index.php/Teacherapi/User/my_bank_card", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String teacher = req.teacher().get("id").getAsString();
                JsonArray rows = new JsonArray();
                for (JsonElement e : server.list("bank_cards")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!c.get("teacher_id").getAsString().equals(teacher)) continue;
                    // the app shows it after "尾号": the last four digits
                    JsonObject row = ApiServer.copy(c);
                    row.addProperty("bank_card_number", suffix(c));
                    rows.add(row);
                }
                return ApiServer.ok(ApiServer.page(rows, req));
            }
        });
        s.post("index.php/Teacherapi/User/add_card", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String teacher = req.teacher().get("id").getAsString();
                String number = req.get("bank_card_number");
                if (req.get("owner").isEmpty() || !number.matches("\\d{12,19}") || req.get("bank_name").isEmpty()
                        || req.get("bank_breach_name").isEmpty()) return ApiServer.fail("请填写正确的银行卡信息");
                for (JsonElement e : server.list("bank_cards")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("teacher_id").getAsString().equals(teacher) && c.get("bank_card_number").getAsString().equals(number)) {
                        return ApiServer.fail("该银行卡已绑定");
                    }
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", server.nextId("bank_cards"));
                c.addProperty("teacher_id", teacher);
                for (String f : new String[]{"owner", "bank_card_number", "bank_name", "bank_breach_name"}) c.addProperty(f, req.get(f));
                server.list("bank_cards").add(c);
                return ApiServer.ok("添加成功", null);
            }
        });
        s.post("index.php/Teacherapi/User/withdraw_cash", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = req.teacher();
                JsonObject card = server.find("bank_cards", req.get("bank_card_id"));
                if (card == null || !card.get("teacher_id").equals(t.get("id"))) return ApiServer.fail("请选择银行卡");
                double money = req.get("money").trim().matches("\\d+(\\.\\d{1,2})?") ? Double.parseDouble(req.get("money").trim()) : 0;
                if (money <= 0) return ApiServer.fail("请输入正确的提现金额");
                double balance = t.get("balance").getAsDouble();
                if (money > balance) return ApiServer.fail("提现金额不能大于可用余额");
                t.addProperty("balance", money(balance - money));
                JsonObject w = new JsonObject();
                w.addProperty("id", server.nextId("withdrawals"));
                w.add("teacher_id", t.get("id"));
                w.addProperty("money", money(money));
                w.addProperty("create_time", LessonApi.now());
                w.addProperty("status", "0");
                w.add("bank_name", card.get("bank_name"));
                w.addProperty("bank_card_number_suffix", suffix(card));
                server.list("withdrawals").add(w);
                return ApiServer.ok("申请成功", null);
            }
        });
        s.post("index.php/Teacherapi/User/history_withdraw_cash", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray rows = new JsonArray();
                int done = 0;
                for (JsonObject w : mine("withdrawals", req, "create_time")) {
                    if (w.get("status").getAsString().equals("1")) done++;
                    rows.add(ApiServer.copy(w));
                }
                JsonObject o = new JsonObject();
                o.addProperty("count", String.valueOf(done));
                o.add("list", ApiServer.page(rows, req));
                return ApiServer.ok(o);
            }
        });
        s.post("index.php/Teacherapi/User/withdraw_cash_detail", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = req.teacher();
                JsonObject w = server.find("withdrawals", req.get("withdraw_cash_id"));
                if (w == null || !w.get("teacher_id").equals(t.get("id"))) return ApiServer.fail("提现记录不存在");
                return ApiServer.ok(ApiServer.copy(w));
            }
        });
    }

    /** Adds a finished lesson's or open class's earnings to the teacher's income and balance. */
    static void credit(JsonObject teacher, double amount) {
        teacher.addProperty("income", money(teacher.get("income").getAsDouble() + amount));
        teacher.addProperty("balance", money(teacher.get("balance").getAsDouble() + amount));
    }

    /** The asking teacher's records of that kind, newest (by the time field) first. */
    private List<JsonObject> mine(String kind, Req req, String timeField) {
        String teacher = req.teacher().get("id").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list(kind)) {
            if (e.getAsJsonObject().get("teacher_id").getAsString().equals(teacher)) out.add(e);
        }
        return HomeApi.newestFirst(out, timeField);
    }

    private static String suffix(JsonObject card) {
        String n = card.get("bank_card_number").getAsString();
        return n.substring(n.length() - 4);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
