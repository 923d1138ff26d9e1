// Stand-in for the app's HTTP server (ApiService), which can't be had: the account endpoints.
package com.app.tchwyyj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Login, SMS codes, password reset, registration, the profile and record, invitations, feedback
 * and the version check.
 */
public class AccountApi {
    /** The record's fields (MyRcordActivity): changing any of them puts the teacher under review again. */
    static final List<String> RECORD = Arrays.asList("id_card", "good_course", "teacher_resume",
            "qualification_certificate", "diploma", "certificate_of_honor");
    /** The profile's fields (PersonalInfoActivity); edit_personal_information saves those sent. */
    static final List<String> PROFILE = Arrays.asList("headimg", "full_name", "sex", "birthday", "area");

    private final ApiServer server;
    private final Random random = new Random();

    AccountApi(ApiServer s) {
        server = s;
        s.post("index.php/Teacherapi/User/login", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = byMobile(req.get("mobile"));
                if (t == null) return ApiServer.fail("该手机号未注册");
                if (!req.get("pwd").equals(t.get("pwd").getAsString())) return ApiServer.fail("账号或密码错误");
                t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                t.addProperty("device_id", req.get("device_id"));
                return ApiServer.ok("登录成功", ApiServer.teacherData(t));
            }
        });
        s.post("index.php/Teacherapi/Code/send_code", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String mobile = req.get("mobile");
                if (!mobile.matches("1[3-9]\\d{9}")) return ApiServer.fail("请输入正确的手机号");
                server.newCode(mobile);
                return ApiServer.ok("验证码已发送", null);
            }
        });
        s.post("index.php/Teacherapi/User/forget_pwd", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = byMobile(req.get("mobile"));
                if (t == null) return ApiServer.fail("该手机号未注册");
                checkCodeAndPwd(req);
                t.addProperty("pwd", req.get("pwd"));
                return ApiServer.ok("密码修改成功，请重新登录", null);
            }
        });
        s.post("index.php/Teacherapi/Class/get_course_category", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                return ApiServer.ok(server.list("course_categories").deepCopy());
            }
        });
        s.post("index.php/Teacherapi/User/register", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String mobile = req.get("mobile");
                if (byMobile(mobile) != null) return ApiServer.fail("该手机号已注册");
                checkCodeAndPwd(req);
                JsonObject inviter = null;
                if (!req.get("invite_code").isEmpty()) {
                    for (JsonElement e : server.list("teachers")) {
                        if (req.get("invite_code").equals(invitationCode(e.getAsJsonObject()))) inviter = e.getAsJsonObject();
                    }
                    if (inviter == null) return ApiServer.fail("邀请码不存在");
                }
                JsonObject t = new JsonObject();
                t.addProperty("id", server.nextId("teachers"));
                for (String f : new String[]{"mobile", "pwd", "full_name", "id_card", "sex", "birthday", "area", "headimg",
                        "category", "hobby", "teacher_resume", "qualification_certificate", "diploma", "certificate_of_honor"}) {
                    t.addProperty(f, req.get(f));
                }
                t.add("good_course", courses(req.get("good_course")));
                t.addProperty("token", "");
                t.addProperty("device_id", "");
                t.addProperty("level", "1");
                t.addProperty("examine", "0");
                t.addProperty("start_order", "0");
                t.addProperty("total_length", "0");
                t.addProperty("income", "0.00");
                t.addProperty("balance", "0.00");
                t.addProperty("complete_order_count", "0");
                t.addProperty("inviter_id", inviter == null ? "" : inviter.get("id").getAsString());
                t.addProperty("create_time", now());
                server.list("teachers").add(t);
                return ApiServer.ok("注册成功，请等待审核", null);
            }
        });
        s.post("index.php/Teacherapi/User/edit_personal_information", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = req.teacher();
                for (String f : PROFILE) {
                    if (req.has(f)) t.addProperty(f, req.get(f));
                }
                boolean record = false;
                for (String f : RECORD) {
                    if (req.has(f)) {
                        record = true;
                        if (f.equals("good_course")) t.add(f, courses(req.get(f)));
                        else t.addProperty(f, req.get(f));
                    }
                }
                if (record) t.addProperty("examine", "0");
                return ApiServer.ok(record ? "提交成功，请等待审核" : "修改成功", ApiServer.teacherData(t));
            }
        });
        s.post("index.php/Teacherapi/User/get_invitation_code", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject o = new JsonObject();
                o.addProperty("invitation_code", invitationCode(req.teacher()));
                return ApiServer.ok(o);
            }
        });
        s.post("index.php/Teacherapi/User/get_invitation_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String id = req.teacher().get("id").getAsString();
                JsonArray list = new JsonArray();
                for (JsonElement e : server.list("teachers")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("inviter_id") && o.get("inviter_id").getAsString().equals(id)) {
                        JsonObject r = new JsonObject();
                        for (String f : new String[]{"full_name", "mobile", "create_time"}) r.add(f, o.get(f));
                        list.add(r);
                    }
                }
                return ApiServer.ok(list);
            }
        });
        s.post("index.php/Teacherapi/User/feedback", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = req.teacher();
                if (req.get("content").trim().isEmpty()) return ApiServer.fail("请输入反馈内容");
                JsonObject f = new JsonObject();
                f.addProperty("id", server.nextId("feedback"));
                f.add("teacher_id", t.get("id"));
                f.addProperty("content", req.get("content"));
                f.addProperty("reply", "");
                f.addProperty("create_time", now());
                server.list("feedback").add(f);
                return ApiServer.ok("反馈成功，感谢您的意见", null);
            }
        });
        s.post("index.php/Teacherapi/User/feedback_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String id = req.teacher().get("id").getAsString();
                JsonArray mine = new JsonArray();
                JsonArray all = server.list("feedback");
                for (int i = all.size() - 1; i >= 0; i--) {   // stored oldest first; answered newest first
                    if (all.get(i).getAsJsonObject().get("teacher_id").getAsString().equals(id)) mine.add(all.get(i));
                }
                return ApiServer.page(mine, req, "暂无反馈记录");
            }
        });
        s.post("index.php/Teacherapi/User/get_version", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                // the versions of the app of that type newer than the one sent; forced if one of them is
                JsonObject latest = null;
                boolean force = false;
                for (JsonElement e : server.list("versions")) {
                    JsonObject v = e.getAsJsonObject();
                    if (!v.get("type").getAsString().equals(req.get("type"))
                            || compare(v.get("version").getAsString(), req.get("version")) <= 0) continue;
                    force |= v.get("force").getAsInt() == 1;
                    if (latest == null || compare(v.get("version").getAsString(), latest.get("version").getAsString()) > 0) latest = v;
                }
                JsonObject o = new JsonObject();
                o.addProperty("update_status", latest == null ? 0 : force ? 2 : 1);
                if (latest == null) return ApiServer.ok("当前已是最新版本", o);
                o.add("app_down_url", latest.get("app_down_url"));
                return ApiServer.ok("发现新版本" + latest.get("version").getAsString(), o);
            }
        });
    }

    /** Refuses a wrong SMS code or two different passwords (forget_pwd, register). */
    void checkCodeAndPwd(Req req) {
        if (!server.checkCode(req.get("mobile"), req.get("code"))) throw new ApiServer.Refused("验证码错误");
        if (!req.get("pwd").equals(req.get("confirm_pwd"))) throw new ApiServer.Refused("两次密码输入不一致");
    }

    /** All course categories, is_selected 1 for those whose id is in the comma-joined ids. */
    JsonArray courses(String ids) {
        List<String> chosen = Arrays.asList(ids.split(","));
        JsonArray out = server.list("course_categories").deepCopy();
        for (JsonElement e : out) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("is_selected", chosen.contains(c.get("id").getAsString()) ? 1 : 0);
        }
        return out;
    }

    /** The teacher's invitation code, made (six digits, unused by others) and kept on first use. */
    String invitationCode(JsonObject t) {
        while (!t.has("invitation_code")) {
            String code = String.valueOf(100000 + random.nextInt(900000));
            boolean taken = false;
            for (JsonElement e : server.list("teachers")) {
                JsonObject o = e.getAsJsonObject();
                taken |= o.has("invitation_code") && code.equals(o.get("invitation_code").getAsString());
            }
            if (!taken) t.addProperty("invitation_code", code);
        }
        return t.get("invitation_code").getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Compares version names part by part as numbers ("1.10" > "1.9"); a missing part counts 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String part) {
        return part.matches("\\d+") ? Integer.parseInt(part) : 0;
    }

    /** The stored teacher with that phone, or null. */
    JsonObject byMobile(String mobile) {
        for (JsonElement e : server.list("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("mobile").getAsString().equals(mobile)) return t;
        }
        return null;
    }
}
