/*
 * Part of a plain stand-in for the photo editor SDK (org.lasque.tusdk), written for this app from its
 * callers: no editor screen; the cutter crops to the asked ratio and the multiple editor hands the
 * picture on unedited.
 */
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.edit.TuEditCuterFragment;

/** Shows editor steps over an activity. */
public class TuSdkHelperComponent {

	private final Activity activity;

	public TuSdkHelperComponent(Activity activity) {
		this.activity = activity;
	}

	public Activity activity() {
		return activity;
	}

	/** Runs the step over the activity: the cutter crops and answers its delegate. */
	public void presentModalNavigationActivity(TuFragment fragment, Object enterAnimation, Object exitAnimation,
			boolean wrapNavigation) {
		fragment.setActivity(activity);
		if (fragment instanceof TuEditCuterFragment) {
			((TuEditCuterFragment) fragment).cut();
		}
	}
}
