/*
 * Base fragment that injects its presenter on attach, inflates the layout id passed to its
 * constructor, and binds ButterKnife views to it, releasing them when the view is torn down.
 */
package com.sk.upgrade.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sk.upgrade.presenter.base.BasePresenter;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

	@Inject
	protected P presenter;
	protected boolean loaded = false;
	protected final String tag = getClass().getSimpleName();
	private Unbinder unbinder;
	private int layoutId;
	private String title;
	
	
	protected BaseFragment(int layoutId, String title) {
		this.layoutId = layoutId;
		this.title = title;
	}

	@Override
	public void onAttach(Context context) {
		AndroidSupportInjection.inject(this);
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(layoutId, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fragment can outlive its view, so unbinding here drops references to destroyed
		// views; the null check makes a repeat call do nothing.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}
}
