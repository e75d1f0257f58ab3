/*
 * Shows the first page of the connection guide by filling the shared guide layout with the shake
 * image, the first guide text and a next-step button. Pressing the button asks the host activity
 * to swap in CHConnectGuideTwoFragment, which continues the sequence. The three view fields are
 * assigned by CHConnectGuideOneFragment_ViewBinding from that layout.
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

public class CHConnectGuideOneFragment extends CHBaseFragment implements View.OnClickListener {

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

    /**
     * Sets only content, so the same fragment_connect_guide layout serves all three guide pages
     * with a different image, text and button label.
     */
    protected void init() {
        mGuideImgIv.setImageResource(R.drawable.ic_connect_shake);
        mContentTv.setText(R.string.str_connect_guide_1);
        mGuideBtn.setText(R.string.str_next_step);
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connectGuide_btn:
                // Creates a fresh second-page fragment on each click and passes it to
                // skipFragment.
                skipFragment(new CHConnectGuideTwoFragment());
                break;
            default:
        }
    }

    /**
     * Forwards the fragment to the host's replace only when the host implements
     * CHConnectGuideView. With any other host the click does nothing.
     */
    private void skipFragment(Fragment fragment) {
        Activity activity = getActivity();
        if (activity instanceof CHConnectGuideView)
            ((CHConnectGuideActivity) activity).replace(fragment);
    }
}
