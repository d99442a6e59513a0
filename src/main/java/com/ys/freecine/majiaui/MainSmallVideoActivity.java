/*
 * Full-screen player for a single short video. It reads the "url" extra, plays it on a looping
 * ExoVideoView as soon as the screen is created, and releases the player when the activity is
 * destroyed. The back image closes the screen.
 */
package com.ys.freecine.majiaui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pridarix.lib.common.ui.BarActivity;
import com.ys.freecine.R;
import com.ys.freecine.exo.ExoVideoView;

import support.ui.bar.util.StatusBarUtils;

/**
 * 播放短视频
 */
public class MainSmallVideoActivity extends BarActivity {
    private ExoVideoView videoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        StatusBarUtils.setTransparent(this);
        setContentView( R.layout.activity_small_video_play, false );
        initViews();
    }

    private void initViews() {
        // The launching intent must carry extras with a "url" string; if getExtras() returns null,
        // this line throws.
        String videoUrl = getIntent().getExtras().getString("url");
        videoView= findViewById(R.id.exo_main_video_view);

        // Looping is set before the URL and start, so playback repeats from its first run.
        videoView.setLooping(true);
        videoView.setUrl(videoUrl);
        videoView.start();

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        videoView.release();
    }
}
