// Stand-in for the app's backend (which can't be had): the chat and social endpoints (Circle/*): friends
// and their remarks, friend requests, the blacklist, chat groups and their members, moments with
// pictures, likes and comments, people nearby by the members' positions and privacy flags.
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;

final class CircleApi {

    /** The status texts of a friend request, as the app's new-friends list compares them. */
    static final String PENDING = "Pending", ADDED = "Added";

    static void register(StubServer s) {
        State st = s.state();
        // The social part's own seeded members join the others.
        st.members.addAll(st.circle.members);
        st.circle.members.clear();
        // The IM cloud (its stand-in runs in this process) delivers a group message to the group's members.
        RongIMClient.setGroupMembers(id -> {
            synchronized (st) {
                for (State.ChatGroup g : st.circle.groups) if (g.cg_id.equals(id)) return new ArrayList<>(g.members);
                return new ArrayList<>();
            }
        });

        s.api("Circle/friend_list", r -> {
            State.Member m = r.member();
            List<Object> list = new ArrayList<>();
            for (State.Member f : friends(r.st, m)) {
                if (r.has("limit") && list.size() >= r.num("limit", 0)) break;
                list.add(person(r.st, m, f));
            }
            return map("list_data", list);
        });
        s.api("Circle/search_member", r -> {
            State.Member m = r.member();
            State.Member found = r.st.memberByMobile(r.str("member_mobile"));
            return map("list_data", found == null ? List.of() : List.of(person(r.st, m, found)));
        });
        s.api("Circle/get_friend_info", r -> {
            State.Member m = r.member();
            State.Member f = other(r, "member_id");
            return map("member_id", f.member_id, "member_name", r.st.nickName(f),
                    "member_remark_name", m.remarks.get(f.member_id), "member_avatar", r.st.avatar(f),
                    "member_mobile", f.member_mobile);
        });
        s.api("Circle/friend_apply", CircleApi::apply);
        s.api("Circle/friend_apply_list", r -> {
            State.Member m = r.member();
            List<Object> list = new ArrayList<>();
            for (int i = r.st.circle.requests.size() - 1; i >= 0; i--) {
                State.FriendRequest q = r.st.circle.requests.get(i);
                State.Member from = r.st.member(q.from);
                if (!q.to.equals(m.member_id) || from == null) continue;
                list.add(map("member_id", from.member_id, "member_name", r.st.nickName(from),
                        "member_avatar", r.st.avatar(from), "status", q.accepted ? ADDED : PENDING));
            }
            return list;
        });
        s.api("Circle/not_add_friend", r -> {
            State.Member m = r.member();
            boolean pending = false;
            for (State.FriendRequest q : r.st.circle.requests) pending |= q.to.equals(m.member_id) && !q.accepted;
            return map("status", pending ? "1" : "0");
        });
        s.api("Circle/pass_friend_apply", r -> {
            State.Member m = r.member();
            State.FriendRequest q = request(r.st, r.str("member_id"), m.member_id);
            if (q == null || q.accepted) throw fail("好友申请不存在");
            q.accepted = true;
            if (!isFriend(r.st, m.member_id, q.from)) r.st.circle.friends.add(new ArrayList<>(List.of(q.from, m.member_id)));
            return List.of();
        });
        s.api("Circle/add_black_list", r -> {
            State.Member m = r.member();
            r.st.circle.blacklist.computeIfAbsent(m.member_id, k -> new HashSet<>()).add(other(r, "member_id").member_id);
            return List.of();
        });
        s.api("Circle/remove_black_list", r -> {
            State.Member m = r.member();
            r.st.circle.blacklist.computeIfAbsent(m.member_id, k -> new HashSet<>()).remove(r.str("member_id"));
            return List.of();
        });
        s.api("Circle/nearby_member", CircleApi::nearby);

        s.api("Circle/create_group", CircleApi::createGroup);
        s.api("Circle/get_group_list", r -> {
            State.Member m = r.member();
            List<Object> list = new ArrayList<>();
            for (State.ChatGroup g : r.st.circle.groups) {
                if (g.members.contains(m.member_id) && g.cg_name.contains(r.str("cg_name"))) list.add(group(g, m));
            }
            return list;
        });
        s.api("Circle/get_group_info", r -> {
            State.Member m = r.member();
            State.ChatGroup g = myGroup(r, m);
            Map<String, Object> o = group(g, m);
            o.put("cg_notice", g.cg_notice);
            o.put("cg_create_member_id", g.owner);
            o.put("group_member_count", g.members.size());
            return o;
        });
        s.api("Circle/query_group", r -> {
            State.ChatGroup g = myGroup(r, r.member());
            List<Object> list = new ArrayList<>();
            for (String id : g.members) {
                State.Member x = r.st.member(id);
                // The app's group member bean names its fields in camel case.
                if (x != null) list.add(map("memberId", x.member_id, "memberName", r.st.nickName(x), "memberAvatar", r.st.avatar(x)));
            }
            return map("listData", list);
        });
        s.api("Circle/join_group", r -> {
            State.ChatGroup g = myGroup(r, r.member());
            List<String> ids = ids(r);
            if (ids.isEmpty()) throw fail("请选择要添加的成员");
            for (String id : ids) if (!g.members.contains(id)) g.members.add(id);
            return List.of();
        });
        s.api("Circle/move_out_group", r -> {
            State.Member m = r.member();
            State.ChatGroup g = myGroup(r, m);
            if (!g.owner.equals(m.member_id)) throw fail("只有群主可以移除成员");
            List<String> ids = ids(r);
            if (ids.isEmpty()) throw fail("请选择要移除的成员");
            if (ids.contains(g.owner)) throw fail("不能移除群主");
            g.members.removeAll(ids);
            return List.of();
        });
        s.api("Circle/quit_group", r -> {
            State.Member m = r.member();
            State.ChatGroup g = myGroup(r, m);
            if (g.owner.equals(m.member_id)) throw fail("群主不能退出群聊，请解散该群");
            g.members.remove(m.member_id);
            return List.of();
        });
        s.api("Circle/dismiss_group", r -> {
            State.Member m = r.member();
            State.ChatGroup g = myGroup(r, m);
            if (!g.owner.equals(m.member_id)) throw fail("只有群主可以解散群聊");
            r.st.circle.groups.remove(g);
            return List.of();
        });
        s.api("Circle/update_group_value", r -> {
            State.ChatGroup g = myGroup(r, r.member());
            boolean changed = false;
            if (r.has("cg_name")) {
                if (r.str("cg_name").trim().length() < 2) throw fail("群名称至少两个字");
                g.cg_name = r.str("cg_name").trim();
                changed = true;
            }
            if (r.params.containsKey("cg_notice")) {
                g.cg_notice = r.str("cg_notice");
                changed = true;
            }
            if (r.files.containsKey("file")) {
                g.cg_img = r.st.saveUpload(r.files.get("file"));
                changed = true;
            }
            if (!changed) throw fail("没有要修改的信息");
            return List.of();
        });

        s.api("Circle/get_circle_article", r -> {
            State.Member m = r.member();
            List<State.Moment> list = new ArrayList<>();
            for (State.Moment a : r.st.circle.moments) if (canSee(r.st, m, a)) list.add(a);
            list.sort(Comparator.comparing((State.Moment a) -> a.add_time).thenComparing(a -> Integer.parseInt(a.article_id)).reversed());
            Map<String, Object> page = HomeApi.page(list, r, 10, a -> moment(r.st, m, a));
            page.put("records", list.size());
            page.put("page", Math.max(1, r.num("p", 1)));
            return page;
        });
        s.api("Circle/publish_circle_article", r -> {
            State.Member m = r.member();
            State.Moment a = new State.Moment();
            a.content = r.str("content");
            for (int i = 0; r.files.containsKey(i + "file"); i++) a.images.add(r.st.saveUpload(r.files.get(i + "file")));
            if (a.content.trim().isEmpty() && a.images.isEmpty()) throw fail("请输入内容或选择图片");
            a.article_id = r.st.nextId();
            a.member_id = m.member_id;
            a.add_time = State.now();
            r.st.circle.moments.add(a);
            return List.of();
        });
        s.api("Circle/delete_article", r -> {
            State.Member m = r.member();
            State.Moment a = visibleMoment(r, m);
            if (!a.member_id.equals(m.member_id)) throw fail("只能删除自己的动态");
            r.st.circle.moments.remove(a);
            return List.of();
        });
        s.api("Circle/laud_circle_article", r -> {
            State.Member m = r.member();
            State.Moment a = visibleMoment(r, m);
            a.lauds.remove(m.member_id);
            if (r.num("laud_type", 0) == 0) a.lauds.add(m.member_id);
            return map();
        });
        s.api("Circle/comment_circle_article", r -> {
            State.Member m = r.member();
            State.Moment a = visibleMoment(r, m);
            if (r.str("content").trim().isEmpty()) throw fail("请输入评论内容");
            State.MomentComment c = new State.MomentComment();
            c.cac_id = r.st.nextId();
            c.member_id = m.member_id;
            c.content = r.str("content").trim();
            if (r.has("replay_id") && r.st.member(r.str("replay_id")) != null) c.replay_id = r.str("replay_id");
            a.comments.add(c);
            return c.cac_id;
        });
        s.api("Circle/delete_comment", r -> {
            State.Member m = r.member();
            for (State.Moment a : r.st.circle.moments) {
                for (State.MomentComment c : a.comments) {
                    if (!c.cac_id.equals(r.str("cac_id"))) continue;
                    if (!c.member_id.equals(m.member_id) && !a.member_id.equals(m.member_id)) throw fail("只能删除自己的评论");
                    a.comments.remove(c);
                    return List.of();
                }
            }
            throw fail("评论不存在");
        });
    }

