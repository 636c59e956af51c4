/*
 * Part of a plain stand-in for the photo editor SDK (org.lasque.tusdk), written for this app from its
 * callers: no editor screen; the cutter crops to the asked ratio and the multiple editor hands the
 * picture on unedited.
 */
package org.lasque.tusdk.modules.components.edit;

/** The editor's modules. */
public enum TuEditActionType {
	TypeCuter, TypeSharpness, TypeAdjust, TypeVignette
}
