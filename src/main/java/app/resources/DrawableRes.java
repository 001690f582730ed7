/*
 * Holds int constants, one per name, that other code reads by name. Every field is public, static,
 * final and set to a literal, so each one is a compile-time constant. The values rise strictly
 * from the first field to the last, and each is unique within the class. All of them lie between
 * 2131230726 and 2131231194, a range that shares no value with IdRes, LayoutRes or MenuRes.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed, and it declares no methods or instance fields.
 * Because each field is a constant variable, javac copies its value into every class that uses it.
 * If you edit a value here, the classes that read it must be recompiled, or they keep the old
 * number.
 */
public final class DrawableRes {
    /**
     * This is the smallest value in the class. Each field below is larger than the one above it,
     * so ordering by value matches the order of declaration.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * This field and the next one differ by exactly one (2131230730 and 2131230731). Several
     * neighbours here are also adjacent, but that is not a rule the class follows, as the gaps
     * further down show.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    /**
     * Here the sequence skips a number: 2131230742 on the line above, then 2131230744. No field in
     * this class holds 2131230743. Because of gaps like this, a field's value cannot be computed
     * from its position, and code that needs the numbers must name the constants.
     */
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    /**
     * This field starts twelve consecutive values, 2131230768 through 2131230779, which end at
     * abc_popup_background_mtrl_mult.
     */
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    /**
     * The step from the previous field is 22 (2131230808 to 2131230830), the first large jump in
     * the class. From here on, names without the abc_ prefix begin, and gaps between neighbours
     * are common.
     */
    public static final int articles_list_retry_button_background = 2131230830;
    public static final int categories_list_retry_button_background = 2131230864;
    public static final int contact_attachment_icon_dark = 2131230910;
    public static final int contact_attachment_icon_light = 2131230911;
    public static final int contact_send_icon_selector_dark = 2131230912;
    public static final int contact_send_icon_selector_light = 2131230913;
    public static final int design_fab_background = 2131230918;
    public static final int design_snackbar_background = 2131230922;
    public static final int drawable_remove_attachment = 2131230927;
    public static final int help_conversations_icon_dark = 2131230959;
    public static final int help_conversations_icon_light = 2131230960;
    public static final int help_separator = 2131230961;
    public static final int ic_action_camera = 2131230963;
    public static final int ic_action_picture = 2131230964;
    public static final int ic_action_remove = 2131230965;
    public static final int ic_add_dark = 2131230967;
    public static final int ic_add_light = 2131230968;
    public static final int ic_attach_file_dark = 2131230972;
    public static final int ic_attach_file_light = 2131230973;
    public static final int ic_camera = 2131230977;
    public static final int ic_expand_more = 2131231001;
    public static final int ic_expand_more_black_24dp = 2131231002;
    public static final int ic_image = 2131231010;
    public static final int ic_list_dark = 2131231015;
    public static final int ic_list_light = 2131231016;
    public static final int ic_send_dark = 2131231048;
    public static final int ic_send_light = 2131231049;
    /**
     * A gap of 82 separates this field from ic_send_light (2131231049 to 2131231131). Any code
     * that tests whether a number falls between two of these constants will also match the unused
     * values in between.
     */
    public static final int notification_template_icon_bg = 2131231131;
    public static final int outline_button = 2131231138;
    public static final int request_list_add_icon_dark = 2131231149;
    public static final int request_list_add_icon_light = 2131231150;
    public static final int request_list_retry_button_background = 2131231151;
    public static final int sections_list_retry_button_background = 2131231161;
    public static final int toolbar_shadow = 2131231176;
    public static final int unread_indicator = 2131231181;
    public static final int view_request_attachment_icon_dark = 2131231187;
    public static final int view_request_attachment_icon_light = 2131231188;
    public static final int view_request_send_icon_selector_dark = 2131231189;
    public static final int view_request_send_icon_selector_light = 2131231190;
    /**
     * This is the largest value, 2131231194. It is still below the smallest constant in IdRes
     * (2131296269), so a value taken from this class never equals one from the other three
     * classes.
     */
    public static final int zd_user_default_avatar = 2131231194;
}
