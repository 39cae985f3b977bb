/*
 * Holds one int constant per color resource of the app's package. Each constant is a key that
 * callers pass to the Android resource system to get the actual color for the current
 * configuration. Every ID here starts with 0x7f0d: the byte 0x7f marks the app's own package, the
 * byte 0x0d marks the color type, and the low 16 bits index the entry. The class has no methods
 * and no mutable state. Code reads the fields statically, so nothing has to be set up or called in
 * any order before use.
 */
package com.mitetro.mplus;

/**
 * The class is final and holds only static final int fields set by constant expressions, so each
 * value is a compile-time constant that Java copies into every class that reads it. If an ID here
 * changes, classes built against the old number keep that number until they are recompiled too. A
 * stale number then resolves to a different color or fails the lookup.
 */
public final class R$color {
    /**
     * Fields are listed by name, not by ID, so source order says nothing about numeric order. This
     * first field holds 0x010d, above the 0x0000 to 0x010c run that most of its neighbours share,
     * and moving a line changes no value and no lookup.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0d010d;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0d010e;
    /**
     * This is the lowest ID in the class, entry index 0x0000. The full constant is still
     * 0x7f0d0000 and not zero, so it never collides with 0, which Android uses to mean that no
     * resource is given.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0d0000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0d010f;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0d0110;
    public static final int abc_primary_text_material_dark = 0x7f0d0111;
    public static final int abc_primary_text_material_light = 0x7f0d0112;
    /**
     * This shares the abc_search_url_text prefix with the next three fields but sits in the high
     * block at entry 0x0113 (275), while _normal, _pressed and _selected take 0x0001, 0x0002 and
     * 0x0003. Each is a separate resource, so changing one leaves the others untouched.
     */
    public static final int abc_search_url_text = 0x7f0d0113;
    public static final int abc_search_url_text_normal = 0x7f0d0001;
    public static final int abc_search_url_text_pressed = 0x7f0d0002;
    public static final int abc_search_url_text_selected = 0x7f0d0003;
    public static final int abc_secondary_text_material_dark = 0x7f0d0114;
    public static final int abc_secondary_text_material_light = 0x7f0d0115;
    public static final int accent_material_dark = 0x7f0d0004;
    public static final int accent_material_light = 0x7f0d0005;
    public static final int alice_blue = 0x7f0d0006;
    public static final int antique_white = 0x7f0d0007;
    public static final int aqua = 0x7f0d0008;
    public static final int aquamarine = 0x7f0d0009;
    public static final int azure = 0x7f0d000a;
    public static final int background_floating_material_dark = 0x7f0d000b;
    public static final int background_floating_material_light = 0x7f0d000c;
    public static final int background_material_dark = 0x7f0d000d;
    public static final int background_material_light = 0x7f0d000e;
    public static final int beige = 0x7f0d000f;
    public static final int bg_device_bar = 0x7f0d0010;
    public static final int bg_separator = 0x7f0d0011;
    public static final int bisque = 0x7f0d0012;
    public static final int biz_audio_progress_bg = 0x7f0d0013;
    public static final int biz_audio_progress_first = 0x7f0d0014;
    public static final int biz_audio_progress_second = 0x7f0d0015;
    /**
     * Worked split of an ID: 0x7f0d0016 gives package byte 0x7f, type byte 0x0d and entry 0x0016,
     * which is 22 in decimal. Lookups only understand the whole 32-bit value, so store and compare
     * it as one int, not as its parts.
     */
    public static final int black = 0x7f0d0016;
    public static final int black_a10_color = 0x7f0d0017;
    public static final int blanched_almond = 0x7f0d0018;
    public static final int blue = 0x7f0d0019;
    public static final int blue_light = 0x7f0d001a;
    public static final int blue_violet = 0x7f0d001b;
    public static final int bright_foreground_disabled_material_dark = 0x7f0d001c;
    public static final int bright_foreground_disabled_material_light = 0x7f0d001d;
    public static final int bright_foreground_inverse_material_dark = 0x7f0d001e;
    public static final int bright_foreground_inverse_material_light = 0x7f0d001f;
    public static final int bright_foreground_material_dark = 0x7f0d0020;
    public static final int bright_foreground_material_light = 0x7f0d0021;
    public static final int brown = 0x7f0d0022;
    public static final int btn_wifi_connect_n = 0x7f0d0023;
    public static final int btn_wifi_connect_p = 0x7f0d0024;
    public static final int burly_wood = 0x7f0d0025;
    public static final int button_material_dark = 0x7f0d0026;
    public static final int button_material_light = 0x7f0d0027;
    public static final int cadet_blue = 0x7f0d0028;
    public static final int card_text_color = 0x7f0d0029;
    public static final int cardview_dark_background = 0x7f0d002a;
    public static final int cardview_light_background = 0x7f0d002b;
    public static final int cardview_shadow_end_color = 0x7f0d002c;
    public static final int cardview_shadow_start_color = 0x7f0d002d;
    public static final int chartreuse = 0x7f0d002e;
    public static final int chocolate = 0x7f0d002f;
    public static final int coral = 0x7f0d0030;
    public static final int corn_silk = 0x7f0d0031;
    public static final int cornflower_blue = 0x7f0d0032;
    public static final int count_color = 0x7f0d0033;
    public static final int cpb_blue = 0x7f0d0034;
    public static final int cpb_blue_dark = 0x7f0d0035;
    /**
     * The three cpb_*_state_selector IDs take entries 0x0116 to 0x0118 in the high block, apart
     * from the plain cpb_ colors at 0x0034 to 0x003b. Code that assumes a name prefix maps to one
     * contiguous ID range would miss them.
     */
    public static final int cpb_complete_state_selector = 0x7f0d0116;
    public static final int cpb_error_state_selector = 0x7f0d0117;
    public static final int cpb_green = 0x7f0d0036;
    public static final int cpb_green_dark = 0x7f0d0037;
    public static final int cpb_grey = 0x7f0d0038;
    public static final int cpb_idle_state_selector = 0x7f0d0118;
    public static final int cpb_red = 0x7f0d0039;
    public static final int cpb_red_dark = 0x7f0d003a;
    public static final int cpb_white = 0x7f0d003b;
    public static final int crimson = 0x7f0d003c;
    public static final int cyan = 0x7f0d003d;
    public static final int dark_blue = 0x7f0d003e;
    public static final int dark_cyan = 0x7f0d003f;
    public static final int dark_goldenrod = 0x7f0d0040;
    public static final int dark_gray = 0x7f0d0041;
    public static final int dark_green = 0x7f0d0042;
    public static final int dark_khaki = 0x7f0d0043;
    public static final int dark_magenta = 0x7f0d0044;
    public static final int dark_olive_green = 0x7f0d0045;
    public static final int dark_orange = 0x7f0d0046;
    public static final int dark_orchid = 0x7f0d0047;
    public static final int dark_red = 0x7f0d0048;
    public static final int dark_salmon = 0x7f0d0049;
    public static final int dark_sea_green = 0x7f0d004a;
    public static final int dark_slate_blue = 0x7f0d004b;
    public static final int dark_slate_gray = 0x7f0d004c;
    public static final int dark_turquoise = 0x7f0d004d;
    public static final int dark_violet = 0x7f0d004e;
    public static final int deep_pink = 0x7f0d004f;
    public static final int deep_sky_blue = 0x7f0d0050;
    /**
     * The four *_sleep names land on entries 0x0051, 0x0066, 0x0092 and 0x0104 only because of
     * where they fall alphabetically. Their IDs carry no order that could be used to step from one
     * to the next.
     */
    public static final int deep_sleep = 0x7f0d0051;
    public static final int default_bg = 0x7f0d0052;
    public static final int default_circle_indicator_fill_color = 0x7f0d0053;
    public static final int default_circle_indicator_page_color = 0x7f0d0054;
    public static final int default_circle_indicator_stroke_color = 0x7f0d0055;
    public static final int default_line_indicator_selected_color = 0x7f0d0056;
    public static final int default_line_indicator_unselected_color = 0x7f0d0057;
    public static final int default_title_indicator_footer_color = 0x7f0d0058;
    public static final int default_title_indicator_selected_color = 0x7f0d0059;
    public static final int default_title_indicator_text_color = 0x7f0d005a;
    public static final int default_underline_indicator_selected_color = 0x7f0d005b;
    public static final int dialog_selector_text = 0x7f0d005c;
    public static final int dialog_text_color = 0x7f0d005d;
    public static final int dim_foreground_disabled_material_dark = 0x7f0d005e;
    public static final int dim_foreground_disabled_material_light = 0x7f0d005f;
    public static final int dim_foreground_material_dark = 0x7f0d0060;
    public static final int dim_foreground_material_light = 0x7f0d0061;
    public static final int dim_gray = 0x7f0d0062;
    public static final int divider_color = 0x7f0d0063;
    public static final int dodger_blue = 0x7f0d0064;
    public static final int error_color = 0x7f0d0065;
    public static final int eye_move_sleep = 0x7f0d0066;
    public static final int fab_stroke_end_inner_color = 0x7f0d0067;
    public static final int fab_stroke_end_outer_color = 0x7f0d0068;
    public static final int fab_stroke_top_inner_color = 0x7f0d0069;
    public static final int fab_stroke_top_outer_color = 0x7f0d006a;
    public static final int firebrick = 0x7f0d006b;
    public static final int floral_white = 0x7f0d006c;
    public static final int forest_green = 0x7f0d006d;
    public static final int fuchsia = 0x7f0d006e;
    public static final int gainsboro = 0x7f0d006f;
    public static final int ghost_white = 0x7f0d0070;
    public static final int gold = 0x7f0d0071;
    public static final int goldenrod = 0x7f0d0072;
    /**
     * gray here (0x0073) and grey below (0x0077) are separate entries with their own IDs.
     * Resolving or editing one has no effect on the other, and dark_gray, light_gray and text_grey
     * are distinct entries again.
     */
    public static final int gray = 0x7f0d0073;
    public static final int gray_alpha_01 = 0x7f0d0074;
    public static final int green = 0x7f0d0075;
    public static final int green_yellow = 0x7f0d0076;
    public static final int grey = 0x7f0d0077;
    /**
     * Most *_material entries come in _dark and _light pairs with adjacent IDs, here 0x0078 and
     * 0x0079, because the light name sorts right after the dark one. The pairing exists by name
     * only, and nothing in this class switches between the two.
     */
    public static final int highlighted_text_material_dark = 0x7f0d0078;
    public static final int highlighted_text_material_light = 0x7f0d0079;
    public static final int hint_foreground_material_dark = 0x7f0d007a;
    public static final int hint_foreground_material_light = 0x7f0d007b;
    public static final int holo_purple2 = 0x7f0d007c;
    public static final int honeydew = 0x7f0d007d;
    public static final int hot_pink = 0x7f0d007e;
    public static final int indian_red = 0x7f0d007f;
    public static final int indigo = 0x7f0d0080;
    public static final int ivory = 0x7f0d0081;
    public static final int khaki = 0x7f0d0082;
    public static final int lavender = 0x7f0d0083;
    public static final int lavender_blush = 0x7f0d0084;
    public static final int lawn_green = 0x7f0d0085;
    public static final int lemon_chiffon = 0x7f0d0086;
    public static final int light_blue = 0x7f0d0087;
    public static final int light_coral = 0x7f0d0088;
    public static final int light_cyan = 0x7f0d0089;
    public static final int light_goldenrod_yellow = 0x7f0d008a;
    public static final int light_gray = 0x7f0d008b;
    public static final int light_green = 0x7f0d008c;
    public static final int light_pink = 0x7f0d008d;
    public static final int light_salmon = 0x7f0d008e;
    public static final int light_sea_green = 0x7f0d008f;
    public static final int light_sky_blue = 0x7f0d0090;
    public static final int light_slate_gray = 0x7f0d0091;
    public static final int light_sleep = 0x7f0d0092;
    public static final int light_steel_blue = 0x7f0d0093;
    public static final int light_yellow = 0x7f0d0094;
    public static final int lime = 0x7f0d0095;
    public static final int lime_green = 0x7f0d0096;
    public static final int linen = 0x7f0d0097;
    public static final int link_text_material_dark = 0x7f0d0098;
    public static final int link_text_material_light = 0x7f0d0099;
    public static final int login_mplus_btn = 0x7f0d009a;
    public static final int login_text_hint = 0x7f0d009b;
    public static final int logout_bg = 0x7f0d009c;
    public static final int magenta = 0x7f0d009d;
    public static final int maroon = 0x7f0d009e;
    public static final int material_blue_grey_800 = 0x7f0d009f;
    public static final int material_blue_grey_900 = 0x7f0d00a0;
    public static final int material_blue_grey_950 = 0x7f0d00a1;
    public static final int material_deep_teal_200 = 0x7f0d00a2;
    public static final int material_deep_teal_500 = 0x7f0d00a3;
    public static final int medium_aquamarine = 0x7f0d00a4;
    public static final int medium_blue = 0x7f0d00a5;
    public static final int medium_orchid = 0x7f0d00a6;
    public static final int medium_purple = 0x7f0d00a7;
    public static final int medium_sea_green = 0x7f0d00a8;
    public static final int medium_slate_blue = 0x7f0d00a9;
    public static final int medium_spring_green = 0x7f0d00aa;
    public static final int medium_turquoise = 0x7f0d00ab;
    public static final int mediumvioletred = 0x7f0d00ac;
    public static final int midnight_blue = 0x7f0d00ad;
    public static final int mint_cream = 0x7f0d00ae;
    public static final int misty_rose = 0x7f0d00af;
    public static final int moccasin = 0x7f0d00b0;
    public static final int navajo_white = 0x7f0d00b1;
    public static final int navy = 0x7f0d00b2;
    public static final int normal_color = 0x7f0d00b3;
    public static final int old_lace = 0x7f0d00b4;
    public static final int olive = 0x7f0d00b5;
    public static final int olive_drab = 0x7f0d00b6;
    public static final int orange = 0x7f0d00b7;
    public static final int orange_red = 0x7f0d00b8;
    public static final int orchid = 0x7f0d00b9;
    public static final int pale_goldenrod = 0x7f0d00ba;
    public static final int pale_green = 0x7f0d00bb;
    public static final int pale_turquoise = 0x7f0d00bc;
    public static final int palevioletred = 0x7f0d00bd;
    public static final int papaya_whip = 0x7f0d00be;
    public static final int pb_connect_bt = 0x7f0d00bf;
    public static final int peach_puff = 0x7f0d00c0;
    public static final int peru = 0x7f0d00c1;
    public static final int pink = 0x7f0d00c2;
    public static final int plum = 0x7f0d00c3;
    public static final int powder_blue = 0x7f0d00c4;
    public static final int primary = 0x7f0d00c5;
    public static final int primary_dark_material_dark = 0x7f0d00c6;
    public static final int primary_dark_material_light = 0x7f0d00c7;
    public static final int primary_material_dark = 0x7f0d00c8;
    public static final int primary_material_light = 0x7f0d00c9;
    public static final int primary_pressed = 0x7f0d00ca;
    public static final int primary_text_default_material_dark = 0x7f0d00cb;
    public static final int primary_text_default_material_light = 0x7f0d00cc;
    public static final int primary_text_disabled_material_dark = 0x7f0d00cd;
    public static final int primary_text_disabled_material_light = 0x7f0d00ce;
    public static final int purple = 0x7f0d00cf;
    public static final int red = 0x7f0d00d0;
    public static final int ripple = 0x7f0d00d1;
    public static final int ripple_material_dark = 0x7f0d00d2;
    public static final int ripple_material_light = 0x7f0d00d3;
    public static final int rosy_brown = 0x7f0d00d4;
    public static final int royal_blue = 0x7f0d00d5;
    public static final int saddle_brown = 0x7f0d00d6;
    public static final int salmon = 0x7f0d00d7;
    public static final int sandy_brown = 0x7f0d00d8;
    public static final int score_color = 0x7f0d00d9;
    public static final int scrim = 0x7f0d00da;
    public static final int sea_green = 0x7f0d00db;
    public static final int seashell = 0x7f0d00dc;
    public static final int secondary_text_default_material_dark = 0x7f0d00dd;
    public static final int secondary_text_default_material_light = 0x7f0d00de;
    public static final int secondary_text_disabled_material_dark = 0x7f0d00df;
    public static final int secondary_text_disabled_material_light = 0x7f0d00e0;
    public static final int select_color = 0x7f0d00e1;
    public static final int shadow_end_color = 0x7f0d00e2;
    public static final int shadow_mid_color = 0x7f0d00e3;
    public static final int shadow_start_color = 0x7f0d00e4;
    public static final int sienna = 0x7f0d00e5;
    public static final int silver = 0x7f0d00e6;
    public static final int sky_blue = 0x7f0d00e7;
    public static final int slate_blue = 0x7f0d00e8;
    public static final int slate_gray = 0x7f0d00e9;
    public static final int snackbar_background_color = 0x7f0d00ea;
    public static final int snow = 0x7f0d00eb;
    public static final int spring_green = 0x7f0d00ec;
    public static final int steel_blue = 0x7f0d00ed;
    public static final int switch_thumb_disabled_material_dark = 0x7f0d00ee;
    public static final int switch_thumb_disabled_material_light = 0x7f0d00ef;
    /**
     * Like switch_thumb_material_light below, this ID lies in the high block (0x0119 and 0x011a),
     * even though the disabled and normal switch_thumb entries around it use 0x00ee to 0x00f1.
     */
    public static final int switch_thumb_material_dark = 0x7f0d0119;
    public static final int switch_thumb_material_light = 0x7f0d011a;
    public static final int switch_thumb_normal_material_dark = 0x7f0d00f0;
    public static final int switch_thumb_normal_material_light = 0x7f0d00f1;
    public static final int switcher_item_text_selector = 0x7f0d011b;
    public static final int tan = 0x7f0d00f2;
    public static final int tb_munion_item_force = 0x7f0d00f3;
    public static final int teal = 0x7f0d00f4;
    public static final int text_grey = 0x7f0d00f5;
    public static final int thistle = 0x7f0d00f6;
    public static final int title_color = 0x7f0d00f7;
    public static final int tomato = 0x7f0d00f8;
    /**
     * The int is a lookup key, not an ARGB color. It must be resolved first, for example through
     * Resources.getColor or ContextCompat.getColor, before it goes to a method that expects a
     * color. Otherwise the key's own bits are drawn as if they were a color.
     */
    public static final int transparent = 0x7f0d00f9;
    public static final int turquoise = 0x7f0d00fa;
    public static final int violet = 0x7f0d00fb;
    public static final int vpi__background_holo_dark = 0x7f0d00fc;
    public static final int vpi__background_holo_light = 0x7f0d00fd;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0d00fe;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0d00ff;
    public static final int vpi__bright_foreground_holo_dark = 0x7f0d0100;
    public static final int vpi__bright_foreground_holo_light = 0x7f0d0101;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0d0102;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0d0103;
    /**
     * vpi__dark_theme and vpi__light_theme hold the two highest IDs, 0x011c (284) and 0x011d
     * (285). In all, 286 constants are spread from 0x0000 to 0x011d.
     */
    public static final int vpi__dark_theme = 0x7f0d011c;
    public static final int vpi__light_theme = 0x7f0d011d;
    public static final int wake_sleep = 0x7f0d0104;
    public static final int wheat = 0x7f0d0105;
    public static final int white = 0x7f0d0106;
    public static final int white_alpha_01 = 0x7f0d0107;
    public static final int white_alpha_02 = 0x7f0d0108;
    public static final int white_alpha_65 = 0x7f0d0109;
    public static final int white_smoke = 0x7f0d010a;
    public static final int wifi_connected = 0x7f0d010b;
    /**
     * yellow ends the low run at 0x010c (268), so that run spans the 269 slots 0x0000 through
     * 0x010c. The 17 high-block fields fill 0x010d through 0x011d.
     */
    public static final int yellow = 0x7f0d010c;

    /**
     * Public no-argument constructor with an empty body. Every member is static, so an instance
     * carries no state, and callers read the fields through the class name instead.
     */
    public R$color() {
    }
}
