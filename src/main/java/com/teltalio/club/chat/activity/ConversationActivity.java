/*
 * Opens one IM conversation from a deep-link intent. The intent's data URI supplies targetId and
 * the conversation type, and the title comes from a locally stored user record. A Rong
 * conversation fragment is added with a URI rebuilt from these values. The title bar's right icon
 * opens the per-contact settings screen, which gets targetId from this activity.
 */
package com.teltalio.club.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.teltalio.club.R;
import com.teltalio.club.chat.entity.IMUserInfo;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.common.activity.BaseActivity;
import com.lidroid.xutils.DbUtils;
import com.umeng.socialize.utils.Log;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends BaseActivity {
    private Conversation.ConversationType conversationType;
    /**
     * Package-visible so OpenChatSettingListener can pass it on.
     */
    String targetId;
    private String targetIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation);

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        targetId = intent.getData().getQueryParameter("targetId");
        targetIds = intent.getData().getQueryParameter("targetIds");
        // The last path segment names the type, e.g. a URI ending in /private becomes "PRIVATE"
        // and then ConversationType.PRIVATE. Locale.ENGLISH keeps upper-casing independent of the
        // device locale. An unknown segment makes valueOf throw IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.ENGLISH));

        // Must run after targetId is read, since the user record is looked up by it.
        loadUserInfo();
        openConversation(conversationType, targetId);
    }

    private void loadUserInfo() {
        DbUtils db = DbUtils.create(ClubApplication.getInstance());
        try {
            // A lookup failure is only logged. The title then stays as set, and the settings icon
            // is still installed.
            IMUserInfo user = db.findById(IMUserInfo.class, targetId);
            if (user != null)
                setTitle(user.getUsername());
        } catch (Exception e) {
            Log.d(className, "get userinfo" + targetId, e);
        }
        titleBar.setRightIconResource(R.drawable.msg_more);
        titleBar.setRightIconClickListener(new OpenChatSettingListener(this));
    }

    private void openConversation(Conversation.ConversationType type, String targetId) {
        ConversationFragment fragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
            .appendPath(type.getName().toLowerCase(Locale.ENGLISH)).appendQueryParameter("targetId", targetId).build();
        fragment.setUri(uri);

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.fl_rong_container, fragment).commit();
    }

}
