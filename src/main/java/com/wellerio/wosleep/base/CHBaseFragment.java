/*
 * Base for the app's fragments: a subclass supplies a layout resource and the hooks, and this
 * class inflates the layout and binds the views with ButterKnife. It sets up ImmersionBar when the
 * subclass enables it, then runs the hooks. onDestroyView unbinds the views and onDestroy releases
 * the ImmersionBar, so subclasses overriding these must call super.
 */
package com.wellerio.wosleep.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Inflates setLayoutView(), binds it, then calls findViews, setViewListener and init in that order.
 */
public abstract class CHBaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;

    private Unbinder mUnBinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both are set before onCreateView, so every hook can use them.
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutView(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs first, so ButterKnife-bound fields are filled before findViews and the
        // other hooks.
        mUnBinder = ButterKnife.bind(this, view);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        findViews(view);
        setViewListener();
        init();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
            // Cleared so a later onDestroyView does not unbind the same binding again.
            mUnBinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set only when isImmersionBarEnabled returned true in onViewCreated.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * Shows the hosting activity's hint dialog.
     */
    public void showBaseHintDialog(String content) {
        ((CHBaseActivity) getActivity()).showBaseHintDialog(content);
    }

    @LayoutRes
    protected abstract int setLayoutView();

    protected abstract void findViews(View view);

    protected abstract void setViewListener();

    protected abstract void init();

    protected abstract boolean isImmersionBarEnabled();
}
