// Stand-in for the app's backend (which can't be had): the member's assets — the wallet and its log,
// recharges (paid only through WeChat/Alipay, which are not rebuilt, so they stay unpaid), withdrawals
// and the bank card, points and their log, commissions, partners (the invite chain), the member's
// vouchers and favourites.
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Registers the member-asset endpoints on the stub server, each reading or changing the shared
 * State by the caller's member_id. Log and commission lists are filtered to the member, reversed
 * so later entries come first, and paged ten at a time through HomeApi.page. A recharge only
 * records an order and returns payment parameters; nothing here credits the balance. A withdrawal
 * of type 2 or 3 is checked against commission(), which is settled commissions less earlier type 2
 * and 3 withdrawals. Other types debit predeposit and write a log line. Type 3 then credits the
 * balance, so a commission transfer shows as one positive log line.
 */
final class WalletApi {

    /** Voucher states of MemberIndex/voucher_list (the app's Constants.COUPON_STATE_*). */
    static final int UN_USE = 1, USED = 2, EXPIRED = 3;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

    static void register(StubServer s) {
        s.api("Predeposit/pd_log_list", r -> {
            State.Member m = r.member();
            List<State.PdLog> list = new ArrayList<>();
            for (State.PdLog l : r.st.pdLog) if (l.member_id.equals(m.member_id)) list.add(l);
            Collections.reverse(list);
            return HomeApi.page(list, r, 10, l -> map("lg_add_time", l.lg_add_time, "lg_desc", l.lg_desc,
                    "lg_av_amount", State.money(l.lg_av_amount)));
        });
        s.api("Predeposit/recharge_add", WalletApi::recharge);
        s.api("MemberIndex/member_bind_info", r -> {
            State.BankCard c = card(r.st, r.member());
            return c == null ? null : map("member_id", c.member_id, "pdc_bank_no", c.pdc_bank_no,
                    "pdc_bank_name", c.pdc_bank_name, "pdc_bank_user", c.pdc_bank_user, "pdc_bank_mobile", c.pdc_bank_mobile);
        });
        s.api("Predeposit/bind_bank", r -> {
            State.Member m = r.member();
            if (!r.has("pdc_bank_user")) throw fail("请输入持卡人姓名");
            if (!r.has("pdc_bank_mobile")) throw fail("请输入手机号");
            if (!r.has("pdc_bank_no")) throw fail("请输入银行卡号");
            if (!r.has("pdc_bank_name")) throw fail("请输入开户银行");
            State.BankCard c = card(r.st, m);
            if (c == null) {
                c = new State.BankCard();
                c.member_id = m.member_id;
                r.st.bankCards.add(c);
            }
            c.pdc_bank_no = r.str("pdc_bank_no");
            c.pdc_bank_name = r.str("pdc_bank_name");
            c.pdc_bank_user = r.str("pdc_bank_user");
            c.pdc_bank_mobile = r.str("pdc_bank_mobile");
            return map();
        });
        s.api("Predeposit/pd_cash_add", WalletApi::withdraw);
        s.api("MemberIndex/points_log", r -> {
            State.Member m = r.member();
            List<State.PointsLog> list = new ArrayList<>();
            for (State.PointsLog l : r.st.pointsLog) {
                // state 1: the points earned
                if (l.member_id.equals(m.member_id) && (r.num("state", 1) != 1 || l.pl_points > 0)) list.add(l);
            }
            Collections.reverse(list);
            Map<String, Object> page = HomeApi.page(list, r, 10, l -> map("pl_desc", l.pl_desc,
                    "pl_addtime", l.pl_addtime, "pl_points", (l.pl_points > 0 ? "+" : "") + l.pl_points));
            page.put("points", "" + m.member_points);
            page.put("points_money", r.st.points_money);
            return page;
        });
        s.api("ApiShop/affiliate_log", r -> {
            State.Member m = r.member();
            List<State.Commission> list = new ArrayList<>();
            for (State.Commission c : r.st.commissions) if (c.member_id.equals(m.member_id)) list.add(c);
            Collections.reverse(list);
            Map<String, Object> page = HomeApi.page(list, r, 10, c -> map("store_name", c.store_name,
                    "money", State.money(c.money), "percent", c.percent, "affiliate_time", c.affiliate_time,
                    "order_amount", c.order_amount, "state_desc", c.state_desc, "status", c.status,
                    "separate_type", c.separate_type, "extend_order_goods", c.goods));
            page.put("ommission", State.money(commission(r.st, m)));
            return page;
        });
        s.api("MemberIndex/my_partner", r -> {
            State.Member m = r.member();
            List<State.Member> list = new ArrayList<>();
            for (State.Member p : r.st.members) {
                State.Member inviter = r.st.member(p.inviter_id);
                if (inviter == null) continue;
                if (r.num("type", 1) == 1 ? inviter == m : inviter.inviter_id.equals(m.member_id)) list.add(p);
            }
            return HomeApi.page(list, r, 10, p -> {
                double earned = 0;
                for (State.Commission c : r.st.commissions) {
                    if (c.member_id.equals(m.member_id) && c.from_member_id.equals(p.member_id)) earned += c.money;
                }
                return map("member_truename", r.st.nickName(p), "member_time", p.member_time,
                        "total_money", State.money(earned));
            });
        });
        s.api("MemberIndex/voucher_list", r -> {
            State.Member m = r.member();
            int state = r.num("select_detail_state", UN_USE);
            List<State.Voucher> list = new ArrayList<>();
            for (State.Voucher v : r.st.vouchers) {
                if (v.receivers.contains(m.member_id) && voucherState(v, m) == state) list.add(v);
            }
            return HomeApi.page(list, r, 10, v -> {
                State.Shop shop = r.st.shop(v.store_id);
                return map("voucher_price", v.voucher_t_price,
                        "voucher_limit", Double.parseDouble(v.voucher_t_limit) > 0 ? "满" + v.voucher_t_limit + "元可用" : "无门槛",
                        "voucher_title", v.voucher_t_title, "voucher_start_date", v.voucher_t_start_date,
                        "voucher_end_date", v.voucher_t_end_date,
                        "store_id", shop == null ? "" : shop.store_id, "store_name", shop == null ? "" : shop.store_name);
            });
        });
        s.api("MemberFavorites/favorites_list", r -> {
            List<State.Favorite> list = new ArrayList<>();
            for (State.Favorite f : favorites(r.st, r.member(), "goods")) if (r.st.goodsBySpecId(f.fav_id) != null) list.add(f);
            return HomeApi.page(list, r, 10, f -> {
                State.Goods g = r.st.goodsBySpecId(f.fav_id);
                return map("goods_id", f.fav_id, "store_id", g.store_id, "goods_name", g.goods_name,
                        "goods_image_url", g.goods_image, "cu_price", g.cu_price, "goods_price", g.goods_price);
            });
        });
        s.api("MemberFavorites/store_list", r -> {
            List<State.Shop> list = new ArrayList<>();
            for (State.Favorite f : favorites(r.st, r.member(), "store")) {
                State.Shop shop = r.st.shop(f.fav_id);
                if (shop != null) list.add(shop);
            }
            return HomeApi.page(list, r, 10, shop -> map("store_id", shop.store_id, "store_name", shop.store_name,
                    "store_avatar", shop.store_logo));
        });
        s.api("MemberFavorites/favorites_del", r -> {
            State.Favorite f = r.st.favorite(r.member(), r.str("fav_type"), r.str("fav_id"));
            if (f == null) throw fail("尚未收藏");
            r.st.favorites.remove(f);
            return List.of();
        });
        s.api("MemberFavorites/favorites_batch_del", r -> {
            State.Member m = r.member();
            List<State.Favorite> gone = new ArrayList<>();
            for (String id : r.str("fav_id").split(",")) {
                State.Favorite f = r.st.favorite(m, r.str("type"), id.trim());
                if (f != null) gone.add(f);
            }
            if (gone.isEmpty()) throw fail("请选择要删除的收藏");
            r.st.favorites.removeAll(gone);
            return List.of();
        });
    }

