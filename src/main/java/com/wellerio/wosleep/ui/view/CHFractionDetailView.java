/*
 * Adds no methods; implementers get only what IBaseView declares.
 */
package com.wellerio.wosleep.ui.view;

import com.wellerio.wosleep.base.IBaseView;

public interface CHFractionDetailView extends IBaseView {
}
