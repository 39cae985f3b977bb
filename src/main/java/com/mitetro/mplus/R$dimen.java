/*
 * Holds one int constant per dimension resource of the app's package. A caller passes a constant
 * to the Android resource system, for example Resources.getDimensionPixelSize, to get the actual
 * size for the current device, so the int itself is a key and never a measurement. Each ID starts
 * with 0x7f08: the package byte 0x7f followed by the type byte 0x08, with the low 16 bits indexing
 * the entry. The 138 fields run from 0x7f080000 to 0x7f080089. There are no methods and no mutable
 * state, so nothing needs to run before the fields are read.
 */
package com.mitetro.mplus;

/**
 * Each static final int is a compile-time constant that Java copies into the classes that read it.
 * A changed ID here therefore reaches those classes only when they are recompiled, and an old
 * copied value would resolve to another dimension or fail the lookup.
 */
public final class R$dimen {
    /**
     * Name order differs from ID order here too: this first field is entry 0x000c while the next
     * is 0x0001. Most fields from 0x0019 onward count up one by one in name order, while entries
     * 0x0000 to 0x0018 are scattered through the list.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f08000c;
    public static final int abc_action_bar_default_height_material = 0x7f080001;
    public static final int abc_action_bar_default_padding_material = 0x7f080002;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080019;
    public static final int abc_action_bar_navigation_padding_start_material = 0x7f08000d;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f08000e;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f08001a;
    public static final int abc_action_bar_progress_bar_size = 0x7f080003;
    public static final int abc_action_bar_stacked_max_height = 0x7f08001b;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f08001c;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08001d;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f08001e;
    public static final int abc_action_button_min_height_material = 0x7f08001f;
    public static final int abc_action_button_min_width_material = 0x7f080020;
    public static final int abc_action_button_min_width_overflow_material = 0x7f080021;
    /**
     * This is the lowest ID, 0x7f080000, with entry index 0. The full value is not zero, so it is
     * never read as the 0 that Android uses for no resource.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f080000;
    public static final int abc_button_inset_horizontal_material = 0x7f080022;
    public static final int abc_button_inset_vertical_material = 0x7f080023;
    public static final int abc_button_padding_horizontal_material = 0x7f080024;
    public static final int abc_button_padding_vertical_material = 0x7f080025;
    public static final int abc_config_prefDialogWidth = 0x7f080006;
    public static final int abc_control_corner_material = 0x7f080026;
    public static final int abc_control_inset_material = 0x7f080027;
    public static final int abc_control_padding_material = 0x7f080028;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f080029;
    public static final int abc_dialog_min_width_major = 0x7f08002a;
    public static final int abc_dialog_min_width_minor = 0x7f08002b;
    public static final int abc_dialog_padding_material = 0x7f08002c;
    public static final int abc_dialog_padding_top_material = 0x7f08002d;
    public static final int abc_disabled_alpha_material_dark = 0x7f08002e;
    public static final int abc_disabled_alpha_material_light = 0x7f08002f;
    public static final int abc_dropdownitem_icon_width = 0x7f080030;
    public static final int abc_dropdownitem_text_padding_left = 0x7f080031;
    public static final int abc_dropdownitem_text_padding_right = 0x7f080032;
    public static final int abc_edit_text_inset_bottom_material = 0x7f080033;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f080034;
    public static final int abc_edit_text_inset_top_material = 0x7f080035;
    public static final int abc_floating_window_z = 0x7f080036;
    public static final int abc_list_item_padding_horizontal_material = 0x7f080037;
    public static final int abc_panel_menu_list_width = 0x7f080038;
    public static final int abc_search_view_preferred_width = 0x7f080039;
    public static final int abc_search_view_text_min_width = 0x7f080007;
    public static final int abc_switch_padding = 0x7f080016;
    public static final int abc_text_size_body_1_material = 0x7f08003a;
    public static final int abc_text_size_body_2_material = 0x7f08003b;
    public static final int abc_text_size_button_material = 0x7f08003c;
    public static final int abc_text_size_caption_material = 0x7f08003d;
    public static final int abc_text_size_display_1_material = 0x7f08003e;
    public static final int abc_text_size_display_2_material = 0x7f08003f;
    public static final int abc_text_size_display_3_material = 0x7f080040;
    public static final int abc_text_size_display_4_material = 0x7f080041;
    public static final int abc_text_size_headline_material = 0x7f080042;
    public static final int abc_text_size_large_material = 0x7f080043;
    public static final int abc_text_size_medium_material = 0x7f080044;
    public static final int abc_text_size_menu_material = 0x7f080045;
    public static final int abc_text_size_small_material = 0x7f080046;
    public static final int abc_text_size_subhead_material = 0x7f080047;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f080004;
    public static final int abc_text_size_title_material = 0x7f080048;
    public static final int abc_text_size_title_material_toolbar = 0x7f080005;
    /**
     * activity_horizontal_margin (0x0018) and activity_vertical_margin (0x0049) are independent
     * entries far apart in the ID space. Looking one up never returns the other's size.
     */
    public static final int activity_horizontal_margin = 0x7f080018;
    public static final int activity_vertical_margin = 0x7f080049;
    /**
     * Worked split: 0x7f08004a is package 0x7f, type 0x08 and entry 0x004a, which is 74 in
     * decimal. The type byte differs from the color class, so the same entry index in both classes
     * still gives two different IDs.
     */
    public static final int appbar_elevation = 0x7f08004a;
    public static final int bottom_ellipsis_height = 0x7f08004b;
    public static final int bottom_text_size = 0x7f08004c;
    public static final int breath_line_width = 0x7f08004d;
    public static final int cardview_compat_inset_shadow = 0x7f08004e;
    public static final int cardview_default_elevation = 0x7f08004f;
    public static final int cardview_default_radius = 0x7f080050;
    public static final int chart_text_value_size = 0x7f080051;
    public static final int cpb_stroke_width = 0x7f080052;
    public static final int default_circle_indicator_radius = 0x7f080053;
    public static final int default_circle_indicator_stroke_width = 0x7f080054;
    public static final int default_line_indicator_gap_width = 0x7f080055;
    public static final int default_line_indicator_line_width = 0x7f080056;
    public static final int default_line_indicator_stroke_width = 0x7f080057;
    public static final int default_padding_bottom = 0x7f080058;
    public static final int default_padding_top = 0x7f080059;
    public static final int default_title_indicator_clip_padding = 0x7f08005a;
    public static final int default_title_indicator_footer_indicator_height = 0x7f08005b;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f08005c;
    public static final int default_title_indicator_footer_line_height = 0x7f08005d;
    public static final int default_title_indicator_footer_padding = 0x7f08005e;
    public static final int default_title_indicator_text_size = 0x7f08005f;
    public static final int default_title_indicator_title_padding = 0x7f080060;
    public static final int default_title_indicator_top_padding = 0x7f080061;
    /**
     * The four dialog_fixed_* entries take consecutive IDs 0x0008 to 0x000b in the scattered low
     * group. They are separate from the abc_dialog_* sizes at 0x0029 to 0x002d, so changing one
     * group does not affect the other.
     */
    public static final int dialog_fixed_height_major = 0x7f080008;
    public static final int dialog_fixed_height_minor = 0x7f080009;
    public static final int dialog_fixed_width_major = 0x7f08000a;
    public static final int dialog_fixed_width_minor = 0x7f08000b;
    public static final int disabled_alpha_material_dark = 0x7f080062;
    public static final int disabled_alpha_material_light = 0x7f080063;
    public static final int fab_border_width = 0x7f080064;
    public static final int fab_content_size = 0x7f080065;
    public static final int fab_elevation = 0x7f080066;
    public static final int fab_size_mini = 0x7f080067;
    public static final int fab_size_normal = 0x7f080068;
    public static final int fab_translation_z_pressed = 0x7f080069;
    public static final int floating_label_text_size = 0x7f08006a;
    public static final int inner_components_spacing = 0x7f08006b;
    public static final int inner_padding_left = 0x7f08006c;
    public static final int inner_padding_right = 0x7f08006d;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08006e;
    public static final int large_text_size = 0x7f08006f;
    public static final int media_controller_bottom_margin = 0x7f080070;
    public static final int media_controller_button_height = 0x7f080071;
    public static final int media_controller_button_width = 0x7f080072;
    public static final int media_controller_seekbar_height = 0x7f080073;
    public static final int media_controller_seekbar_width = 0x7f080074;
    public static final int media_controller_text_size = 0x7f080075;
    public static final int media_controller_top_margin = 0x7f080076;
    public static final int media_controller_view_height = 0x7f080077;
    public static final int medium_text_size = 0x7f080078;
    public static final int micro_text_size = 0x7f080079;
    public static final int navigation_elevation = 0x7f08007a;
    public static final int navigation_icon_padding = 0x7f08007b;
    public static final int navigation_icon_size = 0x7f08007c;
    public static final int navigation_max_width = 0x7f08007d;
    public static final int navigation_padding_bottom = 0x7f08007e;
    /**
     * navigation_padding_top_default is in the scattered low group at 0x0017, while the other
     * navigation_* sizes take 0x007a to 0x007f in name order.
     */
    public static final int navigation_padding_top_default = 0x7f080017;
    public static final int navigation_separator_vertical_padding = 0x7f08007f;
    public static final int notification_large_icon_height = 0x7f080080;
    public static final int notification_large_icon_width = 0x7f080081;
    public static final int notification_subtext_size = 0x7f080082;
    public static final int rt_line_width = 0x7f080083;
    public static final int small_text_size = 0x7f080084;
    /**
     * The snackbar_* sizes are split between the low group (0x000f to 0x0014) and the name-ordered
     * run (0x0085 to 0x0088). A check over an ID range therefore cannot stand in for a check on
     * the name prefix.
     */
    public static final int snackbar_action_inline_max_width = 0x7f08000f;
    public static final int snackbar_background_corner_radius = 0x7f080010;
    public static final int snackbar_elevation = 0x7f080085;
    public static final int snackbar_extra_spacing_horizontal = 0x7f080011;
    public static final int snackbar_max_width = 0x7f080012;
    public static final int snackbar_min_width = 0x7f080013;
    public static final int snackbar_padding_horizontal = 0x7f080086;
    public static final int snackbar_padding_vertical = 0x7f080087;
    public static final int snackbar_padding_vertical_2lines = 0x7f080014;
    public static final int snackbar_text_size = 0x7f080088;
    public static final int tab_max_width = 0x7f080089;
    /**
     * tab_min_width sits low at 0x0015, while tab_max_width above holds the highest ID, 0x0089
     * (137). The 138 fields therefore cover 0x0000 to 0x0089.
     */
    public static final int tab_min_width = 0x7f080015;

    /**
     * Empty public constructor. All members are static, so no instance is ever needed to read a
     * dimension ID.
     */
    public R$dimen() {
    }
}
