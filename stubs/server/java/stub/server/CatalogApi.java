// Stand-in for the app's backend (which can't be had): the catalogue beyond the home page: provinces and
// cities, coupons of the home page and of shops, hot keywords, shop search, the second-level category
// page and its shop lists, commodity detail, evaluations, favourites, and the shop pages.
package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CatalogApi {

    static void register(StubServer s) {
        s.api("ApiShop/get_province_city", r -> {
            List<Object> provinces = new ArrayList<>();
            for (State.Province p : r.st.provinces) {
                List<Object> cities = new ArrayList<>();
                for (String c : p.cities) cities.add(map("name", c));
                provinces.add(map("name", p.name, "cityList", cities));
            }
            return map("provinceList", provinces);
        });
        s.api("ApiShop/receive_index_coupons", r -> claim(r, true));
        s.api("ApiShop/receive_coupons", r -> claim(r, false));
        s.api("ApiShop/hot_search", r -> map("hot_search", r.st.settings.hot_search));
        s.api("ApiShop/store_search", r -> {
            List<State.Shop> list = new ArrayList<>();
            for (State.Shop sh : openShops(r.st)) if (sh.store_name.contains(r.str("keyword"))) list.add(sh);
            return HomeApi.page(list, r, 10, sh -> map("store_id", sh.store_id, "store_name", sh.store_name,
                    "store_logo", sh.store_logo));
        });
        s.api("ApiShop/store_class_list", CatalogApi::secondHomePage);
        s.api("ApiShop/store_list", r -> {
            List<State.Shop> list = new ArrayList<>();
            for (State.Shop sh : openShops(r.st)) if (inCategory(r.st, sh, r.str("sc_id"))) list.add(sh);
            Comparator<State.Shop> order = r.str("order_field").equals("store_sales") ? Comparator.comparingInt(sh -> sh.sale_count)
                    : r.str("order_field").equals("store_credit") ? Comparator.comparingInt(sh -> sh.store_credit_score) : null;
            if (order != null) list.sort(r.str("order_type").equals("desc") ? order.reversed() : order);
            return HomeApi.page(list, r, 10, sh -> HomeApi.shopItem(r.st, sh, r.dbl("lat"), r.dbl("lng")));
        });
        s.api("ApiShop/goods_view", CatalogApi::goodsView);
        s.api("ApiShop/goods_comment_list", r -> {
            State.Goods g = r.st.goodsBySpecId(r.str("goods_id"));
            if (g == null) throw fail("商品不存在");
            return HomeApi.page(evaluations(r.st, g), r, 10, e -> evaluationItem(r.st, e));
        });
        s.api("ApiShop/favoritesgoods", r -> {
            State.Member m = r.member();
            State.Goods g = r.st.goodsBySpecId(r.str("goods_id"));
            if (g == null) throw fail("商品不存在");
            favourite(r.st, m, "goods", r.str("goods_id"), "您已收藏过该商品");
            return List.of();
        });
        s.api("ApiShop/favoritesstore", r -> {
            State.Member m = r.member();
            State.Shop sh = openShop(r.st, r.str("store_id"));
            favourite(r.st, m, "store", sh.store_id, "您已关注过该店铺");
            return List.of();
        });
        s.api("ApiShop/store_index", CatalogApi::shopHome);
        s.api("ApiShop/store_goods_list", r -> {
            List<State.Goods> list = new ArrayList<>();
            for (State.Goods g : r.st.goodsOnSale()) {
                if (r.has("store_id") && !g.store_id.equals(r.str("store_id"))) continue;
                if (r.has("stc_id") && !g.stc_id.equals(r.str("stc_id"))) continue;
                if (r.str("type").equals("1") && !g.recommend.contains(1)) continue;
                if (r.has("cate_id") && !inCategory(r.st, r.st.shop(g.store_id), r.str("cate_id"))) continue;
                list.add(g);
            }
            Comparator<State.Goods> order = r.str("key").equals("goods_salenum") ? Comparator.comparingInt(g -> g.goods_salenum)
                    : r.str("key").equals("goods_click") ? Comparator.comparingInt(g -> g.goods_click) : null;
            if (order != null) list.sort(r.str("order").equals("desc") ? order.reversed() : order);
            Map<String, Object> page = HomeApi.page(list, r, 10, CatalogApi::shopGoodsItem);
            return map("goods_list", page.get("list_data"), "total_page", page.get("total_page"));
        });

        s.page("ApiShop/store_info_view_output", r -> {
            State.Shop sh = r.st.shop(r.str("store_id"));
            return sh == null ? null : HomeApi.html(sh.store_name, "<p>" + sh.store_desc + "</p><p>" + sh.store_zy + "</p>");
        });
    }

    /** Claims a voucher once per member: the platform's (store "0") from the home page, or a shop's. */
    private static Object claim(StubServer.Req r, boolean platform) {
        State.Member m = r.member();
        State.Voucher v = r.st.voucher(r.str("vid"));
        if (v == null || v.store_id.equals("0") != platform) throw fail("优惠券不存在");
        if (v.receivers.contains(m.member_id)) throw fail("您已领取过该优惠券");
        v.receivers.add(m.member_id);
        return List.of();
    }

    private static void favourite(State st, State.Member m, String type, String id, String already) {
        if (st.favorite(m, type, id) != null) throw fail(already);
        State.Favorite f = new State.Favorite();
        f.member_id = m.member_id;
        f.fav_type = type;
        f.fav_id = id;
        f.fav_time = State.now();
        st.favorites.add(f);
    }

    private static List<State.Shop> openShops(State st) {
        List<State.Shop> list = new ArrayList<>();
        for (State.Shop sh : st.shops) if (sh.store_state == 1) list.add(sh);
        return list;
    }

    private static State.Shop openShop(State st, String id) {
        State.Shop sh = st.shop(id);
        if (sh == null || sh.store_state != 1) throw fail("店铺不存在或已关闭");
        return sh;
    }

    /** A shop belongs to its own class and to that class's parent. */
    private static boolean inCategory(State st, State.Shop sh, String scId) {
        State.Category c = st.category(sh.sc_id);
        return sh.sc_id.equals(scId) || c != null && c.parent_id.equals(scId);
    }

    /** The second-level page of a first-level category: its banner, its classes and its shops. */
    private static Object secondHomePage(StubServer.Req r) {
        State st = r.st;
        State.Category c = st.category(r.str("sc_id"));
        if (c == null) throw fail("分类不存在");
        List<Object> classes = new ArrayList<>(), shops = new ArrayList<>();
        for (State.Category sub : st.categories) {
            if (sub.parent_id.equals(c.sc_id)) classes.add(map("sc_id", sub.sc_id, "sc_name", sub.sc_name, "sc_pic", sub.sc_pic));
        }
        for (State.Shop sh : openShops(st)) {
            if (inCategory(st, sh, c.sc_id)) shops.add(HomeApi.shopItem(st, sh, r.dbl("lat"), r.dbl("lng")));
        }
        return map("weather", st.settings.weather, "banner_adv", HomeApi.ads(st, "class_" + c.sc_id),
                "store_class_list", classes, "list_data", shops, "total_page", 1);
    }

    private static Object goodsView(StubServer.Req r) {
        State st = r.st;
        State.Member m = r.optMember();
        State.Goods g = st.goodsBySpecId(r.str("goods_id"));
        if (g == null || !st.goodsOnSale().contains(g)) throw fail("商品不存在或已下架");
        g.goods_click++;
        State.Shop sh = st.shop(g.store_id);
        State.Spec spec = null;
        List<Object> specs = new ArrayList<>();
        for (State.Spec sp : g.specs) {
            if (sp.goods_id.equals(r.str("goods_id"))) spec = sp;
            specs.add(map("goods_id", sp.goods_id, "goods_spec", sp.goods_spec, "goods_price", sp.goods_price,
                    "goods_storage", String.valueOf(sp.goods_storage), "goods_storage_desc", "库存" + sp.goods_storage + "件"));
        }
        boolean owner = m != null && sh.member_id.equals(m.member_id);
        Map<String, Object> goods = map("goods_id", spec.goods_id, "goods_commonid", g.goods_commonid,
                "goods_name", g.goods_name, "goods_price", spec.goods_price, "cu_price", g.cu_price,
                "goods_image", g.goods_image, "goods_image_mobile", g.images, "goods_freight", g.goods_freight,
                "goods_storage", String.valueOf(spec.goods_storage), "goods_storage_desc", "库存" + spec.goods_storage + "件",
                "goods_salenum", String.valueOf(g.goods_salenum),
                "goods_share_url", st.base + "index.php/Api/ApiShop/goods_list_view_output?goods_id=" + g.goods_commonid,
                "goods_share_desc", g.goods_jingle, "goods_body", g.goods_body, "mobile_body", g.goods_body,
                "group_price", OrderApi.groupPrice(st, g), "goods_file_price", g.goods_file_price,
                "is_allow_file", !g.file_path.isEmpty() && (owner || st.bought(m, g, true)) ? "yes" : "no", "file_path", g.file_path,
                "is_allow_video", !g.video_path.isEmpty() && (owner || st.bought(m, g, false)) ? "yes" : "no", "video_path", g.video_path,
                "goods_collection", st.favorite(m, "goods", spec.goods_id) != null ? 1 : 0,
                "is_owner_store", owner ? 1 : 0, "store_id", sh.store_id, "store_name", sh.store_name,
                "spec_value", specs);
        List<Object> services = new ArrayList<>();
        for (State.StoreService sv : st.storeServices) services.add(map("images", sv.images, "text", sv.text));
        // Similar: the other goods of shops in the same class; recommended: the platform's picks.
        List<Object> like = new ArrayList<>(), commend = new ArrayList<>();
        for (State.Goods o : st.goodsOnSale()) {
            if (o == g) continue;
            if (st.shop(o.store_id).sc_id.equals(sh.sc_id)) like.add(likeItem(o));
            if (o.commend) commend.add(likeItem(o));
        }
        List<Object> evals = new ArrayList<>();
        for (State.Evaluation e : evaluations(st, g)) evals.add(evaluationItem(st, e));
        return map("goods", goods, "store_service_list", services, "group_list", OrderApi.openGroups(st, g),
                "store_info", map("store_credit_score", String.valueOf(sh.store_credit_score), "store_phone", sh.store_phone,
                        "store_label", sh.store_logo, "store_name", sh.store_name),
                "goods_like_list", like, "goods_commend_list", commend,
                "goodsevallist", evals, "goods_comment_count", String.valueOf(evals.size()));
    }

    private static Object likeItem(State.Goods g) {
        return map("goods_id", g.specs.get(0).goods_id, "goods_name", g.goods_name, "goods_image", g.goods_image,
                "goods_price", g.goods_price);
    }

    /** The evaluations of all specs of the goods, newest first. */
    private static List<State.Evaluation> evaluations(State st, State.Goods g) {
        List<State.Evaluation> list = new ArrayList<>();
        for (State.Evaluation e : st.evaluations) if (st.goodsBySpecId(e.geval_goodsid) == g) list.add(e);
        list.sort(Comparator.comparing((State.Evaluation e) -> e.geval_addtime).reversed());
        return list;
    }

    /** An anonymous review shows as 匿名 with the default avatar, as the seller's review list names it. */
    private static Object evaluationItem(State st, State.Evaluation e) {
        State.Member m = e.geval_isanonymous ? null : st.member(e.geval_frommemberid);
        return map("geval_frommembername", e.geval_isanonymous ? "匿名" : e.geval_frommembername, "geval_content", e.geval_content,
                "avatar", m == null ? st.settings.default_avatar : st.avatar(m), "picture", e.picture);
    }

    private static Object shopGoodsItem(State.Goods g) {
        return map("goods_id", g.specs.get(0).goods_id, "goods_name", g.goods_name, "goods_image", g.goods_image,
                "goods_price", g.goods_price, "cu_price", g.cu_price);
    }

    /** The shop's home: its card, banners, vouchers, first page of goods (of one class if stc_id) and classes. */
    private static Object shopHome(StubServer.Req r) {
        State st = r.st;
        State.Shop sh = openShop(st, r.str("store_id"));
        State.Member m = r.optMember();
        List<State.Goods> goods = new ArrayList<>();
        int all = 0, fresh = 0;
        for (State.Goods g : st.goodsOnSale()) {
            if (!g.store_id.equals(sh.store_id)) continue;
            all++;
            if (g.recommend.contains(1)) fresh++;
            if (!r.has("stc_id") || g.stc_id.equals(r.str("stc_id"))) goods.add(g);
        }
        Map<String, Object> page = HomeApi.page(goods, r, 10, CatalogApi::shopGoodsItem);
        List<Object> vouchers = new ArrayList<>(), classes = new ArrayList<>(), top = new ArrayList<>(), bottom = new ArrayList<>();
        for (State.Voucher v : st.vouchers) {
            if (v.store_id.equals(sh.store_id)) vouchers.add(map("voucher_t_id", v.voucher_t_id, "voucher_t_price", v.voucher_t_price,
                    "voucher_t_limit", v.voucher_t_limit, "voucher_t_start_date", v.voucher_t_start_date,
                    "voucher_t_end_date", v.voucher_t_end_date));
        }
        for (State.StoreClass c : st.store_classes) {
            if (c.store_id.equals(sh.store_id)) classes.add(map("stc_id", c.stc_id, "stc_name", c.stc_name));
        }
        for (String pic : sh.top_banner) top.add(map("pic", pic));
        for (String pic : sh.bottom_banner) bottom.add(map("pic", pic));
        // The rank follows the credit score: 95 and up gold, 90 and up silver, else bronze.
        int rank = sh.store_credit_score >= 95 ? 1 : sh.store_credit_score >= 90 ? 2 : 3;
        Map<String, Object> info = map("store_name", sh.store_name, "store_rank_pic", st.base + "img/rank-" + rank + ".png",
                "store_rank_name", new String[]{"金牌店铺", "银牌店铺", "铜牌店铺"}[rank - 1], "store_label", sh.store_logo,
                "store_desc", sh.store_desc, "company_address", sh.company_address,
                "store_share_url", st.base + "index.php/Api/ApiShop/store_info_view_output?store_id=" + sh.store_id,
                "store_collection", st.favorite(m, "store", sh.store_id) != null ? 1 : 0,
                "customer_service_id", sh.member_id, "chat_number", 0);
        return map("store_info", info, "top_banner", top, "bottom_banner", bottom, "voucher_info", vouchers,
                "goods_list", page.get("list_data"), "total_page", page.get("total_page"),
                "all_goods_count", all, "new_goods_count", fresh, "stc_class_list", classes);
    }
}
