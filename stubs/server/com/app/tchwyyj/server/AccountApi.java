// Stand-in for the app's HTTP server (ApiService), which can't be had: the account endpoints.
package com.app.tchwyyj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Login, SMS codes, and the other account requests. */
public class AccountApi {
    private final ApiServer server;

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
