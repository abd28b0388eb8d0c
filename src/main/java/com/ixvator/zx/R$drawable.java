package com.ixvator.zx;

/**
 * Holds one int resource ID per drawable. Each value is packed as 0xPPTTEEEE: the high byte is the
 * package, the next byte is the resource type, and the low 16 bits are the entry index. Every
 * field here shares the prefix 0x7f08, so all of them belong to one package and one type. Only the
 * entry index differs between fields. Because these are static final ints set from constant
 * expressions, Java copies each value into any class that reads it when that class is compiled. If
 * an ID changes, every class that uses it has to be recompiled, or it keeps the old number. Code
 * that receives one of these IDs expects the drawable type. Passing one to a lookup for another
 * resource type fails at runtime, not at compile time.
 */
public final class R$drawable {
  /**
   * Entry indexes rise by exactly one per field, in the same order as the field names are sorted.
   * For example, 0x7f080007 has entry 7, and the next field, 0x7f080008, has entry 8. If a field
   * is inserted or removed by hand in the middle of the list, that ordering breaks. Every later
   * index would then no longer match what the resource table holds for that name.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;

  public static final int abc_action_bar_item_background_material=0x7f080008;

  public static final int abc_btn_borderless_material=0x7f080009;

  public static final int abc_btn_check_material=0x7f08000a;

  public static final int abc_btn_check_material_anim=0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000d;

  public static final int abc_btn_colored_material=0x7f08000e;

  public static final int abc_btn_default_mtrl_shape=0x7f08000f;

  public static final int abc_btn_radio_material=0x7f080010;

  public static final int abc_btn_radio_material_anim=0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080013;

  /**
   * The frame suffixes 00001 and 00012 sit next to each other with IDs 0x7f080014 and 0x7f080015.
   * The IDs follow name order, not the frame numbers in the names, so a missing frame number in a
   * name does not leave a gap in the IDs.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080015;

  public static final int abc_cab_background_internal_bg=0x7f080016;

  public static final int abc_cab_background_top_material=0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f080018;

  public static final int abc_control_background_material=0x7f080019;

  public static final int abc_dialog_material_background=0x7f08001a;

  public static final int abc_edit_text_material=0x7f08001b;

  public static final int abc_ic_ab_back_material=0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001d;

  public static final int abc_ic_clear_material=0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001f;

  public static final int abc_ic_go_search_api_material=0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080022;

  public static final int abc_ic_menu_overflow_material=0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080026;

  public static final int abc_ic_search_api_material=0x7f080027;

  public static final int abc_ic_star_black_16dp=0x7f080028;

  public static final int abc_ic_star_black_36dp=0x7f080029;

  public static final int abc_ic_star_black_48dp=0x7f08002a;

  public static final int abc_ic_star_half_black_16dp=0x7f08002b;

  public static final int abc_ic_star_half_black_36dp=0x7f08002c;

  public static final int abc_ic_star_half_black_48dp=0x7f08002d;

  public static final int abc_ic_voice_search_api_material=0x7f08002e;

  public static final int abc_item_background_holo_dark=0x7f08002f;

  public static final int abc_item_background_holo_light=0x7f080030;

  public static final int abc_list_divider_material=0x7f080031;

  public static final int abc_list_divider_mtrl_alpha=0x7f080032;

  public static final int abc_list_focused_holo=0x7f080033;

  public static final int abc_list_longpressed_holo=0x7f080034;

  public static final int abc_list_pressed_holo_dark=0x7f080035;

  public static final int abc_list_pressed_holo_light=0x7f080036;

  public static final int abc_list_selector_background_transition_holo_dark=0x7f080037;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080038;

  public static final int abc_list_selector_disabled_holo_dark=0x7f080039;

  public static final int abc_list_selector_disabled_holo_light=0x7f08003a;

  public static final int abc_list_selector_holo_dark=0x7f08003b;

  public static final int abc_list_selector_holo_light=0x7f08003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003d;

  public static final int abc_popup_background_mtrl_mult=0x7f08003e;

  public static final int abc_ratingbar_indicator_material=0x7f08003f;

  public static final int abc_ratingbar_material=0x7f080040;

  public static final int abc_ratingbar_small_material=0x7f080041;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080044;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080045;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f080046;

  public static final int abc_seekbar_thumb_material=0x7f080047;

  public static final int abc_seekbar_tick_mark_material=0x7f080048;

  public static final int abc_seekbar_track_material=0x7f080049;

  public static final int abc_spinner_mtrl_am_alpha=0x7f08004a;

  public static final int abc_spinner_textfield_background_material=0x7f08004b;

  public static final int abc_switch_thumb_material=0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha=0x7f08004d;

  public static final int abc_tab_indicator_material=0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004f;

  public static final int abc_text_cursor_material=0x7f080050;

  public static final int abc_text_select_handle_left_mtrl_dark=0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_light=0x7f080052;

  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_light=0x7f080054;

  public static final int abc_text_select_handle_right_mtrl_dark=0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_light=0x7f080056;

  public static final int abc_textfield_activated_mtrl_alpha=0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha=0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08005a;

  public static final int abc_textfield_search_material=0x7f08005b;

  /**
   * Each name maps to exactly one ID. Duplicate field names would not compile, so each name can be
   * looked up by itself, whatever its suffix says.
   */
  public static final int abc_vector_test=0x7f08005c;

