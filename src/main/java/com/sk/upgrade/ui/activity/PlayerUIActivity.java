package com.sk.upgrade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sk.music.R;
import com.sk.upgrade.adapter.MainPagerAdapter;
import com.sk.upgrade.presenter.SongPresenter;
import com.sk.upgrade.ui.activity.base.BoundServiceActivity;
import com.sk.upgrade.util.MoreMenu;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

/**
 * The player: page 0 now playing (PlayerUIFragment), page 1 the playlist (PlayListFragment), and
 * the seek bar PlayerUIFragment looks up in this layout. "show_play_list" opens page 1.
 */
public class PlayerUIActivity extends BoundServiceActivity<SongPresenter> implements HasSupportFragmentInjector {

    @Inject DispatchingAndroidInjector<Fragment> fragmentInjector;

    protected ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initialize(Bundle savedInstanceState, Intent intent) {
        // super binds the views through PlayerUIActivity_ViewBinding.
        super.initialize(savedInstanceState, intent);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        showPage(intent);
    }

    // A notification, widget or the playlist button brings this singleTop activity back here.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showPage(intent);
    }

    private void showPage(Intent intent) {
        if (intent.getBooleanExtra("show_play_list", false)) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    // Click handler wired up by PlayerUIActivity_ViewBinding.
    protected void toolbarClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back hands resultCode on to the caller.
                onBackPressed();
                break;
            case R.id.iv_title_bar_settings_dots:
                MoreMenu.showMoreMenu(view);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A theme changed in Settings: rebuild here and tell TabActivity to rebuild too.
        if (resultCode == RESULT_OK) {
            this.resultCode = RESULT_OK;
            recreate();
        }
    }
}
