/*
 * Screen that lists and changes the user's bound social accounts for three platforms. loadData
 * fetches the bound list into boundAccounts, and refreshBindingViews shows a name or an "unbound"
 * label per row. Tapping an unbound row runs a chain: authorize, then fetch user info, then a
 * server bind request through AuthResultListener, BindAuthListener and BindCallback. Tapping a
 * bound row asks for confirmation, then sends a server unbind request and revokes the local
 * authorization through UnbindClickListener, UnbindCallback and UnbindAuthListener. The helper
 * classes change boundAccounts and call back into the package-visible members.
 */
package com.teltalio.club.setting.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.SocialLoginHelper;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.common.dialog.ConfirmDialog;
import com.teltalio.club.user.entity.UserOAuth;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_oauth)
public class OAuthActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_oauth_bind_wx)
	private TextView wxBindView;
	@ViewInject(R.id.tv_oauth_bind_qq)
	private TextView qqBindView;
	@ViewInject(R.id.tv_oauth_bind_sina)
	private TextView sinaBindView;
	/**
	 * One listener instance serves authorizations for all three platforms.
	 */
	private AuthResultListener authListener = new AuthResultListener();
	/**
	 * Created in onCreate before any click can use it; UnbindCallback also reaches it to revoke
	 * local authorization.
	 */
	SocialLoginHelper socialLoginHelper;
	
	/**
	 * Keyed by oauthWay strings. A key that is present means the platform is bound. The list and
	 * bind callbacks add entries, and the unbind auth listener removes them.
	 */
	Map<String, UserOAuth> boundAccounts = new HashMap<String, UserOAuth>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		socialLoginHelper = new SocialLoginHelper(this);
		setTitle(R.string.title_activity_oauth);
		loadData();
	}

	@Override
	protected void loadData() {
		// Loading is hidden by OAuthListCallback after a reply; a transport failure shows the
		// network error instead.
		showLoading(false, null);
		ApiClient.request("http://www.app.example/user/allbind", null, new OAuthListCallback(this));
	}

	final void refreshBindingViews() {
		// These literal keys must match the oauthWay strings from the server and from getOauthWay,
		// or a bound platform shows as unbound.
		updateBindingView(qqBindView, "OAUTH_WAY_QQ");
		updateBindingView(wxBindView, "OAUTH_WAY_WX");
		updateBindingView(sinaBindView, "OAUTH_WAY_SINA");
	}

	private void updateBindingView(TextView bindingView, String oauthWay) {
		UserOAuth account = boundAccounts.get(oauthWay);
		if (account != null) {
			bindingView.setText(account.getName());
		} else {
			bindingView.setText(R.string.setting_oauth_status_unbinded);
		}
	}
	
	@OnClick({R.id.rl_oauth_bind_qq, R.id.rl_oauth_bind_wx, R.id.rl_oauth_bind_sina})
	public void onClickBind(View v) {
		SHARE_MEDIA platform;
		switch (v.getId()) {
		case R.id.rl_oauth_bind_qq:
			platform = SHARE_MEDIA.QQ;
			break;
		case R.id.rl_oauth_bind_wx:
			platform = SHARE_MEDIA.WEIXIN;
			break;
		case R.id.rl_oauth_bind_sina:
			platform = SHARE_MEDIA.SINA;
			break;
		default:
			return;
		}
		// The choice depends only on the local map, so it reflects the last list, bind or unbind
		// result.
		if (isBound(platform)) {
			//已经绑定，进行解绑
			final ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.setMessage(getString(R.string.setting_oauth_confirm));
			dialog.setYesListener(new UnbindClickListener(this, platform, dialog));
			dialog.show();
		} else {
			//未绑定，进行绑定登陆操作
			socialLoginHelper.authorizeWithListener(platform, authListener );
		}
	}

	private boolean isBound(SHARE_MEDIA platform) {
		String oauthWay = socialLoginHelper.getOauthWay(platform);
		UserOAuth boundAccount = boundAccounts.get(oauthWay);
		if (boundAccount != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Called from BindAuthListener once user info has arrived. The nickname goes both to the
	 * server and to BindCallback, which stores it for display.
	 */
	final void bindAccount(SHARE_MEDIA platform, String socialId, Map<String, String> resultMap) {
		showLoading(false, null);
		String oauthWay = socialLoginHelper.getOauthWay(platform);
		String oauthName = socialLoginHelper.getNickname(platform, resultMap);

		ApiClient.request("http://www.app.example/user/bind",
				ApiClient.newParams()
						.put("oauthWay", oauthWay)
						.put("oauthId", socialId)
						.put("name", oauthName),
				new BindCallback(this, oauthName, oauthWay));
	}
	
	/**
	 * The server unbind runs first; local authorization is revoked only after the server reports
	 * success.
	 */
	final void unbindAccount(SHARE_MEDIA platform) {
		showLoading(false, null);
		String oauthWay = socialLoginHelper.getOauthWay(platform);
		ApiClient.request("http://www.app.example/user/unbind",
				ApiClient.newParams().put("oauthWay", oauthWay),
				new UnbindCallback(this, platform, oauthWay));
	}

	class AuthResultListener implements UMAuthListener {
		/**
		 * Exposes the outer activity so BindAuthListener can reach hideLoading and bindAccount.
		 */
		final OAuthActivity activity = OAuthActivity.this;

		private AuthResultListener() {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			hideLoading();
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> resultMap) {
			hideLoading();
			Log.d(className, platform + "绑定授权完成");

			// The open id is taken from this authorization result and carried into the user-info
			// stage, which has only the profile map.
			final String socialId = socialLoginHelper.getOpenId(platform, resultMap);
			//获取用户信息
			showLoading(true, null);
			socialLoginHelper.fetchUserInfo(platform, new BindAuthListener(this, socialId));
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable error) {
			hideLoading();
		}
	}
}
