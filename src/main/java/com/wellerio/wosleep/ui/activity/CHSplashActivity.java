/*
 * Shows a splash image for three seconds and then sends the user either to the main screen or to
 * the guide, depending on a stored flag. findViews starts the timer by animating the image. The
 * end of that animation calls toMainActivity, which reads the flag through SPUtils and starts the
 * next activity.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.presenter.CHSplashPresenter;
import com.wellerio.wosleep.ui.view.CHSplashView;
import com.wellerio.wosleep.utils.SPUtils;

public class CHSplashActivity extends CHBaseMvpActivity<CHSplashPresenter> implements CHSplashView {

    @BindView(R.id.iv_splash_img)
    ImageView mSplashImg;

    @Override
    protected CHSplashPresenter createPresenter() {
        return new CHSplashPresenter(this);
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void findViews() {
        startSplashAnimation();
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg() {

    }

    @Override
    public void startSplashAnimation() {
        // If the image was not bound, no animation runs, so the end callback that leaves this
        // screen never fires.
        if (mSplashImg != null) {
            AnimationSet animationSet = new AnimationSet(true);
            // Opacity goes from 1.0 to 1.0, so nothing visibly changes; the animation acts only as
            // a 3000 ms timer that ends in onAnimationEnd.
            Animation animation = new AlphaAnimation(1.0f, 1.0f);
            animation.setDuration(3000);
            animationSet.addAnimation(animation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    toMainActivity();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mSplashImg.startAnimation(animationSet);
        }

    }

    @Override
    public void toMainActivity() {
        // A missing key reads as false, so a run with no stored value goes to the guide, and only
        // a stored true goes straight to the main screen. The cast assumes the stored value is a
        // Boolean.
        boolean guideShown = (boolean) SPUtils.getInstance().get("first_launcher",false);
        // Both branches finish the splash activity, so back never returns to a spent splash.
        if (guideShown) {
            startActivity(new Intent(mContext, CHMainActivity.class));
            finish();
        } else {
           Intent intent = new Intent(mContext,CHGuideActivity.class);
           startActivity(intent);
           finish();
        }
    }
}
