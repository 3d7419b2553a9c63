/*
 * Shows one seek bar per band of an Equalizer on the arguments' audio session id, where progress
 * 0..3000 minus 1500 becomes that band's level, and releases the equalizer when the view is
 * destroyed.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the outside equalizer-screen library, which no registry serves: one SeekBar per
 * band of an Equalizer on the "audio_session_id" argument, tinted with r0, each setting its band's
 * level. The bars span -1500..1500 millibels, the usual range of Android's equalizer.
 */
public class xf extends Fragment {
    // accent colour
    public static int r0;
    public Equalizer equalizer;

    // the builder whose field a takes the session id
    public static class g {
        public int a;
    }

    public static g c0() {
        return new g();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFF212121);
        layout.setClickable(true);
        equalizer = new Equalizer(0, requireArguments().getInt("audio_session_id"));
        equalizer.setEnabled(true);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            final short bandIndex = band;
            SeekBar bar = new SeekBar(getContext());
            bar.setMax(3000);
            // a new equalizer starts flat
            bar.setProgress(1500);
            bar.setProgressTintList(ColorStateList.valueOf(r0));
            bar.setThumbTintList(ColorStateList.valueOf(r0));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    equalizer.setBandLevel(bandIndex, (short) (progress - 1500));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        equalizer.release();
    }
}
