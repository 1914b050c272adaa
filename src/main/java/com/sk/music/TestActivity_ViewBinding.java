/*
 * Binds a test screen's recycler view from a view hierarchy and clears it on unbind, which throws
 * if called a second time.
 */
package com.sk.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // Fails if no view has this id or the view is not a RecyclerView.
    target.recyclewView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclewView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclewView = null;
  }
}
