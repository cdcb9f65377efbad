// Stand-in for the app's backend (which can't be had): the headline posts (头条/需求/供应/任务) with
// their ads, likes and comments, publishing (posts wait for review) and the member's own posts.
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PostApi {

    /** The app's Constants.ARTICLE_UP / ARTICLE_DOWN. */
    static final int UP = 1, DOWN = 2;

    static void register(StubServer s) {
        s.api("HeadlineArticle/article_list", r -> {
            List<State.Post> list = new ArrayList<>();
            for (State.Post p : r.st.posts) if (p.approved && p.hac_id.equals(r.str("hac_id"))) list.add(p);
            Collections.reverse(list);
            return HomeApi.page(list, r, 10, p -> item(r.st, p));
        });
        s.api("HeadlineArticle/get_ad_list", r -> {
            List<Object> list = new ArrayList<>();
            for (State.PostAd a : r.st.postAds) {
                if (a.hac_id.equals(r.str("hac_id"))) list.add(map("ad_id", a.ad_id, "ad_title", a.ad_title,
                        "ad_image", a.ad_image, "ad_href", a.ad_href, "hac_id", a.hac_id));
            }
            return map("list_data", list);
        });
        s.api("HeadlineArticle/article_content", r -> {
            State.Member m = r.optMember();
            State.Post p = visible(r.st, r.str("article_id"), m);
            State.Member author = r.st.member(p.member_id);
            List<String> likers = new ArrayList<>();
            for (String id : p.ups) {
                State.Member liker = r.st.member(id);
                if (liker != null) likers.add(r.st.avatar(liker));
            }
            return map("article_title", p.article_title, "article_content", p.article_content,
                    "member_avatar", author == null ? r.st.settings.default_avatar : r.st.avatar(author),
                    "article_publisher_name", author == null ? "" : r.st.nickName(author),
                    "article_publish_time", p.article_publish_time,
                    "article_image", p.images.isEmpty() ? "" : p.images.get(0), "article_image_all", p.images,
                    "article_share_url", r.st.base + "index.php/Api/HeadlineArticle/article_view_output?article_id=" + p.article_id,
                    "article_up_count", "" + p.ups.size(), "ups", map("member_avatar", likers),
                    "is_up", m != null && p.ups.contains(m.member_id));
        });
        s.api("HeadlineArticle/ajax_article_up", r -> {
            State.Member m = r.member();
            toggle(visible(r.st, r.str("article_id"), m).ups, m, r.num("up", 0));
            return map();
        });
        s.api("HeadlineArticle/comment_list", r -> {
            State.Member m = r.optMember();
            State.Post p = visible(r.st, r.str("article_id"), m);
            List<State.PostComment> list = new ArrayList<>();
            for (State.PostComment c : r.st.postComments) {
                if (c.article_id.equals(p.article_id) && c.parent_id.equals("0")) list.add(c);
            }
            Collections.reverse(list);
            return HomeApi.page(list, r, 10, c -> {
                List<Object> sons = new ArrayList<>();
                for (State.PostComment son : replies(r.st, c)) {
                    State.Member who = r.st.member(son.member_id);
                    sons.add(map("member_truename", name(r.st, who), "member_avatar", avatar(r.st, who),
                            "comment_message", son.comment_message));
                }
                State.Member who = r.st.member(c.member_id);
                return map("comment_id", c.comment_id, "article_id", c.article_id, "member_truename", name(r.st, who),
                        "member_avatar", avatar(r.st, who), "comment_time", c.comment_time,
                        "comment_message", c.comment_message, "comment_up", c.ups.size(),
                        "is_up", m != null && c.ups.contains(m.member_id), "comment_list_son", sons);
            });
        });
        s.api("HeadlineArticle/comment_ctn_list", r -> {
            State.PostComment parent = comment(r.st, r.str("comment_id"));
            if (parent == null) throw fail("评论不存在");
            return HomeApi.page(replies(r.st, parent), r, 10, c -> {
                State.Member who = r.st.member(c.member_id);
                return map("member_avatar", avatar(r.st, who), "member_truename", name(r.st, who),
                        "comment_time", c.comment_time, "comment_message", c.comment_message);
            });
        });
        s.api("HeadlineArticle/comment_add", r -> {
            State.Member m = r.member();
            State.Post p = visible(r.st, r.str("article_id"), m);
            if (r.str("comment_message").trim().isEmpty()) throw fail("请输入评论内容");
            State.PostComment c = new State.PostComment();
            if (r.has("parent_id")) {
                State.PostComment parent = comment(r.st, r.str("parent_id"));
                if (parent == null || !parent.article_id.equals(p.article_id)) throw fail("评论不存在");
                // A reply to a reply joins the thread of the top-level comment.
                c.parent_id = parent.parent_id.equals("0") ? parent.comment_id : parent.parent_id;
            }
            c.comment_id = r.st.nextId();
            c.article_id = p.article_id;
            c.member_id = m.member_id;
            c.comment_message = r.str("comment_message");
            c.comment_time = State.now();
            r.st.postComments.add(c);
            return List.of();
        });
        s.api("HeadlineArticle/ajax_comment_up", r -> {
            State.Member m = r.member();
            State.PostComment c = comment(r.st, r.str("comment_id"));
            if (c == null) throw fail("评论不存在");
            toggle(c.ups, m, r.num("up", 0));
            return map();
        });
        s.api("HeadlineArticle/my_article", r -> {
            State.Member m = r.member();
            List<State.Post> list = new ArrayList<>();
            for (State.Post p : r.st.posts) if (p.member_id.equals(m.member_id)) list.add(p);
            Collections.reverse(list);
            Map<String, Object> page = HomeApi.page(list, r, 10, p -> item(r.st, p));
            page.put("user_info", map("member_avatar", r.st.avatar(m), "member_truename", r.st.nickName(m)));
            return page;
        });
        s.api("HeadlineArticle/article_add", r -> {
            State.Member m = r.member();
            String title = r.str("article_title").trim();
            if (title.isEmpty()) throw fail("请输入帖子标题");
            if (title.length() > 30) throw fail("帖子标题不能超过30个字");
            if (r.str("article_content").trim().isEmpty()) throw fail("请输入帖子内容");
            if (r.num("hac_id", 0) < 1 || r.num("hac_id", 0) > 4) throw fail("请选择帖子分类");
            State.Post p = new State.Post();
            for (int i = 0; r.files.containsKey("article_image" + i); i++) p.images.add(r.st.saveUpload(r.files.get("article_image" + i)));
            if (p.images.isEmpty()) throw fail("请至少上传一张图片");
            p.article_id = r.st.nextId();
            p.hac_id = "" + r.num("hac_id", 0);
            p.member_id = m.member_id;
            p.article_title = title;
            p.article_content = r.str("article_content");
            p.article_publish_time = State.now();
            p.approved = false;
            r.st.posts.add(p);
            return List.of();
        });

        s.page("HeadlineArticle/article_view_output", r -> {
            State.Post p = r.st.post(r.str("article_id"));
            if (p == null || !p.approved) return null;
            StringBuilder body = new StringBuilder(p.article_content);
            for (String img : p.images) body.append("<p><img src=\"").append(img).append("\" width=\"100%\"></p>");
            return HomeApi.html(p.article_title, body.toString());
        });
    }

    /** The home page's headline rows: one per headline class, each with its newest titles. */
    static List<Object> headline(State st) {
        List<Object> rows = new ArrayList<>();
        for (State.HeadlineClass c : st.headlineClasses) {
            List<Object> titles = new ArrayList<>();
            for (int i = st.posts.size() - 1; i >= 0 && titles.size() < 5; i--) {
                State.Post p = st.posts.get(i);
                if (p.approved && p.hac_id.equals("" + c.hac_id)) titles.add(map("title", p.article_title, "id", p.article_id));
            }
            rows.add(map("type_name", c.hac_name, "title_list", titles));
        }
        return rows;
    }

    private static Map<String, Object> item(State st, State.Post p) {
        int comments = 0;
        for (State.PostComment c : st.postComments) if (c.article_id.equals(p.article_id)) comments++;
        State.Member author = st.member(p.member_id);
        return map("article_id", p.article_id, "article_image", p.images.isEmpty() ? "" : p.images.get(0),
                "article_title", p.article_title, "article_publish_time", p.article_publish_time,
                "article_author", name(st, author), "article_up_count", "" + p.ups.size(),
                "article_comment_count", "" + comments);
    }

    /** A post anyone may read, or the author's own one still under review. */
    private static State.Post visible(State st, String id, State.Member m) {
        State.Post p = st.post(id);
        if (p == null || !p.approved && (m == null || !m.member_id.equals(p.member_id))) throw fail("帖子不存在");
        return p;
    }

    private static void toggle(Set<String> ups, State.Member m, int up) {
        if (up == UP) {
            if (!ups.add(m.member_id)) throw fail("您已经赞过了");
        } else if (up == DOWN) {
            if (!ups.remove(m.member_id)) throw fail("您还没有赞过");
        } else {
            throw fail("操作类型错误");
        }
    }

    private static State.PostComment comment(State st, String id) {
        for (State.PostComment c : st.postComments) if (c.comment_id.equals(id)) return c;
        return null;
    }

    private static List<State.PostComment> replies(State st, State.PostComment parent) {
        List<State.PostComment> list = new ArrayList<>();
        for (State.PostComment c : st.postComments) if (c.parent_id.equals(parent.comment_id)) list.add(c);
        return list;
    }

    private static String name(State st, State.Member m) {
        return m == null ? "已注销用户" : st.nickName(m);
    }

    private static String avatar(State st, State.Member m) {
        return m == null ? st.settings.default_avatar : st.avatar(m);
    }
}
