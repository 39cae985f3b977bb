/*
 * Holds integer resource ids as compile-time constants, one per named integer value, for code to
 * pass to resource lookups. Only the static fields carry data, and the public constructor sets no
 * state.
 */
package com.mitetro.mplus;

/** 整数映射
 */
public final class R$integer {
    /**
     * Ids do not follow declaration order: the two lowest, 2131427328 and 2131427329, go to
     * abc_max_action_buttons and snackbar_text_max_lines on the next lines, and this field gets
     * 2131427330.
     */
    public static final int abc_config_activityDefaultDur=2131427330;
    public static final int abc_config_activityShortDur=2131427331;
    public static final int abc_max_action_buttons=2131427328;
    public static final int snackbar_text_max_lines=2131427329;
    public static final int cancel_button_image_alpha=2131427332;
    public static final int default_circle_indicator_orientation=2131427333;
    public static final int default_title_indicator_footer_indicator_style=2131427334;
    public static final int default_title_indicator_line_position=2131427335;
    public static final int default_underline_indicator_fade_delay=2131427336;
    public static final int default_underline_indicator_fade_length=2131427337;
    public static final int status_bar_notification_info_maxnum=2131427338;
    public R$integer(){
    }
}
