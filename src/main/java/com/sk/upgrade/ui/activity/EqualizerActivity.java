package com.sk.upgrade.ui.activity;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.service.MusicService;

/**
 * One bar per band of the platform equalizer on the shared player's audio session. Moving a bar
 * sets that band's level.
 */
public class EqualizerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    // Kept past this screen so the levels stay in effect while the player's session lasts.
    private static Equalizer equalizer;
    private static int equalizerSession;
    private short minLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Not injected, so BaseActivity is not used; its theme is applied the same way.
        setTheme(MusicApplication.getPrefInt("THEME", R.style.AppTheme));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);

        // A new player session needs a new equalizer.
        int sessionId = MusicService.getMediaPlayer().getAudioSessionId();
        if (equalizer == null || sessionId != equalizerSession) {
            if (equalizer != null) {
                equalizer.release();
            }
            equalizer = new Equalizer(0, sessionId);
            equalizerSession = sessionId;
        }
        equalizer.setEnabled(true);

        // getBandLevelRange gives the lowest and highest level in millibels.
        short[] range = equalizer.getBandLevelRange();
        minLevel = range[0];
        LinearLayout layoutBands = findViewById(R.id.layout_bands);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            TextView label = new TextView(this);
            // The centre frequency is in milliHertz.
            label.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
            layoutBands.addView(label);

            SeekBar seekBar = new SeekBar(this);
            seekBar.setMax(range[1] - range[0]);
            seekBar.setProgress(equalizer.getBandLevel(band) - minLevel);
            seekBar.setTag(band);
            seekBar.setOnSeekBarChangeListener(this);
            layoutBands.addView(seekBar);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's tag is its band.
        equalizer.setBandLevel((short) seekBar.getTag(), (short) (progress + minLevel));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
