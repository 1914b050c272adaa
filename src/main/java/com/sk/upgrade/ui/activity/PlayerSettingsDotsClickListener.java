/*
 * Debounced click handler that passes the clicked view to the player activity's toolbar handler.
 * That handler is shared with other listeners, so the view is its only clue to which control was
 * tapped.
 */
package com.sk.upgrade.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerSettingsDotsClickListener extends DebouncingOnClickListener {

	final PlayerUIActivity_ViewBinding viewBinding;
	final PlayerUIActivity playerActivity;

	PlayerSettingsDotsClickListener(PlayerUIActivity_ViewBinding viewBinding, PlayerUIActivity playerActivity) {
		this.viewBinding = viewBinding;
		this.playerActivity = playerActivity;
	}

	@Override
	public void doClick(View view) {
		playerActivity.toolbarClickListener(view);
	}
}
