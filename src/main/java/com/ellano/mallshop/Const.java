/*
 * Holds app-wide constants: broadcast action names that MainActivity's receiver filters on, keys
 * for values saved through SPUtils, third-party app and channel IDs, and integer codes for
 * activity requests, results and pages. Keys are only meaningful in pairs with the code that reads
 * and writes them, so renaming one changes where stored data is found.
 */
package com.ellano.mallshop;

public class Const
{

    /**
     * Actions for in-app broadcasts; MainActivity's filter lists loginCodeAction,
     * modifyUserInfoAction, loginOutAction and zhimaIdentifyAction.
     */
    public static class BroadCaseConst  //广播常量
    {
        public static final String loginCodeAction = "login_code";
        public static final String modifyUserInfoAction = "modify_user_info";
        public static final String loginOutAction = "login_out";  //退出登录
        public static final String zhimaIdentifyAction="zhima_identify";  //芝麻认证
        public static final String pushBadgeAction="push_badge";  //推送徽标
    }


    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String weiboAppId = "YOUR_WEIBO_APP_ID";
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static final String qqZoneAppId = "YOUR_QQ_ZONE_APP_ID";
    public static final String umengAppId = "YOUR_UMENG_APP_ID";
    public static final String shareChannelId = "3581561";

    public static final String pushChannelIdA = "2980";
    public static final String pushChannelIdB = "2979";

    public static final String firstLoginKey = "first_login"; // 第一次登录
    /**
     * MainActivity writes the epoch milliseconds of the first launch here, and checkAppUpdate
     * measures elapsed time from it.
     */
    public static final String firstLoadTimeKey = "firstLoadTime"; // 第一次加载时间

    public static final String signKey = "YOUR_SIGN_KEY";

    /**
     * Holds local clock minus server clock in milliseconds, written by MainActivity.initData.
     */
    public static final String spTimeKey = "sp_time";
    public static final String phoneKey = "phone";

    public static final String userInfoKey = "user_info";

    public static final String searchHistoryKey = "search_history";

    public static final String userIdKey = "user_id";
    public static final String tokenKey = "token";

    public static final int REQUEST_LOGIN = 500;
    public static final int REQUEST_REGISTER = 501;

    public static final int RESULT_OK_ADDRESS = 600;
    public static final int RESULT_OK_PAY = 601;
    public static final int RESULT_OK_COUPON = 602;

    /**
     * MainActivity forwards activity results carrying this code to the fragment at index 0.
     */
    public static final int REQUEST_PUBLISH = 900;

    public static final int PAGE_HOME = 700;

    public static final int PAGE_CATEGORY = 800;
    public static final int PAGE_CART = 801;
    public static final int PAGE_ME = 802;

    public static final int REQUEST_PHOTO = 901;

    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_GALLERY = 1002;

}
