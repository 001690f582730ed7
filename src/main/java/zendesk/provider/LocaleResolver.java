package zendesk.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Converts a Locale into a tag of the form language or language-COUNTRY.
 */
public class LocaleResolver {

    /**
     * Legacy language codes mapped to their current form.
     */
    @SuppressWarnings("CheckStyle")
    public static final Map<String, String> LANGUAGE_ALIASES = new HashMap<>();
    static {
        // Java may report these older codes, so they are swapped for the codes the server side
        // expects.
        LANGUAGE_ALIASES.put("iw", "he"); // Hebrew
        LANGUAGE_ALIASES.put("nb", "no"); // Norwegian Bokmal
        LANGUAGE_ALIASES.put("in", "id"); // Indonesian
        LANGUAGE_ALIASES.put("ji", "yi"); // Yiddish
    }

    /**
     * @param locale A locale to convert to a language tag
     * @return A language tag representing the given locale or, if locale is null or has no language, the default locale.
     */
    @NonNull
    public String toLanguageTag(@Nullable Locale locale) {
        // A null locale, or one with an empty language, falls back to the device default.
        if(locale == null || !StringUtils.isNotEmpty(locale.getLanguage())) {
            locale = Locale.getDefault();
        }

        final String alias = LANGUAGE_ALIASES.get(locale.getLanguage());

        final StringBuilder language = new StringBuilder(StringUtils.isNotEmpty(alias) ? alias : locale.getLanguage());

        // The country is added only when present. For example, Locale("iw","IL") gives "he-IL",
        // and Locale("in") gives "id".
        if (StringUtils.isNotEmpty(locale.getCountry())) {
            language.append("-");
            language.append(locale.getCountry());
        }

        return language.toString();
    }

}
