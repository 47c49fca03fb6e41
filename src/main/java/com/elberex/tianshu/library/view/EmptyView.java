/*
 * Declares the showProgress/hideProgress pair that every view interface here extends.
 */
package com.elberex.tianshu.library.view;

public interface EmptyView {

    void showProgress();

    void hideProgress();

}
