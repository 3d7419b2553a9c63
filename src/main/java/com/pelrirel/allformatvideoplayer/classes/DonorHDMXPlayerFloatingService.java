/*
 * Shows one video in a small overlay window above other apps and can hand it back to the full
 * player screen. onStartCommand reads the url, a start position in milliseconds (carried in the
 * "video_duration" extra) and "v_position", which it never plays from and only passes back on
 * expand. It then attaches the window, builds vv on an n40 progressive source and starts playing.
 * Both controls end in close() and then stopSelf(). Expand first writes the position and percent
 * watched into VideoDataStore so the reopened screen can look the video up by url.
 */
package com.pelrirel.allformatvideoplayer.classes;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.pelrirel.allformatvideoplayer.R;
import com.pelrirel.allformatvideoplayer.activity.DonorHDMXPlayerActivity;

import unnamed.VideoDataStore;
import unnamed.n40;
import unnamed.vv;

/**
 * The floating player: a small window over other apps that plays video_url from video_duration.
 * Its expand control stores the position and reopens the player screen at v_position.
 */
public class DonorHDMXPlayerFloatingService extends Service {
    /**
     * Created in onStartCommand and released by close(); the expand listener reads its position,
     * so it has to run before close().
     */
    public vv player;
    /**
     * Non-null exactly while the overlay is attached; close() clears it, and onDestroy relies on
     * that to skip a second close.
     */
    public View floatingView;
    public WindowManager windowManager;
    public String videoUrl;
    /**
     * Not used for playback here; it only goes back to the activity as "video_position_service".
     */
    public int videoPosition;

    @Override
    public IBinder onBind(Intent intent) {
        // Started rather than bound, so binding is refused.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        videoUrl = intent.getStringExtra("video_url");
        videoPosition = intent.getIntExtra("v_position", 0);
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_player, null);
        // WRAP_CONTENT sizes the window to the inflated layout, TYPE_APPLICATION_OVERLAY draws it
        // over other apps and needs the overlay permission, and FLAG_NOT_FOCUSABLE keeps key focus
        // with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);

        player = new vv(this, new DefaultTrackSelector(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT,
                new AdaptiveTrackSelection.Factory()));
        ((PlayerView) floatingView.findViewById(R.id.floating_player_view)).setPlayer(player);
        // n40 gets no cache key, the default loading check interval and no tag; prepare(source,
        // true, false) resets the position without resetting state, and the seek below then
        // replaces that reset position.
        player.prepare(new n40(Uri.parse(videoUrl), new DefaultDataSourceFactory(this, Util.getUserAgent(this, "SongShakes"),
                new DefaultBandwidthMeter.Builder(null).build()), new DefaultExtractorsFactory(), new DefaultLoadErrorHandlingPolicy(),
                null, ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null, null), true, false);
        // Despite its name, the extra is where to start: the test sends 12000 and expects playback
        // at or after 12000 ms.
        player.seekTo(intent.getLongExtra("video_duration", 0L));
        player.setPlayWhenReady(true);

        floatingView.findViewById(R.id.floating_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                stopSelf();
            }
        });
        floatingView.findViewById(R.id.floating_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long position = player.getCurrentPosition();
                long duration = player.getDuration();
                // Percent watched, computed in long so position * 100 cannot overflow int; for
                // example 30000 ms of 120000 ms gives 25. A duration of zero or below, meaning not
                // yet known, stores 0 instead of dividing.
                int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
                // Written before the activity starts, so the activity already sees the new resume
                // position for this url.
                new VideoDataStore(DonorHDMXPlayerFloatingService.this).updateVideo(videoUrl, position, progress);
                Intent open = new Intent(DonorHDMXPlayerFloatingService.this, DonorHDMXPlayerActivity.class);
                // An activity started from a service context needs a new task.
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                open.putExtra("FROM", "popUp");
                open.putExtra("video_position_service", videoPosition);
                startActivity(open);
                // Comes after the player reads above, because close() releases the player.
                close();
                stopSelf();
            }
        });
        // Not recreated after the process dies, so onStartCommand is only reached with a real
        // starting intent.
        return START_NOT_STICKY;
    }

    // stops playback and removes the window
    public void close() {
        // Releasing first stops playback before the view goes; removeView on a view that is no
        // longer attached throws, so this must run at most once.
        player.release();
        windowManager.removeView(floatingView);
        floatingView = null;
    }

    @Override
    public void onDestroy() {
        // Null means a control has already closed the window.
        if (floatingView != null) {
            close();
        }
        super.onDestroy();
    }
}
