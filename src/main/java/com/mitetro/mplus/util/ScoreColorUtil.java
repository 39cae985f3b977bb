/*
 * Maps a score to an opaque ARGB color in four bands: 80 and up, 55–79, 30–54, and below 30
 * including negatives; 55 yields the second color.
 */
package com.mitetro.mplus.util;

public class ScoreColorUtil {
    public static int scoreColor(int score) {
        if (score >= 80) {
            //#5BBE12
            return 0xFF5BBE12;
        } else if (score >= 55) {
            //#BFE81A
            return 0xFFBFE81A;
        } else if (score >= 30) {
            //#BEBC12
            return 0xFFBEBC12;
        } else {
            //#BE9412
            return 0xFFBE9412;
        }
    }
}
