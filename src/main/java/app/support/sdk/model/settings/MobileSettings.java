package app.support.sdk.model.settings;

/**
 * The support library's settings as the server gives them for an application and a locale.
 */
public class MobileSettings {

    /** The locale the settings were given for. */
    public String locale;

    /** The locale of the help centre's content. */
    public String helpCenterLocale;
}