  public static final int alert_btn_right_pressed=0x7f08005d;

  public static final int alertdialog_right_selector=0x7f08005e;

  /**
   * IDs keep rising without a gap across the point where the name prefix changes. For example,
   * abc_vector_test is 0x7f08005c and the next field is 0x7f08005d. Fields from different name
   * groups share one index space.
   */
  public static final int app_start=0x7f08005f;

  public static final int avd_hide_password=0x7f080060;

  public static final int avd_show_password=0x7f080061;

  public static final int bg_add_scan_ocr=0x7f080062;

  public static final int bg_app_version_cancel=0x7f080063;

  public static final int bg_app_version_update=0x7f080064;

  public static final int bg_btn_get_code_active=0x7f080065;

  public static final int bg_btn_get_code_negative=0x7f080066;

  public static final int bg_btn_get_code_selector=0x7f080067;

  public static final int bg_btn_home_change_good=0x7f080068;

  public static final int bg_course_search_layout=0x7f080069;

  public static final int bg_credential=0x7f08006a;

  public static final int bg_dialog_info_complete_notice=0x7f08006b;

  public static final int bg_dialog_ocr_error=0x7f08006c;

  public static final int bg_dialog_tiv_home_quit=0x7f08006d;

  public static final int bg_dialog_tiv_home_share=0x7f08006e;

  public static final int bg_filleted_corner_white=0x7f08006f;

  public static final int bg_green=0x7f080070;

  public static final int bg_half_corner_white=0x7f080071;

  public static final int bg_home_mine_course_progress=0x7f080072;

  public static final int bg_home_recommend_more=0x7f080073;

  public static final int bg_home_recommend_tab=0x7f080074;

  public static final int bg_image_auth_top=0x7f080075;

  public static final int bg_mine_header=0x7f080076;

  public static final int bg_my_contest_list_selector=0x7f080077;

  public static final int bg_network_tic_live_home=0x7f080078;

  public static final int bg_ocr_face_tips=0x7f080079;

  public static final int bg_ocr_step_active=0x7f08007a;

  public static final int bg_ocr_step_negative=0x7f08007b;

  public static final int bg_personal_center_header=0x7f08007c;

  public static final int bg_popup_filter_confirm=0x7f08007d;

  public static final int bg_popup_filter_tag=0x7f08007e;

  public static final int bg_popup_tic_live_home_members=0x7f08007f;

  public static final int bg_tic_live_edit=0x7f080080;

  public static final int bg_tv_members_tiv_live_home=0x7f080081;

  public static final int bg_version_update_dialog=0x7f080082;

  public static final int btn_checkbox_checked_mtrl=0x7f080083;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080084;

  public static final int btn_checkbox_unchecked_mtrl=0x7f080085;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080086;

  public static final int btn_confirm_image_auth_active=0x7f080087;

  public static final int btn_confirm_image_auth_negative=0x7f080088;

  public static final int btn_confirm_image_auth_selector=0x7f080089;

  public static final int btn_create_tiv_live_active=0x7f08008a;

  public static final int btn_create_tiv_live_negative=0x7f08008b;

  public static final int btn_create_tiv_live_selector=0x7f08008c;

  public static final int btn_finish_selected=0x7f08008d;

  public static final int btn_finish_selector=0x7f08008e;

  public static final int btn_finish_unselected=0x7f08008f;

