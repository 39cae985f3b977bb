/*
 * Static checks on strings through regular expressions and the platform email pattern, plus a
 * check that a package with a fixed id is installed.
 */
package com.mitetro.mplus.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Patterns;

public class Validator {

    /**
     * True for a mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        // matches tests the whole string, so a 12-digit number fails.
        return text.matches("1\\d{10}");
    }

    public static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isNumeric(String text) {
        // An empty string fails, since \d+ needs at least one digit.
        return text.matches("\\d+");
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
