package com.jh.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

/**
 * Small helpers for views.
 */
public class ViewUtils {

	/** Shows the hint in a text size of its own (sp), whatever size the typed text has. */
	public static void setEditTextHintFont(EditText editText, CharSequence hint, int textSizeSp) {
		if (hint == null) {
			return;
		}
		SpannableString text = new SpannableString(hint);
		text.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(text);
	}
}
