/*
 * Part of the small working replacement of the IM SDK and its cloud (io.rong), written for this app
 * from its callers. Messages are relayed through the app's server replacement and kept on the device.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/** The providers of a conversation's input panel. */
public abstract class InputProvider {

	/** A button of the input panel's extensions, such as the album or the camera. */
	public abstract static class ExtendProvider {

		private final RongContext context;
		private ConversationFragment fragment;

		public ExtendProvider(RongContext context) {
			this.context = context;
		}

		public abstract Drawable obtainPluginDrawable(Context context);

		public abstract CharSequence obtainPluginTitle(Context context);

		public abstract void onPluginClick(View view);

		/** The answer of an activity this provider started. */
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		}

		public RongContext getContext() {
			return context;
		}

		/** The conversation whose panel was used last, or null before any was. */
		public Conversation getCurrentConversation() {
			return fragment == null ? null : fragment.getConversation();
		}

		/** Starts an activity whose answer comes back to onActivityResult. */
		public void startActivityForResult(Intent intent, int requestCode) {
			fragment.startActivityForResult(this, intent, requestCode);
		}

		/** The conversation screen calls this before handing the provider a click. */
		public void setCurrentFragment(ConversationFragment fragment) {
			this.fragment = fragment;
		}
	}
}
