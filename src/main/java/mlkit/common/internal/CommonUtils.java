/*
 * Static helpers that turn the app's package info and a Locale into strings. A failed version
 * lookup is logged and yields an empty string instead of throwing.
 */
package mlkit.common.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;

import androidx.annotation.NonNull;

@Ej.a_2
public class CommonUtils {

    private static final Ij.e_2 logger = new Ij.e_2(
            "CommonUtils", "");

    @Ej.a_2
    @NonNull
    public static String getAppVersion(@NonNull Context context)
    {
        try
        {
            // The integer versionCode is turned into text; for example, 42 becomes "42".
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            logger.c("CommonUtils", "Exception thrown when trying to get app version " + e.toString());
            return "";
        }
    }


    /** Gets the language tag for the given locale. */
    @Ej.a_2
    @NonNull
    public static String getLocaleTag(@NonNull Locale locale)
    {
        // The result of n_2.c() picks the path; when it is false, the tag is built by hand below.
        return com.google.android.gms.common.util.n_2.c()
            ? locale.toLanguageTag()
            : getAndroid4LocaleTag(locale);
    }


    /**
     * Joins language, country and variant with hyphens and skips empty parts: language "en",
     * country "US" and an empty variant give "en-US".
     */
    private static String getAndroid4LocaleTag(Locale locale)
    {
        StringBuilder localeTagBuilder = new StringBuilder(locale.getLanguage());

        if (!TextUtils.isEmpty(locale.getCountry()))
        {
            localeTagBuilder.append("-").append(locale.getCountry());
        }

        if (!TextUtils.isEmpty(locale.getVariant()))
        {
            localeTagBuilder.append("-").append(locale.getVariant());
        }

        return localeTagBuilder.toString();
    }

}
