package hk.landelor.wallet.language;

import java.util.Locale;

/** Stand-in for the host's language helper: English unless the default locale is Chinese. */
public class LanguageUtil {
    private static final LanguageUtil INSTANCE = new LanguageUtil();

    public static LanguageUtil getInstance() {
        return INSTANCE;
    }

    public boolean isCyreTorEnglish() {
        return !"zh".equals(Locale.getDefault().getLanguage());
    }
}