    // Friends.

    static boolean isFriend(State st, String a, String b) {
        for (List<String> pair : st.circle.friends) if (pair.contains(a) && pair.contains(b) && !a.equals(b)) return true;
        return false;
    }

    static List<State.Member> friends(State st, State.Member m) {
        List<State.Member> list = new ArrayList<>();
        for (State.Member f : st.members) if (isFriend(st, m.member_id, f.member_id)) list.add(f);
        return list;
    }

    static boolean blocked(State st, String by, String whom) {
        return st.circle.blacklist.getOrDefault(by, new HashSet<>()).contains(whom);
    }

    /** A person as viewer m sees them: the remark m gave them, else their nickname. */
    private static Map<String, Object> person(State st, State.Member m, State.Member p) {
        String remark = m.remarks.get(p.member_id);
        return map("member_id", p.member_id, "member_name", remark == null || remark.isEmpty() ? st.nickName(p) : remark,
                "member_avatar", st.avatar(p));
    }

    private static String name(State st, State.Member viewer, String id) {
        State.Member p = st.member(id);
        return p == null ? "" : (String) person(st, viewer, p).get("member_name");
    }

    private static State.Member other(StubServer.Req r, String key) {
        State.Member p = r.st.member(r.str(key));
        if (p == null) throw fail("用户不存在");
        return p;
    }

