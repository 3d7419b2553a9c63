package com.pelrirel.allformatvideoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrirel.allformatvideoplayer.R;
import com.pelrirel.allformatvideoplayer.classes.DonorHDMXPlayerFloatingService;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import unnamed.ErrorDialogListener;
import unnamed.HideControlsRunnable;
import unnamed.OrientationSensorListener;
import unnamed.PreferenceHelper;
import unnamed.ResumeDialog;
import unnamed.UriUtils;
import unnamed.VideoDataStore;
import unnamed.VideoItem;
import unnamed.VideoSizeChangedListener;
import unnamed.aw;
import unnamed.bw;
import unnamed.lt;
import unnamed.n40;
import unnamed.ov;
import unnamed.pv;
import unnamed.ru;
import unnamed.u40;
import unnamed.vv;
import unnamed.xf;

public class DonorHDMXPlayerActivity extends AppCompatActivity implements View.OnTouchListener , PopupMenu.OnMenuItemClickListener, ResumeDialog.ActionListener , ResumeDialog.ResultListener {
    /**
     * Pixel limit on both the x and the y distance from the touch-down point within which a move
     * may still start a brightness or volume gesture; once either distance passes 80 before a
     * gesture has started, that touch adjusts neither.
     */
    private static final int TOUCH_SLOP = 80;
    /**
     * Request code for the overlay permission settings screen; onActivityResult matches it before
     * starting the floating player and passes any other code to the superclass.
     */
    private static final int REQUEST_CODE_OVERLAY_PERMISSION = 2084;

    // touch started on the left half (brightness) or on the right half (volume)
    public boolean touchOnLeft;
    public LinearLayout topControls;
    public boolean touchOnRight;
    public LinearLayout volumeContainer;
    /**
     * Mirrors the resume dialog's checkbox. When true, the resume or start button also saves its
     * choice through setResumeMode, which restorePosition reads back through getResumeMode on
     * later items.
     */
    public boolean rememberResumeChoice;
    /**
     * Orientation captured by cacheOrientation just before the orientation button acts; the button
     * requests the opposite of this value.
     */
    public int currentOrientation;
    /**
     * Set by prev and next before restorePosition, so that a resume takes the stored position of
     * the newly chosen item through resumeVideoId; resumePlayback clears it.
     */
    public boolean switchingVideo;
    public String currentTitle;
    /**
     * Percentage stored for the current item in VideoDataStore; restorePosition applies the resume
     * mode only when it lies strictly between 0 and 100.
     */
    public long savedProgress;
    public PlayerView playerView;
    /**
     * True when a single file path, from a view intent or from the main search, is played instead
     * of a list; savePlaybackState clears it on its first save.
     */
    public boolean isSearchUrl;
    public ProgressBar loadingBar;
    /**
     * Set for a return from the floating player; resumePlayback clears it after using the stored
     * resume position once.
     */
    public boolean isFromPopUp;
    public RelativeLayout rootLayout;
    /**
     * When true the orientation button stays hidden: onCreate hides it and the tap handler does
     * not show it again.
     */
    public boolean hideOrientationButton;
    /**
     * Display height in pixels from the display metrics, used as the divisor that turns vertical
     * drags into brightness and volume changes.
     */
    public float screenHeight;
    public boolean orientationChangedByUser;
    public OrientationSensorListener orientationListener;
    public boolean menuOpened;
    public SeekBar seekBar;
    /**
     * Set after sending the user to the overlay permission screen; onResume clears it and starts
     * the floating player only if drawing over other apps is now allowed.
     */
    public boolean awaitingOverlayPermission;
    public PreferenceHelper preferenceHelper;
    /**
     * Set by resumePlayback so that onDialogDismissed does not start playback a second time after
     * the resume button; onDialogDismissed clears it.
     */
    public boolean resumeHandled;
    /**
     * Play state kept across releasePlayer and applied again when preparePlayback restores a
     * pending position; onCreate and the error handler reset it to true.
     */
    public boolean playWhenReady;
    /**
     * Set by the dialog's start button so that onDialogDismissed does not seek again;
     * onDialogDismissed clears it.
     */
    public boolean startedFromDialog;
    public vv player;
    public boolean isLocked;
    public TrackSelector trackSelector;
    public AudioManager audioManager;
    public TextView scaleText;
    /**
     * Audio session id reported by the analytics listener; the audio menu item passes it on in the
     * fragment arguments.
     */
    public int audioSessionId;
    public TextView volumeCenterText;
    public ProgressBar brightnessSlider;
    public TextView currentTimeText;
    public LinearLayout brightnessSliderContainer;
    public TextView titleText;
    public LinearLayout brightnessCenterContainer;
    public TextView durationText;
    public TextView brightnessPercentText;
    /**
     * Path resolved from a view intent's URI; when it is non-null it becomes videoUrl.
     */
    public String intentVideoPath;
    /**
     * At most one of these flags is true during a touch: both are cleared on each ACTION_DOWN, and
     * the first qualifying vertical move sets the one for the half that was touched.
     */
    public boolean adjustingBrightness;
    public boolean adjustingVolume;
    public String videoUrl;
    /**
     * System brightness read in onCreate, 0 when the setting cannot be read; it is only used as
     * the brightness slider's starting progress.
     */
    public int startBrightness;
    public LinearLayout volumeCenterContainer;
    /**
     * Position read from "video_current" for a launch from main; onDialogDismissed seeks there
     * when the dialog closes without a button choice.
     */
    public long savedPosition;
    public ProgressBar volumeProgressBar;
    /**
     * Played percentage of the current item, recomputed by progressUpdater and written to
     * VideoDataStore by savePlaybackState.
     */
    public int progressPercent;
    /**
     * Player window index of the current item; the state listener keeps it current, and
     * savePlaybackState uses it to pick which playlist entry to save.
     */
    public int currentIndex;
    /**
     * Index into playlist of the item being played or about to play. Prev, next and the
     * auto-transition handler move it, and removeHiddenItems lowers it for each removed item that
     * came before it.
     */
    public int videoPosition;
    public DataSource.Factory dataSourceFactory;
    /**
     * Position saved by releasePlayer, or C.TIME_UNSET when the window was not seekable or nothing
     * is pending.
     */
    public long pendingPosition;
    public VideoDataStore videoDataStore;
    /**
     * Window index saved by releasePlayer, -1 when none is pending; when it is set,
     * preparePlayback seeks straight to it and pendingPosition and skips restorePosition.
     */
    public int pendingWindowIndex;
    public float touchStartX;
    public int screenWidth;
    public float touchStartY;
    public Point screenSize;
    public AlertDialog errorDialog;
    /**
     * Wall-clock time of ACTION_DOWN in milliseconds; a release less than 150 ms later counts as a
     * tap.
     */
    public long touchDownTime;
    /**
     * Brightness on the 0 to 255 scale when a brightness drag starts: the system setting when the
     * window has no value of its own, otherwise the window value times 255.
     */
    public float initialBrightness;
    public float lastTouchX;
    /**
     * Music stream volume when a volume drag starts; each move sets the volume relative to this
     * value, not to the previous move.
     */
    public int startVolume;
    public float lastTouchY;
    public Handler handler;
    public Handler controlsHandler;
    public ImageButton scaleButton;
    public ImageButton lockButton;
    public ImageButton nextButton;
    public ImageButton orientationButton;
    public ImageButton pauseButton;
    public ImageButton playButton;
    public ImageButton prevButton;
    public ImageButton unlockButton;
    public ImageView volumeCenterIcon;
    /**
     * Drag distance from the down point, rounded up; only compared with deltaY to tell a mostly
     * vertical move from a mostly horizontal one.
     */
    public long deltaX;
    public ImageView backButton;
    public long deltaY;
    public ImageView moreButton;
    public Display display;
    public float downX;
    /**
     * Entries read from VideoDataStore by savePlaybackState; savedVideos holds the copy read by
     * restorePosition.
     */
    public ArrayList<VideoItem> storedVideos;
    public float downY;
    public ArrayList<VideoItem> savedVideos;
    /**
     * Items in play order. preparePlayback builds one media source per entry, so an index here
     * equals the player's window index.
     */
    public ArrayList<VideoItem> playlist;
    /**
     * VideoDataStore id of the current item as found by findVideoIndex; 0 is the not-found result
     * and makes restorePosition treat progress as 0.
     */
    public int resumeVideoId;
    public LinearLayout playerControls;
    public String placeholderValue = "zzz";
    public int lastPlayedIndex = -1;