  public static final int btn_login_divider_active=0x7f080090;

  public static final int btn_login_divider_error=0x7f080091;

  public static final int btn_login_divider_negative=0x7f080092;

  public static final int btn_login_register_active=0x7f080093;

  public static final int btn_login_register_negative=0x7f080094;

  public static final int btn_login_register_selector=0x7f080095;

  public static final int btn_radio_off_mtrl=0x7f080096;

  public static final int btn_radio_off_to_on_mtrl_animation=0x7f080097;

  public static final int btn_radio_on_mtrl=0x7f080098;

  public static final int btn_radio_on_to_off_mtrl_animation=0x7f080099;

  public static final int contest_apply_success=0x7f08009a;

  public static final int contest_bg_btn=0x7f08009b;

  public static final int contest_bg_view_result=0x7f08009c;

  public static final int contest_btn_apply_bg=0x7f08009d;

  public static final int contest_btn_learn_bg=0x7f08009e;

  public static final int contest_icon_apply_success=0x7f08009f;

  public static final int contest_icon_sex_selected=0x7f0800a0;

  public static final int contest_icon_sex_unselect=0x7f0800a1;

  public static final int contest_list_bg_state=0x7f0800a2;

  public static final int contest_pic_result=0x7f0800a3;

  public static final int contest_review_failed=0x7f0800a4;

  public static final int contest_sex_choose_selector=0x7f0800a5;

  public static final int contest_under_review=0x7f0800a6;

  public static final int course_star_empty=0x7f0800a7;

  public static final int course_star_full=0x7f0800a8;

  public static final int course_star_half=0x7f0800a9;

  public static final int custom_edit_cursor=0x7f0800aa;

  public static final int custom_tab_indicator=0x7f0800ab;

  public static final int default_head_pic_man=0x7f0800ac;

  public static final int default_head_pic_woman=0x7f0800ad;

  public static final int default_scroll_handle_bottom=0x7f0800ae;

  public static final int default_scroll_handle_left=0x7f0800af;

  public static final int default_scroll_handle_right=0x7f0800b0;

  public static final int default_scroll_handle_top=0x7f0800b1;

  public static final int design_bottom_navigation_item_background=0x7f0800b2;

  public static final int design_fab_background=0x7f0800b3;

  public static final int design_ic_visibility=0x7f0800b4;

  public static final int design_ic_visibility_off=0x7f0800b5;

  public static final int design_password_eye=0x7f0800b6;

  public static final int design_snackbar_background=0x7f0800b7;

  /**
   * Names that differ only in a size suffix such as 24dp are still separate entries with separate
   * IDs. Choosing a variant means choosing the field, not changing a number.
   */
  public static final int ic_calendar_black_24dp=0x7f0800b8;

  public static final int ic_certificate_no_data=0x7f0800b9;

  public static final int ic_clear_black_24dp=0x7f0800ba;

  public static final int ic_edit_black_24dp=0x7f0800bb;

  public static final int ic_keyboard_arrow_left_black_24dp=0x7f0800bc;

  public static final int ic_keyboard_arrow_right_black_24dp=0x7f0800bd;

  public static final int ic_launcher_background=0x7f0800be;

  public static final int ic_launcher_foreground=0x7f0800bf;

  public static final int ic_menu_arrow_down_black_24dp=0x7f0800c0;

  public static final int ic_menu_arrow_up_black_24dp=0x7f0800c1;

  public static final int ic_mtrl_checked_circle=0x7f0800c2;

  public static final int ic_mtrl_chip_checked_black=0x7f0800c3;

  public static final int ic_mtrl_chip_checked_circle=0x7f0800c4;

  public static final int ic_mtrl_chip_close_circle=0x7f0800c5;

  public static final int ic_player_back=0x7f0800c6;

  public static final int ico_loading=0x7f0800c7;

  public static final int icon_about_us=0x7f0800c8;

  public static final int icon_add_scan_ocr=0x7f0800c9;

  public static final int icon_apply=0x7f0800ca;

  public static final int icon_base_toolbar_back=0x7f0800cb;

  public static final int icon_camera_bg_image_auth=0x7f0800cc;

  public static final int icon_camera_image_auth=0x7f0800cd;

  public static final int icon_change=0x7f0800ce;

  public static final int icon_composite_test=0x7f0800cf;

  public static final int icon_contest_apply_more=0x7f0800d0;

