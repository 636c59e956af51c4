/*
 * Part of a plain stand-in for the photo editor SDK (org.lasque.tusdk), written for this app from its
 * callers: no editor screen; the cutter crops to the asked ratio and the multiple editor hands the
 * picture on unedited.
 */
package org.lasque.tusdk.impl.components.edit;

/** The cutter's options: ratio type 2 crops to a square, any other keeps the whole picture. */
public class TuEditCuterOption {

	private int ratioType;

	public void setRatioType(int ratioType) {
		this.ratioType = ratioType;
	}

	public void setEnableMirror(boolean enable) {
	}

	public void setEnableTrun(boolean enable) {
	}

	public void setShowResultPreview(boolean show) {
	}

	public void setSaveToAlbum(boolean save) {
	}

	public void setSaveToTemp(boolean save) {
	}

	public void setAutoRemoveTemp(boolean remove) {
	}

	public TuEditCuterFragment fragment() {
		return new TuEditCuterFragment(ratioType == 2);
	}
}
