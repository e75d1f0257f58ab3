/*
 * Base activity for screens that have a presenter: subclasses supply it through createPresenter,
 * and the lifecycle methods here create it early and detach it at the end.
 */
package com.wellerio.wosleep.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Creates the presenter before CHBaseActivity.onCreate runs init(), and detaches it on destroy.
 */
public abstract class CHBaseMvpActivity<P extends IBasePresenter> extends CHBaseActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // createPresenter may return null, so the detach is skipped rather than throwing.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();
}