  public static final int icon_contest_notice_close=0x7f0800d1;

  public static final int icon_course=0x7f0800d2;

  public static final int icon_course_arrow_down=0x7f0800d3;

  public static final int icon_course_arrow_down_blue=0x7f0800d4;

  public static final int icon_course_arrow_up=0x7f0800d5;

  public static final int icon_course_filter=0x7f0800d6;

  public static final int icon_course_filter_selected=0x7f0800d7;

  public static final int icon_course_search=0x7f0800d8;

  public static final int icon_credential=0x7f0800d9;

  public static final int icon_credit=0x7f0800da;

  public static final int icon_enter=0x7f0800db;

  public static final int icon_et_clear=0x7f0800dc;

  public static final int icon_et_psw_hide=0x7f0800dd;

  public static final int icon_et_psw_show=0x7f0800de;

  public static final int icon_exam=0x7f0800df;

  public static final int icon_feedback=0x7f0800e0;

  public static final int icon_home_good_change=0x7f0800e1;

  public static final int icon_homework=0x7f0800e2;

  public static final int icon_incomplete_image_auth=0x7f0800e3;

  public static final int icon_info_complete_notice=0x7f0800e4;

  public static final int icon_item_selected_flag=0x7f0800e5;

  public static final int icon_login_close=0x7f0800e6;

  public static final int icon_login_out=0x7f0800e7;

  public static final int icon_login_psw_visibility_selector=0x7f0800e8;

  public static final int icon_main_tab_course=0x7f0800e9;

  public static final int icon_main_tab_course_checked=0x7f0800ea;

  public static final int icon_main_tab_home=0x7f0800eb;

  public static final int icon_main_tab_home_checked=0x7f0800ec;

  public static final int icon_main_tab_live=0x7f0800ed;

  public static final int icon_main_tab_live_checked=0x7f0800ee;

  public static final int icon_main_tab_mine=0x7f0800ef;

  public static final int icon_main_tab_mine_checked=0x7f0800f0;

  public static final int icon_mask_image_auth=0x7f0800f1;

  public static final int icon_message=0x7f0800f2;

  public static final int icon_more=0x7f0800f3;

  public static final int icon_more_right_dark=0x7f0800f4;

  public static final int icon_no_data=0x7f0800f5;

  public static final int icon_no_light_image_auth=0x7f0800f6;

  public static final int icon_ocr_step_success=0x7f0800f7;

  public static final int icon_order_form=0x7f0800f8;

  public static final int icon_other_day=0x7f0800f9;

  public static final int icon_photo_bad_image_auth=0x7f0800fa;

  public static final int icon_photo_ok_image_auth=0x7f0800fb;

  public static final int icon_score=0x7f0800fc;

  public static final int icon_sign_in=0x7f0800fd;

  public static final int icon_standard_image_auth=0x7f0800fe;

  public static final int icon_tic_live_back=0x7f0800ff;

  public static final int icon_tic_live_camera=0x7f080100;

  public static final int icon_tic_live_cb_checked=0x7f080101;

  public static final int icon_tic_live_cb_normal=0x7f080102;

  public static final int icon_tic_live_close=0x7f080103;

  public static final int icon_tic_live_create=0x7f080104;

  public static final int icon_tic_live_create_category_down=0x7f080105;

  public static final int icon_tic_live_create_category_up=0x7f080106;

  public static final int icon_tic_live_default_avatar=0x7f080107;

  public static final int icon_tic_live_network_no=0x7f080108;

  public static final int icon_tic_live_network_ok=0x7f080109;

  public static final int icon_tic_live_play=0x7f08010a;

  public static final int icon_tic_live_quit=0x7f08010b;

  public static final int icon_tic_live_share=0x7f08010c;

  public static final int icon_tic_live_wait=0x7f08010d;

  public static final int icon_tic_record_play=0x7f08010e;

  public static final int icon_tiv_live_list_place_holder=0x7f08010f;

  /**
   * The entry index is 16 bits wide. Here it has passed 0xff (icon_tic_live_create is 0x7f080104),
   * which means the count has gone past the low byte into the second byte. The type byte stays 08
   * above that point. Entries only carry into the type byte if the index goes beyond 0xffff, and
   * this list ends far below that.
   */
  public static final int icon_today=0x7f080110;

  public static final int icon_top_back_black=0x7f080111;

  public static final int icon_top_back_white=0x7f080112;

