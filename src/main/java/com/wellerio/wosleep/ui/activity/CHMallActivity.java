/*
 * Runs a goods mall screen: it posts to the goods-list URL, decodes Unicode escapes in the reply,
 * and checks the JSON "err" code before parsing "data" into a MallModel. One tab is built per
 * goods type, and each goods item of type 1 or 2 gets its own CHGoodsFragment page in one of two
 * ViewPagers, each with a page indicator. Tab selection and the initial load both go through
 * setShowViewPager, which shows one pager's layout and records its number in mType. The buy button
 * stays disabled until the response arrives. It then opens a web view with the target URL of the
 * goods on the visible page, read from the goods list kept in step with that pager's fragments.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.adapter.CHFragmentAdapter;
import com.wellerio.wosleep.base.CHBaseActivity;
import com.wellerio.wosleep.base.CHBaseFragment;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.model.GoodsBean;
import com.wellerio.wosleep.model.GoodsType;
import com.wellerio.wosleep.model.MallModel;
import com.wellerio.wosleep.model.TabEntity;
import com.wellerio.wosleep.ui.frgment.CHGoodsFragment;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.CHToastUtils;
import com.wellerio.wosleep.utils.FastJsonUtils;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.wellerio.wosleep.widget.DrawableCenterView;
import com.wellerio.wosleep.widget.ScreenUtils;
import com.rd.PageIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CHMallActivity extends CHBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.title_container)
    RelativeLayout titleContainer;
    @BindView(R.id.vp_mall_viewpager)
    ViewPager vpMallViewpager;
    @BindView(R.id.rd_mall_indicator)
    PageIndicatorView rdMallIndicator;
    @BindView(R.id.dcv_mall_buy)
    DrawableCenterView dcvMallBuy;
    @BindView(R.id.tab_commontab)
    CommonTabLayout tabCommontab;
    @BindView(R.id.vp_mall_viewpager2)
    ViewPager vpMallViewpager2;
    @BindView(R.id.rd_mall_indicator2)
    PageIndicatorView rdMallIndicator2;
    @BindView(R.id.ll_mall_layout_v1)
    LinearLayout llMallLayoutV1;
    @BindView(R.id.ll_mall_layout_v2)
    LinearLayout llMallLayoutV2;

    /**
     * Parsed server model; set on each successful response and null when the "data" field parses
     * to nothing.
     */
    private MallModel mMall;
    /**
     * Pages for goods of type 1 and type 2, filled in server order; index i here is page i of the
     * matching ViewPager.
     */
    private List<CHBaseFragment> fragmentsType1 = new ArrayList<>();
    private List<CHBaseFragment> fragmentsType2 = new ArrayList<>();
    private CHFragmentAdapter adapterType1;
    private CHFragmentAdapter adapterType2;
    /**
     * Stays -1 until setShowViewPager runs, and while it is -1 a buy click does nothing.
     */
    private int mType = -1;//标记当前显示的viewpager

    //当前显示的对象
    private List<GoodsBean> mGoodsBeenList = new ArrayList<GoodsBean>();
    /**
     * Goods for the second pager, kept parallel to fragmentsType2 so a page index can look up its
     * goods directly.
     */
    private List<GoodsBean> mGoodsBeenList2 = new ArrayList<GoodsBean>();

    @Override
    protected int setContentView() {
        return R.layout.activity_mall;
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
        ivTitleBack.setOnClickListener(this);
        dcvMallBuy.setOnClickListener(this);
        tabCommontab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tabs map to pagers by position, not by the tab's tid: tab 0 shows the type-1
                // pager and tab 1 the type-2 pager; any further tab changes nothing.
                if (position == 0) {
                    setShowViewPager(1);
                } else if (position == 1) {
                    setShowViewPager(2);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void init() {
        mImmersionBar.titleBarMarginTop(titleContainer).statusBarColor(R.color.blue_background).init();


        //动态计算viewpager的宽度
        LinearLayout.LayoutParams viewPagerLp = (LinearLayout.LayoutParams) vpMallViewpager.getLayoutParams();
        LinearLayout.LayoutParams viewPagerLp2 = (LinearLayout.LayoutParams) vpMallViewpager2.getLayoutParams();
        //height:width=1334:600
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        // Width is derived from screen height at a 600:1334 ratio with integer division; for a
        // 1920 px tall screen, 1920 * 600 / 1334 = 863 px.
        viewPagerLp.width = screenHeight * 600 / 1334;
        viewPagerLp2.width = screenHeight * 600 / 1334;
        vpMallViewpager.setLayoutParams(viewPagerLp);
        vpMallViewpager2.setLayoutParams(viewPagerLp2);

        //设置不可点击,数据请求结束把enable设置true
        dcvMallBuy.setEnabled(false);
        // Starts the asynchronous request; the pagers and tabs are filled only when the callback
        // runs.
        getGoodsList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.dcv_mall_buy:
                // The current page index of the visible pager indexes straight into its parallel
                // goods list; goods with an empty target open nothing.
                if (mType != -1) {
                    if (mType == 1) {
                        if (mGoodsBeenList != null && mGoodsBeenList.size() > 0) {
                            int positon = vpMallViewpager.getCurrentItem();
                            GoodsBean goods = mGoodsBeenList.get(positon);
                            if (!TextUtils.isEmpty(goods.getTarget())) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, CHWebViewActivity.class);
                                intent.putExtra("url", goods.getTarget());
                                startActivity(intent);
                            }
                        }
                    } else if (mType == 2) {
                        if (mGoodsBeenList2 != null && mGoodsBeenList2.size() > 0) {
                            int positon = vpMallViewpager2.getCurrentItem();
                            GoodsBean goods = mGoodsBeenList2.get(positon);
                            if (!TextUtils.isEmpty(goods.getTarget())) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, CHWebViewActivity.class);
                                intent.putExtra("url", goods.getTarget());
                                startActivity(intent);
                            }
                        }
                    }

                }
                break;
        }
    }

    /**
     * 获取商品列表
     */
    public void getGoodsList() {
        showBaseLoading();
        OkHttpUtils.post()
                .url(UrlConstants.GOODS_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures whose string form matches a closed socket or a cancelled call
                        // skip the toast and only log the stack trace.
                        if (!TextUtils.equals(e.toString(), "java.net.SocketException: Socket closed") &&
                                !TextUtils.equals(e.toString(), "java.io.IOException: Canceled")) {
                            CHToastUtils.showShort("网络状态不佳,请稍后再试");
                        }
                        e.printStackTrace();
                        dimissBaseLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The loading dialog is dismissed before parsing, so it closes even when
                        // parsing throws.
                        dimissBaseLoading();
                        // The raw response is Unicode-unescaped first so the JSON parser and
                        // logger see readable text.
                        String msg = UnicodeUtil.unicodeDecode(response);
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // A missing "err" defaults to -1 and so falls through to the
                            // unknown-JSON dialog.
                            int err = jsonObject.optInt("err", -1);
                            // An err of 0 with an empty "data" string shows the server's "msg", or
                            // the no-data string if "msg" is absent.
                            if (err == 0) {//返回数据正常
                                String data = jsonObject.optString("data", "");
                                if (!TextUtils.isEmpty(data)) {
                                    CHLogger.json(msg);
                                    mMall = FastJsonUtils.parseObject(data, MallModel.class);
                                    // A "null" data field parses to no model, which
                                    // initViewPagerData reports as no goods.
                                    if (mMall != null) {
                                        setTitle(mMall);
                                    }
                                    initViewPagerData(mMall);
                                } else {
                                    String message = jsonObject.optString("msg",
                                            mContext.getResources().getString(R.string.no_data));
                                    showBaseHintDialog(message);
                                }
                            } else if (err == 1) {
                                // An err of 1 shows the server's own "msg" text, falling back to
                                // the unknown-error string.
                                String errMsg = jsonObject.optString("msg",
                                        mContext.getResources().getString(R.string.unknow_error));
                                showBaseHintDialog(errMsg);
                            } else {
                                showBaseHintDialog(mContext.getResources().getString(R.string.unknow_json));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showBaseHintDialog(mContext.getResources().getString(R.string.json_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showBaseHintDialog(mContext.getResources().getString(R.string.json_error));
                        }
                    }
                });
    }


    /**
     * 设置标题
     *
     * @param mallModel
     */
    private void setTitle(MallModel mallModel) {
        // Builds one tab per GoodsType in server order, using its name and tid, then selects the
        // first tab.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mallModel.getType().size(); i++) {
            GoodsType goodsType = mallModel.getType().get(i);
            tabEntities.add(new TabEntity(goodsType.getTname(), goodsType.getTid()));

        }
        tabCommontab.setTabData(tabEntities);
        tabCommontab.setCurrentTab(0);
    }

    /**
     * 根据服务器数据展示viewpager图片
     *
     * @param mallModel
     */
    private void initViewPagerData(MallModel mallModel) {
        // A null model disables the buy button and shows a no-goods hint; the pagers are left
        // untouched.
        if (mallModel == null) {
            //显示暂无数据
            dcvMallBuy.setEnabled(false);
            showBaseHintDialog("当前没有商品");
        } else {
            // The button is enabled for any non-null model, even if none of its goods are of type
            // 1 or 2.
            dcvMallBuy.setEnabled(true);
            List<GoodsBean> goodsBeanList = mallModel.getGoods();
            // Goods of any type other than 1 or 2 are skipped and get no page.
            for (int i = 0; i < goodsBeanList.size(); i++) {
                GoodsBean goods = goodsBeanList.get(i);
                if (goods.getType() == 1) {
                    CHGoodsFragment goodsFragment = new CHGoodsFragment();
                    mGoodsBeenList.add(goods);
                    goodsFragment.setGoodsData(goods);
                    fragmentsType1.add(goodsFragment);
                } else if (goods.getType() == 2) {
                    CHGoodsFragment goodsFragment = new CHGoodsFragment();
                    goodsFragment.setGoodsData(goods);
                    mGoodsBeenList2.add(goods);
                    fragmentsType2.add(goodsFragment);
                }
            }
            // An adapter and indicator are attached only to a pager that has at least one page, so
            // an empty type leaves its pager without an adapter.
            if (fragmentsType1 != null && fragmentsType1.size() > 0) {
                adapterType1 = new CHFragmentAdapter(fragmentsType1, getSupportFragmentManager());
                vpMallViewpager.setAdapter(adapterType1);
                rdMallIndicator.setViewPager(vpMallViewpager);
                vpMallViewpager.setCurrentItem(0);
            }
            if (fragmentsType2 != null && fragmentsType2.size() > 0) {
                adapterType2 = new CHFragmentAdapter(fragmentsType2, getSupportFragmentManager());
                vpMallViewpager2.setAdapter(adapterType2);
                rdMallIndicator2.setViewPager(vpMallViewpager2);
                vpMallViewpager2.setCurrentItem(0);
            }
            // After loading, the type-1 pager is shown, which also sets mType to 1 so the buy
            // button can act.
            setShowViewPager(1);
        }
    }

    /**
     * 设置显示两viewpager中间的一个
     *
     * @param type
     */
    private void setShowViewPager(int type) {
        // Only 1 and 2 are acted on; any other value leaves both the visibility and mType
        // unchanged.
        if (type == 1) {
            mType = 1;
            llMallLayoutV1.setVisibility(View.VISIBLE);
            llMallLayoutV2.setVisibility(View.GONE);
        } else if (type == 2) {
            mType = 2;
            llMallLayoutV1.setVisibility(View.GONE);
            llMallLayoutV2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields from the window's decor view, so the layout must
        // already be set when this runs, or the required-view lookup fails.
        ButterKnife.bind(this);
    }
}
