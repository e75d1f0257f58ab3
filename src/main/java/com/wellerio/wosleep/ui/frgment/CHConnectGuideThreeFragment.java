/*
 * Shows the last page of the connection guide: the placement-position image, the third guide text
 * and a go-connect button, all in the shared guide layout. Pressing the button finishes the host
 * activity, which ends the guide that CHConnectGuideOneFragment and CHConnectGuideTwoFragment lead
 * into. The view fields are assigned by CHConnectGuideThreeFragment_ViewBinding.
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

public class CHConnectGuideThreeFragment extends CHBaseFragment implements View.OnClickListener {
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
        // The image, text and label differ from the first two pages. The button here leads out of
        // the guide instead of to a further step.
        mGuideImgIv.setImageResource(R.drawable.ic_connect_placement_position);
        mContentTv.setText(R.string.str_connect_guide_3);
        mGuideBtn.setText(R.string.str_go_connect);
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_connectGuide_btn:
                // Ends the guide by finishing the host activity instead of replacing the page. The
                // fragment must be attached when the click arrives, or getActivity() has no host
                // to return.
                getActivity().finish();
                break;
            default:
        }
    }

    private void skipFragment(Fragment fragment) {
        Activity activity = getActivity();
        if (activity instanceof CHConnectGuideView)
            ((CHConnectGuideActivity) activity).replace(fragment);
    }
}
