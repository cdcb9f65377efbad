// Stand-in for the app's backend (which can't be had): the account endpoints (verify codes, register,
// login, third-party sign-in, password, profile, sign-in, invite poster, IM login, the My tab's order counts).
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;

import java.util.List;
import java.util.Map;

final class AccountApi {

    static void register(StubServer s) {
        s.api("ApiLogin/send_verify", AccountApi::sendVerify);
        s.api("ApiLogin/user_register", AccountApi::register);
        s.api("ApiLogin/user_register_two", r -> {
            State.Member m = r.member();
            if (!r.has("password")) throw fail("请输入密码");
            m.password = r.str("password");
            return List.of();
        });
        s.api("ApiLogin/login", AccountApi::login);
        s.api("ApiLogin/thirdparty_login", r -> {
            State.Member m = r.st.member(r.st.thirdParty.getOrDefault(r.num("type", 0) + "|" + r.str("openid"), ""));
            if (m == null) throw fail("请绑定手机号");
            return loginAnswer(r.st, m);
        });
        s.api("ApiLogin/thirdparty_reg", r -> {
            String mobile = r.str("member_mobile");
            State.Member inviter = inviter(r);
            r.st.checkCode(mobile, State.TYPE_REGISTER, r.str("verify"));
            State.Member m = r.st.memberByMobile(mobile);
            if (m == null) {
                m = r.st.newMember(mobile);
                if (r.has("nick_name")) m.member_truename = r.str("nick_name");
                m.member_sex = "" + r.num("sex", 0);
                m.avator = r.str("images");
                if (inviter != null) m.inviter_id = inviter.member_id;
            }
            r.st.thirdParty.put(r.num("type", 0) + "|" + r.str("openid"), m.member_id);
            return loginAnswer(r.st, m);
        });
        s.api("ApiLogin/forget_pw", r -> {
            State.Member m = r.st.memberByMobile(r.str("member_mobile"));
            if (m == null) throw fail("该手机号未注册");
            if (!r.has("password")) throw fail("请输入新密码");
            r.st.checkCode(m.member_mobile, State.TYPE_FORGET_PASSWORD, r.str("verify"));
            m.password = r.str("password");
            return List.of();
        });
        s.api("MemberIndex/logout", r -> {
            r.member();
            r.st.tokens.remove(r.str("token"));
            return List.of();
        });
        s.api("MemberIndex/account_cancellation", r -> {
            State.Member m = r.member();
            r.st.members.remove(m);
            r.st.tokens.values().removeIf(id -> id.equals(m.member_id));
            return List.of();
        });
        s.api("MemberIndex/index", r -> accountInfo(r.st, r.member()));
        s.api("MemberIndex/change_user_info", AccountApi::changeUserInfo);
        s.api("MemberIndex/member_circle_info", r -> {
            State.Member m = r.member();
            return map("friend_display_status", m.friend_display_status, "nearby_display_status", m.nearby_display_status);
        });
        s.api("ApiShop/sign_in", r -> {
            State.Member m = r.member();
            if (State.today().equals(m.last_sign_in)) throw fail("今天已经签到过了");
            m.last_sign_in = State.today();
            m.member_points += r.st.settings.sign_in_points;
            State.PointsLog log = new State.PointsLog();
            log.member_id = m.member_id;
            log.pl_desc = "每日签到";
            log.pl_addtime = State.now();
            log.pl_points = r.st.settings.sign_in_points;
            r.st.pointsLog.add(log);
            return List.of();
        });
        s.api("MemberIndex/posters_qrcode", r -> {
            State.Member m = r.member();
            return map("posters_img", r.st.base + "img/poster-" + m.inviter_code + ".png", "inviter_code", m.inviter_code);
        });
        s.api("Circle/im_login", r -> {
            State.Member m = r.member();
            return map("im_token", "imtoken-" + m.member_id, "member_arr",
                    map("member_id", m.member_id, "member_name", r.st.nickName(m), "member_avatar", r.st.avatar(m)));
        });
        s.api("MemberIndex/order_list_count", r -> {
            State.Member m = r.member();
            int all = 0, unpaid = 0, paid = 0, sent = 0, noEval = 0;
            for (State.Order o : r.st.orders) {
                if (!o.buyer_id.equals(m.member_id)) continue;
                all++;
                if (o.order_state == State.ORDER_NEW) unpaid++;
                if (o.order_state == State.ORDER_PAY) paid++;
                if (o.order_state == State.ORDER_SEND) sent++;
                if (o.order_state == State.ORDER_SUCCESS && !o.evaluated) noEval++;
            }
            return map("all_count", "" + all, "state_new", "" + unpaid, "state_pay", "" + paid,
                    "state_send", "" + sent, "state_noeval", "" + noEval);
        });
    }

    private static Object sendVerify(StubServer.Req r) {
        String mobile = r.str("member_mobile");
        int type = r.num("type", 0);
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        boolean exists = r.st.memberByMobile(mobile) != null;
        // A register code goes to a registered number too (binding a third-party account to it); registering refuses it.
        if (type == State.TYPE_CHANGE_MOBILE && exists) throw fail("该手机号已注册");
        if ((type == State.TYPE_LOGIN || type == State.TYPE_FORGET_PASSWORD) && !exists) throw fail("该手机号未注册");
        if (type < State.TYPE_REGISTER || type > State.TYPE_CHANGE_MOBILE) throw fail("验证码类型错误");
        r.st.sendCode(mobile, type);
        return List.of();
    }

