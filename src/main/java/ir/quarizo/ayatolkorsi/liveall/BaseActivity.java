/*
 * Shows the live layout and closes itself when the menu view is tapped. It starts the VideoView on
 * the URI parsed from the live_url string resource as soon as the screen is created.
 */
package ir.quarizo.ayatolkorsi.liveall;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.VideoView;

import ir.quarizo.ayatolkorsi.R;

/**
 * The live screen: plays the stream whose address is the setting R.string.live_url.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() returns to whichever screen started this one.
                finish();
            }
        });

        VideoView video = findViewById(R.id.video);
        video.setVideoURI(Uri.parse(getString(R.string.live_url)));
        video.start();
    }
}
