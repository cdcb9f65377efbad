// Stand-in for the app's backend (which can't be had): splash, site settings, the home page, the
// goods list, articles, camp items, banners, system pages, and the HTML pages the app's WebViews load.
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class HomeApi {

    static void register(StubServer s) {
        s.api("ApiShop/get_splash_pic", r -> map("splash_pic", r.st.settings.splash_pic));
        s.api("ApiShop/get_one_setup", r -> {
            Map<String, String> setup = r.st.settings.setup.get(r.str("cType"));
            if (setup == null) throw fail("没有该设置");
            return setup;
        });
        s.api("ApiShop/app_version_info", r -> r.st.settings.version);
        s.api("ApiShop/index", HomeApi::homePage);
        s.api("ApiShop/goods_list", r -> {
            List<State.Goods> list = new ArrayList<>();
            int recommend = r.num("recommend_type", 0);
            for (State.Goods g : r.st.goodsOnSale()) {
                if (!g.goods_name.contains(r.str("keyword"))) continue;
                if (r.has("store_id") && !g.store_id.equals(r.str("store_id"))) continue;
                if (recommend > 0 && !g.recommend.contains(recommend)) continue;
                list.add(g);
            }
            return page(list, r, 10, g -> goodsItem(r.st, g));
        });
        s.api("ApiShop/article_list", r -> {
            List<State.Article> list = new ArrayList<>();
            for (State.Article a : r.st.articles) if (a.ac_id.equals(r.str("ac_id"))) list.add(a);
            return page(list, r, 10, HomeApi::articleItem);
        });
        s.api("ApiShop/article_list_view", r -> {
            State.Article a = r.st.article(r.str("article_id"));
            if (a == null) throw fail("文章不存在");
            return map("list_data", articleItem(a));
        });
        s.api("ApiShop/camp_list", r -> {
            List<State.Camp> list = new ArrayList<>();
            for (State.Camp c : r.st.camp) if (c.class_id.equals(r.str("class_id"))) list.add(c);
            return page(list, r, 10, c -> map("id", c.id, "camp_title", c.camp_title, "camp_url", c.camp_url,
                    "camp_image", c.camp_image));
        });
        s.api("ApiShop/to_vip_url", r -> {
            if (r.str("cType").equals("tovip")) return r.st.settings.to_vip;
            for (State.Camp c : r.st.camp) {
                if (c.id.equals(r.str("cType"))) return map("to_vip_title", c.camp_title, "to_vip_url", c.camp_url);
            }
            throw fail("课程不存在");
        });
        s.api("ApiShop/get_banner", r -> page(ads(r.st, "banner"), r, 10, a -> a));
        s.api("ApiLogin/get_sys_info", r -> {
            State.SysPage p = r.st.sysPage(r.num("id", 0));
            if (p == null) throw fail("页面不存在");
            return map("url", r.st.base + "index.php/Api/ApiShop/sys_info_view_output?id=" + p.id, "title", p.title);
        });

        s.page("ApiShop/sys_info_view_output", r -> {
            State.SysPage p = r.st.sysPage(r.num("id", 0));
            return p == null ? null : html(p.title, p.content);
        });
        s.page("ApiShop/about_list_view_output", r -> {
            State.SysPage p = r.st.sysPage(State.ABOUT_PAGE);
            return html(p.title, p.content);
        });
        s.page("ApiShop/article_list_view_output", r -> {
            State.Article a = r.st.article(r.str("article_id"));
            return a == null ? null : html(a.article_title, a.article_content);
        });
        s.page("ApiShop/goods_list_view_output", r -> {
            State.Goods g = r.st.goodsByCommonId(r.str("goods_id"));
            if (g == null) return null;
            StringBuilder body = new StringBuilder(g.goods_body);
            for (String img : g.images) body.append("<p><img src=\"").append(img).append("\" width=\"100%\"></p>");
            return html(g.goods_name, body.toString());
        });
        s.page("ApiShop/goods_detail_video_output", r -> {
            State.Goods g = r.st.goodsBySpecId(r.str("goods_id"));
            return g == null ? null : html(g.goods_name, g.video_path.isEmpty() ? "<p>暂无视频</p>"
                    : "<video src=\"" + g.video_path + "\" controls width=\"100%\"></video>");
        });
        s.page("ApiShop/goods_detail_file_output", r -> {
            State.Goods g = r.st.goodsBySpecId(r.str("goods_id"));
            return g == null ? null : html(g.goods_name, g.file_path.isEmpty() ? "<p>暂无资料</p>"
                    : "<p><a href=\"" + g.file_path + "\">" + g.goods_name + "</a></p>");
        });
    }

    private static Object homePage(StubServer.Req r) {
        State st = r.st;
        State.Member m = r.optMember();
        List<Object> vouchers = new ArrayList<>();
        for (State.Voucher v : st.vouchers) {
            if (!v.store_id.equals("0")) continue;
            vouchers.add(map("voucher_t_id", v.voucher_t_id, "voucher_t_price", v.voucher_t_price,
                    "voucher_t_desc", v.voucher_t_desc,
                    "received_state", m != null && v.receivers.contains(m.member_id) ? 1 : 0));
        }
        List<Object> classes = new ArrayList<>();
        for (State.Category c : st.categories) {
            if (c.parent_id.equals("0")) classes.add(map("sc_id", c.sc_id, "sc_name", c.sc_name, "sc_pic", c.sc_pic));
        }
        List<Object> recommend = new ArrayList<>();
        for (State.Goods g : st.goodsOnSale()) if (g.commend) recommend.add(goodsItem(st, g));
        // The three best-rated open shops lead, the others follow.
        List<State.Shop> shops = new ArrayList<>();
        for (State.Shop s : st.shops) if (s.store_state == 1) shops.add(s);
        shops.sort(Comparator.comparingInt((State.Shop s) -> s.store_credit_score).reversed());
        List<Object> three = new ArrayList<>(), rest = new ArrayList<>();
        for (State.Shop s : shops) (three.size() < 3 ? three : rest).add(shopItem(st, s, r.dbl("lat"), r.dbl("lng")));
        // One row per headline class, with its three newest posts.
        List<Object> headline = new ArrayList<>();
        for (State.HeadlineClass c : st.headlineClasses) {
            List<Object> titles = new ArrayList<>();
            st.headlinePosts.stream().filter(p -> p.hac_id == c.hac_id)
                    .sorted(Comparator.comparing((State.HeadlinePost p) -> p.article_publish_time).reversed()).limit(3)
                    .forEach(p -> titles.add(map("title", p.article_title, "id", p.article_id)));
            headline.add(map("type_name", c.hac_name, "title_list", titles));
        }
        Map<String, Object> home = map(
                "voucher_info", vouchers,
                "hot_seatch", st.settings.hot_search,
                "weather", st.settings.weather,
                "seolist", map("seo_title", st.settings.seo_title),
                "banner_adv", ads(st, "index"),
                "store_class_list", classes,
                "headline", headline,
                "banner_adv_two", ads(st, "index_two"),
                "banner_adv_three", ads(st, "index_three"),
                "recommend_goods", recommend,
                "three_list", three,
                "list_data", rest);
        home.putAll(st.settings.coupon);
        return home;
    }

    static Map<String, Object> goodsItem(State st, State.Goods g) {
        State.Shop s = st.shop(g.store_id);
        return map("goods_id", g.specs.isEmpty() ? "" : g.specs.get(0).goods_id, "goods_commonid", g.goods_commonid,
                "store_id", g.store_id, "store_name", s == null ? "" : s.store_name, "goods_name", g.goods_name,
                "goods_image_url", g.goods_image, "goods_image", g.goods_image, "cu_price", g.cu_price,
                "goods_price", g.goods_price);
    }

    static Map<String, Object> shopItem(State st, State.Shop s, double lat, double lng) {
        String juli = "";
        if (!Double.isNaN(lat) && !Double.isNaN(lng) && (lat != 0 || lng != 0)) {
            double dLat = Math.toRadians(s.lat - lat), dLng = Math.toRadians(s.lng - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(s.lat)) * Math.pow(Math.sin(dLng / 2), 2);
            juli = String.format("%.1fkm", 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        }
        return map("store_id", s.store_id, "store_name", s.store_name, "store_logo", s.store_logo,
                "store_price", s.store_price, "store_zy", s.store_zy, "juli", juli, "sale_count", s.sale_count,
                "store_unit", s.store_unit);
    }

    static Map<String, Object> articleItem(State.Article a) {
        return map("article_id", a.article_id, "article_title", a.article_title, "img", a.img,
                "article_content", a.article_content, "article_time", a.article_time);
    }

    static List<Object> ads(State st, String slot) {
        List<Object> list = new ArrayList<>();
        for (State.Ad a : st.ads) {
            if (a.slot.equals(slot)) list.add(map("pic_url", a.pic_url, "store_id", a.store_id, "goods_id", a.goods_id,
                    "href_url", a.href_url, "adv_title", a.adv_title, "ms1", a.ms1));
        }
        return list;
    }

    /** One page of a list as {total_page, list_data}; "p" starts at 1, "limit" is the page size. */
    static <T> Map<String, Object> page(List<T> all, StubServer.Req r, int defLimit, Function<T, Object> item) {
        int limit = Math.max(1, r.num("limit", defLimit)), p = Math.max(1, r.num("p", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (p - 1) * limit; i < Math.min(all.size(), p * limit); i++) list.add(item.apply(all.get(i)));
        return map("total_page", (all.size() + limit - 1) / limit, "list_data", list);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
