/*
 * Looks up the splash screen's progress bar, message text and loading icon in a view and stores
 * them on the screen; unbind clears all three once and throws on a second call.
 */
package com.sk.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // goes into that failure's message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvSplashText, "field 'tvMessage'", TextView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_splash_loading, "field 'ivEmptyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.progressBar = null;
    target.tvMessage = null;
    target.ivEmptyIcon = null;
  }
}
