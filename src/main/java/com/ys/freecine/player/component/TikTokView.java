/*
 * Draws the control overlay for a short-video player: play and pause icons, a cover image, a
 * bottom bar with a seek bar and time labels, and like, favorite, share and more buttons. The
 * player library drives it through ControlWrapper: attach stores the wrapper, onPlayStateChanged
 * switches which parts are visible, and setProgress pushes position and buffering into the seek
 * bar. A seek bar drag sets the shared seeking flag so player updates are ignored, and seeks on
 * release. A tap with little movement toggles play.
 */
package com.ys.freecine.player.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.base.ui.player.OnTikTokActionListener;

import com.bumptech.glide.Glide;
import com.ys.freecine.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class TikTokView extends FrameLayout implements IControlComponent,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set only by attach. Several methods below call it without a null check, so attach must run
     * before play state, progress or seek events arrive.
     */
    public ControlWrapper videoController;
    public ImageView playIcon;
    public ImageView pauseIcon;
    public LinearLayout bottomBar;
    public SeekBar seekBar;
    public TextView positionText;
    public TextView durationText;
    /**
     * True while the user drags the seek bar. While it is set, setProgress ignores player updates
     * so the thumb is not pulled back.
     */
    public boolean seeking;
    public LinearLayout likeLayout;
    public LinearLayout favoriteLayout;
    public LinearLayout shareLayout;
    public ImageView likeIcon;
    public TextView likeCountText;
    public RelativeLayout moreLayout;
    /**
     * Receives favorite, share and more taps. While it is null those taps do nothing.
     */
    public OnTikTokActionListener listener;
    /**
     * Touch-down coordinates in pixels, kept until the matching ACTION_UP to measure how far the
     * finger moved.
     */
    public int downX;
    public int downY;
    /**
     * Scaled system touch slop in pixels. Movement below it on both axes counts as a tap.
     */
    public int touchSlop;
    public ImageView coverImage;

    /**
     * Inflates the overlay into this view, wires the click and seek listeners and loads the
     * default cover. The bottom bar stays hidden until the PLAYING state shows it.
     */
    public TikTokView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.item_tiktok_control_view, this, true);
        playIcon = findViewById(R.id.play_icon);
        pauseIcon = findViewById(R.id.pause_icon);
        bottomBar = findViewById(R.id.bottom_bar);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        positionText = findViewById(R.id.curr_time);
        durationText = findViewById(R.id.total_time);
        bottomBar.setVisibility(GONE);
        likeLayout = findViewById(R.id.like);
        favoriteLayout = findViewById(R.id.favorite);
        shareLayout = findViewById(R.id.share);
        likeIcon = findViewById(R.id.like_icon);
        likeCountText = findViewById(R.id.like_count);
        likeLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        moreLayout = findViewById(R.id.more);
        moreLayout.setOnClickListener(this);
        coverImage = findViewById(R.id.cover_image);
        Glide.with(getContext()).load(R.drawable.default_video_cover).into(coverImage);
        // This listener replaces the one set on likeLayout above, so like taps never reach onClick
        // or the action listener. Each tap reads the label text to decide the state. The
        // placeholder label switches to an open heart with the count 1 in red, and any other text
        // switches back to the placeholder in white with an empty heart.
        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeCountText.getText().toString().equals("抢首赞")) {
                    likeIcon.setImageResource(R.drawable.comm_icon_openheart);
                    likeCountText.setText("1");
                    likeCountText.setTextColor(getResources().getColor(R.color.red_corner));
                } else {
                    likeIcon.setImageResource(R.drawable.comm_icon_heart);
                    likeCountText.setText("抢首赞");
                    likeCountText.setTextColor(getResources().getColor(R.color.text_white_ffffff));
                }
            }
        });

        // API 22 及以下将进度条高度设为自适应
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        // Tapping empty space in the overlay is forwarded to the controller, and only once a
        // controller has been attached.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoController != null) {
                    videoController.togglePlay();
                }
            }
        });

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Repeats the setup of the two-argument constructor and also passes the default style
     * attribute to the superclass.
     */
    public TikTokView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.item_tiktok_control_view, this, true);
        playIcon = findViewById(R.id.play_icon);
        pauseIcon = findViewById(R.id.pause_icon);
        bottomBar = findViewById(R.id.bottom_bar);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        positionText = findViewById(R.id.curr_time);
        durationText = findViewById(R.id.total_time);
        bottomBar.setVisibility(GONE);
        likeLayout = findViewById(R.id.like);
        favoriteLayout = findViewById(R.id.favorite);
        shareLayout = findViewById(R.id.share);
        likeIcon = findViewById(R.id.like_icon);
        likeCountText = findViewById(R.id.like_count);
        likeLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        moreLayout = findViewById(R.id.more);
        moreLayout.setOnClickListener(this);
        coverImage = findViewById(R.id.cover_image);
        Glide.with(getContext()).load(R.drawable.default_video_cover).into(coverImage);
        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeCountText.getText().toString().equals("抢首赞")) {
                    likeIcon.setImageResource(R.drawable.comm_icon_openheart);
                    likeCountText.setText("1");
                    likeCountText.setTextColor(getResources().getColor(R.color.red_corner));
                } else {
                    likeIcon.setImageResource(R.drawable.comm_icon_heart);
                    likeCountText.setText("抢首赞");
                    likeCountText.setTextColor(getResources().getColor(R.color.text_white_ffffff));
                }
            }
        });

        // API 22 及以下将进度条高度设为自适应
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            seekBar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoController != null) {
                    videoController.togglePlay();
                }
            }
        });

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Maps play states to overlay visibility: error and idle hide the bottom bar, playing shows it,
     * and paused shows the pause icon. Other states change nothing.
     */
    @Override
    public void onPlayStateChanged(int playerState) {
        switch (playerState) {
            case VideoView.STATE_ERROR:
                bottomBar.setVisibility(GONE);
                L.d("STATE_ERROR "+ hashCode());
                break;
            // Besides hiding the bar, IDLE shows the play icon and cover again and clears both
            // primary and secondary progress, so no stale bar remains when playback starts again.
            case VideoView.STATE_IDLE:
                bottomBar.setVisibility(GONE);
                L.d("STATE_IDLE "+ hashCode());
                playIcon.setVisibility(VISIBLE);
                coverImage.setVisibility(VISIBLE);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case VideoView.STATE_PLAYING:
                L.d("STATE_PLAYING "+ hashCode());
                //这里是播放中
                playIcon.setVisibility(GONE);
                pauseIcon.setVisibility(GONE);
                bottomBar.setVisibility(VISIBLE);
                coverImage.setVisibility(GONE);
                // Dereferences videoController without a null check, so attach must be called before
                // the player can reach this state.
                videoController.startProgress();
                break;
            // Pausing leaves the bottom bar and cover as they were and only swaps to the pause
            // icon.
            case VideoView.STATE_PAUSED:
                L.d("STATE_PAUSED "+ hashCode());
                playIcon.setVisibility(GONE);
                pauseIcon.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                L.d("STATE_PREPARED "+ hashCode());
                break;
        }
    }

    /**
     * Converts the position to a seek bar value and sets both time labels. Example: total 200000,
     * position 50000 and max 1000 give 0.25 × 1000 = 250. A total of 0 or less disables the seek
     * bar, but the labels are still set.
     */
    @Override
    public void setProgress(int totalLength, int currPos) {
        if (seeking) return;
        long duration = totalLength;
        long position = currPos;
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Done in double so that position / duration is not cut to 0 by integer division
                // before scaling.
                int pos = (int) (1.0 * position / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            // The buffered percentage is read even when the duration is 0. A value of 95 or more
            // fills the secondary bar to max; a lower value is multiplied by 10, so 40 becomes
            // 400.
            int percent = videoController.getBufferedPercentage();
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
            }
        }

        if (positionText != null)
            positionText.setText(PlayerUtils.stringForTime(currPos));
        if (durationText != null)
            durationText.setText(PlayerUtils.stringForTime(totalLength));
    }

    @Override
    public void attach(@NonNull ControlWrapper videoController) {
        this.videoController = videoController;
    }

    public OnTikTokActionListener getListener() {
        return listener;
    }

    public void setListener(OnTikTokActionListener listener) {
        this.listener = listener;
    }

    /**
     * Handles only favorite, share and more. Other ids fall through silently, including the like
     * row, whose listener was replaced.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) return;

        switch (v.getId()) {
            case R.id.favorite:
                listener.onFavoriteClick();
                break;
            case R.id.share:
                listener.onShareClick();
                break;
            case R.id.more:
                listener.onMoreClick();
                break;
        }
    }

    /**
     * Only user drags update the label here; programmatic progress changes return early. The label
     * previews the target time: duration 200000, progress 250 and max 1000 give 200000 × 250 /
     * 1000 = 50000. Multiplying in long before dividing keeps the precision.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        long duration = videoController.getDuration();
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (positionText != null) {
            positionText.setText(PlayerUtils.stringForTime((int) newPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting seeking first stops setProgress from overwriting the drag.
        seeking = true;
        // Progress updates and the controller's fade-out are stopped for the drag and restarted in
        // onStopTrackingTouch.
        videoController.stopProgress();
        videoController.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Recomputes the target from the final progress with the same long arithmetic as
        // onProgressChanged and seeks. Only then does it clear seeking and restart progress, so
        // the next setProgress call is applied.
        long duration = videoController.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        videoController.seekTo((int) newPosition);
        seeking = false;
        videoController.startProgress();
        videoController.startFadeOut();
    }

    /**
     * ACTION_DOWN returns true so this view receives the rest of the gesture. On ACTION_UP, a move
     * of less than touchSlop on both axes counts as a tap, and performClick runs the toggle-play
     * listener. With a slop of 8, down at (100,200) and up at (105,203) give deltas 5 and 3, a
     * tap; up at (100,230) gives deltaY 30, no tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int deltaX = (int) (event.getX()) - downX;
                int deltaY = (int) (event.getY()) - downY;
                if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {
                    performClick();
                }
                break;
        }
        return false;
    }

    /**
     * Left empty, so visibility, lock and player-state callbacks do not change this overlay.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public View getView() {
        return this;
    }
}
