/*
 * Holds the two menu resource ids, drawer and menu_bt_search, as compile-time constants that
 * differ by one.
 */
package com.mitetro.mplus;

/** 菜单
 */
public final class R$menu {
    public static final int drawer=2131689472;
    public static final int menu_bt_search=2131689473;
    public R$menu(){
    }
}
