// Stand-in for the app's HTTP server (ApiService), which can't be had: the points shop endpoints.
package com.app.tchwyyj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The points shop: goods and categories, the cart, addresses, shop orders paid with the teacher's
 * points ("integral"), logistics, coupons, and the coupon and special-offer messages. Paged lists
 * answer state 0 with a message when the page is empty, which the app shows as its empty state.
 */
public class ShopApi {
    /** Goods worth this many points or more ship free (freight_way "1"); else paid on delivery ("2"). */
    static final int FREE_SHIPPING = 1000;
    static final String HOT_LINE = "400-800-1234";
    private static final String PREFIX = "index.php/Teacherapi/";

    private final ApiServer server;

    ShopApi(ApiServer s) {
        server = s;
        s.post(PREFIX + "Goods/index", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject o = new JsonObject();
                o.add("integral", req.teacher().get("integral"));
                JsonArray hot = new JsonArray();
                for (JsonObject c : all("goods_categories")) {
                    if (str(c, "hot").equals("1")) hot.add(pick(c, "id", "name"));
                }
                o.add("top_cate", hot);
                o.add("banner", server.list("shop_banners").deepCopy());
                return ApiServer.ok(o);
            }
        });
        s.post(PREFIX + "Goods/goods_cate_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray cate = new JsonArray();
                for (JsonObject c : all("goods_categories")) {
                    if (!str(c, "parent_id").equals("0")) continue;
                    JsonObject top = pick(c, "id", "name");
                    JsonArray children = new JsonArray();
                    for (JsonObject k : all("goods_categories")) {
                        if (str(k, "parent_id").equals(str(c, "id"))) children.add(pick(k, "id", "name"));
                    }
                    top.add("children", children);
                    cate.add(top);
                }
                JsonObject o = new JsonObject();
                o.add("banner", server.list("shop_banners").deepCopy());
                o.add("cate", cate);
                return ApiServer.ok(o);
            }
        });
        s.post(PREFIX + "Goods/goods_recommend", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray list = new JsonArray();
                for (JsonObject g : all("goods")) {
                    if (str(g, "recommend").equals("1")) list.add(goodsRow(g));
                }
                return ApiServer.page(list, req, "没有更多商品了");
            }
        });
        s.post(PREFIX + "Goods/goods_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                req.teacher();
                String cate = req.get("cate_id");
                JsonArray list = new JsonArray();
                for (JsonObject g : all("goods")) {
                    JsonObject c = server.find("goods_categories", str(g, "cate_id"));
                    if (str(g, "cate_id").equals(cate) || str(c, "parent_id").equals(cate)) list.add(goodsRow(g));
                }
                return ApiServer.page(list, req, "该分类暂无商品");
            }
        });
        s.post(PREFIX + "Goods/goods_detail", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                req.teacher();
                return ApiServer.ok(pick(goods(req.get("goods_id")), "id", "name", "main_picture", "price", "content"));
            }
        });
        cart(s);
        addresses(s);
        orders(s);
        messages(s);
    }

    private void cart(ApiServer s) {
        s.post(PREFIX + "Cart/index", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray list = new JsonArray();
                for (JsonElement e : mine("carts", req)) {
                    JsonObject row = e.getAsJsonObject();
                    JsonObject item = line(goods(str(row, "goods_id")), str(row, "num"));
                    item.add("id", row.get("id"));
                    list.add(item);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                o.addProperty("free_shipping_integral", String.valueOf(FREE_SHIPPING));
                return ApiServer.ok(o);
            }
        });
        s.post(PREFIX + "Cart/add_cart", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                String tid = tid(req);
                JsonObject g = goods(req.get("goods_id"));
                int num = count(req.get("num"));
                for (JsonElement e : mine("carts", req)) {
                    JsonObject row = e.getAsJsonObject();
                    if (str(row, "goods_id").equals(str(g, "id"))) {
                        row.addProperty("num", String.valueOf(num + row.get("num").getAsInt()));
                        return ApiServer.ok("已加入购物车", null);
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", server.nextId("carts"));
                row.addProperty("teacher_id", tid);
                row.add("goods_id", g.get("id"));
                row.addProperty("num", String.valueOf(num));
                server.list("carts").add(row);
                return ApiServer.ok("已加入购物车", null);
            }
        });
        s.post(PREFIX + "Cart/set_num", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                own("carts", req.get("cart_id"), req).addProperty("num", String.valueOf(count(req.get("num"))));
                return ApiServer.ok("修改成功", null);
            }
        });
        s.post(PREFIX + "Cart/remove_cart", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                server.list("carts").remove(own("carts", req.get("cart_id"), req));
                return ApiServer.ok("删除成功", null);
            }
        });
    }

    private void addresses(ApiServer s) {
        s.post(PREFIX + "Address/index", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray list = mine("addresses", req);
                return list.size() == 0 ? ApiServer.fail("暂无收货地址") : ApiServer.ok(list.deepCopy());
            }
        });
        s.post(PREFIX + "Address/default_address", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject a = defaultAddress(req);
                return a == null ? ApiServer.fail("暂无默认地址") : ApiServer.ok(a.deepCopy());
            }
        });
        s.post(PREFIX + "Address/add_address", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject a = new JsonObject();
                fill(a, req);
                a.addProperty("id", server.nextId("addresses"));
                a.addProperty("teacher_id", tid(req));
                // the teacher's first address becomes the default one
                a.addProperty("is_default", defaultAddress(req) == null ? "1" : "0");
                server.list("addresses").add(a);
                return ApiServer.ok("添加成功", null);
            }
        });
        s.post(PREFIX + "Address/edit_address", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                fill(own("addresses", req.get("address_id"), req), req);
                return ApiServer.ok("修改成功", null);
            }
        });
        s.post(PREFIX + "Address/remove_address", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                server.list("addresses").remove(own("addresses", req.get("address_id"), req));
                return ApiServer.ok("删除成功", null);
            }
        });
        s.post(PREFIX + "Address/set_default_address", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject chosen = own("addresses", req.get("address_id"), req);
                for (JsonElement e : mine("addresses", req)) e.getAsJsonObject().addProperty("is_default", "0");
                chosen.addProperty("is_default", "1");
                return ApiServer.ok("设置成功", null);
            }
        });
    }

    private void orders(ApiServer s) {
        s.post(PREFIX + "ShopOrder/order_down", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray items = new JsonArray();
                JsonArray rows = new JsonArray();
                for (String id : req.get("cart_ids").split(",")) {
                    JsonObject row = own("carts", id, req);
                    rows.add(row);
                    items.add(line(goods(str(row, "goods_id")), str(row, "num")));
                }
                JsonObject order = newOrder(req, items);
                for (JsonElement row : rows) server.list("carts").remove(row);
                return ordered(order);
            }
        });
        s.post(PREFIX + "ShopOrder/buy_now", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray items = new JsonArray();
                items.add(line(goods(req.get("goods_id")), String.valueOf(count(req.get("num")))));
                return ordered(newOrder(req, items));
            }
        });
        s.post(PREFIX + "ShopOrder/get_pay_info", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject order = own("shop_orders", req.get("order_id"), req);
                JsonObject o = pick(order, "price", "goods_num");
                o.add("integral", req.teacher().get("integral"));
                return ApiServer.ok(o);
            }
        });
        s.post(PREFIX + "ShopOrder/pay", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = req.teacher();
                JsonObject order = own("shop_orders", req.get("order_id"), req);
                if (!str(order, "status").equals("100")) return ApiServer.fail("该订单不是待支付订单");
                int points = t.get("integral").getAsInt();
                int price = order.get("price").getAsInt();
                if (points < price) return ApiServer.fail("积分不足，还差" + (price - points) + "积分");
                t.addProperty("integral", String.valueOf(points - price));
                order.addProperty("status", "200");
                return ApiServer.ok("兑换成功", null);
            }
        });
        s.post(PREFIX + "ShopOrder/cancel_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject t = req.teacher();
                JsonObject order = own("shop_orders", req.get("order_id"), req);
                String status = str(order, "status");
                if (!status.equals("100") && !status.equals("200")) return ApiServer.fail("该订单不能取消");
                if (status.equals("200")) {
                    // paid and not yet shipped: the points go back
                    t.addProperty("integral", String.valueOf(t.get("integral").getAsInt() + order.get("price").getAsInt()));
                }
                order.addProperty("status", "-100");
                return ApiServer.ok("订单已取消", null);
            }
        });
        s.post(PREFIX + "ShopOrder/complete_order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject order = own("shop_orders", req.get("order_id"), req);
                if (!str(order, "status").equals("300")) return ApiServer.fail("该订单还未发货");
                order.addProperty("status", "666");
                order.getAsJsonObject("express").addProperty("state", "已签收");
                return ApiServer.ok("已确认收货", "");
            }
        });
        s.post(PREFIX + "ShopOrder/order_detail", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject o = ApiServer.copy(own("shop_orders", req.get("order_id"), req), "teacher_id", "express");
                o.addProperty("hot_line", HOT_LINE);
                return ApiServer.ok(o);
            }
        });
        s.post(PREFIX + "ShopOrder/index", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray list = new JsonArray();
                for (JsonObject o : HomeApi.newestFirst(mine("shop_orders", req), "create_time")) {
                    if (!str(o, "status").equals(req.get("order_status"))) continue;
                    JsonObject row = pick(o, "id", "status", "create_time", "price");
                    JsonObject first = o.getAsJsonArray("goods").get(0).getAsJsonObject();
                    row.add("op_name", first.get("op_name"));
                    row.add("main_picture", first.get("main_picture"));
                    list.add(row);
                }
                return ApiServer.page(list, req, "暂无订单");
            }
        });
        s.post(PREFIX + "ShopOrder/express_detail", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject order = own("shop_orders", req.get("order_id"), req);
                if (!order.has("express")) return ApiServer.fail("该订单暂无物流信息");
                return ApiServer.ok(order.get("express").deepCopy());
            }
        });
    }

    private void messages(ApiServer s) {
        s.post(PREFIX + "User/coupon_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                return ApiServer.page(mine("coupons", req).deepCopy(), req, "暂无优惠券");
            }
        });
        s.post(PREFIX + "User/coupon_message_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                return ApiServer.page(newest("coupon_messages", req), req, "暂无优惠券消息");
            }
        });
        s.post(PREFIX + "User/remove_coupon_message", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                List<String> ids = Arrays.asList(req.get("msg_id").split(","));
                String tid = tid(req);
                int removed = 0;
                for (Iterator<JsonElement> it = server.list("coupon_messages").iterator(); it.hasNext(); ) {
                    JsonObject m = it.next().getAsJsonObject();
                    if (str(m, "teacher_id").equals(tid) && ids.contains(str(m, "id"))) {
                        it.remove();
                        removed++;
                    }
                }
                return removed == 0 ? ApiServer.fail("请选择要删除的消息") : ApiServer.ok("删除成功", null);
            }
        });
        s.post(PREFIX + "User/special_offers_list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                JsonArray list = new JsonArray();
                for (JsonElement e : newest("special_offers", req)) {
                    list.add(pick(e.getAsJsonObject(), "id", "title", "create_time", "is_read"));
                }
                return ApiServer.page(list, req, "暂无特惠消息");
            }
        });
        s.post(PREFIX + "User/special_offers_detail", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                return ApiServer.ok(pick(own("special_offers", req.get("msg_id"), req), "title", "content", "create_time"));
            }
        });
        s.post(PREFIX + "User/read_special_offers", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Req req) {
                own("special_offers", req.get("msg_id"), req).addProperty("is_read", "1");
                return ApiServer.ok("已读", null);
            }
        });
    }

    // ---- helpers ----

    /** Makes an unpaid order of the goods lines for the request's teacher and address. */
    private JsonObject newOrder(Req req, JsonArray items) {
        JsonObject address = own("addresses", req.get("address_id"), req);
        int price = 0;
        int num = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            price += item.get("price").getAsInt() * item.get("num").getAsInt();
            num += item.get("num").getAsInt();
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        o.addProperty("id", server.nextId("shop_orders"));
        o.addProperty("teacher_id", tid(req));
        o.addProperty("order_number", "SP" + now + o.get("id").getAsString());
        o.addProperty("status", "100");
        o.addProperty("create_time", String.valueOf(now));
        o.addProperty("price", String.valueOf(price));
        o.addProperty("goods_num", String.valueOf(num));
        o.addProperty("freight_way", price >= FREE_SHIPPING ? "1" : "2");
        o.add("receiver", address.get("name"));
        for (String f : new String[] {"mobile", "province", "city", "address"}) o.add(f, address.get(f));
        o.add("dist", address.get("area"));
        o.add("goods", items);
        server.list("shop_orders").add(o);
        return o;
    }

    private static JsonObject ordered(JsonObject order) {
        JsonObject o = new JsonObject();
        o.add("order_id", order.get("id"));
        return ApiServer.ok("下单成功", o);
    }

    /** A goods line of a cart or an order: the goods' name, picture and price, and the count. */
    private static JsonObject line(JsonObject goods, String num) {
        JsonObject o = pick(goods, "main_picture", "price");
        o.add("goods_id", goods.get("id"));
        o.add("op_name", goods.get("name"));
        o.addProperty("num", num);
        return o;
    }

    private static JsonObject goodsRow(JsonObject g) {
        return pick(g, "id", "name", "main_picture", "price");
    }

    private JsonObject goods(String id) {
        JsonObject g = server.find("goods", id);
        if (g == null) throw new ApiServer.Refused("商品不存在");
        return g;
    }

    private static int count(String num) {
        if (!num.matches("\\d+") || Integer.parseInt(num) < 1) throw new ApiServer.Refused("数量不能少于1");
        return Integer.parseInt(num);
    }

    private static void fill(JsonObject address, Req req) {
        for (String f : new String[] {"name", "mobile", "province", "city", "area", "address"}) {
            if (req.get(f).trim().isEmpty()) throw new ApiServer.Refused("请填写完整的收货地址");
        }
        if (!req.get("mobile").matches("1[3-9]\\d{9}")) throw new ApiServer.Refused("请输入正确的手机号");
        for (String f : new String[] {"name", "mobile", "province", "city", "area", "address"}) address.addProperty(f, req.get(f));
    }

    private JsonObject defaultAddress(Req req) {
        for (JsonElement e : mine("addresses", req)) {
            if (str(e.getAsJsonObject(), "is_default").equals("1")) return e.getAsJsonObject();
        }
        return null;
    }

    private String tid(Req req) {
        return req.teacher().get("id").getAsString();
    }

    /** The request's teacher's records of that kind. */
    private JsonArray mine(String kind, Req req) {
        String tid = tid(req);
        JsonArray out = new JsonArray();
        for (JsonObject o : all(kind)) {
            if (str(o, "teacher_id").equals(tid)) out.add(o);
        }
        return out;
    }

    private JsonArray newest(String kind, Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject o : HomeApi.newestFirst(mine(kind, req), "create_time")) out.add(o.deepCopy());
        return out;
    }

    /** The request's teacher's record of that kind and id; else refuses. */
    private JsonObject own(String kind, String id, Req req) {
        JsonObject o = server.find(kind, id);
        if (o == null || !str(o, "teacher_id").equals(tid(req))) throw new ApiServer.Refused("记录不存在");
        return o;
    }

    private List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list(kind)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.add(f, from.get(f));
        return o;
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) ? "" : o.get(field).getAsString();
    }
}
