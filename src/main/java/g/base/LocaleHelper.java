/*
 * Singleton that checks a language code against a fixed list of right-to-left languages.
 */
package g.base;

import java.util.Arrays;
import java.util.List;

public class LocaleHelper {
    private static final LocaleHelper INSTANCE = new LocaleHelper();
    /**
     * Matched exactly and case-sensitively, so "AR" or a tag like "ar-EG" is not found.
     */
    private static final List<String> RTL_LANGUAGES = Arrays.asList("ar", "fa", "he", "iw", "ur");

    public static LocaleHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the language is written right to left.
     */
    public boolean isRtl(String language) {
        return RTL_LANGUAGES.contains(language);
    }
}
