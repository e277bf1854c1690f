/*
 * A settings screen that shows stored choices and writes each change back as soon as the user
 * makes it. onCreate styles the views, then shows or hides the ad button and routes gift and share
 * taps according to Constant.market. It then loads saved values into a translation switch, a
 * vibration switch, seven Quran-font radio buttons and eight recitation radio buttons, and
 * attaches listeners. Switch and font choices are kept in the "setting" SharedPreferences file,
 * while recitation choices go through Setting.ReadPreference and WritePreference under
 * KeyShared(0). Each click handler unchecks the sibling buttons itself, and a recitation click
 * also sets the static changemadah flag.
 */
package ir.quarizo.ayatolkorsi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.quarizo.ayatolkorsi.utils.Links;
import ir.quarizo.ayatolkorsi.utils.Setting;

public class Setting_activity extends AppCompatActivity {
    /**
     * Holds this activity so the anonymous listeners can pass it to Setting, Links and getAssets
     * without qualifying the outer instance.
     */
    Context context;

    /**
     * The recitation buttons are fields rather than locals because checkbutton() touches all
     * eight. They are assigned partway through onCreate, so checkbutton must not run before that
     * point.
     */
    RadioButton madah1,madah2, madah3,madah4, madah5,madah6, madah7,madah8;
    SharedPreferences shpSetting;
    Setting setting = new Setting();
    Links lin = new Links();
    /**
     * Static, so it outlives this activity instance. Every recitation click sets it to true, and
     * nothing in this class ever sets it back to false.
     */
    public static boolean changemadah;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        context = this;
        // The path here includes the "font/" folder. The Quran font names below are loaded from
        // the assets root with no folder prefix.
        Typeface fonte_sans = Typeface.createFromAsset(getAssets(), "font/sans.ttf");
        setting.FontForAll(context);

        TextView t1 = findViewById(R.id.textView);
        t1.setTypeface(fonte_sans);

        // This must run before SwitchVibrate() and every preference read below. Those read
        // shpSetting, and moving this later would leave it null.
        shpSetting = getSharedPreferences("setting", Context.MODE_PRIVATE);


        // Finishing needs no save step, because every control below has already applied its own
        // preference change.
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // تعداد دکمه ی صفحه ی تبلیغات را تعیین می کند
        if (Constant.market == 1) (findViewById(R.id.ad)).setVisibility(View.VISIBLE);//Google Play
        // Any market value other than 1, 2 or 3 leaves the ad button as the layout declares it.
        // INVISIBLE hides the button but still keeps its space in the layout.
        if (Constant.market == 2 || Constant.market == 3) (findViewById(R.id.ad)).setVisibility(View.INVISIBLE);//Bazaar and Myket


