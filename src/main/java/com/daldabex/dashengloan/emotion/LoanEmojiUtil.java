/*
 * Each call returns a new filter with no state of its own, so one instance can be attached to
 * several fields.
 */
package com.daldabex.dashengloan.emotion;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for the loan forms.
 */
public class LoanEmojiUtil {

    /**
     * Keeps only the characters of a telephone number, digits and "-"; everything else typed or
     * pasted (letters, emoji, spaces) is dropped.
     */
    public static InputFilter telNumber() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // sb stays null while every character so far is allowed. At the first rejected one
                // it copies the accepted prefix, and after that only allowed characters are
                // appended. Example: "12a-3" becomes "12-3".
                StringBuilder sb = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    boolean ok = (c >= '0' && c <= '9') || c == '-';
                    if (!ok && sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    } else if (ok && sb != null) {
                        sb.append(c);
                    }
                }
                // null keeps the input as typed.
                return sb == null ? null : sb;
            }
        };
    }
}
