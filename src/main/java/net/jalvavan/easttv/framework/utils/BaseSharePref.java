/*
 * Static get and set helpers over several private SharedPreferences files: user_prefs for login
 * tokens and open ids, update_prefs for upgrade info, and the APP_SETTING and APP_GLOBAL_SETTING
 * files for keys the caller chooses. Each call looks the file up by name with MODE_PRIVATE and
 * writes with commit, so the class holds no state and setters block until the write finishes.
 * Getters fall back to a default when a key was never written: an empty string, 0.0 for floats, or
 * true for booleans.
 */
package net.jalvavan.easttv.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;

public class BaseSharePref {

    /**
     * Joined to log messages with no separator, e.g. "BaseSharePref" + "getVerName ctx is null."
     * reads "BaseSharePrefgetVerName ctx is null."
     */
    private static final String TAG = BaseSharePref.class.getSimpleName();

    /**
     * The token, open id and QINIU methods pass this same name as a literal, so they all use one
     * file.
     */
    public static final String USER_PREFS = "user_prefs";// 参数文件名
    /**
     * Read by getToken; no method in this class writes this key.
     */
    public static final String TOKEN = "userCode";// 用户唯一标识
    public static final String QINIU_TOKEN_PIC = "qiniu_token_pic";
    public static final String QINIU_TOKEN_VIDEO = "qiniu_token_video";
    public static final String USER_LG_TAG = "user_lg_tag"; // 用户登录标记
    public static final String USER_LG_NAME = "user_lg_name"; // 用户登陆姓名或手机号码
    public static final String OPEN_ID_QQ = "open_id_qq"; // 用户登陆标记qq open_id
    public static final String OPEN_ID_WX = "open_id_wx"; // 用户登陆标记微信 open_id
    public static final String OPEN_ID_WB = "open_id_wb"; // 用户登陆标记微博 open_id
    public static final String ACCESS_TOKEN_WB = "access_token_wb"; // 用户登陆标记微博 access_token
    public static final String IM_TOKEN = "im_token";    //IM token
    public static final String IM_USER_ID = "im_user_id";   //IM user id
    public static final String OPEN_ID = "openid";
    public static final String APP_ISFIRSTINSTALL = "isFirstInstall";//是否安装了第一次
    public static final String APP_ISRECOMMENDPLAYFRIEND = "isRecommendPlayFriend";//是玩伴版本引导推荐玩伴
    public static final String SEARCH_RECORD_LIST = "search_record_list";
    public static final String APP_FIRSTINSTALL_TIME = "firstinstall_time";//第一次安装时间
    public static final String FONT_SIZE = "font_size";//字体大小
    public static final String FONT_SIZE_NEWS_TITLE = "font_size_news_title";//首页新闻标题字体大小
    public static final String FONT_SIZE_NEWS_TAG = "font_size_news_tag";//首页新闻标签字体大小
    public static final String FONT_SIZE_NEWS_TITLE_SCALE = "font_size_news_title_scale";//首页新闻标题放大倍数
    /**
     * File behind every setAppSetting and getAppSetting method; the key inside it is supplied by
     * the caller.
     */
    public static final String APP_SETTING = "app_setting ";//app全局配置文件名称
    /**
     * File behind setInstallInfoBoolean and getInstallInfoBoolean, separate from APP_SETTING, so
     * clearing one leaves the other intact.
     */
    public static final String APP_GLOBAL_SETTING = "app_global_setting ";//app全局配置文件名称
    public static final String APP_GLOBAL_FIRST_INSTALL = "app_global_first_install ";//第一次安装信息


    /**
     * Same name as the literal used by the update-info methods below.
     */
    public static final String UPDATE_PREFS = "update_prefs";
    public static final String APP_IS_OPEN_LOCATION = "app_is_open_location"; // 是否使用定位
    public static final String APP_BUSINESS_CENTER = "business_center";
    public static final String APP_IS_MESSAGE_NOTICE = "app_is_message_notice";//新消息通知
    public static final String APP_IS_SHOW_NOTICE = "app_is_show_notice";//显示通知详情

    public static final String SEARCH_HISTORY = "SEARCH_HISTORY";
    public static final String CHANNEL_LIST_LOCAL = "channel_list_local"; //本地频道列表信息
    public static final String APP_CID = "app_cid";
    public static final String CACHE_DATA = "cache_data";

