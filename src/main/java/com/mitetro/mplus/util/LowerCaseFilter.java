/*
 * Input filter that lowercases entered text: it returns null to accept the change as is, or a
 * lowercased copy of the inserted range when that range holds any uppercase letter.
 */
package com.mitetro.mplus.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class LowerCaseFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (Character.isUpperCase(source.charAt(i))) {
                char[] v = new char[end - start];
                TextUtils.getChars(source, start, end, v, 0);
                String s = new String(v).toLowerCase();

                // Spans on the source are copied onto the lowercased text so styled input keeps
                // its markup; plain input gets a String back.
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(s);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null,
                            sp, 0);
                    return sp;
                } else {
                    return s;
                }
            }
        }

        return null;
    }
}