    /**
     * Handles changes for the focus request made in onCreate. A gain restores full player volume
     * and resumes playback, a duckable transient loss lowers player volume to 0.2, and every other
     * change leaves the player as it is.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            AudioManager focusAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (player != null) {
                        player.setVolume(1.0f);
                        player.setPlayWhenReady(true);
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                    if (player != null) {
                        player.setVolume(0.2f);
                    }
                    break;
            }
        }
    };

    /**
     * Set when the activity starts without extras; resumePlayback and onDialogDismissed then use
     * the position read from "video_current" and clear the flag, so it applies to the first item
     * only.
     */
    public boolean launchedFromMain = false;
    /**
     * For private-list items the first character of the file name is dropped when building titles;
     * attachPlayerListeners clears the flag after its first title.
     */
    public boolean isPrivateList = false;
    /**
     * Elapsed-realtime of the last short tap; a tap within 2000 ms of it also cancels the pending
     * auto-hide of the controls.
     */
    public long lastTapTime = 0L;
    /**
     * Counts scale button presses from 1 to 4; mode 4 sets it back to 0, so the fifth press starts
     * over at 1.
     */
    public int scaleModeIndex = 0;
    public int lastSelectedIndex = -1;

    // Stores and shows the playback progress once a second while playing
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                if (player == null) {
                    return;
                }
                // Each run writes the position under "video_current", the formatted total under
                // "video_total" and the formatted position under "video_duration", committing each
                // write on its own.
                if (seekBar != null && player.getPlayWhenReady()) {
                    long duration = player.getDuration();
                    long current = player.getCurrentPosition();
                    preferenceHelper.editor = (preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context)).edit();
                    preferenceHelper.editor.putLong("video_current", current);
                    preferenceHelper.editor.commit();
                    currentTimeText.setText(formatTime(current));
                    durationText.setText(formatTime(duration));
                    // Progress is in milliseconds, matching the maximum set from getDuration when
                    // the player reports ready.
                    seekBar.setProgress((int) player.getCurrentPosition());
                    String total = formatTime(duration);
                    preferenceHelper.editor = (preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context)).edit();
                    preferenceHelper.editor.putString("video_total", total);
                    preferenceHelper.editor.commit();
                    String elapsed = formatTime(current);
                    preferenceHelper.editor = (preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context)).edit();
                    preferenceHelper.editor.putString("video_duration", elapsed);
                    preferenceHelper.editor.commit();
                    // Both values are cut to whole seconds before dividing; 45.9 s of 180 s
                    // becomes 45.0 / 180.0 * 100 = 25.
                    double currentSeconds = (long) (int) (current / 1000L);
                    double totalSeconds = (long) (int) (duration / 1000L);
                    progressPercent = (int) (currentSeconds / totalSeconds * 100.0);
                }
                if (player.getPlayWhenReady()) {
                    // It reschedules itself only while player.getPlayWhenReady() holds. Each later
                    // report of state 3 in the listener posts it again.
                    seekBar.postDelayed(progressUpdater, 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
                lt.d(DonorHDMXPlayerActivity.this, "Some Error Occurs");
            }
        }
    };

    /**
     * Copies the current configuration orientation into the activity so the orientation button
     * reads the real value at press time.
     */
    public static void cacheOrientation(DonorHDMXPlayerActivity activity) {
        Configuration config = activity.getResources().getConfiguration();
        activity.currentOrientation = config.orientation;
    }

    /**
     * Passes the URI, dataSourceFactory, the default extractors and a default load error policy to
     * n40. initMediaFactories must have run first, since dataSourceFactory is read here.
     */
    public final MediaSource buildMediaSource(Uri uri) {
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        return new n40(
                uri,
                dataSourceFactory,
                extractorsFactory,
                loadErrorHandlingPolicy,
                null,
                ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES,
                null,
                null
        );

    }

    /**
     * Chooses how the current item starts. It looks up the item's stored progress, and when that
     * lies strictly between 0 and 100 the resume mode picks starting over, resuming at the saved
     * spot, or asking through the dialog; any other progress plays from the default position. With
     * a mode that matches none of the three, nothing starts and the root stays hidden.
     */
    public final void restorePosition() {
        try {
            // Hidden first; each path that starts playback makes it visible again, and the dialog
            // path leaves it hidden until a button or the dismissal does.
            rootLayout.setVisibility(View.INVISIBLE);

            String resumeKey = null;


            savedVideos = videoDataStore.getVideos();

            // A single file is matched by videoUrl and a playlist item by the url of the entry at
            // videoPosition, so videoPosition must be valid for playlist here.
            if (isSearchUrl) {
                resumeKey = videoUrl;
                resumeVideoId = findVideoIndex(savedVideos, resumeKey);
            } else if (playlist != null && !playlist.isEmpty()) {
                Log.v("RESUUU", "RESUME POSITION: " + videoPosition);
                resumeKey = playlist.get(videoPosition).url;
                resumeVideoId = findVideoIndex(savedVideos, resumeKey);
            }

            if (resumeVideoId != 0) {
                savedProgress = videoDataStore.getVideo(resumeVideoId).progress;
            } else {
                savedProgress = 0;
            }

            // Example: 30 percent stored with mode "Ask" opens the dialog, while 0 or 100 percent
            // plays at once from the default position.
            if (savedProgress > 0 && savedProgress < 100) {
                if (preferenceHelper.getResumeMode().equalsIgnoreCase("start")) {
                    if (player != null) {
                        // C.TIME_UNSET is Long.MIN_VALUE + 1. It is the value this class
                        // uses for "no position"; onCreate, releasePlayer and the error handler
                        // also store it in pendingPosition.
                        player.seekTo(videoPosition, C.TIME_UNSET);
                        player.setPlayWhenReady(true);
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                } else if (preferenceHelper.getResumeMode().equalsIgnoreCase("resume")) {
                    resumePlayback();
                } else if (preferenceHelper.getResumeMode().equalsIgnoreCase("Ask")) {
                    // resumeKey is the URL looked up above; the answer arrives later in onClicked
                    // or onDialogDismissed.
                    showResumeDialog(resumeKey);
                }
            } else {
                player.seekTo(videoPosition, C.TIME_UNSET);
                player.setPlayWhenReady(true);
                rootLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, getString(R.string.some_error));
        }
    }


    /**
     * True only when the bottom controls, the top bar and the orientation button are all VISIBLE;
     * GONE or INVISIBLE on any of them gives false, so while hideOrientationButton keeps that
     * button hidden this returns false.
     */
    public final boolean areControlsVisible() {
        return (playerControls.getVisibility() != View.GONE &&
                topControls.getVisibility() != View.GONE &&
                orientationButton.getVisibility() != View.GONE) &&
                (playerControls.getVisibility() == View.VISIBLE &&
                        topControls.getVisibility() == View.VISIBLE &&
                        orientationButton.getVisibility() == View.VISIBLE);
    }

    /**
     * Writes the current position and progressPercent for the current item into VideoDataStore,
     * keyed by URL. Single-file mode uses videoUrl; playlist mode uses the entry at currentIndex,
     * which the state listener keeps equal to the player's window index. With no player or an
     * empty playlist nothing is written.
     */
    public final void savePlaybackState() {

        try {

            storedVideos = videoDataStore.getVideos();

            if (isSearchUrl) {
                // Once cleared here, later saves in the same session take the playlist branch,
                // which preparePlayback filled with the single file.
                isSearchUrl = false;
                for (VideoItem model : storedVideos) {
                    if (model.url != null && model.url.equals(videoUrl)) {
                        int id = model.id;
                        break;
                    }
                }
                videoDataStore.updateVideo(videoUrl, player.getCurrentPosition(), progressPercent);
                return;
            }
            if (player != null && playlist != null && !playlist.isEmpty()) {
                for (VideoItem model : storedVideos) {
                    if (model.url != null && model.url.equals(playlist.get(currentIndex).url)) {
                        String url = playlist.get(currentIndex).url;
                        int id = model.id;
                        break;
                    }
                }
                videoDataStore.updateVideo(playlist.get(currentIndex).url, player.getCurrentPosition(), progressPercent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, "Some Error Occurs");
        }
    }

    //FETCH Saved videoResume POSITION
    public final long getSavedResumePosition() {
        // Reads the entry with id resumeVideoId, so restorePosition must have set that id for the
        // current item first.
        return videoDataStore.getVideo(resumeVideoId).resumePosition;
    }

    /**
     * Linear scan that returns the stored id, not the list position, of the first entry whose url
     * equals path, or 0 when no entry matches.
     */
    public int findVideoIndex(ArrayList<VideoItem> list, String path) {
        for (VideoItem model : list) {
            if (model.url.equals(path)) {
                return model.id;
            }
        }
        return 0;
    }


    /**
     * screenWidth splits touches into left and right halves in onTouch; screenHeight scales
     * vertical drags.
     */
    public final void initScreenSize() {
        display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        int screenHeightPx = screenSize.y;

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
    }


    /**
     * Sets the launch mode from the intent. A VIEW intent with a video type becomes single-file
     * mode when its URI resolves to a file path. No extras means a launch from main, restoring
     * index, list and position from preferences. Otherwise the "FROM" extra selects the in-app
     * list, the floating player's return, the main search, or the private list, each reading its
     * own extra keys.
     */
    public final void readLaunchIntent() {
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            Uri uri = intent.getData();

            // A VIEW intent without a type falls into the extras branch below; one with a
            // non-video type or an unresolvable path sets no mode, so preparePlayback finds an
            // empty playlist and builds no player.
            if (Intent.ACTION_VIEW.equals(action) && type != null) {
                if (Intent.ACTION_VIEW.equals(action) && type.startsWith("video/")) {
                    intentVideoPath = UriUtils.getFilePath(this, uri);

                    if (intentVideoPath != null) {
                        isSearchUrl = true;
                        videoUrl = intentVideoPath;

                    }

                }
            } else {
                if (getIntent().getExtras() == null) {

                    //    FROM MAIN
                    launchedFromMain = true;
                    // Index written by the state listener, list saved by preparePlayback and
                    // position written by progressUpdater in the previous session.
                    videoPosition = (preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context)).getInt("video_position", 0);
                    playlist = preferenceHelper.getVideoList();
                    savedPosition = (preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context)).getLong("video_current", 0L);
                } else {
                    String from = getIntent().getStringExtra("FROM");
                    if (from != null && from.equalsIgnoreCase("videoList")) {
                        isPrivateList = false;
                        videoPosition = getIntent().getIntExtra("video_position", 0);
                        playlist = getIntent().getParcelableArrayListExtra("video_list");
                        // currentIndex starts equal to videoPosition, so savePlaybackState targets
                        // the right entry before the first state report.
                        currentIndex = videoPosition;

                    } else if (from != null && from.equalsIgnoreCase("popUp")) {
                        isFromPopUp = true;
                        isPrivateList = false;
                        playlist = preferenceHelper.getVideoList();
                        // The floating service sends only the index under its own key; the list
                        // comes from preferences, where preparePlayback saved it before the
                        // service was started.
                        videoPosition = getIntent().getIntExtra("video_position_service", 0);
                    } else if (from != null && from.equalsIgnoreCase("main_search")) {
                        isSearchUrl = true;
                        isPrivateList = false;
                        videoUrl = getIntent().getStringExtra("video_url_search");
                    } else if (from != null && from.equalsIgnoreCase("private_list")) {
                        isPrivateList = true;
                        videoPosition = getIntent().getIntExtra("video_position_private", 0);
                        playlist = getIntent().getParcelableArrayListExtra("video_list_private");
                        currentIndex = videoPosition;
                    } else {
                        lt.d(this, getString(R.string.some_error));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, "Some Error Occurs");
        }
    }

    /**
     * Hides the scale label one second later on the calling thread's looper, which is the main
     * thread for the click handlers that call it.
     */
    public final void hideScaleTextLater() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleText.setVisibility(View.GONE);
            }
        }, 1000); // 1 second delay


    }

    /**
     * Wires the on-screen controls. Play and pause swap their two buttons, prev and next save
     * state and move videoPosition, the scale button cycles resize modes, lock hides all controls
     * behind isLocked, and the more button opens the popup handled by onMenuItemClick. bindViews
     * must have run first, since the views are used without null checks.
     */
    public final void setupClickListeners() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);

                if (player != null && !player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);

                }
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when a previous item exists. The current item is saved first, and
                // switchingVideo makes a "resume" choice use the stored position of the item being
                // moved to.
                if (player != null && videoPosition > 0) {
                    savePlaybackState();
                    switchingVideo = true;

                    // The player is held paused on the new item until restorePosition decides
                    // where to play it from.
                    player.seekTo(videoPosition - 1, C.TIME_UNSET);
                    player.setPlayWhenReady(false);
                    videoPosition--;
                    restorePosition();


                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);

                if (player != null && player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                }


            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound is size - 1, so the button does nothing on the last item;
                // videoPosition moves after the seek because restorePosition reads it.
                if (playlist != null && player != null && videoPosition < playlist.size() - 1) {
                    // The current item's progress is saved first, while getCurrentPosition() still
                    // refers to it.
                    savePlaybackState();
                    switchingVideo = true;
                    player.seekTo(videoPosition + 1, C.TIME_UNSET);
                    player.setPlayWhenReady(false);
                    videoPosition++;
                    restorePosition();

                }
            }
        });
        scaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Example from 0: presses give 1 FILL, 2 FIXED_HEIGHT, 3 ZOOM with scale-to-fit
                // video scaling, 4 FIXED_WIDTH and a reset to 0, then FILL again; the default
                // branch sets FIT only for an index outside 1 to 4.
                scaleModeIndex++;
                switch (scaleModeIndex) {

                    case 1:
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        scaleText.setVisibility(View.VISIBLE);
                        scaleText.setText(R.string.scale_fill);
                        hideScaleTextLater();
                        break;

                    case 2:
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                        scaleText.setVisibility(View.VISIBLE);
                        scaleText.setText(R.string.scale_crop);
                        hideScaleTextLater();
                        break;

                    case 3:

                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        vv currentPlayer = player;
                        currentPlayer.S();
                        // send the scaling mode message to every video renderer
                        currentPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        scaleText.setVisibility(View.VISIBLE);
                        scaleText.setText(R.string.scale_stretch);
                        hideScaleTextLater();
                        break;

                    case 4:
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                        scaleText.setVisibility(View.VISIBLE);
                        scaleText.setText(R.string.scale_FIT);
                        hideScaleTextLater();
                        scaleModeIndex = 0;
                        break;

                    default:

                        try {
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            scaleText.setVisibility(View.VISIBLE);
                            scaleText.setText(R.string.scale_FIT);
                            hideScaleTextLater();

                            scaleModeIndex = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                            lt.d(DonorHDMXPlayerActivity.this, "Some Error Occurs");
                        }
                        break;
                }
            }
        });

        orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orientation is read fresh on each press; a value other than landscape or
                // portrait requests nothing.
                cacheOrientation(DonorHDMXPlayerActivity.this);
                orientationChangedByUser = true;

                switch (currentOrientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // Only user drags seek; the progress set by progressUpdater arrives with fromUser
                // false and so does not seek back.
                if (fromUser) {
                    if (player != null) {
                        player.seekTo(progressValue);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        playerView.setOnTouchListener(this);


        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap handler checks isLocked before showing controls, so after locking only
                // the unlock button brings them back.
                unlockButton.setVisibility(View.VISIBLE);
                isLocked = true;
                topControls.setVisibility(View.GONE);
                playerControls.setVisibility(View.GONE);
                lockButton.setImageResource(R.drawable.ic_lock);
                orientationButton.setVisibility(View.GONE);
            }
        });
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockButton.setVisibility(View.GONE);
                isLocked = false;
                topControls.setVisibility(View.VISIBLE);
                playerControls.setVisibility(View.VISIBLE);
                orientationButton.setVisibility(View.VISIBLE);
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuOpened = true;
                final PopupMenu popupMenu;

                // The popup is themed through a ContextThemeWrapper around this activity, and its
                // clicks go to onMenuItemClick.
                ContextThemeWrapper ctw = new ContextThemeWrapper(DonorHDMXPlayerActivity.this, R.style.PopupMenu);
                popupMenu = new PopupMenu(ctw, v);
                popupMenu.setOnMenuItemClickListener(DonorHDMXPlayerActivity.this);
                popupMenu.getMenuInflater().inflate(R.menu.hdmxplayermenu, popupMenu.getMenu());
                popupMenu.show();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Creates the helpers and the empty playlist. onCreate calls it before restoreBrightness and
     * readLaunchIntent, because both read preferenceHelper and readLaunchIntent may replace the
     * playlist.
     */
    public final void initState() {
        preferenceHelper = new PreferenceHelper(this);
        playlist = new ArrayList<>();
        videoDataStore = new VideoDataStore(this);
        storedVideos = new ArrayList<>();
        getWindow();
        handler = new Handler();
        controlsHandler = new Handler();
    }

    /**
     * Builds a new player for the current mode. Single-file mode wraps videoUrl as a one-item
     * playlist; playlist mode drops items of type 2 or 3 first and builds one source per remaining
     * item. A pending window index from releasePlayer resumes directly with the saved play state;
     * otherwise restorePosition decides how to start. attachPlayerListeners runs last so it binds
     * to the new player. Nothing is built when single-file mode has no URL or the playlist is
     * empty.
     */
    public final void preparePlayback() {
        try {
            if (isSearchUrl) {
                // Case Open the Video from File Manager or Other App
                initMediaFactories();

                MediaSource mediaSource;

                if (videoUrl != null) {

                    String url = videoUrl;

                    MediaPlayer mediaPlayer = new MediaPlayer();
                    // Failures of this MediaPlayer setup only release it, so building the player
                    // below still proceeds. Once set up, the size listener releases it.
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepare();
                        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
                    } catch (Exception ignored) {
                        mediaPlayer.release();
                    }

                    mediaSource = buildMediaSource(Uri.parse(videoUrl));
                    vv newPlayer = new vv(this, trackSelector);
                    player = newPlayer;
                    playerView.setPlayer(newPlayer);
                    VideoItem next = new VideoItem();
                    next.url = videoUrl;
                    next.path = videoUrl;
                    // The playlist holds just the single external file and is saved. Code that
                    // indexes playlist by window index (share, floating player, title) then works
                    // the same for both modes.
                    playlist.clear();
                    playlist.add(next);
                    // Saved so that a later launch from main or from the floating player indexes
                    // the same single entry.
                    preferenceHelper.setVideoList(playlist);
                    // As for the in-app list, a position saved by releasePlayer is played on
                    // directly.
                    if (pendingWindowIndex != -1) {
                        player.seekTo(pendingWindowIndex, pendingPosition);
                        player.prepare(mediaSource, false, false);
                        player.setPlayWhenReady(playWhenReady);
                    } else {
                        player.prepare(mediaSource, true, false);
                        restorePosition();
                    }
                    attachPlayerListeners();
                }
            } else {
                // case  Open the Video from App
                if (playlist != null && !playlist.isEmpty()) {
                    removeHiddenItems();
                    initMediaFactories();

                    MediaSource mediaSource;

                    // Sized after removeHiddenItems, so mediaSources lines up one to one with the
                    // filtered list.
                    int sourceSize = playlist.size();
                    MediaSource[] mediaSources = new MediaSource[sourceSize];
                    // The filtered list is saved, so indexes stored later under "video_position"
                    // refer to this order.
                    preferenceHelper.setVideoList(playlist);

                    // videoPosition was already lowered by removeHiddenItems, so it still points
                    // at the chosen item.
                    String url = playlist.get(videoPosition).path;

                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepare();
                        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
                    } catch (Exception ignored) {
                        mediaPlayer.release();
                    }

                    for (int i = 0; i < playlist.size(); i++) {
                        mediaSources[i] = buildMediaSource(Uri.parse(playlist.get(i).path));
                    }

                    // A single source is used directly. Two or more are wrapped together in a
                    // ConcatenatingMediaSource.
                    mediaSource = (sourceSize == 1) ? mediaSources[0]
                            : new ConcatenatingMediaSource(mediaSources);

                    vv newPlayer = new vv(this, trackSelector);
                    player = newPlayer;
                    playerView.setPlayer(newPlayer);

                    // True after a release in this activity's life, such as returning from the
                    // background; the first build after onCreate always goes through
                    // restorePosition because onCreate sets -1.
                    boolean haveResumePosition = pendingWindowIndex != -1;
                    if (haveResumePosition) {
                        player.seekTo(pendingWindowIndex, pendingPosition);
                        player.prepare(mediaSource, false, false);
                        player.setPlayWhenReady(playWhenReady);
                        attachPlayerListeners();
                    } else {
                        player.prepare(mediaSource, false, false);
                        restorePosition();
                        attachPlayerListeners();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            lt.d(DonorHDMXPlayerActivity.this, "Some Error Occurs");
        }

    }

    /**
     * Recreates the track selector and the data source factory on every preparePlayback; the new
     * player and buildMediaSource read these fields, so it must run before both.
     */
    public final void initMediaFactories() {
        trackSelector = new DefaultTrackSelector(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, new AdaptiveTrackSelection.Factory());
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "SongShakes"), new DefaultBandwidthMeter.Builder(null).build());
    }

    /**
     * Sets the title from the current file name and registers two listeners on the current player.
     * The event listener saves the index and last video on each state report, starts
     * progressUpdater when ready, finishes the activity on end or on an auto transition with
     * auto-next off, and shows a dialog on errors. The second listener keeps audioSessionId
     * current. It runs once per new player.
     */
    public final void attachPlayerListeners() {
        try {
            if (player != null) {
                if (isSearchUrl) {
                    File file = new File(videoUrl);
                    String fileName = file.getName();
                    int index = fileName.lastIndexOf('.');

                    // A name without a dot leaves the title unchanged; "trip.part1.mp4" becomes
                    // "trip.part1" because the last dot is used.
                    if (index != -1) {
                        fileName = fileName.substring(0, index);
                        titleText.setText(fileName);
                    }
                } else {

                    if (isPrivateList) {
                        // Cleared after the first title, so later titles and showResumeDialog take
                        // the plain branch.
                        isPrivateList = false;
                        File file = new File(playlist.get(player.getCurrentWindowIndex()).url);
                        String fileName = file.getName();

                        // The first character is dropped before the extension is cut: ".clip.mp4"
                        // becomes "clip.mp4" and then "clip".
                        fileName = fileName.substring(1);
                        int index = fileName.lastIndexOf('.');
                        if (index != -1) {
                            fileName = fileName.substring(0, index);
                            titleText.setText(fileName);
                        }
                    } else {
                        File file = new File(playlist.get(player.getCurrentWindowIndex()).url);
                        String fileName = file.getName();
                        int index = fileName.lastIndexOf('.');

                        if (index != -1) {
                            fileName = fileName.substring(0, index);
                            titleText.setText(fileName);
                        }
                    }

                }

                vv currentPlayer = player;
                pv.a listener = new pv.a() {
                    @Override
                    public void p() {
                    }

                    @Override
                    public void f(int reason) {

                        int playerPosition = player.getCurrentWindowIndex();
                        // When an auto transition comes with a different window index and
                        // "next_auto_setting" is off (it defaults to on), the activity finishes
                        // instead of playing on. lastPlayedIndex starts at -1, so the first report
                        // always counts as a change. The new index becomes videoPosition, which
                        // prev and next move from.
                        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                            if (playerPosition != lastPlayedIndex) {
                                if (!(preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context))
                                        .getBoolean("next_auto_setting", true)) {
                                    finish();

                                }

                                lastPlayedIndex = playerPosition;
                                videoPosition = playerPosition;
                            }
                        }
                    }

                    @Override
                    public void e(boolean z) {
                    }

                    @Override
                    public void K(boolean b) {
                        ov.a(this, b);
                    }

                    @Override
                    public void d(boolean isPlaying, int state) {
                        // Every state report saves the window index under "video_position" and the
                        // current URL as last video, which a later launch from main reads back.
                        currentIndex = player.getCurrentWindowIndex();
                        preferenceHelper.editor = (preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context)).edit();
                        preferenceHelper.editor.putInt("video_position", currentIndex);
                        preferenceHelper.editor.commit();
                        if (isSearchUrl) {
                            preferenceHelper.setLastVideo(videoUrl);

                        } else if (playlist != null && !playlist.isEmpty()) {
                            preferenceHelper.setLastVideo(playlist.get(currentIndex).url);

                        }

                        switch (state) {
                            case Player.STATE_READY:
                                // ready
                                loadingBar.setVisibility(View.GONE);
                                // The seek bar works in milliseconds of the current item, and its
                                // maximum is set again each time the player reports ready.
                                seekBar.setMax((int) player.getDuration());

                                seekBar.postDelayed(progressUpdater, 1000);
                                break;
                            case Player.STATE_ENDED:
                                // ended
                                finish();
                                loadingBar.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void s(Timeline timeline, int reason) {
                        ov.j(this, timeline, reason);
                    }

                    @Override
                    public void B(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    }

                    @Override
                    public void c(int repeatMode) {
                        ov.d(this, repeatMode);
                    }

                    @Override
                    public void E(boolean isLoading) {
                    }

                    @Override
                    public void l(Timeline timeline, Object manifest, int reason) {
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {
                    }

                    @Override
                    public void m(PlaybackException error) {
                        // Clears the pending resume state, so the next preparePlayback goes
                        // through restorePosition, then shows a non-cancelable dialog whose button
                        // is handled by ErrorDialogListener.
                        DonorHDMXPlayerActivity activity = DonorHDMXPlayerActivity.this;
                        playWhenReady = true;
                        pendingWindowIndex = -1;
                        pendingPosition = C.TIME_UNSET;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Can't play this video");
                        builder.setPositiveButton(R.string.ok, new ErrorDialogListener(activity));
                        errorDialog = builder.create();
                        errorDialog.setCancelable(false);
                        errorDialog.show();
                    }

                    @Override
                    public void G(PlaybackParameters playbackParameters) {
                    }
                };

                currentPlayer.S();
                currentPlayer.c.h.addIfAbsent(new ru.a(listener));

                vv analyticsPlayer = player;
                bw funAnalyticsListener = new bw() {

                    @Override
                    public void a(bw.a eventTime, int audioSessionId, long loadTimeMs, long bytesLoaded) {

                    }

                    @Override
                    public void A(bw.a eventTime, Metadata metadata) {

                    }

                    @Override
                    public void M(bw.a eventTime, PlaybackException error) {

                    }

                    @Override
                    public void B(bw.a eventTime, int playbackState) {

                    }

                    @Override
                    public void n(bw.a eventTime, Exception error) {

                    }

                    @Override
                    public void o(bw.a eventTime) {
                        aw.b(this, eventTime);
                    }

                    @Override
                    public void J(bw.a eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void q(bw.a eventTime) {

                    }

                    @Override
                    public void i(bw.a eventTime, int trackType, Format format) {

                    }

                    @Override
                    public void G(bw.a eventTime) {

                    }

                    @Override
                    public void w(bw.a eventTime, int reason, long playbackPositionMs, long droppedFrames) {

                    }

                    @Override
                    public void u(bw.a eventTime) {

                    }

                    @Override
                    public void c(bw.a eventTime, boolean isLoading) {

                    }

                    @Override
                    public void h(bw.a eventTime, u40.b loadEventInfo, u40.c mediaLoadData) {

                    }

                    @Override
                    public void g(bw.a eventTime, int positionDiscontinuityReason, long elapsedMs) {

                    }

                    @Override
                    public void j(bw.a eventTime) {

                    }

                    @Override
                    public void m(bw.a eventTime, int bufferedVideoSizeB) {

                    }

                    @Override
                    public void I(bw.a eventTime, float volume) {
                        aw.f(this, eventTime, volume);
                    }

                    @Override
                    public void f(bw.a eventTime, u40.b loadEventInfo, u40.c mediaLoadData) {

                    }

                    @Override
                    public void p(bw.a eventTime, int droppedVideoSizeB) {

                    }

                    @Override
                    public void d(bw.a eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

                    }

                    @Override
                    public void D(bw.a eventTime, boolean playWhenReady, int playbackState) {

                    }

                    @Override
                    public void y(bw.a eventTime, u40.b loadEventInfo, u40.c mediaLoadData, IOException error, boolean wasCanceled) {

                    }

                    @Override
                    public void x(bw.a eventTime, Surface surface) {

                    }

                    @Override
                    public void b(bw.a eventTime, int width, int height) {
                        aw.e(this, eventTime, width, height);
                    }

                    @Override
                    public void s(bw.a eventTime, u40.b loadEventInfo, u40.c mediaLoadData) {

                    }

                    @Override
                    public void C(bw.a eventTime, int trackType, DecoderCounters counters) {

                    }

                    @Override
                    public void e(bw.a eventTime, boolean playWhenReady) {
                        aw.c(this, eventTime, playWhenReady);
                    }

                    @Override
                    public void H(bw.a eventTime) {

                    }

                    @Override
                    public void v(bw.a eventTime, boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void k(bw.a eventTime) {

                    }

                    @Override
                    public void z(bw.a eventTime, int trackType, DecoderCounters counters) {

                    }

                    @Override
                    public void E(bw.a eventTime) {
                        aw.a(this, eventTime);
                    }

                    @Override
                    public void L(bw.a eventTime, u40.c mediaLoadData) {

                    }

                    @Override
                    public void F(bw.a eventTime) {

                    }

                    @Override
                    public void l(bw.a eventTime, int audioSessionId, String format, long loadTimeMs) {

                    }

                    @Override
                    public void K(bw.a eventTime, int sessionId) {
                        // Stores the session id reported by the player; the audio menu item reads
                        // it when it is tapped.
                        audioSessionId = sessionId;
                    }

                    @Override
                    public void r(bw.a eventTime, int audioUnderrunBufferSizeMs) {
                        aw.d(this, eventTime, audioUnderrunBufferSizeMs);
                    }

                    @Override
                    public void t(bw.a eventTime, PlaybackParameters playbackParameters) {

                    }
                };

                analyticsPlayer.S();
                analyticsPlayer.m.b.add(funAnalyticsListener);

            }
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, getString(R.string.some_error));
        }
    }

    /**
     * Looks up every view that the listeners and gestures use, plus the AudioManager for volume
     * drags; it must run before setupClickListeners and before onTouch can fire.
     */
    public final void bindViews() {
        //                                           VIDEO
        playerView = (PlayerView) findViewById(R.id.exo_player_view);
        //                                           PLAYER BUTTON
        nextButton = (ImageButton) findViewById(R.id.imb_next);
        pauseButton = (ImageButton) findViewById(R.id.imb_pause);
        playButton = (ImageButton) findViewById(R.id.imb_play);
        prevButton = (ImageButton) findViewById(R.id.imb_prev);
        scaleButton = (ImageButton) findViewById(R.id.imb_full);
        //                                          PLAYER TEXT
        durationText = (TextView) findViewById(R.id.tv_exo_duration);
        currentTimeText = (TextView) findViewById(R.id.tv_exo_position);
        //                                          PLAYER SeekBar
        seekBar = (SeekBar) findViewById(R.id.exo_progress_seek);
        //                                           PLAYER CONTROL
        orientationButton = (ImageButton) findViewById(R.id.imb_orientation);
        playerControls = (LinearLayout) findViewById(R.id.lv_player_control);

        // Brightness
        brightnessSliderContainer = (LinearLayout) findViewById(R.id.brightness_slider_container);
        brightnessSlider = (ProgressBar) findViewById(R.id.brightness_slider);
        brightnessCenterContainer = (LinearLayout) findViewById(R.id.brightness_center_text);
        brightnessPercentText = (TextView) findViewById(R.id.brigtness_perc_center_text);
        //                                           PLAYERLOCK
        lockButton = (ImageButton) findViewById(R.id.btn_lock);
        unlockButton = (ImageButton) findViewById(R.id.btn_unlock);
        //                                           HEADER POPUP
        topControls = (LinearLayout) findViewById(R.id.lv_top);
        titleText = (TextView) findViewById(R.id.tv_title);
        //                              VOLUME
        volumeContainer = (LinearLayout) findViewById(R.id.lv_volume_container);
        volumeProgressBar = (ProgressBar) findViewById(R.id.pb_volume);
        volumeCenterIcon = (ImageView) findViewById(R.id.img_volumeCenter);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeCenterContainer = (LinearLayout) findViewById(R.id.lv_containerCenter_volume);
        volumeCenterText = (TextView) findViewById(R.id.tv_vol_centerText);
        //                           POPUP MENU
        moreButton = (ImageView) findViewById(R.id.img_more_player);
        // PLAYER BACK
        backButton = (ImageView) findViewById(R.id.img_player_back);
        // PLAYER LOADER
        loadingBar = (ProgressBar) findViewById(R.id.pr_player);
        //PLAYER SCALE
        scaleText = (TextView) findViewById(R.id.tv_player_screenScale);
        //PLAYER ROOTVIEW
        rootLayout = (RelativeLayout) findViewById(R.id.rl_player_root);
    }

    /**
     * Formats milliseconds as h:m:ss, leaving out the hour part below one hour and padding only
     * the seconds: 3725000 ms gives "1:2:05" and 65000 ms gives "1:05".
     */
    public String formatTime(long milliseconds) {
        int hours = (int) (milliseconds / 3600000L);
        long remainder = milliseconds % 3600000L;
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000L / 1000L);

        String time = (hours > 0 ? hours + ":" : "") +
                minutes + ":" +
                (seconds < 10 ? "0" + seconds : "" + seconds);

        return time;
    }

    /**
     * Hands the current URL, index and position to the floating service, then closes this screen.
     * The "video_duration" extra carries player.getCurrentPosition(), the same value stored as
     * "video_current".
     */
    public final void startFloatingPlayer() {

        try {
            Intent intent = new Intent(DonorHDMXPlayerActivity.this, DonorHDMXPlayerFloatingService.class);
            intent.putExtra("video_url", playlist.get(player.getCurrentWindowIndex()).url);
            intent.putExtra("video_duration", player.getCurrentPosition());
            intent.putExtra("v_position", player.getCurrentWindowIndex());
            startService(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, getString(R.string.some_error));
        }


    }

    /**
     * Builds the dialog title from the file name and shows a ResumeDialog under the tag
     * "dialog_resume"; its button and checkbox clicks reach onClicked and its dismissal reaches
     * onDialogDismissed.
     */
    public final void showResumeDialog(String path) {

        final FragmentManager fragmentManager;
        final Bundle arguments = new Bundle();
        try {

            String title = null;

            // In private mode the title comes from path, the URL restorePosition looked up, with
            // its first character dropped; otherwise from the playlist entry at videoPosition.
            if (isPrivateList) {
                File file = new File(path);
                title = file.getName();
                title = title.substring(1);
            } else {
                File file = new File(playlist.get(videoPosition).url);
                title = file.getName();
            }

            int index = title.lastIndexOf('.');
            // A name without a dot leaves "video_title" unset in the arguments.
            if (index != -1) {
                title = title.substring(0, index);
                Log.v("RESUUU", "RESUME TITLE: " + title);
                arguments.putString("video_title", title);
            }

            fragmentManager = getSupportFragmentManager();
            ResumeDialog playbackResumeFragment = new ResumeDialog();
            playbackResumeFragment.setArguments(arguments);
            playbackResumeFragment.show(fragmentManager, "dialog_resume");
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, "Some error occurs");
        }
    }

    /**
     * Common end of the resume paths: seeks to the window and position, plays, and shows the root
     * that restorePosition hid. player must be non-null.
     */
    public final void seekAndPlay(int index, long position) {
        player.seekTo(index, position);
        player.setPlayWhenReady(true);
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when player is already null, so onPause, onStop and onDestroy can each call it;
     * the pending fields make the next preparePlayback continue from here instead of asking again.
     */
    public final void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            pendingWindowIndex = player.getCurrentWindowIndex();
            // Clamped to 0 or more. When player.isCurrentWindowSeekable() is false, the no-position
            // value is stored instead.
            pendingPosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition()) : C.TIME_UNSET;
            player.release();
            player = null;
        }
    }

    /**
     * Lists with a single item are left untouched, even if that item has type 2 or 3.
     * videoPosition moves down with each item removed before it.
     */
    public final void removeHiddenItems() {
        try {
            if (playlist != null && playlist.size() > 1) {
                for (int i = 0; i < playlist.size(); i++) {
                    // Example: five items, videoPosition 3 and item 1 of type 2. At i = 1 the
                    // index drops to 2, the item is removed and i-- makes the loop check the item
                    // that moved into slot 1 next.
                    if ((playlist.get(i).type == 2 || playlist.get(i).type == 3) && i < videoPosition) {
                        videoPosition--;
                    }
                    if (playlist.get(i).type == 2) {
                        playlist.remove(i--);
                    } else if (playlist.get(i).type == 3) {
                        playlist.remove(i--);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Some error occurs remove", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Resumes at a stored position chosen by launch mode in order: the "video_current" preference
     * after a launch from main, VideoDataStore through resumeVideoId after prev or next, after a
     * return from the floating player, or in single-file mode, and otherwise the playlist entry's
     * own resumePosition. The first three flags are cleared so each applies once. resumeHandled is
     * set first so onDialogDismissed does not play again.
     */
    public final void resumePlayback() {
        try {

            resumeHandled = true;
            if (launchedFromMain) {
                launchedFromMain = false;
                seekAndPlay(videoPosition, (preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context)).getLong("video_current", 0L));
            } else if (switchingVideo) {
                switchingVideo = false;
                seekAndPlay(videoPosition, getSavedResumePosition());
            } else if (isFromPopUp) {
                isFromPopUp = false;
                seekAndPlay(videoPosition, getSavedResumePosition());
            } else if (isSearchUrl) {
                seekAndPlay(videoPosition, getSavedResumePosition());

            } else if (playlist != null && !playlist.isEmpty()) {
                seekAndPlay(videoPosition, playlist.get(videoPosition).resumePosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, getString(R.string.some_error));

        }
    }

    /**
     * When "remember_bright" is on, reapplies the brightness left by the last drag. The stored
     * change and start are summed and scaled to 0 to 1: "40//100.0" gives 140 / 255, about 0.55;
     * sums at or below 0 become 0.01 and sums of 255 or more become 1. A string that does not
     * split into exactly two parts is ignored.
     */
    public final void restoreBrightness() {
        if ((preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context)).getBoolean("remember_bright", false)) {
            String ss = (preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context)).getString("last_bright", "");
            try {
                // stored as "<change>//<start brightness>"
                String[] separated = ss.split(Pattern.quote("//"));

                if (separated.length == 2) {
                    float brightnessoffset = Float.valueOf(separated[1]);
                    int sign = Integer.valueOf(separated[0]);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    float brightness = (brightnessoffset + sign) / 255;
                    if (brightness >= 1.0f)
                        lp.screenBrightness = 1.0f;
                    else if (brightness <= 0.0f)
                        lp.screenBrightness = 0.01f;
                    else
                        lp.screenBrightness = brightness;
                    getWindow().setAttributes(lp);
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                lt.d(this, "some error occurs");
            }
        }
    }

    /**
     * Starts playback only when the dialog closed without either button handling it. When the
     * player was opened from main it uses the position read at launch; otherwise it uses the
     * no-position value. Both flags are then cleared for the next dialog.
     */
    @Override
    public void onDialogDismissed(final String tag) {
        try {
            if (!resumeHandled && !startedFromDialog) {
                if (launchedFromMain) {
                    launchedFromMain = false;

                    if (player != null) {
                        player.seekTo(videoPosition, savedPosition);
                        player.setPlayWhenReady(true);
                        rootLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (player != null) {
                        player.seekTo(videoPosition, C.TIME_UNSET);
                        player.setPlayWhenReady(true);
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            resumeHandled = false;
            startedFromDialog = false;
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, "Some Error Occurs");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK starts the floating player here; onResume also rechecks the permission through
        // awaitingOverlayPermission.
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
                if (resultCode == RESULT_OK) {
                    startFloatingPlayer();
                }
        } else super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // When the fragment added by the audio menu item is on the back stack, back pops it
        // instead of closing, and the position is still saved.
        super.onBackPressed();
        savePlaybackState();
    }

    /**
     * Handles the ResumeDialog's three views. Resume goes through resumePlayback, start plays from
     * the default position and marks startedFromDialog, and the checkbox only records whether the
     * chosen mode is saved, so it must be ticked before a button is pressed.
     */
    @Override
    public void onClicked(View viewClick) {
        try {
            if (viewClick.getId() == R.id.tv_res_resume_dialog) {
                if (rememberResumeChoice) {
                    preferenceHelper.setResumeMode("resume");
                }

                resumePlayback();

            } else if (viewClick.getId() == R.id.tv_start_resume_dialog) {
                if (rememberResumeChoice) {
                    preferenceHelper.setResumeMode("start");
                }

                startedFromDialog = true;
                seekAndPlay(videoPosition, C.TIME_UNSET);

            } else if (viewClick.getId() == R.id.cb_resume_dialog) {

                if (((CheckBox) viewClick).isChecked()) {
                    rememberResumeChoice = true;
                } else {
                    rememberResumeChoice = false;

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            lt.d(DonorHDMXPlayerActivity.this, getString(R.string.some_error));
        }
    }

    /**
     * Sets up the window, audio focus, views, state and listeners; bindViews comes before
     * initState, restoreBrightness and the listeners that use the views. The player is not built
     * here: onStart or onResume calls preparePlayback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hdmxplayeractivity_player);

        try {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Raw system brightness, 0 when it cannot be read; gestures later set the same slider
            // as a percentage from 1 to 100.
            startBrightness = android.provider.Settings.System.getInt(this.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, 0);

            try {
                AudioManager focusManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Focus is requested once here and abandoned in onDestroy; a failure is ignored
                // and playback goes on without focus.
                focusManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initScreenSize();
            bindViews();
            initState();
            restoreBrightness();

            // Disable Portrait POP UP
            if (hideOrientationButton) {
                orientationButton.setVisibility(View.GONE);
            }
            brightnessSlider.setProgress(startBrightness);
            readLaunchIntent();
            setupClickListeners();
            setupSensorListener();
            // Set after readLaunchIntent so that the first preparePlayback finds no pending window
            // and goes through restorePosition.
            playWhenReady = true;
            pendingWindowIndex = -1;
            pendingPosition = C.TIME_UNSET;
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, "Some Error Occurs");
        }

    }

    /**
     * Registers OrientationSensorListener for accelerometer updates at game rate; onDestroy
     * unregisters it from the same SensorManager service.
     */
    private void setupSensorListener() {
        try {
            SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (mSensorManager != null) {
                Sensor mRotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                orientationListener = new OrientationSensorListener(this);
                mSensorManager.registerListener(orientationListener, mRotationSensor,
                        SensorManager.SENSOR_DELAY_GAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, getString(R.string.some_error));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When onStop already released the player this call does nothing.
        releasePlayer();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(orientationListener);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handles the three popup items: audio adds an xf fragment over the player root with the
        // current session id, others starts the floating player once overlay drawing is allowed,
        // and share sends the current file. Any other item returns false so it is not marked as
        // handled.
        switch (item.getItemId()) {

            case R.id.action_audio:
                try {
                    Bundle bundle123 = new Bundle();
                    bundle123.putInt("session_id", audioSessionId);


                    try {
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                        xf.g equalizerBuilder = xf.c0();
                        xf.r0 = Color.parseColor("#4caf50");
                        int sessionId = equalizerBuilder.a = audioSessionId;

                        Bundle arguments = new Bundle();
                        arguments.putInt("audio_session_id", sessionId);
                        Fragment equalizerFragment = new xf();
                        equalizerFragment.setArguments(arguments);


                        // Added over the player root and pushed on the back stack under
                        // "equalizer", so the back button removes it before leaving the player.
                        fragmentTransaction.add(R.id.rl_player_root, equalizerFragment, null);
                        if (!fragmentTransaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        fragmentTransaction.addToBackStack("equalizer");
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                        lt.d(this, "Some error occurs");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    lt.d(this, getString(R.string.some_error));

                }
                return true;

            case R.id.action_others:

                try {

                    // Below Android 6.0 there is no runtime overlay permission, so the floating
                    // player starts at once.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                            && !Settings.canDrawOverlays(DonorHDMXPlayerActivity.this)) {
                        //If the draw over permission is not available open the settings screen
                        //to grant the permission.
                        String packageName = getPackageName();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + packageName));
                        startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
                        // onResume checks the permission again when the user comes back from the
                        // settings screen.
                        awaitingOverlayPermission = true;
                    } else startFloatingPlayer();


                } catch (Exception e) {
                    e.printStackTrace();
                    lt.d(DonorHDMXPlayerActivity.this, getString(R.string.some_error));

                }
                return true;

            case R.id.action_share:
                //  get current playing uri and share
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("video/*");
                    String packageName = getPackageName();

                    // Uses the path of the entry at the player's current window; FileProvider
                    // takes the package name as authority, which has to match the provider the app
                    // declares.
                    File file = new File(playlist.get(player.getCurrentWindowIndex()).path);
                    Uri fileUri = FileProvider.getUriForFile(DonorHDMXPlayerActivity.this,
                            packageName,

                            file);

                    sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    lt.d(DonorHDMXPlayerActivity.this, getString(R.string.some_error));
                }

                return true;

            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onStop both release; the second call does nothing, and onResume or onStart
        // rebuild the player on return.
        releasePlayer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * preparePlayback runs here for SDK_INT <= 23 or no player. onStart covers SDK_INT > 23,
     * so a player released in onPause or onStop is rebuilt on return.
     */
    @Override
    public void onResume() {

        if (Util.SDK_INT <= 23 || player == null) {
            preparePlayback();
        }
        // Reached when the user returns from the overlay settings screen; the permission is read
        // again here.
        if (awaitingOverlayPermission) {
            awaitingOverlayPermission = false;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                    && Settings.canDrawOverlays(DonorHDMXPlayerActivity.this)) {
                startFloatingPlayer();
            } else {
                Toast.makeText(DonorHDMXPlayerActivity.this, "not granted", Toast.LENGTH_SHORT).show();
            }
        }
        super.onResume();
    }

    /**
     * For Util.SDK_INT > 23 the player is built in onStart. onResume then skips it as player is no
     * longer null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            preparePlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Turns touches on the player view into gestures. A mostly vertical drag that stays within 80
     * px at first changes window brightness on the left half and music volume on the right. A
     * quick mostly vertical release toggles the controls, and a horizontal release more than 160
     * px from the down point seeks 10 s. Returns true, so the view consumes every event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        try {
            float x = event.getX();
            float y = event.getY();
            int eventId = event.getAction();

            if (eventId == MotionEvent.ACTION_DOWN) {

                touchDownTime = Calendar.getInstance().getTimeInMillis();

                downX = event.getX();
                downY = event.getY();

                touchStartX = x;
                touchStartY = y;

                adjustingVolume = false;
                adjustingBrightness = false;
                // screenWidth / 2 is integer division; on a 1080 px wide screen, x up to 540
                // counts as the left half.
                if (event.getX() <= screenWidth / 2) {
                    touchOnLeft = true;
                    touchOnRight = false;
                } else {
                    touchOnLeft = false;
                    touchOnRight = true;
                }
            } else if (eventId == MotionEvent.ACTION_MOVE) {

                deltaX = (long) Math.ceil(event.getX() - downX);
                deltaY = (long) Math.ceil(event.getY() - downY);

                float diffX = x - touchStartX;
                float diffY = y - touchStartY;

                if (!adjustingVolume && !adjustingBrightness
                        && Math.abs(diffX) <= TOUCH_SLOP
                        && Math.abs(diffY) <= TOUCH_SLOP &&
                        Math.abs(deltaY) > Math.abs(deltaX)) {


                    if (touchOnLeft) {
                        // left: bright
                        adjustingBrightness = true;
                        WindowManager.LayoutParams lpa = getWindow().getAttributes();
                        // A negative window brightness means the window follows the system
                        // setting, so the start value is read from Settings on the 0 to 255 scale.
                        if (lpa.screenBrightness < 0) {
                            try {
                                initialBrightness = Settings.System.getInt(getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS);
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            initialBrightness = lpa.screenBrightness * 255;
                        }
                    } else if (touchOnRight) {
                        adjustingVolume = true;
                        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }

                if (adjustingBrightness) {
                    // left: bright
                    diffY = -diffY;
                    final float bright_weight = 3.0f;
                    // Weight 3 means a drag over one third of screenHeight spans the full range:
                    // on a 1920 px screen, 320 px up gives 320 * 255 * 3 / 1920 = 127.
                    int dBright = (int) (diffY * 255 * bright_weight / screenHeight);
                    WindowManager.LayoutParams la = getWindow().getAttributes();
                    // The window value is kept between 0.01 and 1.
                    if ((initialBrightness + dBright) / 255 >= 1) {
                        la.screenBrightness = 1;
                    } else if ((initialBrightness + dBright) / 255 <= 0) {
                        la.screenBrightness = 0.01f;
                    } else {
                        la.screenBrightness = (initialBrightness + dBright) / 255;
                    }
                    // Saved as "<change>//<start>" on every move, the form restoreBrightness
                    // parses on the next launch.
                    String st = String.valueOf(dBright) + "//" + initialBrightness;
                    preferenceHelper.editor = (preferenceHelper.preferences = PreferenceManager.getDefaultSharedPreferences(preferenceHelper.context)).edit();
                    preferenceHelper.editor.putString("last_bright", st);
                    preferenceHelper.editor.apply();
                    brightnessSliderContainer.setVisibility(View.VISIBLE);
                    brightnessCenterContainer.setVisibility(View.VISIBLE);
                    getWindow().setAttributes(la);
                    // change percentage
                    int total_percentage;
                    // Same weight in percent: starting at 127.5 (50 percent) and moving 320 px up
                    // on 1920 px gives 50 + 50 = 100, and the result is kept between 1 and 100.
                    float init_percentage = initialBrightness * 100 / 255f;
                    int change = (int) (diffY * bright_weight * 100 / screenHeight + init_percentage);
                    if (change > 100) {
                        total_percentage = 100;
                    } else if (change < 1) {
                        total_percentage = 1;
                    } else {
                        total_percentage = change;
                    }
                    brightnessSlider.setProgress(total_percentage);

                    brightnessPercentText.setText(MessageFormat.format(" {0}", total_percentage));
                }

                if (adjustingVolume) {
                    volumeCenterContainer.setVisibility(View.VISIBLE);

                    // right: volume
                    diffY = -diffY;
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    final float diffVolume = 3.0f;
                    // With a maximum of 15 on a 1920 px screen, 640 px up gives 15 * 640 * 3 /
                    // 1920 = 15 steps above startVolume.
                    int dV = (int) (max * diffY * diffVolume / screenHeight);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume + dV, 0);

                    int total_percentage = 0;

                    // startVolume * 100 / max divides integers before the float conversion, so 7
                    // of 15 gives 46, not 46.67.
                    float init_percentage = startVolume * 100 / max;
                    int change = (int) (diffY * diffVolume * 100f / screenHeight + init_percentage);
                    volumeContainer.setVisibility(View.VISIBLE);
                    if (change > 100) {
                        total_percentage = 100;
                    } else if (change < 0) {
                        total_percentage = 0;
                    } else {
                        total_percentage = change;
                    }

                    if (total_percentage < 1) {
                        volumeCenterIcon.setImageResource(R.drawable.ic_volume_mute);

                        volumeCenterText.setVisibility(View.GONE);
                    } else if (total_percentage >= 1) {
                        volumeCenterIcon.setImageResource(R.drawable.ic_volume);

                        volumeCenterText.setVisibility(View.VISIBLE);
                    }
                    // Besides the stream volume, the player's own volume follows the same
                    // percentage, so 0 percent also silences the player.
                    player.setVolume(total_percentage / 100f);
                    volumeCenterText.setText(MessageFormat.format(" {0}", total_percentage));
                    volumeProgressBar.setProgress(total_percentage);
                }
            } else if (eventId == MotionEvent.ACTION_UP) {
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                float move_X = downX - lastTouchX;
                float move_Y = downY - lastTouchY;
                long time_duration = Calendar.getInstance().getTimeInMillis() - touchDownTime;

                brightnessSliderContainer.setVisibility(View.GONE);
                brightnessCenterContainer.setVisibility(View.GONE);

                volumeCenterContainer.setVisibility(View.GONE);
                volumeContainer.setVisibility(View.GONE);

                // Releases that moved at least as far vertically as horizontally count as taps
                // only when shorter than 150 ms; longer ones, such as drags, only hide the
                // sliders.
                if (Math.abs(move_X) <= Math.abs(move_Y)) {
                    if (time_duration < 150) {
                        // Both branches toggle the controls in the same way; a second tap within
                        // 2000 ms also cancels the pending auto-hide first.
                        if (SystemClock.elapsedRealtime() - lastTapTime < 2000) {
                            if (controlsHandler != null) {
                                controlsHandler.removeCallbacksAndMessages(null);
                            }

                            if (areControlsVisible()) {
                                playerControls.setVisibility(View.GONE);

                                topControls.setVisibility(View.GONE);
                                orientationButton.setVisibility(View.GONE);
                            } else {
                                if (!isLocked) {
                                    playerControls.setVisibility(View.VISIBLE);
                                    topControls.setVisibility(View.VISIBLE);
                                    if (!hideOrientationButton) {
                                        orientationButton.setVisibility(View.VISIBLE);
                                    }
                                    // Controls shown by a tap get HideControlsRunnable posted
                                    // after 4000 ms.
                                    controlsHandler.postDelayed(new HideControlsRunnable(this), 4000);
                                }
                            }
                        } else {
                            if (areControlsVisible()) {
                                playerControls.setVisibility(View.GONE);

                                topControls.setVisibility(View.GONE);
                                orientationButton.setVisibility(View.GONE);
                            } else {
                                if (!isLocked) {
                                    playerControls.setVisibility(View.VISIBLE);
                                    topControls.setVisibility(View.VISIBLE);
                                    if (!hideOrientationButton) {
                                        orientationButton.setVisibility(View.VISIBLE);
                                    }
                                    controlsHandler.postDelayed(new HideControlsRunnable(this), 4000);
                                }
                            }
                        }
                        lastTapTime = SystemClock.elapsedRealtime();
                    }
                } else if (Math.abs(move_X) > 160) {

                    if (move_X >= 0 && move_X > 0) {
                        if (player != null) {
                            // 10 sec behind
                            int back_ten_second = (int) player.getCurrentPosition() - 10000;
                            // A seek that would land before 0 or past the duration is skipped, not
                            // clamped: at 6 s a back swipe does nothing.
                            if (back_ten_second >= 0) {
                                player.seekTo(back_ten_second);
                            }
                        }
                    } else {
                        if (player != null) {
                            //10 sec forwards
                            long forward_ten_second = player.getCurrentPosition() + 10000;
                            if (forward_ten_second <= player.getDuration()) {
                                player.seekTo(forward_ten_second);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            lt.d(this, "Some Error Occurs");
        }
        return true;
    }
}
