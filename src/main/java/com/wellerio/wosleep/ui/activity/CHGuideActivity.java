/*
 * Shows a three-page swipeable introduction of full-size images with a page indicator. A skip link
 * appears only on the last page. Tapping it stores true under the "first_launcher" preference key,
 * opens the main screen and closes this one.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.adapter.CHGuidePagerAdapter;
import com.wellerio.wosleep.base.CHBaseActivity;
import com.wellerio.wosleep.utils.SPUtils;
import com.wellerio.wosleep.widget.Listener.OnChEffectiveClickListener;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class CHGuideActivity extends CHBaseActivity {

    @BindView(R.id.vp_guide_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_guide_skip)
    TextView mSkipTv;
    @BindView(R.id.rd_guide_indicator)
    PageIndicatorView mIndicatorView;

    /**
     * Built in init from imgIdArray, one ImageView per drawable in the same order; the pager
     * adapter takes this list.
     */
    private List<ImageView> mImageViews;
    private int[] imgIdArray;

    @Override
    protected int setContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Once it is bound to the pager, the indicator's count equals the number of pages.
                // With three images, the link shows only at position 2.
                if (position != mIndicatorView.getCount() - 1) {
                    mSkipTv.setVisibility(View.GONE);
                } else {
                    mSkipTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSkipTv.setOnClickListener(new OnChEffectiveClickListener() {
            @Override
            public void onCHClick(View v) {
                // The flag is written before the main screen starts. finish() removes this screen
                // from the back stack, so Back does not return to the guide.
                SPUtils.getInstance().put("first_launcher", true);
                Intent intent = new Intent(mContext, CHMainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void init() {
        imgIdArray = new int[]{
                R.drawable.ic_guide_1,
                R.drawable.ic_guide_2,
                R.drawable.ic_guide_3
        };
        mImageViews = new ArrayList<>();
        for (int i = 0; i < imgIdArray.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgIdArray[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(imageView);
        }
        // Hidden explicitly because setCurrentItem(0) on a pager already at page 0 does not fire
        // onPageSelected, so the listener would not set the initial state.
        mSkipTv.setVisibility(View.GONE);
        CHGuidePagerAdapter adapter = new CHGuidePagerAdapter(mImageViews);
        mViewPager.setAdapter(adapter);
        mIndicatorView.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }
}
