/*
 * Checks the player screen opened through PlayerStart: its two pages, the title of the current
 * song, the more menu, and the back button's result code. It also checks the extra that opens the
 * playlist page, and that a RESULT_OK from Settings survives the recreate it causes and is passed
 * on at back.
 */
package com.sk.upgrade.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.PlayerStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerUIActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playerPagesToolbarAndPlaylistExtra() {
        // Index 2 is chosen so the toolbar title is checked against a song other than the first.
        PlayerUIActivity player = PlayerStart.tapSong(app, 2, false).get();
        ViewPager pager = player.findViewById(R.id.pager);
        // Two pages; without the playlist extra the player opens on page 0.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The toolbar title must equal the current song's title as MusicService reports it.
        assertEquals(MusicService.getCurrentSong().getTitle(), ((TextView) player.findViewById(R.id.tvSongTitle)).getText().toString());

        // The dots open the more menu; back closes the player.
        player.findViewById(R.id.iv_title_bar_settings_dots).performClick();
        Device.idle(app);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertNotNull(menu.getContentView().findViewById(R.id.tv_more_equalizer));
        // The menu is dismissed first so the back click reaches the player's own view.
        menu.dismiss();
        player.findViewById(R.id.iv_back).performClick();
        Device.idle(app);
        assertTrue(player.isFinishing());
        // With no Settings result received, back leaves the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).getResultCode());

        // The notification's intent opens the playlist page.
        Intent notification = new Intent(app, PlayerUIActivity.class).putExtra("show_play_list", true);
        // Built straight from an intent rather than through tapSong, so it reuses the static
        // playlist set earlier in this test.
        PlayerUIActivity shown = Robolectric.buildActivity(PlayerUIActivity.class, notification).setup().get();
        Device.idle(app);
        // The extra selects page 1, the playlist.
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.pager)).getCurrentItem());
    }

    // A theme changed in Settings rebuilds the player, and back then hands RESULT_OK on so the tabs rebuild too.
    @Test
    public void settingsResultOkSurvivesRecreateAndIsHandedOnAtBack() {
        // The controller is kept because the activity it holds is replaced when the player is
        // recreated.
        ActivityController<PlayerUIActivity> controller = PlayerStart.tapSong(app, 0, false);
        PlayerUIActivity player = controller.get();
        player.findViewById(R.id.iv_title_bar_settings_dots).performClick();
        Device.idle(app);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more_settings).performClick();
        Device.idle(app);
        // Settings is started for a result; its intent is needed to hand a result back.
        Intent settings = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Delivering RESULT_OK makes the player rebuild itself.
        shadowOf(player).receiveResult(settings, Activity.RESULT_OK, null);
        Device.idle(app);
        // controller.get() now returns a new instance, and back is pressed on that one.
        PlayerUIActivity rebuilt = controller.get();
        assertTrue(rebuilt != player);
        rebuilt.findViewById(R.id.iv_back).performClick();
        Device.idle(app);
        // The rebuilt player still returns RESULT_OK at back, so the OK from Settings is not lost
        // in the recreate.
        assertEquals(Activity.RESULT_OK, shadowOf(rebuilt).getResultCode());
    }
}
