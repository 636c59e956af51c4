/*
 * Connects a user to RongIM and manages the session credentials kept in the private "FILE_IM"
 * preferences. connect reuses the saved token when the user id matches the saved one, and
 * otherwise requests a new token. Each connection goes through ConnectCallbackWrapper, which saves
 * the id and token on success. logout removes both keys, so the next connect fetches a fresh
 * token.
 */
package com.teltalio.club.chat.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.chat.entity.IMUserInfo;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.user.entity.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class ChatService {

    private static final String TAG = "ChatService";

    public static void connect(final String userId, final RongIMClient.ConnectCallback callback) {

        SharedPreferences prefs = ClubApplication.getInstance().getSharedPreferences("FILE_IM", Context.MODE_PRIVATE);
        String savedUserId = prefs.getString("IM_USERID", "");
        // When nothing is saved, savedUserId is the empty string, so any non-empty id, like a null
        // one, goes through the token request.
        if ((userId != null) && (userId.equals(savedUserId))) {
            String savedToken = prefs.getString("IM_TOKEN", "");
            connectWithToken(userId, savedToken, callback);
        } else {
            ApiClient.request("https://www.app.example/chat/rong/token", null, new TokenRequestCallback(userId, callback));
        }
    }

    static void connectWithToken(final String userId, final String token, RongIMClient.ConnectCallback callback) {
        RongIM.connect(token, new ConnectCallbackWrapper(callback, token, userId));
    }

    public static void fetchUserInfo(String userId) {
        ApiClient.request(String.format("https://www.app.example/user/info/%s", userId), null, new UserInfoCallback());
    }

    public static void saveUserInfo(User user) {
        // The profile is written to the local database first; a DbException is only logged, and
        // the steps below still run.
        DbUtils db = DbUtils.create(ClubApplication.getInstance());
        IMUserInfo imUserInfo = new IMUserInfo(user.getId(), user.getName(), user.getPic());
        try {
            db.saveOrUpdate(imUserInfo);
        } catch (DbException e) {
            Log.e(TAG, "save UserInfo failed" + user.getId(), e);
        }
        // The RongIM user cache is refreshed only once RongContext exists; before that, only the
        // database copy changes.
        if (RongContext.getInstance() != null) {
            UserInfo userInfo = new UserInfo(imUserInfo.getId().toString(), imUserInfo.getUsername(), Uri.parse(imUserInfo.getPortrait()));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    public static void startPrivateChat(Context context, String targetId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetId, title);
    }

    public static void logout() {
        RongIM.getInstance().disconnect();
        RongIM.getInstance().logout();
        ClubApplication.getInstance().getSharedPreferences("FILE_IM", Context.MODE_PRIVATE).edit().remove("IM_USERID").remove("IM_TOKEN").commit();
    }
}
