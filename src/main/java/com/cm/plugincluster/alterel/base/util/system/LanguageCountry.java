/*
 * Holds an immutable pair of a language string and a country string, both fixed in the
 * constructor.
 */
package com.cm.plugincluster.alterel.base.util.system;

/**
 * A language and country pair.
 */
public class LanguageCountry {
    public static final String LANGUAGE_OPTION_ZH = "zh";
    public static final String COUNTRY_OPTION_CN = "CN";

    private final String language;
    private final String country;

    /**
     * Both values are stored as given, null included, with no case change. Callers compare them
     * against the constants above.
     */
    public LanguageCountry(String language, String country) {
        this.language = language;
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }
}
