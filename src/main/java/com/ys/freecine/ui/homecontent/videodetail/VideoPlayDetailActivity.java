/*
 * Loads one video's detail from the repository using the intent's id, then plays its play_url in
 * the ExoVideoView. The loaded entity is kept in a field, and onPause, onResume and the history
 * write act only once it is set. onDestroy cancels the request and releases the player.
 */
package com.ys.freecine.ui.homecontent.videodetail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;
import com.ys.freecine.R;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.db.VideoLookHistoryDao;
import com.ys.freecine.exo.ExoVideoView;
import com.ys.freecine.rx.ResponseTransformers;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Plays the video with the "id" extra, and on leaving keeps where the user stopped in the watch
 * history.
 */
public class VideoPlayDetailActivity extends AppCompatActivity {

    /**
     * Holds the detail request so that onDestroy can dispose it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ExoVideoView videoView;
    private RecommandVideosEntity video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_detail);
        videoView = findViewById(R.id.video_view);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        Map<String, Object> params = new HashMap<>();
        // A missing extra becomes 0, which is sent as the string "0".
        params.put("vod_id", String.valueOf(getIntent().getIntExtra("id", 0)));
        // The request runs on the IO scheduler and its result arrives on the main thread. A
        // failure is logged and then shown as the network toast.
        disposables.add(DataRepository.provideRepository().getHomeVideoDetailListNew(params)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(response -> {
                    // Plays only when the response is OK and carries a result. Otherwise the
                    // server's message is shown.
                    if (response.isOk() && response.getResult() != null) {
                        play(response.getResult());
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                }, e -> ToastUtils.showShort(getString(R.string.network_unavailable))));
    }

    private void play(RecommandVideosEntity video) {
        this.video = video;
        ((TextView) findViewById(R.id.tv_title)).setText(video.getName());
        videoView.setUrl(video.getPlay_url());
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before the video loads there is nothing to save or pause. The position is read before
        // pausing and written as the video's newest history row, so both leaving and backgrounding
        // the screen record it. The write runs on the main thread.
        if (video != null) {
            VideoLookHistoryDao.getInstance().insertHistory(new VideoLookHistoryEntry(video.getId(), video.getName(),
                    video.getCoverUrl(), videoView.getDuration(), videoView.getCurrentPosition()));
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a player that play has already started.
        if (video != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing first stops a late response from calling play on a released player.
        disposables.clear();
        videoView.release();
    }
}
