/*
 * Maps each string name to an int id that callers pass to string lookups, so text is read from
 * resources rather than written into code; the class holds only these static final constants and
 * an empty constructor. Each value is a compile-time constant, so readers have the number copied
 * in when they compile, and a changed id only takes effect after they are rebuilt. Names sort by
 * character code: Lux and the upper-case UM names come first, then _rh, then the lower-case names.
 * Ids cover 2131165184 to 2131165491, but they follow name order only outside part of the abc_
 * group.
 */
package com.mitetro.mplus;

/** 字符串映射
 */
public final class R$string {
    /**
     * Lux takes 2131165197, not the lowest id. The thirteen values 2131165184 to 2131165196 belong
     * to abc_ strings declared further down, and the name-ordered numbering starts here.
     */
    public static final int Lux=2131165197;
    /**
     * Upper-case names sort before every lower-case one, so this group sits at the top. Its ids
     * run one per line from 2131165198 for UMAppUpdate to 2131165211 for UMUpdateTitle.
     */
    public static final int UMAppUpdate=2131165198;
    public static final int UMBreak_Network=2131165199;
    public static final int UMDialog_InstallAPK=2131165200;
    public static final int UMGprsCondition=2131165201;
    public static final int UMIgnore=2131165202;
    public static final int UMNewVersion=2131165203;
    public static final int UMNotNow=2131165204;
    public static final int UMTargetSize=2131165205;
    public static final int UMToast_IsUpdating=2131165206;
    public static final int UMUpdateCheck=2131165207;
    public static final int UMUpdateContent=2131165208;
    public static final int UMUpdateNow=2131165209;
    public static final int UMUpdateSize=2131165210;
    public static final int UMUpdateTitle=2131165211;
    /**
     * _rh follows the upper-case group because the underscore's character code falls between
     * upper-case and lower-case letters. Its id, 2131165212, continues the run straight after
     * UMUpdateTitle.
     */
    public static final int _rh=2131165212;
    /**
     * Out of sequence: 2131165184 is the lowest id in the class, yet
     * abc_action_bar_home_description_format on the next line jumps to 2131165213, right after
     * _rh. Comparing string ids for order or range will not match name order in this group.
     */
    public static final int abc_action_bar_home_description=2131165184;
    public static final int abc_action_bar_home_description_format=2131165213;
    public static final int abc_action_bar_home_subtitle_description_format=2131165214;
    /**
     * The low-id abc_ entries resume here. This field is 2131165185 and the next is 2131165186,
     * then ids rise one per line through abc_shareactionprovider_share_with_application at
     * 2131165196, except for abc_search_hint.
     */
    public static final int abc_action_bar_up_description=2131165185;
    public static final int abc_action_menu_overflow_description=2131165186;
    public static final int abc_action_mode_done=2131165187;
    public static final int abc_activity_chooser_view_see_all=2131165188;
    public static final int abc_activitychooserview_choose_application=2131165189;
    /**
     * abc_search_hint is in the name-ordered run, at 2131165215, straight after the home subtitle
     * format at 2131165214. It sits between low-id searchview entries, so neighbouring lines here
     * differ by about twenty-five.
     */
    public static final int abc_search_hint=2131165215;
    public static final int abc_searchview_description_clear=2131165190;
    public static final int abc_searchview_description_query=2131165191;
    public static final int abc_searchview_description_search=2131165192;
    public static final int abc_searchview_description_submit=2131165193;
    public static final int abc_searchview_description_voice=2131165194;
    public static final int abc_shareactionprovider_share_with=2131165195;
    public static final int abc_shareactionprovider_share_with_application=2131165196;
    /**
     * Last abc_ entry, 2131165216, also in the name-ordered run. It is what puts about on the next
     * line at 2131165217.
     */
    public static final int abc_toolbar_collapse_description=2131165216;
    /**
     * First lower-case name outside abc_, at 2131165217. From here on, each line's id is this
     * value plus its distance in lines, so yes at the end is 2131165217 + 274 = 2131165491.
     */
    public static final int about=2131165217;
    public static final int about_help=2131165218;
    public static final int action_settings=2131165219;
    public static final int action_sign_in_short=2131165220;
    public static final int advise=2131165221;
    public static final int age=2131165222;
    /**
     * ahi, ahi_ and ahi_index_ are three separate strings with ids 2131165223, 2131165224 and
     * 2131165225. A trailing underscore or suffix makes a different field, so callers must pick
     * the exact one.
     */
    public static final int ahi=2131165223;
    public static final int ahi_=2131165224;
    public static final int ahi_index_=2131165225;
    public static final int alarm_set=2131165226;
    public static final int album=2131165227;
    public static final int already_is_the_latest_version=2131165228;
    public static final int app_name=2131165229;
    public static final int appbar_scrolling_view_behavior=2131165230;
    public static final int arrow=2131165231;
    public static final int auth_code=2131165232;
    public static final int average_score=2131165233;
    public static final int axis=2131165234;
    public static final int back=2131165235;
    public static final int back_to_last_data=2131165236;
    public static final int base_info=2131165237;
    public static final int bettery_status_=2131165238;
    public static final int birthday=2131165239;
    public static final int bluetooth_client_link=2131165240;
    public static final int bluetooth_closed=2131165241;
    public static final int bluetooth_open_failed=2131165242;
    public static final int bluetooth_opened=2131165243;
    public static final int bluetooth_pair_password=2131165244;
    public static final int bluetooth_prepare_close=2131165245;
    public static final int bluetooth_prepare_open=2131165246;
    public static final int bluetooth_scan_able=2131165247;
    public static final int bluetooth_scan_disable=2131165248;
    public static final int bluetooth_server_name=2131165249;
    public static final int bluetooth_server_response=2131165250;
    public static final int bluetooth_server_uuid=2131165251;
    public static final int bluetooth_server_wait=2131165252;
    public static final int breath_history=2131165253;
    /**
     * Names ending in an underscore, like this one at 2131165254, are ordinary separate entries.
     * They sort where the underscore's character code puts them among their neighbours.
     */
    public static final int bt_connect_failed_suggest_=2131165254;
    public static final int bt_connect_tips_1=2131165255;
    public static final int bt_devices_list=2131165256;
    public static final int cancel=2131165257;
    public static final int check=2131165258;
    public static final int check_mplus_framework_update=2131165259;
    public static final int check_sleep=2131165260;
    public static final int cheek_detail=2131165261;
    public static final int click_to_choose=2131165262;
    public static final int click_to_connect=2131165263;
    public static final int click_to_start=2131165264;
    public static final int close_sleep=2131165265;
    public static final int cm=2131165266;
    public static final int come_into_mplus=2131165267;
    public static final int confirm=2131165268;
    public static final int conn_error_device_not_bond=2131165269;
    public static final int conn_error_device_was_disconnected=2131165270;
    public static final int conn_wifi=2131165271;
    public static final int connect_device=2131165272;
    public static final int connect_other_device=2131165273;
    public static final int connect_to_wlan=2131165274;
    public static final int connecting_device=2131165275;
    public static final int current_bettery_=2131165276;
    public static final int day=2131165277;
    public static final int deep_sleep_time=2131165278;
    public static final int define_circularprogressbutton=2131165279;
    public static final int detail_list=2131165280;
    public static final int device=2131165281;
    public static final int device_app_tips=2131165282;
    public static final int device_connected=2131165283;
    public static final int device_control=2131165284;
    public static final int device_disconnected=2131165285;
    public static final int device_download_tips=2131165286;
    public static final int device_rom_tips=2131165287;
    public static final int device_tips=2131165288;
    public static final int device_updating=2131165289;
    public static final int disconnect=2131165290;
    public static final int dlna_device_title=2131165291;
    public static final int done=2131165292;
    public static final int dot=2131165293;
    public static final int double_click_to_quit=2131165294;
    public static final int double_click_to_refresh=2131165295;
    public static final int download_update=2131165296;
    public static final int drawer_close=2131165297;
    public static final int drawer_open=2131165298;
    public static final int email=2131165299;
    public static final int email_send_success_=2131165300;
    /**
     * The nine library_circularprogressbutton_ names take nine consecutive ids, 2131165336 to
     * 2131165344, in name order like every other entry in this stretch.
     */
    public static final int enter=2131165301;
    public static final int errcode_cancel=2131165302;
    public static final int errcode_deny=2131165303;
    public static final int errcode_success=2131165304;
    public static final int errcode_unknown=2131165305;
    public static final int error_email_field_required=2131165306;
    public static final int error_invalid_email=2131165307;
    public static final int error_invalid_password=2131165308;
    public static final int error_password_field_required=2131165309;
    public static final int example_email=2131165310;
    public static final int eye_move_time=2131165311;
    public static final int fail=2131165312;
    public static final int female=2131165313;
    public static final int forget_password=2131165314;
    public static final int get_data=2131165315;
    public static final int goal_achievement_=2131165316;
    public static final int good=2131165317;
    public static final int height=2131165318;
    public static final int hello_world=2131165319;
    public static final int help=2131165320;
    public static final int hint=2131165321;
    public static final int history_sleep_data=2131165322;
    public static final int hour=2131165323;
    /**
     * humidity, humidity_ and humidity_temperature_ are three separate ids, 2131165324 to
     * 2131165326. The bare name sorts first because a shorter prefix comes before any longer name
     * that extends it.
     */
    public static final int humidity=2131165324;
    public static final int humidity_=2131165325;
    public static final int humidity_temperature_=2131165326;
    public static final int icon=2131165327;
    public static final int illumination=2131165328;
    public static final int input_5_15_password=2131165329;
    public static final int input_auth_code=2131165330;
    public static final int input_email=2131165331;
    public static final int input_name=2131165332;
    public static final int input_password=2131165333;
    public static final int intelligent_alarm=2131165334;
    public static final int kg=2131165335;
    public static final int library_circularprogressbutton_author=2131165336;
    public static final int library_circularprogressbutton_authorWebsite=2131165337;
    public static final int library_circularprogressbutton_isOpenSource=2131165338;
    public static final int library_circularprogressbutton_libraryDescription=2131165339;
    public static final int library_circularprogressbutton_libraryName=2131165340;
    public static final int library_circularprogressbutton_libraryVersion=2131165341;
    public static final int library_circularprogressbutton_libraryWebsite=2131165342;
    public static final int library_circularprogressbutton_licenseId=2131165343;
    public static final int library_circularprogressbutton_repositoryLink=2131165344;
    public static final int light_sleep_time=2131165345;
    public static final int logging=2131165346;
    public static final int login=2131165347;
    public static final int login_mplus=2131165348;
    public static final int logout=2131165349;
    public static final int look_for_help=2131165350;
    public static final int male=2131165351;
    public static final int message_center=2131165352;
    public static final int minute=2131165353;
    public static final int modify_pwd=2131165354;
    public static final int monitor_status=2131165355;
    public static final int month=2131165356;
    public static final int mplus=2131165357;
    public static final int mplus_serial_number=2131165358;
    public static final int mplus_user_license=2131165359;
    public static final int mplus_version=2131165360;
    public static final int my_device=2131165361;
    public static final int my_friends=2131165362;
    public static final int name=2131165363;
    public static final int next=2131165364;
    public static final int next_step=2131165365;
    public static final int no=2131165366;
    public static final int no_record=2131165367;
    /**
     * The num_ fields sort by their spelled-out names, not by what the words count. So num_fifty
     * (2131165368) comes before num_one_hundred, num_seventy_five and num_twenty_five, and
     * num_zero is last at 2131165372.
     */
    public static final int num_fifty=2131165368;
    public static final int num_one_hundred=2131165369;
    public static final int num_seventy_five=2131165370;
    public static final int num_twenty_five=2131165371;
    public static final int num_zero=2131165372;
    public static final int password=2131165373;
    public static final int password_format_error=2131165374;
    public static final int password_include=2131165375;
    public static final int password_not_same=2131165376;
    public static final int pause=2131165377;
    public static final int please_connect_wifi_to_check_line=2131165378;
    public static final int please_input_name=2131165379;
    public static final int please_input_right_email=2131165380;
    public static final int please_input_right_phone=2131165381;
    public static final int please_input_your_suggest=2131165382;
    public static final int please_make_sure_mplus_status=2131165383;
    public static final int previous_step=2131165384;
    public static final int read_and_agree=2131165385;
    public static final int realtime_monitor=2131165386;
    public static final int realtime_sleep_monitor=2131165387;
    public static final int refresh=2131165388;
    public static final int refreshing=2131165389;
    public static final int register=2131165390;
    public static final int register_account=2131165391;
    public static final int register_success=2131165392;
    public static final int remember_password=2131165393;
    public static final int repet_password=2131165394;
    public static final int repick=2131165395;
    public static final int request_data=2131165396;
    public static final int restart_bluetooth=2131165397;
    public static final int save=2131165398;
    public static final int save_success=2131165399;
    public static final int saving=2131165400;
    public static final int scanning=2131165401;
    public static final int score=2131165402;
    public static final int score_color=2131165403;
    public static final int search_other_device=2131165404;
    public static final int set_later=2131165405;
    public static final int set_up_successfully=2131165406;
    public static final int setting=2131165407;
    public static final int sex=2131165408;
    public static final int shadow=2131165409;
    public static final int show_password=2131165410;
    public static final int skip_=2131165411;
    /**
     * The sleep_breath_ names run from 2131165412 to 2131165417. sleep_breath_event,
     * sleep_breath_event_ and sleep_breath_event_count are three distinct ids, 2131165413 to
     * 2131165415.
     */
    public static final int sleep_breath_barrier=2131165412;
    public static final int sleep_breath_event=2131165413;
    public static final int sleep_breath_event_=2131165414;
    public static final int sleep_breath_event_count=2131165415;
    public static final int sleep_breath_pause=2131165416;
    public static final int sleep_breath_respiratory_disorder_during_sleep=2131165417;
    public static final int sleep_count=2131165418;
    public static final int sleep_event_count=2131165419;
    public static final int sleep_history=2131165420;
    public static final int sleep_last_time=2131165421;
    public static final int sleep_quality=2131165422;
    public static final int sleep_quality_assessment=2131165423;
    public static final int sleep_quality_evaluate=2131165424;
    public static final int sleep_record=2131165425;
    public static final int sleep_report=2131165426;
    public static final int sleep_score=2131165427;
    /**
     * sleep_score at 2131165427 and sleep_score_ here at 2131165428 are different strings.
     * Swapping one field for the other changes the displayed text without a compile error.
     */
    public static final int sleep_score_=2131165428;
    public static final int sleep_status_=2131165429;
    public static final int sleep_time_too_short_ahi_error=2131165430;
    public static final int sleep_trend=2131165431;
    public static final int split_line=2131165432;
    public static final int start=2131165433;
    public static final int start_sleep=2131165434;
    public static final int stature=2131165435;
    public static final int stature_cm=2131165436;
    public static final int status=2131165437;
    public static final int status_bar_notification_info_overflow=2131165438;
    public static final int stop=2131165439;
    public static final int submit_suggest=2131165440;
    public static final int success=2131165441;
    public static final int suggest=2131165442;
    public static final int suggest_=2131165443;
    public static final int suggest_feedback=2131165444;
    public static final int take_picture=2131165445;
    public static final int tb_munion_tip_download_prefix=2131165446;
    public static final int temperature=2131165447;
    public static final int temperature_=2131165448;
    public static final int thanks_for_your_suggestion=2131165449;
    public static final int times=2131165450;
    public static final int tip=2131165451;
    public static final int total_sleep_time=2131165452;
    public static final int trend_analyse_=2131165453;
    /**
     * This prefix group takes fifteen consecutive ids, 2131165454 to 2131165468, one per line in
     * name order.
     */
    public static final int umeng_common_action_cancel=2131165454;
    public static final int umeng_common_action_continue=2131165455;
    public static final int umeng_common_action_info_exist=2131165456;
    public static final int umeng_common_action_pause=2131165457;
    public static final int umeng_common_download_failed=2131165458;
    public static final int umeng_common_download_finish=2131165459;
    public static final int umeng_common_download_notification_prefix=2131165460;
    public static final int umeng_common_icon=2131165461;
    public static final int umeng_common_info_interrupt=2131165462;
    public static final int umeng_common_network_break_alert=2131165463;
    public static final int umeng_common_patch_finish=2131165464;
    public static final int umeng_common_pause_notification_prefix=2131165465;
    public static final int umeng_common_silent_download_finish=2131165466;
    public static final int umeng_common_start_download_notification=2131165467;
    public static final int umeng_common_start_patch_notification=2131165468;
    public static final int used_to_go_bed=2131165469;
    public static final int user_icon=2131165470;
    public static final int user_info=2131165471;
    public static final int user_license=2131165472;
    public static final int user_name_already_exits=2131165473;
    public static final int user_name_format_error=2131165474;
    public static final int user_name_or_password_error=2131165475;
    public static final int version=2131165476;
    public static final int version_code=2131165477;
    public static final int video_introduce=2131165478;
    public static final int wake_time=2131165479;
    public static final int warn=2131165480;
    public static final int web_conn_timeout=2131165481;
    public static final int wechat_bind_tips=2131165482;
    /**
     * A trailing digit sorts after the end of the shorter name, so wechat_bind_tips (2131165482)
     * precedes wechat_bind_tips1 (2131165483). Each is its own string.
     */
    public static final int wechat_bind_tips1=2131165483;
    public static final int week=2131165484;
    public static final int weight=2131165485;
    public static final int weight_kg=2131165486;
    public static final int wifi_was_not_access_=2131165487;
    public static final int wlan=2131165488;
    public static final int wlan_network=2131165489;
    public static final int www_megahealth_cn=2131165490;
    /**
     * Highest string id, 2131165491. With 2131165184 as the lowest, the range spans 2131165491 −
     * 2131165184 + 1 = 308 values, the same as the number of fields.
     */
    public static final int yes=2131165491;
    /**
     * The empty public constructor lets the class be instantiated, but instances hold no state.
     * The ids are read through the class name.
     */
    public R$string(){
    }
}
