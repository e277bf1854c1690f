/*
 * Replaces one of Typeface's static default fonts with an asset font through reflection, so views
 * that ask for that default get the asset font instead.
 */
package ir.quarizo.ayatolkorsi.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class Typefaceutil {

    /**
     * Makes the default typeface of the given name (such as "SERIF") the font from assets. Where the
     * runtime refuses to change that static field, the default stays.
     */
    public static void overrideFont(Context context, String defaultFontName, String assetFont) {
        try {
            // defaultFontName must match a static field of Typeface exactly. An unknown name
            // throws NoSuchFieldException, which the catch below logs.
            Field field = Typeface.class.getDeclaredField(defaultFontName);
            field.setAccessible(true);
            // The target is null because the field is static.
            field.set(null, Typeface.createFromAsset(context.getAssets(), assetFont));
        } catch (Exception e) {
            Log.w("Typefaceutil", "default font " + defaultFontName + " kept: " + e);
        }
    }
}
