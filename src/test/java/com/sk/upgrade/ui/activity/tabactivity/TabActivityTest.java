/*
 * Robolectric tests for the tab screen. They cover how the tabs and pager stay in step, the mini
 * player's title, play icon and buttons, opening the player, and the search and more-menu entries.
 * setUp loads the media store songs as the service playlist at index 0 and then starts the screen,
 * so every test begins with the first song shown and not playing. The click helper captures the
 * service intent a view sends before idling delivers it, so tests can check both the action sent
 * and the service state that results.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.PlayerUIActivity;
import com.sk.upgrade.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab screen, its pager and its floating mini player. */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    private Application app;
    private TabActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        // The media store's songs as the playlist (as the splash sets).
        MusicService.setPlaylist(new MediaStoreQuery(app).querySongs());
        MusicService.setSongIndex(0);
        activity = Device.start(app, new Intent(app, TabActivity.class));
    }

    /** Clicks a view and returns the action of the intent it sent to the service, then delivers it. */
    private String click(int id) {
        activity.findViewById(id).performClick();
        // peekNextStartedService leaves the intent queued, so it is read here before idling lets
        // the service receive it.
        Intent sent = shadowOf(app).peekNextStartedService();
        Device.idle(app);
        // Returns null when the click started no service.
        return sent == null ? null : sent.getAction();
    }

    /**
     * Reads which drawable resource the play button was last set from, which is how the tests tell
     * the play icon from the pause icon.
     */
    private int icon() {
        ImageView play = activity.findViewById(R.id.ctrl_play);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_song_title_floating)).getText().toString();
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.pager);
        String[] titles = {"Songs", "Albums", "Artists", "Favorites", "Recently Added"};
        assertEquals(titles.length, tabs.getTabCount());
        // The tab titles must appear in this order, one tab for each of the five pager pages.
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText());
        assertEquals(5, pager.getAdapter().getCount());

        // The sync must hold in both directions: selecting tab 3 moves the pager to page 3, and
        // paging to 1 selects tab 1. Idling lets any posted updates run before each check.
        tabs.getTabAt(3).select();
        Device.idle(app);
        assertEquals(3, pager.getCurrentItem());

        pager.setCurrentItem(1);
        Device.idle(app);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void miniPlayerFollowsTheServiceAndSendsItsButtons() {
        // The status asked for on resume shows the current song, not playing.
        assertEquals("Amber Window", title());
        assertEquals(R.drawable.ic_play, icon());

        // Playback started elsewhere (e.g. the widget) reaches the icon through the status broadcast.
        app.startService(new Intent(app, MusicService.class).setAction("PLAY"));
        Device.idle(app);
        assertTrue(MusicService.getPlaybackStatus().isPlaying());
        assertEquals(R.drawable.ic_pause, icon());

        // The same PLAY action is sent while the song is already playing, and it pauses playback.
        // The action name alone does not say whether the button plays or pauses.
        assertEquals("PLAY", click(R.id.ctrl_play));
        assertFalse(MusicService.getPlaybackStatus().isPlaying());
        assertEquals(R.drawable.ic_play, icon());

        // Next moves from index 0 to the second media store song and prev moves back. The title
        // follows only after idling has delivered each intent.
        assertEquals("NEXT", click(R.id.ctrl_next));
        assertEquals("Cedar Smoke", title());
        assertEquals("PREV", click(R.id.ctrl_prev));
        assertEquals("Amber Window", title());
    }

    @Test
    public void miniPlayerOpensThePlayerAndOkRecreatesTheScreen() {
        activity.findViewById(R.id.layout_floating_toolbar).performClick();
        // The toolbar opens the player for a result, and the request code 0 is checked with it.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlayerUIActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(0, opened.requestCode);

        // Any other result keeps the screen; OK replaces it with a new instance.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        Device.idle(app);
        assertFalse(activity.isDestroyed());
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        Device.idle(app);
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void searchIconOpensSearchAndDotsOpenTheMoreMenu() {
        activity.findViewById(R.id.iv_search).performClick();
        // getNextStartedActivity takes the search intent off the queue, and idling then settles
        // the screen before the menu click.
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        Device.idle(app);

        activity.findViewById(R.id.iv_title_bar_settings_dots).performClick();
        // The dots open a popup window. It must be showing and must contain the settings entry.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        assertNotNull(menu.getContentView().findViewById(R.id.tv_more_settings));
    }
}
