/*
 * Binds MainItem entries to home-screen rows. Each row's container height is scaled from the
 * screen width, its Chinese and English titles are filled in, and the background image is set when
 * one is given. The nested holder caches the container and both title views, so convert can reach
 * them directly.
 */
package com.wellerio.wosleep.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.model.MainItem;
import com.wellerio.wosleep.utils.ScreenUtils;

/**
 * 首页列表
 */

public class CHMainAdapter extends BaseQuickAdapter<MainItem, CHMainAdapter.MainItemViewHolder> {


    public CHMainAdapter() {
        super(R.layout.item_main_adapter);
    }

    public CHMainAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(MainItemViewHolder helper, MainItem item) {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Keeps a 740:240 width-to-height ratio using integer division; a 1080-pixel-wide screen
        // gives 1080 * 240 / 740 = 350.
        int height = screenWidth * 240 / 740;
        ViewGroup.LayoutParams lp = helper.mBgContainerLl.getLayoutParams();
        // The height is written into the container's existing layout params object rather than
        // into a new one.
        lp.height = height;
        // An empty or null title clears the text, so a recycled row never shows the previous
        // item's title.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.mTitleTv.setText(item.getTitle());
        } else {
            helper.mTitleTv.setText("");
        }

        if (!TextUtils.isEmpty(item.getEnTitle())) {
            helper.mTitleEnTv.setText(item.getEnTitle());
        } else {
            helper.mTitleEnTv.setText("");
        }
        // A resource id of 0 means no image, and the background is left untouched, so a recycled
        // row keeps whatever background it had before.
        if (item.getImgResources() != 0) {
            helper.mBgContainerLl.setBackgroundResource(item.getImgResources());
        }

    }

    public class MainItemViewHolder extends BaseViewHolder {
        private LinearLayout mBgContainerLl;
        private TextView mTitleTv;
        private TextView mTitleEnTv;

        public MainItemViewHolder(View itemView) {
            super(itemView);
            mBgContainerLl = itemView.findViewById(R.id.ll_main_adapter_container);
            mTitleTv = itemView.findViewById(R.id.tv_main_adapter_desc);
            mTitleEnTv = itemView.findViewById(R.id.tv_main_adapter_desc_en);
        }
    }
}
