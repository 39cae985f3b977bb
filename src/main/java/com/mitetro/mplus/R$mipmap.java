/*
 * Holds four mipmap image ids, rising by one from 2130903040 in name order, for icon lookups.
 */
package com.mitetro.mplus;

/** mipmap
 */
public final class R$mipmap {
    public static final int icon_instruction=2130903040;
    public static final int icon_link=2130903041;
    public static final int icon_record=2130903042;
    public static final int icon_trend=2130903043;
    public R$mipmap(){
    }
}
