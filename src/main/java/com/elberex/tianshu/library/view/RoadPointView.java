/*
 * Adds no methods; implementers need only EmptyView's showProgress and hideProgress.
 */
package com.elberex.tianshu.library.view;

public interface RoadPointView extends EmptyView {

}
