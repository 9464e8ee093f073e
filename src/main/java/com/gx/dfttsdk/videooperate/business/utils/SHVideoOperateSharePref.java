/*
 * Stores and clears SDK data in several named SharedPreferences files: upload records, upload
 * button states, and the signed-in user. The user and clearing methods fall back to
 * SHVideoOperate's context when given none, and do nothing if that is also missing. Every write
 * uses commit, so it finishes before the method returns. clearSdkCache builds on clearUserInfo,
 * which in turn calls clearSharedPreferencesByName for each file.
 */
package com.gx.dfttsdk.videooperate.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gx.dfttsdk.videooperate.bean.User;
import com.gx.dfttsdk.videooperate.reactnative.SHVideoOperate;

import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;
import net.jalvavan.easttv.framework.utils.BaseSharePref;

import org.apache.commons.lang3.StringUtils;

public class SHVideoOperateSharePref extends BaseSharePref {


    /**
     * A key inside the "user_prefs" file, not a file name.
     */
    public static final String USER_ID = "sh_video_operate_id";

    /**
     * File names for the upload records and their button states; clearUserInfo wipes both.
     */
    protected static final String USER_UPLOAD = "sh_video_operate_user_upload";

    protected static final String USER_UPLOAD_STATUS = "sh_video_operate_user_upload_status";

    public static final String USER_UPLOAD_LIST = "sh_video_operate_user_upload_list";


    /**
     * Returns false for a null context or when an exception is caught, and true otherwise.
     */
    public static boolean clearSharedPreferencesByName(Context ctx, String configName) {
        boolean bRet = false;
        if (ctx == null) {
            return bRet;
        } else {
            try {
                SharedPreferences sp = ctx.getSharedPreferences(configName, Context.MODE_PRIVATE);
                sp.edit().clear().commit();
                bRet = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bRet;
        }
    }

    /**
     * 用户相关的之前的拍摄视频这种
     */
    public static void setUserUploadData(Context ctx, String key, String value) {
        // Each key holds one string, so structured data must be serialized by the caller; writing
        // an existing key overwrites it.
        SharedPreferences sp = ctx.getSharedPreferences(USER_UPLOAD, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String getUserUploadData(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_UPLOAD, Context.MODE_PRIVATE);
        // A key that is not there reads as an empty string.
        return sp.getString(key, "");
    }
    /*
    用户在发稿箱中,按钮状态变化 -1 为切换跳转相关等异常处理.
     **/

    public static void setUserUploadDataStatus(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_UPLOAD_STATUS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void deleteUserUploadDataStatus(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_UPLOAD_STATUS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        edit.commit();
    }

    public static String getUserUploadDataStatus(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_UPLOAD_STATUS, Context.MODE_PRIVATE);
        // A key that is not there reads as "-1", so a missing or deleted status looks the same as
        // a stored "-1".
        return sp.getString(key, "-1");
    }


    //SDK  对用的个人信息,互相映射聚拢.

    /**
     * 获取用户ID
     */
    public static String getUserId(Context ctx) {
        // Reads the same file and key that setUser writes, but has no context fallback, so ctx
        // must be non-null.
        SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        return sp.getString(USER_ID, "");
    }

    public static void setUser(User data) {
        // Passing null makes the overload below use the SDK's own context.
        setUser(null, data);
    }

    public static void setUser(Context ctx, User data) {
        if (Utils.isEmpty(ctx)) {
            ctx = SHVideoOperate.getInstance().getContext();
        }
        if (!Utils.isEmpty(ctx)) {
            SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // data is dereferenced without a check, so a null User throws here.
            edit.putString(USER_ID, data.getId());
            edit.putString("accountName", data.getAccountName());
            edit.putString("nickName", data.getNickName());
            edit.putString("avatarUrl", data.getAvatarUrl());
            edit.commit();
        }
    }

    public static User getUser() {
        return getUser(null);
    }

    public static User getUser(Context ctx) {
        if (Utils.isEmpty(ctx)) {
            ctx = SHVideoOperate.getInstance().getContext();
        }
        User user = null;
        if (!Utils.isEmpty(ctx)) {
            SharedPreferences sp = ctx.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
            // accountName is written by setUser but not read back here.
            user = new User();
            user.setId(sp.getString(USER_ID, ""));
            user.setNickName(sp.getString("nickName", ""));
            user.setAvatarUrl(sp.getString("avatarUrl", ""));
            // A user with no stored id counts as signed out, so callers get null rather than an
            // empty User.
            if (StringUtils.isEmpty(user.getId())) {
                user = null;
            }
        }
        return user;
    }


    /**
     * 清除的用户相关数据
     */
    public static void clearUserInfo(Context ctx) {
        if (Utils.isEmpty(ctx)) {
            ctx = SHVideoOperate.getInstance().getContext();
        }
        if (!Utils.isEmpty(ctx)) {
            // Removes the upload records, the upload states, the user profile, and the other
            // account files named below.
            clearSharedPreferencesByName(ctx, SHVideoOperateSharePref.USER_UPLOAD);
            clearSharedPreferencesByName(ctx, SHVideoOperateSharePref.USER_UPLOAD_STATUS);
            clearSharedPreferencesByName(ctx, "user_prefs");
            clearSharedPreferencesByName(ctx, "userCode");
            clearSharedPreferencesByName(ctx, "openid");
            clearSharedPreferencesByName(ctx, "open_id_qq");
            clearSharedPreferencesByName(ctx, "open_id_wx");
            clearSharedPreferencesByName(ctx, "open_id_wb");
            clearSharedPreferencesByName(ctx, "im_token");
            clearSharedPreferencesByName(ctx, "im_user_id");


        }
    }


    /**
     * 几乎清除所有的之前的缓存
     *
     * @param ctx 上下文
     */

    public static void clearSdkCache(Context ctx) {
        if (Utils.isEmpty(ctx)) {
            ctx = SHVideoOperate.getInstance().getContext();
        }

        if (!Utils.isEmpty(ctx)) {
            // Everything that clearUserInfo removes is cleared first, followed by the city, token,
            // settings, update, cache and search-history files.
            clearUserInfo(ctx);
            clearSharedPreferencesByName(ctx, "store_city");
            clearSharedPreferencesByName(ctx, "qiniu_token_pic");
            clearSharedPreferencesByName(ctx, "qiniu_token_video");
            clearSharedPreferencesByName(ctx, "app_setting ");
            clearSharedPreferencesByName(ctx, "update_prefs");
            clearSharedPreferencesByName(ctx, "cache_data");
            clearSharedPreferencesByName(ctx, "SEARCH_HISTORY");
        }
    }


}
