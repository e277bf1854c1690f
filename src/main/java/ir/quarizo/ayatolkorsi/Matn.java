/*
 * Shows a fixed text screen: a title in the bundled font/sans.ttf typeface and an HTML body from
 * the text1 string resource in a WebView. The menu button closes the screen, and the ad view and
 * the gift and share buttons follow Constant.market the same way as on the main screen.
 */
package ir.quarizo.ayatolkorsi;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import ir.quarizo.ayatolkorsi.utils.Links;
import ir.quarizo.ayatolkorsi.utils.Setting;

public class Matn extends AppCompatActivity {

    Setting setting = new Setting();

    Links lin = new Links();

    Context context = Matn.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matn);

        getIntent().getExtras();


        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "font/sans.ttf");

        WebView wv = (WebView) findViewById(R.id.webview1);
        wv.setVerticalScrollBarEnabled(false);
        ((TextView) findViewById(R.id.textView)).setText("ثواب خواندن آیت الکرسی");
        ((TextView) findViewById(R.id.textView)).setTypeface(myTypeface);
        // loadData treats text1 as HTML declared as UTF-8 so non-Latin text shows correctly; the
        // WebView's vertical scrollbar is hidden above.
        wv.loadData(getString(R.string.text1), "text/html; charset=utf-8", "utf-8");

        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu button only finishes this activity, returning to the previous screen on
                // the back stack.
                finish();

            }
        });
        // Markets 2 and 3 hide the ad with INVISIBLE, keeping its space; any other value leaves
        // the layout's setting.
        if(Constant.market==1){
            findViewById(R.id.ad).setVisibility(View.VISIBLE);
        }
        if(Constant.market==2){
            findViewById(R.id.ad).setVisibility(View.INVISIBLE);
        }
        if(Constant.market==3){
            findViewById(R.id.ad).setVisibility(View.INVISIBLE);

        }
        // Each tap vibrates, then opens the gift or share link for the value in Constant.market;
        // values outside 1 to 3 open nothing.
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


    }
}
