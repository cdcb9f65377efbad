// Stand-in for the app's backend (which can't be had): the merchant centre. Shop applications, the
// seller's dashboard, income, bills and statistics, the shop's goods with specs and store classes, the
// seller's side of orders, refunds and evaluations, shop settings, decoration slides, customers, store
// vouchers and group-buys, all computed from the state.
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopApi {

    /** Goods states (State.Goods.goods_state); buyers see ON only. */
    static final int GOODS_OFF = 0, GOODS_ON = 1, GOODS_REVIEW = 2, GOODS_REJECTED = 3;
    /** The "new" mark among State.Goods.recommend. */
    static final int NEW = 1;

    static void register(StubServer s) {
        // Opening a shop.
        s.api("Store/join_store_info", r -> {
            r.member();
            return map("account_info", r.st.store_join_options.get("account_info"),
                    "service_info", r.st.store_join_options.get("service_info"));
        });
        s.api("Store/store_class_list", r -> {
            r.member();
            List<Object> classes = new ArrayList<>();
            for (State.Category c : r.st.categories) {
                if (!c.parent_id.equals("0")) continue;
                List<Object> sub = new ArrayList<>();
                for (State.Category d : r.st.categories) {
                    if (d.parent_id.equals(c.sc_id)) sub.add(map("sc_id", d.sc_id, "sc_name", d.sc_name));
                }
                classes.add(map("sc_name", c.sc_name, "sub_class", sub));
            }
            return map("class", classes);
        });
        s.api("Store/join", ShopApi::join);
        // Dashboard, income, bills, statistics.
        s.api("Store/index", ShopApi::dashboard);
        s.api("Store/store_income", r -> {
            State.Shop shop = myShop(r);
            double today = 0, week = 0, all = 0;
            for (State.Order o : orders(r.st, shop)) {
                if (!paid(o)) continue;
                double amount = o.order_amount;
                LocalDate day = LocalDate.parse(o.add_time.substring(0, 10));
                all += amount;
                if (!day.isBefore(LocalDate.now().minusDays(6))) week += amount;
                if (day.equals(LocalDate.now())) today += amount;
            }
            double refunded = 0;
            for (State.Order o : orders(r.st, shop)) if (refunded(o)) refunded += Double.parseDouble(refund(r.st, o).refund_amount);
            return map("today_income", today, "week_income", week, "all_income", all, "viryfied_income", 0,
                    "balance", State.money(all - refunded));
        });
        s.api("Store/bill_list", r -> {
            State.Shop shop = myShop(r);
            List<Map<String, Object>> bills = new ArrayList<>();
            for (State.Order o : orders(r.st, shop)) {
                if (o.order_state == State.ORDER_SUCCESS) {
                    bills.add(map("ob_create_date", o.add_time, "ob_state", "订单收入 " + o.order_sn,
                            "ob_result_totals", State.money(o.order_amount)));
                }
                if (refunded(o)) {
                    bills.add(map("ob_create_date", o.add_time, "ob_state", "订单退款 " + o.order_sn,
                            "ob_result_totals", "-" + State.money(Double.parseDouble(refund(r.st, o).refund_amount))));
                }
            }
            bills.sort(Comparator.comparing((Map<String, Object> b) -> (String) b.get("ob_create_date")).reversed());
            return HomeApi.page(bills, r, 10, b -> b);
        });
        s.api("HeadlineArticle/statistics_store", ShopApi::statistics);
        // Store classes.
        s.api("Store/store_goods_class", r -> {
            State.Shop shop = myShop(r);
            List<Object> list = new ArrayList<>();
            for (State.StoreClass c : r.st.store_classes) {
                if (!c.store_id.equals(shop.store_id)) continue;
                int in = 0, out = 0;
                for (State.Goods g : goodsOf(r.st, shop)) {
                    if (g.stc_id.equals(c.stc_id)) in++;
                    else out++;
                }
                list.add(map("stc_id", c.stc_id, "stc_name", c.stc_name, "goods_count", "" + in,
                        "other_goods_count", out, "store_id", c.store_id));
            }
            return list;
        });
        s.api("Store/goods_class_save", r -> {
            State.Shop shop = myShop(r);
            String name = r.str("stc_name").trim();
            if (name.isEmpty()) throw fail("分类名称不能为空");
            if (name.length() > 20) throw fail("分类名称不能超过20个字");
            State.StoreClass c = r.has("stc_id") ? storeClass(r.st, shop, r.str("stc_id")) : null;
            for (State.StoreClass o : r.st.store_classes) {
                if (o.store_id.equals(shop.store_id) && o.stc_name.equals(name) && o != c) throw fail("分类名称已存在");
            }
            if (c == null) {
                c = new State.StoreClass();
                c.stc_id = r.st.nextId();
                c.store_id = shop.store_id;
                r.st.store_classes.add(c);
            }
            c.stc_name = name;
            return List.of();
        });
        s.api("Store/drop_goods_class", r -> {
            State.Shop shop = myShop(r);
            List<State.StoreClass> drop = new ArrayList<>();
            for (String id : r.str("class_id").split(",")) drop.add(storeClass(r.st, shop, id));
            for (State.StoreClass c : drop) {
                r.st.store_classes.remove(c);
                for (State.Goods g : goodsOf(r.st, shop)) if (g.stc_id.equals(c.stc_id)) g.stc_id = "";
            }
            return List.of();
        });
        // Goods.
        s.api("HeadlineArticle/goods_management", ShopApi::goodsManagement);
        s.api("HeadlineArticle/goods_operation", ShopApi::goodsOperation);
        s.api("Store/store_goods_info", ShopApi::goodsInfo);
        s.api("Store/save_goods", ShopApi::saveGoods);
        s.api("Store/delete_store_picture", r -> {
            State.Goods g = myGoods(r, r.str("goods_commonid"));
            List<String> list = r.num("type", 0) == 1 ? g.images : g.body_images;
            if (!list.remove(r.str("picture"))) throw fail("图片不存在");
            if (!g.images.isEmpty()) g.goods_image = g.images.get(0);
            return List.of();
        });
        s.api("Store/edit_save_spec", ShopApi::saveSpecs);
        s.api("Store/ajax_edit_goods", r -> {
            State.Shop shop = myShop(r);
            State.Goods g = myGoods(r, r.str("goods_commonid"));
            switch (r.num("type", 0)) {
                case 1:
                    g.stc_id = storeClass(r.st, shop, r.str("goods_stcids")).stc_id;
                    break;
                case 3:
                    g.commend = r.num("goods_commend", 0) == 1;
                    break;
                case 4:
                    if (!g.stc_id.equals(r.str("goods_stcids"))) throw fail("课程不在该分类中");
                    g.stc_id = "";
                    break;
                default:
                    throw fail("修改类型错误");
            }
            return List.of();
        });
        // Orders, refunds, evaluations.
        s.api("Store/order_list", ShopApi::orderList);
        s.api("Store/change_state", r -> {
            State.Order o = myOrder(r);
            switch (r.str("state_type")) {
                case "order_cancel":
                    if (o.order_state != State.ORDER_NEW) throw fail("只能关闭未付款的订单");
                    OrderApi.cancel(r.st, o, "卖家关闭了订单");
                    ImNotice.order(r.st, o, 7, "已被卖家关闭");
                    break;
                case "order_delete":
                    if (o.order_state != State.ORDER_SUCCESS && o.order_state != State.ORDER_CANCEL) {
                        throw fail("只能删除已完成或已关闭的订单");
                    }
                    o.seller_deleted = true;
                    break;
                case "modify_price":
                    throw fail("请填写修改后的价格");
                default:
                    throw fail("操作类型错误");
            }
            return List.of();
        });
        s.api("Store/buyer_address_save", r -> {
            State.Order o = myOrder(r);
            if (!unshipped(o) || locked(o)) throw fail("该订单不能修改收货地址");
            if (!r.has("reciver_name") || !r.has("province") || !r.has("address")) throw fail("请填写完整的收货地址");
            if (!r.str("mobile_phone").matches("1\\d{10}")) throw fail("请输入正确的手机号");
            o.reciver_name = r.str("reciver_name");
            o.reciver_mobile = r.str("mobile_phone");
            o.reciver_province = r.str("province");
            o.reciver_city = r.str("city");
            o.reciver_area = r.str("area");
            o.reciver_street = r.str("address");
            return List.of();
        });
        s.api("Store/deliver_send", r -> {
            State.Order o = myOrder(r);
            if (o.order_state != State.ORDER_PAY || locked(o)) throw fail("该订单不能发货");
            State.Express express = null;
            for (State.Express e : r.st.express) if (e.id == r.num("shipping_express_id", -1)) express = e;
            if (express == null) throw fail("请选择物流公司");
            if (!express.e_name.equals("自提") && !r.has("shipping_code")) throw fail("请填写物流单号");
            OrderApi.ship(r.st, o, express, r.str("shipping_code"), r.str("deliver_explain"));
            return List.of();
        });
        s.api("Store/get_return_info", r -> {
            State.Order o = myOrder(r);
            State.Refund f = refund(r.st, o);
            if (f == null) throw fail("该订单没有退款申请");
            return map("refund_amount", f.refund_amount, "reason_info", f.reason_info,
                    "refund_express_name", OrderApi.expressName(r.st, f.express_id), "refund_express_code", f.express_code,
                    "seller_message", f.seller_message, "button_display", !locked(o) ? 2 : waitingForReturn(f) ? 0 : 1,
                    "refund_pic", f.pics);
        });
        s.api("Store/refund_edit", ShopApi::handleRefund);
        s.api("Store/evaluate_list", r -> {
            State.Order o = myOrder(r);
            List<Object> list = new ArrayList<>();
            for (State.Evaluation e : r.st.evaluations) {
                if (!e.geval_orderid.equals(o.order_id)) continue;
                list.add(map("geval_id", e.geval_id, "geval_goodsname", e.geval_goodsname, "geval_content", e.geval_content,
                        "geval_addtime", e.geval_addtime, "geval_isanonymous", e.geval_isanonymous ? "1" : "0",
                        "geval_frommembername", e.geval_frommembername, "geval_explain", e.geval_explain,
                        "pictures", e.picture));
            }
            return map("list_data", list);
        });
        s.api("Store/explain_save", r -> {
            State.Shop shop = myShop(r);
            if (!r.has("geval_explain")) throw fail("请输入解释内容");
            for (State.Evaluation e : r.st.evaluations) {
                if (e.geval_id.equals(r.str("geval_id")) && e.geval_storeid.equals(shop.store_id)) {
                    e.geval_explain = r.str("geval_explain");
                    return List.of();
                }
            }
            throw fail("评价不存在");
        });
        // Shop settings, QR code, decoration.
        s.api("Store/store_setting", ShopApi::setting);
        s.api("ApiShop/store_qrcode", r -> {
            State.Shop shop = r.st.shop(r.str("store_id"));
            if (shop == null) throw fail("店铺不存在");
            return map("qrcode_img", r.st.base + "img/qrcode-store-" + shop.store_id + ".png",
                    "store_name", shop.store_name, "qrcode_desc", "扫一扫二维码，进店逛逛", "store_url", shareUrl(r.st, shop));
        });
        s.page("ApiShop/store_view_output", r -> {
            State.Shop shop = r.st.shop(r.str("store_id"));
            if (shop == null) return null;
            StringBuilder body = new StringBuilder("<p>" + shop.store_zy + "</p>");
            for (State.Goods g : r.st.goodsOnSale()) {
                if (g.store_id.equals(shop.store_id)) body.append("<p>").append(g.goods_name).append(" ¥").append(g.goods_price).append("</p>");
            }
            return HomeApi.html(shop.store_name, body.toString());
        });
        s.api("HeadlineArticle/index_slide", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Slide d : slides(r.st, myShop(r), r.num("slide", 1))) list.add(map("slide_img", d.slide_img));
            return list;
        });
        s.api("HeadlineArticle/index_slide_add", r -> {
            State.Shop shop = myShop(r);
            StubServer.Upload u = r.files.get("avatar");
            if (u == null) throw fail("请选择图片");
            State.Slide d = new State.Slide();
            d.store_id = shop.store_id;
            d.slide = slideType(r);
            d.slide_img = r.st.saveUpload(u);
            r.st.store_slides.add(d);
            return List.of();
        });
        s.api("HeadlineArticle/index_slide_modify", r -> {
            State.Slide d = slide(r);
            StubServer.Upload u = r.files.get("avatar");
            if (u == null) throw fail("请选择图片");
            d.slide_img = r.st.saveUpload(u);
            return List.of();
        });
        s.api("HeadlineArticle/del_index_slide", r -> {
            r.st.store_slides.remove(slide(r));
            return List.of();
        });
        // Customers.
        s.api("HeadlineArticle/management", ShopApi::customers);
        // Store vouchers.
        s.api("Store/store_voucher_list", r -> {
            State.Shop shop = myShop(r);
            List<State.Voucher> list = new ArrayList<>();
            for (State.Voucher v : r.st.vouchers) if (v.store_id.equals(shop.store_id)) list.add(v);
            return HomeApi.page(list, r, 10, ShopApi::voucherItem);
        });
        s.api("Store/templateadd", ShopApi::addVoucher);
        s.api("Store/templatedell", r -> {
            State.Shop shop = myShop(r);
            List<State.Voucher> drop = new ArrayList<>();
            for (String id : r.str("tid").split(",")) {
                State.Voucher found = null;
                for (State.Voucher v : r.st.vouchers) if (v.voucher_t_id.equals(id) && v.store_id.equals(shop.store_id)) found = v;
                if (found == null) throw fail("优惠券不存在");
                drop.add(found);
            }
            r.st.vouchers.removeAll(drop);
            return List.of();
        });
        // Group-buys.
        s.api("Store/group_list", r -> {
            State.Shop shop = myShop(r);
            List<State.Group> list = new ArrayList<>();
            for (State.Group g : r.st.groups) {
                // All groups pay no commission here: type 2 (commission groups) is empty.
                if (ofShop(r.st, g, shop) && r.num("group_type", 0) != 2) list.add(g);
            }
            list.sort(Comparator.comparing((State.Group g) -> Integer.parseInt(g.group_id)).reversed());
            return HomeApi.page(list, r, 10, g -> groupItem(r.st, g));
        });
        s.api("Store/delete_group", r -> {
            State.Group g = myGroup(r);
            if (groupState(r.st, g) != 2) throw fail("只能删除已失败的拼团");
            r.st.groups.remove(g);
            return List.of();
        });
        s.api("Store/group_order_list", r -> {
            State.Group g = myGroup(r);
            List<State.Order> list = new ArrayList<>();
            for (State.Order o : orders(r.st, myShop(r))) if (o.group_id.equals(g.group_id)) list.add(o);
            return HomeApi.page(list, r, 10, o -> map("order_sn", o.order_sn, "buyer_name", buyerName(r.st, o),
                    "add_time", o.add_time, "goods_amount", State.money(o.order_amount), "state_desc", stateDesc(o)));
        });
        s.api("Store/make_group_info", ShopApi::saveGroupTiers);
    }

    // Opening a shop.

    private static Object join(StubServer.Req r) {
        State.Member m = r.member();
        if (r.st.shopOf(m) != null) throw fail("您已开通店铺");
        for (State.ShopApplication a : r.st.shop_applications) {
            if (a.member_id.equals(m.member_id) && m.joinin_state == 2) throw fail("您的开店申请正在审核中");
        }
        String name = r.str("store_name").trim();
        if (name.isEmpty() || name.length() > 20) throw fail("请填写20字以内的店铺名称");
        for (State.Shop s : r.st.shops) if (s.store_name.equals(name)) throw fail("店铺名称已存在");
        State.Category sub = null;
        for (State.Category c : r.st.categories) if (c.sc_id.equals(r.str("sc_id")) && !c.parent_id.equals("0")) sub = c;
        if (sub == null) throw fail("请选择店铺分类");
        if (!r.has("company_address") || !r.has("company_address_detail")) throw fail("请填写店铺地址");
        if (!r.has("company_phone") || !r.has("contacts_name")) throw fail("请填写联系人和电话");
        if (!r.str("contacts_email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("请填写正确的邮箱");
        if (!r.files.containsKey("licence_0")) throw fail("请上传资质证明");
        double percent = r.dbl("commission_percen");
        if (Double.isNaN(percent) || percent < 0 || percent > 100) throw fail("技术服务费比例应在0到100之间");
        if (!option(r.st, "account_info", r.str("store_account_type"))) throw fail("请选择结算账户类型");
        if (!option(r.st, "service_info", r.str("service_charge"))) throw fail("请选择提现手续费");
        if (!r.has("bank_account_name") || !r.has("bank_account_number")) throw fail("请填写结算账户");
        if (r.num("settlement_account_type", 0) == 0 && !r.has("bank_name")) throw fail("请填写开户银行");
        State.ShopApplication a = new State.ShopApplication();
        a.member_id = m.member_id;
        a.store_name = name;
        a.sc_id = sub.sc_id;
        a.company_address = r.str("company_address");
        a.company_address_detail = r.str("company_address_detail");
        a.company_phone = r.str("company_phone");
        a.contacts_name = r.str("contacts_name");
        a.contacts_email = r.str("contacts_email");
        a.commission_percen = r.str("commission_percen");
        a.store_account_type = r.str("store_account_type");
        a.settlement_account_type = r.str("settlement_account_type");
        a.bank_account_name = r.str("bank_account_name");
        a.bank_account_number = r.str("bank_account_number");
        a.bank_name = r.str("bank_name");
        a.service_charge = r.str("service_charge");
        a.licence = r.st.saveUpload(r.files.get("licence_0"));
        for (Map.Entry<String, StubServer.Upload> f : r.files.entrySet()) {
            if (f.getKey().startsWith("pictures_")) a.pictures.add(r.st.saveUpload(f.getValue()));
        }
        a.add_time = State.now();
        r.st.shop_applications.add(a);
        m.joinin_state = 2;
        return List.of();
    }

    private static boolean option(State st, String list, String value) {
        for (Map<String, String> o : st.store_join_options.get(list)) if (o.get("value").equals(value)) return true;
        return false;
    }

    // Dashboard and statistics.

    private static Object dashboard(StubServer.Req r) {
        State.Shop shop = myShop(r);
        double today = 0, month = 0;
        int monthOrders = 0;
        for (State.Order o : orders(r.st, shop)) {
            LocalDate day = LocalDate.parse(o.add_time.substring(0, 10));
            boolean thisMonth = day.getYear() == LocalDate.now().getYear() && day.getMonth() == LocalDate.now().getMonth();
            if (thisMonth) monthOrders++;
            if (!paid(o)) continue;
            if (thisMonth) month += o.order_amount;
            if (day.equals(LocalDate.now())) today += o.order_amount;
        }
        List<Object> banner = new ArrayList<>();
        for (State.Slide d : slides(r.st, shop, 1)) banner.add(map("pic_url", d.slide_img));
        String rank = shop.store_credit_score >= 95 ? "金牌店铺" : shop.store_credit_score >= 90 ? "银牌店铺" : "普通店铺";
        return map("store_info", map("store_id", shop.store_id, "store_name", shop.store_name, "store_label", shop.store_logo,
                        "store_rank_pic", r.st.base + "img/rank-" + shop.store_credit_score / 5 + ".png", "store_rank_name", rank,
                        "store_desc", shop.store_desc, "store_share_url", shareUrl(r.st, shop)),
                "banner_adv", banner,
                "daily_sales_money", State.money(today),
                "monthly_sales_num", State.money(month),
                "monthly_sales_money", State.money(month),
                "monthly_order_num", "" + monthOrders,
                "today_visitors", "" + visitors(r.st, shop, LocalDate.now(), LocalDate.now()),
                "quota_endtime", quotaEnd(shop));
    }

    /** Three series (visitors, orders, sales) by day over a week, by week over a month, by month over half a year. */
    private static Object statistics(StubServer.Req r) {
        State.Shop shop = myShop(r);
        int status = r.num("time_status", 1);
        List<LocalDate[]> spans = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = status == 1 ? 6 : status == 2 ? 3 : 5; i >= 0; i--) {
            if (status == 1) {
                spans.add(new LocalDate[]{today.minusDays(i), today.minusDays(i)});
                labels.add(today.minusDays(i).format(DateTimeFormatter.ofPattern("MM-dd")));
            } else if (status == 2) {
                spans.add(new LocalDate[]{today.minusDays(7L * i + 6), today.minusDays(7L * i)});
                labels.add(today.minusDays(7L * i + 6).format(DateTimeFormatter.ofPattern("MM-dd")));
            } else {
                LocalDate first = today.withDayOfMonth(1).minusMonths(i);
                spans.add(new LocalDate[]{first, first.plusMonths(1).minusDays(1)});
                labels.add(first.format(DateTimeFormatter.ofPattern("yyyy-MM")));
            }
        }
        List<String> visits = new ArrayList<>(), orderCounts = new ArrayList<>(), sales = new ArrayList<>();
        int visitTotal = 0, orderTotal = 0;
        double salesTotal = 0;
        for (LocalDate[] span : spans) {
            int v = visitors(r.st, shop, span[0], span[1]), n = 0;
            double money = 0;
            for (State.Order o : orders(r.st, shop)) {
                LocalDate day = LocalDate.parse(o.add_time.substring(0, 10));
                if (day.isBefore(span[0]) || day.isAfter(span[1])) continue;
                n++;
                if (paid(o)) money += o.order_amount;
            }
            visits.add("" + v);
            orderCounts.add("" + n);
            sales.add("" + Math.round(money));
            visitTotal += v;
            orderTotal += n;
            salesTotal += money;
        }
        return List.of(map("type", "访客数", "count", "" + visitTotal, "day", labels, "data", visits),
                map("type", "订单数", "count", "" + orderTotal, "day", labels, "data", orderCounts),
                map("type", "交易额", "count", State.money(salesTotal), "day", labels, "data", sales));
    }

    private static int visitors(State st, State.Shop shop, LocalDate from, LocalDate to) {
        int n = 0;
        for (State.Visit v : st.store_visits) {
            if (v.date.isEmpty()) v.date = LocalDate.now().minusDays(v.days_ago).toString();
            LocalDate day = LocalDate.parse(v.date);
            if (v.store_id.equals(shop.store_id) && !day.isBefore(from) && !day.isAfter(to)) n += v.count;
        }
        return n;
    }

    // Goods.

    private static Object goodsManagement(StubServer.Req r) {
        State.Shop shop = myShop(r);
        List<State.Goods> list = new ArrayList<>();
        for (State.Goods g : goodsOf(r.st, shop)) {
            if (r.has("order_id")) {
                // The manage list: state tab, class, recommend and commission filters.
                int state = new int[]{GOODS_ON, GOODS_ON, GOODS_OFF, GOODS_REVIEW, GOODS_REJECTED}[Math.max(0, Math.min(4, r.num("goods_state", 1)))];
                if (g.goods_state != state) continue;
                if (r.has("goods_stcids") && !Arrays.asList(r.str("goods_stcids").split(",")).contains(g.stc_id)) continue;
                if (r.num("goods_commend", 0) == 1 && !g.commend) continue;
                if (r.num("goods_commissions", 0) == 1 && Double.parseDouble(g.goods_commissions) <= 0) continue;
            } else if (r.has("goods_stcids")) {
                // Goods in the class, or (stcids_status 1) not in it.
                if (g.stc_id.equals(r.str("goods_stcids")) == (r.num("stcids_status", 0) == 1)) continue;
            } else if (!g.goods_name.contains(r.str("keywords"))) {
                continue;
            }
            list.add(g);
        }
        Comparator<State.Goods> newest = Comparator.comparingInt((State.Goods g) -> Integer.parseInt(g.goods_commonid)).reversed();
        switch (r.num("order_id", 1)) {
            case 2:
                list.sort(Comparator.comparingInt((State.Goods g) -> g.goods_salenum).reversed());
                break;
            case 3:
                list.sort(Comparator.comparingDouble(g -> Double.parseDouble(g.goods_price)));
                break;
            case 4:
                list.sort(Comparator.comparingInt((State.Goods g) -> collected(r.st, g)).reversed());
                break;
            default:
                list.sort(newest);
        }
        return HomeApi.page(list, r, 10, g -> {
            List<Object> specs = new ArrayList<>();
            for (State.Spec sp : g.specs) {
                specs.add(map("goods_id", sp.goods_id, "goods_jingle", sp.goods_spec.isEmpty() ? g.goods_name : sp.goods_spec));
            }
            return map("goods_commonid", g.goods_commonid, "goods_name", g.goods_name, "goods_price", g.goods_price,
                    "thumb", g.goods_image, "g_storage", storage(g), "g_salenum", g.goods_salenum, "g_collect", collected(r.st, g),
                    "goods_commissions", Double.parseDouble(g.goods_commissions) > 0 ? g.goods_commissions : "",
                    "is_new", isNew(g) ? "1" : "0", "goods_spec", specs);
        });
    }

    private static Object goodsOperation(StubServer.Req r) {
        List<State.Goods> list = new ArrayList<>();
        for (String id : r.str("commonid").split(",")) list.add(myGoods(r, id));
        int status = r.num("status", 0);
        for (State.Goods g : list) {
            if (status == 1) {
                if (g.goods_state == GOODS_REJECTED) throw fail("课程审核未通过,无法上架");
                if (g.goods_state == GOODS_REVIEW) throw fail("课程正在审核中,无法上架");
                if (g.goods_state == GOODS_ON) throw fail("课程已在销售中,无需上架");
            } else if (status == 2) {
                if (g.goods_state == GOODS_REJECTED) throw fail("课程审核未通过,无法下架");
                if (g.goods_state == GOODS_REVIEW) throw fail("课程正在审核中,无法下架");
                if (g.goods_state == GOODS_OFF) throw fail("课程已下架,无须再次操作");
            } else if (status != 3) {
                throw fail("操作类型错误");
            }
        }
        for (State.Goods g : list) {
            if (status == 3) {
                r.st.goods.remove(g);
            } else {
                g.goods_state = status == 1 ? GOODS_ON : GOODS_OFF;
            }
        }
        return List.of();
    }

    private static Object goodsInfo(StubServer.Req r) {
        State.Shop shop = myShop(r);
        State.Goods g = myGoods(r, r.str("goods_commonid"));
        State.StoreClass c = null;
        for (State.StoreClass o : r.st.store_classes) if (o.stc_id.equals(g.stc_id)) c = o;
        State.Category category = null;
        for (State.Category o : r.st.categories) if (o.sc_id.equals(shop.sc_id)) category = o;
        List<Object> specs = new ArrayList<>();
        for (State.Spec sp : g.specs) {
            if (!sp.goods_spec.isEmpty()) {
                specs.add(map("goods_jingle", sp.goods_spec, "goods_price", sp.goods_price, "goods_storage", "" + sp.goods_storage));
            }
        }
        List<Object> tiers = new ArrayList<>();
        for (State.StoreGroup t : r.st.store_groups) {
            if (t.goods_id.equals(r.str("goods_id")) && State.now().compareTo(t.end_time) < 0) {
                tiers.add(map("group_number", "" + t.group_number, "group_price", t.group_price,
                        "start_time", day(t.start_time), "end_time", day(t.end_time)));
            }
        }
        int[] stateNew = {1, 0, 2, 3};
        return map("goods_info", map("goods_commonid", g.goods_commonid,
                        "goods_commonid_goods_id", g.specs.isEmpty() ? "" : g.specs.get(0).goods_id,
                        "goods_name", g.goods_name, "gc_name", category == null ? "" : category.sc_name,
                        "goods_body", g.goods_body, "goods_price", g.goods_price, "goods_storage", "" + storage(g),
                        "goods_freight", g.goods_freight, "goods_commissions", g.goods_commissions,
                        "goods_max_commissions", g.goods_max_commissions, "goods_stcids", g.stc_id,
                        "goods_stcids_name", c == null ? "" : c.stc_name, "goods_commend", g.commend ? "1" : "0",
                        "is_new", isNew(g) ? "1" : "0", "goods_state_new", stateNew[g.goods_state],
                        "goods_image", g.goods_image,
                        "goods_share_url", r.st.base + "index.php/Api/ApiShop/goods_list_view_output?goods_id=" + g.goods_commonid,
                        "goods_share_desc", g.goods_jingle, "store_name", shop.store_name),
                "goods_image_list", g.images, "goods_body_images", g.body_images, "goods_spec", specs,
                "group_info", tiers);
    }

    private static Object saveGoods(StubServer.Req r) {
        State.Shop shop = myShop(r);
        State.Goods g = r.has("goods_commonid") ? myGoods(r, r.str("goods_commonid")) : null;
        String name = r.str("g_name").trim();
        if (name.isEmpty()) throw fail("请填写课程名称");
        double price = r.dbl("g_price"), freight = r.has("g_freight") ? r.dbl("g_freight") : 0;
        int storage = r.num("g_storage", -1);
        if (Double.isNaN(price) || price < 0) throw fail("请填写正确的价格");
        if (storage < 0) throw fail("请填写正确的库存");
        if (Double.isNaN(freight) || freight < 0) throw fail("请填写正确的运费");
        double commission = r.has("goods_commissions") ? r.dbl("goods_commissions") : 0;
        double maxCommission = r.has("goods_max_commissions") ? r.dbl("goods_max_commissions") : 0;
        if (Double.isNaN(commission) || Double.isNaN(maxCommission) || maxCommission < commission) throw fail("佣金设置不正确");
        String stcId = r.has("goods_stcid") ? storeClass(r.st, shop, r.str("goods_stcid")).stc_id : "";
        List<String> pictures = uploads(r, "goods_picture"), body = uploads(r, "body_picture");
        if (g == null && pictures.isEmpty()) throw fail("请上传课程图片");
        if (g == null) {
            g = new State.Goods();
            g.goods_commonid = goodsId(r.st);
            g.store_id = shop.store_id;
            State.Spec spec = new State.Spec();
            spec.goods_id = goodsId(r.st);
            spec.goods_spec = "";
            g.specs.add(spec);
            r.st.goods.add(g);
        }
        g.goods_name = name;
        g.goods_body = r.str("g_body");
        g.goods_freight = State.money(freight);
        g.images.addAll(pictures);
        if (g.images.size() > 5) throw fail("课程图片最多5张");
        g.goods_image = g.images.get(0);
        g.body_images.addAll(body);
        g.commend = r.str("goods_commend").equals("1");
        g.recommend.remove(Integer.valueOf(NEW));
        if (r.str("is_new").equals("1")) g.recommend.add(NEW);
        g.stc_id = stcId;
        g.goods_commissions = State.money(commission);
        g.goods_max_commissions = State.money(maxCommission);
        // Price and stock belong to the specs once the goods has named ones.
        if (g.specs.size() == 1 && g.specs.get(0).goods_spec.isEmpty()) {
            g.specs.get(0).goods_price = State.money(price);
            g.specs.get(0).goods_storage = storage;
            g.goods_price = State.money(price);
        }
        g.goods_state = r.str("store_state").equals("1") ? GOODS_ON : GOODS_OFF;
        return map("goods_commonid", g.goods_commonid);
    }

    /** The files named by a "[name0, name2]" list part, in that order. */
    private static List<String> uploads(StubServer.Req r, String list) {
        List<String> urls = new ArrayList<>();
        String names = r.str(list).replaceAll("[\\[\\] ]", "");
        for (String n : names.isEmpty() ? new String[0] : names.split(",")) {
            StubServer.Upload u = r.files.get(n);
            if (u == null) throw fail("图片上传失败");
            urls.add(r.st.saveUpload(u));
        }
        return urls;
    }

    private static Object saveSpecs(StubServer.Req r) {
        State.Goods g = myGoods(r, r.str("goods_commonid"));
        String[] names = r.str("spec_name_str").split("\\|\\|"), prices = r.str("spec_price_str").split("\\|\\|"),
                stocks = r.str("spec_stock_str").split("\\|\\|");
        if (!r.has("spec_name_str") || names.length != prices.length || names.length != stocks.length) throw fail("规格信息不完整");
        List<State.Spec> specs = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            State.Spec sp = null;
            for (State.Spec o : g.specs) if (o.goods_spec.equals(names[i].trim())) sp = o;
            if (sp == null && g.specs.size() == 1 && g.specs.get(0).goods_spec.isEmpty() && specs.isEmpty()) sp = g.specs.get(0);
            if (sp == null) {
                sp = new State.Spec();
                sp.goods_id = goodsId(r.st);
            }
            double price;
            int stock;
            try {
                price = Double.parseDouble(prices[i]);
                stock = Integer.parseInt(stocks[i].trim());
            } catch (NumberFormatException ex) {
                throw fail("规格价格或库存格式不正确");
            }
            if (names[i].trim().isEmpty() || price < 0 || stock <= 0) throw fail("规格价格或库存格式不正确");
            sp.goods_spec = names[i].trim();
            sp.goods_price = State.money(price);
            sp.goods_storage = stock;
            specs.add(sp);
        }
        g.specs = specs;
        double min = Double.MAX_VALUE;
        for (State.Spec sp : specs) min = Math.min(min, Double.parseDouble(sp.goods_price));
        g.goods_price = State.money(min);
        return List.of();
    }

    // Orders, refunds.

    private static Object orderList(StubServer.Req r) {
        State.Shop shop = myShop(r);
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : orders(r.st, shop)) {
            if (o.seller_deleted) continue;
            boolean match;
            switch (r.str("state_type")) {
                case "state_new":
                    match = o.order_state == State.ORDER_NEW;
                    break;
                case "state_pay":
                    match = o.order_state == State.ORDER_PAY && !locked(o);
                    break;
                case "state_lock":
                    match = locked(o);
                    break;
                case "state_success":
                    match = o.order_state == State.ORDER_SUCCESS && !locked(o);
                    break;
                case "state_send":
                    // The seller's "closed" tab: orders out of the seller's hands, shipped or cancelled.
                    match = (o.order_state == State.ORDER_SEND || o.order_state == State.ORDER_CANCEL) && !locked(o);
                    break;
                default:
                    match = true;
            }
            // No order pays a commission here: type 2 (commission orders) is empty.
            if (r.num("order_type", 0) == 2) match = false;
            if (r.has("order_sn") && !o.order_sn.contains(r.str("order_sn"))) match = false;
            if (match) list.add(o);
        }
        list.sort(Comparator.comparing((State.Order o) -> o.add_time).reversed());
        return HomeApi.page(list, r, 10, o -> {
            List<Object> goods = new ArrayList<>();
            for (State.OrderGoods og : o.goods) {
                goods.add(map("goods_name", og.goods_name, "image_240_url", og.goods_image, "goods_num", "" + og.goods_num,
                        "goods_pay_price", og.goods_price));
            }
            boolean lock = locked(o);
            return map("order_id", o.order_id, "buyer_name", buyerName(r.st, o),
                    "group_title", o.group_id.isEmpty() ? "" : "拼团订单", "state_desc", stateDesc(o),
                    "order_amount", State.money(o.order_amount), "shipping_fee", State.money(o.shipping_fee),
                    "goods_commissions", "", "goods_list", goods,
                    "if_cancel", o.order_state == State.ORDER_NEW, "if_modify_price", false,
                    "if_send", o.order_state == State.ORDER_PAY && !lock, "if_lock", lock,
                    "refund_processing", lock && waitingForReturn(refund(r.st, o)),
                    "if_evaluation", o.evaluated && !lock,
                    "if_delete", (o.order_state == State.ORDER_SUCCESS || o.order_state == State.ORDER_CANCEL) && !lock,
                    "if_modify_address", unshipped(o) && !lock,
                    "extend_order_common", map("reciver_name", o.reciver_name, "reciver_info", map("mob_phone", o.reciver_mobile,
                            "province", o.reciver_province, "city", o.reciver_city, "area", o.reciver_area, "street", o.reciver_street)));
        });
    }

    /** Agreeing pays the refund back to the buyer's balance and closes the order (refund_state 2); a return of
     *  goods is agreed first and paid once the buyer has sent the goods back. Refusing unlocks the order. */
    private static Object handleRefund(StubServer.Req r) {
        State.Order o = myOrder(r);
        State.Refund f = refund(r.st, o);
        if (f == null || !locked(o)) throw fail("该订单没有待处理的退款申请");
        if (waitingForReturn(f)) throw fail("等待买家填写快递信息方可操作");
        int state = r.num("seller_state", 0);
        if (state != 2 && state != 3) throw fail("请选择处理结果");
        f.seller_message = r.str("seller_message");
        if (state == 3) {
            f.seller_state = "3";
            o.refund_state = 0;
        } else if (f.refund_type.equals("2") && f.seller_state.equals("1")) {
            f.seller_state = "2";
        } else {
            f.seller_state = "2";
            o.refund_state = 2;
            State.Member buyer = r.st.member(o.buyer_id);
            double amount = Double.parseDouble(f.refund_amount);
            if (buyer != null) {
                buyer.predeposit += amount;
                WalletApi.log(r.st, buyer, "订单退款 " + o.order_sn, amount);
            }
            o.order_state = State.ORDER_CANCEL;
        }
        ImNotice.order(r.st, o, 4, (state == 3 ? "卖家拒绝了退款" : o.refund_state == 2 ? "卖家已退款 ¥" + f.refund_amount + " 到余额" : "卖家同意退货，请寄回商品")
                + (f.seller_message.isEmpty() ? "" : "：" + f.seller_message));
        return List.of();
    }

    /** The address can change until the goods are sent. */
    private static boolean unshipped(State.Order o) {
        return o.order_state == State.ORDER_NEW || o.order_state == State.ORDER_PAY;
    }

    /** A refund asked and not yet decided locks the order. */
    static boolean locked(State.Order o) {
        return o.refund_state == 1;
    }

    /** The order's latest refund, or null. */
    private static State.Refund refund(State st, State.Order o) {
        State.Refund last = null;
        for (State.Refund f : st.refunds) if (f.order_id.equals(o.order_id)) last = f;
        return last;
    }

    /** A return of goods agreed by the seller and not yet sent back by the buyer. */
    static boolean waitingForReturn(State.Refund f) {
        return OrderApi.returnType(f).equals("2");
    }

    private static boolean refunded(State.Order o) {
        return o.refund_state == 2;
    }

    private static boolean paid(State.Order o) {
        return o.order_state >= State.ORDER_PAY || refunded(o);
    }

    private static String stateDesc(State.Order o) {
        if (locked(o)) return "退款中";
        switch (o.order_state) {
            case State.ORDER_NEW:
                return "待付款";
            case State.ORDER_PAY:
                return "待发货";
            case State.ORDER_SEND:
                return "已发货";
            case State.ORDER_SUCCESS:
                return "已完成";
            default:
                return refunded(o) ? "已退款" : "已关闭";
        }
    }

    private static String buyerName(State st, State.Order o) {
        State.Member m = st.member(o.buyer_id);
        return m == null ? "" : st.nickName(m);
    }

    // Settings and decoration.

    private static Object setting(StubServer.Req r) {
        State.Shop shop = myShop(r);
        int type = r.num("type", 0);
        if (type == 2) {
            StubServer.Upload u = r.files.get("avatar");
            if (u == null) throw fail("请选择图片");
            shop.store_logo = r.st.saveUpload(u);
        } else if (type == 1 && r.has("customer_service_id")) {
            if (!r.str("customer_service_id").matches("1\\d{10}")) throw fail("请输入正确的手机号");
            shop.customer_service_id = r.str("customer_service_id");
        } else if (type == 1) {
            String name = r.str("store_name").trim();
            if (name.isEmpty() || name.length() > 20) throw fail("请填写20字以内的店铺名称");
            for (State.Shop s : r.st.shops) if (s != shop && s.store_name.equals(name)) throw fail("店铺名称已存在");
            if (!r.has("store_phone")) throw fail("请填写联系电话");
            if (r.has("store_price") && Double.isNaN(r.dbl("store_price"))) throw fail("请填写正确的价格");
            shop.store_name = name;
            shop.store_phone = r.str("store_phone");
            shop.store_zy = r.str("store_zy");
            shop.store_price = r.str("store_price");
            shop.store_unit = r.str("store_unit");
        }
        return map("store_label", shop.store_logo, "store_name", shop.store_name, "store_zy", shop.store_zy,
                "store_share_url", shareUrl(r.st, shop), "store_phone", shop.store_phone,
                "company_address", shop.company_address, "customer_service_id", shop.customer_service_id,
                "store_price", shop.store_price, "store_unit", shop.store_unit);
    }

    private static List<State.Slide> slides(State st, State.Shop shop, int slide) {
        List<State.Slide> list = new ArrayList<>();
        for (State.Slide d : st.store_slides) if (d.store_id.equals(shop.store_id) && d.slide == slide) list.add(d);
        return list;
    }

    private static int slideType(StubServer.Req r) {
        int slide = r.num("slide", 0);
        if (slide != 1 && slide != 2) throw fail("图片类型错误");
        return slide;
    }

    /** The slide at index file_id of its kind. */
    private static State.Slide slide(StubServer.Req r) {
        List<State.Slide> list = slides(r.st, myShop(r), slideType(r));
        int i = r.num("file_id", -1);
        if (i < 0 || i >= list.size()) throw fail("图片不存在");
        return list.get(i);
    }

    // Customers: buyers with orders in the shop.

    private static Object customers(StubServer.Req r) {
        State.Shop shop = myShop(r);
        Map<String, Object[]> byBuyer = new LinkedHashMap<>();  // buyer -> {orders, amount, first day}
        for (State.Order o : orders(r.st, shop)) {
            Object[] c = byBuyer.computeIfAbsent(o.buyer_id, k -> new Object[]{0, 0.0, o.add_time});
            c[0] = (int) c[0] + 1;
            if (paid(o)) c[1] = (double) c[1] + o.order_amount;
            if (o.add_time.compareTo((String) c[2]) < 0) c[2] = o.add_time;
        }
        List<Map.Entry<String, Object[]>> list = new ArrayList<>();
        int screen = r.num("screen", 0);
        for (Map.Entry<String, Object[]> c : byBuyer.entrySet()) {
            LocalDate first = LocalDate.parse(((String) c.getValue()[2]).substring(0, 10));
            if (screen == 1 && !first.equals(LocalDate.now())) continue;
            if (screen == 2 && first.isBefore(LocalDate.now().minusDays(6))) continue;
            if (r.st.member(c.getKey()) != null) list.add(c);
        }
        int orderBy = r.num("order_by", 0);
        if (orderBy == 1) list.sort(Comparator.comparingInt((Map.Entry<String, Object[]> c) -> (int) c.getValue()[0]).reversed());
        else if (orderBy == 2) list.sort(Comparator.comparingDouble((Map.Entry<String, Object[]> c) -> (double) c.getValue()[1]).reversed());
        else list.sort(Comparator.comparing((Map.Entry<String, Object[]> c) -> (String) c.getValue()[2]).reversed());
        return HomeApi.page(list, r, 10, c -> {
            State.Member m = r.st.member(c.getKey());
            return map("member_avatar", r.st.avatar(m), "member_name", r.st.nickName(m), "member_mobile", m.member_mobile,
                    "order_nums", "" + c.getValue()[0], "order_amount_count", State.money((double) c.getValue()[1]));
        });
    }

    // Vouchers.

    private static Object voucherItem(State.Voucher v) {
        return map("voucher_t_id", v.voucher_t_id, "voucher_t_title", v.voucher_t_title.isEmpty() ? v.voucher_t_desc : v.voucher_t_title,
                "voucher_t_desc", v.voucher_t_desc, "voucher_t_price", v.voucher_t_price, "voucher_t_limit", v.voucher_t_limit,
                "voucher_t_start_date", v.voucher_t_start_date, "voucher_t_end_date", v.voucher_t_end_date);
    }

    private static Object addVoucher(StubServer.Req r) {
        State.Shop shop = myShop(r);
        if (!r.has("txt_template_title")) throw fail("请填写优惠券名称");
        LocalDate end;
        try {
            end = LocalDate.parse(r.str("txt_template_enddate"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (Exception e) {
            throw fail("请选择失效日期");
        }
        if (end.isBefore(LocalDate.now())) throw fail("失效日期不能早于今天");
        if (end.isAfter(LocalDate.parse(quotaEnd(shop), DateTimeFormatter.ofPattern("yyyy-M-d")))) {
            throw fail("失效日期不能晚于套餐到期日");
        }
        double price = r.dbl("select_template_price"), limit = r.dbl("txt_template_limit");
        int total = r.num("txt_template_total", 0), each = r.num("eachlimit", 0);
        if (Double.isNaN(price) || price <= 0) throw fail("请填写正确的面额");
        if (total <= 0 || each <= 0) throw fail("请填写正确的发放数量");
        if (each > total) throw fail("每人限领不能超过发放总数");
        if (Double.isNaN(limit) || limit < price) throw fail("消费门槛不能小于面额");
        State.StoreVoucher v = new State.StoreVoucher();
        v.voucher_t_id = r.st.nextId();
        v.store_id = shop.store_id;
        v.voucher_t_title = r.str("txt_template_title");
        v.voucher_t_price = State.money(price);
        v.voucher_t_limit = State.money(limit);
        v.voucher_t_desc = r.has("txt_template_describe") ? r.str("txt_template_describe") : "满" + v.voucher_t_limit + "可用";
        v.voucher_t_start_date = State.today();
        v.voucher_t_end_date = end.toString();
        v.total = total;
        v.eachlimit = each;
        r.st.vouchers.add(v);
        return List.of();
    }

    // Group-buys: the buyers' groups (State.Group) on the shop's tiers (State.StoreGroup).

    private static State.StoreGroup tier(State st, State.Group g) {
        for (State.StoreGroup t : st.store_groups) if (t.store_group_id.equals(g.store_group_id)) return t;
        return null;
    }

    private static boolean ofShop(State st, State.Group g, State.Shop shop) {
        State.StoreGroup t = tier(st, g);
        State.Goods goods = t == null ? null : st.goodsBySpecId(t.goods_id);
        return goods != null && goods.store_id.equals(shop.store_id);
    }

    /** 0 under way, 1 succeeded (full), 2 failed (time out before full). */
    static int groupState(State st, State.Group g) {
        if (g.members.size() >= tier(st, g).group_number) return 1;
        return State.now().compareTo(g.end_time) > 0 ? 2 : 0;
    }

    private static Object groupItem(State st, State.Group g) {
        State.StoreGroup t = tier(st, g);
        State.Goods goods = st.goodsBySpecId(t.goods_id);
        State.Member leader = st.member(g.leader_id);
        int state = groupState(st, g);
        return map("group_id", g.group_id, "group_price", t.group_price, "group_number", "" + t.group_number,
                "end_time", g.end_time, "state", new String[]{"拼团中", "拼团成功", "拼团失败"}[state],
                "goods_name", goods.goods_name, "goods_image_url", goods.goods_image,
                "can_delete", state == 2 ? 1 : 0, "originator", leader == null ? "" : st.nickName(leader),
                "group_commissions", "0");
    }

    /** The tiers replace the spec's current ones, which end now (their groups keep them). */
    private static Object saveGroupTiers(StubServer.Req r) {
        State.Shop shop = myShop(r);
        State.Goods goods = r.st.goodsBySpecId(r.str("goods_id"));
        if (goods == null || !goods.store_id.equals(shop.store_id)) throw fail("课程不存在");
        String[] numbers = r.str("group_number").split(","), prices = r.str("group_price").split(",");
        if (!r.has("group_number") || numbers.length != prices.length) throw fail("拼团人数和拼团价格要一一对应");
        LocalDate start, end;
        try {
            start = LocalDate.parse(r.str("start_time"), DateTimeFormatter.ofPattern("yyyy-M-d"));
            end = LocalDate.parse(r.str("end_time"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (Exception e) {
            throw fail("请选择拼团开始和结束时间");
        }
        if (end.isBefore(start)) throw fail("结束时间不能早于开始时间");
        List<State.StoreGroup> tiers = new ArrayList<>();
        for (int i = 0; i < numbers.length; i++) {
            State.StoreGroup t = new State.StoreGroup();
            try {
                t.group_number = Integer.parseInt(numbers[i].trim());
                t.group_price = State.money(Double.parseDouble(prices[i].trim()));
            } catch (NumberFormatException e) {
                throw fail("拼团人数或价格格式不正确");
            }
            if (t.group_number < 2) throw fail("拼团人数至少2人");
            t.store_group_id = r.st.nextId();
            t.goods_id = r.str("goods_id");
            t.start_time = start + " 00:00:00";
            t.end_time = end + " 23:59:59";
            tiers.add(t);
        }
        String now = State.now();
        for (State.StoreGroup t : r.st.store_groups) if (t.goods_id.equals(r.str("goods_id")) && now.compareTo(t.end_time) < 0) t.end_time = now;
        r.st.store_groups.addAll(tiers);
        return List.of();
    }

    private static State.Group myGroup(StubServer.Req r) {
        State.Shop shop = myShop(r);
        for (State.Group g : r.st.groups) {
            if (g.group_id.equals(r.str("group_id")) && ofShop(r.st, g, shop)) return g;
        }
        throw fail("拼团不存在");
    }

    /** A stored time's day as the seller's screens write it (y-M-d). */
    private static String day(String time) {
        return LocalDate.parse(time.substring(0, 10)).format(DateTimeFormatter.ofPattern("yyyy-M-d"));
    }

    // The seller's own records.

    static State.Shop myShop(StubServer.Req r) {
        State.Shop shop = r.st.shopOf(r.member());
        if (shop == null) throw fail("您还没有开通店铺");
        return shop;
    }

    static List<State.Goods> goodsOf(State st, State.Shop shop) {
        List<State.Goods> list = new ArrayList<>();
        for (State.Goods g : st.goods) if (g.store_id.equals(shop.store_id)) list.add(g);
        return list;
    }

    private static State.Goods myGoods(StubServer.Req r, String id) {
        State.Goods g = r.st.goodsByCommonId(id);
        if (g == null || !g.store_id.equals(myShop(r).store_id)) throw fail("课程不存在");
        return g;
    }

    private static boolean isNew(State.Goods g) {
        return g.recommend.contains(NEW);
    }

    /** How many favourites name one of the goods' specs. */
    private static int collected(State st, State.Goods g) {
        int n = 0;
        for (State.Favorite f : st.favorites) if (f.fav_type.equals("goods") && st.goodsBySpecId(f.fav_id) == g) n++;
        return n;
    }

    /** A new id that no goods or spec uses yet (the seed's ids share the counter's range). */
    private static String goodsId(State st) {
        String id;
        do {
            id = st.nextId();
        } while (st.goodsByCommonId(id) != null || st.goodsBySpecId(id) != null);
        return id;
    }

    static int storage(State.Goods g) {
        int n = 0;
        for (State.Spec sp : g.specs) n += sp.goods_storage;
        return n;
    }

    private static State.StoreClass storeClass(State st, State.Shop shop, String id) {
        for (State.StoreClass c : st.store_classes) if (c.stc_id.equals(id) && c.store_id.equals(shop.store_id)) return c;
        throw fail("分类不存在");
    }

    /** The end of the shop's voucher quota (y-M-d): a year from its first read. */
    static String quotaEnd(State.Shop shop) {
        if (shop.quota_endtime.isEmpty()) {
            LocalDate end = LocalDate.now().plusYears(1);
            shop.quota_endtime = end.getYear() + "-" + end.getMonthValue() + "-" + end.getDayOfMonth();
        }
        return shop.quota_endtime;
    }

    static String shareUrl(State st, State.Shop shop) {
        return st.base + "index.php/Api/ApiShop/store_view_output?store_id=" + shop.store_id;
    }

    static List<State.Order> orders(State st, State.Shop shop) {
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : st.orders) if (o.store_id.equals(shop.store_id)) list.add(o);
        return list;
    }

    private static State.Order myOrder(StubServer.Req r) {
        State.Order o = OrderApi.order(r.st, r.str("order_id"));
        if (o == null || !o.store_id.equals(myShop(r).store_id)) throw fail("订单不存在");
        return o;
    }
}
