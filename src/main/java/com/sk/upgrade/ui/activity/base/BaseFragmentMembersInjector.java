/*
 * Static helper that writes a presenter straight into a BaseFragment's protected field, reachable
 * because both share this package.
 */
package com.sk.upgrade.ui.activity.base;

import com.sk.upgrade.presenter.base.BasePresenter;

public final class BaseFragmentMembersInjector<P extends BasePresenter> {

  public static <P extends BasePresenter> void injectPresenter(BaseFragment<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
