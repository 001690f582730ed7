/*
 * Holds 76 int constants, one per name, and each is a compile-time constant that javac copies into
 * the code that reads it. The values rise strictly in the order of declaration, from 2131492864 to
 * 2131493142, so they are unique within the class. That band lies above every IdRes value and
 * below every MenuRes value.
 */
package app.resources;

/**
 * The class is final and has only static constant fields. After any value here changes, recompile
 * the classes that read it, because they hold their own copies of the literal.
 */
public final class LayoutRes {
    /**
     * This is the smallest value, and ten consecutive numbers follow, up to
     * abc_alert_dialog_material at 2131492873.
     */
    public static final int abc_action_bar_title_item = 2131492864;
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_menu_item_layout = 2131492866;
    public static final int abc_action_menu_layout = 2131492867;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_action_mode_close_item_material = 2131492869;
    public static final int abc_activity_chooser_view = 2131492870;
    public static final int abc_activity_chooser_view_list_item = 2131492871;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
    public static final int abc_alert_dialog_material = 2131492873;
    /**
     * The sequence skips 2131492874 and 2131492875 here, stepping from 2131492873 to 2131492876.
     * No field in this class holds either skipped number.
     */
    public static final int abc_dialog_title_material = 2131492876;
    public static final int abc_expanded_menu_layout = 2131492877;
    public static final int abc_list_menu_item_checkbox = 2131492878;
    public static final int abc_list_menu_item_icon = 2131492879;
    public static final int abc_list_menu_item_layout = 2131492880;
    public static final int abc_list_menu_item_radio = 2131492881;
    public static final int abc_popup_menu_item_layout = 2131492883;
    public static final int abc_screen_content_include = 2131492884;
    public static final int abc_screen_simple = 2131492885;
    public static final int abc_screen_simple_overlay_action_mode = 2131492886;
    public static final int abc_screen_toolbar = 2131492887;
    public static final int abc_search_dropdown_item_icons_2line = 2131492888;
    public static final int abc_search_view = 2131492889;
    public static final int abc_select_dialog_material = 2131492890;
    public static final int activity_contact_zendesk = 2131492896;
    public static final int activity_requests = 2131492915;
    public static final int activity_support = 2131492918;
    public static final int activity_view_article = 2131492922;
    public static final int activity_view_request = 2131492923;
    public static final int belvedere_dialog = 2131492932;
    public static final int belvedere_dialog_row = 2131492933;
    /**
     * This field opens twelve adjacent values, 2131492948 through 2131492959, which cover every
     * design_ field.
     */
    public static final int design_bottom_sheet_dialog = 2131492948;
    public static final int design_layout_snackbar = 2131492949;
    public static final int design_layout_snackbar_include = 2131492950;
    public static final int design_layout_tab_icon = 2131492951;
    public static final int design_layout_tab_text = 2131492952;
    public static final int design_menu_item_action_area = 2131492953;
    public static final int design_navigation_item = 2131492954;
    public static final int design_navigation_item_header = 2131492955;
    public static final int design_navigation_item_separator = 2131492956;
    public static final int design_navigation_item_subheader = 2131492957;
    public static final int design_navigation_menu = 2131492958;
    public static final int design_navigation_menu_item = 2131492959;
    public static final int fragment_contact_zendesk = 2131492964;
    public static final int fragment_help = 2131492975;
    public static final int fragment_request_list = 2131492981;
    public static final int fragment_send_feedback = 2131492983;
    public static final int fragment_view_request = 2131492987;
    public static final int include_no_network_view = 2131492996;
    public static final int include_retry_view = 2131492997;
    /**
     * The values jump by 48, from include_retry_view (2131492997) to this field (2131493045). Gaps
     * like this mean a value cannot be derived from a field's place in the list.
     */
    public static final int notification_media_action = 2131493045;
    public static final int notification_media_cancel_action = 2131493046;
    public static final int notification_template_big_media = 2131493047;
    public static final int notification_template_big_media_narrow = 2131493049;
    public static final int notification_template_media = 2131493054;
    public static final int notification_template_part_chronometer = 2131493056;
    public static final int notification_template_part_time = 2131493057;
    public static final int row_action = 2131493061;
    public static final int row_agent_comment = 2131493064;
    public static final int row_article = 2131493068;
    public static final int row_article_attachment = 2131493069;
    public static final int row_category = 2131493071;
    public static final int row_end_user_comment = 2131493073;
    public static final int row_loading_progress = 2131493075;
    public static final int row_no_articles_found = 2131493077;
    public static final int row_padding = 2131493078;
    public static final int row_request = 2131493079;
    public static final int row_search_article = 2131493080;
    public static final int row_section = 2131493081;
    public static final int select_dialog_item_material = 2131493088;
    public static final int select_dialog_multichoice_material = 2131493089;
    public static final int select_dialog_singlechoice_material = 2131493090;
    public static final int support_simple_spinner_dropdown_item = 2131493093;
    public static final int view_attachment_container_item = 2131493097;
    public static final int view_attachment_inline_item = 2131493098;
    /**
     * This is the largest value, 2131493142. It is still below MenuRes's smallest value,
     * 2131558401.
     */
    public static final int zendesk_toolbar = 2131493142;
}
