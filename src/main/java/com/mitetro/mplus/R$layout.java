/*
 * Maps each layout name to an int id that callers pass to view inflation in place of a file name;
 * the class holds nothing but these static final constants and an empty constructor. Each field is
 * a compile-time constant, so Java copies its value into every class that reads it when that class
 * is compiled, and a changed value here only reaches callers after they are recompiled. Values
 * rise by one per line, in the same alphabetical order as the names, from 2130968576 to
 * 2130968724.
 */
package com.mitetro.mplus;

/** 布局
 */
public final class R$layout {
    /**
     * Lowest layout id. Each later field equals this value plus its distance in lines from here,
     * so abc_action_bar_up_container on the next line is 2130968576 + 1 = 2130968577.
     */
    public static final int abc_action_bar_title_item=2130968576;
    public static final int abc_action_bar_up_container=2130968577;
    public static final int abc_action_bar_view_list_nav_layout=2130968578;
    public static final int abc_action_menu_item_layout=2130968579;
    public static final int abc_action_menu_layout=2130968580;
    public static final int abc_action_mode_bar=2130968581;
    public static final int abc_action_mode_close_item_material=2130968582;
    public static final int abc_activity_chooser_view=2130968583;
    public static final int abc_activity_chooser_view_list_item=2130968584;
    public static final int abc_alert_dialog_material=2130968585;
    public static final int abc_dialog_title_material=2130968586;
    public static final int abc_expanded_menu_layout=2130968587;
    public static final int abc_list_menu_item_checkbox=2130968588;
    public static final int abc_list_menu_item_icon=2130968589;
    public static final int abc_list_menu_item_layout=2130968590;
    public static final int abc_list_menu_item_radio=2130968591;
    public static final int abc_popup_menu_item_layout=2130968592;
    public static final int abc_screen_content_include=2130968593;
    public static final int abc_screen_simple=2130968594;
    public static final int abc_screen_simple_overlay_action_mode=2130968595;
    public static final int abc_screen_toolbar=2130968596;
    public static final int abc_search_dropdown_item_icons_2line=2130968597;
    public static final int abc_search_view=2130968598;
    public static final int abc_select_dialog_material=2130968599;
    public static final int abc_simple_dropdown_hint=2130968600;
    /**
     * First of the activity_ names, 25 lines after the first field, so its id is 2130968576 + 25 =
     * 2130968601. Callers should read the field rather than copy the literal, because the literal
     * only holds for this one position in the run.
     */
    public static final int activity_about=2130968601;
    public static final int activity_account_bind=2130968602;
    public static final int activity_alarm=2130968603;
    public static final int activity_alarm_edit=2130968604;
    public static final int activity_auto_login=2130968605;
    public static final int activity_bind_phone=2130968606;
    public static final int activity_bind_we_chat=2130968607;
    public static final int activity_breath_detail=2130968608;
    public static final int activity_bt_search=2130968609;
    public static final int activity_device=2130968610;
    public static final int activity_device_otaupdate=2130968611;
    public static final int activity_feedback=2130968612;
    public static final int activity_help_detail=2130968613;
    public static final int activity_intro=2130968614;
    public static final int activity_license=2130968615;
    public static final int activity_login=2130968616;
    public static final int activity_main=2130968617;
    public static final int activity_realtime=2130968618;
    public static final int activity_register=2130968619;
    public static final int activity_reset=2130968620;
    public static final int activity_sleep_detail=2130968621;
    public static final int activity_sleep_record=2130968622;
    public static final int activity_sleep_trend=2130968623;
    /**
     * activity_sleep_trend and activity_sleep_trend_new are separate layouts with neighbouring
     * ids, 2130968623 and 2130968624. Picking the wrong field inflates the other layout without
     * any error.
     */
    public static final int activity_sleep_trend_new=2130968624;
    public static final int activity_sm=2130968625;
    public static final int activity_splash=2130968626;
    public static final int activity_user_birthday_modify=2130968627;
    public static final int activity_user_height_modify=2130968628;
    public static final int activity_user_info=2130968629;
    public static final int activity_user_info_collect=2130968630;
    public static final int activity_user_info_edit=2130968631;
    public static final int activity_user_info_first_collect=2130968632;
    public static final int activity_user_name_modify=2130968633;
    public static final int activity_user_sex_modify=2130968634;
    public static final int activity_user_sleep_time_modify=2130968635;
    public static final int activity_user_weight_modify=2130968636;
    public static final int activity_video_teach=2130968637;
    public static final int activity_wifi=2130968638;
    public static final int adapter_alarm_ring=2130968639;
    public static final int biz_video_media_controller=2130968640;
    public static final int design_navigation_item=2130968641;
    public static final int design_navigation_item_header=2130968642;
    public static final int design_navigation_item_separator=2130968643;
    public static final int design_navigation_item_subheader=2130968644;
    public static final int design_navigation_menu=2130968645;
    /**
     * The dialog_ names take eight consecutive ids, 2130968646 to 2130968653. They keep the same
     * one-per-line step as the rest of the class.
     */
    public static final int dialog_birthday=2130968646;
    public static final int dialog_bt_connect=2130968647;
    public static final int dialog_pair_other_bt=2130968648;
    public static final int dialog_reset_pwd=2130968649;
    public static final int dialog_suggest=2130968650;
    public static final int dialog_take_picture=2130968651;
    public static final int dialog_weight=2130968652;
    public static final int dialog_wifi_connect=2130968653;
    public static final int drawer_header=2130968654;
    public static final int elv_child_help=2130968655;
    public static final int elv_group_help=2130968656;
    public static final int entry=2130968657;
    /**
     * The fragment_ group starts here at 2130968658 and runs to fragment_week at 2130968678.
     * Within it, the collect_intro entries keep name order, so fragment_user_age_collect_intro
     * (2130968671) precedes fragment_user_height_collect_intro (2130968672).
     */
    public static final int fragment_adertisement=2130968658;
    public static final int fragment_base_info=2130968659;
    public static final int fragment_breath=2130968660;
    public static final int fragment_detail_info=2130968661;
    public static final int fragment_dialog_battery_disconnect=2130968662;
    public static final int fragment_dialog_bt_connect_failed=2130968663;
    public static final int fragment_dialog_wifi_disconnect=2130968664;
    public static final int fragment_login=2130968665;
    public static final int fragment_month=2130968666;
    public static final int fragment_register=2130968667;
    public static final int fragment_ringlist=2130968668;
    public static final int fragment_sleep=2130968669;
    public static final int fragment_suggest=2130968670;
    public static final int fragment_user_age_collect_intro=2130968671;
    public static final int fragment_user_height_collect_intro=2130968672;
    public static final int fragment_user_info_collect_intro=2130968673;
    public static final int fragment_user_name_collect_intro=2130968674;
    public static final int fragment_user_sex_collect_intro=2130968675;
    public static final int fragment_user_weight_collect_intro=2130968676;
    public static final int fragment_video_teach=2130968677;
    public static final int fragment_week=2130968678;
    public static final int item_lv_main=2130968679;
    public static final int layout_bt_connecting=2130968680;
    public static final int layout_device_update=2130968681;
    public static final int layout_round_corner_progress_bar=2130968682;
    public static final int layout_snackbar=2130968683;
    public static final int layout_snackbar_include=2130968684;
    public static final int layout_tab_icon=2130968685;
    public static final int layout_tab_text=2130968686;
    /**
     * list_day_history and list_day_history_new differ only by a suffix and get separate ids,
     * 2130968687 and 2130968688, so callers must name the exact field.
     */
    public static final int list_day_history=2130968687;
    public static final int list_day_history_new=2130968688;
    public static final int listitem_alarm=2130968689;
    public static final int listitem_device=2130968690;
    public static final int listitem_suggest=2130968691;
    public static final int listitem_wifi=2130968692;
    public static final int listview_breath_event=2130968693;
    public static final int menu_sliding=2130968694;
    /**
     * The notification_ entries form a run of eight ids, 2130968695 to 2130968702, in name order.
     */
    public static final int notification_media_action=2130968695;
    public static final int notification_media_cancel_action=2130968696;
    public static final int notification_template_big_media=2130968697;
    public static final int notification_template_big_media_narrow=2130968698;
    public static final int notification_template_lines=2130968699;
    public static final int notification_template_media=2130968700;
    public static final int notification_template_part_chronometer=2130968701;
    public static final int notification_template_part_time=2130968702;
    public static final int popup_menu=2130968703;
    public static final int popup_menu_item=2130968704;
    public static final int select_dialog_item_material=2130968705;
    public static final int select_dialog_multichoice_material=2130968706;
    public static final int select_dialog_singlechoice_material=2130968707;
    public static final int statusbar=2130968708;
    public static final int super_vodeo_player_layout=2130968709;
    public static final int support_simple_spinner_dropdown_item=2130968710;
    public static final int tb_munion_aditem=2130968711;
    public static final int tb_munion_adview=2130968712;
    public static final int toast=2130968713;
    public static final int toolbar=2130968714;
    public static final int toolbar_support=2130968715;
    public static final int umeng_common_download_notification=2130968716;
    public static final int umeng_update_dialog=2130968717;
    public static final int video_easy_switcher_layout=2130968718;
    public static final int viewpager_intro1=2130968719;
    public static final int viewpager_intro2=2130968720;
    public static final int viewpager_intro3=2130968721;
    public static final int viewsub_device_control=2130968722;
    public static final int wheel_text_centered=2130968723;
    /**
     * Highest layout id. 2130968724 − 2130968576 = 148, so counting the first field there are 149
     * layout ids, one for every line from the first field to this one.
     */
    public static final int wifipassword=2130968724;
    /**
     * The no-argument constructor does nothing. Instances carry no state, so callers read the ids
     * through the class name.
     */
    public R$layout(){
    }
}
