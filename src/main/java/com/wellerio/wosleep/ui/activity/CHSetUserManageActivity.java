/*
 * Collects a new user's profile over six pages and then registers the account. init copies the
 * phone, password, verification code and any third-party login data from the launching intent into
 * fields, then builds the pages. Each page receives this activity, through which it can read the
 * shared UserBean, move the pager and call requestRegister. The server reply decides whether the
 * user is cached and sent to the main screen, sent back to login, or shown an error dialog.
 */
package com.wellerio.wosleep.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.adapter.CHFragmentAdapter;
import com.wellerio.wosleep.base.CHBaseActivity;
import com.wellerio.wosleep.base.CHBaseFragment;
import com.wellerio.wosleep.event.RefreshUserEvent;
import com.wellerio.wosleep.http.RequestParams;
import com.wellerio.wosleep.http.UrlConstants;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.ui.frgment.CHNickNameFragment;
import com.wellerio.wosleep.ui.frgment.CHUserBirthdayFragment;
import com.wellerio.wosleep.ui.frgment.CHUserSexFragment;
import com.wellerio.wosleep.ui.frgment.CHUserSleepTimeFragment;
import com.wellerio.wosleep.ui.frgment.CHUserWakeUpFragment;
import com.wellerio.wosleep.ui.frgment.CHUserWeightFragment;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.FastJsonUtils;
import com.wellerio.wosleep.utils.UnicodeUtil;
import com.wellerio.wosleep.widget.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CHSetUserManageActivity extends CHBaseActivity {

    private static final String TAG = "CHSetUserManageActivity";

    @BindView(R.id.vp_set_manage_viewpager)
    NoScrollViewPager mViewPager;

    //用户输入的信息
    private UserBean userBean;
    /**
     * Verification code from the launching intent; it is used only as part of the register
     * request.
     */
    private String mCode;

    //第三方登录时的数据
    private String openid = "";  //第三方ID
    /**
     * These four start as empty strings, but init overwrites them with getStringExtra, which
     * yields null for an absent extra. They are passed unchanged to RequestParams.paramRegister.
     */
    private String platform = "";  //第三方平台
    private String nickname = "";  //用户昵称
    private String avatar = "";  //用户头像
    @Override
    protected int setContentView() {
        return R.layout.activity_set_user_manage;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.blue_background)
                .init();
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

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void init() {
       mViewPager.setNoScroll(true);
        //实例化用户的信息
        userBean = new UserBean();
        Intent intent = getIntent();
        if (intent != null) {
            String phone = intent.getStringExtra("phone");
            String password = intent.getStringExtra("password");
            mCode = intent.getStringExtra("code");

            openid = intent.getStringExtra("openid");
            platform = intent.getStringExtra("platform");
            nickname = intent.getStringExtra("nickname");
            avatar = intent.getStringExtra("avatar");

            // Phone and password are stored only when both are non-empty. Otherwise the bean keeps
            // neither and a debug line is logged, but setup still continues.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                userBean.setPhone(phone);
                userBean.setPassword(password);
            } else {
                CHLogger.d(TAG, "从设置密码界面传过来的手机号码或者密码 为空，需要检查");
            }
        } else {
            CHLogger.d(TAG, "从设置密码界面传过来的intent 为空，需要检查");
        }


        // The add order fixes the pager indexes: 0 nickname, 1 sex, 2 weight, 3 birthday, 4
        // bedtime, 5 wake-up time. Reordering the adds changes which index each page answers to.
        List<CHBaseFragment> fragments = new ArrayList<>();
        //昵称 性别 体重 生日 就寝时间 起床时间
        CHNickNameFragment nameFragment = new CHNickNameFragment();
        nameFragment.setManageActivity(this);
        fragments.add(nameFragment);
        CHUserSexFragment sexFragment = new CHUserSexFragment();
        sexFragment.setManageActivity(this);
        fragments.add(sexFragment);
        CHUserWeightFragment weightFragment = new CHUserWeightFragment();
        weightFragment.setManageActivity(this);
        fragments.add(weightFragment);
        CHUserBirthdayFragment birthdayFragment = new CHUserBirthdayFragment();
        birthdayFragment.setManageActivity(this);
        fragments.add(birthdayFragment);
        CHUserSleepTimeFragment sleepTimeFragment = new CHUserSleepTimeFragment();
        sleepTimeFragment.setManageActivity(this);
        fragments.add(sleepTimeFragment);
        CHUserWakeUpFragment wakeUpFragment = new CHUserWakeUpFragment();
        wakeUpFragment.setManageActivity(this);
        fragments.add(wakeUpFragment);
        CHFragmentAdapter adapter = new CHFragmentAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    /**
     * 设置viewpager 到指定的fragment
     *
     * @param position
     */
    public void setViewPagerCurrentItem(int position) {
        // -1 means no target and leaves the current page as it is. Any other value goes straight
        // to the pager.
        if (position != -1) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * 获取当前显示的fragment 位置
     */

    public int getCurrentItem() {
        // Returns 0 when the pager is not bound yet or has already been cleared by unbinding.
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * 获取viewpager
     * @return
     */
    public ViewPager getViewPager() {
        return mViewPager;
    }


    /**
     * 对外使用，获取用户的信息
     */
    public UserBean getUserBean() {
        // If the bean is still null, for example when this is called before init, it is rebuilt
        // from the intent's phone and password only; the code and third-party extras are not read
        // here. Later calls return the same instance, so all pages share and fill one object.
        if(userBean == null) {
            userBean = new UserBean();
            Intent intent = getIntent();
            if (intent != null) {
                String phone = intent.getStringExtra("phone");
                String password = intent.getStringExtra("password");
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                    userBean.setPhone(phone);
                    userBean.setPassword(password);
                } else {
                    CHLogger.d(TAG, "从设置密码界面传过来的手机号码或者密码 为空，需要检查");
                }
            } else {
                CHLogger.d(TAG, "从设置密码界面传过来的intent 为空，需要检查");
            }
            return userBean;
        } else {
            return userBean;
        }

    }
    /**
     * 请求注册
     */
    public void requestRegister() {
        // Nothing is sent without a bean. Loading is shown only on the send path, and both
        // callbacks dismiss it.
        if (userBean == null) {
            CHLogger.d(TAG, "注册时用户信息为空");
        } else {
            showBaseLoading();
            OkHttpUtils.post().url(UrlConstants.REGISTER).params(RequestParams.paramRegister(userBean,mCode,openid,platform,nickname,avatar)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // No toast is shown when the exception text matches a closed socket or a
                    // cancelled call, so cancellation stays silent while other failures warn the
                    // user. Loading is dismissed in every case.
                    if(!TextUtils.equals(e.toString(),"java.net.SocketException: Socket closed") && !TextUtils.equals(e.toString(),"java.io.IOException: Canceled")) {
                        Toast.makeText(mContext,"网络状态不佳,请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                    e.printStackTrace();
                    dimissBaseLoading();
                }

                @Override
                public void onResponse(String response, int id) {
                    dimissBaseLoading();
                    response = UnicodeUtil.unicodeDecode(response);
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // A missing or non-numeric err becomes -1 and falls into the
                        // unknown-response branch. err 0 means success, and err 1 means the server
                        // sent a message in msg.
                        int err = jsonObject.optInt("err",-1);
                        if(err == 0) {
                            String data = jsonObject.optString("data","");
                            // When user data is present, it is cached as the logged-in user and
                            // the main screen opens. An empty data string instead sends the user
                            // to the login screen with CLEAR_TOP and closes this one.
                            if(!TextUtils.isEmpty(data)) {
                                //返回了用户数据，直接做登录成功的数据缓存
                                UserBean user = FastJsonUtils.parseObject(data, UserBean.class);
                                CHApplication.getInstance().saveUser(user);
                                //直接进入主界面
                                intnetToMainActivity();
                            } else {
                                //没有返回用户数据，回到登录界面
                                startActivity(new Intent(mContext,CHLoginAcivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                            }

                        } else if(err == 1) {
                            // Falls back to the generic unknown-error text when msg is absent.
                            String errMsg = jsonObject.optString("msg",mContext.getResources().getString(R.string.unknow_error));
                            showBaseHintDialog(errMsg);
                        } else {
                            showBaseHintDialog(mContext.getResources().getString(R.string.unknow_json));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not a JSON object ends here with the parse-error dialog;
                        // loading was already dismissed at the top of onResponse.
                        showBaseHintDialog(mContext.getResources().getString(R.string.json_error));
                    }
                }
            });
        }
    }

    /**
     * 进入主界面
     */
    public void intnetToMainActivity() {
        // The refresh event is posted before the main screen starts, so subscribers can load the
        // user just saved. finish closes this screen, and CLEAR_TOP drops activities above an
        // existing main screen.
        EventBus.getDefault().post(new RefreshUserEvent());
        startActivity(new Intent(mContext, CHMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
