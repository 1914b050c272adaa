/*
 * Static helper that writes a presenter into BoundServiceActivity's protected field from within
 * the same package.
 */
package com.sk.upgrade.ui.activity.base;

import com.sk.upgrade.presenter.base.BasePresenter;

public final class BoundServiceActivityMembersInjector<P extends BasePresenter> {

public static <P extends BasePresenter> void injectPresenter(BoundServiceActivity<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
