/*
 * Displays one goods item, with its name and picture, inside a lazily loaded fragment. A caller
 * hands over the GoodsBean through setGoodsData, and init copies it into the two bound views.
 */
package com.wellerio.wosleep.ui.frgment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseLazyFragment;
import com.wellerio.wosleep.model.GoodsBean;
import com.wellerio.wosleep.utils.ImageLoader;

public class CHGoodsFragment extends CHBaseLazyFragment{
        @BindView(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;


        /**
         * Null until setGoodsData is called. init reads it only once.
         */
        private GoodsBean mGoods;

        @Override
        protected int setLayoutView() {
            return R.layout.fragment_goods;
        }

        @Override
        protected void findViews(View view) {

        }

        @Override
        protected void setViewListener() {

        }

        @Override
        protected void init() {
            // If no goods are set, or the name or picture is empty, the matching view keeps its
            // layout defaults. The picture is fetched from its string through ImageLoader using
            // Glide.
            if (mGoods != null){
                if (!TextUtils.isEmpty(mGoods.getName())){
                    tvGoodsName.setText(mGoods.getName());
                }
                if (!TextUtils.isEmpty(mGoods.getPic())){
                    ImageLoader.with(mContext,mGoods.getPic(),ivGoodsImg, ImageLoader.LoaderEnum.GLIDE);
                }
            }
        }

        @Override
        protected boolean isImmersionBarEnabled() {
            return false;
        }

        @Override
        protected void onLazyData() {

        }

        /**
         * Only stores the reference and does not touch the views. Data set after init has run
         * shows up only if init runs again.
         */
        public void setGoodsData(GoodsBean goodsData) {
            this.mGoods = goodsData;
        }
    }
