/*
 * Holds process-wide mutable state and the server endpoints. The main activity and drawer, the
 * logged-in user as JSON, the session token and the city values are all public statics that other
 * code sets. Endpoint paths are relative and become full URLs through getUrlNoToken, or through
 * getUrl, which appends the current TOKEN. TOKEN must therefore be set before authenticated URLs
 * are built. getImgUrl normalises image addresses, and getUserInfo parses the stored user JSON on
 * each call.
 */
package com.syrario.distribution.Datas;

import android.support.v4.widget.DrawerLayout;
import android.util.Log;

import com.syrario.distribution.Datas.Model.UserInfo;
import com.syrario.distribution.activity.MainActivity;
import com.syrario.distribution.tools.MapperUtil;

public class PublicDatas {
    public static DrawerLayout main_drawer;
    public static MainActivity activity;
    private static final String TAG = "Url拼接";
    /**
     * Labels are indexed by a numeric code, and index 0 is an empty placeholder so that codes
     * start at 1; for example, Pay_type[3] is 寄快递.
     */
    public static String[] Pay_type={"","微信充值","支付宝充值","寄快递","退还保证金","交保证金","退款","快递员运费","提现","邀请好友"};
    /**
     * Uses the same scheme for the status codes 1 to 4.
     */
    public static String[] Auth_code={"","提交审核","审核中","已认证","未通过，修改后提交"};
    /**
     * Process-wide copy of the device id, which is null until assigned.
     */
    public static String Device_ID;
    /**
     * Raw JSON of the logged-in user, which getUserInfo parses.
     */
    public static String user;
    /**
     * Starts empty, so a URL built by getUrl before login ends in "?token=" with no value.
     */
    public static String TOKEN="";
    public static String HY="";
    public static String LOve="";

    /**
     * These are null until assigned elsewhere at runtime.
     */
    public static String citycode,city,BZJ;

     /**
      * Base prefix with a trailing slash. The Url_ paths below have no leading slash, so plain
      * concatenation gives a single separator.
      */
     public static String PATH_HEAD="https://app-server.example/";
    //banner;
    public static String Url_banner="app/user/get-banner";
    //登陆;
    public static String Url_Login="app/user/login";
    //验证码;
    public static String Url_verification="app/user/verification";
    //个人信息;
    public static String Url_User_message="app/user/get-message";
    //   注册;
    public static String Url_register="app/user/register";
    //   分类层级名字;
    public static String Url_type_name="app/order/get-cate-tree";
    //   忘记密码;
    public static String Url_ModifyPassword="app/user/forget-password";
    //   寄快递订单;
    public static String Url_Send_goods="app/order/send-goods";
    //   支付订单;
    public static String Url_pay="app/order/pay-order";
    //   送货列表;
    public static String Url_ship_list="app/order/ship-list";
    //   代接单列表;
    public static String Url_wait_list="app/order/wait-list";
    //   详细订单列表;
    public static String Url_order_detail ="app/order/order-detail";
    //   带取快递订单列表;
    public static String Url_goods_list ="app/order/have-goods";
    //   获取订单;
    public static String Url_rb_goods ="app/order/rob-goods";
    //   实名认证;
    public static String Url_authentication ="app/order/authentication";
    //   验证卸载唯一性;
    public static String Url_check_only ="app/order/check-only";
    //   取消支付;
    public static String Url_change_order ="app/order/change-order";
    //   营业厅充值;
    public static String Url_play_recharge ="app/order/pay-recharge";
    //   平台取钱;
    public static String Url_bace_money ="app/order/back-money";
    //    送货历史;
    public static String Url_ship_order_list ="app/order/ship-order-list";
    //    用户头像替换;
    public static String Url_user_heaid_img="app/user/chang-header";
    //   因物品问题 取消订单 ;
    public static String Url_refund="app/order/refund";
    //    用户提现
    public static String Url_withd="app/order/withd";
    //    获取用户总金额
    public static String Url_pmoney="app/order/get-pmoney";
    //   关于我们
    public static String Url_about_me="app/order/about-us";
    //   签收列表
    public static String Url_get_all_list="app/order/all-list";
    //   协议
    public static String Url_agreement ="app/order/agreement";

    //   获取首页广告
    public static String Home_banner = "app/user/adv-index";

           //广告位
    public static String Url_adv="app/user/adv";
    //广告商家
    public static String Url_shop="app/user/adv-shop";
    //    广告公告
    public static String Url_guide="app/user/adv-guide";
    //    通知
    public static String Url_notic="app/user/notic";
    //    开通城市
    public static String Url_open_city="app/user/get-open-city";
    //       获取分类
    public static String Url_get_cate="app/user/get-cate";

    //       实名认证
    public static String Url_auth_user="app/order/auth-user";

    public static String Url_get_love="app/user/get-like";
    //  运费充值 配送员保证金充值
    public static String Url_auth_pay="app/order/pay-auth";
    public static String Url_save_info="app/user/save-info";
    //       获取用户标签
    public static String Url_get_biaoqian="app/user/get-com";
    public static String Url_get_user_info="app/user/get-info";
    public static String Url_comment="app/user/comment";
//     第三方注册/登陆
    public static String Url_other_login="app/user/wx-check-login";
//        获取关注的人
    public static String Url_my_follow="app/user/my-follow";
    //        详细订单对应的用户信息
    public static String Url_get_alluser_info="app/user-info/member-info";
    public static String Url_other_sing="app/user/sign-up";
    //        获取自己是否已经品论过
    public static String Url_is_com="app/user/is-com";
    //        获取该订单配送员是否已经关注过
    public static String Url_is_follow="app/user/is-follow";
    //        关注配送员
    public static String Url_follow="app/user/follow";
    //        取消关注
    public static String Url_cancel_follow="app/user/cancel-follow";
    //    获取用户是否已经关注配送员 订单详情信息
    public static String Url_info_check_follow="app/user-info/check-follow";
    //        钱包详情
    public static String Url_money_deatil="app/user-info/money-deatil";
    //        获取用户是否已经申请过认证
    public static String Url_my_auth_info="app/user-info/my-auth-info";
    //        邀请码
    public static String Url_greate_code="app/user-info/greate-code";
    public static String Url_user_confirm="app/order/user-confirm";


    /**
     * Example: getUrlNoToken(Url_Login) returns the base prefix followed by "app/user/login".
     */
    public static String getUrlNoToken(String url) {
        Log.e(TAG, "getUrlNoToken:" + PATH_HEAD + url);
        return PATH_HEAD + url;
    }
    /**
     * Appends the token as the only query parameter, so a path passed in that already holds a "?"
     * would end up with a second one.
     */
    public static String getUrl(String url) {
        // the token is left out of the log
        Log.e(TAG, "getUrlNoToken:" + PATH_HEAD + url);
        return PATH_HEAD + url+"?token="+ TOKEN;
    }
    public static String getImgUrl(String imgUrl) {
        String url=imgUrl==null?"http://app-server.example/attachment/avatar/user/banjigerenziliao.png":(imgUrl.startsWith("http") ?imgUrl:"http://"+imgUrl);
        Log.e(TAG , "getImgUrl: "+url);
        return url;
    }
    public static UserInfo getUserInfo(){
        // Parses whatever JSON user holds at the time of the call, so it follows the latest
        // assignment to user.
        UserInfo i= MapperUtil.JsonToT(PublicDatas.user,UserInfo.class);
        return i;
    }
}
