/*
 * Shows the second page of the connection guide: the choose-id image, the second guide text and a
 * connect button, all in the shared guide layout. The button hands a new
 * CHConnectGuideThreeFragment to the host activity's replace method, which continues the sequence
 * that CHConnectGuideOneFragment starts. The view fields are assigned by
 * CHConnectGuideTwoFragment_ViewBinding.
 */
package com.wellerio.wosleep.ui.frgment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseFragment;
import com.wellerio.wosleep.ui.activity.CHConnectGuideActivity;
import com.wellerio.wosleep.ui.view.CHConnectGuideView;

public class CHConnectGuideTwoFragment extends CHBaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_connectGuide_content)
    TextView mContentTv;
    @BindView(R.id.iv_connectGuide_img)
    ImageView mGuideImgIv;
    @BindView(R.id.btn_connectGuide_btn)
    Button mGuideBtn;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected int setLayoutView() {
        return R.layout.fragment_connect_guide;
    }

    protected void findViews(View view) {
    }

    protected void setViewListener() {
        mGuideBtn.setOnClickListener(this);
    }

    protected void init() {
        // Only content is set here; the layout is the same one the other two guide pages use.
        mGuideImgIv.setImageResource(R.drawable.ic_connect_choose_id);
        mContentTv.setText(R.string.str_connect_guide_2);
        mGuideBtn.setText(R.string.str_connect);
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connectGuide_btn:
                // Creates a fresh third-page fragment on each click and passes it to skipFragment.
                skipFragment(new CHConnectGuideThreeFragment());
                break;
            default:
        }
    }

    /**
     * Forwards only when the host implements CHConnectGuideView, so in any other host the button
     * has no effect.
     */
    private void skipFragment(Fragment fragment) {
        Activity activity = getActivity();
        if (activity instanceof CHConnectGuideView)
            ((CHConnectGuideActivity) activity).replace(fragment);
    }
}
