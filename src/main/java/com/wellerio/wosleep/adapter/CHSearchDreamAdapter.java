package com.wellerio.wosleep.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerio.wosleep.R;

/**
 * 搜索结果列表
 */

public class CHSearchDreamAdapter extends BaseQuickAdapter<String, CHSearchDreamAdapter.SearchDreamViewHolder> {


    /**
     * Uses item_search_dream_result as the row layout.
     */
    public CHSearchDreamAdapter() {
        super(R.layout.item_search_dream_result);
    }

    public CHSearchDreamAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(SearchDreamViewHolder helper, String item) {
        // A null or empty result hides the row's root view instead of showing blank text; a reused
        // row shows it again for a real result.
        if (!TextUtils.isEmpty(item)) {
            helper.mContent.setText(item);
            helper.setVisible(R.id.ll_root_view, true);
        } else {
            helper.setVisible(R.id.ll_root_view, false);
        }
    }

    /**
     * Caches the content text view once per inflated row.
     */
    public class SearchDreamViewHolder extends BaseViewHolder {

        private TextView mContent;

        public SearchDreamViewHolder(View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.tv_searchDrean_adapter_content);
        }
    }
}
