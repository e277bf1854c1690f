/*
 * Drives the app under Robolectric from its launcher through the screens it starts. Results are
 * checked through views, shared preferences, static fields of MainActivity and Setting_activity,
 * and shadow state of the looper, media player, toasts and started intents. Each test begins in
 * launch(), which resets statics that would otherwise carry over between tests. Time moves only
 * through idle(), so every wait is explicit. Screens are reached as a user reaches them: a tap
 * records an intent, and next() builds the target activity from that same intent.
 */
package ir.quarizo.ayatolkorsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.VideoView;

import ir.quarizo.ayatolkorsi.database.DBAdapter;
import ir.quarizo.ayatolkorsi.liveall.BaseActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The tasks of the app, each started as a user starts it, and the rules that they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Indexed by market - 1 in the store tests below.
     */
    private static final String[] STORES = {"https://play.google.com/store/apps/details?id=",
            "https://cafebazaar.ir/app/", "https://myket.ir/app/"};

    private ActivityController<? extends Activity> controller;
    private MainActivity main;
    private SharedPreferences prefs;

    @Before
    public void launch() throws Exception {
        // Statics outlive each test's activity within one JVM, so they are reset before the launch
        // reads them.
        Constant.market = 1;
        MainActivity.PlayingItemPost = 0;
        Setting_activity.changemadah = false;
        controller = Start.launch();
        main = (MainActivity) controller.get();
        prefs = main.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Runs whatever setup left queued on the main looper before a test reads the screen.
        idle(0);
    }

    private static void idle(long millis) {
        // The paused main looper runs posted tasks only when told to. idleFor also advances the
        // clock, so delayed callbacks due within millis run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets work the click posted run before the test checks.
        idle(0);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be taken
        // only once. It gives null when nothing was started, and the next line then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate and resume and makes the activity visible, so its
        // views are laid out.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so only rows
        // on screen can be read this way.
        return ((RecyclerView) main.findViewById(R.id.main_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    private static int icon() {
        // Compares by the resource id that Robolectric records when a drawable is created.
        return shadowOf(MainActivity.play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsThePassageCopiedFromTheBundledDatabase() {
        // 15 rows shows that the bundled file was copied in. The empty table a first run creates
        // would give 0.
        assertEquals(15, ((RecyclerView) main.findViewById(R.id.main_list)).getAdapter().getItemCount());
        assertEquals("اللَّهُ لَا إِلَٰهَ إِلَّا هُوَ الْحَيُّ الْقَيُّومُ", text(row(0), R.id.itm_arabi).getText().toString());
        assertEquals("خداست که معبودی جز او نیست، زنده و پاینده است", text(row(0), R.id.itm_farsi).getText().toString());
        assertEquals(View.VISIBLE, text(row(0), R.id.itm_farsi).getVisibility());
        // A second adapter on the same file reads the same 15 rows, so the copy is on disk.
        assertEquals(15, new DBAdapter(main).open().getAllItem().size());
    }

    @Test
    public void playButtonPlaysAndPauses() {
        assertEquals(R.drawable.play_circle, icon());
        click(main, R.id.play);
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals(R.drawable.pause_circle, icon());
        click(main, R.id.play);
        assertFalse(MainActivity.mp.isPlaying());
        assertEquals(R.drawable.play_circle, icon());
    }

    @Test
    public void tickMarksTheLineOfTheNearestEarlierSubtitleTag() {
        click(main, R.id.play);
        idle(15_500);
        // Maher's tags are 00:14 (line 2) and 00:17: from about 15 s it steps back to 00:14.
        assertEquals(2, MainActivity.PlayingItemPost);
        RecyclerView list = main.findViewById(R.id.main_list);
        // The list scrolls so that the marked line is the first fully visible row.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertEquals(R.drawable.border, shadowOf(row(2).getBackground()).getCreatedFromResId());
        // The text view shows mm:ss, three spaces, then the raw milliseconds, for example "00:15
        // 15500". Both 14 and 15 are allowed.
        assertTrue(text(main.getWindow().getDecorView(), R.id.text).getText().toString().matches("00:1[45]   1[45]\\d{3}"));
    }

    @Test
    public void tapOnARowSeeksToItsLineAndPlays() {
        row(3).performClick();
        idle(0);
        assertTrue(MainActivity.mp.isPlaying());
        // Row 3 seeks to 17 000 ms, the 00:17 tag, so a row maps to its subtitle time.
        assertEquals(17_000, MainActivity.mp.getCurrentPosition());
        assertEquals(R.drawable.pause_circle, icon());
    }

    @Test
    public void tapOnARowIsIgnoredWhilePlaying() {
        click(main, R.id.play);
        idle(2_000);
        row(3).performClick();
        // After 2 s of playback the position is still under 3 s, so the tap did not seek to 17 s.
        assertTrue(MainActivity.mp.getCurrentPosition() < 3_000);
    }

    @Test
    public void zoomChangesTheTextSizeOfRebuiltRows() {
        click(main, R.id.zoomin);
        // One tap moves the stored size from 12 to 13. With 13 stored the rebuilt row measures 18,
        // and with 12 it measures 17.
        assertEquals(13, prefs.getInt("font_size", 0));
        assertEquals(18f, text(row(0), R.id.itm_arabi).getTextSize(), 0f);
        click(main, R.id.zoomout);
        assertEquals(12, prefs.getInt("font_size", 0));
        assertEquals(17f, text(row(0), R.id.itm_arabi).getTextSize(), 0f);
    }

    @Test
    public void zoomOutStopsAtFive() {
        // The value is written straight to prefs, so zoomout reads 5 and leaves it unchanged.
        prefs.edit().putInt("font_size", 5).apply();
        click(main, R.id.zoomout);
        assertEquals(5, prefs.getInt("font_size", 0));
    }

    @Test
    public void drawerOpensAndItsItemsOpenTheTextScreenAndOtherApps() {
        click(main, R.id.menu);
        // Robolectric draws no frames; the drawer slides open as the screen is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms, about one second, let the slide finish.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
        click(main, R.id.drawer_matn);
        assertEquals(Matn.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.drawer_apps);
        Intent apps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals("https://cafebazaar.ir/developer/" + Constant.other_bazaar, apps.getDataString());
    }

    @Test
    public void textScreenShowsTheTextAndItsMenuClosesIt() {
        click(main, R.id.drawer_matn);
        Matn matn = next(main, Matn.class);
        assertEquals("ثواب خواندن آیت الکرسی", text(matn.getWindow().getDecorView(), R.id.textView).getText().toString());
        // getLastLoadData gives what loadData received, so equality shows the page is
        // R.string.text1 unchanged.
        String html = shadowOf((WebView) matn.findViewById(R.id.webview1)).getLastLoadData().data;
        assertEquals(matn.getString(R.string.text1), html);
        assertTrue(html.startsWith("<html>"));
        click(matn, R.id.menu);
        // isFinishing turns true once finish() has run, before any destroy.
        assertTrue(matn.isFinishing());
    }

    /** The main, text and settings screens, opened as a user opens them, for the market set now. */
    private List<Activity> screens() throws Exception {
        // A new launch per market builds every screen under the market value just set.
        MainActivity fresh = (MainActivity) Start.launch().get();
        click(fresh, R.id.setting);
        Activity settings = next(fresh, Setting_activity.class);
        // performClick calls the listener even while the drawer is closed.
        click(fresh, R.id.drawer_matn);
        return Arrays.asList(fresh, settings, next(fresh, Matn.class));
    }

    /** Runs the check on each of the three screens, opened anew for each market 1 to 3. */
    private void forEachMarketAndScreen(BiConsumer<Integer, Activity> check) throws Exception {
        // Three markets times three screens gives nine checks per test.
        for (int market = 1; market <= 3; market++) {
            Constant.market = market;
            for (Activity screen : screens()) {
                check.accept(market, screen);
            }
        }
    }

    @Test
    public void giftOpensTheGiftAppOnTheMarketsStore() throws Exception {
        forEachMarketAndScreen((market, screen) -> {
            click(screen, R.id.imageView);
            Intent gift = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, gift.getAction());
            assertEquals(STORES[market - 1] + Constant.gift_bazaar, gift.getDataString());
        });
    }

    @Test
    public void shareSendsTheAppsLinkOnTheMarketsStore() throws Exception {
        forEachMarketAndScreen((market, screen) -> {
            click(screen, R.id.imageView2);
            // The started intent is the chooser, so the SEND intent sits in its EXTRA_INTENT
            // extra.
            Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The package name is written out literally, so a changed application id fails here.
            assertEquals(STORES[market - 1] + "ir.quarizo.ayatolkorsi", send.getStringExtra(Intent.EXTRA_TEXT));
        });
    }

    @Test
    public void adViewShowsOnlyOnMarketOne() throws Exception {
        forEachMarketAndScreen((market, screen) ->
                assertEquals(market == 1 ? View.VISIBLE : View.INVISIBLE, screen.findViewById(R.id.ad).getVisibility()));
    }

    @Test
    public void camOpensTheLiveStreamFromTheSetting() {
        click(main, R.id.cam);
        BaseActivity live = next(main, BaseActivity.class);
        ShadowVideoView video = shadowOf((VideoView) live.findViewById(R.id.video));
        assertEquals(live.getString(R.string.live_url), video.getVideoURIString());
        // START records that start() was called; Robolectric decodes no video.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    private static String font(TextView view) {
        // Robolectric's legacy typeface shadow keeps the asset path as the family name, so this
        // yields the font's file name.
        return ((ShadowLegacyTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }

    @Test
    public void settingsRestoreAndSaveTheChoices() {
        click(main, R.id.setting);
        Setting_activity settings = next(main, Setting_activity.class);
        // On a first open, switch1, switch3, font2 and soot1 are checked, so the sample text uses
        // the second font, Neirizi.ttf.
        int[] checked = {R.id.switch1, R.id.switch3, R.id.font2, R.id.soot1};
        for (int id : checked) {
            assertTrue(((CompoundButton) settings.findViewById(id)).isChecked());
        }
        assertEquals("Neirizi.ttf", font(settings.findViewById(R.id.testtext1)));
        int[] taps = {R.id.switch1, R.id.switch3, R.id.font7, R.id.soot8};
        for (int id : taps) {
            click(settings, id);
        }
        // switch1 maps to tarjome and switch3 to vibre, each stored as 0 for off. The font is
        // stored as its file name under font_type.
        assertEquals(0, prefs.getInt("tarjome", 1));
        assertEquals(0, prefs.getInt("vibre", 1));
        assertEquals("QuranTaha.ttf", prefs.getString("font_type", ""));
        assertEquals("QuranTaha.ttf", font(settings.findViewById(R.id.testtext1)));
        // Picking another soot raises the static changemadah flag. The recitation test below shows
        // it false again once the main screen has returned.
        assertTrue(Setting_activity.changemadah);

        // Built with no intent, so every choice must come back from prefs alone.
        Setting_activity again = Robolectric.buildActivity(Setting_activity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.switch1)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.switch3)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.font2)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.font7)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.soot1)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.soot8)).isChecked());
    }

    /** Opens the settings, taps one control and comes back to the main screen. */
    private void changeSetting(int id) {
        click(main, R.id.setting);
        // Main is paused and stopped while settings shows, so the restart below runs the main
        // screen's return path.
        controller.pause().stop();
        Setting_activity settings = next(main, Setting_activity.class);
        click(settings, id);
        settings.finish();
        controller.restart().start().resume();
        idle(0);
    }

    @Test
    public void translationSwitchHidesThePersianLine() {
        changeSetting(R.id.switch1);
        // GONE, so the Persian line gives up its space as well.
        assertEquals(View.GONE, text(row(0), R.id.itm_farsi).getVisibility());
    }

    @Test
    public void recitationChangeRebuildsThePlayerAndFollowsItsSubtitles() {
        MediaPlayer before = MainActivity.mp;
        click(main, R.id.play);
        changeSetting(R.id.soot7);
        // A new player object, with the old one in END state, shows the old player was released
        // and replaced.
        assertNotSame(before, MainActivity.mp);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        // The new player starts paused, even though the old one was playing.
        assertFalse(MainActivity.mp.isPlaying());
        assertEquals(R.drawable.play_circle, icon());
        assertFalse(Setting_activity.changemadah);
        click(main, R.id.play);
        idle(60_000);
        // Basset's tags are 00:52 (line 3) and 01:17; Maher's would give line 9 at 00:56.
        assertEquals(3, MainActivity.PlayingItemPost);
    }

    @Test
    public void secondBackWithinTwoSecondsStopsAndClosesAndDestroyReleasesThePlayer() {
        MediaPlayer player = MainActivity.mp;
        click(main, R.id.play);
        main.onBackPressed();
        // The first press only shows this toast.
        assertEquals("برای خروج دوباره لمس کنید.", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // The second press within the window stops playback and finishes the activity.
        assertFalse(MainActivity.mp.isPlaying());
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();
        idle(2_000);
        // The player reaches END only after destroy. The 2 s idle also runs delayed callbacks left
        // by the back presses.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void firstBackOnlyWarns() {
        main.onBackPressed();
        // 2.1 s passes the two-second window, so the second press warns again and a second toast
        // appears.
        idle(2_100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void timeFormatAddsHoursOnlyFromTwoHoursUp() {
        // 3 900 000 ms is 65 minutes, under two hours, so minutes run past 60. 7 500 000 ms is 2 h
        // 5 min and gets an hours field.
        assertEquals("65:00", MainActivity.miliSecondFormat(3_900_000));
        assertEquals("02:05:00", MainActivity.miliSecondFormat(7_500_000));
    }
}
