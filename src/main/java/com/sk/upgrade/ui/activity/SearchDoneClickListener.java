/*
 * Debounced click handler that sends the clicked view to the search activity's shared item
 * handler. Other buttons use the same method, so the view decides the action.
 */
package com.sk.upgrade.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchDoneClickListener extends DebouncingOnClickListener {

	final SearchActivity_ViewBinding viewBinding;
	final SearchActivity searchActivity;

	SearchDoneClickListener(SearchActivity_ViewBinding viewBinding, SearchActivity searchActivity) {
		this.viewBinding = viewBinding;
		this.searchActivity = searchActivity;
	}

	@Override
	public void doClick(View view) {
		searchActivity.onItemClickListener(view);
	}
}