    private static Object register(StubServer.Req r) {
        String mobile = r.str("member_mobile");
        if (r.st.memberByMobile(mobile) != null) throw fail("该手机号已注册");
        State.Member inviter = inviter(r);
        r.st.checkCode(mobile, State.TYPE_REGISTER, r.str("verify"));
        State.Member m = r.st.newMember(mobile);
        if (inviter != null) m.inviter_id = inviter.member_id;
        return loginAnswer(r.st, m);
    }

    /** The member named in inviter_code, or null when none is named. */
    private static State.Member inviter(StubServer.Req r) {
        if (!r.has("inviter_code")) return null;
        // The app labels the field "recommender phone": take an invite code or a mobile.
        State.Member inviter = r.st.memberByInviterCode(r.str("inviter_code"));
        if (inviter == null) inviter = r.st.memberByMobile(r.str("inviter_code"));
        if (inviter == null) throw fail("推荐人不存在");
        return inviter;
    }

    private static Object login(StubServer.Req r) {
        State.Member m = r.st.memberByMobile(r.str("member_mobile"));
        if (m == null) throw fail("该手机号未注册");
        if (r.has("password")) {
            if (m.password.isEmpty() || !m.password.equals(r.str("password"))) throw fail("密码错误");
        } else if (r.has("verify")) {
            r.st.checkCode(m.member_mobile, State.TYPE_LOGIN, r.str("verify"));
        } else {
            throw fail("请输入密码");
        }
        if (r.has("longitude")) m.lng = r.str("longitude");
        if (r.has("latitude")) m.lat = r.str("latitude");
        return loginAnswer(r.st, m);
    }

    private static Object loginAnswer(State st, State.Member m) {
        return map("token", st.issueToken(m), "user_id", m.member_id,
                "other_login_same_time", st.settings.setup.get("otherLoginSameTime").get("other_login_same_time"));
    }

    private static Object changeUserInfo(StubServer.Req r) {
        State.Member m = r.member();
        boolean changed = false;
        StubServer.Upload avatar = r.files.get("avatar");
        if (avatar != null) {
            m.avator = r.st.saveUpload(avatar);
            changed = true;
        }
        if (r.has("member_id")) {
            State.Member friend = r.st.member(r.str("member_id"));
            if (friend == null) throw fail("用户不存在");
            if (r.has("im_member_remark_name")) m.remarks.put(friend.member_id, r.str("im_member_remark_name"));
            else m.remarks.remove(friend.member_id);
            changed = true;
        }
        if (r.has("member_mobile")) {
            String mobile = r.str("member_mobile");
            if (r.st.memberByMobile(mobile) != null) throw fail("该手机号已注册");
            r.st.checkCode(mobile, State.TYPE_CHANGE_MOBILE, r.str("verify"));
            m.member_mobile = mobile;
            changed = true;
        }
        if (r.has("member_sex")) {
            m.member_sex = r.str("member_sex");
            changed = true;
        }
        if (r.has("member_truename")) {
            m.member_truename = r.str("member_truename");
            changed = true;
        }
        if (r.has("member_email")) {
            m.member_email = r.str("member_email");
            changed = true;
        }
        if (r.has("member_passwd")) {
            m.password = r.str("member_passwd");
            changed = true;
        }
        if (r.has("member_paypwd")) {
            m.member_paypwd = r.str("member_paypwd");
            changed = true;
        }
        if (r.has("friend_display_status")) {
            m.friend_display_status = r.num("friend_display_status", 2);
            changed = true;
        }
        if (r.has("nearby_display_status")) {
            m.nearby_display_status = r.num("nearby_display_status", 0);
            changed = true;
        }
        if (!changed) throw fail("没有要修改的信息");
        return List.of();
    }

    static Map<String, Object> accountInfo(State st, State.Member m) {
        State.Level level = null, next = null;
        for (State.Level l : st.levels) {
            if (l.points <= m.member_points && (level == null || l.points > level.points)) level = l;
            if (l.points > m.member_points && (next == null || l.points < next.points)) next = l;
        }
        State.Shop shop = st.shopOf(m);
        State.Member kefu = st.member(st.settings.kefu_member_id);
        return map("member_id", m.member_id,
                "member_truename", st.nickName(m),
                "avator", st.avatar(m),
                "member_mobile", m.member_mobile,
                // Shown as it comes (the account screen's words); the member keeps the code it was set with.
                "member_sex", "1".equals(m.member_sex) ? "Male" : "2".equals(m.member_sex) ? "Female" : "",
                "member_email", m.member_email,
                "member_points", "" + m.member_points,
                "member_next_points", "" + (next != null ? next.points : m.member_points),
                "level_name", level == null ? "" : level.level_name,
                "sign_in_status", State.today().equals(m.last_sign_in) ? 1 : 0,
                "predepoit", State.money(m.predeposit),
                "inviter_code", m.inviter_code,
                "store_number", shop == null ? "" : shop.store_id,
                "joinin_state", shop == null ? m.joinin_state : shop.store_state == 1 ? 1 : 4,
                "web_kefu_id", kefu == null ? "" : kefu.member_id,
                "web_kefu_nick_name", kefu == null ? "" : st.nickName(kefu),
                "app", st.settings.app);
    }
}