    private static Object recharge(StubServer.Req r) {
        State.Member m = r.member();
        double amount = r.dbl("pdr_amount");
        if (!(amount > 0)) throw fail("请输入正确的充值金额");
        String payType = r.str("pay_type");
        if (!payType.equals("wxpay") && !payType.equals("alipay")) throw fail("不支持的支付方式");
        State.Recharge rc = new State.Recharge();
        rc.pdr_sn = "PD" + r.st.nextId();
        rc.member_id = m.member_id;
        rc.pay_type = payType;
        rc.recharge_type = r.num("recharge_type", 0);
        rc.amount = amount;
        rc.time = State.now();
        r.st.recharges.add(rc);
        // The order goes to the payment app; it is credited only when that app reports it paid.
        if (payType.equals("alipay")) {
            return map("api_type", "app", "wxpay", "out_trade_no=" + rc.pdr_sn + "&total_amount=" + State.money(amount)
                    + "&subject=" + (rc.recharge_type == 1 ? "购买积分" : "余额充值"));
        }
        Map<String, String> setup = r.st.settings.setup.get("umengWeiXin3547");
        return map("api_type", "app", "wxpay", map("appid", setup.get("WeChanAppId"), "partnerid", "1900000109",
                "prepayid", "wx" + rc.pdr_sn, "package", "Sign=WXPay", "noncestr", rc.pdr_sn,
                "timestamp", "" + System.currentTimeMillis() / 1000,
                "sign", StubServer.sign(Map.of("prepayid", "wx" + rc.pdr_sn, "noncestr", rc.pdr_sn))));
    }

