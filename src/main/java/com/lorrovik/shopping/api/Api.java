/*
 * Declares the backend HTTP endpoints for shopping, orders, payments, store management, groups and
 * friends as a Retrofit service interface. Each abstract method maps to one POST request. Retrofit
 * generates the implementation, which turns the arguments into a request and decodes the reply
 * into an HttpResult wrapping a typed payload. Most methods send URL-form fields; a few send a
 * caller-built RequestBody or multipart parts. Most return an RxJava Observable, which sends its
 * request only when subscribed; a handful return a Retrofit Call that the caller must execute or
 * enqueue. Several paths are shared by methods that differ only in the fields they send or the
 * payload type they decode.
 */
package com.lorrovik.shopping.api;

import com.lorrovik.shopping.bean.BannerItem;
import com.lorrovik.shopping.bean.ResponseBean;
import com.lorrovik.shopping.bean.inter.activity.HotSearch;
import com.lorrovik.shopping.bean.inter.activity.Shop;
import com.lorrovik.shopping.bean.inter.fragment.Business;
import com.lorrovik.shopping.bean.inter.fragment.SecondShopList;
import com.lorrovik.shopping.db.connection.GroupMember;
import com.lorrovik.shopping.mvp.model.CommodityDetail;
import com.lorrovik.shopping.mvp.model.IMLogin;
import com.lorrovik.shopping.mvp.model.Search;
import com.lorrovik.shopping.mvp.model.activity.Article;
import com.lorrovik.shopping.mvp.model.activity.ArticleComment;
import com.lorrovik.shopping.mvp.model.activity.CollageDetail;
import com.lorrovik.shopping.mvp.model.activity.CommentList;
import com.lorrovik.shopping.mvp.model.activity.Location;
import com.lorrovik.shopping.mvp.model.activity.Login;
import com.lorrovik.shopping.mvp.model.activity.MoreCollage;
import com.lorrovik.shopping.mvp.model.activity.MoreComment;
import com.lorrovik.shopping.mvp.model.activity.MyTieZi;
import com.lorrovik.shopping.mvp.model.activity.PayInfo;
import com.lorrovik.shopping.mvp.model.activity.Register;
import com.lorrovik.shopping.mvp.model.activity.ShopCart;
import com.lorrovik.shopping.mvp.model.activity.TopLine;
import com.lorrovik.shopping.mvp.model.activity.WeChatPayDetail;
import com.lorrovik.shopping.mvp.model.activity.Web;
import com.lorrovik.shopping.mvp.model.activity.connection.ChatMoments;
import com.lorrovik.shopping.mvp.model.activity.connection.Groups;
import com.lorrovik.shopping.mvp.model.activity.connection.NearBy;
import com.lorrovik.shopping.mvp.model.activity.connection.NewFriend;
import com.lorrovik.shopping.mvp.model.activity.connection.UserDetail;
import com.lorrovik.shopping.mvp.model.activity.my.About;
import com.lorrovik.shopping.mvp.model.activity.my.AccountInfo;
import com.lorrovik.shopping.mvp.model.activity.my.BusinessOrder;
import com.lorrovik.shopping.mvp.model.activity.my.Commission;
import com.lorrovik.shopping.mvp.model.activity.my.Integral;
import com.lorrovik.shopping.mvp.model.activity.my.Logistics;
import com.lorrovik.shopping.mvp.model.activity.my.MyAddress;
import com.lorrovik.shopping.mvp.model.activity.my.MyRefund;
import com.lorrovik.shopping.mvp.model.activity.my.OrderCount;
import com.lorrovik.shopping.mvp.model.activity.my.OrderDetail;
import com.lorrovik.shopping.mvp.model.activity.my.Partner;
import com.lorrovik.shopping.mvp.model.activity.my.TransactionDetail;
import com.lorrovik.shopping.mvp.model.activity.my.Withdraw;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ApplySetupShopInfo;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.BillDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CouponManage;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CouponMoney;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CustomManage;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Evaluate;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Income;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Refund;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.SetupShop;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopBinaryCode;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopDecoration;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopSetting;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopStatistics;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.WriteLogistics;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageInfo;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageList;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageOrder;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.mvp.model.fragment.my.CommodityCollection;
import com.lorrovik.shopping.mvp.model.fragment.my.MyCoupon;
import com.lorrovik.shopping.mvp.model.fragment.my.Order;
import com.lorrovik.shopping.mvp.model.fragment.my.ShopCollection;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface Api {
    /*用户注册1*/
    @FormUrlEncoded
    @POST("ApiLogin/user_register")
    Observable<HttpResult<Register>> register(@Field("member_mobile") String phoneNumber,
                                              @Field("verify") String code,
                                              @Field("inviter_code") String invite);


    /*用户注册2*/
    @FormUrlEncoded
    @POST("ApiLogin/user_register_two")
    Observable<HttpResult<List<Object>>> registerNext(@Field("token") String token,
                                                      @Field("password") String passWord);

    /*发送验证码*/
    @FormUrlEncoded
    @POST("ApiLogin/send_verify")
    Observable<HttpResult<List<Object>>> getVerifyCode(@Field("member_mobile") String phoneNumber,
                                                       @Field("type") Integer type);

    /*忘记密码*/
    @FormUrlEncoded
    @POST("ApiLogin/forget_pw")
    Observable<HttpResult<Object>> findBackPassword(@Field("member_mobile") String phoneNumber,
                                                    @Field("verify") String code,
                                                    @Field("password") String passWord);

    //第三方登录
    @FormUrlEncoded
    @POST("ApiLogin/thirdparty_login")
    Call<HttpResult<Register>> otherLogin(@Field("type") Integer type,
                                        @Field("openid") String openId,
                                        @Field("openid_new") String openidNew,
                                        @Field("latitude") String latitude,
                                        @Field("longitude") String longitude);

    //第三方登录注册
    @FormUrlEncoded
    @POST("ApiLogin/thirdparty_reg")
    Observable<HttpResult<Register>> otherRegister(@Field("member_mobile") String phoneNumber,
                                         @Field("type") Integer type,
                                         @Field("openid") String openId,
                                         @Field("openid_new") String openIdNew,
                                         @Field("verify") String code,
                                         @Field("nick_name") String nickName,
                                         @Field("sex") Integer sex,
                                         @Field("images") String imgUrl,
                                         @Field("inviter_code") String inviteCode);


    /*登录*/
    @FormUrlEncoded
    @POST("ApiLogin/login")
    Observable<HttpResult<Login>> login(@Field("member_mobile") String phoneNumber,
                                        @Field("password") String passWord,
                                        @Field("verify") String code,
                                        @Field("longitude") String longitude,
                                        @Field("latitude") String latitude);

    /*热门搜索*/
    @POST("ApiShop/hot_search")
    Observable<HttpResult<HotSearch>> hotSearch();
    /*商品搜索*/
    @FormUrlEncoded
    @POST("ApiShop/goods_list")
    Observable<HttpResult<Search>> search(@Field("keyword") String hotName,
                                          @Field("recommend_type") Integer recommendType,
                                          @Field("p") Integer p,
                                          @Field("store_id") String storeId);

    /*首页商品列表*/
    @FormUrlEncoded
    @POST("ApiShop/goods_list")
    Observable<HttpResult<Search>> homeGoodsList(@Field("keyword") String keyword,
                                                 @Field("recommend_type") Integer recommendType,
                                                 @Field("p") Integer p,
                                                 @Field("store_id") String storeId,
                                                 @Field("limit") String limit);

    /*店铺搜索*/
    @FormUrlEncoded
    @POST("ApiShop/store_search")
    Observable<HttpResult<Search>> searchShop(@Field("keyword") String hotName,
                                              @Field("p") Integer p);
    /*店铺搜索分类*/
    @FormUrlEncoded
    @POST("ApiShop/store_list")
    Observable<HttpResult<SecondShopList>> shopList(@Field("lng") String longitude,
                                              @Field("lat") String latitude,
                                              @Field("sc_id") String scId,
                                              @Field("order_field") String orderField,
                                              @Field("order_type") String orderType,
                                              @Field("p") Integer p);

    /*登出*/
    @FormUrlEncoded
    @POST("MemberIndex/logout")
    Observable<HttpResult<List<Object>>> logout(@Field("token") String token);

    /*首页*/
    @FormUrlEncoded
    @POST("ApiShop/index")
    Observable<HttpResult<Business>> homePage(@Field("token") String token,
                                              @Field("lng") String longitude,
                                              @Field("lat") String latitude,
                                              @Field("city_name") String cityName,
                                              @Field("province_name") String provinceName);
    /*首页领取优惠券*/
    @FormUrlEncoded
    @POST("ApiShop/receive_index_coupons")
    Observable<HttpResult<Object>> HomeGainCoupon(@Field("token") String token,
                                              @Field("vid") String vid);

    /*二级首页*/
    @FormUrlEncoded
    @POST("ApiShop/store_class_list")
    Observable<HttpResult<SecondShopList>> secondHomePage(@Field("lng") String longitude,
                                              @Field("lat") String latitude,
                                              @Field("sc_id") String scId,
                                              @Field("city_name") String cityName,
                                              @Field("province_name") String provinceName);

    /*匹配省市*/
    @POST("ApiShop/get_province_city")
    Observable<HttpResult<Location>> location();

    /*地址列表*/
    @FormUrlEncoded
    @POST("MemberAddress/address_list")
    Observable<HttpResult<MyAddress>> address(@Field("token") String token,
                                              @Field("source") String source);

    /*购物车*/
    @FormUrlEncoded
    @POST("ApiShop/cart_index")
    Observable<HttpResult<ShopCart>> shopCart(@Field("token") String token);

    /*购物车:单品或购物车结算准备*/
    @FormUrlEncoded
    @POST("ApiShop/checkout")
    Observable<HttpResult<PayInfo>> shopCartPayInfo(@Field("token") String token,
                                                    @Field("cart_id") String cartId,
                                                    @Field("group_id") String groupId,
                                                    @Field("ifcart") Integer ifCart,
                                                    @Field("order_type") String orderType);

    /*购物车:删除*/
    @FormUrlEncoded
    @POST("ApiShop/del_cart_goods")
    Observable<HttpResult<Object>> deleteShopCart(@Field("token") String token,
                                                  @Field("cart_id") String cartId);

    /**
     * Sends the single cType field and decodes the payload as a flat map of string keys to string
     * values. The reply shape is not fixed by a model class, so callers look up keys by name, and
     * Map.get returns null for any key the reply lacks. toVipUrl has the same request and result
     * shape on a different path, so the two are told apart only by which method is called.
     */
    @FormUrlEncoded
    @POST("ApiShop/get_one_setup")
    Observable<HttpResult<Map<String, String>>> getOneSetup(@Field("cType") String cType);

    /**
     * Same request shape and result type as getOneSetup, against to_vip_url. The caller gets the
     * raw key-value map and reads whichever key it needs. A null cType leaves the form body with
     * no fields at all rather than an empty value.
     */
    @FormUrlEncoded
    @POST("ApiShop/to_vip_url")
    Observable<HttpResult<Map<String, String>>> toVipUrl(@Field("cType") String cType);

    /**
     * Paging values p and limit are strings here, unlike the Integer p that most other list
     * methods take, so callers format the numbers themselves; page 2 with ten rows becomes p=2 and
     * limit=10. The payload is a ResponseBean wrapping a list of string maps, one map per row
     * keyed by field name. Every value therefore arrives as a string, and numeric fields need
     * parsing by the caller.
     */
    @FormUrlEncoded
    @POST("ApiShop/article_list")
    Observable<HttpResult<ResponseBean<List<Map<String,String>>>>> articleList(@Field("ac_id") String ac_id,
                                                                               @Field("p") String p,
                                                                               @Field("limit") String limit);

    /**
     * Follows the articleList pattern, with class_id in place of ac_id plus an extra versionId
     * field. All four values are strings, and any argument passed as null is dropped from the form
     * body rather than sent empty. The result type matches articleList and getBanner, so one
     * row-map handling path can consume all three.
     */
    @FormUrlEncoded
    @POST("ApiShop/camp_list")
    Observable<HttpResult<ResponseBean<List<Map<String,String>>>>> campList(@Field("class_id") String class_id,
                                                                               @Field("p") String p,
                                                                             @Field("limit") String limit,
                                                                             @Field("versionId") String versionId);

    /**
     * Looks up one record by article_id and returns its fields as a plain string map, not inside a
     * ResponseBean. Callers unwrap one level less than with articleList or getArticleDetails.
     */
    @FormUrlEncoded
    @POST("ApiShop/get_splash_pic")
    Observable<HttpResult<Map<String,String>>> getSplashPic(@Field("article_id") String article_id);

    /*购物车:添加*/
    @FormUrlEncoded
    @POST("ApiShop/add_cart")
    Observable<HttpResult<Object>> addShopCart(@Field("token") String token,
                                               @Field("goods_id") String goodsId,
                                               @Field("quantity") String quantity);

    /*购物车:数量修改*/
    @FormUrlEncoded
    @POST("ApiShop/update_cart")
    Observable<HttpResult<Object>> modifyShopCartCount(@Field("token") String token,
                                                       @Field("cart_id") String cartId,
                                                       @Field("quantity") String quantity);

    /**
     * Takes a caller-built RequestBody instead of form fields, so Retrofit sends it untouched with
     * the body's own content type; the caller chooses the encoding and every parameter. The same
     * order_pay path is also declared by shopCartWeChatPay and shopCartAliPay, and the three
     * differ only in how the reply payload is decoded. This one keeps the payload as an untyped
     * Object, for callers that read only the wrapper's outcome and ignore the payload's contents.
     */
    @POST("ApiShop/order_pay")
    Observable<HttpResult<Object>> shopCartPay(@Body RequestBody params);

    /**
     * Posts the same kind of prebuilt body to order_pay, but decodes the payload into
     * WeChatPayDetail. The caller must choose this method when the body requests a payment whose
     * reply fits that model. Choosing a different sibling would decode the same reply into a shape
     * it does not match.
     */
    @POST("ApiShop/order_pay")
    Observable<HttpResult<WeChatPayDetail>> shopCartWeChatPay(@Body RequestBody params);

    /**
     * Third variant over order_pay, decoding the payload as a string map, which suits a reply made
     * of flat string entries. The request parameter has the same type in all three variants, so
     * nothing at compile time ties the chosen method to the payment option encoded inside the
     * body. That pairing rests entirely on the caller.
     */
    @POST("ApiShop/order_pay")
    Observable<HttpResult<Map<String, String>>> shopCartAliPay(@Body RequestBody params);

    /**
     * Posts order_id, payment_code and token to Payment/order_paid and reads the payload as a
     * string map. weChatPayDetail sends the same three fields in the same order but decodes into
     * WeChatPayDetail. orderPay sends them with token first and leaves the payload untyped. Form
     * fields are encoded in parameter order, so the three request bodies differ only in that
     * ordering; the real difference is the result type each caller expects.
     */
    @FormUrlEncoded
    @POST("Payment/order_paid")
    Observable<HttpResult<Map<String, String>>> aliPayDetail(@Field("order_id") String order_id,
                                                             @Field("payment_code") String payment_code,
                                                     @Field("token") String token);

    /**
     * Counterpart of aliPayDetail for a reply that fits WeChatPayDetail. The method does not
     * constrain payment_code, so the caller must pass a code consistent with the model it expects
     * back.
     */
    @FormUrlEncoded
    @POST("Payment/order_paid")
    Observable<HttpResult<WeChatPayDetail>> weChatPayDetail(@Field("order_id") String order_id,
                                                             @Field("payment_code") String payment_code,
                                                             @Field("token") String token);

    /**
     * Same endpoint as the two pay-detail methods, with the payload left as Object for callers
     * that need only the wrapper's outcome. A null order_id or payment_code is omitted from the
     * body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("Payment/order_paid")
    Observable<HttpResult<Object>> orderPay(@Field("token") String token,
                                            @Field("order_id") String order_id,
                                            @Field("payment_code") String payment_code);

    /*我的收藏*/
    @FormUrlEncoded
    @POST("MemberFavorites/favorites_list")
    Observable<HttpResult<CommodityCollection>> commodityCollectionList(@Field("token") String token, @Field("p") Integer p);

    /*商品详情 收藏与取消商品收藏*/
    @FormUrlEncoded
    @POST("ApiShop/favoritesgoods")
    Observable<HttpResult<List<Object>>> commodityCollection(@Field("goods_id") String goodsId, @Field("token") String token);

    /*店铺收藏与取消收藏*/
    @FormUrlEncoded
    @POST("ApiShop/favoritesstore")
    Observable<HttpResult<List<Object>>> shopCollection(@Field("token") String token, @Field("store_id") String storeId);

    /*取消商品收藏*/
    @FormUrlEncoded
    @POST("MemberFavorites/favorites_del")
    Observable<HttpResult<List<Object>>> cancelCollection(@Field("fav_type") String favType, @Field("fav_id") String favId, @Field("token") String token);

    /*批量删除商品与店铺*/
    @FormUrlEncoded
    @POST("MemberFavorites/favorites_batch_del")
    Observable<HttpResult<List<Object>>> deleteBatchCollection(@Field("token") String token, @Field("fav_id") String favId, @Field("type") String type);

    /*我的店铺收藏*/
    @FormUrlEncoded
    @POST("MemberFavorites/store_list")
    Observable<HttpResult<ShopCollection>> shopCollectionList(@Field("token") String token, @Field("p") Integer p);

    /*拼购商品评价*/
    @FormUrlEncoded
    @POST("ApiShop/goods_comment_list")
    Observable<HttpResult<CommentList>> commodityComment(@Field("goods_id") String goodsId, @Field("p") Integer p);

    /*商品详情*/
    @FormUrlEncoded
    @POST("ApiShop/goods_view")
    Observable<HttpResult<CommodityDetail>> commodityDetail(@Field("token") String token, @Field("goods_id") String goodsId);

    /*修改头像*/
    @POST("MemberIndex/change_user_info")
    Observable<HttpResult<Object>> modifyPhoto(@Body RequestBody params);

    /*修改性别*/
    @FormUrlEncoded
    @POST("MemberIndex/change_user_info")
    Observable<HttpResult<Object>> modifySex(@Field("token") String token, @Field("type") Integer type, @Field("member_sex") Integer memberSex);

    /*修改备注名*/
    @FormUrlEncoded
    @POST("MemberIndex/change_user_info")
    Observable<HttpResult<Object>> modifyUserRemark(@Field("token") String token, @Field("type") Integer type, @Field("member_id") String memberId, @Field("im_member_remark_name") String imMemberRemarkName);

    /*修改用户信息*/
    @FormUrlEncoded
    @POST("MemberIndex/change_user_info")
    Observable<HttpResult<List<Object>>> modifyAccountInfo(@Field("token") String token, @Field("type") Integer type, @Field("member_truename") String userName,
                                                           @Field("member_mobile") String member_mobile,
                                                           @Field("verify") String verify,
                                                           @Field("member_paypwd") String memberPaypwd,
                                                           @Field("member_email") String memberEmail,
                                                           @Field("member_passwd") String memberPasswd);


    /*用户账户信息*/
    @FormUrlEncoded
    @POST("MemberIndex/index")
    Call<HttpResult<AccountInfo>> accountInfo(@Field("token") String token);

    /*账户注销*/
    @FormUrlEncoded
    @POST("MemberIndex/account_cancellation")
    Observable<HttpResult<List<Object>>> accountCancellation(@Field("token") String token);

    /*获取银行账户*/
    @FormUrlEncoded
    @POST("MemberIndex/member_bind_info")
    Observable<HttpResult<Withdraw>> bankCard(@Field("token") String token);

    /*绑定银行卡*/
    @FormUrlEncoded
    @POST("Predeposit/bind_bank")
    Observable<HttpResult<Object>> addBankCard(@Field("token") String token,
                                               @Field("pdc_bank_no") String pdcBankNo,
                                               @Field("pdc_bank_name") String pdcBankName,
                                               @Field("pdc_bank_user") String pdcBankUser,
                                               @Field("pdc_bank_mobile") String pdcBankMobile);

    /**
     * Submits a withdrawal request. The amount is a preformatted string, so the caller controls
     * its decimal places: 12.50 is sent exactly as typed. member_paypwd travels in the same form
     * body as the token. type is an Integer and is omitted when null, while target and
     * account_number are plain strings. The payload is untyped, so the caller reads the result
     * only from the HttpResult wrapper.
     */
    @FormUrlEncoded
    @POST("Predeposit/pd_cash_add")
    Observable<HttpResult<Object>> withDraw(@Field("token") String token,
                                            @Field("pdc_amount") String pdc_amount,
                                            @Field("member_paypwd") String member_paypwd,
                                            @Field("type") Integer type,
                                            @Field("target") String target,
                                            @Field("account_number") String account_number);

    /*关于我们*/
    @FormUrlEncoded
    @POST("ApiLogin/get_sys_info")
    Observable<HttpResult<About>> about(@Field("id") Integer id);

    /*积分明细*/
    @FormUrlEncoded
    @POST("MemberIndex/points_log")
    Observable<HttpResult<Integral>> integral(@Field("token") String token,
                                              @Field("state") Integer state,
                                              @Field("p") Integer p);

    /*我的地址 ->新增*/
    @FormUrlEncoded
    @POST("MemberAddress/address_add")
    Observable<HttpResult<Map<String, String>>> addNewAddress(@Field("token") String token,
                                                              @Field("province") String province,
                                                              @Field("city") String city,
                                                              @Field("area") String area,
                                                              @Field("true_name") String trueName,
                                                              @Field("mob_phone") String mobPhone,
                                                              @Field("address") String address,
                                                              @Field("is_default") Integer isDefault);

    /*我的地址 ->修改*/
    @FormUrlEncoded
    @POST("MemberAddress/address_edit")
    Observable<HttpResult<Object>> editAddress(@Field("token") String token,
                                               @Field("province") String province,
                                               @Field("city") String city,
                                               @Field("area") String area,
                                               @Field("true_name") String trueName,
                                               @Field("mob_phone") String mobPhone,
                                               @Field("address") String address,
                                               @Field("is_default") Integer isDefault,
                                               @Field("address_id") String addressId);

    /*我的地址 ->删除*/
    @FormUrlEncoded
    @POST("MemberAddress/address_del")
    Observable<HttpResult<List<Object>>> deleteAddress(@Field("token") String token,
                                                       @Field("address_id") String addressId);

    /*我的业务 获取各订单数量*/
    @FormUrlEncoded
    @POST("MemberIndex/order_list_count")
    Observable<HttpResult<OrderCount>> getEachOrderCount(@Field("token") String token);

    /*我的订单 或者 待付款 待发货 待收货...*/
    @FormUrlEncoded
    @POST("MemberIndex/order_list")
    Observable<HttpResult<Order>> order(@Field("token") String token,
                                        @Field("state_type") String state_type,
                                        @Field("p") Integer p);

    /*取消订单或确认收货*/
    @FormUrlEncoded
    @POST("MemberIndex/change_state")
    Observable<HttpResult<Object>> cancelOrConfirmOrder(@Field("token") String token,
                                                        @Field("state_type") String state_type,
                                                        @Field("order_id") String order_id);


    /***************申请退款***************/
    /*订单(申请退款)*/
    @POST("MemberIndex/add_refund_all_new")
    Observable<HttpResult<Object>> orderBack(@Body RequestBody params);

    /*订单(退货回寄)*/
    @FormUrlEncoded
    @POST("MemberIndex/add_refund_express")
    Observable<HttpResult<Object>> orderBack(@Field("token") String token, @Field("refund_id") String refund_id,
                                             @Field("express_code") String express_code, @Field("express_id") Integer express_id);

    /*订单(退款/退货列表)*/
    @FormUrlEncoded
    @POST("MemberIndex/member_refund")
    Observable<HttpResult<MyRefund>> myRefundList(@Field("token") String token, @Field("p") Integer p);

    /*查看物流*/
    @FormUrlEncoded
    @POST("MemberIndex/search_deliver")
    Observable<HttpResult<Logistics>> logistics(@Field("token") String token, @Field("order_id") String orderId);

    /*帖子列表*/
    @FormUrlEncoded
    @POST("HeadlineArticle/article_list")
    Observable<HttpResult<TopLine>> tieZi(@Field("hac_id") Integer hacId, @Field("p") Integer p);

    /**
     * Fetches banner data for one hac_id, the same Integer category key that tieZi sends with its
     * post list. A screen can therefore issue both requests with one value to show a banner above
     * the matching posts. The payload decodes directly into BannerItem, not a list.
     */
    @FormUrlEncoded
    @POST("HeadlineArticle/get_ad_list")
    Observable<HttpResult<BannerItem>> tieZiTopBanner(@Field("hac_id") Integer hacId);

    /*帖子点赞与踩*/ //[点赞状态 1:点赞 2:取消点赞 3:踩 4:取消踩]
    @FormUrlEncoded
    @POST("HeadlineArticle/ajax_article_up")
    Observable<HttpResult<Object>> articleUpOrDown(@Field("token") String token, @Field("article_id") String articleId, @Field("up") Integer up);

    /*评论点赞和反对/踩*/ //赞和反对类型 1:点赞 2:取消点赞 3:反对/踩 4:取消反对/踩
    @FormUrlEncoded
    @POST("HeadlineArticle/ajax_comment_up")
    Observable<HttpResult<Object>> commentUpOrDown(@Field("token") String token, @Field("comment_id") String commentId, @Field("up") Integer up);

    /*店铺首页*/
    @FormUrlEncoded
    @POST("ApiShop/store_index")
    Observable<HttpResult<Shop>> shopDetail(@Field("store_id") String storeId, @Field("token") String token, @Field("stc_id") String stcId);

    /*店铺首页推荐更多商品*/
    @FormUrlEncoded
    @POST("ApiShop/store_goods_list")
    Observable<HttpResult<Shop>> moreShopList(@Field("store_id") String storeId, @Field("stc_id") String stcId, @Field("key") String key,
                                              @Field("type") String type, @Field("order") String order, @Field("p") Integer p, @Field("cate_id") String cate_id);

    /*推广*/
    @FormUrlEncoded
    @POST("MemberIndex/my_partner")
    Observable<HttpResult<Partner>> partner(@Field("token") String token,
                                            @Field("type") Integer type, @Field("p") Integer p);

    /*佣金记录*/
    @FormUrlEncoded
    @POST("ApiShop/affiliate_log")
    Observable<HttpResult<Commission>> commissionList(@Field("token") String token, @Field("p") Integer p);

    /*交易明细*/
    @FormUrlEncoded
    @POST("Predeposit/pd_log_list")
    Observable<HttpResult<TransactionDetail>> transactionDetail(@Field("token") String token, @Field("p") Integer p);

    /*微信充值*/
    @FormUrlEncoded
    @POST("Predeposit/recharge_add")
    Observable<HttpResult<WeChatPayDetail>> weChatRecharge(@Field("token") String token,
                                                           @Field("pdr_amount") String pdr_amount,
                                                           @Field("pay_type") String pay_type,
                                                           @Field("recharge_type") int recharge_type);

    /*支付宝充值*/
    @FormUrlEncoded
    @POST("Predeposit/recharge_add")
    Observable<HttpResult<Map<String, String>>> aliRecharge(@Field("token") String token,
                                                            @Field("pdr_amount") String pdr_amount,
                                                            @Field("pay_type") String pay_type,
                                                            @Field("recharge_type") int recharge_type);

    /*积分规则*/
    @FormUrlEncoded
    @POST("ApiLogin/get_sys_info")
    Observable<HttpResult<Web>> webRule(@Field("id") Integer id);

    /*我的优惠券*/ /*select_detail_state 状态:0为全部,1为未使用*/
    @FormUrlEncoded
    @POST("MemberIndex/voucher_list")
    Observable<HttpResult<MyCoupon>> coupon(@Field("p") Integer p, @Field("select_detail_state") Integer selectDetailState, @Field("token") String token);

    /**
     * Requests poster and code data for the token's account and returns it as a string map. The
     * caller reads keys from the map, and Map.get yields null for any key the reply does not
     * include.
     */
    @FormUrlEncoded
    @POST("MemberIndex/posters_qrcode")
    Observable<HttpResult<Map<String, String>>> inviteCodeData(@Field("token") String token);

    /**
     * Claims one coupon identified by vid. It posts to receive_coupons and decodes the payload as
     * a list. HomeGainCoupon posts the same two fields to receive_index_coupons and decodes an
     * Object. Matching arguments therefore do not make the two interchangeable.
     */
    @FormUrlEncoded
    @POST("ApiShop/receive_coupons")
    Observable<HttpResult<List<Object>>> gainCoupon(@Field("token") String token, @Field("vid") String vid);

    /**
     * Sends only the token. Unlike gainCoupon and HomeGainCoupon, no coupon id goes with the
     * request. The untyped payload leaves the caller to read the outcome from the wrapper.
     */
    @FormUrlEncoded
    @POST("ApiShop/receive_index_coupons_invite")
    Observable<HttpResult<Object>> couponInvite(@Field("token") String token);

    /**
     * Shares the change_user_info path with modifyPhoto, modifySex, modifyUserRemark and
     * modifyAccountInfo. Each sends a type value alongside its own set of fields, and this one
     * adds the two display-status Integers. Either status passed as null is dropped from the body,
     * so only the non-null one reaches the request.
     */
    @FormUrlEncoded
    @POST("MemberIndex/change_user_info")
    Observable<HttpResult<Object>> secretSetting(@Field("token") String token, @Field("type") Integer type,
                                                 @Field("friend_display_status") Integer friendDisplayStatus, @Field("nearby_display_status") Integer nearbyDisplayStatus);

    /**
     * Reads the settings back as a map from string keys to Integer values, matching the Integer
     * statuses that secretSetting sends. Unboxing an absent key straight into an int throws a
     * NullPointerException, so each lookup needs a null check before use.
     */
    @FormUrlEncoded
    @POST("MemberIndex/member_circle_info")
    Observable<HttpResult<Map<String, Integer>>> getSecretSetting(@Field("token") String token);

    /**
     * Loads one member's profile by member_id, sent together with the requesting account's token,
     * and decodes the payload into UserDetail.
     */
    @FormUrlEncoded
    @POST("Circle/get_friend_info")
    Observable<HttpResult<UserDetail>> userInfo(@Field("token") String token, @Field("member_id") String memberId);

    /**
     * Leaves the group named by cg_id for the token's account. dismissGroup takes identical fields
     * on a different path, so the two are told apart only by which method is called. The payload
     * is untyped, and the caller reads the result from the wrapper.
     */
    @FormUrlEncoded
    @POST("Circle/quit_group")
    Observable<HttpResult<Object>> quitGroup(@Field("token") String token, @Field("cg_id") String cgId);

    /**
     * Takes the same token and cg_id fields as quitGroup but posts them to dismiss_group. Passing
     * the wrong one of the two sends the request to the other action.
     */
    @FormUrlEncoded
    @POST("Circle/dismiss_group")
    Observable<HttpResult<Object>> dismissGroup(@Field("token") String token, @Field("cg_id") String cgId);

    /**
     * Returns a Retrofit Call instead of an Observable, so nothing is sent until the caller runs
     * it. execute blocks the calling thread; enqueue delivers the response through a callback. A
     * Call runs only once and must be cloned to retry. groupList, friendList and groupMemberList
     * follow the same pattern.
     */
    @FormUrlEncoded
    @POST("Circle/get_group_info")
    Call<HttpResult<Groups>> groupDetail(@Field("token") String token, @Field("cg_id") String cgId);

    /**
     * Adds several members in one request. Their ids travel as a single string in
     * group_member_ids, so the caller joins them in the format the endpoint reads.
     * removeMembersFromGroup takes the same three fields on a different path.
     */
    @FormUrlEncoded
    @POST("Circle/join_group")
    Observable<HttpResult<Object>> addMembersToGroup(@Field("token") String token,
                                                     @Field("cg_id") String cgId,
                                                     @Field("group_member_ids") String groupMemberIds);

    /**
     * Mirror of addMembersToGroup on move_out_group, with the ids again passed as one pre-joined
     * string. The method does no checking of its own: it sends whatever string it receives, and a
     * null is simply omitted from the body.
     */
    @FormUrlEncoded
    @POST("Circle/move_out_group")
    Observable<HttpResult<Object>> removeMembersFromGroup(@Field("token") String token,
                                                          @Field("cg_id") String cgId,
                                                          @Field("group_member_ids") String groupMemberIds);

    /**
     * Searches the group list with an optional cg_name filter. Passing null omits the field, so
     * the request carries only the token. The method shares the get_group_list path and argument
     * list with group, which returns an Observable instead of a Call. Both decode the payload as a
     * list of Groups.
     */
    @FormUrlEncoded
    @POST("Circle/get_group_list")
    Call<HttpResult<List<Groups>>> groupList(@Field("token") String token, @Field("cg_name") String cgName);

    /**
     * Observable twin of groupList. It is cold: nothing is sent until something subscribes, and
     * each subscription issues a fresh request. Subscribing twice therefore searches twice.
     */
    @FormUrlEncoded
    @POST("Circle/get_group_list")
    Observable<HttpResult<List<Groups>>> group(@Field("token") String token, @Field("cg_name") String cgName);

    /**
     * Call-based like groupDetail, so the caller must execute or enqueue it. The Integer limit may
     * be null, in which case only the token is sent.
     */
    @FormUrlEncoded
    @POST("Circle/friend_list")
    Call<HttpResult<FriendList>> friendList(@Field("token") String token, @Field("limit") Integer limit);

    /**
     * Accepts the pending friend request from the member given by member_id, on behalf of the
     * token's account. The payload is untyped, so the caller reads the outcome from the wrapper.
     */
    @FormUrlEncoded
    @POST("Circle/pass_friend_apply")
    Observable<HttpResult<Object>> agreeNewFriend(@Field("token") String token, @Field("member_id") String memberId);

    /**
     * Returns the token's pending friend requests as a list of NewFriend directly inside the
     * wrapper. There is no paging parameter, so one request returns whatever list the reply holds.
     */
    @FormUrlEncoded
    @POST("Circle/friend_apply_list")
    Observable<HttpResult<List<NewFriend>>> newFriends(@Field("token") String token);

    /**
     * Posts only the token and reads a string map back. Unlike agreeNewFriend, it carries no
     * member id.
     */
    @FormUrlEncoded
    @POST("Circle/not_add_friend")
    Observable<HttpResult<Map<String, String>>> noPassFriend(@Field("token") String token);

    //app更新
    @POST("ApiShop/app_version_info")
    Observable<HttpResult<Map<String, String>>> updateInfo();

    /**
     * Fetches banner rows for one class_id as a ResponseBean of string-keyed row maps. This is the
     * same payload type as articleList and campList, so one row-handling path serves all three.
     */
    @FormUrlEncoded
    @POST("ApiShop/get_banner")
    Observable<HttpResult<ResponseBean<List<Map<String,String>>>>> getBanner(@Field("class_id") String class_id);

    /**
     * Sends only the token to sign_in, with an untyped payload, so the caller reads the outcome
     * from the wrapper. Each subscription sends another request, so resubscribing repeats the
     * sign-in call.
     */
    @FormUrlEncoded
    @POST("ApiShop/sign_in")
    Observable<HttpResult<Object>> signIn(@Field("token") String token);

    /**
     * Fetches one article by article_id. Unlike articleList, the ResponseBean wraps a single
     * string map instead of a list. Every field arrives as a string, and numeric values need
     * parsing by the caller.
     */
    @FormUrlEncoded
    @POST("ApiShop/article_list_view")
    Observable<HttpResult<ResponseBean<Map<String,String>>>> getArticleDetails(@Field("article_id") String article_id);

    /***************IM login***************/
    @FormUrlEncoded
    @POST("Circle/im_login")
    Observable<HttpResult<IMLogin>> iMLogin(@Field("token") String token);

    /*附近的人*/
    @FormUrlEncoded
    @POST("Circle/nearby_member")
    Observable<HttpResult<NearBy>> nearbyList(@Field("token") String token,
                                              @Field("lng") String longitude,
                                              @Field("lat") String latitude,
                                              @Field("p") Integer p);

    /*申请加好友*/
    @FormUrlEncoded
    @POST("Circle/friend_apply")
    Observable<HttpResult<Object>> applyAddFriend(@Field("token") String token,
                                                  @Field("friend_id") String friendId);

    /*按手机号搜索好友*/
    @FormUrlEncoded
    @POST("Circle/search_member")
    Observable<HttpResult<FriendList>> searchFriendByMobile(@Field("token") String token,
                                                            @Field("member_mobile") String memberMobile);

    /***************圈子***************/
    //朋友圈动态列表
    @FormUrlEncoded
    @POST("Circle/get_circle_article")
    Observable<HttpResult<ChatMoments>> chatMomentsList(@Field("token") String token,
                                                        @Field("p") Integer p);

    //删除朋友圈动态
    @FormUrlEncoded
    @POST("Circle/delete_article")
    Observable<HttpResult<Object>> chatMomentsDelete(@Field("token") String token,
                                                     @Field("ca_id") String caId);

    //点赞与取消点赞
    @FormUrlEncoded
    @POST("Circle/laud_circle_article")
    Observable<HttpResult<Map<String, String>>> chatMomentsZan(@Field("token") String token,
                                                               @Field("ca_id") String caId,
                                                               @Field("laud_type") Integer laudType);

    //评论/回复
    @FormUrlEncoded
    @POST("Circle/comment_circle_article")
    Observable<HttpResult<String>> chatMomentsComment(@Field("token") String token,
                                                      @Field("ca_id") String caId,
                                                      @Field("content") String content,
                                                      @Field("replay_id") String replayId);

    //发布朋友圈文章
    @POST("Circle/publish_circle_article")
    Observable<HttpResult<Object>> publishChatMoments(@Body RequestBody params);

    //删除评论
    @FormUrlEncoded
    @POST("Circle/delete_comment")
    Observable<HttpResult<Object>> chatMomentsCommentDelete(@Field("token") String token,
                                                            @Field("cac_id") String cacId);

    /***************圈子添加黑名单***************/
    @FormUrlEncoded
    @POST("Circle/add_black_list")
    Observable<HttpResult<Object>> addBlackList(@Field("token") String token,
                                                @Field("member_id") String member_id);

    /*取消黑名单*/
    @FormUrlEncoded
    @POST("Circle/remove_black_list")
    Observable<HttpResult<Object>> removeBlackList(@Field("token") String token,
                                                   @Field("member_id") String member_id);


    /***************发头条***************/
    /*货品列表*/
    @FormUrlEncoded
    @POST("HeadlineArticle/goods_management")
    Observable<HttpResult<CommodityManage>> commodityManage(@Field("token") String token,
                                                            @Field("order_id") Integer orderId,
                                                            @Field("goods_commend") Integer goodsCommend,
                                                            @Field("is_new") Integer isNew,
                                                            @Field("goods_state") Integer goodsState,
                                                            @Field("goods_stcids") String goodsStcids,
                                                            @Field("p") Integer p, @Field("goods_commissions") int goodsCommissions);

    /*搜索条件货品列表*/
    @FormUrlEncoded
    @POST("HeadlineArticle/goods_management")
    Observable<HttpResult<CommodityManage>> commoditySearch(@Field("token") String token,
                                                            @Field("keywords") String keywords,
                                                            @Field("p") Integer p);

    /*操作商品货品*/
    @FormUrlEncoded
    @POST("HeadlineArticle/goods_operation")
    Observable<HttpResult<Object>> batchOperation(@Field("token") String token,
                                                  @Field("commonid") String commonid,
                                                  @Field("status") Integer status);

    /*我的帖子*/
    @FormUrlEncoded
    @POST("HeadlineArticle/my_article")
    Observable<HttpResult<MyTieZi>> myTieZi(@Field("token") String token, @Field("p") Integer p);

    /*帖子详细*/
    @FormUrlEncoded
    @POST("HeadlineArticle/article_content")
    Observable<HttpResult<Article>> article(@Field("token") String token, @Field("article_id") String articleId);

    /*更多评论*/
    @FormUrlEncoded
    @POST("HeadlineArticle/comment_ctn_list")
    Observable<HttpResult<MoreComment>> moreComment(@Field("token") String token, @Field("article_id") String articleId,
                                                    @Field("comment_id") String commentId, @Field("p") Integer p);

    /*评论列表*/
    @FormUrlEncoded
    @POST("HeadlineArticle/comment_list")
    Observable<HttpResult<ArticleComment>> articleCommentList(@Field("token") String token, @Field("article_id") String articleId,
                                                              @Field("comment_id") String commentId, @Field("p") Integer p);

    /*评论发布*/
    @FormUrlEncoded
    @POST("HeadlineArticle/comment_add")
    Observable<HttpResult<Object>> addArticleComment(@Field("token") String token, @Field("article_id") String articleId,
                                                     @Field("parent_id") String parentId, @Field("comment_message") String commentMessage);
    /*发头条--自定义（多选）*/
    @FormUrlEncoded
    @POST("HeadlineArticle/management")
    Observable<HttpResult<CustomManage>> customManage(@Field("token") String token,
                                                      @Field("screen") Integer screen, @Field("order_by") Integer orderBy,
                                                      @Field("search_btn") Integer searchBtn,
                                                      @Field("search") String search, @Field("p") Integer p);


    /***************商家中心 申请开店***************/
    /*申请开店*/
    @POST("Store/join")
    Call<HttpResult<Object>> applySetupShop(@Body RequestBody params);

    /*根据 token 查看商家信息*/
    @FormUrlEncoded
    @POST("Store/join_store_info")
    Observable<HttpResult<ApplySetupShopInfo>> applySetupShopInfo(@Field("token") String token);

    /***************店铺设置***************/
    /*根据 token 查看店铺信息  type:1全部 0目前审核通过可编辑的信息*/
    @FormUrlEncoded
    @POST("Store/store_setting")
    Observable<HttpResult<ShopSetting>> shopSettingInfo(@Field("token") String token, @Field("type") Integer type);

    /*图片修改*/
    @POST("Store/store_setting")
    Observable<HttpResult<ShopSetting>> shopSettingModifyPhoto(@Body RequestBody params);

    /*信息修改*/
    @FormUrlEncoded
    @POST("Store/store_setting")
    Observable<HttpResult<ShopSetting>> shopSettingModifyOtherInfo(@Field("token") String token, @Field("store_name") String storeName,
                                                                   @Field("store_phone") String storePhone, @Field("store_zy") String storeZy,
                                                                   @Field("store_price") String storePrice, @Field("store_unit") String storeUnit, @Field("type") Integer type);

    /*修改客服电话*/
    @FormUrlEncoded
    @POST("Store/store_setting")
    Observable<HttpResult<ShopSetting>> shopSettingModifyServiceMobile(@Field("token") String token, @Field("customer_service_id") String customerServiceId,
                                                                       @Field("type") Integer type);


    /***************商家中心店铺信息统计***************/
    /*time_status	1:今日 2:昨日 3:本周 4:本月*/
    @FormUrlEncoded
    @POST("HeadlineArticle/statistics_store")
    Observable<HttpResult<List<ShopStatistics>>> shopStatistics(@Field("token") String token, @Field("time_status") Integer timeStatus);

    /*店铺二维码*/
    @FormUrlEncoded
    @POST("ApiShop/store_qrcode")
    Observable<HttpResult<ShopBinaryCode>> shopBinaryCode(@Field("store_id") String storeId);

    /***************店铺模块装饰***************/
    /*添加图片*/
    @Multipart
    @POST("HeadlineArticle/index_slide_add")
    Observable<HttpResult<Object>> shopDecorationAdd(@Part("token") RequestBody token, @Part MultipartBody.Part file, @Part("slide") RequestBody slide);

    /*修改图片*/
    @Multipart
    @POST("HeadlineArticle/index_slide_modify")
    Observable<HttpResult<Object>> shopDecorationModify(@Part("token") RequestBody token, @Part MultipartBody.Part file,
                                                        @Part("slide") RequestBody slide, @Part("file_id") RequestBody fileId);

    /*获取列表*/
    @FormUrlEncoded
    @POST("HeadlineArticle/index_slide")
    Observable<HttpResult<List<ShopDecoration>>> shopDecoration(@Field("token") String token, @Field("slide") Integer slide);

    /* 删除*/
    @FormUrlEncoded
    @POST("HeadlineArticle/del_index_slide")
    Observable<HttpResult<Object>> shopDecorationDelete(@Field("token") String token, @Field("file_id") Integer fileId,
                                                        @Field("slide") Integer slide);

    /**
     * 商家中心
     **/
    //订单列表
    //state_type:1:退货列表; 2:待发货页面; 3:已发货页面; 4:被取消页面; 5:已收货页面; 6:已上架页面; 7:被锁定页面; 8:待收货页面 order_type :默认传1  sc_id :商品的sc_id
    @FormUrlEncoded
    @POST("Store/order_list")
    Observable<HttpResult<BusinessOrder>> businessOrderList(@Field("token") String token, @Field("order_type") int order_type,
                                                            @Field("state_type") String state_type, @Field("order_sn") String order_sn,
                                                            @Field("p") Integer p);

    //写物流 快递公司
    @FormUrlEncoded
    @POST("Store/deliver_express")
    Observable<HttpResult<List<WriteLogistics>>> expressCompany(@Field("token") String token);

    //写物流 提交: order_id，shipping_code，shipping_express_id，deliver_explain（如果不输入默认为空）
    @FormUrlEncoded
    @POST("Store/deliver_send")
    Observable<HttpResult<Object>> writeLogistics(@Field("token") String token, @Field("order_id") String order_id,
                                                  @Field("shipping_code") String shipping_code, @Field("shipping_express_id") Integer shipping_express_id,
                                                  @Field("deliver_explain") String deliver_explain);

    //退款与退货
    @FormUrlEncoded
    @POST("Store/get_return_info")
    Observable<HttpResult<Refund>> orderRefundDetail(@Field("order_id") String orderId, @Field("token") String token);

    //评价解释
    @FormUrlEncoded
    @POST("Store/explain_save")
    Observable<HttpResult<Object>> evaluateExplain(@Field("token") String token, @Field("geval_id") String gevalId,
                                                   @Field("geval_explain") String gevalExplain);

    //理由 评价
    @FormUrlEncoded
    @POST("Store/evaluate_list")
    Observable<HttpResult<Evaluate>> evaluateList(@Field("token") String token, @Field("order_id") String orderId);

    //修改订单地址
    //reciver_name, mobile_phone, province, city, area, address, order_id
    @FormUrlEncoded
    @POST("Store/buyer_address_save")
    Observable<HttpResult<Object>> modifyOrderAddress(@Field("token") String token, @Field("reciver_name") String reciverName,
                                                      @Field("mobile_phone") String mobilePhone, @Field("province") String province,
                                                      @Field("city") String city, @Field("area") String area, @Field("address") String address,
                                                      @Field("order_id") String orderId);

    //修改订单
    @FormUrlEncoded
    @POST("Store/change_state")
    Observable<HttpResult<Object>> modifyOrder(@Field("token") String token, @Field("state_type") String state_type,
                                               @Field("order_id") String order_id);

    /*商品管理*/
    //获取商品分类
    @FormUrlEncoded
    @POST("Store/store_goods_class")
    Observable<HttpResult<List<CommodityClassify>>> commodityClassifyList(@Field("token") String token);

    //获取商品列表
    @FormUrlEncoded
    @POST("HeadlineArticle/goods_management")
    Observable<HttpResult<CommodityManage>> commodityClassify(@Field("token") String token,
                                                              @Field("goods_stcids") String goodsStcids,
                                                              @Field("stcids_status") Integer stcidsStatus, @Field("p") Integer p);

    //删除商品分类
    @FormUrlEncoded
    @POST("Store/drop_goods_class")
    Observable<HttpResult<Object>> commodityClassifyDelete(@Field("token") String token, @Field("class_id") String classId);

    //编辑商品分类
    @FormUrlEncoded
    @POST("Store/goods_class_save")
    Observable<HttpResult<Object>> commodityClassifyAdd(@Field("token") String token, @Field("stc_name") String stcName,
                                                        @Field("stc_id") String stcId);

    //修改商品管理 1.修改店内分类, 2.修改新品 ,3.修改商品状态 ,4.修改推荐 ,5.修改佣金
    @FormUrlEncoded
    @POST("Store/ajax_edit_goods")
    Observable<HttpResult<Object>> commodityManageDetailEdit(@Field("token") String token, @Field("goods_commonid") String goodsCommonid,
                                                             @Field("type") Integer type, @Field("goods_stcids") String goodsStcids,
                                                             @Field("is_new") Integer isNew, @Field("goods_commend") Integer goodsCommend);

    //商品添加规格
    @POST("Store/edit_save_spec")
    Observable<HttpResult<Object>> addCommoditySpecifications(@Body RequestBody params);

    /**
     * 店铺优惠券
     **/
    //添加优惠券 txt_template_title 是  优惠劵名称 select_template_price 是  面额 txt_template_total 是   发放总数 txt_template_describe 是    描述
    @FormUrlEncoded
    @POST("Store/templateadd")
    Observable<HttpResult<Object>> addCoupon(@Field("token") String token, @Field("txt_template_title") String txtTemplateTitle,
                                             @Field("txt_template_enddate") String txtTemplateEnddate, @Field("select_template_price") String selectTemplatePrice,
                                             @Field("txt_template_total") String txtTemplateTotal, @Field("eachlimit") String eachlimit,
                                             @Field("txt_template_limit") String txtTemplateLimit, @Field("txt_template_describe") String txtTemplateDescribe);

    /*保存商品规格*/
    @FormUrlEncoded
    @POST("Store/edit_save_spec")
    Observable<HttpResult<Object>> addCommoditySpecifications1(@Field("token") String token, @Field("spec_name_str") String specNameStr,
                                                               @Field("spec_price_str") String specPriceStr, @Field("spec_stock_str") String specStockStr,
                                                               @Field("goods_commonid") String goodsCommonid);

    //删除优惠券 tid 模板id 是
    @FormUrlEncoded
    @POST("Store/templatedell")
    Observable<HttpResult<Object>> deleteCoupon(@Field("token") String token, @Field("tid") String tid);

    //获取商品图片
    @FormUrlEncoded
    @POST("Store/store_goods_info")
    Observable<HttpResult<CommodityEditDetail>> commodityEditDetail(@Field("token") String token,
                                                                    @Field("goods_commonid") String goodsCommonid);

    //优惠券列表 p:页码 是
    @FormUrlEncoded
    @POST("Store/store_voucher_list")
    Observable<HttpResult<CouponManage>> couponManageList(@Field("token") String token, @Field("p") Integer p);

    //优惠券金额列表
    @FormUrlEncoded
    @POST("Store/coupon_price_list")
    Observable<HttpResult<List<CouponMoney>>> couponMoneyList(@Field("token") String token);

    //收益明细
    @FormUrlEncoded
    @POST("Store/store_income")
    Observable<HttpResult<Income>> setupShopIncome(@Field("token") String token);

    //帐单明细
    @FormUrlEncoded
    @POST("Store/bill_list")
    Observable<HttpResult<BillDetail>> billDetail(@Field("token") String token, @Field("p") Integer p);

    //开店信息
    @FormUrlEncoded
    @POST("Store/index")
    Observable<HttpResult<SetupShop>> setupShop(@Field("token") String token);

    /*删除商品的图片*/
    // @Field("type")type = 1 删除主品图片  type=0 删除规格图片
    // @Field("picture")picture  图片的名称 /store/1-1708131301.jpg
    @FormUrlEncoded
    @POST("Store/delete_store_picture")
    Observable<HttpResult<Object>> commodityImgDelete(@Field("token") String token, @Field("goods_commonid") String goodsCommonid,
                                                      @Field("type") int type, @Field("picture") String picture);

    //商家中心添加商品
    @POST("Store/save_goods")
    Observable<HttpResult<Map<String, String>>> commodityAddOrEdit(@Body RequestBody params);

    //获取门店类别
    @FormUrlEncoded
    @POST("Store/store_class_list")
    Observable<HttpResult<ShopClassify>> shopClassify(@Field("token") String token);

    //获取门店类别列表
    @FormUrlEncoded
    @POST("Store/shop_goods_class")
    Observable<HttpResult<List<ShopClassify>>> shopClassifyList(@Field("token") String token);

    /***************群聊编辑***************/
    @POST("Circle/update_group_value")
    Observable<HttpResult<Object>> groupOperation(@Body RequestBody params);

    //退款退货 同意  拒绝
    @FormUrlEncoded
    @POST("Store/refund_edit")
    Observable<HttpResult<Object>> handleRefund(@Field("token") String token, @Field("order_id") String orderId,
                                                @Field("seller_state") Integer sellerState, @Field("seller_message") String sellerMessage);

    /**
     * 拼团
     **/
    //删除拼团
    @FormUrlEncoded
    @POST("Store/delete_group")
    Observable<HttpResult<Object>> collageDelete(@Field("token") String token, @Field("group_id") String groupId);

    //拼团详情
    @FormUrlEncoded
    @POST("ApiShop/ajax_group_info_new")
    Observable<HttpResult<CollageDetail>> collageDetailNew(@Field("goods_id") String goodsId);

    //编辑拼团
    @FormUrlEncoded
    @POST("Store/make_group_info")
    Observable<HttpResult<Object>> collageEdit(@Field("token") String token, @Field("goods_id") String goodsId,
                                               @Field("goods_jingle") String goodsJingle, @Field("group_number") String groupNumber,
                                               @Field("start_time") String startTime, @Field("end_time") String endTime,
                                               @Field("group_price") String groupPrice);

    //拼团编辑商品信息
    @FormUrlEncoded
    @POST("Store/store_goods_info")
    Observable<HttpResult<CommodityEditDetail>> collageEditInfo(@Field("token") String token,
                                                                @Field("goods_commonid") String goodsCommonid,
                                                                @Field("goods_id") String goodsId);

    //拼团成功信息
    @FormUrlEncoded
    @POST("ApiShop/group_success")
    Observable<HttpResult<CollageInfo>> collageInfo(@Field("token") String token, @Field("group_id") String groupId);

    //拼团列表
    @FormUrlEncoded
    @POST("Store/group_list")
    Observable<HttpResult<CollageList>> collageList(@Field("token") String token, @Field("group_type") int groupType,
                                                    @Field("p") Integer p);

    //拼团订单
    @FormUrlEncoded
    @POST("Store/group_order_list")
    Observable<HttpResult<CollageOrder>> collageOrder(@Field("token") String token, @Field("group_id") String groupId,
                                                      @Field("p") Integer p);

    //参与拼团
    @FormUrlEncoded
    @POST("Store/make_group_order")
    Observable<HttpResult<Object>> justCollage(@Field("token") String token, @Field("group_id") String groupId);

    //发起拼团
    @FormUrlEncoded
    @POST("ApiShop/make_group_info")
    Observable<HttpResult<Map<String, String>>> launchCollage(@Field("token") String token, @Field("goods_id") String goodsId,
                                                              @Field("store_group_id") String storeGroupId);

    //更多拼团
    @FormUrlEncoded
    @POST("ApiShop/goods_group_list")
    Observable<HttpResult<MoreCollage>> moreCollageList(@Field("token") String token, @Field("goods_id") String goodsId,
                                                        @Field("p") Integer p);

    /***************订单详情***************/
    @FormUrlEncoded
    @POST("ApiShop/show_order")
    Observable<HttpResult<OrderDetail>> orderDetail(@Field("token") String token, @Field("order_id") String orderId);

    //群成员列表
    @FormUrlEncoded
    @POST("Circle/query_group")
    Call<HttpResult<GroupMember>> groupMemberList(@Field("token") String token,
                                                  @Field("cg_id") String cgId);

    /**
     * Creates a group from a caller-built body, so member ids and names are encoded by the caller
     * rather than by form annotations. Unlike the other group methods, the payload is decoded as a
     * String. A reply whose payload is an object rather than a string will not fit this declared
     * type.
     */
    @POST("Circle/create_group")
    Observable<HttpResult<String>> createGroup(@Body RequestBody params);

}
