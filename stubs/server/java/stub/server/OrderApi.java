// Stand-in for the app's backend (which can't be had): buying. The cart, addresses, checkout and payment (from
// the wallet balance for real: the pay password must be set, and match when sent, and the balance must cover it;
// WeChat and Alipay only hand out their parameters, so those orders stay unpaid), group-buys, the buyer's orders
// and their state moves, delivery records, refunds and evaluations.
//
// Order states (State.ORDER_*): NEW 10 unpaid -> PAY 20 paid, to send -> SEND 30 sent -> SUCCESS 40 received
// (then "evaluated"); NEW -> CANCEL 0 by the buyer. A refund asked locks the order (refund_state 1): no actions
// until the seller agrees or refuses. One checkout makes one order per store, sharing a pay_sn.
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class OrderApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static void register(StubServer s) {
        // Seeded groups without an end close a day after the server starts.
        for (State.Group g : s.state().groups) if (g.end_time.isEmpty()) g.end_time = LocalDateTime.now().plusDays(1).format(TIME);

        s.api("ApiShop/cart_index", OrderApi::cart);
        s.api("ApiShop/add_cart", OrderApi::addCart);
        s.api("ApiShop/update_cart", r -> {
            State.CartItem c = cartItem(r.st, r.member(), r.str("cart_id"));
            int num = r.num("quantity", 0);
            if (num < 1) throw fail("购买数量不正确");
            if (num > spec(r.st, c.goods_id).goods_storage) throw fail("库存不足");
            c.goods_num = num;
            return List.of();
        });
        s.api("ApiShop/del_cart_goods", r -> {
            State.Member m = r.member();
            List<String> ids = List.of(r.str("cart_id").split(","));
            r.st.carts.removeIf(c -> c.member_id.equals(m.member_id) && ids.contains(c.cart_id));
            return List.of();
        });

        s.api("MemberAddress/address_list", r -> {
            State.Member m = r.member();
            List<Object> list = new ArrayList<>();
            for (State.Address a : addresses(r.st, m)) list.add(addressItem(a));
            return map("address_list", list);
        });
        s.api("MemberAddress/address_add", r -> {
            State.Member m = r.member();
            State.Address a = new State.Address();
            a.address_id = r.st.nextId();
            a.member_id = m.member_id;
            fillAddress(r, a);
            r.st.addresses.add(a);
            keepOneDefault(r.st, m, a);
            return map("address_id", a.address_id);
        });
        s.api("MemberAddress/address_edit", r -> {
            State.Member m = r.member();
            State.Address a = address(r.st, m, r.str("address_id"));
            fillAddress(r, a);
            keepOneDefault(r.st, m, a);
            return List.of();
        });
        s.api("MemberAddress/address_del", r -> {
            State.Member m = r.member();
            r.st.addresses.remove(address(r.st, m, r.str("address_id")));
            keepOneDefault(r.st, m, null);
            return List.of();
        });

        s.api("ApiShop/checkout", OrderApi::checkout);
        s.api("ApiShop/order_pay", OrderApi::orderPay);
        s.api("Payment/order_paid", OrderApi::orderPaid);

        s.api("ApiShop/ajax_group_info_new", OrderApi::groupTiers);
        s.api("ApiShop/make_group_info", OrderApi::launchGroup);
        s.api("ApiShop/goods_group_list", r -> {
            State.Goods g = goods(r.st, r.str("goods_id"));
            if (g == null) throw fail("商品不存在");
            return HomeApi.page(openGroups(r.st, g), r, 10, o -> o);
        });
        s.api("ApiShop/group_success", OrderApi::groupInfo);
        s.api("Store/make_group_order", r -> {
            // Joining from the pay screen without paying there: an unpaid order of the group, paid later
            // from the order list; the member counts once it is paid.
            State.Member m = r.member();
            List<Line> lines = lines(r, m);
            State.Address a = defaultAddress(r.st, m);
            placeOrders(r, m, lines, a == null ? "-1" : a.address_id, null);
            return List.of();
        });

        s.api("MemberIndex/order_list", r -> {
            State.Member m = r.member();
            String type = r.str("state_type");
            List<State.Order> list = new ArrayList<>();
            for (State.Order o : r.st.orders) {
                if (!o.buyer_id.equals(m.member_id)) continue;
                if (type.equals("state_new") && o.order_state != State.ORDER_NEW) continue;
                if (type.equals("state_pay") && o.order_state != State.ORDER_PAY) continue;
                if (type.equals("state_send") && o.order_state != State.ORDER_SEND) continue;
                if (type.equals("state_noeval") && (o.order_state != State.ORDER_SUCCESS || o.evaluated)) continue;
                list.add(o);
            }
            Collections.reverse(list);
            return HomeApi.page(list, r, 10, o -> orderItem(r.st, o));
        });
        s.api("MemberIndex/change_state", r -> {
            State.Member m = r.member();
            State.Order o = buyerOrder(r.st, m, r.str("order_id"));
            if (r.str("state_type").equals("order_cancel")) {
                if (o.order_state != State.ORDER_NEW) throw fail("只能取消待付款的订单");
                cancel(r.st, o, "买家取消了订单");
            } else if (r.str("state_type").equals("order_receive")) {
                if (o.order_state != State.ORDER_SEND || o.refund_state == 1) throw fail("订单尚未发货");
                o.order_state = State.ORDER_SUCCESS;
                record(o, "买家已确认收货，交易完成");
                ImNotice.order(r.st, o, 3, "买家已确认收货，交易完成");
            } else {
                throw fail("操作类型错误");
            }
            return List.of();
        });
        s.api("ApiShop/show_order", OrderApi::orderDetail);
        s.api("MemberIndex/search_deliver", r -> {
            State.Order o = visibleOrder(r.st, r.member(), r.str("order_id"));
            List<Object> records = new ArrayList<>();
            for (State.Deliver d : o.deliver) records.add(0, map("time", d.time, "content", d.content));
            return map("order_title_pic", o.goods.get(0).goods_image, "express_name", expressName(r.st, o.shipping_express_id),
                    "shipping_code", o.shipping_code, "deliver_info", records);
        });
        s.api("Store/deliver_express", r -> {
            r.member();
            List<Object> list = new ArrayList<>();
            for (State.Express e : r.st.express) list.add(map("id", e.id, "e_name", e.e_name));
            return list;
        });

        s.api("MemberIndex/add_refund_all_new", OrderApi::askRefund);
        s.api("MemberIndex/add_refund_express", r -> {
            State.Member m = r.member();
            State.Refund f = null;
            for (State.Refund x : r.st.refunds) if (x.refund_id.equals(r.str("refund_id")) && x.buyer_id.equals(m.member_id)) f = x;
            if (f == null) throw fail("退款记录不存在");
            if (!returnType(f).equals("2")) throw fail("该退款当前无需寄回商品");
            if (expressName(r.st, r.str("express_id")).isEmpty()) throw fail("请先选择快递名称");
            if (!r.has("express_code")) throw fail("请先填写快递单号");
            f.express_id = r.str("express_id");
            f.express_code = r.str("express_code");
            ImNotice.order(r.st, order(r.st, f.order_id), 2, "买家已寄回退货，" + expressName(r.st, f.express_id) + " 运单号 " + f.express_code);
            return List.of();
        });
        s.api("MemberIndex/member_refund", r -> {
            State.Member m = r.member();
            List<State.Refund> list = new ArrayList<>();
            for (State.Refund f : r.st.refunds) if (f.buyer_id.equals(m.member_id)) list.add(0, f);
            Map<String, Object> page = HomeApi.page(list, r, 10, f -> map("refund_id", f.refund_id, "refund_sn", f.refund_sn,
                    "order_sn", order(r.st, f.order_id).order_sn, "store_name", r.st.shop(f.store_id).store_name,
                    "refund_amount", f.refund_amount, "add_time", "" + f.add_time, "seller_state", f.seller_state,
                    "seller_message", f.seller_message, "refund_return_type", returnType(f)));
            page.put("refund_list", page.remove("list_data"));
            return page;
        });
        s.api("MemberIndex/evaluate_add", OrderApi::evaluate);
    }

    // The cart.

    private static Object cart(StubServer.Req r) {
        State.Member m = r.member();
        Map<String, List<Object>> stores = new LinkedHashMap<>();
        int count = 0;
        for (State.CartItem c : r.st.carts) {
            if (!c.member_id.equals(m.member_id)) continue;
            State.Spec spec = spec(r.st, c.goods_id);
            State.Goods g = r.st.goodsBySpecId(c.goods_id);
            if (g == null) continue;  // deleted by its shop
            stores.computeIfAbsent(g.store_id, k -> new ArrayList<>()).add(map("cart_id", c.cart_id, "goods_num", "" + c.goods_num,
                    "goods_price", State.money(unitPrice(g, spec)), "goods_name", goodsName(g, spec), "goods_image_url", g.goods_image));
            count++;
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : stores.entrySet()) {
            list.add(map("store_name", r.st.shop(e.getKey()).store_name, "cart_goods", e.getValue()));
        }
        return map("cart_count", count, "list_data", list);
    }

    private static Object addCart(StubServer.Req r) {
        State.Member m = r.member();
        int num = r.num("quantity", 0);
        if (num < 1) throw fail("购买数量不正确");
        State.Spec spec = spec(r.st, r.str("goods_id"));
        checkBuyable(r.st, m, spec);
        State.CartItem row = null;
        for (State.CartItem c : r.st.carts) if (c.member_id.equals(m.member_id) && c.goods_id.equals(spec.goods_id)) row = c;
        if ((row == null ? 0 : row.goods_num) + num > spec.goods_storage) throw fail("库存不足");
        if (row == null) {
            row = new State.CartItem();
            row.cart_id = r.st.nextId();
            row.member_id = m.member_id;
            row.goods_id = spec.goods_id;
            r.st.carts.add(row);
        }
        row.goods_num += num;
        return List.of();
    }

    private static State.CartItem cartItem(State st, State.Member m, String cartId) {
        for (State.CartItem c : st.carts) if (c.member_id.equals(m.member_id) && c.cart_id.equals(cartId)) return c;
        throw fail("购物车中没有该商品");
    }

    // Addresses.

    private static List<State.Address> addresses(State st, State.Member m) {
        List<State.Address> list = new ArrayList<>();
        for (State.Address a : st.addresses) {
            if (a.member_id.equals(m.member_id)) list.add(a.is_default ? 0 : list.size(), a);
        }
        return list;
    }

    private static State.Address address(State st, State.Member m, String id) {
        for (State.Address a : st.addresses) if (a.member_id.equals(m.member_id) && a.address_id.equals(id)) return a;
        throw fail("收货地址不存在");
    }

    static State.Address defaultAddress(State st, State.Member m) {
        List<State.Address> list = addresses(st, m);
        return list.isEmpty() || !list.get(0).is_default ? null : list.get(0);
    }

    private static void fillAddress(StubServer.Req r, State.Address a) {
        if (!r.has("true_name")) throw fail("请填写收货人");
        if (!r.str("mob_phone").matches("1\\d{10}")) throw fail("请输入正确的手机号");
        if (!r.has("province")) throw fail("请选择所在地区");
        if (!r.has("address")) throw fail("请填写详细地址");
        a.true_name = r.str("true_name");
        a.mob_phone = r.str("mob_phone");
        a.province = r.str("province");
        a.city = r.str("city");
        a.area = r.str("area");
        a.address = r.str("address");
        a.is_default = r.num("is_default", 0) == 1;
    }

    /** A new default clears the others; a member with addresses but no default gets the first one. */
    private static void keepOneDefault(State st, State.Member m, State.Address changed) {
        List<State.Address> list = addresses(st, m);
        for (State.Address a : list) if (changed != null && changed.is_default && a != changed) a.is_default = false;
        if (!list.isEmpty() && defaultAddress(st, m) == null) list.get(0).is_default = true;
    }

    private static Map<String, Object> addressItem(State.Address a) {
        return map("address_id", a.address_id, "true_name", a.true_name, "mob_phone", a.mob_phone,
                "is_default", a.is_default ? "1" : "0", "area_info", a.province + " " + a.city + " " + a.area,
                "address", a.address, "province", a.province, "city", a.city, "area", a.area);
    }

    // Goods, prices and the lines of a checkout.

    /** A spec by its goods_id; a goods_commonid stands for its first spec (the detail page may carry either). */
    static State.Spec spec(State st, String goodsId) {
        State.Goods g = st.goodsBySpecId(goodsId);
        if (g == null) {
            g = st.goodsByCommonId(goodsId);
            return g == null || g.specs.isEmpty() ? null : g.specs.get(0);
        }
        for (State.Spec s : g.specs) if (s.goods_id.equals(goodsId)) return s;
        return null;
    }

    static State.Goods goods(State st, String goodsId) {
        State.Spec s = spec(st, goodsId);
        return s == null ? null : st.goodsBySpecId(s.goods_id);
    }

    /** The goods' cu_price (its offer) is the price of its first spec; the other specs cost their own price. */
    static double unitPrice(State.Goods g, State.Spec s) {
        return g.specs.get(0) == s && !g.cu_price.isEmpty() ? Double.parseDouble(g.cu_price) : Double.parseDouble(s.goods_price);
    }

    /** Buying a course's file alone (order_type "2") costs its goods_file_price. */
    private static double unitPrice(State.Goods g, State.Spec s, String orderType) {
        return orderType.equals("2") && !g.goods_file_price.isEmpty() ? Double.parseDouble(g.goods_file_price) : unitPrice(g, s);
    }

    private static String goodsName(State.Goods g, State.Spec s) {
        return g.specs.size() > 1 ? g.goods_name + " " + s.goods_spec : g.goods_name;
    }

    private static void checkBuyable(State st, State.Member m, State.Spec spec) {
        State.Goods g = spec == null ? null : st.goodsBySpecId(spec.goods_id);
        if (g == null || !st.goodsOnSale().contains(g)) throw fail("商品不存在或已下架");
        if (st.shop(g.store_id).member_id.equals(m.member_id)) throw fail("不能购买自己店铺的商品");
        if (spec.goods_storage < 1) throw fail("库存不足");
    }

    /** One line of a checkout: a spec, how many, the unit price, and its cart row when bought from the cart. */
    private static class Line {
        State.Goods goods;
        State.Spec spec;
        int num;
        double price;
        State.CartItem cart;
    }

    /** The lines of cart_id: "cartId|num,..." from the cart (ifcart 1), else "goodsId|num"; a group buys one at its price. */
    private static List<Line> lines(StubServer.Req r, State.Member m) {
        List<Line> lines = new ArrayList<>();
        if (r.has("group_id")) {
            State.Group group = group(r.st, r.str("group_id"));
            checkGroup(r.st, group, m);
            State.StoreGroup t = tier(r.st, group);
            lines.add(line(r.st, m, t.goods_id, 1, Double.parseDouble(t.group_price)));
            return lines;
        }
        for (String item : r.str("cart_id").split(",")) {
            String[] p = item.split("\\|");
            int num = p.length == 2 && p[1].matches("\\d+") ? Integer.parseInt(p[1]) : 0;
            if (num < 1) throw fail("请选择要购买的商品");
            State.CartItem cart = r.str("ifcart").equals("1") ? cartItem(r.st, m, p[0]) : null;
            Line l = line(r.st, m, cart == null ? p[0] : cart.goods_id, num, -1);
            if (cart == null) l.price = unitPrice(l.goods, l.spec, r.str("order_type"));
            l.cart = cart;
            lines.add(l);
        }
        return lines;
    }

    /** A line of num of the spec at price (-1: its own price), checked against the stock. */
    private static Line line(State st, State.Member m, String goodsId, int num, double price) {
        Line l = new Line();
        l.spec = spec(st, goodsId);
        checkBuyable(st, m, l.spec);
        l.goods = st.goodsBySpecId(l.spec.goods_id);
        if (num > l.spec.goods_storage) throw fail(l.goods.goods_name + " 库存不足");
        l.num = num;
        l.price = price < 0 ? unitPrice(l.goods, l.spec) : price;
        return l;
    }

    private static Map<String, List<Line>> byStore(List<Line> lines) {
        Map<String, List<Line>> stores = new LinkedHashMap<>();
        for (Line l : lines) stores.computeIfAbsent(l.goods.store_id, k -> new ArrayList<>()).add(l);
        return stores;
    }

    private static double goodsAmount(List<Line> lines) {
        double sum = 0;
        for (Line l : lines) sum += l.price * l.num;
        return round(sum);
    }

    /** One parcel per store: the highest freight of its goods. */
    private static double freight(List<Line> lines) {
        double max = 0;
        for (Line l : lines) max = Math.max(max, Double.parseDouble(l.goods.goods_freight));
        return max;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The member's unused vouchers of these stores (store "0": the platform's, for the first store), below its goods. */
    private static List<State.Voucher> vouchers(State st, State.Member m, Map<String, List<Line>> stores) {
        List<State.Voucher> list = new ArrayList<>();
        for (State.Voucher v : st.vouchers) {
            List<Line> lines = stores.get(v.store_id.equals("0") ? stores.keySet().iterator().next() : v.store_id);
            if (v.receivers.contains(m.member_id) && !v.used.contains(m.member_id) && lines != null
                    && Double.parseDouble(v.voucher_t_price) < goodsAmount(lines)) list.add(v);
        }
        return list;
    }

    // Checkout and payment.

    private static Object checkout(StubServer.Req r) {
        State.Member m = r.member();
        Map<String, List<Line>> stores = byStore(lines(r, m));
        double total = 0, shipping = 0;
        List<Object> storeList = new ArrayList<>();
        for (Map.Entry<String, List<Line>> e : stores.entrySet()) {
            List<Object> cartGoods = new ArrayList<>();
            for (Line l : e.getValue()) {
                cartGoods.add(map("cart_id", l.cart == null ? l.spec.goods_id : l.cart.cart_id, "goods_num", "" + l.num,
                        "goods_name", goodsName(l.goods, l.spec), "goods_price", State.money(l.price), "goods_image_url", l.goods.goods_image));
            }
            storeList.add(map("store_name", r.st.shop(e.getKey()).store_name, "cart_goods", cartGoods));
            shipping += freight(e.getValue());
            total += goodsAmount(e.getValue()) + freight(e.getValue());
        }
        List<Object> vouchers = new ArrayList<>();
        for (State.Voucher v : vouchers(r.st, m, stores)) {
            vouchers.add(map("voucher_t_id", v.voucher_t_id, "voucher_store_id", v.store_id, "voucher_price", v.voucher_t_price,
                    "voucher_desc", v.voucher_t_desc));
        }
        Map<String, Object> info = map("hongKong", 0, "available_predeposit", State.money(m.predeposit),
                "shipping_fee", shipping, "total_money", round(total), "store_cart_list", storeList, "store_voucher_list", vouchers);
        State.Address a = defaultAddress(r.st, m);
        if (a != null) {
            info.put("address_info", map("address_id", a.address_id, "true_name", a.true_name, "mob_phone", a.mob_phone,
                    "area_info", a.province + " " + a.city + " " + a.area, "address", a.address));
        }
        return info;
    }

    private static Object orderPay(StubServer.Req r) {
        State.Member m = r.member();
        String payType = r.str("pay_type");
        if (!payType.equals("predeposit") && !payType.equals("wxpay") && !payType.equals("alipay")) throw fail("不支持的支付方式");
        List<State.Order> orders = placeOrders(r, m, lines(r, m), r.str("address_id"), payType);
        double total = 0;
        for (State.Order o : orders) total += o.order_amount;
        if (!payType.equals("predeposit")) return payParams(r.st, payType, orders.get(0).pay_sn, round(total));
        for (State.Order o : orders) pay(r.st, m, o);
        return map("pay_sn", orders.get(0).pay_sn);
    }

    /**
     * Makes the unpaid orders of the lines, one per store, and takes their stock (and cart rows, and the
     * voucher). For a balance payment (payType "predeposit") the password and the balance are checked first.
     */
    private static List<State.Order> placeOrders(StubServer.Req r, State.Member m, List<Line> lines, String addressId, String payType) {
        State st = r.st;
        State.Address address = addressId.equals("-1") ? null : address(st, m, addressId);
        Map<String, List<Line>> stores = byStore(lines);
        State.Voucher voucher = null;
        String voucherStore = "";
        if (r.has("voucher")) {
            String id = r.str("voucher").split("\\|")[0];
            for (State.Voucher v : vouchers(st, m, stores)) if (v.voucher_t_id.equals(id)) voucher = v;
            if (voucher == null) throw fail("优惠券不可用");
            voucherStore = voucher.store_id.equals("0") ? stores.keySet().iterator().next() : voucher.store_id;
        }
        String paySn = LocalDateTime.now().format(SN) + st.nextId();
        List<State.Order> orders = new ArrayList<>();
        double total = 0;
        for (Map.Entry<String, List<Line>> e : stores.entrySet()) {
            State.Order o = new State.Order();
            o.order_id = st.nextId();
            o.order_sn = LocalDateTime.now().format(SN) + o.order_id;
            o.pay_sn = paySn;
            o.buyer_id = m.member_id;
            o.store_id = e.getKey();
            o.order_state = State.ORDER_NEW;
            o.add_time = State.now();
            o.pay_message = r.str("pay_message");
            o.group_id = r.str("group_id");
            o.reciver_name = address == null ? st.nickName(m) : address.true_name;
            o.reciver_mobile = address == null ? m.member_mobile : address.mob_phone;
            if (address == null) {
                o.reciver_street = "自提";
            } else {
                o.reciver_province = address.province;
                o.reciver_city = address.city;
                o.reciver_area = address.area;
                o.reciver_street = address.address;
            }
            for (Line l : e.getValue()) {
                State.OrderGoods g = new State.OrderGoods();
                g.goods_id = l.spec.goods_id;
                g.goods_commonid = l.goods.goods_commonid;
                g.goods_name = goodsName(l.goods, l.spec);
                g.goods_image = l.goods.goods_image;
                g.goods_price = State.money(l.price);
                g.goods_num = l.num;
                g.file = r.str("order_type").equals("2");
                o.goods.add(g);
            }
            o.goods_amount = goodsAmount(e.getValue());
            o.shipping_fee = freight(e.getValue());
            o.reduce_money = e.getKey().equals(voucherStore) ? Double.parseDouble(voucher.voucher_t_price) : 0;
            o.order_amount = round(o.goods_amount + o.shipping_fee - o.reduce_money);
            total += o.order_amount;
            record(o, "买家已下单，等待付款");
            orders.add(o);
        }
        if ("predeposit".equals(payType)) checkPay(r, m, total);
        for (State.Order o : orders) {
            if (r.files.containsKey("idcard_one")) o.idcard_one = st.saveUpload(r.files.get("idcard_one"));
            if (r.files.containsKey("idcard_two")) o.idcard_two = st.saveUpload(r.files.get("idcard_two"));
            st.orders.add(o);
            if (!"predeposit".equals(payType)) ImNotice.order(st, o, 1, "买家已下单，待付款 ¥" + State.money(o.order_amount));
        }
        for (Line l : lines) {
            l.spec.goods_storage -= l.num;
            l.goods.goods_salenum += l.num;
            if (l.cart != null) st.carts.remove(l.cart);
        }
        if (voucher != null) voucher.used.add(m.member_id);
        return orders;
    }

    /** A balance payment: the pay password must be set (and match, when the request carries one), the balance must cover it. */
    private static void checkPay(StubServer.Req r, State.Member m, double amount) {
        if (m.member_paypwd.isEmpty()) throw fail("请先设置支付密码");
        if (r.has("member_paypwd") && !r.str("member_paypwd").equals(m.member_paypwd)) throw fail("支付密码错误");
        if (m.predeposit + 0.001 < amount) throw fail("余额不足");
    }

    /** Pays an unpaid order from the balance (checked before): to PAY; a group order counts its buyer in. */
    private static void pay(State st, State.Member m, State.Order o) {
        m.predeposit = round(m.predeposit - o.order_amount);
        WalletApi.log(st, m, "支付订单 " + o.order_sn, -o.order_amount);
        o.order_state = State.ORDER_PAY;
        o.payment_code = "predeposit";
        o.payment_time = State.now();
        if (!o.group_id.isEmpty()) {
            State.Group g = group(st, o.group_id);
            g.members.add(m.member_id);
            int left = tier(st, g).group_number - g.members.size();
            for (String id : g.members) {
                if (!id.equals(m.member_id)) ImNotice.send(id, st.nickName(m) + " 参加了您的拼团（" + o.goods.get(0).goods_name + "），"
                        + (left > 0 ? "还差 " + left + " 人成团" : "拼团成功") + "，点击查看", 5, g.group_id);
            }
        }
        record(o, "买家已付款，等待卖家发货");
        ImNotice.order(st, o, 0, "买家已付款 ¥" + State.money(o.order_amount) + "，请尽快发货");
    }

    private static Object orderPaid(StubServer.Req r) {
        State.Member m = r.member();
        State.Order o = buyerOrder(r.st, m, r.str("order_id"));
        if (o.order_state != State.ORDER_NEW) throw fail("该订单不是待付款订单");
        String code = r.str("payment_code");
        if (code.equals("predeposit")) {
            if (!o.group_id.isEmpty()) checkGroup(r.st, group(r.st, o.group_id), m);
            checkPay(r, m, o.order_amount);
            pay(r.st, m, o);
            return List.of();
        }
        if (!code.equals("wxpay") && !code.equals("alipay")) throw fail("不支持的支付方式");
        return payParams(r.st, code, o.pay_sn, o.order_amount);
    }

    /**
     * What the app hands to the WeChat or Alipay app. Those payment services are not rebuilt, so nothing ever
     * reports these orders paid: they stay unpaid.
     */
    private static Object payParams(State st, String payType, String paySn, double amount) {
        if (payType.equals("alipay")) {
            // Unlike a real Alipay app-pay order string, this one carries no sign or sign_type, so
            // the Alipay SDK is never given an order it would accept.
            return map("api_type", "app", "wxpay", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + paySn
                    + "&total_amount=" + State.money(amount));
        }
        Map<String, String> req = new TreeMap<>();
        req.put("appid", st.settings.setup.get("umengWeiXin3547").get("WeChanAppId"));
        // The partnerid is fixed and the prepayid is built from the pay_sn. A real WeChat Pay app
        // payment uses a prepayid that WeChat Pay issues for the order.
        req.put("partnerid", "1900000000");
        req.put("prepayid", "wx" + paySn);
        req.put("package", "Sign=WXPay");
        req.put("noncestr", paySn);
        req.put("timestamp", "" + Instant.now().getEpochSecond());
        Map<String, Object> wxpay = new LinkedHashMap<>(req);
        wxpay.put("sign", StubServer.sign(req));
        wxpay.put("username", "");
        wxpay.put("path", "");
        return map("api_type", "app", "wxpay", wxpay);
    }

    // Group-buys.

    private static State.StoreGroup tier(State st, State.Group g) {
        for (State.StoreGroup t : st.store_groups) if (t.store_group_id.equals(g.store_group_id)) return t;
        throw fail("拼团不存在");
    }

    private static State.Group group(State st, String id) {
        for (State.Group g : st.groups) if (g.group_id.equals(id)) return g;
        throw fail("拼团不存在");
    }

    /** A member may buy into a group they are not in yet, while it is neither full nor over. */
    private static void checkGroup(State st, State.Group g, State.Member m) {
        if (g.members.contains(m.member_id)) throw fail("你已参加该拼团");
        if (g.members.size() >= tier(st, g).group_number || State.now().compareTo(g.end_time) >= 0) throw fail("该拼团已结束");
    }

    private static boolean running(State.StoreGroup t) {
        String now = State.now();
        return t.start_time.compareTo(now) <= 0 && now.compareTo(t.end_time) < 0;
    }

    /** The goods' running tiers by size: [{spec_name "N人团", goods_id (its lowest price), spec_list[one per spec: "<spec> N人团"]}]. */
    private static Object groupTiers(StubServer.Req r) {
        State.Goods g = goods(r.st, r.str("goods_id"));
        Map<Integer, List<Map<String, Object>>> sizes = new TreeMap<>();
        for (State.StoreGroup t : r.st.store_groups) {
            if (g == null || r.st.goodsBySpecId(t.goods_id) != g || !running(t)) continue;
            State.Spec spec = spec(r.st, t.goods_id);
            sizes.computeIfAbsent(t.group_number, k -> new ArrayList<>()).add(map("store_group_id", t.store_group_id,
                    "group_title", spec.goods_spec + " " + t.group_number + "人团", "goods_id", t.goods_id, "group_price", t.group_price,
                    "group_number", "" + t.group_number, "goods_jingle", g.goods_jingle));
        }
        if (sizes.isEmpty()) throw fail("该商品暂无拼团活动");
        List<Object> info = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> e : sizes.entrySet()) {
            double low = Double.MAX_VALUE;
            for (Map<String, Object> spec : e.getValue()) low = Math.min(low, Double.parseDouble((String) spec.get("group_price")));
            info.add(map("spec_name", e.getKey() + "人团", "goods_id", State.money(low), "spec_list", e.getValue()));
        }
        return map("group_info", info);
    }

    /** Opens a group of a tier with the member as its leader; it counts them once they pay. */
    private static Object launchGroup(StubServer.Req r) {
        State.Member m = r.member();
        State.StoreGroup t = null;
        for (State.StoreGroup x : r.st.store_groups) if (x.store_group_id.equals(r.str("store_group_id"))) t = x;
        if (t == null || !running(t)) throw fail("拼团活动已结束");
        checkBuyable(r.st, m, spec(r.st, t.goods_id));
        State.Group g = new State.Group();
        g.group_id = r.st.nextId();
        g.store_group_id = t.store_group_id;
        g.leader_id = m.member_id;
        g.add_time = State.now();
        String day = LocalDateTime.now().plusDays(1).format(TIME);
        g.end_time = day.compareTo(t.end_time) < 0 ? day : t.end_time;
        r.st.groups.add(g);
        return map("group_id", g.group_id);
    }

    /** The lowest price of the goods' running tiers, or "" when it has none (goods_view's group_price). */
    static String groupPrice(State st, State.Goods g) {
        double low = Double.MAX_VALUE;
        for (State.StoreGroup t : st.store_groups) {
            if (st.goodsBySpecId(t.goods_id) == g && running(t)) low = Math.min(low, Double.parseDouble(t.group_price));
        }
        return low == Double.MAX_VALUE ? "" : State.money(low);
    }

    /** The goods' groups that someone can join (goods_view's group_list, goods_group_list's rows), newest first. */
    static List<Object> openGroups(State st, State.Goods g) {
        List<Object> list = new ArrayList<>();
        for (State.Group grp : st.groups) {
            State.StoreGroup t = tier(st, grp);
            if (st.goodsBySpecId(t.goods_id) != g || grp.members.isEmpty() || grp.members.size() >= t.group_number
                    || State.now().compareTo(grp.end_time) >= 0) continue;
            State.Member leader = st.member(grp.leader_id);
            list.add(0, map("group_id", grp.group_id, "goods_id", t.goods_id, "store_group_id", t.store_group_id,
                    "member_avatar", st.avatar(leader), "member_truename", st.nickName(leader),
                    "surplus_number", t.group_number - grp.members.size(), "end_time", grp.end_time));
        }
        return list;
    }

    private static Object groupInfo(StubServer.Req r) {
        r.member();
        State.Group grp = group(r.st, r.str("group_id"));
        State.StoreGroup t = tier(r.st, grp);
        State.Goods g = r.st.goodsBySpecId(t.goods_id);
        int success = grp.members.size() >= t.group_number ? 1 : State.now().compareTo(grp.end_time) >= 0 ? 2 : 0;
        List<Object> members = new ArrayList<>();
        for (String id : grp.members) {
            State.Member x = r.st.member(id);
            members.add(map("member_avatar", r.st.avatar(x), "member_truename", r.st.nickName(x), "group_leader", id.equals(grp.leader_id) ? 1 : 0));
        }
        return map("group_info", map("goods_name", goodsName(g, spec(r.st, t.goods_id)), "goods_image", g.goods_image,
                "group_price", t.group_price, "group_number", "" + t.group_number, "group_success", success,
                "surplus_number", Math.max(0, t.group_number - grp.members.size()), "end_time", grp.end_time,
                "goods_share_name", g.goods_name + " " + t.group_number + "人团 ¥" + t.group_price, "goods_share_desc", g.goods_jingle,
                "goods_share_url", r.st.base + "index.php/Api/ApiShop/goods_list_view_output?goods_id=" + g.goods_commonid),
                "member_list", members);
    }

    // Orders.

    static State.Order order(State st, String id) {
        for (State.Order o : st.orders) if (o.order_id.equals(id)) return o;
        return null;
    }

    private static State.Order buyerOrder(State st, State.Member m, String id) {
        State.Order o = order(st, id);
        if (o == null || !o.buyer_id.equals(m.member_id)) throw fail("订单不存在");
        return o;
    }

    /** The buyer's order, or one of the member's shop. */
    private static State.Order visibleOrder(State st, State.Member m, String id) {
        State.Order o = order(st, id);
        if (o == null || !(o.buyer_id.equals(m.member_id) || st.shop(o.store_id).member_id.equals(m.member_id))) throw fail("订单不存在");
        return o;
    }

    static void record(State.Order o, String content) {
        State.Deliver d = new State.Deliver();
        d.time = State.now();
        d.content = content;
        o.deliver.add(d);
    }

    /** Cancels an unpaid order (the buyer's cancel, the seller's close): its stock goes back. */
    static void cancel(State st, State.Order o, String content) {
        o.order_state = State.ORDER_CANCEL;
        for (State.OrderGoods g : o.goods) {
            State.Spec spec = spec(st, g.goods_id);
            if (spec != null) spec.goods_storage += g.goods_num;
        }
        record(o, content);
    }

    /** The seller sends the order (what the seller's "send" does): to SEND with the express, the number and a record. */
    public static void ship(State st, State.Order o, State.Express e, String code, String explain) {
        o.order_state = State.ORDER_SEND;
        o.shipping_express_id = "" + e.id;
        o.shipping_code = code;
        o.deliver_explain = explain;
        String what = "卖家已发货，" + e.e_name + (code.isEmpty() ? "" : " 运单号 " + code);
        record(o, what);
        ImNotice.order(st, o, 6, what);
    }

    static String expressName(State st, String id) {
        for (State.Express e : st.express) if (("" + e.id).equals(id)) return e.e_name;
        return "";
    }

    static String stateDesc(State.Order o) {
        if (o.refund_state == 1) return "退款中";
        if (o.refund_state == 2) return "已退款";
        switch (o.order_state) {
            case State.ORDER_NEW: return "待付款";
            case State.ORDER_PAY: return "待发货";
            case State.ORDER_SEND: return "待收货";
            case State.ORDER_SUCCESS: return o.evaluated ? "交易完成" : "待评价";
            default: return "已取消";
        }
    }

    /** A row of the buyer's order list; the action flags follow the state (none while a refund is open). */
    private static Map<String, Object> orderItem(State st, State.Order o) {
        boolean open = o.refund_state == 0;
        int count = 0;
        List<Object> goods = new ArrayList<>();
        String groupTitle = o.group_id.isEmpty() ? "" : tier(st, group(st, o.group_id)).group_number + "人团";
        for (State.OrderGoods g : o.goods) {
            count += g.goods_num;
            goods.add(map("goods_id", g.goods_id, "order_id", o.order_id, "goods_name", g.goods_name,
                    "goods_image_url", g.goods_image, "group_title", groupTitle, "goods_num", "" + g.goods_num));
        }
        return map("order_id", o.order_id, "store_name", st.shop(o.store_id).store_name, "add_time", o.add_time,
                "state_desc", stateDesc(o), "order_amount", State.money(o.order_amount), "order_total_count", "" + count,
                "pay_amount", open && o.order_state == State.ORDER_NEW ? o.order_amount : 0,
                "if_cancel", open && o.order_state == State.ORDER_NEW,
                "if_deliver", open && o.order_state == State.ORDER_SEND,
                "if_receive", open && o.order_state == State.ORDER_SEND,
                "if_evaluation", open && o.order_state == State.ORDER_SUCCESS && !o.evaluated,
                "if_refund_cancel", open && (o.order_state == State.ORDER_PAY || o.order_state == State.ORDER_SUCCESS),
                "extend_order_goods", goods);
    }

    private static Object orderDetail(StubServer.Req r) {
        State.Order o = visibleOrder(r.st, r.member(), r.str("order_id"));
        State.Group grp = o.group_id.isEmpty() ? null : group(r.st, o.group_id);
        List<Object> goods = new ArrayList<>();
        for (State.OrderGoods g : o.goods) {
            goods.add(map("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_price", g.goods_price,
                    "goods_num", "" + g.goods_num, "goods_image", g.goods_image));
        }
        return map("order_sn", o.order_sn, "pay_sn", o.pay_sn, "store_name", r.st.shop(o.store_id).store_name,
                "state_desc", stateDesc(o), "payment_name", o.payment_code.equals("predeposit") ? "余额支付" : "",
                "payment_time", o.payment_time, "add_time", o.add_time, "shipping_code", o.shipping_code,
                "shipping_name", expressName(r.st, o.shipping_express_id), "deliver_explain", o.deliver_explain,
                "pay_message", o.pay_message,
                "reciver_info", map("reciver_name", o.reciver_name, "mob_phone", o.reciver_mobile, "address",
                        (o.reciver_province + " " + o.reciver_city + " " + o.reciver_area + " " + o.reciver_street).trim()),
                "extend_order_goods", goods, "goods_amount", State.money(o.goods_amount), "reduce_money", State.money(o.reduce_money),
                "shipping_fee", State.money(o.shipping_fee), "order_amount", State.money(o.order_amount),
                "group_start_time", grp == null ? "" : grp.add_time, "group_end_time", grp == null ? "" : grp.end_time,
                "idcard_one", o.idcard_one, "idcard_two", o.idcard_two);
    }

    // Refunds and evaluations.

    /** "2" while an agreed return waits for the buyer's parcel, "0" once it is sent, "1" otherwise. */
    static String returnType(State.Refund f) {
        if (!f.refund_type.equals("2") || !f.seller_state.equals("2")) return "1";
        return f.express_code.isEmpty() ? "2" : "0";
    }

    private static Object askRefund(StubServer.Req r) {
        State.Member m = r.member();
        State.Order o = buyerOrder(r.st, m, r.str("order_id"));
        if (o.order_state != State.ORDER_PAY && o.order_state != State.ORDER_SEND && o.order_state != State.ORDER_SUCCESS) {
            throw fail("该订单不能申请退款");
        }
        if (o.refund_state != 0) throw fail("该订单已申请过退款");
        double amount = r.dbl("refund_amount");
        if (!(amount > 0)) throw fail("退款金额不能为0");
        if (amount > o.order_amount) throw fail("退款金额不得大于订单金额");
        if (!r.has("reason_info")) throw fail("请先填写退款原因");
        State.Refund f = new State.Refund();
        f.refund_id = r.st.nextId();
        f.refund_sn = LocalDateTime.now().format(SN) + f.refund_id;
        f.order_id = o.order_id;
        f.buyer_id = m.member_id;
        f.store_id = o.store_id;
        f.refund_amount = State.money(amount);
        f.reason_info = r.str("reason_info");
        f.refund_type = r.str("refund_type").equals("2") ? "2" : "1";
        f.add_time = Instant.now().getEpochSecond();
        for (Map.Entry<String, StubServer.Upload> e : new TreeMap<>(r.files).entrySet()) {
            if (e.getKey().startsWith("refund_pic")) f.pics.add(r.st.saveUpload(e.getValue()));
        }
        r.st.refunds.add(f);
        o.refund_state = 1;
        ImNotice.order(r.st, o, 2, "买家申请退款 ¥" + f.refund_amount + "：" + f.reason_info);
        return List.of();
    }

    /** Multipart: per line {goods_id}_comment, {goods_id}_anony ("1"), files {goods_id}_picture1..4. */
    private static Object evaluate(StubServer.Req r) {
        State.Member m = r.member();
        State.Order o = buyerOrder(r.st, m, r.str("order_id"));
        if (o.order_state != State.ORDER_SUCCESS || o.evaluated || o.refund_state != 0) throw fail("该订单不能评价");
        boolean said = false;
        for (State.OrderGoods g : o.goods) said |= r.has(g.goods_id + "_comment");
        if (!said) throw fail("请填写评价内容");
        for (State.OrderGoods g : o.goods) {
            State.Evaluation e = new State.Evaluation();
            e.geval_id = r.st.nextId();
            e.geval_goodsid = g.goods_id;
            e.geval_frommemberid = m.member_id;
            e.geval_frommembername = r.st.nickName(m);
            e.geval_content = r.str(g.goods_id + "_comment");
            e.geval_addtime = State.now();
            e.geval_orderid = o.order_id;
            e.geval_storeid = o.store_id;
            e.geval_goodsname = g.goods_name;
            e.geval_isanonymous = r.str(g.goods_id + "_anony").equals("1");
            for (int i = 1; i <= 4; i++) {
                StubServer.Upload u = r.files.get(g.goods_id + "_picture" + i);
                if (u != null) e.picture.add(r.st.saveUpload(u));
            }
            if (!e.geval_content.isEmpty() || !e.picture.isEmpty()) r.st.evaluations.add(e);
        }
        o.evaluated = true;
        return List.of();
    }
}
