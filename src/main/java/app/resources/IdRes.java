/*
 * Holds 206 int constants, each naming one identifier value. Every field is public static final
 * and set to a literal, so javac inlines it at each use, and it can serve as a case label in a
 * switch. The values rise strictly in the order of declaration, so no two fields share a number.
 * They run from 2131296269 to 2131297208, a band above every value in DrawableRes and below every
 * value in LayoutRes and MenuRes.
 */
package app.resources;

/**
 * The final class has no methods and no instance state, and code uses it only through its static
 * fields. A changed value reaches other classes only after they are recompiled, because the
 * literal is copied into each of them at compile time. Since the values are unique, any of them
 * can be used as a switch case label without two labels clashing.
 */
public final class IdRes {
    /**
     * This is the smallest value in the class. The fields after it keep rising, though not always
     * by one, so neither the count of fields nor an offset from this value gives the value of
     * another field.
     */
    public static final int action0 = 2131296269;
    public static final int action_bar = 2131296270;
    public static final int action_bar_activity_content = 2131296271;
    public static final int action_bar_container = 2131296272;
    public static final int action_bar_root = 2131296273;
    public static final int action_bar_spinner = 2131296274;
    public static final int action_bar_subtitle = 2131296275;
    public static final int action_bar_title = 2131296276;
    /**
     * The sequence skips 2131296277 between action_bar_title and this field, and skips 2131296280
     * two fields later. No constant here holds either number.
     */
    public static final int action_context_bar = 2131296278;
    public static final int action_divider = 2131296279;
    public static final int action_menu_divider = 2131296281;
    public static final int action_menu_presenter = 2131296282;
    public static final int action_mode_bar = 2131296283;
    public static final int action_mode_bar_stub = 2131296284;
    public static final int action_mode_close_button = 2131296285;
    public static final int activity_chooser_view_content = 2131296289;
    public static final int activity_contact_zendesk_root = 2131296290;
    public static final int activity_network_no_connectivity = 2131296293;
    public static final int activity_request_fragment = 2131296296;
    public static final int activity_request_list_add_icon = 2131296297;
    public static final int activity_request_view_root = 2131296298;
    /**
     * The values jump by 14 from activity_request_view_root (2131296298) to here (2131296312).
     * Ordering by name and ordering by value agree across the class, so a new field added in
     * sorted position must also get a value between its neighbours if that agreement is to hold.
     */
    public static final int alertTitle = 2131296312;
    /**
     * Names such as always, beginning, center, fill, never and none are declared the same way as
     * the other fields. The class gives them the same type, and nothing in the code sets them
     * apart from the names of visible parts.
     */
    public static final int always = 2131296314;
    public static final int article_attachment_row_filename_text = 2131296322;
    public static final int article_attachment_row_filesize_text = 2131296323;
    public static final int article_title = 2131296324;
    public static final int attachment_delete = 2131296327;
    public static final int attachment_image = 2131296330;
    public static final int attachment_inline_container = 2131296332;
    public static final int attachment_inline_image = 2131296333;
    public static final int attachment_inline_progressbar = 2131296334;
    public static final int attachment_progress = 2131296336;
    /**
     * The step from attachment_progress (2131296336) to beginning (2131296355) is 19. Gaps like
     * this leave room in the number line that no field here uses.
     */
    public static final int beginning = 2131296355;
    public static final int belvedere_dialog_listview = 2131296356;
    public static final int belvedere_dialog_row_image = 2131296357;
    public static final int belvedere_dialog_row_text = 2131296358;
    public static final int bottom = 2131296362;
    public static final int buttonPanel = 2131296391;
    public static final int cancel_action = 2131296402;
    public static final int category_title = 2131296420;
    public static final int center = 2131296422;
    public static final int center_horizontal = 2131296425;
    public static final int center_vertical = 2131296426;
    public static final int checkbox = 2131296441;
    public static final int chronometer = 2131296454;
    public static final int clip_horizontal = 2131296457;
    public static final int clip_vertical = 2131296458;
    public static final int collapseActionView = 2131296460;
    public static final int contact_fragment_attachments = 2131296479;
    public static final int contact_fragment_container = 2131296480;
    public static final int contact_fragment_description = 2131296481;
    public static final int contact_fragment_email = 2131296482;
    public static final int contact_fragment_progress = 2131296483;
    public static final int contact_us_button = 2131296484;
    public static final int contentPanel = 2131296489;
    public static final int custom = 2131296510;
    public static final int customPanel = 2131296512;
    public static final int decor_content_parent = 2131296516;
    public static final int default_activity_button = 2131296518;
    /**
     * This field opens five consecutive values, 2131296523 to 2131296527, which end at
     * design_navigation_view.
     */
    public static final int design_bottom_sheet = 2131296523;
    public static final int design_menu_item_action_area = 2131296524;
    public static final int design_menu_item_action_area_stub = 2131296525;
    public static final int design_menu_item_text = 2131296526;
    public static final int design_navigation_view = 2131296527;
    public static final int disableHome = 2131296530;
    public static final int edit_query = 2131296551;
    public static final int end = 2131296561;
    public static final int end_padder = 2131296563;
    public static final int enterAlways = 2131296564;
    public static final int enterAlwaysCollapsed = 2131296565;
    public static final int exitUntilCollapsed = 2131296566;
    public static final int expand_activities_button = 2131296567;
    public static final int expanded_menu = 2131296569;
    public static final int fill = 2131296578;
    public static final int fill_horizontal = 2131296579;
    public static final int fill_vertical = 2131296580;
    public static final int fixed = 2131296589;
    public static final int fragment_contact_zendesk_attachment = 2131296594;
    public static final int fragment_contact_zendesk_menu_done = 2131296595;
    public static final int fragment_container = 2131296596;
    public static final int fragment_help_menu_contact = 2131296600;
    public static final int fragment_help_menu_search = 2131296601;
    public static final int help_section_action_button = 2131296639;
    public static final int help_section_loading_progress = 2131296640;
    public static final int home = 2131296647;
    public static final int homeAsUp = 2131296648;
    public static final int icon = 2131296652;
    public static final int ifRoom = 2131296662;
    public static final int image = 2131296663;
    public static final int info = 2131296681;
    /**
     * Between image (2131296663) and info (2131296681) the sequence skips 17 numbers, and from
     * info to this field (2131296707) it skips another 25.
     */
    public static final int item_touch_helper_previous_elevation = 2131296707;
    public static final int left = 2131296727;
    public static final int line1 = 2131296731;
    public static final int line3 = 2131296732;
    public static final int listMode = 2131296738;
    public static final int list_item = 2131296739;
    public static final int loading_view = 2131296745;
    public static final int media_actions = 2131296772;
    public static final int middle = 2131296784;
    public static final int mini = 2131296785;
    public static final int multiply = 2131296794;
    public static final int navigation_header_container = 2131296799;
    public static final int never = 2131296804;
    public static final int none = 2131296813;
    public static final int normal = 2131296814;
    public static final int padding = 2131296835;
    public static final int parallax = 2131296838;
    public static final int parentPanel = 2131296840;
    public static final int pin = 2131296862;
    /**
     * The values progress_circular (2131296898) and progress_horizontal (2131296900) differ by
     * two, so 2131296899 is not held by any field in this class.
     */
    public static final int progress_circular = 2131296898;
    public static final int progress_horizontal = 2131296900;
    public static final int radio = 2131296903;
    public static final int recyclerView = 2131296909;
    public static final int request_list_fragment_progress = 2131296932;
    public static final int retry_view_button = 2131296940;
    public static final int retry_view_container = 2131296941;
    public static final int retry_view_text = 2131296942;
    public static final int right = 2131296945;
    /**
     * This field starts a run of eight consecutive values, 2131296950 through 2131296957, which
     * covers every rma_ field. A range check from the first of these to the last therefore matches
     * exactly those eight names and no other field.
     */
    public static final int rma_dialog_root = 2131296950;
    public static final int rma_dont_ask_again = 2131296951;
    public static final int rma_feedback_button = 2131296952;
    public static final int rma_feedback_issue_cancel_button = 2131296953;
    public static final int rma_feedback_issue_edittext = 2131296954;
    public static final int rma_feedback_issue_progress = 2131296955;
    public static final int rma_feedback_issue_send_button = 2131296956;
    public static final int rma_store_button = 2131296957;
    public static final int row_request_container = 2131296963;
    public static final int row_request_date = 2131296964;
    public static final int row_request_description = 2131296965;
    public static final int row_request_unread_indicator = 2131296966;
    /**
     * The fields from screen to scrollView take five adjacent values, 2131296973 to 2131296977.
     * After them the sequence jumps four to scrollable (2131296981).
     */
    public static final int screen = 2131296973;
    public static final int scroll = 2131296974;
    public static final int scrollIndicatorDown = 2131296975;
    public static final int scrollIndicatorUp = 2131296976;
    public static final int scrollView = 2131296977;
    public static final int scrollable = 2131296981;
    /**
     * The ten search_ fields here hold the consecutive values 2131296986 through 2131296995.
     * Another field, search_bar, sits inside that run (2131296987), so a numeric range over these
     * values includes it along with the rest.
     */
    public static final int search_badge = 2131296986;
    public static final int search_bar = 2131296987;
    public static final int search_button = 2131296988;
    public static final int search_close_btn = 2131296989;
    public static final int search_edit_frame = 2131296990;
    public static final int search_go_btn = 2131296991;
    public static final int search_mag_icon = 2131296992;
    public static final int search_plate = 2131296993;
    public static final int search_src_text = 2131296994;
    public static final int search_voice_btn = 2131296995;
    public static final int section_group = 2131296999;
    public static final int section_title = 2131297000;
    public static final int select_dialog_listview = 2131297005;
    /**
     * From select_dialog_listview (2131297005) to shortcut (2131297036) the step is 31, the
     * largest jump in this part of the class.
     */
    public static final int shortcut = 2131297036;
    public static final int showCustom = 2131297039;
    public static final int showHome = 2131297040;
    public static final int showTitle = 2131297042;
    public static final int snackbar_action = 2131297052;
    public static final int snackbar_text = 2131297053;
    public static final int snap = 2131297054;
    public static final int spacer = 2131297056;
    public static final int split_action_bar = 2131297057;
    /**
     * The fields src_atop, src_in and src_over hold three adjacent values, 2131297060 to
     * 2131297062, and start (2131297064) follows after a one-number gap.
     */
    public static final int src_atop = 2131297060;
    public static final int src_in = 2131297061;
    public static final int src_over = 2131297062;
    public static final int start = 2131297064;
    public static final int status_bar_latest_event_content = 2131297068;
    public static final int submit_area = 2131297072;
    public static final int subtitle = 2131297073;
    public static final int tabMode = 2131297076;
    public static final int text = 2131297087;
    public static final int text2 = 2131297088;
    public static final int textSpacerNoButtons = 2131297090;
    public static final int time = 2131297107;
    public static final int title = 2131297108;
    public static final int title_template = 2131297113;
    public static final int top = 2131297115;
    public static final int topPanel = 2131297116;
    public static final int touch_outside = 2131297122;
    public static final int up = 2131297156;
    public static final int useLogo = 2131297160;
    /**
     * This field starts 25 consecutive values, 2131297167 through 2131297191. They cover every
     * view_article_ field, view_offset_helper and every view_request_ field, and they end at
     * view_request_separator_2.
     */
    public static final int view_article_attachment_list = 2131297167;
    public static final int view_article_content_webview = 2131297168;
    public static final int view_article_progress = 2131297169;
    public static final int view_article_toolbar_holder = 2131297170;
    public static final int view_offset_helper = 2131297171;
    public static final int view_request_agent_avatar_imageview = 2131297172;
    public static final int view_request_agent_comment_date = 2131297173;
    public static final int view_request_agent_name_textview = 2131297174;
    public static final int view_request_agent_response_attachment_container = 2131297175;
    public static final int view_request_agent_response_textview = 2131297176;
    public static final int view_request_attachment_container = 2131297177;
    public static final int view_request_comment_attachment_bth = 2131297178;
    public static final int view_request_comment_attachment_container = 2131297179;
    public static final int view_request_comment_container = 2131297180;
    public static final int view_request_comment_edittext = 2131297181;
    public static final int view_request_comment_list = 2131297182;
    public static final int view_request_comment_send_bth = 2131297183;
    public static final int view_request_end_user_avatar_imageview = 2131297184;
    public static final int view_request_end_user_comment_date = 2131297185;
    public static final int view_request_end_user_name_textview = 2131297186;
    public static final int view_request_end_user_response_attachment_container = 2131297187;
    public static final int view_request_end_user_response_textview = 2131297188;
    public static final int view_request_fragment_progress = 2131297189;
    public static final int view_request_separator_1 = 2131297190;
    public static final int view_request_separator_2 = 2131297191;
    /**
     * The run above ends at 2131297191, and this field jumps to 2131297202. The next field,
     * wrap_content, skips 2131297203.
     */
    public static final int withText = 2131297202;
    public static final int wrap_content = 2131297204;
    public static final int zd_toolbar = 2131297206;
    public static final int zd_toolbar_container = 2131297207;
    /**
     * This is the largest value in the class, 2131297208. Every LayoutRes value is greater,
     * starting at 2131492864, and every DrawableRes value is smaller.
     */
    public static final int zd_toolbar_shadow = 2131297208;
}