  public static final int icon_top_change_black=0x7f080113;

  public static final int icon_top_msg_black=0x7f080114;

  public static final int icon_top_search_black=0x7f080115;

  public static final int icon_top_search_white=0x7f080116;

  public static final int icon_top_setting_black=0x7f080117;

  public static final int icon_top_setting_white=0x7f080118;

  public static final int icon_wechat=0x7f080119;

  public static final int icon_wechat_not_bind=0x7f08011a;

  public static final int image_loader_loading=0x7f08011b;

  public static final int image_loading=0x7f08011c;

  public static final int image_ocr_face_error=0x7f08011d;

  public static final int image_ocr_face_tips=0x7f08011e;

  public static final int image_ocr_flash_mask=0x7f08011f;

  public static final int image_ocr_id_error=0x7f080120;

  public static final int image_ocr_miss=0x7f080121;

  public static final int image_ocr_not_clear=0x7f080122;

  public static final int image_ocr_standard=0x7f080123;

  public static final int loading_anim=0x7f080124;

  public static final int login_divider_color_selector=0x7f080125;

  public static final int main_tab_course_selector=0x7f080126;

  public static final int main_tab_home_selector=0x7f080127;

  public static final int main_tab_live_selector=0x7f080128;

  public static final int main_tab_mine_selector=0x7f080129;

  public static final int mask_window=0x7f08012a;

  public static final int mtrl_dialog_background=0x7f08012b;

  public static final int mtrl_dropdown_arrow=0x7f08012c;

  public static final int mtrl_ic_arrow_drop_down=0x7f08012d;

  public static final int mtrl_ic_arrow_drop_up=0x7f08012e;

  public static final int mtrl_ic_cancel=0x7f08012f;

  public static final int mtrl_ic_error=0x7f080130;

  public static final int mtrl_popupmenu_background=0x7f080131;

  public static final int mtrl_popupmenu_background_dark=0x7f080132;

  public static final int mtrl_tabs_default_indicator=0x7f080133;

  public static final int navigation_empty_icon=0x7f080134;

  public static final int notification_action_background=0x7f080135;

  public static final int notification_bg=0x7f080136;

  public static final int notification_bg_low=0x7f080137;

  public static final int notification_bg_low_normal=0x7f080138;

  public static final int notification_bg_low_pressed=0x7f080139;

  public static final int notification_bg_normal=0x7f08013a;

  public static final int notification_bg_normal_pressed=0x7f08013b;

  public static final int notification_icon_background=0x7f08013c;

  public static final int notification_template_icon_bg=0x7f08013d;

  public static final int notification_template_icon_low_bg=0x7f08013e;

  public static final int notification_tile_bg=0x7f08013f;

  public static final int notify_panel_notification_icon_bg=0x7f080140;

  public static final int picture_album_bg=0x7f080141;

  public static final int picture_anim_progress=0x7f080142;

  public static final int picture_audio_placeholder=0x7f080143;

  public static final int picture_btn_bottom_selector=0x7f080144;

  public static final int picture_btn_left_bottom_selector=0x7f080145;

  public static final int picture_btn_left_false=0x7f080146;

  public static final int picture_btn_left_true=0x7f080147;

  public static final int picture_btn_music_shape=0x7f080148;

  public static final int picture_btn_right_bottom_selector=0x7f080149;

  public static final int picture_btn_right_false=0x7f08014a;

  public static final int picture_btn_right_true=0x7f08014b;

  public static final int picture_check_green=0x7f08014c;

  public static final int picture_checkbox_num_selector=0x7f08014d;

  public static final int picture_checkbox_selector=0x7f08014e;

  public static final int picture_dialog_custom_bg=0x7f08014f;

  public static final int picture_dialog_shadow=0x7f080150;

  public static final int picture_gif_tag=0x7f080151;

  public static final int picture_ic_camera=0x7f080152;

  public static final int picture_ic_flash_auto=0x7f080153;

  public static final int picture_ic_flash_off=0x7f080154;

  public static final int picture_ic_flash_on=0x7f080155;

  public static final int picture_icon_arrow_down=0x7f080156;

  public static final int picture_icon_arrow_up=0x7f080157;

  public static final int picture_icon_audio=0x7f080158;

  public static final int picture_icon_audio_bg=0x7f080159;

  public static final int picture_icon_back=0x7f08015a;

