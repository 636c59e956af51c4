/*
 * A full-width dialog anchored to the bottom of the screen that lists text rows above a cancel
 * button. setItems inflates one row per string, tags it with its index and routes its clicks to
 * this class's onClick, as cancel clicks also are, and onClick tells them apart by view id. An
 * item tap is passed on as an index to the DialogInterface listener; cancel goes to the listener
 * from setCancelListener, or dismisses the dialog if none is set.
 */
package com.teltalio.club.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalio.club.R;

/**
 * 
 * 列表对话框
 */
public class ListDialog extends Dialog implements View.OnClickListener {

	protected Context						context;

	private TextView						cancelButton;
	private LinearLayout					itemsContainer;
	private View.OnClickListener			cancelListener;
	private DialogInterface.OnClickListener	itemClickListener;

	public ListDialog(Context context) {
		super(context, R.style.DialogNoTitle);
		this.setContentView(R.layout.layout_dialog_common);
		this.context = context;

		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		itemsContainer = (LinearLayout) this.findViewById(R.id.ll_dialog_items_container);
		cancelButton = (TextView) this.findViewById(R.id.tv_dialog_cancel);
		cancelButton.setOnClickListener(this);
	}

	public void setItems(String[] items, DialogInterface.OnClickListener listener) {
		itemClickListener = listener;
		for (int i = 0; i < items.length; i++) {
			TextView tv = (TextView) View.inflate(context, R.layout.layout_item_dialog, null);
			tv.setText(items[i]);
			tv.setTag(i);
			tv.setOnClickListener(this);
			itemsContainer.addView(tv);

			// A one-pixel divider goes between rows but not after the last, e.g. three items give
			// three rows and two dividers.
			if (i != items.length - 1) {
				View v = View.inflate(context, R.layout.divider_horizion_full, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
				itemsContainer.addView(v, params);
			}
		}
	}

	public void setCancelListener(View.OnClickListener listener) {
		this.cancelListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_dialog_cancel) {
			if (cancelListener != null) {
				cancelListener.onClick(v);
			} else {
				this.dismiss();
			}
		} else {
			// The tag holds the row's index in the array given to setItems.
			int position = (Integer) v.getTag();
			itemClickListener.onClick(this, position);
		}
	}
}
