/*
 * Keeps the search screen in step with the query text. Each edit swaps the done and voice icons
 * and re-filters the adapter, and focus is cleared before every change.
 */
package com.sk.upgrade.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final SearchActivity searchActivity;

	SearchTextWatcher(SearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The two icons are toggled in opposite ways. With "a" typed, done shows and speak hides.
		// After the text is deleted to length 0, only speak shows.
		searchActivity.ivDone.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		searchActivity.ivSearchSpeak.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);

		// The adapter may not exist yet when text arrives, so filtering is skipped until it is
		// set.
		if (searchActivity.adapter != null) {
			searchActivity.adapter.getFilter().filter(s.toString());
			searchActivity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Runs before every edit, so the search field drops focus as each character is typed.
		searchActivity.editTextSearch.clearFocus();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
