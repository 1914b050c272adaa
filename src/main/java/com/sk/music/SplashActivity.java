package com.sk.music;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Launch screen. It asks for storage read permission, then opens the tabs at once when
 * MusicService already has a playlist, or loads tracks in the background first.
 */
public class SplashActivity extends AppCompatActivity {

    private String TAG = SplashActivity.class.getSimpleName();

    protected ProgressBar progressBar;

    protected TextView tvMessage;

    protected ImageView ivEmptyIcon;

    protected PlaylistDao songRepository;

    protected MediaStoreQuery defaultSongs;

    /** Set by onRequestPermissionsResult, which the resume after the permission dialog follows. */
    private boolean permissionAnswered;

    /** The running song query, disposed when the screen is destroyed. */
    Disposable songsLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Injection comes before super.onCreate so the injected fields are set before the
        // framework restores any state.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ButterKnife.bind(this);

        // Vertical gradient from the theme's dark primary colour at the top to its primary colour
        // at the bottom.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{MusicApplication.themeColors.getPrimaryDarkColor(), MusicApplication.themeColors.getPrimaryColor()});

        View splashLayout = findViewById(R.id.splashLayout);
        splashLayout.setBackgroundDrawable(gd);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK closes the splash. On OK the intro flag is stored as the string
        // "false".
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            MusicApplication.putPrefString("key_show_intro", "false");
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The answer to the request was handled just before this resume, so it neither opens the
        // next screen a second time nor asks again after a denial.
        if (permissionAnswered) {
            permissionAnswered = false;
            return;
        }

        // Runs on every other resume, not only on creation, so a permission granted elsewhere is
        // picked up the next time the screen shows.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Request code 101 must match the case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        } else {
            // Permission has already been granted
            openNextScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101: {
                permissionAnswered = true;
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A denial or cancelled request leaves the screen open without loading
                    // anything.
                    openNextScreen();
                }
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A query still running when the user leaves no longer reaches this screen.
        if (songsLoad != null) songsLoad.dispose();
    }

    private void  openNextScreen() {
        // A non-empty playlist skips the query. finish() removes the splash from the back stack.
        if(MusicService.getPlaylist() != null && !MusicService.getPlaylist().isEmpty()) {
            Intent intent = new Intent(SplashActivity.this, TabActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The query runs on a new thread, and its result is delivered on the main thread,
            // where the observer changes views.
            Observable.create(new SplashSongsSource(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new SplashSongsObserver(this));
        }
    }
}
