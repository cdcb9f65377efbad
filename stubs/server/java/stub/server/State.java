// Stand-in for the app's backend (which can't be had): its whole state, in memory, seeded at start
// from stubs/server/seed.json ("${base}" in the seed becomes this server's base URL).
package stub.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    /** Verify-code purposes (the app's Constants.TYPE_* must use the same values). */
    public static final int TYPE_REGISTER = 1, TYPE_LOGIN = 2, TYPE_FORGET_PASSWORD = 3, TYPE_CHANGE_MOBILE = 4;
    /** Order states. */
    public static final int ORDER_CANCEL = 0, ORDER_NEW = 10, ORDER_PAY = 20, ORDER_SEND = 30, ORDER_SUCCESS = 40;
    /** The system page shown as "about us". */
    public static final int ABOUT_PAGE = 5;

    public static class Member {
        public String member_id, member_mobile, password = "", member_paypwd = "", member_truename = "",
                member_sex = "0", member_email = "", avator = "", inviter_code = "", inviter_id = "",
                lng = "", lat = "", last_sign_in = "";
        public int member_points, joinin_state, friend_display_status = 2, nearby_display_status;
        public double predeposit;
        public Map<String, String> remarks = new HashMap<>();
    }

    public static class Settings {
        public Map<String, Map<String, String>> setup;  // get_one_setup answers by cType
        public String splash_pic, default_avatar, seo_title, kefu_member_id;
        public List<String> hot_search;
        public Map<String, String> weather, app, version, to_vip, coupon;
        public int sign_in_points;
    }

    public static class Level {
        public String level_name;
        public int points;
    }

    public static class SysPage {
        public int id;
        public String title, content;
    }

    public static class Category {
        public String sc_id, sc_name, sc_pic, parent_id = "0";
    }

    public static class Shop {
        public String store_id, member_id = "", store_name, sc_id, store_logo = "", store_zy = "", store_price = "",
                store_unit = "", store_phone = "", store_desc = "";
        public String company_address = "";
        public List<String> top_banner = new ArrayList<>(), bottom_banner = new ArrayList<>();
        public int store_state = 1, store_credit_score, sale_count;
        public double lat, lng;
    }

    public static class Spec {
        public String goods_id, goods_spec, goods_price;
        public int goods_storage;
    }

    public static class Goods {
        public String goods_commonid, store_id, goods_name, goods_jingle = "", goods_image, goods_body = "",
                goods_price, cu_price = "", goods_freight = "0.00", video_path = "", file_path = "";
        public List<String> images = new ArrayList<>();
        public List<Integer> recommend = new ArrayList<>();  // 1 new, 2 limited time, 3 selected, 4 life, 5 hot
        public boolean commend;
        public int goods_state = 1, goods_salenum;
        public List<Spec> specs = new ArrayList<>();
        public String stc_id = "", goods_file_price = "";  // the shop's own class; the price of the file
        public int goods_click;                            // views of the detail page
    }

    public static class Article {
        public String article_id, ac_id, article_title, img, article_content, article_time;
    }

    public static class Camp {
        public String id, class_id, camp_title, camp_url, camp_image;
    }

    public static class Ad {
        public String slot, pic_url, store_id = "", goods_id = "", href_url = "", adv_title = "", ms1 = "";
    }

    public static class Voucher {
        public String voucher_t_id, store_id, voucher_t_price, voucher_t_desc;
        public String voucher_t_limit = "0", voucher_t_start_date = "", voucher_t_end_date = "";
        public Set<String> receivers = new HashSet<>();
    }

    public static class Order {
        public String order_id, buyer_id, store_id;
        public int order_state;
        public boolean evaluated;
        public List<String> goods_commonids = new ArrayList<>();
    }

    public static class PointsLog {
        public String member_id, pl_desc, pl_addtime;
        public int pl_points;
    }

    public static class Code {
        String code;
        long expires;
    }

    // Seeded.
    public Settings settings;
    public List<Level> levels = new ArrayList<>();
    public List<SysPage> pages = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Camp> camp = new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();
    public List<Voucher> vouchers = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    // Grown at run time.
    public List<Order> orders = new ArrayList<>();
    public List<PointsLog> pointsLog = new ArrayList<>();
    public transient String base;
    public final transient Map<String, String> tokens = new HashMap<>();       // token -> member_id
    public final transient Map<String, Code> codes = new HashMap<>();          // mobile|type -> code
    public final transient Map<String, String> lastCodes = new HashMap<>();    // mobile -> last code
    public final transient Map<String, StubServer.Upload> uploads = new HashMap<>();
    private transient int seq = 1000;
    private final transient SecureRandom random = new SecureRandom();

    static State load(String base) throws IOException {
        Path file = Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
        String json;
        if (Files.exists(file)) {
            json = Files.readString(file);
        } else {
            try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
                if (in == null) throw new IOException("seed not found: " + file.toAbsolutePath());
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        State st = new Gson().fromJson(json.replace("${base}", base), State.class);
        st.base = base;
        return st;
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    public static String money(double v) {
        return String.format("%.2f", v);
    }

    // Members and tokens.

    public Member member(String id) {
        for (Member m : members) if (m.member_id.equals(id)) return m;
        return null;
    }

    public Member memberByMobile(String mobile) {
        for (Member m : members) if (m.member_mobile.equals(mobile)) return m;
        return null;
    }

    public Member memberByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : member(id);
    }

    public Member memberByInviterCode(String code) {
        for (Member m : members) if (m.inviter_code.equals(code)) return m;
        return null;
    }

    public Member newMember(String mobile) {
        Member m = new Member();
        m.member_id = nextId();
        m.member_mobile = mobile;
        m.member_truename = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        do {
            m.inviter_code = String.valueOf(100000 + random.nextInt(900000));
        } while (memberByInviterCode(m.inviter_code) != null);
        members.add(m);
        return m;
    }

    public String issueToken(Member m) {
        String token;
        do {
            token = m.member_id + "_" + (100000 + random.nextInt(900000));
        } while (tokens.containsKey(token));
        tokens.put(token, m.member_id);
        return token;
    }

    public String nickName(Member m) {
        return m.member_truename.isEmpty() ? m.member_mobile : m.member_truename;
    }

    public String avatar(Member m) {
        return m.avator.isEmpty() ? settings.default_avatar : m.avator;
    }

    public Shop shopOf(Member m) {
        for (Shop s : shops) if (s.member_id.equals(m.member_id)) return s;
        return null;
    }

    // Verify codes: one per (mobile, type), 6 digits, 5 minutes.

    public void sendCode(String mobile, int type) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + 5 * 60 * 1000;
        codes.put(mobile + "|" + type, c);
        lastCodes.put(mobile, c.code);
        System.out.println("[sms] " + mobile + " type " + type + " code " + c.code);
    }

    /** Uses up the code, or fails with the text the user sees. */
    public void checkCode(String mobile, int type, String code) {
        Code c = codes.get(mobile + "|" + type);
        if (c == null || !c.code.equals(code)) throw StubServer.fail("验证码错误");
        codes.remove(mobile + "|" + type);
        if (c.expires < System.currentTimeMillis()) throw StubServer.fail("验证码已过期，请重新获取");
    }

    // Catalogue.

    public Shop shop(String id) {
        for (Shop s : shops) if (s.store_id.equals(id)) return s;
        return null;
    }

    public Article article(String id) {
        for (Article a : articles) if (a.article_id.equals(id)) return a;
        return null;
    }

    public SysPage sysPage(int id) {
        for (SysPage p : pages) if (p.id == id) return p;
        return null;
    }

    public Goods goodsByCommonId(String id) {
        for (Goods g : goods) if (g.goods_commonid.equals(id)) return g;
        return null;
    }

    /** The goods a spec's goods_id belongs to. */
    public Goods goodsBySpecId(String id) {
        for (Goods g : goods) for (Spec s : g.specs) if (s.goods_id.equals(id)) return g;
        return null;
    }

    /** Goods the buyers can see: on sale, in an open shop. */
    public List<Goods> goodsOnSale() {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods) {
            Shop s = shop(g.store_id);
            if (g.goods_state == 1 && s != null && s.store_state == 1) list.add(g);
        }
        return list;
    }

    public String saveUpload(StubServer.Upload u) {
        String name = "u" + nextId() + (u.filename.contains(".") ? u.filename.substring(u.filename.lastIndexOf('.')) : "");
        uploads.put(name, u);
        return base + "upload/" + name;
    }

    // Catalogue (CatalogApi, HomeApi): shop classes, evaluations, provinces and cities, favourites, shop guarantees,
    // headline classes and posts (the home page shows their newest titles).

    public static class StoreClass {
        public String stc_id, store_id, stc_name;
    }

    public static class Evaluation {
        public String geval_id, geval_goodsid, geval_frommemberid, geval_frommembername, geval_content, geval_addtime;
        public List<String> picture = new ArrayList<>();
    }

    public static class Province {
        public String name;
        public List<String> cities = new ArrayList<>();
    }

    public static class Favourite {
        public String member_id, fav_type, fav_id, fav_time;  // fav_type "goods" (fav_id = goods_commonid) or "store"
    }

    public static class StoreService {
        public String images, text;
    }

    public static class HeadlineClass {
        public int hac_id;
        public String hac_name;
    }

    public static class HeadlinePost {
        public String article_id, article_title, article_publish_time;
        public int hac_id;
    }

    public List<StoreClass> storeClasses = new ArrayList<>();
    public List<Evaluation> evaluations = new ArrayList<>();
    public List<Province> provinces = new ArrayList<>();
    public List<Favourite> favourites = new ArrayList<>();
    public List<StoreService> storeServices = new ArrayList<>();
    public List<HeadlineClass> headlineClasses = new ArrayList<>();
    public List<HeadlinePost> headlinePosts = new ArrayList<>();

    public Category category(String id) {
        for (Category c : categories) if (c.sc_id.equals(id)) return c;
        return null;
    }

    public Voucher voucher(String id) {
        for (Voucher v : vouchers) if (v.voucher_t_id.equals(id)) return v;
        return null;
    }

    public Favourite favourite(Member m, String type, String id) {
        if (m == null) return null;
        for (Favourite f : favourites) {
            if (f.member_id.equals(m.member_id) && f.fav_type.equals(type) && f.fav_id.equals(id)) return f;
        }
        return null;
    }

    /** Whether the member has a paid order holding the goods. */
    public boolean bought(Member m, Goods g) {
        if (m == null) return false;
        for (Order o : orders) {
            if (o.buyer_id.equals(m.member_id) && o.order_state >= ORDER_PAY && o.goods_commonids.contains(g.goods_commonid)) {
                return true;
            }
        }
        return false;
    }
}
