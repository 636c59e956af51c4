/*
 * Settings for one contact, identified by the "targetId" extra set by OpenChatSettingListener. The
 * blacklist switch is filled asynchronously through BlacklistCallback. Listeners report the
 * contact, toggle the blacklist or clear the messages, and they read blacklistSwitch and targetId
 * directly, hence package visibility.
 */
package com.teltalio.club.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.common.activity.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import io.rong.imkit.RongIM;

@ContentView(R.layout.activity_chat_setting)
public class ConversationSettingActivity extends BaseActivity {
    @ViewInject(R.id.tv_chat_setting_report)
    private TextView reportView;

    @ViewInject(R.id.tv_chat_setting_delete)
    private TextView deleteView;

    @ViewInject(R.id.switch_chat_setting_blacklist)
    SwitchButton blacklistSwitch;

    String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);

        super.onCreate(savedInstanceState);

        // Must be read before loadBlacklistStatus, which queries by it.
        targetId = getIntent().getStringExtra("targetId");

        setTitle(R.string.title_activity_chat_setting);

        loadBlacklistStatus();

        bindListeners();
    }

    private void loadBlacklistStatus() {
        // Asynchronous: the switch keeps its layout default until BlacklistCallback.onSuccess
        // runs, and keeps it on error.
        RongIM.getInstance().getRongIMClient().getBlacklistStatus(targetId,
            new BlacklistCallback(this));
    }

    private void bindListeners() {
        // toggle blacklist switchbutton
        blacklistSwitch.setOnCheckedChangeListener(
            new BlacklistSwitchListener(this));

        // report this contact
        reportView.setOnClickListener(new ReportClickListener(this));

        // clear the messages of this conversation
        deleteView.setOnClickListener(new ClearMessagesListener(this));
    }
}
