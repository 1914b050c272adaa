/*
 * Dagger factory that builds a new DataSourceSelector on each get, with its sources still unset.
 */
package com.sk.upgrade.data.source;

import dagger.internal.Factory;

public final class DataSourceSelector_Factory implements Factory<DataSourceSelector> {
  @Override
  public DataSourceSelector get() {
    return create();
  }

  public static DataSourceSelector create() {
    return new DataSourceSelector();
  }
}
