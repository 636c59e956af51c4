/*
 * Settings screen for the whole conversation list. Views are injected from annotations, and the
 * mute switch is restored from shared preferences. Each control then gets a listener that acts
 * through the IM client; every listener except the mute switch also closes the screen.
 */
package com.teltalio.club.chat.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.common.activity.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_conversation_setting)
public class ConversationListSettingActivity extends BaseActivity {
    @ViewInject(R.id.switch_conversation_setting_mute)
    private SwitchButton muteSwitch;
    @ViewInject(R.id.tv_conversation_setting_markreaded)
    private TextView markReadView;
    @ViewInject(R.id.tv_conversation_setting_remove_unfollow)
    private TextView removeUnfollowView;
    @ViewInject(R.id.tv_conversation_setting_remove_all)
    private TextView removeAllView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fills the annotated fields before anything uses them; without it they stay null.
        ViewUtils.inject(this);

        super.onCreate(savedInstanceState);

        setTitle(R.string.title_activity_conversation_setting);

        // The state is restored before listeners are bound, so this setChecked does not fire
        // MuteSwitchListener and re-apply quiet hours.
        loadMuteState();

        bindListeners();
    }

    private void loadMuteState() {
        // Same file and key that MuteSwitchListener writes; false when never set.
        SharedPreferences prefs = getSharedPreferences("FILE_COMMON", MODE_PRIVATE);
        boolean mute = prefs.getBoolean("COMMON_MSG_MUTE", false);
        muteSwitch.setChecked(mute);
    }

    private void bindListeners() {
        muteSwitch.setOnCheckedChangeListener(new MuteSwitchListener(this));

        markReadView.setOnClickListener(new ClearUnreadListener(this));

        removeUnfollowView.setOnClickListener(new RemoveUnfollowListener(this));

        removeAllView.setOnClickListener(new RemoveAllListener(this));
    }
}