    private static Object withdraw(StubServer.Req r) {
        State.Member m = r.member();
        if (m.member_paypwd.isEmpty()) throw fail("请先设置支付密码");
        if (!m.member_paypwd.equals(r.str("member_paypwd"))) throw fail("支付密码错误");
        double amount = r.dbl("pdc_amount");
        if (!(amount > 0)) throw fail("请输入正确的提现金额");
        amount = Math.round(amount * 100) / 100.0;
        int type = r.num("type", -1);
        State.Cash cash = new State.Cash();
        cash.member_id = m.member_id;
        cash.type = type;
        cash.amount = amount;
        cash.time = State.now();
        String desc;
        if (type == 0 || type == 4) {
            if (!r.has("account_number")) throw fail(type == 0 ? "请输入支付宝账号" : "请输入微信账号");
            cash.target = type == 0 ? "alipay" : "wxpay";
            cash.account = r.str("account_number");
            desc = (type == 0 ? "提现到支付宝 " : "提现到微信 ") + cash.account;
        } else if (type == 1 || type == 2) {
            State.BankCard c = card(r.st, m);
            if (c == null) throw fail("请先绑定银行卡");
            cash.target = "bank";
            cash.account = c.pdc_bank_no;
            desc = (type == 2 ? "佣金提现到" : "提现到") + c.pdc_bank_name + " 尾号"
                    + c.pdc_bank_no.substring(Math.max(0, c.pdc_bank_no.length() - 4));
        } else if (type == 3) {
            cash.target = "predeposit";
            desc = "佣金转入余额";
        } else {
            throw fail("提现方式错误");
        }
        if (type == 2 || type == 3) {
            if (amount > commission(r.st, m) + 1e-9) throw fail("可提现佣金不足");
        } else {
            if (amount > m.predeposit + 1e-9) throw fail("余额不足");
            m.predeposit -= amount;
            log(r.st, m, desc, -amount);
        }
        if (type == 3) {
            m.predeposit += amount;
            log(r.st, m, desc, amount);
        }
        r.st.cashes.add(cash);
        return map();
    }

    static void log(State st, State.Member m, String desc, double amount) {
        State.PdLog l = new State.PdLog();
        l.member_id = m.member_id;
        l.lg_desc = desc;
        l.lg_add_time = State.now();
        l.lg_av_amount = amount;
        st.pdLog.add(l);
    }

    /** The commission that can be withdrawn: the settled commissions less what was withdrawn of them. */
    static double commission(State st, State.Member m) {
        double sum = 0;
        for (State.Commission c : st.commissions) if (c.member_id.equals(m.member_id) && c.status.equals("1")) sum += c.money;
        for (State.Cash c : st.cashes) if (c.member_id.equals(m.member_id) && (c.type == 2 || c.type == 3)) sum -= c.amount;
        return Math.round(sum * 100) / 100.0;
    }

    static int voucherState(State.Voucher v, State.Member m) {
        if (v.used.contains(m.member_id)) return USED;
        if (!v.voucher_t_end_date.isEmpty() && LocalDate.parse(v.voucher_t_end_date, DAY).isBefore(LocalDate.now())) return EXPIRED;
        return UN_USE;
    }

    private static State.BankCard card(State st, State.Member m) {
        for (State.BankCard c : st.bankCards) if (c.member_id.equals(m.member_id)) return c;
        return null;
    }

    /** The member's favourites of one type, the newest first. */
    private static List<State.Favorite> favorites(State st, State.Member m, String type) {
        List<State.Favorite> list = new ArrayList<>();
        for (State.Favorite f : st.favorites) if (f.member_id.equals(m.member_id) && f.fav_type.equals(type)) list.add(0, f);
        return list;
    }
}
