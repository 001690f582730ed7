/*
 * Holds int identifiers as public static final fields, one per name, for other code to pass
 * wherever an int id is expected. Most get their value from an initializer on the declaration. Ten
 * are declared blank and receive their values in the static block at the end, which runs once when
 * the class is initialized. The class is final and keeps no state besides these constants.
 */
package app;

public final class StringIds {
  public static final int button_no = 2131820708;

  public static final int button_yes = 2131820714;

  public static final int status_bar_notification_info_overflow = 2131821565;

  public static final int search_menu_title = 2131821515;

  public static final int app_name = 2131820604;

  public static final int abc_searchview_description_clear = 2131820575;

  public static final int abc_searchview_description_query = 2131820576;

  public static final int uuid_standard = 2131821826;

  public static final int abc_searchview_description_search = 2131820577;

  public static final int abc_searchview_description_submit = 2131820578;

  public static final int abc_searchview_description_voice = 2131820579;

  public static final int dialog_title_warning = 2131820953;

  public static final int message_error_bluetooth = 2131821224;

  public static final int message_generic_error_bluetooth = 2131821226;

  /**
   * Declared without a value and assigned in the static block below, so it is not a compile-time
   * constant. It therefore cannot serve as a switch case label, and users read it from this class
   * at run time instead of copying the number into their own code.
   */
  public static final int txt_bluetooth_open_car;

  public static final int txt_bluetooth_close_car;

  /**
   * Unlike the two fields above, this one has an initializer, so its value is a compile-time
   * constant that users may have copied in when they were compiled; changing it means rebuilding
   * them too.
   */
  public static final int dialog_message_vehicle_not_found = 2131820926;

  public static final int txt_bluetooth_report_general_msg;

  public static final int dialog_message_hash_invalid;

  public static final int dialog_message_incorrect_mid;

  public static final int dialog_message_expired_reservation;

  public static final int dialog_message_ignition_on;

  public static final int dialog_message_user_null;

  public static final int dialog_message_incorrect_vin;

  /**
   * Set inline while its neighbouring report ids are blank finals; both kinds read the same at run
   * time, but only inline ones can be case labels.
   */
  public static final int txt_bluetooth_report_count_msg = 2131821704;

  public static final int txt_bluetooth_connection_done;

  public static final int txt_bluetooth_report_title = 2131821706;

  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_toolbar_collapse_description = 2131820582;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_shareactionprovider_share_with_application = 2131820581;

  public static final int abc_shareactionprovider_share_with = 2131820580;

  public static final int abc_search_hint = 2131820574;

  public static final int abc_menu_meta_shortcut_label = 2131820569;

  public static final int abc_menu_enter_shortcut_label = 2131820567;

  public static final int abc_menu_delete_shortcut_label = 2131820566;

  public static final int abc_menu_sym_shortcut_label = 2131820572;

  public static final int abc_menu_shift_shortcut_label = 2131820570;

  public static final int abc_menu_space_shortcut_label = 2131820571;

  public static final int abc_menu_function_shortcut_label = 2131820568;

  public static final int abc_menu_ctrl_shortcut_label = 2131820565;

  public static final int abc_menu_alt_shortcut_label = 2131820564;

  public static final int abc_prepend_shortcut_label = 2131820573;

  public static final int abc_font_family_display_4_material = 2131820559;

  public static final int abc_font_family_display_3_material = 2131820558;

  public static final int abc_font_family_display_2_material = 2131820557;

  public static final int abc_font_family_display_1_material = 2131820556;

  public static final int abc_font_family_headline_material = 2131820560;

  public static final int abc_font_family_title_material = 2131820563;

  public static final int abc_font_family_subhead_material = 2131820562;

  public static final int abc_font_family_menu_material = 2131820561;

  public static final int abc_font_family_body_2_material = 2131820553;

  public static final int abc_font_family_body_1_material = 2131820552;

  public static final int abc_font_family_caption_material = 2131820555;

  public static final int abc_font_family_button_material = 2131820554;

  static {
    // Each blank final above must be assigned exactly once here or the class will not compile; the
    // order of these lines does not matter because none of them reads another field.
    dialog_message_expired_reservation = 2131820904;
    dialog_message_hash_invalid = 2131820908;
    dialog_message_ignition_on = 2131820909;
    dialog_message_incorrect_mid = 2131820910;
    dialog_message_incorrect_vin = 2131820911;
    dialog_message_user_null = 2131820925;
    txt_bluetooth_close_car = 2131821701;
    txt_bluetooth_connection_done = 2131821702;
    txt_bluetooth_open_car = 2131821703;
    txt_bluetooth_report_general_msg = 2131821705;
  }
}
