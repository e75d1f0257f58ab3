/*
 * Shows the search results for the text passed in the Intent's "content" extra as a vertical list
 * of strings. init builds the adapter and the list, then asks CHSearchDreamPersenter for results.
 * The presenter reports back through setAdapterdata, which drops empty entries before handing the
 * list to the adapter, and through the progress and error callbacks. Tapping a result opens
 * CHOneiromancyDetailActivity with that entry and the original search text.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.adapter.CHSearchDreamAdapter;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.presenter.CHSearchDreamPersenter;
import com.wellerio.wosleep.ui.view.CHSearchDreamView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称:Wosleep
 * 类的描述:搜索释梦页面
 */
public class CHSearchDreamActivity extends CHBaseMvpActivity<CHSearchDreamPersenter> implements CHSearchDreamView,View.OnClickListener{

    @BindView(R.id.iv_title_back)
    ImageView mTitleBackIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.rv_searchDream_recycle)
    RecyclerView mRecyclerView;

    private CHSearchDreamAdapter mDreamAdapter;
    @Override
    protected CHSearchDreamPersenter createPresenter() {
        return new CHSearchDreamPersenter(this, this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_search_dream;
    }

    @Override
    protected void initImmersionBar(){
        // The base setup runs first; this chain then adds fitting to the system windows and the
        // blue status bar.
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.blue_main).init();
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
        mTitleBackIv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mTitleNameTv.setText(R.string.str_search_result);


        String content = getIntent().getStringExtra("content");
        mDreamAdapter = new CHSearchDreamAdapter();
        // With isFirstOnly(false), the scale-in animation replays each time an item comes into
        // view, not only on its first showing.
        mDreamAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mDreamAdapter.isFirstOnly(false);
        mDreamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext,CHOneiromancyDetailActivity.class);
                intent.putExtra("dream",(String)adapter.getItem(position));
                // content is captured once in init, so every detail screen receives the same
                // search text that produced the list.
                intent.putExtra("content",content);
                startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mDreamAdapter);
        // Requested last, after the adapter is attached, so results arriving through
        // setAdapterdata have a list to fill.
        mPresenter.requesetDream(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void showProgress() {
        showBaseLoading();
    }

    @Override
    public void hideProgress() {
        dimissBaseLoading();
    }

    @Override
    public void showErrorMsg() {

    }

    @Override
    public void showErrorMsg(String msg) {
        showBaseHintDialog(msg);
    }

    @Override
    public void setAdapterdata(List<String> datas) {
        // A null or empty result leaves the current list as it is instead of clearing it.
        if(datas!=null&&datas.size()>0){
            // If every entry is empty, the adapter receives an empty list and shows nothing.
            mDreamAdapter.setNewData(getData(datas));
        }
    }

    private List<String> getData(List<String> datas){
        List<String> strings = new ArrayList<>();
        for(int i=0;i<datas.size();i++){
            // TextUtils.isEmpty drops null and "" entries but keeps entries made only of spaces.
            // For ["a", "", null, "b"], the result is ["a", "b"].
            if(!TextUtils.isEmpty(datas.get(i))){
                strings.add(datas.get(i));
            }
        }
        return strings;
    }
}
