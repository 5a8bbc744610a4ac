package com.drarerex.frame.provider.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the app language chosen by the user in SharedPreferences and applies it to contexts. The
 * supported languages are LANGUAGE_KEYS; a language picker lists them in this order, so position i
 * of its list is LANGUAGE_KEYS[i]. With nothing stored, the device language is used when it is
 * supported, else the first key.
 */
public class LocaleManager {

    private static final String PREFS_NAME = "frame_locale";
    private static final String KEY_LANGUAGE = "language";

    /**
     * ISO 639-1 codes of the supported languages, in picker order: the app's language_name_list
     * (English, Deutsch) must list them in this order.
     */
    private static final List<String> LANGUAGE_KEYS = Arrays.asList("en", "de");

    /**
     * Applies the stored language to the application's resources.
     *
     * @return a context whose configuration carries the stored locale
     */
    public static Context setLocale(Context context) {
        return updateResources(context, getLanguage(context));
    }

    /**
     * Stores the language and applies it to the application's resources. The screens already shown
     * keep their texts until they are created again.
     */
    public static Context setNewLocale(Context context, String language) {
        getPreferences(context).edit().putString(KEY_LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    public static String getLanguage(Context context) {
        String deviceLanguage = Locale.getDefault().getLanguage();
        String fallback = LANGUAGE_KEYS.contains(deviceLanguage) ? deviceLanguage : LANGUAGE_KEYS.get(0);
        return getPreferences(context).getString(KEY_LANGUAGE, fallback);
    }

    /**
     * The language's own name for itself with a capital first letter, e.g. "English" or
     * "Deutsch".
     */
    public static String getVisibleName(String language) {
        Locale locale = new Locale(language);
        String name = locale.getDisplayLanguage(locale);
        return name.isEmpty() ? language : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * @return the picker position of the language, or 0 (the first language) when it is not
     * supported
     */
    public static int getPosition(String language) {
        return Math.max(0, LANGUAGE_KEYS.indexOf(language));
    }

    public static String getLanguageKey(int position) {
        return LANGUAGE_KEYS.get(position);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        // The application's resources are updated in place, for the texts that code reads through
        // them. A context's own resources may be shared with other contexts of their configuration,
        // so they are left as they are: the returned context carries the locale.
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
