/*
 * Shows a list of Doa items in a RecyclerView, each row holding an Arabic text and a Farsi text,
 * and lets a tap on a row move the shared MainActivity player to that row's start time. Rows are
 * inflated in onCreateViewHolder, and the ViewHolder constructor applies fonts, sizes and the
 * Farsi line's visibility from the "setting" preferences once per holder. onBindViewHolder fills
 * the texts, draws a border on the row whose position equals MainActivity.PlayingItemPost, and
 * installs the click listener. A tap reaches gotowithposition only while MainActivity.mp exists
 * and is not playing; that method picks an "mm:ss" offset from a table keyed by row position and
 * the stored audio choice, and tomill turns it into milliseconds while seeking and starting the
 * player. State is shared through MainActivity's static mp, play and PlayingItemPost fields.
 */
package ir.quarizo.ayatolkorsi.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.quarizo.ayatolkorsi.MainActivity;
import ir.quarizo.ayatolkorsi.R;
import ir.quarizo.ayatolkorsi.utils.Setting;
import ir.quarizo.ayatolkorsi.utils.Utilities;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class Rc_doaAdapter extends RecyclerView.Adapter<Rc_doaAdapter.ViewHolder> {

    /**
     * Used for resources, assets, preferences and the system service lookup; the inner ViewHolder
     * reads it too, so it has to be assigned in the constructor before any holder is created.
     */
    Context CONtext;
    /**
     * Row positions map one-to-one to indices of this list, and gotowithposition's table covers
     * only indices 0 to 14.
     */
    private List<Doa> mValues;
    Vibrator vib ;
    /**
     * gotowithposition reads the stored audio choice through this object's ReadPreference with the
     * key from KeyShared(0).
     */
    Setting setting = new Setting();
    Utilities u = new Utilities();
    /**
     * The list is stored as given, not copied, so getItemCount and binding follow that same list
     * object.
     */
    public Rc_doaAdapter(Context context,List<Doa> mValues) {
        this.mValues = mValues;
        CONtext = context ;
        vib = (Vibrator)CONtext.getSystemService(Context.VIBRATOR_SERVICE);}

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while passing
        // parent still gives the row the layout params defined for R.layout.item.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position is the bind-time adapter index; the listener below captures this same value and
        // hands it to gotowithposition.
        Doa doa = mValues.get(position);
            holder.itm_arabi.setText(doa.getarabi());
            holder.itm_farsi.setText(doa.getfarsi());
        // Only the row whose index equals MainActivity.PlayingItemPost gets the border; every
        // other row is reset to transparent, which is needed because a recycled holder may still
        // carry the border from an earlier binding.
        if(MainActivity.PlayingItemPost == position){
            holder.card.setBackgroundDrawable(CONtext.getResources().getDrawable(R.drawable.border));
        }else{
            holder.card.setBackgroundResource(android.R.color.transparent);
        }
        // A new listener replaces the previous one on each bind, so a recycled card acts on the
        // index it was last bound to.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap during playback is ignored, and so is a tap while no player exists, since
                // gotowithposition calls mp directly.
                if (MainActivity.mp != null && !MainActivity.mp.isPlaying()) {
                    gotowithposition(position);
                    Log.e("tester=> ",""+position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id follows its place in the list rather than
        // its content.
        return position;
    }

    /**
     * As an inner class, each holder reads the adapter's CONtext to load preferences and fonts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView itm_arabi;
        public final TextView itm_farsi;
        RelativeLayout card ;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            // card, itm_arabi and itm_farsi must exist in R.layout.item, because findViewById
            // returns null otherwise and the setters below would fail.
            card = view.findViewById(R.id.card);
            itm_arabi = view.findViewById(R.id.itm_arabi);
            itm_farsi = view.findViewById(R.id.itm_farsi);


            // Preferences are read once per holder here, not on bind, so changed font or
            // translation settings reach only holders created afterwards; rows drawn by existing
            // holders keep the old look.
            SharedPreferences settings = CONtext.getSharedPreferences("setting", Context.MODE_PRIVATE);
            // The Arabic face is loaded from the asset whose file name is stored under font_type,
            // falling back to Neirizi.ttf, while the Farsi face is always sans.ttf.
            Typeface  itm_arabiFontFace = Typeface.createFromAsset(CONtext.getAssets(), settings.getString("font_type", "Neirizi.ttf"));
            Typeface  itm_farsiFontFace = Typeface.createFromAsset(CONtext.getAssets(), "sans.ttf");
            // Both sizes come from the same font_size key but with different fallbacks: with
            // nothing stored, Arabic is 12 + 5 = 17 and Farsi 14; with 20 stored, Arabic is 25 and
            // Farsi 20. setTextSize treats these numbers as scaled pixels.
            int itm_arabiFontSize =  settings.getInt("font_size", 12)+5;
            int itm_farsiFontSize =  settings.getInt("font_size", 14);

            // The Farsi line is shown only when tarjome equals 1, which is also the value used
            // when the key is absent; any other stored number hides it with GONE so it takes no
            // space.
            if ( settings.getInt("tarjome", 1) == 1 ){itm_farsi.setVisibility(View.VISIBLE);}else{itm_farsi.setVisibility(View.GONE);}

            itm_arabi.setTypeface(itm_arabiFontFace);
            itm_arabi.setTextSize(itm_arabiFontSize);
            itm_farsi.setTypeface(itm_farsiFontFace);
            itm_farsi.setTextSize(itm_farsiFontSize);
        }

    }

    // Seeks the player to the start of the given item, using the offsets for the stored audio choice
    public void gotowithposition(int position){
        // Every if reads the stored choice again, and only a value from 1 to 8 leads to a seek;
        // for example, position 2 with choice 7 passes "00:40", which tomill turns into 40000 ms.
        // Any other choice value leaves the player's position unchanged.
        switch (position) {

            // For choices 1 to 7 the first row starts at 00:00, so the tap returns to the start of
            // the track; choice 8 begins at 00:05.
            case 0:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("00:00"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("00:00"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("00:00"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("00:00"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("00:00"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("00:00"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("00:00"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("00:05"));
                break;
            case 1:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("00:03"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("00:13"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("00:11"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("00:11"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("00:17"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("00:07"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("00:07"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("00:05"));
                break;
            case 2:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("00:14"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("00:27"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("00:25"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("00:24"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("00:30"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("00:21"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("00:40"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("00:20"));
                break;
            case 3:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("00:17"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("00:34"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("00:31"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("00:37"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("00:37"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("00:51"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("00:52"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("00:26"));
                break;
            case 4:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("00:28"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("00:47"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("00:46"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("00:43"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("00:49"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("00:37"));
                // From this row on, choice 7's offsets pass the one-minute mark, so both fields of
                // the string count: "01:17" gives 1 × 60 + 17 = 77 s, or 77000 ms.
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("01:17"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("00:42"));
                break;
            case 5:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("00:36"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("00:58"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("00:57"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("00:53"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("00:58"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("00:45"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("01:38"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("00:54"));
                break;
            case 6:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("00:42"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("01:08"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("01:06"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("01:01"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("01:07"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("00:52"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("01:56"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("01:04"));
                break;
            case 7:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("00:46"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("01:13"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("01:10"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("01:08"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("01:12"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("00:57"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("02:05"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("01:08"));
                break;
            case 8:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("00:52"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("01:23"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("01:21"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("01:16"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("01:21"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("01:05"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("02:22"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("01:17"));
                break;
            case 9:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("00:56"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("01:29"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("01:27"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("01:24"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("01:26"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("01:10"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("02:33"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("01:24"));
                break;
            case 10:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("01:05"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("01:38"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("01:35"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("01:31"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("01:34"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("01:19"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("02:47"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("01:33"));
                break;
            case 11:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("01:08"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("01:44"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("01:40"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("01:36"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("01:38"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("01:23"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("03:00"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("01:37"));
                break;
            case 12:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("01:16"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("01:55"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("01:53"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("01:47"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("01:47"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("01:32"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("03:15"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("01:48"));
                break;
            case 13:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("01:20"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("02:04"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("02:00"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("01:54"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("01:55"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("01:39"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("03:26"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("01:56"));
                break;
            // The last row in the table; choice 7 has the largest offset here, "03:40", which is
            // 220 s or 220000 ms.
            case 14:
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 1) MainActivity.mp.seekTo(tomill("01:27"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 2) MainActivity.mp.seekTo(tomill("02:11"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 3) MainActivity.mp.seekTo(tomill("02:08"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 4) MainActivity.mp.seekTo(tomill("02:01"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 5) MainActivity.mp.seekTo(tomill("02:00"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 6) MainActivity.mp.seekTo(tomill("01:46"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 7) MainActivity.mp.seekTo(tomill("03:40"));
                if (setting.ReadPreference(CONtext, setting.KeyShared(0), 1) == 8) MainActivity.mp.seekTo(tomill("02:04"));
                break;

            // Rows past index 14 have no offsets, so a tap on them does no seek and the player
            // resumes from its current position.
            default:
                break ;
        }

        // For rows 0 to 14 with a choice of 1 to 8, tomill has already started the player and this
        // call repeats it; for every other tap this is the only start.
        MainActivity.mp.start();
        // The play control switches to the pause icon because the player is now running;
        // MainActivity.play has to be non-null at this point.
        MainActivity.play.setImageResource(R.drawable.pause_circle);
    }
    // Converts "mm:ss" to milliseconds; also seeks the player there and starts it
    private int tomill(String number){
        // Expects exactly two minute digits and one separator: substring(0, 2) is parsed as
        // minutes and everything from index 3 as seconds, so "03:26" gives 3 × 60 + 26 = 206 s. A
        // string like "1:05" throws NumberFormatException, and one shorter than two characters
        // throws StringIndexOutOfBoundsException.
        long stopPosition ;
        stopPosition =
                (Integer.parseInt(number.substring(0, 2)) * 60L +

                        Integer.parseInt(number.substring(3)));
        // TimeUnit converts seconds to milliseconds, so 206 s becomes 206000 ms; the largest table
        // value, 220000 ms, fits in an int, so the cast below keeps it exact.
        stopPosition = TimeUnit.SECONDS.toMillis(stopPosition);
        int at = (int) stopPosition;
        // The seek and start happen before the value is returned, so each call from
        // gotowithposition seeks to the same millisecond twice: once here and once with the
        // returned value.
        MainActivity.mp.seekTo(at);
        MainActivity.mp.start(); return (int)stopPosition;
    }
}
