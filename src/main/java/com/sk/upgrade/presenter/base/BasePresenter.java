/*
 * Holds the view a presenter reports to; subclasses assign it.
 */
package com.sk.upgrade.presenter.base;

import com.sk.upgrade.view.BaseView;

public abstract class BasePresenter<V extends BaseView>  {
    protected V view;
}
