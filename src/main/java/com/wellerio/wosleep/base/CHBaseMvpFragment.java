package com.wellerio.wosleep.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Creates the presenter before the fragment's hooks run, and detaches it on destroy.
 */
public abstract class CHBaseMvpFragment<P extends IBasePresenter> extends CHBaseFragment {
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();
}