        ImageView gift = findViewById(R.id.imageView);
        // Vibre always runs first. If Constant.market is outside 1 to 3, the tap only vibrates and
        // opens nothing.
        gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setting.Vibre(context);
                if (Constant.market == 1) lin.gift_googleplay(context);//Google Play market
                if (Constant.market == 2) lin.gift_bazaar(context);//Bazaar market
                if (Constant.market == 3) lin.gift_myket(context);//Myket market
            }



        });

        ImageView share = findViewById(R.id.imageView2);
        // Uses the same market dispatch as the gift button, but calls the share methods instead.
        // An unknown market value again gives only the vibration.
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setting.Vibre(context);
                if (Constant.market == 1) lin.share_googleplay(context);//Google Play market
                if (Constant.market == 2) lin.share_bazaar(context);//Bazaar market
                if (Constant.market == 3) lin.share_myket(context);//Myket market
            }


        });

        // This switch is paired with the "tarjome" key. It is final so the listener attached
        // further down can capture it.
        final SwitchCompat switchCompat = findViewById(R.id.switch1);

        // The vibration switch is wired here, after shpSetting is assigned.
        SwitchVibrate();

        final RadioButton font1 = findViewById(R.id.font1);
        final RadioButton font2 = findViewById(R.id.font2);
        final RadioButton font3 = findViewById(R.id.font3);
        final RadioButton font4 = findViewById(R.id.font4);
        final RadioButton font5 = findViewById(R.id.font5);
        final RadioButton font6 = findViewById(R.id.font6);
        final RadioButton font7 = findViewById(R.id.font7);

        final TextView test = findViewById(R.id.testtext1);
        setting.SetFont(context, font1, 4);
        setting.SetFont(context, font2, 4);
        setting.SetFont(context, font3, 4);
        setting.SetFont(context, font4, 4);
        setting.SetFont(context, font5, 4);
        setting.SetFont(context, font6, 4);
        setting.SetFont(context, font7, 4);


        //دکمه ی رادیویی تغییر فونت قرآن و برنامه
        if (shpSetting.getInt("tarjome", 1) == 0) {
            // A missing "tarjome" key reads as 1, so translation starts on. Only a stored 0 turns
            // the switch off, and any other integer counts as on.
            switchCompat.setChecked(false);
        } else {
            switchCompat.setChecked(true);
        }
        // The stored font file name is compared with seven fixed names. When no value is saved,
        // the default "Neirizi.ttf" checks font2. A stored name outside this set checks none of
        // the buttons, yet it is still loaded for the sample text below.
        if (shpSetting.getString("font_type", "Neirizi.ttf").equals("AlQalamQuran.ttf"))
            font1.setChecked(true);
        if (shpSetting.getString("font_type", "Neirizi.ttf").equals("Neirizi.ttf"))
            font2.setChecked(true);
        if (shpSetting.getString("font_type", "Neirizi.ttf").equals("Mj_Cordoba.ttf"))
            font3.setChecked(true);
        if (shpSetting.getString("font_type", "Neirizi.ttf").equals("Mj_Moshfegh.ttf"))
            font4.setChecked(true);
        if (shpSetting.getString("font_type", "Neirizi.ttf").equals("OsmanTaha.ttf"))
            font5.setChecked(true);
        if (shpSetting.getString("font_type", "Neirizi.ttf").equals("PDMS_Saleem.ttf"))
            font6.setChecked(true);
        if (shpSetting.getString("font_type", "Neirizi.ttf").equals("QuranTaha.ttf"))
            font7.setChecked(true);


        // The sample text previews whatever font is stored, using the same default as the checks
        // above. This keeps the preview in step with the selected button.
        Typeface type = Typeface.createFromAsset(getAssets(), shpSetting.getString("font_type", "Neirizi.ttf"));
        test.setTypeface(type);

        //دکمه ی تکست ترجمه را فعال یا غیر فعال می کند
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // b is the new checked state: true stores 1 and false stores 0, matching the read
                // above. The initial setChecked calls run before this listener is attached, so
                // opening the screen writes nothing.
                if (b) {
                    shpSetting.edit().putInt("tarjome", 1).apply();
                } else {
                    shpSetting.edit().putInt("tarjome", 0).apply();
                }

            }
        });

        // Each font handler checks its own button, unchecks the other six, stores its file name
        // under "font_type" and applies that font to the preview. Adding a font means adding a
        // match above, a new handler, and an uncheck line in every existing handler.
        font1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font1.setChecked(true);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);
                // apply() changes the in-memory preferences at once and writes to disk in the
                // background. A later getString in this process therefore already sees
                // "AlQalamQuran.ttf".
                shpSetting.edit().putString("font_type", "AlQalamQuran.ttf").apply();
                Typeface type1 = Typeface.createFromAsset(context.getAssets(), "AlQalamQuran.ttf");
                test.setTypeface(type1);
            }
        });
        font2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font1.setChecked(false);
                font2.setChecked(true);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);
                shpSetting.edit().putString("font_type", "Neirizi.ttf").apply();
                Typeface type1 = Typeface.createFromAsset(context.getAssets(), "Neirizi.ttf");
                test.setTypeface(type1);
            }
        });
        font3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(true);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);
                shpSetting.edit().putString("font_type", "Mj_Cordoba.ttf").apply();
                Typeface type1 = Typeface.createFromAsset(context.getAssets(), "Mj_Cordoba.ttf");
                test.setTypeface(type1);
            }
        });
        font4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(true);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);
                shpSetting.edit().putString("font_type", "Mj_Moshfegh.ttf").apply();
                Typeface type1 = Typeface.createFromAsset(context.getAssets(), "Mj_Moshfegh.ttf");
                test.setTypeface(type1);
            }
        });
        font5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(true);
                font6.setChecked(false);
                font7.setChecked(false);
                shpSetting.edit().putString("font_type", "OsmanTaha.ttf").apply();
                Typeface type1 = Typeface.createFromAsset(context.getAssets(), "OsmanTaha.ttf");
                test.setTypeface(type1);
            }
        });
        font6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(true);
                font7.setChecked(false);
                shpSetting.edit().putString("font_type", "PDMS_Saleem.ttf").apply();
                Typeface type1 = Typeface.createFromAsset(context.getAssets(), "PDMS_Saleem.ttf");
                test.setTypeface(type1);
            }
        });
        font7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(true);
                shpSetting.edit().putString("font_type", "QuranTaha.ttf").apply();
                Typeface type1 = Typeface.createFromAsset(context.getAssets(), "QuranTaha.ttf");
                test.setTypeface(type1);
            }
        });



        //نمایش انواع صوت قرائت
        madah1 = findViewById(R.id.soot1);
        madah2 = findViewById(R.id.soot2);
        madah3 = findViewById(R.id.soot3);
        madah4 = findViewById(R.id.soot4);
        madah5 = findViewById(R.id.soot5);
        madah6 = findViewById(R.id.soot6);
        madah7 = findViewById(R.id.soot7);
        madah8 = findViewById(R.id.soot8);
        // The recitation buttons get the same SetFont call with 4 that the font buttons received
        // above.
        setting.SetFont(context, madah1, 4);
        setting.SetFont(context, madah2, 4);
        setting.SetFont(context, madah3, 4);
        setting.SetFont(context, madah4, 4);
        setting.SetFont(context, madah5, 4);
        setting.SetFont(context, madah6, 4);
        setting.SetFont(context, madah7, 4);
        setting.SetFont(context, madah8, 4);
        // The stored recitation index defaults to 1, so madah1 is checked when nothing is saved. A
        // value outside 1 to 8 leaves every button unchecked. Each line reads the preference again
        // with the same key and default, so all eight comparisons see one value.
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 1) madah1.setChecked(true);
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 2) madah2.setChecked(true);
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 3) madah3.setChecked(true);
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 4) madah4.setChecked(true);
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 5) madah5.setChecked(true);
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 6) madah6.setChecked(true);
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 7) madah7.setChecked(true);
        if (setting.ReadPreference(context, setting.KeyShared(0), 1) == 8) madah8.setChecked(true);


        // Each recitation handler stores the 1-based position of its button. The mapping must
        // match the reads above; for example, madah3 writes 3, and a stored 3 checks madah3 the
        // next time the screen opens.
        madah1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbutton(madah1);
                // The write happens after the visual check, so the button state changes before the
                // preference does. changemadah is raised only after the value is stored.
                setting.WritePreference(context, setting.KeyShared(0), 1);
                changemadah=true;
            }
        });
        madah2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbutton(madah2);
                setting.WritePreference(context, setting.KeyShared(0), 2);
                changemadah=true;
            }
        });
        madah3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbutton(madah3);
                setting.WritePreference(context, setting.KeyShared(0), 3);
                changemadah=true;
            }
        });
        madah4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbutton(madah4);
                setting.WritePreference(context, setting.KeyShared(0), 4);
                changemadah=true;
            }
        });
        madah5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbutton(madah5);
                setting.WritePreference(context, setting.KeyShared(0), 5);
                changemadah=true;
            }
        });
        madah6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbutton(madah6);
                setting.WritePreference(context, setting.KeyShared(0), 6);
                changemadah=true;
            }
        });
        madah7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbutton(madah7);
                setting.WritePreference(context, setting.KeyShared(0), 7);
                changemadah=true;
            }
        });
        madah8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbutton(madah8);
                setting.WritePreference(context, setting.KeyShared(0), 8);
                changemadah=true;
            }
        });

    }



    /**
     * Clears all eight buttons first and then checks the chosen one. Reversing the order would
     * leave nothing checked. A button that is not one of the eight would end with all eight
     * cleared and only that button checked.
     */
    private void checkbutton(RadioButton choose) {
        madah1.setChecked(false);
        madah2.setChecked(false);
        madah3.setChecked(false);
        madah4.setChecked(false);
        madah5.setChecked(false);
        madah6.setChecked(false);
        madah7.setChecked(false);
        madah8.setChecked(false);
        choose.setChecked(true);
    }

    /**
     * Binds switch3 to the "vibre" key in shpSetting. It needs the layout inflated and shpSetting
     * assigned before it is called. A missing key reads as 1, so vibration starts on, and only a
     * stored 0 turns the switch off.
     */
    private void SwitchVibrate() {

        final SwitchCompat switchCompat = findViewById(R.id.switch3);
        if (shpSetting.getInt("vibre", 1) == 0) {
            switchCompat.setChecked(false);
        } else {
            switchCompat.setChecked(true);
        }

        // The listener is attached after setChecked, so showing the saved state neither vibrates
        // nor rewrites the preference.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Vibre runs on every user toggle, and it runs before the new "vibre" value is
                // written by apply().
                setting.Vibre(context);
                if (b) {
                    shpSetting.edit().putInt("vibre", 1).apply();
                } else {
                    shpSetting.edit().putInt("vibre", 0).apply();
                }

            }
        });
    }

}
