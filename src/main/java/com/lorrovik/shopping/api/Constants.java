package com.lorrovik.shopping.api;

/**
 * 常量
 */
public class Constants {

    public static final int NUM_0 = 0;
    public static final int NUM_1 = 1;
    public static final int NUM_2 = 2;
    public static final int NUM_3 = 3;
    public static final int NUM_4 = 4;

    /*验证码类型 ApiLogin/send_verify type*/
    public static final Integer TYPE_REGISTER = 1;          //注册
    public static final Integer TYPE_LOGIN = 2;             //登录
    public static final Integer TYPE_FORGET_PASSWORD = 3;   //找回密码
    public static final Integer TYPE_CHANGE_MOBILE = 4;     //修改手机号

    /*系统文章id ApiLogin/get_sys_info id*/
    public static final Integer ABOUT_US_RULE_ID = 1;       //关于我们
    public static final Integer REGISTER_RULE_ID = 2;       //用户注册协议
    public static final Integer INTEGRAL_RULE_ID = 3;       //积分规则
    public static final Integer WITHDRAW_RULE_ID = 4;       //提现规则
    public static final Integer SETUP_SHOP_RULE_ID = 5;     //开店规则

    /*修改用户信息 MemberIndex/change_user_info type (1 头像, 8 备注名 写在调用处)*/
    public static final int MODIFY_NICK_NAME_ID = 2;        //昵称
    public static final int MODIFY_MOBILE_ID = 3;           //手机号
    public static final Integer MODIFY_SEX = 4;             //性别
    public static final int MODIFY_EMAIL_ID = 5;            //邮箱
    public static final Integer MODIFY_LOGIN_CODE_ID = 6;   //登录密码
    public static final Integer MODIFY_PAY_CODE_ID = 7;     //支付密码
    public static final Integer MODIFY_CHAT_MOMENT = 9;     //朋友圈可见范围
    public static final Integer MODIFY_NEARBY = 10;         //附近的人可见

    /*性别 member_sex*/
    public static final Integer SEX_MALE = 1;
    public static final Integer SEX_FEMALE = 2;

    /*帖子和评论 1:点赞 2:取消点赞*/
    public static final Integer ARTICLE_UP = 1;
    public static final Integer ARTICLE_DOWN = 2;

    /*头条分类 hac_id*/
    public static final int TOP_LINE_TOP = 1;               //头条
    public static final int TOP_LINE_REMAND = 2;            //需求
    public static final int TOP_LINE_PROVIDE = 3;           //提供
    public static final int TOP_LINE_TASK = 4;              //任务

    /*积分明细 state*/
    public static final Integer INTEGRAL_STATE_1 = 1;       //获得

    /*推广 type*/
    public static final int PARTNER_TYPE_1 = 1;             //一级
    public static final int PARTNER_TYPE_2 = 2;             //二级

    /*优惠券 select_detail_state*/
    public static final Integer COUPON_STATE_UN_USE = 1;    //未使用
    public static final Integer COUPON_STATE_USED = 2;      //已使用
    public static final Integer COUPON_STATE_EXPIRED = 3;   //已过期

    /*货品列表 order_id 排序*/
    public static final Integer COMMODITY_MANAGE_ORDER_BY_NEW = 1;          //最新
    public static final Integer COMMODITY_MANAGE_ORDER_BY_SALE = 2;         //销量
    public static final Integer COMMODITY_MANAGE_ORDER_BY_PRICE = 3;        //售价
    public static final Integer COMMODITY_MANAGE_ORDER_BY_COLLECTION = 4;   //收藏

    /*货品列表 goods_state*/
    public static final Integer COMMODITY_MANAGE_GROUND = 1;    //销售中
    public static final Integer COMMODITY_MANAGE_UNDER = 2;     //未上架
    public static final Integer COMMODITY_MANAGE_ING = 3;       //审核中
    public static final Integer COMMODITY_MANAGE_FAIL = 4;      //未通过

    /*操作货品 status*/
    public static final Integer COMMODITY_BATCH_MANAGE_GROUND = 1;  //上架
    public static final Integer COMMODITY_BATCH_MANAGE_UNDER = 2;   //下架
    public static final Integer COMMODITY_BATCH_MANAGE_DELETE = 3;  //删除

    /*修改商品 Store/ajax_edit_goods type 1.店内分类 3.商品状态, is_new, goods_commend*/
    public static final Integer COMMODITY_MANAGE_DETAIL_TYPE_1 = 1;
    public static final Integer COMMODITY_MANAGE_DETAIL_TYPE_3 = 3;
    public static final Integer COMMODITY_MANAGE_DETAIL_TOP_0 = 0;
    public static final Integer COMMODITY_MANAGE_DETAIL_RECOMMEND_0 = 0;
    public static final Integer COMMODITY_MANAGE_DETAIL_RECOMMEND_1 = 1;

    /*客户管理 screen*/
    public static final Integer CUSTOMER_MANAGE_ALL = 0;    //全部客户
    public static final Integer CUSTOMER_MANAGE_TODAY = 1;  //今日新增
    public static final Integer CUSTOMER_MANAGE_WEEK = 2;   //本周

    /*客户管理 order_by*/
    public static final Integer CUSTOMER_MANAGE_ORDER_BY_DEFAULT = 0;   //默认最新
    public static final Integer CUSTOMER_MANAGE_ORDER_BY_ORDER = 1;     //成交订单
    public static final Integer CUSTOMER_MANAGE_ORDER_BY_ERAR = 2;      //收入

    /*退款处理 seller_state 2:同意 3:不同意*/
    public static final Integer HANDLER_REFUND_STATE_AGREE = 2;
    public static final Integer HANDLER_REFUND_STATE_DISAGREE = 3;
}