  public static final int picture_icon_back_arrow=0x7f08015b;

  public static final int picture_icon_black_delete=0x7f08015c;

  public static final int picture_icon_blue_org_normal=0x7f08015d;

  public static final int picture_icon_camera=0x7f08015e;

  public static final int picture_icon_check=0x7f08015f;

  public static final int picture_icon_checked=0x7f080160;

  public static final int picture_icon_close=0x7f080161;

  public static final int picture_icon_data_error=0x7f080162;

  public static final int picture_icon_def=0x7f080163;

  public static final int picture_icon_def_qq=0x7f080164;

  public static final int picture_icon_delete=0x7f080165;

  public static final int picture_icon_delete_photo=0x7f080166;

  public static final int picture_icon_grey_org_normal=0x7f080167;

  public static final int picture_icon_more=0x7f080168;

  public static final int picture_icon_no_data=0x7f080169;

  public static final int picture_icon_orange_arrow_down=0x7f08016a;

  public static final int picture_icon_orange_arrow_up=0x7f08016b;

  public static final int picture_icon_org_normal=0x7f08016c;

  public static final int picture_icon_org_selected=0x7f08016d;

  public static final int picture_icon_placeholder=0x7f08016e;

  public static final int picture_icon_progress=0x7f08016f;

  public static final int picture_icon_sel=0x7f080170;

  public static final int picture_icon_sel_qq=0x7f080171;

  public static final int picture_icon_shadow_bg=0x7f080172;

  public static final int picture_icon_video=0x7f080173;

  public static final int picture_icon_video_play=0x7f080174;

  public static final int picture_icon_warning=0x7f080175;

  public static final int picture_icon_wechat_check=0x7f080176;

  public static final int picture_icon_wechat_down=0x7f080177;

  public static final int picture_icon_wechat_up=0x7f080178;

  public static final int picture_image_placeholder=0x7f080179;

  public static final int picture_item_select_bg=0x7f08017a;

  public static final int picture_layer_progress=0x7f08017b;

  public static final int picture_num_oval=0x7f08017c;

  public static final int picture_num_oval_blue=0x7f08017d;

  public static final int picture_num_oval_blue_def=0x7f08017e;

  public static final int picture_orange_oval=0x7f08017f;

  public static final int picture_original_blue_checkbox=0x7f080180;

  public static final int picture_original_checkbox=0x7f080181;

  public static final int picture_original_wechat_checkbox=0x7f080182;

  public static final int picture_original_wechat_normal=0x7f080183;

  public static final int picture_original_wechat_selected=0x7f080184;

  public static final int picture_preview_gallery_border_bg=0x7f080185;

  public static final int picture_sb_thumb=0x7f080186;

  public static final int picture_seek_bar_thumb_normal=0x7f080187;

  public static final int picture_seek_bar_thumb_pressed=0x7f080188;

  public static final int picture_send_button_bg=0x7f080189;

  public static final int picture_send_button_default_bg=0x7f08018a;

  public static final int picture_view_normal=0x7f08018b;

  public static final int picture_view_press=0x7f08018c;

  public static final int picture_wechat_num_oval_normal=0x7f08018d;

  public static final int picture_wechat_num_oval_selected=0x7f08018e;

  public static final int picture_wechat_num_selector=0x7f08018f;

  public static final int picture_wechat_select_cb=0x7f080190;

  public static final int play_pause=0x7f080191;

  public static final int play_start=0x7f080192;

  public static final int preview_image_default_color=0x7f080193;

  public static final int progress_style=0x7f080194;

  public static final int selector_pickerview_btn=0x7f080195;

  public static final int splash_logo_welcome=0x7f080196;

  public static final int test_custom_background=0x7f080197;

  public static final int tic_icon_my_live=0x7f080198;

  public static final int tic_live_room_message_background=0x7f080199;

  public static final int tooltip_frame_dark=0x7f08019a;

  public static final int tooltip_frame_light=0x7f08019b;

  public static final int trans_bg=0x7f08019c;

  public static final int ucrop_crop=0x7f08019d;

  public static final int ucrop_gif_bg=0x7f08019e;

  public static final int ucrop_ic_angle=0x7f08019f;

  public static final int ucrop_ic_crop=0x7f0801a0;

  public static final int ucrop_ic_crop_unselected=0x7f0801a1;

  public static final int ucrop_ic_cross=0x7f0801a2;

