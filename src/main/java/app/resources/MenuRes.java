/*
 * Three int constants, 2131558401 to 2131558406, lie above every value in the other three classes.
 */
package app.resources;

public final class MenuRes {
    public static final int activity_request_list_menu = 2131558401;
    public static final int fragment_contact_zendesk_menu = 2131558405;
    public static final int fragment_help_menu_conversations = 2131558406;
}
