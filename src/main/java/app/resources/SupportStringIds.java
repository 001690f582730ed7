/*
 * Holds int constants, one per named string, gathered in one place so other code can refer to a
 * string by name rather than by a bare number. Each field is a static final int set to a literal,
 * so Java treats it as a compile-time constant and copies its value into every class that reads
 * it. Changing a value here therefore takes effect only in readers that are compiled again.
 */
package app.resources;

/**
 * The class is final and declares only static fields, so it cannot be subclassed and no instance
 * is needed to read any value.
 */
public final class SupportStringIds {

    /**
     * Fields run in alphabetical order of name, and their values rise strictly in the same order,
     * so no two fields share a value. That keeps them usable as distinct case labels in one
     * switch, and a new field must keep its value distinct from all the others.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_search_hint = 2131820574;
    public static final int abc_searchview_description_clear = 2131820575;
    public static final int abc_searchview_description_query = 2131820576;
    public static final int abc_searchview_description_search = 2131820577;
    public static final int abc_searchview_description_submit = 2131820578;
    public static final int abc_searchview_description_voice = 2131820579;
    public static final int abc_shareactionprovider_share_with = 2131820580;
    public static final int abc_shareactionprovider_share_with_application = 2131820581;
    public static final int abc_toolbar_collapse_description = 2131820582;
    /**
     * Fields are read by exact name, so renaming one breaks every reader at compile time, while
     * changing only a value compiles silently.
     */
    public static final int app_name = 2131820604;
    public static final int appbar_scrolling_view_behavior = 2131820605;
    public static final int articles_list_fragment_error_message = 2131820641;
    public static final int articles_list_fragment_no_articles_found = 2131820642;
    public static final int articles_search_results_list_fragment_contact_us = 2131820643;
    public static final int articles_search_results_list_fragment_error_message = 2131820644;
    public static final int articles_search_results_list_fragment_no_articles_found = 2131820645;
    public static final int attachment_add_menu = 2131820646;
    public static final int attachment_select_source_choose_existing = 2131820649;
    public static final int attachment_select_source_new_photo = 2131820650;
    public static final int attachment_upload_error_cancel = 2131820652;
    public static final int attachment_upload_error_file_already_added = 2131820653;
    public static final int attachment_upload_error_file_not_found = 2131820654;
    public static final int attachment_upload_error_file_too_big = 2131820655;
    public static final int attachment_upload_error_try_again = 2131820656;
    public static final int attachment_upload_error_upload_failed = 2131820657;
    public static final int belvedere_dialog_camera = 2131820669;
    public static final int belvedere_dialog_gallery = 2131820670;
    public static final int belvedere_dialog_unknown = 2131820671;
    public static final int belvedere_sample_camera = 2131820672;
    public static final int belvedere_sample_gallery = 2131820673;
    public static final int belvedere_sdk_fpa_suffix = 2131820674;
    public static final int bottom_sheet_behavior = 2131820675;
    public static final int categories_list_fragment_error_message = 2131820730;
    public static final int categories_list_fragment_no_categories_found = 2131820731;
    public static final int character_counter_pattern = 2131820744;
    public static final int contact_fragment_description_hint = 2131820820;
    public static final int contact_fragment_email_hint = 2131820821;
    public static final int contact_fragment_email_validation_error = 2131820822;
    public static final int contact_fragment_request_subject = 2131820823;
    public static final int contact_fragment_send_button_label = 2131820824;
    public static final int contact_fragment_title = 2131820825;
    public static final int guide_search_subtitle_format = 2131821059;
    public static final int help_search_no_results_label = 2131821063;
    public static final int help_see_all_articles_label = 2131821064;
    public static final int help_see_all_n_articles_label = 2131821065;
    /**
     * Every value in the file shares the same leading digits, so values can be compared for
     * equality but carry no meaning of their own beyond that.
     */
    public static final int network_activity_no_connectivity = 2131821253;
    public static final int rate_my_app_dialog_dismiss_action_label = 2131821417;
    public static final int rate_my_app_dialog_feedback_description_label = 2131821418;
    public static final int rate_my_app_dialog_feedback_device_api_version = 2131821419;
    public static final int rate_my_app_dialog_feedback_device_memory = 2131821420;
    public static final int rate_my_app_dialog_feedback_device_model = 2131821421;
    public static final int rate_my_app_dialog_feedback_device_name = 2131821422;
    public static final int rate_my_app_dialog_feedback_device_os_version = 2131821423;
    public static final int rate_my_app_dialog_feedback_request_subject = 2131821424;
    public static final int rate_my_app_dialog_feedback_send_error_no_connectivity_toast = 2131821425;
    public static final int rate_my_app_dialog_feedback_send_error_toast = 2131821426;
    public static final int rate_my_app_dialog_feedback_send_success_toast = 2131821427;
    public static final int rate_my_app_dialog_feedback_title_label = 2131821428;
    public static final int rate_my_app_dialog_negative_action_label = 2131821429;
    public static final int rate_my_app_dialog_positive_action_label = 2131821430;
    public static final int rate_my_app_dialog_title_label = 2131821431;
    /**
     * These three names use the spelling "dialogue" and are separate fields from the "dialog"
     * names above. They must be referred to exactly as spelled.
     */
    public static final int rate_my_app_dialogue_feedback_cancel_button_label = 2131821432;
    public static final int rate_my_app_dialogue_feedback_issue_hint = 2131821433;
    public static final int rate_my_app_dialogue_feedback_send_button_label = 2131821434;
    public static final int request_list_activity_title = 2131821493;
    public static final int request_list_fragment_error_message = 2131821494;
    public static final int request_list_fragment_no_requests = 2131821495;
    public static final int request_view_comment_entry_hint = 2131821496;
    public static final int retry_view_button_label = 2131821498;
    public static final int row_request_unread_indicator_alt = 2131821500;
    public static final int sections_list_fragment_error_message = 2131821517;
    public static final int sections_list_fragment_no_sections_found = 2131821518;
    public static final int status_bar_notification_info_overflow = 2131821565;
    public static final int support_activity_title = 2131821569;
    public static final int support_activity_unable_to_contact_support = 2131821570;
    public static final int support_contact_menu = 2131821571;
    public static final int support_conversations_menu = 2131821572;
    public static final int support_list_search_hint = 2131821573;
    public static final int title_activity_rate_my_app_dialogue_test = 2131821657;
    public static final int view_article_attachments_error = 2131821833;
    /**
     * Readers must refer to this field by the exact spelling shown here.
     */
    public static final int view_article_seperator = 2131821834;
    public static final int view_request_agent_avatar_imageview_alt = 2131821835;
    public static final int view_request_load_comments_error = 2131821836;
    /**
     * As the last field, this holds the largest value in the file, so a field added after it in
     * name order would need a larger value to keep the rising order.
     */
    public static final int view_request_send_comment_error = 2131821837;
}
