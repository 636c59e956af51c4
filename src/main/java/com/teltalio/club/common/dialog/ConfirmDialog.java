/*
 * A centered dialog with no title that shows one message with yes and no buttons. The constructor
 * inflates the layout and looks up the three text views, so setMessage and the listener setters
 * work right after construction. The no button dismisses the dialog until setNoListener replaces
 * that handler, and the yes button does nothing until setYesListener is called.
 */
package com.teltalio.club.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.teltalio.club.R;

/**
 * 通用确认对话框
 */
public class ConfirmDialog extends Dialog {

	protected Context	context;

	private TextView	messageView;
	private TextView	yesView;
	private TextView	noView;

	public ConfirmDialog(Context context) {
		super(context, R.style.DialogNoTitle);
		this.setContentView(R.layout.layout_dialog_confirm);
		this.context = context;

		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		messageView = (TextView) this.findViewById(R.id.tv_confirm_msg);
		yesView = (TextView) this.findViewById(R.id.tv_yes);
		noView = (TextView) this.findViewById(R.id.tv_no);
		noView.setOnClickListener(new DismissClickListener(this));
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setYesListener(View.OnClickListener listener) {
		yesView.setOnClickListener(listener);
	}

	public void setNoListener(View.OnClickListener listener) {
		noView.setOnClickListener(listener);
	}
}
