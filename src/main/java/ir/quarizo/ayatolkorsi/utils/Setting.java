/*
 * Gathers stateless helpers that screens call on a fresh instance. They cover int choices kept in
 * the private "setting" SharedPreferences file, a 40 ms tap vibration gated by the "vibre" choice,
 * and asset Typefaces applied to one view or walked recursively over an activity's view tree. They
 * also wire click handlers for two drawer items, each closing the right drawer before starting its
 * target.
 */
package ir.quarizo.ayatolkorsi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.quarizo.ayatolkorsi.Matn;
import ir.quarizo.ayatolkorsi.R;

/**
 * Shared helpers of the screens: the int choices kept in the "setting" preferences, the tap
 * vibration, the fonts and the drawer's items.
 */
public class Setting {

    /** The keys of the stored choices; 0 is the recitation, 1 to 8. */
    private static final String[] KEYS = {"madah"};

    /** The Quran fonts in the order of the settings' buttons font1 to font7. */
    private static final String[] FONTS = {"AlQalamQuran.ttf", "Neirizi.ttf", "Mj_Cordoba.ttf",
            "Mj_Moshfegh.ttf", "OsmanTaha.ttf", "PDMS_Saleem.ttf", "QuranTaha.ttf"};

    /**
     * Returns defaultValue when the key was never written. A key stored with a non-int value makes
     * getInt throw ClassCastException.
     */
    public int ReadPreference(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public void WritePreference(Context context, String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a ReadPreference
        // right after already sees the new value.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * KEYS has only index 0, so any other index throws ArrayIndexOutOfBoundsException.
     */
    public String KeyShared(int index) {
        return KEYS[index];
    }

    /** A short vibration for a tap, while the "vibre" switch is on. */
    public void Vibre(Context context) {
        // The default of 1 keeps vibration on until the switch writes 0.
        if (ReadPreference(context, "vibre", 1) == 1) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
        }
    }

    /** Sets font number 1 to 7 of FONTS on the view. */
    public void SetFont(Context context, TextView view, int number) {
        // number is 1-based: 1 picks AlQalamQuran.ttf and 7 picks QuranTaha.ttf, while 0 or 8
        // throws. A new Typeface is loaded from assets on every call.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), FONTS[number - 1]));
    }

    /** Gives every text view of the screen the app's font. */
    public void FontForAll(Context context) {
        // context must be an Activity or the cast throws. The walk starts at android.R.id.content,
        // so window views outside the activity's own layout keep their font.
        setFont(((Activity) context).findViewById(android.R.id.content),
                Typeface.createFromAsset(context.getAssets(), "sans.ttf"));
    }

    private void setFont(View view, Typeface font) {
        // Buttons and EditTexts extend TextView, so they take the font too. Views that are neither
        // TextView nor ViewGroup are skipped.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(font);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setFont(((ViewGroup) view).getChildAt(i), font);
            }
        }
    }

    /** Wires the right drawer's items: the text screen and the other-apps page. */
    public void ShowDrawerItem(final Context context, final DrawerLayout drawer) {
        drawer.findViewById(R.id.drawer_matn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.RIGHT must match the side the drawer is laid out on, or closeDrawer
                // finds no drawer there.
                drawer.closeDrawer(Gravity.RIGHT);
                context.startActivity(new Intent(context, Matn.class));
            }
        });
        drawer.findViewById(R.id.drawer_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                new Links().other_bazaar(context);
            }
        });
    }
}
