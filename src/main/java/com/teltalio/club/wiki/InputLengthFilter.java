package com.teltalio.club.wiki;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a question's or an answer's body within MAX characters; text that fits keeps its spans, so
 * inserted pictures stay.
 */
public class InputLengthFilter implements InputFilter {

	private static final int MAX = 5000;

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int room = MAX - (dest.length() - (dend - dstart));
		if (room >= end - start) {
			return null;
		}
		return room <= 0 ? "" : source.subSequence(start, start + room);
	}
}