  public static final int ucrop_ic_default_video=0x7f0801a3;

  public static final int ucrop_ic_done=0x7f0801a4;

  public static final int ucrop_ic_next=0x7f0801a5;

  public static final int ucrop_ic_reset=0x7f0801a6;

  public static final int ucrop_ic_rotate=0x7f0801a7;

  public static final int ucrop_ic_rotate_unselected=0x7f0801a8;

  public static final int ucrop_ic_scale=0x7f0801a9;

  public static final int ucrop_ic_scale_unselected=0x7f0801aa;

  public static final int ucrop_oval_true=0x7f0801ab;

  public static final int ucrop_rotate=0x7f0801ac;

  public static final int ucrop_scale=0x7f0801ad;

  public static final int ucrop_shadow_upside=0x7f0801ae;

  public static final int ucrop_vector_ic_crop=0x7f0801af;

  public static final int ucrop_vector_loader=0x7f0801b0;

  public static final int ucrop_vector_loader_animated=0x7f0801b1;

  public static final int ucrop_wrapper_controls_shape=0x7f0801b2;

  public static final int user_agreement_checkbox_selector=0x7f0801b3;

  public static final int wb_bank_ocr_flash_off=0x7f0801b4;

  public static final int wb_bank_ocr_flash_on=0x7f0801b5;

  public static final int wb_ocr_camera_img=0x7f0801b6;

  public static final int wb_ocr_down_id=0x7f0801b7;

  public static final int wb_ocr_face_blue=0x7f0801b8;

  public static final int wb_ocr_left_back=0x7f0801b9;

  public static final int wb_ocr_left_back_bank=0x7f0801ba;

  public static final int wb_ocr_left_exit=0x7f0801bb;

  public static final int wb_ocr_mask=0x7f0801bc;

  public static final int wb_ocr_mask_text=0x7f0801bd;

  public static final int wb_ocr_nation_blue=0x7f0801be;

  public static final int wb_ocr_no_save_button=0x7f0801bf;

  public static final int wb_ocr_protocal_image=0x7f0801c0;

  public static final int wb_ocr_save_bg=0x7f0801c1;

  public static final int wb_ocr_save_button=0x7f0801c2;

  public static final int wb_ocr_toast_bg=0x7f0801c3;

  public static final int wb_ocr_upper_id=0x7f0801c4;

  public static final int wb_ocr_vehicle_license_original=0x7f0801c5;

  public static final int wb_ocr_vehicle_license_transcript=0x7f0801c6;

  public static final int wbcf_arc_progress_bg=0x7f0801c7;

  public static final int wbcf_button_bg=0x7f0801c8;

  public static final int wbcf_button_bg_cancle=0x7f0801c9;

  public static final int wbcf_button_bg_cancle_white=0x7f0801ca;

  public static final int wbcf_checkbox_style=0x7f0801cb;

  public static final int wbcf_dot_bg=0x7f0801cc;

  public static final int wbcf_face_words_bg=0x7f0801cd;

  public static final int wbcf_ocr_checkbox_style=0x7f0801ce;

  public static final int wbcf_ocr_protocol_btn_checked=0x7f0801cf;

  public static final int wbcf_ocr_protocol_btn_unchecked=0x7f0801d0;

  public static final int wbcf_ocr_protocol_checked=0x7f0801d1;

  public static final int wbcf_ocr_protocol_uncheck=0x7f0801d2;

  public static final int wbcf_protocol_btn_checked=0x7f0801d3;

  public static final int wbcf_protocol_btn_unchecked=0x7f0801d4;

  public static final int wbcf_reading_num_gif=0x7f0801d5;

  public static final int wbcf_round_corner_bg=0x7f0801d6;

  public static final int wbcf_round_corner_bg_cancel=0x7f0801d7;

  public static final int wbcf_round_corner_bg_cancel_white=0x7f0801d8;

  public static final int wbcf_round_corner_bg_press=0x7f0801d9;

  /**
   * This is the last field, and it has the highest entry index, 0x01da, which is 474 in decimal.
   * Code that walks these IDs by range can treat 0x7f080007 through 0x7f0801da as one unbroken run
   * of 468 values, with every value in between present.
   */
  public static final int wx_login_blue=0x7f0801da;

  /**
   * The private constructor stops anyone from creating an instance. The class is only a holder for
   * constants, and every field is static.
   */
  private R$drawable() {}
}