    public static final String URL_TIME_DIFFERENCE = "url_time_difference"; //服务器时间差

    public static final String SAVE_USERINFO = "save_userinfo";//用户登录信息缓存
    public static final String APP_STORE_CITY = "store_city";//定位城市
    public static final String DEFAULT_STORE_CITY = "上海";//默认定位城市


    /**
     * Returns an empty string when nothing is stored, never null, so callers should test for
     * emptiness.
     */
    public static String getToken(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        return sp.getString(TOKEN, "");
    }

    /**
     * The QQ, WX and WB open id getters all return an empty string for a key that was never set.
     */
    public static String getOpenIdQQ(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        return sp.getString(OPEN_ID_QQ, "");
    }

    public static void setOpenIdQQ(Context ctx, String token) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putString(OPEN_ID_QQ, token);
        // commit writes synchronously, so the value is on disk before this method returns.
        Ed.commit();
    }

    public static String getOpenIdWX(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        return sp.getString(OPEN_ID_WX, "");
    }

    public static void setOpenIdWX(Context ctx, String token) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putString(OPEN_ID_WX, token);
        Ed.commit();
    }

    public static String getOpenIdWB(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        return sp.getString(OPEN_ID_WB, "");
    }

    public static void setOpenIdWB(Context ctx, String token) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putString(OPEN_ID_WB, token);
        Ed.commit();
    }

    /**
     * 保存升级信息
     */
    public static void keepUpdateInfo(Context ctx, String verName, String Code, String Description) {
        // A null context is logged and the call returns with nothing stored and no exception
        // thrown.
        if (ctx == null) {
            LogUtils.e(TAG + "keepUpdateInfo ctx is null.");
            return;
        }
        // Upgrade info lives in update_prefs, so clearing USER_PREFS does not remove it.
        SharedPreferences sp = ctx.getSharedPreferences("update_prefs",
                Context.MODE_PRIVATE);
        // Day of the year from the default calendar, 1 to 366, e.g. 32 on February 1;
        // keepUpdateTimeInfo can later overwrite this key alone.
        int dateOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putString("versionName", verName);
        Ed.putString("versionCode", Code);
        Ed.putString("description", Description);
        // Written in the same commit as the version fields, so the date and the version data are
        // stored together.
        Ed.putInt("dateOfYear", dateOfYear);
        Ed.commit();
    }

    /**
     * 保留升级信息(不更新升级版本)
     */
    public static void keepUpdateInfo(Context ctx, String Code, String Description) {
        // This overload leaves versionName untouched, so getVerName keeps returning whatever the
        // four-argument form stored last.
        if (ctx == null) {
            LogUtils.e(TAG + "keepUpdateInfo ctx is null.");
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences("update_prefs",
                Context.MODE_PRIVATE);
        int dateOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putString("versionCode", Code);
        Ed.putString("description", Description);
        Ed.putInt("dateOfYear", dateOfYear);
        Ed.commit();
    }

    /**
     * 更新升级时间
     */
    public static void keepUpdateTimeInfo(Context ctx, int date) {
        // Only dateOfYear changes, and the caller's value is stored as given without a range
        // check.
        if (ctx == null) {
            LogUtils.e(TAG + "keepUpdateInfo ctx is null.");
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences("update_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putInt("dateOfYear", date);
        Ed.commit();
    }

    // 获取版本名称
    public static String getVerName(Context ctx) {
        // A null context gives null, while a missing key gives an empty string, so callers see two
        // different empty results.
        if (ctx == null) {
            LogUtils.e(TAG + "getVerName ctx is null.");
            return null;
        }
        SharedPreferences sp = ctx.getSharedPreferences("update_prefs",
                Context.MODE_PRIVATE);
        return sp.getString("versionName", "");
    }

    /**
     * 获取更新描述
     */
    public static String getDescription(Context ctx) {
        // As with getVerName, null means no context and an empty string means no description was
        // stored.
        if (ctx == null) {
            LogUtils.e(TAG + "getDescription ctx is null.");
            return null;
        }
        SharedPreferences sp = ctx.getSharedPreferences("update_prefs",
                Context.MODE_PRIVATE);
        return sp.getString("description", "");
    }

    // 获取版本号码
    public static String getVerCode(Context ctx) {
        // versionCode is kept as a String, so a caller comparing versions must parse it; an empty
        // result means none was saved.
        if (ctx == null) {
            LogUtils.e(TAG + "getVerCode ctx is null.");
            return null;
        }
        SharedPreferences sp = ctx.getSharedPreferences("update_prefs",
                Context.MODE_PRIVATE);
        return sp.getString("versionCode", "");
    }

    /**
     * 清除SharedPreferences内容
     */
    public static boolean clearSharedPreferencesByName(Context context,
                                                       String configName) {
        // isSuccess becomes true once commit returns, whatever commit's own boolean result is; a
        // null context or a thrown exception leaves it false.
        boolean isSuccess = false;
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences(configName, Context.MODE_PRIVATE);
                // clear removes every key in the named file, e.g. clearing USER_PREFS drops the
                // open ids and both QINIU tokens at once.
                sharedPreferences.edit().clear().commit();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * 保存应用层设置信息
     */
    public static void setAppSettingData(Context ctx, String key, String content) {
        // String, float and boolean values share this one file, so each key must always be used
        // with the same type; reading it as another type makes SharedPreferences throw
        // ClassCastException.
        SharedPreferences sp = ctx.getSharedPreferences(APP_SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putString(key, content);
        Ed.commit();
    }

    /**
     * 获取应用层设置信息
     */
    public static String getAppSettingData(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(APP_SETTING,
                Context.MODE_PRIVATE);
        // A key that was never written comes back as an empty string.
        return sp.getString(key, "");
    }

    public static void setAppSettingDataFloat(Context ctx, String key, float data) {
        SharedPreferences sp = ctx.getSharedPreferences(APP_SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp.edit();
        Ed.putFloat(key, data);
        Ed.commit();
    }

    /**
     * 获取应用层设置信息
     */
    public static float getAppSettingDataFloat(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(APP_SETTING,
                Context.MODE_PRIVATE);
        // A key never written reads as 0.0, the same as a stored 0.0.
        return sp.getFloat(key, (float) 0.0);
    }

    /**
     * 保存设置信息状态
     */
    public static void setAppSettingStatus(Context ctx, String key, boolean status) {
        SharedPreferences mySharePre = ctx.getSharedPreferences(APP_SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = mySharePre.edit();
        Ed.putBoolean(key, status);
        Ed.commit();
    }

    /**
     * 获取保存设置信息状态
     */
    public static boolean getAppSettingStatus(Context ctx, String key) {
        SharedPreferences mySharePre = ctx.getSharedPreferences(APP_SETTING,
                Context.MODE_PRIVATE);
        // Defaults to true, so a setting counts as on until setAppSettingStatus stores false for
        // it.
        return mySharePre.getBoolean(key, true);
    }

    /**
     * 保存图片token
     */
    public static void setQiNiuPicToken(Context ctx, String serverData) {
        // Picture and video tokens share user_prefs with the login data, so clearing that file
        // removes them as well.
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(QINIU_TOKEN_PIC, serverData);
        et.commit();
    }

    /**
     * 获取 图片token
     */
    public static String getQiNiuPicToken(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs",
                Context.MODE_PRIVATE);
        return sp.getString(QINIU_TOKEN_PIC, "");
    }


    /**
     * 保存视频token
     */
    public static void setQiNiuVideoToken(Context ctx, String serverData) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(QINIU_TOKEN_VIDEO, serverData);
        et.commit();
    }

    /**
     * 获取 视频token
     */
    public static String getQiNiuVideoToken(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs",
                Context.MODE_PRIVATE);
        return sp.getString(QINIU_TOKEN_VIDEO, "");
    }


    /**
     * 保存安装信息 全局
     */
    public static void setInstallInfoBoolean(Context ctx, String key, boolean status) {
        // Stored in APP_GLOBAL_SETTING rather than APP_SETTING, so clearing the app settings does
        // not reset install flags.
        SharedPreferences mySharePre = ctx.getSharedPreferences(BaseSharePref.APP_GLOBAL_SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed = mySharePre.edit();
        Ed.putBoolean(key, status);
        Ed.commit();
    }

    /**
     * 获取安装信息 全局
     */
    public static boolean getInstallInfoBoolean(Context ctx, String key) {
        SharedPreferences mySharePre = ctx.getSharedPreferences(BaseSharePref.APP_GLOBAL_SETTING,
                Context.MODE_PRIVATE);
        // Defaults to true, e.g. a first-install flag reads true until something stores false
        // under that key.
        return mySharePre.getBoolean(key, true);
    }


}
