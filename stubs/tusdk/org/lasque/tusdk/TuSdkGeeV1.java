/*
 * Part of a plain stand-in for the photo editor SDK (org.lasque.tusdk), written for this app from its
 * callers: no editor screen; the cutter crops to the asked ratio and the multiple editor hands the
 * picture on unedited.
 */
package org.lasque.tusdk;

import android.app.Activity;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;

/** Makes the editor's components. */
public class TuSdkGeeV1 {

	public static TuEditMultipleComponent editMultipleCommponent(Activity activity,
			TuSdkComponent.TuSdkComponentDelegate delegate) {
		return new TuEditMultipleComponent(activity, delegate);
	}

	public static TuEditMultipleComponent editMultipleCommponent(TuFragment fragment,
			TuSdkComponent.TuSdkComponentDelegate delegate) {
		return new TuEditMultipleComponent(fragment.getActivity(), delegate);
	}
}
