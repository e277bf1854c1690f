/*
 * Plays one recitation chosen by a stored preference and keeps a RecyclerView of database rows in
 * step with it. onCreate loads the rows (copying a bundled database when none are found), builds
 * the player with mplayer and starts a Handler task that repeats every second. While audio plays,
 * that task rebuilds the list, then runs gotoLine to find the subtitle entry for the current time
 * and scroll to the row it names, and shows the elapsed time. The player, the list and the play
 * button live in static fields. onResume rebuilds the player when Setting_activity.changemadah is
 * set.
 */
package ir.quarizo.ayatolkorsi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import ir.quarizo.ayatolkorsi.database.DBAdapter;
import ir.quarizo.ayatolkorsi.database.Doa;
import ir.quarizo.ayatolkorsi.database.Rc_doaAdapter;
import ir.quarizo.ayatolkorsi.liveall.BaseActivity;
import ir.quarizo.ayatolkorsi.utils.Links;
import ir.quarizo.ayatolkorsi.utils.Setting;
import ir.quarizo.ayatolkorsi.utils.Typefaceutil;
import ir.quarizo.ayatolkorsi.utils.Utilities;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {

    /**
     * Captured at construction and passed as the Context to settings, links, the adapter and
     * intents.
     */
    Context context = MainActivity.this;
    Vibrator vib;

    DBAdapter db;

    Typeface font;

    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable; a second press
     * while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    List<Doa> doa_itm;

    Rc_doaAdapter adapter;

    static RecyclerView main_ls;

     /**
      * List position of the row for the current subtitle; gotoLine copies the old value into
      * PerPlayingItmPost before overwriting it, so the pair holds the current and previous rows.
      */
     public static int PlayingItemPost;
    public static int PerPlayingItmPost;
    /**
     * Set in updateProgressBar and read by gotoLine to open the subtitle text file.
     */
    static AssetManager assetManager;
    /**
     * Shared player: mplayer replaces it, onResume releases and rebuilds it after a reciter
     * change, and onDestroy releases it and sets it to null.
     */
    public static MediaPlayer mp;
    TextView text;
    DrawerLayout drawer;
    private Utilities utils;
    /**
     * Created on the thread that builds the activity, so mUpdateTimeTask runs on the UI thread and
     * may touch views.
     */
    public Handler mHandler = new Handler();
    public static ImageView play;

    Setting setting = new Setting();

    Links lin = new Links();
    SharedPreferences shpSetting;

    /**
     * Uses hours only above one hour, so up to 119 minutes shows total minutes: 75,000 ms gives
     * 01:15 and 5,400,000 ms (toHours 1) gives 90:00, while 7,500,000 ms (toHours 2) gives
     * 02:05:00.
     */
    public static String miliSecondFormat(int millis) {
        if (TimeUnit.MILLISECONDS.toHours(millis) > 1) {
            return String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) %
                            TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(millis) %
                            TimeUnit.MINUTES.toSeconds(1));
        } else {
            return String.format("%02d:%02d" ,
                    TimeUnit.MILLISECONDS.toMinutes(millis) ,
                    TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1) );
        }

    }

    /**
     * Maps the player's current position to a list row by looking up a time-tagged entry in the
     * subtitle file for the chosen reciter, then scrolls the list to that row.
     */
    private void gotoLine() {
        int currentDuration = mp.getCurrentPosition();
        try {

            long second = currentDuration;
            int a ;
            InputStream ism = null;
            // The KeyShared(0) preference (default 1) picks one of eight subtitle assets, in the
            // same order mplayer uses for the audio, so text and sound match.
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==1) {
                 ism = assetManager.open("sub_maher.txt");
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==2) {
                  ism = assetManager.open("sub_hasri.txt");
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==3) {
                ism = assetManager.open("sub_manshori.txt");
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==4) {
                ism = assetManager.open("sub_parhizkar.txt");
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==5) {
                ism = assetManager.open("sub_farahmand.txt");
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==6) {
                ism = assetManager.open("sub_alghamed.txt");
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==7) {
                ism = assetManager.open("sub_basset.txt");
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==8) {
                ism = assetManager.open("sub_manshavi.txt");
            }


            // available() is taken as the whole file size and the file is read in one call; new
            // String decodes it with the platform default charset.
            int size = ism.available();
            byte[] buffer = new byte[size];
            ism.read(buffer);
            ism.close();
            String texts = new String(buffer);
            // The position becomes the timer text used as tag names in the file; an entry is an
            // opening tag with that text, whitespace, the payload and the matching closing tag,
            // and (?s) lets the payload span lines.
            String f = utils.milliSecondsToTimer(second);
            // Step back one second at a time until a subtitle entry for that time is found
            Pattern p = Pattern.compile("(?s)<" + f + ">\\s(.*)</" + f + ">");
            Matcher m = p.matcher(texts);
            // Each miss moves back 1000 ms, so the search settles on the nearest tagged time at or
            // before the position, in whole-second steps.
            while (m.find() == false) {
                second = second - 1000;
                f = utils.milliSecondsToTimer(second);
                p = Pattern.compile("(?s)<" + f + ">\\s(.*)</" + f + ">");
                m = p.matcher(texts);
            }
            // The pattern has one group, so this runs once: the payload, with newlines removed and
            // trimmed, is parsed as the row index, and the list scrolls so that row sits 20 px
            // below the top.
            for (int i = 1; i <= m.groupCount(); i++) {
                a = Integer.valueOf(m.group(i).replaceAll("\\n", "").trim());
                PerPlayingItmPost = PlayingItemPost;
                PlayingItemPost = a;
                ((LinearLayoutManager) main_ls.getLayoutManager()).scrollToPositionWithOffset(a, 20);
            }


        } catch (IOException exc) {
            // An unreadable subtitle file is reported as a long toast with the exception text, and
            // the list stays where it was.
            Toast.makeText(getApplicationContext(), exc.toString(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Calls Typefaceutil to map the SERIF family to the bundled sans.ttf asset before any
        // views are styled.
        Typefaceutil.overrideFont(getApplicationContext(), "SERIF", "sans.ttf");
        // The same setting preferences file holds font_size, which the zoom buttons below read and
        // write.
        shpSetting = getSharedPreferences("setting", Context.MODE_PRIVATE);

        // Screen stays on for the activity's whole life; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setting.FontForAll(context);

        vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        Pushe.initialize(this, true);

        drawer = findViewById(R.id.drawer_layout);

        setting.ShowDrawerItem(context, drawer);

        // Posting here works although mp and text are assigned further down: the task is queued on
        // this thread's looper and cannot run until onCreate returns.
        updateProgressBar(context);

        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.Vibre(context);
                drawer.openDrawer(Gravity.RIGHT);
            }
        });

        setting.SetFont(context, findViewById(R.id.textView), 1);

        // A later listener on the same view replaces this one at the end of onCreate, so clicks
        // follow Constant.market.
        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.Vibre(context);
                lin.gift_googleplay(context);
            }
        });

        main_ls = findViewById(R.id.main_list);
        font = Typeface.createFromAsset(getAssets(), "sans.ttf");
        db = new DBAdapter(getBaseContext());
        utils = new Utilities();
        text = findViewById(R.id.text);
        // mplayer must run before the play button or the update task can reach mp.
        mplayer();
        main_ls.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        db.open();
        doa_itm = db.getAllItem();
        Log.e("kaveh=>", doa_itm.size() + " 1000");
        // An empty result is taken to mean the database has not been copied yet, so the bundled
        // arbaeen_db asset is written into the app database folder and the rows are read again; a
        // failed copy is only logged.
        if (doa_itm.size() == 0) {
            try {
                String DatabasePath = getDatabasePath("arbaeen_db").getParent();
                String str = "arbaeen_db";
                CopyDB(getAssets().open(str), new FileOutputStream(DatabasePath + "/" + str));
                Log.i("kaveh", "database copy shod");
                doa_itm = db.getAllItem();
                refreshDisplay();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            refreshDisplay();
        }



        play = findViewById(R.id.play);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.Vibre(context);
	          // Toggles between start and pause and swaps the icon; pause keeps the position, so
	          // the next start resumes there.
	          if (!mp.isPlaying()) {
                mp.start();
                play.setImageResource(R.drawable.pause_circle);
            } else {
                mp.pause();
                play.setImageResource(R.drawable.play_circle);
            }
            }
        });

        findViewById(R.id.cam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.Vibre(context);
                startActivity(new Intent(context, BaseActivity.class));
            }
        });


        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.Vibre(context);
                startActivity(new Intent(context, Setting_activity.class));
            }
        });


        ImageView mPlus = findViewById(R.id.zoomin);
        ImageView mMinus = findViewById(R.id.zoomout);

        mPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.Vibre(context);
                // font_size defaults to 12 and grows by one per tap with no upper bound;
                // refreshDisplay rebuilds the adapter so every row is bound again.
                shpSetting.edit().putInt("font_size" , shpSetting.getInt("font_size" , 12) + 1).apply();
                refreshDisplay();
            }
        });

        mMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setting.Vibre(context);
                // Shrinks only while the size is above 5, so 6 becomes 5 and further taps change
                // nothing.
                if(shpSetting.getInt("font_size" , 12) > 5){
                    shpSetting.edit().putInt("font_size" , shpSetting.getInt("font_size" , 12) - 1).apply();
                    refreshDisplay();
                }
            }
        });

        // Values 2 and 3 use INVISIBLE, which keeps the ad view's space; any other value leaves
        // the layout's own visibility.
        if(Constant.market==1){
            findViewById(R.id.ad).setVisibility(View.VISIBLE);
        }
        if(Constant.market==2){
            findViewById(R.id.ad).setVisibility(View.INVISIBLE);
        }
        if(Constant.market==3){
            findViewById(R.id.ad).setVisibility(View.INVISIBLE);

        }
        // Each market value opens its own gift or share link; a value outside 1 to 3 makes a tap
        // do nothing beyond the vibration.
        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.Vibre(context);
                if(Constant.market==1){
                    lin.gift_googleplay(context);
                }
                if(Constant.market==2){
                    lin.gift_bazaar(context);
                }
                if(Constant.market==3){
                    lin.gift_myket(context);
                }
            }
        });
        findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.Vibre(context);
                if(Constant.market==1){
                    lin.share_googleplay(context);
                }
                if(Constant.market==2){
                    lin.share_bazaar(context);
                }
                if(Constant.market==3){
                    lin.share_myket(context);
                }
            }
        });
        findViewById(R.id.cam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.Vibre(context);
                startActivity(new Intent(context, BaseActivity.class));
            }
        });
    }

    /**
     * Builds a fresh, prepared player for the reciter stored under KeyShared(0) (default 1); an
     * IOException is only logged, leaving an unprepared player in mp.
     */
    private void mplayer() {

        mp = new MediaPlayer();

        try {
context.getResources().openRawResourceFd(R.raw.maher).close();
            AssetFileDescriptor afd = null;
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==1) {
                 afd = context.getResources().openRawResourceFd(R.raw.maher);
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==2) {
                  afd = context.getResources().openRawResourceFd(R.raw.hasri);
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==3) {
                afd = context.getResources().openRawResourceFd(R.raw.mansori);
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==4) {
                afd = context.getResources().openRawResourceFd(R.raw.parhizkar);
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==5) {
                afd = context.getResources().openRawResourceFd(R.raw.farahmand);
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==6) {
                afd = context.getResources().openRawResourceFd(R.raw.saad);
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==7) {
                afd = context.getResources().openRawResourceFd(R.raw.basset);
            }
            if(setting.ReadPreference(context, setting.KeyShared(0),  1)==8) {
                afd = context.getResources().openRawResourceFd(R.raw.manshavi);
            }

            // Raw resources sit inside the package file, so the player needs the descriptor's
            // start offset and length; the descriptor may be closed once the source is set.
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();

            // Synchronous prepare, so the play button can call start at once.
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any gotoLine call because it sets the static assetManager; the first tick
     * fires after 100 ms.
     */
    public void updateProgressBar(Context context) {

        assetManager = context.getAssets();
        mHandler.postDelayed(mUpdateTimeTask, 100);

    }

    /**
     * Reposts itself every 1000 ms whether or not audio is playing, so updates resume after a
     * pause without rescheduling; onDestroy removes it before releasing the player.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            if (mp.isPlaying()) {

                // refreshDisplay runs first because it scrolls back to the old first visible row;
                // gotoLine then moves to the subtitle row, so the reverse order would undo the
                // jump.
                refreshDisplay();
                gotoLine();
                // Shows the formatted time, then the raw milliseconds: 75,000 ms gives 01:15
                // followed by 75000.
                text.setText(miliSecondFormat(mp.getCurrentPosition()) + "   " + mp.getCurrentPosition());
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The first call installs a LinearLayoutManager and the adapter. Later calls record the first
     * visible position, swap in a new adapter over the same doa_itm list and scroll back, so rows
     * are bound afresh without the list jumping to the top.
     */
    public void refreshDisplay() {

        Log.e("kaveh=>", doa_itm.size() + "");
        if (adapter == null) {

            adapter = new Rc_doaAdapter(context, doa_itm);

            main_ls.setLayoutManager(new LinearLayoutManager(this));

            main_ls.setAdapter(adapter);
        } else {
            int pos = ((LinearLayoutManager) main_ls.getLayoutManager()).findFirstVisibleItemPosition();

            adapter = new Rc_doaAdapter(context, doa_itm);

            main_ls.setAdapter(adapter);

            main_ls.getLayoutManager().scrollToPosition(pos);
        }

        // Turns off the cross-fade that SimpleItemAnimator plays when an item changes.
        RecyclerView.ItemAnimator animator = main_ls.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

    }

    public void CopyDB(InputStream inputStream,
                       OutputStream outputStream) throws IOException {
        //---copy 1K bytes at a time---
        byte[] buffer = new byte[1024];
        int length;
        // Writes only the bytes read on each pass, so a 2,500-byte file goes in passes of 1024,
        // 1024 and 452; the loop stops when read returns -1.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        inputStream.close();
        outputStream.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The task is removed before the player is released so no later tick calls into a released
        // player; mp is nulled so later checks see it gone.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // changemadah is a static flag on Setting_activity. When it is set, the current player is
        // stopped, reset and released, a new one is built from the updated preference, the icon
        // returns to play, and the flag is cleared so the rebuild happens once.
        if(Setting_activity.changemadah){

                if(mp != null){
                    mp.stop();
                    mp.reset();
                    mp.release();
                    play.setImageResource(R.drawable.play_circle);
                    mplayer();

                }
        refreshDisplay();
                        Setting_activity.changemadah=false;
                    }else{
        refreshDisplay();
        }

    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms stops playback and falls through to the default back
        // handling; otherwise the flag is set, a toast asks for another press, and a delayed
        // runnable clears the flag.
        if (doubleBackToExitPressedOnce) {
            if (mp != null) {
                if (mp.isPlaying())
                    mp.stop();
            }
            super.onBackPressed();

            return;
        }


        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "برای خروج دوباره لمس کنید.", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
