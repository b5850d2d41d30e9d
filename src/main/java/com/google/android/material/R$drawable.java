/*
 * Maps drawable resource names to the int IDs that Android resource lookups take, one public
 * static field per drawable. No methods run; callers only read these fields. Each value follows
 * the platform's 0xPPTTEEEE resource ID layout: a package byte, a type byte and a 16-bit entry
 * index. Every ID here shares the high half 0x7f08, so package and type are the same for all
 * entries and only the entry index differs. Code that holds one of these ints can pass it wherever
 * the platform expects a drawable resource ID.
 */
package com.google.android.material;

public final class R$drawable {
  /**
   * The private constructor stops other classes from creating instances. All access goes through
   * the class name, e.g. R$drawable.abc_vector_test, so an instance would serve no purpose.
   */
  private R$drawable() {}

  /**
   * Worked split of the first value, 0x7f080032: package byte 0x7f, type byte 0x08, entry 0x0032 =
   * 50. The fields are static but not final. Java therefore does not treat them as compile-time
   * constants, and they cannot appear as case labels in a switch. Each read fetches the current
   * field value after class initialization instead of a copy fixed into the reading code.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080032;
  public static int abc_action_bar_item_background_material = 0x7f080033;
  public static int abc_btn_borderless_material = 0x7f080034;
  public static int abc_btn_check_material = 0x7f080035;
  public static int abc_btn_check_material_anim = 0x7f080036;
  /**
   * Entry numbers climb by one along runs of adjacent names, e.g. 0x37 here and 0x38 on the next
   * line. Do not derive one ID from another by adding an offset, because the sequence has gaps
   * further down.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f080037;
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f080038;
  public static int abc_btn_colored_material = 0x7f080039;
  public static int abc_btn_default_mtrl_shape = 0x7f08003a;
  public static int abc_btn_radio_material = 0x7f08003b;
  public static int abc_btn_radio_material_anim = 0x7f08003c;
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f08003d;
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f08003e;
  /**
   * Values are ordered alongside the names: as the list goes down, both the names and the IDs
   * increase. That makes a missing or misplaced field easy to spot when comparing against another
   * resource table.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f08003f;
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080040;
  public static int abc_cab_background_internal_bg = 0x7f080041;
  public static int abc_cab_background_top_material = 0x7f080042;
  public static int abc_cab_background_top_mtrl_alpha = 0x7f080043;
  public static int abc_control_background_material = 0x7f080044;
  public static int abc_dialog_material_background = 0x7f080045;
  public static int abc_edit_text_material = 0x7f080046;
  public static int abc_ic_ab_back_material = 0x7f080047;
  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080048;
  public static int abc_ic_clear_material = 0x7f080049;
  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004a;
  public static int abc_ic_go_search_api_material = 0x7f08004b;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004c;
  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f08004d;
  public static int abc_ic_menu_overflow_material = 0x7f08004e;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08004f;
  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080050;
  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080051;
  public static int abc_ic_search_api_material = 0x7f080052;
  public static int abc_ic_voice_search_api_material = 0x7f080053;
  public static int abc_item_background_holo_dark = 0x7f080054;
  public static int abc_item_background_holo_light = 0x7f080055;
  public static int abc_list_divider_material = 0x7f080056;
  public static int abc_list_divider_mtrl_alpha = 0x7f080057;
  public static int abc_list_focused_holo = 0x7f080058;
  public static int abc_list_longpressed_holo = 0x7f080059;
  public static int abc_list_pressed_holo_dark = 0x7f08005a;
  public static int abc_list_pressed_holo_light = 0x7f08005b;
  public static int abc_list_selector_background_transition_holo_dark = 0x7f08005c;
  public static int abc_list_selector_background_transition_holo_light = 0x7f08005d;
  public static int abc_list_selector_disabled_holo_dark = 0x7f08005e;
  public static int abc_list_selector_disabled_holo_light = 0x7f08005f;
  public static int abc_list_selector_holo_dark = 0x7f080060;
  public static int abc_list_selector_holo_light = 0x7f080061;
  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080062;
  public static int abc_popup_background_mtrl_mult = 0x7f080063;
  public static int abc_ratingbar_indicator_material = 0x7f080064;
  public static int abc_ratingbar_material = 0x7f080065;
  public static int abc_ratingbar_small_material = 0x7f080066;
  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f080067;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080068;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080069;
  public static int abc_scrubber_primary_mtrl_alpha = 0x7f08006a;
  public static int abc_scrubber_track_mtrl_alpha = 0x7f08006b;
  public static int abc_seekbar_thumb_material = 0x7f08006c;
  public static int abc_seekbar_tick_mark_material = 0x7f08006d;
  public static int abc_seekbar_track_material = 0x7f08006e;
  public static int abc_spinner_mtrl_am_alpha = 0x7f08006f;
  public static int abc_spinner_textfield_background_material = 0x7f080070;
  public static int abc_star_black_48dp = 0x7f080071;
  public static int abc_star_half_black_48dp = 0x7f080072;
  public static int abc_switch_thumb_material = 0x7f080073;
  public static int abc_switch_track_mtrl_alpha = 0x7f080074;
  public static int abc_tab_indicator_material = 0x7f080075;
  public static int abc_tab_indicator_mtrl_alpha = 0x7f080076;
  public static int abc_text_cursor_material = 0x7f080077;
  public static int abc_text_select_handle_left_mtrl = 0x7f080078;
  public static int abc_text_select_handle_middle_mtrl = 0x7f080079;
  public static int abc_text_select_handle_right_mtrl = 0x7f08007a;
  public static int abc_textfield_activated_mtrl_alpha = 0x7f08007b;
  public static int abc_textfield_default_mtrl_alpha = 0x7f08007c;
  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f08007d;
  public static int abc_textfield_search_default_mtrl_alpha = 0x7f08007e;
  public static int abc_textfield_search_material = 0x7f08007f;
  /**
   * The jump after this line shows a gap: 0x7f080080 here and 0x7f0800b6 next differ by 0xb6 -
   * 0x80 = 182 - 128 = 54. Any loop that walks IDs by incrementing would land on entry indexes
   * that none of these fields holds.
   */
  public static int abc_vector_test = 0x7f080080;
  public static int avd_hide_password = 0x7f0800b6;
  public static int avd_show_password = 0x7f0800b7;
  /**
   * The btn_ entries start at entry 0x15f = 351, so the avd_ block ends at 0xb7 = 183 and the two
   * blocks are far from adjacent.
   */
  public static int btn_checkbox_checked_mtrl = 0x7f08015f;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080160;
  public static int btn_checkbox_unchecked_mtrl = 0x7f080161;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080162;
  public static int btn_radio_off_mtrl = 0x7f080163;
  public static int btn_radio_off_to_on_mtrl_animation = 0x7f080164;
  public static int btn_radio_on_mtrl = 0x7f080165;
  public static int btn_radio_on_to_off_mtrl_animation = 0x7f080166;
  public static int design_fab_background = 0x7f0801ab;
  public static int design_ic_visibility = 0x7f0801ac;
  public static int design_ic_visibility_off = 0x7f0801ad;
  public static int design_password_eye = 0x7f0801ae;
  public static int design_snackbar_background = 0x7f0801af;
  /**
   * Here the sequence skips a single index: 0x230 on this line, 0x232 on the next.
   */
  public static int ic_arrow_back_black_24 = 0x7f080230;
  public static int ic_call_answer = 0x7f080232;
  public static int ic_call_answer_low = 0x7f080233;
  public static int ic_call_answer_video = 0x7f080234;
  public static int ic_call_answer_video_low = 0x7f080235;
  public static int ic_call_decline = 0x7f080236;
  public static int ic_call_decline_low = 0x7f080237;
  public static int ic_clear_black_24 = 0x7f080238;
  public static int ic_clock_black_24dp = 0x7f080239;
  /**
   * Single-step gaps appear again around here: 0x239, then 0x23b, then 0x23d. Equal name prefixes
   * give no promise of adjacent IDs.
   */
  public static int ic_keyboard_black_24dp = 0x7f08023b;
  public static int ic_m3_chip_check = 0x7f08023d;
  public static int ic_m3_chip_checked_circle = 0x7f08023e;
  public static int ic_m3_chip_close = 0x7f08023f;
  public static int ic_mtrl_checked_circle = 0x7f080241;
  public static int ic_mtrl_chip_checked_black = 0x7f080242;
  public static int ic_mtrl_chip_checked_circle = 0x7f080243;
  public static int ic_mtrl_chip_close_circle = 0x7f080244;
  public static int ic_search_black_24 = 0x7f08024a;
  public static int indeterminate_static = 0x7f080257;
  /**
   * The m3_ entries fill 0x25a through 0x26e together with the material_ ones that follow, all
   * without gaps. This is one of the longer gap-free stretches in the table.
   */
  public static int m3_avd_hide_password = 0x7f08025a;
  public static int m3_avd_show_password = 0x7f08025b;
  public static int m3_bottom_sheet_drag_handle = 0x7f08025c;
  public static int m3_password_eye = 0x7f08025d;
  public static int m3_popupmenu_background_overlay = 0x7f08025e;
  public static int m3_radiobutton_ripple = 0x7f08025f;
  public static int m3_selection_control_ripple = 0x7f080260;
  public static int m3_tabs_background = 0x7f080261;
  public static int m3_tabs_line_indicator = 0x7f080262;
  public static int m3_tabs_rounded_line_indicator = 0x7f080263;
  public static int m3_tabs_transparent_background = 0x7f080264;
  public static int material_cursor_drawable = 0x7f080265;
  public static int material_ic_calendar_black_24dp = 0x7f080266;
  public static int material_ic_clear_black_24dp = 0x7f080267;
  public static int material_ic_edit_black_24dp = 0x7f080268;
  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080269;
  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f08026a;
  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08026b;
  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f08026c;
  public static int material_ic_menu_arrow_down_black_24dp = 0x7f08026d;
  public static int material_ic_menu_arrow_up_black_24dp = 0x7f08026e;
  public static int mtrl_bottomsheet_drag_handle = 0x7f080372;
  public static int mtrl_checkbox_button = 0x7f080373;
  public static int mtrl_checkbox_button_checked_unchecked = 0x7f080374;
  public static int mtrl_checkbox_button_icon = 0x7f080375;
  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080376;
  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080377;
  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080378;
  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080379;
  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08037a;
  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08037b;
  public static int mtrl_checkbox_button_unchecked_checked = 0x7f08037c;
  public static int mtrl_dialog_background = 0x7f08037d;
  public static int mtrl_dropdown_arrow = 0x7f08037e;
  public static int mtrl_ic_arrow_drop_down = 0x7f08037f;
  public static int mtrl_ic_arrow_drop_up = 0x7f080380;
  public static int mtrl_ic_cancel = 0x7f080381;
  public static int mtrl_ic_check_mark = 0x7f080382;
  public static int mtrl_ic_checkbox_checked = 0x7f080383;
  public static int mtrl_ic_checkbox_unchecked = 0x7f080384;
  public static int mtrl_ic_error = 0x7f080385;
  public static int mtrl_ic_indeterminate = 0x7f080386;
  public static int mtrl_navigation_bar_item_background = 0x7f080387;
  public static int mtrl_popupmenu_background = 0x7f080388;
  public static int mtrl_popupmenu_background_overlay = 0x7f080389;
  /**
   * Each switch-thumb variant has its own ID, from 0x38a to 0x393, ten consecutive values. Code
   * choosing among them has to name each field rather than compute one from a base value.
   */
  public static int mtrl_switch_thumb = 0x7f08038a;
  public static int mtrl_switch_thumb_checked = 0x7f08038b;
  public static int mtrl_switch_thumb_checked_pressed = 0x7f08038c;
  public static int mtrl_switch_thumb_checked_unchecked = 0x7f08038d;
  public static int mtrl_switch_thumb_pressed = 0x7f08038e;
  public static int mtrl_switch_thumb_pressed_checked = 0x7f08038f;
  public static int mtrl_switch_thumb_pressed_unchecked = 0x7f080390;
  public static int mtrl_switch_thumb_unchecked = 0x7f080391;
  public static int mtrl_switch_thumb_unchecked_checked = 0x7f080392;
  public static int mtrl_switch_thumb_unchecked_pressed = 0x7f080393;
  public static int mtrl_switch_track = 0x7f080394;
  public static int mtrl_switch_track_decoration = 0x7f080395;
  public static int mtrl_tabs_default_indicator = 0x7f080396;
  /**
   * After 0x396 the next value is 0x399, so two indexes are skipped.
   */
  public static int navigation_empty_icon = 0x7f080399;
  public static int notification_action_background = 0x7f08039b;
  public static int notification_bg = 0x7f08039c;
  public static int notification_bg_low = 0x7f08039d;
  public static int notification_bg_low_normal = 0x7f08039e;
  public static int notification_bg_low_pressed = 0x7f08039f;
  public static int notification_bg_normal = 0x7f0803a0;
  public static int notification_bg_normal_pressed = 0x7f0803a1;
  /**
   * Every value is a positive int. The top byte 0x7f is below 0x80, so no ID sets the sign bit,
   * and none of them equals 0.
   */
  public static int notification_icon_background = 0x7f0803a2;
  public static int notification_oversize_large_icon_bg = 0x7f0803a3;
  public static int notification_template_icon_bg = 0x7f0803a4;
  public static int notification_template_icon_low_bg = 0x7f0803a5;
  public static int notification_tile_bg = 0x7f0803a6;
  public static int notify_panel_notification_icon_bg = 0x7f0803a9;
  public static int test_level_drawable = 0x7f0803b4;
  public static int tooltip_frame_dark = 0x7f0803b6;
  /**
   * The last and highest entry is 0x3b7 = 951. That is well inside the 16-bit entry field, whose
   * maximum is 0xffff = 65535, so the package and type bytes above it keep the same value for
   * every field.
   */
  public static int tooltip_frame_light = 0x7f0803b7;
}
