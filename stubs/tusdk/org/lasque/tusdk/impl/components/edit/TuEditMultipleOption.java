/*
 * Part of a plain stand-in for the photo editor SDK (org.lasque.tusdk), written for this app from its
 * callers: no editor screen; the cutter crops to the asked ratio and the multiple editor hands the
 * picture on unedited.
 */
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.modules.components.edit.TuEditActionType;

/** The multiple editor's options; the stand-in edits nothing, so they change nothing. */
public class TuEditMultipleOption {

	public void disableModule(TuEditActionType type) {
	}

	public void setSaveToAlbum(boolean save) {
	}

	public void setSaveToTemp(boolean save) {
	}

	public void setAutoRemoveTemp(boolean remove) {
	}
}