    private static State.FriendRequest request(State st, String from, String to) {
        for (State.FriendRequest q : st.circle.requests) if (q.from.equals(from) && q.to.equals(to)) return q;
        return null;
    }

    /** A new request, or the old one again; refused to oneself and by whoever blacklisted the applicant. */
    private static Object apply(StubServer.Req r) {
        State.Member m = r.member();
        State.Member f = other(r, "friend_id");
        if (f == m) throw fail("不能添加自己为好友");
        if (blocked(r.st, f.member_id, m.member_id)) throw fail("对方拒绝了你的好友申请");
        if (isFriend(r.st, m.member_id, f.member_id)) return List.of();
        State.FriendRequest q = request(r.st, m.member_id, f.member_id);
        if (q == null) {
            q = new State.FriendRequest();
            q.from = m.member_id;
            q.to = f.member_id;
            r.st.circle.requests.add(q);
        } else {
            // Seen again at the top of the list.
            r.st.circle.requests.remove(q);
            r.st.circle.requests.add(q);
        }
        q.accepted = false;
        q.time = State.now();
        return List.of();
    }

    // People nearby: members who show themselves there and have a position, nearest first.

    private static Object nearby(StubServer.Req r) {
        State.Member m = r.member();
        if (!Double.isNaN(r.dbl("lng")) && !Double.isNaN(r.dbl("lat"))) {
            m.lng = r.str("lng");
            m.lat = r.str("lat");
        }
        double lng = parse(m.lng), lat = parse(m.lat);
        if (Double.isNaN(lng) || Double.isNaN(lat)) throw fail("定位失败，请开启定位后重试");
        List<State.Member> list = new ArrayList<>();
        for (State.Member p : r.st.members) {
            if (p != m && p.nearby_display_status == 0 && !Double.isNaN(parse(p.lng)) && !Double.isNaN(parse(p.lat))) list.add(p);
        }
        list.sort(Comparator.comparingDouble(p -> distance(lng, lat, parse(p.lng), parse(p.lat))));
        return HomeApi.page(list, r, 10, p -> {
            double d = distance(lng, lat, parse(p.lng), parse(p.lat));
            Map<String, Object> o = person(r.st, m, p);
            o.put("member_sex", p.member_sex);
            o.put("juli", d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
            return o;
        });
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Metres between two points on the earth. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // Chat groups.

    private static Object createGroup(StubServer.Req r) {
        State.Member m = r.member();
        String name = r.str("group_name").trim();
        if (name.length() < 2) throw fail("群名称至少两个字");
        List<String> ids = ids(r);
        ids.remove(m.member_id);
        if (ids.isEmpty()) throw fail("请选择群成员");
        State.ChatGroup g = new State.ChatGroup();
        g.cg_id = r.st.nextId();
        g.cg_name = name;
        g.owner = m.member_id;
        g.cg_img = r.files.containsKey("file") ? r.st.saveUpload(r.files.get("file")) : r.st.base + "img/group-" + g.cg_id + ".png";
        g.members.add(m.member_id);
        g.members.addAll(ids);
        r.st.circle.groups.add(g);
        return g.cg_id;
    }

    /** The comma-joined member ids of group_member_ids that name members. */
    private static List<String> ids(StubServer.Req r) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(r.str("group_member_ids").split(","))) {
            id = id.trim();
            if (r.st.member(id) == null) {
                if (!id.isEmpty()) throw fail("用户不存在");
            } else if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static State.ChatGroup myGroup(StubServer.Req r, State.Member m) {
        for (State.ChatGroup g : r.st.circle.groups) {
            if (!g.cg_id.equals(r.str("cg_id"))) continue;
            if (!g.members.contains(m.member_id)) throw fail("你不在该群中");
            return g;
        }
        throw fail("群组不存在");
    }

    private static Map<String, Object> group(State.ChatGroup g, State.Member m) {
        return map("cg_id", g.cg_id, "cg_name", g.cg_name, "cg_img", g.cg_img, "is_group_owner", g.owner.equals(m.member_id) ? 1 : 0);
    }

    // Moments: one's own and one's friends', unless a friend shows them to nobody (friend_display_status 0).

    private static boolean canSee(State st, State.Member m, State.Moment a) {
        State.Member author = st.member(a.member_id);
        if (author == null) return false;
        if (author == m) return true;
        return author.friend_display_status != 0 && isFriend(st, m.member_id, author.member_id);
    }

    private static State.Moment visibleMoment(StubServer.Req r, State.Member m) {
        for (State.Moment a : r.st.circle.moments) if (a.article_id.equals(r.str("ca_id")) && canSee(r.st, m, a)) return a;
        throw fail("动态不存在");
    }

    private static Map<String, Object> moment(State st, State.Member m, State.Moment a) {
        State.Member author = st.member(a.member_id);
        List<Object> images = new ArrayList<>();
        for (String url : a.images) images.add(map("cai_img_path", url, "cai_big_img_path", url, "cai_small_img_path", url));
        List<Object> lauds = new ArrayList<>();
        for (String id : a.lauds) {
            lauds.add(map("cal_member_name", name(st, m, id), "cal_member_id", id, "is_own", id.equals(m.member_id) ? 1 : 0));
        }
        List<Object> comments = new ArrayList<>();
        for (State.MomentComment c : a.comments) {
            comments.add(map("id", a.article_id, "cac_id", c.cac_id, "cac_replay_id", c.replay_id, "cac_content", c.content,
                    "cac_member_name", name(st, m, c.member_id), "cac_member_id", c.member_id,
                    "cac_replay_name", name(st, m, c.replay_id), "is_own", c.member_id.equals(m.member_id) ? 1 : 0));
        }
        Map<String, Object> o = person(st, m, author);
        o.put("article_id", a.article_id);
        o.put("add_time", a.add_time);
        o.put("content", a.content);
        o.put("laud_num", "" + a.lauds.size());
        o.put("comment_num", "" + a.comments.size());
        o.put("img_arr", images);
        o.put("is_own", a.member_id.equals(m.member_id) ? 1 : 0);
        o.put("is_own_laud", a.lauds.contains(m.member_id) ? 1 : 0);
        o.put("laud_arr", lauds);
        o.put("comment_arr", comments);
        return o;
    }
}
