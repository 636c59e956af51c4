/*
 * Part of a plain stand-in for the photo editor SDK (org.lasque.tusdk), written for this app from its
 * callers: no editor screen; the cutter crops to the asked ratio and the multiple editor hands the
 * picture on unedited.
 */
package org.lasque.tusdk.impl.activity;

import android.app.Activity;

/** A step of the editor, shown over an activity. */
public class TuFragment {

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
