package com.sk.upgrade.ui.activity;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.ui.PlayerStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Opened from the player's button: a label and a bar per band, each bar at its band's level. A moved bar sets
    // that band's level, which the screen reads back from the player's equalizer when opened again from the more menu.
    @Test
    public void equalizerListsBandsAndAMovedBarSetsThatBandsLevel() throws Exception {
        PlayerUIActivity player = PlayerStart.tapSong(app, 0, false).get();
        player.findViewById(R.id.iv_equalizer).performClick();
        EqualizerActivity screen = Device.follow(player);
        ViewGroup bands = screen.findViewById(R.id.layout_bands);
        assertEquals(10, bands.getChildCount());
        assertEquals("60 Hz", ((TextView) bands.getChildAt(0)).getText().toString());
        assertEquals("230 Hz", ((TextView) bands.getChildAt(2)).getText().toString());
        SeekBar second = (SeekBar) bands.getChildAt(3);
        // Levels -1500..1500 mB; flat (0 mB) is the middle.
        assertEquals(3000, second.getMax());
        assertEquals(1500, second.getProgress());
        second.setProgress(600);
        screen.finish();
        Device.idle(app);

        player.findViewById(R.id.iv_title_bar_settings_dots).performClick();
        Device.idle(app);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more_equalizer).performClick();
        EqualizerActivity again = Device.follow(player);
        ViewGroup bandsAgain = again.findViewById(R.id.layout_bands);
        assertEquals(600, ((SeekBar) bandsAgain.getChildAt(3)).getProgress());
        assertEquals(1500, ((SeekBar) bandsAgain.getChildAt(1)).getProgress());
    }
}
