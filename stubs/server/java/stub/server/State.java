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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    /** Verify-code purposes (the app's Constants.TYPE_* must use the same values). */
    public static final int TYPE_REGISTER = 1, TYPE_LOGIN = 2, TYPE_FORGET_PASSWORD = 3, TYPE_CHANGE_MOBILE = 4;
    /** Order states. */
    public static final int ORDER_CANCEL = 0, ORDER_NEW = 10, ORDER_PAY = 20, ORDER_SEND = 30, ORDER_SUCCESS = 40;
    /** The system page shown as "about us". */
    public static final int ABOUT_PAGE = 1;

    public static class Member {
        public String member_id, member_mobile, password = "", member_paypwd = "", member_truename = "",
                member_sex = "0", member_email = "", avator = "", inviter_code = "", inviter_id = "",
                lng = "", lat = "", last_sign_in = "", member_time = "";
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
        public String company_address = "", customer_service_id = "", quota_endtime = "";  // the seller's service phone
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
        public String goods_file_price = "";  // a course's file, bought alone (order_type 2)
        public String stc_id = "";             // the shop's own class
        public int goods_click;                // views of the detail page
        public String goods_commissions = "0", goods_max_commissions = "0";
        public List<String> body_images = new ArrayList<>();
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
        public Set<String> receivers = new HashSet<>();
        public String voucher_t_title = "", voucher_t_limit = "0", voucher_t_start_date = "", voucher_t_end_date = "";
        public Set<String> used = new HashSet<>();  // members who spent it
    }

    /**
     * An order of one store (OrderApi): order_state is one of ORDER_*; refund_state 0 none, 1 a refund asked
     * (the order is locked), 2 refunded. Money fields are amounts in yuan.
     */
    public static class Order {
        public String order_id, buyer_id, store_id;
        public int order_state;
        public boolean evaluated;
        public String order_sn, pay_sn, add_time, payment_code = "", payment_time = "", pay_message = "", group_id = "",
                reciver_name, reciver_mobile, reciver_province = "", reciver_city = "", reciver_area = "", reciver_street = "",
                idcard_one = "", idcard_two = "", shipping_express_id = "", shipping_code = "", deliver_explain = "";
        public double goods_amount, shipping_fee, reduce_money, order_amount;
        public int refund_state;
        public boolean seller_deleted;  // gone from the seller's list
        public List<OrderGoods> goods = new ArrayList<>();
        public List<Deliver> deliver = new ArrayList<>();  // the delivery records, oldest first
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
    public final transient Map<String, String> thirdParty = new HashMap<>();   // type|openid -> member_id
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
        m.member_time = now();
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

    // Merchant centre (ShopApi): the seller side of shops. Orders, refunds, evaluations and group-buys are
    // the buyers' records (OrderApi's, below); the seller reads and changes those.

    /** An application to open a shop (Store/join); the member's joinin_state is 2 while it waits. */
    public static class ShopApplication {
        public String member_id, store_name, sc_id, company_address, company_address_detail, company_phone,
                contacts_name, contacts_email, commission_percen, store_account_type, settlement_account_type,
                bank_account_name, bank_account_number, bank_name, service_charge, licence, add_time;
        public List<String> pictures = new ArrayList<>();
    }

    /** A shop's own goods category (store class). */
    public static class StoreClass {
        public String stc_id, store_id, stc_name;
    }

    /** A decoration picture: slide 1 = cover slides, 2 = shop sign. */
    public static class Slide {
        public String store_id, slide_img;
        public int slide;
    }

    /** A store voucher template (a Voucher buyers can receive, with the seller's settings). */
    public static class StoreVoucher extends Voucher {
        public int total, eachlimit;
    }

    /** Visitors of a shop on one day (seeded days_ago; date is set when first read). */
    public static class Visit {
        public String store_id, date = "";
        public int days_ago, count;
    }

    public List<ShopApplication> shop_applications = new ArrayList<>();
    public List<StoreClass> store_classes = new ArrayList<>();
    public List<Slide> store_slides = new ArrayList<>();
    public Map<String, List<Map<String, String>>> store_join_options = new HashMap<>();
    public List<Visit> store_visits = new ArrayList<>();
    // Wallet, points, commissions and favourites (WalletApi).

    public static class PdLog {
        public String member_id, lg_desc, lg_add_time;
        public double lg_av_amount;
    }

    public static class BankCard {
        public String member_id, pdc_bank_no, pdc_bank_name, pdc_bank_user, pdc_bank_mobile;
    }

    /** A withdrawal: type 0 Alipay, 1 bank, 4 WeChat (from the balance); 2 bank, 3 balance (from commission). */
    public static class Cash {
        public String member_id, target = "", account = "", time;
        public int type;
        public double amount;
    }

    public static class Recharge {
        public String pdr_sn, member_id, pay_type, time;
        public int recharge_type;
        public double amount;
        public boolean paid;
    }

    /** A commission earned by member_id, from an order of from_member_id (a partner) or from a share. */
    public static class Commission {
        public String member_id, from_member_id = "", store_name = "", order_amount = "0.00", affiliate_time,
                state_desc = "", status = "1", separate_type = "";
        public double money, percent;
        public List<Map<String, String>> goods = new ArrayList<>();  // {goods_name, goods_image}
    }

    /** A favourite, one store for every screen: fav_type "goods" (fav_id: a spec's goods_id, as the app sends it) or "store". */
    public static class Favorite {
        public String member_id, fav_type, fav_id, fav_time;
    }

    public double points_money;  // the price of one point
    public List<PdLog> pdLog = new ArrayList<>();
    public List<BankCard> bankCards = new ArrayList<>();
    public List<Cash> cashes = new ArrayList<>();
    public List<Recharge> recharges = new ArrayList<>();
    public List<Commission> commissions = new ArrayList<>();
    public List<Favorite> favorites = new ArrayList<>();

    public Favorite favorite(Member m, String type, String id) {
        if (m == null) return null;
        for (Favorite f : favorites) {
            if (f.member_id.equals(m.member_id) && f.fav_type.equals(type) && f.fav_id.equals(id)) return f;
        }
        return null;
    }

    // Headline posts (PostApi).

    public static class Post {
        public String article_id, hac_id, member_id, article_title, article_content, article_publish_time;
        public List<String> images = new ArrayList<>();
        public boolean approved = true;  // published posts wait for review
        public Set<String> ups = new LinkedHashSet<>();  // members who liked it
    }

    public static class PostComment {
        public String comment_id, article_id, parent_id = "0", member_id, comment_message, comment_time;
        public Set<String> ups = new LinkedHashSet<>();
    }

    public static class PostAd {
        public String ad_id, hac_id, ad_title, ad_image, ad_href = "";
    }

    public List<Post> posts = new ArrayList<>();
    public List<PostComment> postComments = new ArrayList<>();
    public List<PostAd> postAds = new ArrayList<>();

    public Post post(String id) {
        for (Post p : posts) if (p.article_id.equals(id)) return p;
        return null;
    }
    // Chat and social (CircleApi): friendships, friend requests, blacklists, chat groups, moments.

    public static class FriendRequest {
        public String from, to, time;
        public boolean accepted;
    }

    public static class ChatGroup {
        public String cg_id, cg_name, cg_img = "", owner, cg_notice = "";
        public List<String> members = new ArrayList<>();
    }

    public static class MomentComment {
        public String cac_id, member_id, replay_id = "0", content;
    }

    public static class Moment {
        public String article_id, member_id, content = "", add_time;
        public List<String> images = new ArrayList<>();
        public List<String> lauds = new ArrayList<>();
        public List<MomentComment> comments = new ArrayList<>();
    }

    public static class Circle {
        public List<Member> members = new ArrayList<>();          // seeded members of the social part
        public List<List<String>> friends = new ArrayList<>();     // member id pairs
        public List<FriendRequest> requests = new ArrayList<>();
        public Map<String, Set<String>> blacklist = new HashMap<>();
        public List<ChatGroup> groups = new ArrayList<>();
        public List<Moment> moments = new ArrayList<>();
    }

    public Circle circle = new Circle();

    // Buying (OrderApi): cart rows, addresses, order lines and delivery records, group-buy tiers and groups,
    // refunds, evaluations and express companies. Orders themselves are in "orders" above.

    public static class CartItem {
        public String cart_id, member_id, goods_id;  // goods_id: a spec's goods_id
        public int goods_num;
    }

    public static class Address {
        public String address_id, member_id, true_name, mob_phone, province, city, area, address;
        public boolean is_default;
    }

    /** One line of an order: the spec bought, at the unit price paid. */
    public static class OrderGoods {
        public String goods_id, goods_commonid, goods_name, goods_image, goods_price;
        public int goods_num;
        public boolean file;  // the course's file bought alone (order_type 2)
    }

    public static class Deliver {
        public String time, content;
    }

    /** A group-buy tier of one spec: group_number people buy it at group_price between the two times. */
    public static class StoreGroup {
        public String store_group_id, goods_id, group_price, start_time, end_time;
        public int group_number;
    }

    /** One group of a tier: the members who paid, the leader first; open until full or end_time. */
    public static class Group {
        public String group_id, store_group_id, leader_id, add_time, end_time = "";
        public List<String> members = new ArrayList<>();
    }

    /**
     * A buyer's refund of an order. refund_type "1" money only, "2" goods returned too; seller_state "1" asked,
     * "2" agreed, "3" refused. An agreed return waits for the buyer's parcel (express_id, express_code).
     */
    public static class Refund {
        public String refund_id, refund_sn, order_id, buyer_id, store_id, refund_amount, reason_info, refund_type,
                seller_state = "1", seller_message = "", express_id = "", express_code = "";
        public long add_time;  // unix seconds
        public List<String> pics = new ArrayList<>();
    }

    /** A buyer's evaluation of one order line (geval_goodsid: the spec's goods_id); geval_explain is the seller's reply. */
    public static class Evaluation {
        public String geval_id, geval_goodsid, geval_frommemberid, geval_frommembername, geval_content, geval_addtime;
        public List<String> picture = new ArrayList<>();
        public String geval_orderid = "", geval_storeid = "", geval_goodsname = "", geval_explain = "";
        public boolean geval_isanonymous;
    }

    /** An express company; "自提" is the buyer's pickup, sent without a waybill number. */
    public static class Express {
        public int id;
        public String e_name;
    }

    public List<CartItem> carts = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<StoreGroup> store_groups = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Refund> refunds = new ArrayList<>();
    public List<Evaluation> evaluations = new ArrayList<>();
    public List<Express> express = new ArrayList<>();

    // Catalogue (CatalogApi, HomeApi): provinces and cities, shop guarantees, headline classes (their posts: "posts").

    public static class Province {
        public String name;
        public List<String> cities = new ArrayList<>();
    }

    public static class StoreService {
        public String images, text;
    }

    public static class HeadlineClass {
        public int hac_id;
        public String hac_name;
    }

    public List<Province> provinces = new ArrayList<>();
    public List<StoreService> storeServices = new ArrayList<>();
    public List<HeadlineClass> headlineClasses = new ArrayList<>();

    public Category category(String id) {
        for (Category c : categories) if (c.sc_id.equals(id)) return c;
        return null;
    }

    public Voucher voucher(String id) {
        for (Voucher v : vouchers) if (v.voucher_t_id.equals(id)) return v;
        return null;
    }

    /** Whether the member has a paid order holding the goods (file: its file bought alone, else the course). */
    public boolean bought(Member m, Goods g, boolean file) {
        if (m == null) return false;
        for (Order o : orders) {
            if (!o.buyer_id.equals(m.member_id) || o.order_state < ORDER_PAY) continue;
            for (OrderGoods line : o.goods) if (g.goods_commonid.equals(line.goods_commonid) && line.file == file) return true;
        }
        return false;
    }
}
