/*
 * Hooks BaseView calls at construction: the layout to inflate, then the binding step.
 */
package com.ixvator.baselibrary.ui;

public interface ViewContract {
  void bindViews();

  int getLayoutId();
}
