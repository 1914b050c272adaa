/*
 * Fixes the start-up order for the app's activities: inject, apply the stored theme, create, set
 * the subclass's layout, then call initialize with the saved state and launching intent.
 */
package com.sk.upgrade.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sk.music.R;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.presenter.base.BasePresenter;

import dagger.android.AndroidInjection;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    public int resultCode;

    protected void setTitleText(String title) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        // setTheme has to precede super.onCreate and setContentView so the layout inflates with
        // the THEME preference; with none stored, R.style.AppTheme applies.
        setTheme(MusicApplication.getPrefInt("THEME", R.style.AppTheme));
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initialize(savedInstanceState, getIntent());
    }

    protected void setTitleFromResource(int resId) {
        setTitleText(getString(resId));
    }

    protected abstract int getLayoutId();

    protected abstract void initialize(Bundle savedInstanceState, Intent intent);

}
