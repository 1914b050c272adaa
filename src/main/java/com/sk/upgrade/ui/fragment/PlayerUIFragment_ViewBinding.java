/*
 * Binds the player fragment's layout views to its fields and hooks its control buttons to click
 * listeners, then undoes all of that on unbind. The constructor looks up each view in the source
 * layout, writes it into the fragment, keeps a private reference to each clickable view, and
 * attaches a listener that calls back into the fragment's onClick. unbind clears the fragment
 * fields, detaches the listeners and drops the private references. It can run only once, because a
 * second call finds target null and throws. A missing required view makes the constructor fail;
 * only the equalizer button may be absent.
 */
package com.sk.upgrade.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sk.music.R;

public class PlayerUIFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, which also serves as the marker that
   * bindings were already cleared.
   */
  private PlayerUIFragment target;

  /**
   * Stays null when the layout has no equalizer button, which is why unbind checks it before
   * detaching the listener.
   */
  private View equalizerView;

  /**
   * Each of these holds the same object written into a fragment field, so unbind can still remove
   * the click listener after the fragment field has been nulled.
   */
  private View nextView;

  private View playView;

  private View favoriteView;

  private View repeatView;

  private View shuffleView;

  private View speedView;

  private View volumeView;

  private View videoView;

  private View playListView;

  private View prevView;

  /**
   * All lookups run eagerly here; the quoted strings are the descriptions the library puts in its
   * error when a required view is missing or has the wrong type.
   */
  public PlayerUIFragment_ViewBinding(final PlayerUIFragment target, View source) {
    this.target = target;

    View view;
    target.tvTimeElipsed = Utils.findRequiredViewAsType(source, R.id.tvTimeElipse, "field 'tvTimeElipsed'", TextView.class);
    target.tvSongLength = Utils.findRequiredViewAsType(source, R.id.tvTotalLength, "field 'tvSongLength'", TextView.class);
    // Clickable controls are first found as a plain View so that one object can be cast into the
    // fragment field, remembered for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.iv_now_playing_play, "field 'ctrlNowPlayingPlay'");
    target.ctrlNowPlayingPlay = Utils.castView(view, R.id.iv_now_playing_play, "field 'ctrlNowPlayingPlay'", ImageView.class);
    playView = view;
    // Each listener gets this binding and the fragment, and all of them forward to the same
    // fragment.onClick.
    view.setOnClickListener(new PlayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_now_playing_next, "field 'ctrlNowPlayingNext'");
    target.ctrlNowPlayingNext = Utils.castView(view, R.id.iv_now_playing_next, "field 'ctrlNowPlayingNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new NextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_now_playing_prev, "field 'ctrlNowPlayingPrev'");
    target.ctrlNowPlayingPrev = Utils.castView(view, R.id.iv_now_playing_prev, "field 'ctrlNowPlayingPrev'", ImageView.class);
    prevView = view;
    view.setOnClickListener(new PrevClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_now_playing_repeat, "field 'ctrlNowPlayingRepeat'");
    target.ctrlNowPlayingRepeat = Utils.castView(view, R.id.iv_now_playing_repeat, "field 'ctrlNowPlayingRepeat'", ImageView.class);
    repeatView = view;
    view.setOnClickListener(new RepeatClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_now_playing_shuffle, "field 'ctrlNowPlayingShuffle'");
    target.ctrlNowPlayingShuffle = Utils.castView(view, R.id.iv_now_playing_shuffle, "field 'ctrlNowPlayingShuffle'", ImageView.class);
    shuffleView = view;
    view.setOnClickListener(new ShuffleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_play_list, "field 'ctrlPlayList'");
    target.ctrlPlayList = Utils.castView(view, R.id.iv_play_list, "field 'ctrlPlayList'", ImageView.class);
    playListView = view;
    view.setOnClickListener(new PlayListClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_volume_control, "field 'ctrlVolume'");
    target.ctrlVolume = Utils.castView(view, R.id.iv_volume_control, "field 'ctrlVolume'", ImageView.class);
    volumeView = view;
    view.setOnClickListener(new VolumeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_speed_control, "field 'ctrlSpeed'");
    target.ctrlSpeed = Utils.castView(view, R.id.iv_speed_control, "field 'ctrlSpeed'", ImageView.class);
    speedView = view;
    view.setOnClickListener(new SpeedClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_video_control, "field 'ctrlVideo'");
    target.ctrlVideo = Utils.castView(view, R.id.iv_video_control, "field 'ctrlVideo'", ImageView.class);
    videoView = view;
    view.setOnClickListener(new VideoClickListener(this, target));
    // Display-only views get no listener and no private reference, so unbind only has to null
    // their fragment fields.
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tvSongTitle, "field 'tvSongTitle'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvSongArtist, "field 'tvArtist'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvSongIndex, "field 'tvIndex'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_now_playing_favorite, "field 'ivFavorite'");
    target.ivFavorite = Utils.castView(view, R.id.iv_now_playing_favorite, "field 'ivFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new FavoriteClickListener(this, target));
    // The equalizer button is optional in the layout.
    view = source.findViewById(R.id.iv_equalizer);
    // A missing equalizer leaves equalizerView null instead of failing, unlike the required
    // lookups above.
    if (view != null) {
      equalizerView = view;
      view.setOnClickListener(new EqualizerClickListener(this, target));
    }
  }

  @Override
  public void unbind() {
    // Target is copied to a local before the field is cleared, so the nulling below still has the
    // fragment to work on.
    PlayerUIFragment target = this.target;
    // A second unbind lands here with target already null and throws rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the old view hierarchy be garbage collected
    // while the fragment object lives on.
    target.tvTimeElipsed = null;
    target.tvSongLength = null;
    target.ctrlNowPlayingPlay = null;
    target.ctrlNowPlayingNext = null;
    target.ctrlNowPlayingPrev = null;
    target.ctrlNowPlayingRepeat = null;
    target.ctrlNowPlayingShuffle = null;
    target.ctrlPlayList = null;
    target.ctrlVolume = null;
    target.ctrlSpeed = null;
    target.ctrlVideo = null;
    target.tvSongTitle = null;
    target.tvArtist = null;
    target.tvIndex = null;
    target.ivCover = null;
    target.ivFavorite = null;

    // The listeners hold the fragment, so detaching them stops a leftover view from calling into
    // it after unbind.
    playView.setOnClickListener(null);
    playView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    shuffleView.setOnClickListener(null);
    shuffleView = null;
    playListView.setOnClickListener(null);
    playListView = null;
    volumeView.setOnClickListener(null);
    volumeView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    // Guarded because the equalizer listener was attached only when that view existed in the
    // layout.
    if (equalizerView != null) {
      equalizerView.setOnClickListener(null);
      equalizerView = null;
    }
  }
}
