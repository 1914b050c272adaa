/*
 * Activity base that binds to MusicService while started and keeps a result code across
 * recreation. onStart binds with BIND_AUTO_CREATE, onServiceConnected unwraps the local binder
 * into musicService and sets serviceBound, and onStop unbinds. initialize binds ButterKnife views,
 * so subclasses overriding it must call super before touching views.
 */
package com.sk.upgrade.ui.activity.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import butterknife.ButterKnife;

import com.sk.upgrade.presenter.base.BasePresenter;
import com.sk.upgrade.service.MusicService;

import javax.inject.Inject;

public abstract class BoundServiceActivity<P extends BasePresenter> extends BaseActivity<P>

    implements ServiceConnection {

  @Inject
  protected P presenter;

  protected boolean serviceBound;

  protected MusicService musicService;

  @Override
  protected void initialize(Bundle savedInstanceState, Intent intent) {
    ButterKnife.bind(this);
  }

  @Override
  public void onBackPressed() {
    // Set before super.onBackPressed finishes the activity, so the caller's onActivityResult
    // receives it.
    setResult(resultCode);
    super.onBackPressed();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Same "result" key as onSaveInstanceState; a missing entry gives 0.
    resultCode = savedInstanceState.getInt("result", 0);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("result", resultCode);
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // The cast holds only for the binder MusicService hands out in this process; any other IBinder
    // throws ClassCastException.
    MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
    musicService = binder.getService();
    serviceBound = true;
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    serviceBound = false;
  }

  @Override
  protected void onStart() {
    super.onStart();
    Intent intent = new Intent(getBaseContext(), MusicService.class);
    bindService(intent, this, BIND_AUTO_CREATE);
  }

  @Override
  protected void onStop() {
    super.onStop();
    unbindService(this);
  }
}
