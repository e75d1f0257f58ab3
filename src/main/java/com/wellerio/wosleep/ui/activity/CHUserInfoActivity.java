/*
 * Shows the signed-in user's profile and lets the user edit it, sending only the values changed on
 * this screen to the presenter when the title-bar save text is tapped. Edits are held in fields,
 * where -1 or an empty value means "untouched". onClick builds the request from those fields, and
 * saveUserInfoSuccess copies the same fields into the cached UserBean before closing. Avatar
 * changes come from a gallery pick or a camera capture (with a runtime permission request on API
 * 23+), are turned into a file path in onActivityResult and are uploaded at once. Logout stops the
 * music service, clears this user's alarm flag, drops the cached user and opens login.
 */
package com.wellerio.wosleep.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerio.wosleep.CHApplication;
import com.wellerio.wosleep.R;
import com.wellerio.wosleep.base.CHBaseMvpActivity;
import com.wellerio.wosleep.common.EmojiFilter;
import com.wellerio.wosleep.event.RefreshUserEvent;
import com.wellerio.wosleep.http.RequestParams;
import com.wellerio.wosleep.model.UserBean;
import com.wellerio.wosleep.presenter.CHUserInfoPresenter;
import com.wellerio.wosleep.service.MusicService;
import com.wellerio.wosleep.ui.view.CHUserInfoView;
import com.wellerio.wosleep.utils.BitmapTool;
import com.wellerio.wosleep.utils.CHLogger;
import com.wellerio.wosleep.utils.DataTool;
import com.wellerio.wosleep.utils.DateUtil;
import com.wellerio.wosleep.utils.FileUtils;
import com.wellerio.wosleep.utils.GlideCircleTransform;
import com.wellerio.wosleep.utils.ImageLoader;
import com.wellerio.wosleep.utils.SPUtils;
import com.wellerio.wosleep.utils.SoftInputUtils;
import com.wellerio.wosleep.widget.DatePickPopup;
import com.wellerio.wosleep.widget.DrawableCenterView;
import com.wellerio.wosleep.widget.SheetBuilder;
import com.wellerio.wosleep.widget.WeightPickPopup;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for CHUserInfoPresenter, which calls back saveImageUrl, saveUserInfoSuccess
 * and the progress and error methods. It is also the single click listener for every row
 * registered in setViewListener.
 */
public class CHUserInfoActivity extends CHBaseMvpActivity<CHUserInfoPresenter> implements CHUserInfoView, View.OnClickListener {

    private static final String TAG = "CHUserInfoActivity";

    @BindView(R.id.ll_userInfor_rootview)
    LinearLayout mRootViewll;
    @BindView(R.id.iv_title_back)
    ImageView mTitleLeftIv;
    @BindView(R.id.tv_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.tv_title_right_text)
    TextView mTitleRightText;

    //头像
    @BindView(R.id.rl_user_info_head_protrait_container)
    RelativeLayout mHeadProtraitContainerRl;
    @BindView(R.id.iv_user_info_head_protrait)
    ImageView mHeadProtraitIv;
    //昵称
    @BindView(R.id.rl_user_info_nickname_container)
    RelativeLayout mNicknameContainerRl;
    @BindView(R.id.et_user_info_nickname)
    EditText mNicknameEt;
    //性别
    @BindView(R.id.rl_user_info_sex_container)
    RelativeLayout mSexContainerRl;
    @BindView(R.id.dcv_user_info_sex)
    DrawableCenterView mSexDcv;
    //生日
    @BindView(R.id.rl_user_info_birthday_container)
    RelativeLayout mBirthdayContainerRl;
    @BindView(R.id.dcv_user_info_birthday)
    DrawableCenterView mBirthdayDcv;
    //体重
    @BindView(R.id.rl_user_info_weight_container)
    RelativeLayout mWeightContainerRl;
    @BindView(R.id.dcv_user_info_weight)
    DrawableCenterView mWeightDcv;
    //手机
    @BindView(R.id.rl_user_info_phone_container)
    RelativeLayout mPhoneContainerRl;
    @BindView(R.id.et_user_info_phone)
    TextView mPhoneTv;
    //修改密码
    @BindView(R.id.rl_user_info_modify_psd_container)
    RelativeLayout mModifyPsdContainerRl;
    //睡觉时间
    @BindView(R.id.rl_user_info_sleep_time_container)
    RelativeLayout mSleepTimeContainerRl;
    @BindView(R.id.tv_user_info_sleep_time)
    TextView mSleepTimeTv;
    //退出按钮
    @BindView(R.id.btn_user_info_logout)
    Button mLogoutBtn;

    /**
     * Built on the first avatar tap by showSheet and reused for later taps.
     */
    private SheetBuilder mChangeHeadPopu;
    //修改性别
    private static final int REQUEST_SEX_CODE = 100;
    //睡觉时间
    private static final int REQUEST_SLEEP_TIME = 101;
    //修改头像
    private static final int REQUEST_IMG_PICK = 102;
    /**
     * The camera result is read from temp.jpg under FileUtils.getBasePath, the same file
     * openCamera names as the capture output.
     */
    private static final int REQUEST_IMG_CAMERA = 103;
    /**
     * Its result is only logged; nothing on this screen changes.
     */
    private static final int REQUEST_MODIFY_PSD = 104;
    //日期选择器
    private DatePickPopup mDatePickPopup;
    //体重选择
    private WeightPickPopup mWeightPickPopup;
    //日期
    private String mBirDate;
    //体重
    private String mWeight;
    /**
     * -1 means the gender was not changed in this session; otherwise 0 is female and 1 is male,
     * set from the CHSetSexActivity result.
     */
    private int mGender = -1;
    /**
     * These four stay at -1 until CHSleepWakeUpActivity returns, and only values other than -1 go
     * into the save request and the cached user.
     */
    private int sleepHour = -1;
    private int sleepMinute = -1;
    private int wakeupHour = -1;
    private int wakeupMinute = -1;

    //昵称
    private String mNickNameStr;
    //拍照权限
    private static final int PERMISSION_CAMERA_CODE = 200;
    //打开设置权限
    private static final int REQUEST_SETTING = 300;

    @Override
    protected CHUserInfoPresenter createPresenter() {
        // The activity is passed both as context and as the presenter's view callback target.
        return new CHUserInfoPresenter(this, this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // Pushes the title container below the status bar and tints the bar with the main blue.
        mImmersionBar.titleBarMarginTop(R.id.title_container)
                .statusBarColor(R.color.blue_main)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setViewListener() {
        mTitleLeftIv.setOnClickListener(this);
        mTitleRightText.setOnClickListener(this);

        // Every row routes to onClick, which dispatches on the view id.
        mHeadProtraitContainerRl.setOnClickListener(this);
        mSexContainerRl.setOnClickListener(this);
        mBirthdayContainerRl.setOnClickListener(this);
        mWeightContainerRl.setOnClickListener(this);
        mSleepTimeContainerRl.setOnClickListener(this);
        mModifyPsdContainerRl.setOnClickListener(this);
        mPhoneContainerRl.setOnClickListener(this);
        mLogoutBtn.setOnClickListener(this);

        //edittext监听
        mNicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Holds the trimmed text after each change, so spaces typed before or after a name
                // do not count as a change when it is compared with the stored nickname.
                String name = mNicknameEt.getText().toString().trim();
                mNickNameStr = name;
            }
        });
    }

    @Override
    protected void init() {
        mTitleLeftIv.setImageResource(R.drawable.ic_menu_white);
        mTitleNameTv.setText(R.string.str_personal_info);
        mTitleRightText.setVisibility(View.VISIBLE);
        mTitleRightText.setText(R.string.str_save);
        mModifyPsdContainerRl.setVisibility(View.VISIBLE);
        // setFilters replaces the field's filter array, so EmojiFilter is the only input filter on
        // the nickname.
        InputFilter[] filter = new InputFilter[]{new EmojiFilter()};
        mNicknameEt.setFilters(filter);


        // With no cached user the login screen is opened, but this activity is not finished and
        // its fields stay empty.
        UserBean user = CHApplication.getInstance().getCurrentUser();
        if (user == null) {
            //跳转登录
            startActivity(new Intent(mContext, CHLoginAcivity.class));
        } else {
            //用户昵称是否空
            if (!TextUtils.isEmpty(user.getNickName())) {
                mNicknameEt.setText(user.getNickName());
            }
            // 性别  0 女  1 男
            if (user.getGender() == 0) {
                //用户头像
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    // The last argument follows the gender branch: 0 here, 1 in the branch below.
                    ImageLoader.loadPortrait(mContext, user.getAvatar(), mHeadProtraitIv, 0);
                } else {
                    mHeadProtraitIv.setImageResource(R.drawable.ic_menu_default_portrait_girl);
                }
                mSexDcv.setText("女");
            } else {
                //用户头像
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    ImageLoader.loadPortrait(mContext, user.getAvatar(), mHeadProtraitIv, 1);
                } else {
                    mHeadProtraitIv.setImageResource(R.drawable.ic_menu_default_portrait_man);
                }
                // Any gender value other than 0 is shown as male.
                mSexDcv.setText("男");
            }
            //生日
            if (!TextUtils.isEmpty(user.getBirthday())) {
                try {
                    // The stored birthday is parsed as yyyy-MM-dd and shown in Chinese form, e.g.
                    // "1990-05-03" becomes "1990年05月03日"; if parsing fails the row is left blank.
                    Date date = DateUtil.stringToDate(user.getBirthday(), "yyyy-MM-dd");
                    mBirthdayDcv.setText(DateUtil.dateToString(date, "yyyy年MM月dd日"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            //体重
            mWeightDcv.setText(String.format("%SKG", user.getWeight()));
            //手机
            if (!TextUtils.isEmpty(user.getPhone())) {
                mPhoneTv.setText(user.getPhone());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_title_right_text:
                //隐藏键盘
                if (SoftInputUtils.isShowSoftInput(mContext)) {
                    // The keyboard is closed before the checks, so it is dismissed whether or not
                    // the save goes ahead.
                    SoftInputUtils.hideSoftInput(mActivity);
                }
                // A nickname that is empty or only whitespace stops the save with a hint dialog.
                if (TextUtils.isEmpty(mNicknameEt.getText().toString().trim())) {
                    showBaseHintDialog("昵称不能为空");
                    return;
                }
                // The size check below treats more than two entries as "something changed", so it
                // depends on this base map holding exactly two entries.
                Map<String, String> params = RequestParams.paramSaveUserInfo();
                //昵称如果和已有的不相等，则上传数据
                String userNickname = CHApplication.getInstance().getCurrentUser().getNickName();
                // The nickname is sent only when it differs from the cached one; for example,
                // cached "Tom" and field "Tom" add nothing.
                if (!TextUtils.equals(mNickNameStr, userNickname)) {
                    params.put("nickname", mNickNameStr);
                }

                // Each remaining field is added only if it moved off its sentinel in this session,
                // so values the user did not touch are never sent.
                if (mGender != -1) {
                    params.put("gender", Integer.toString(mGender));
                }
                if (!TextUtils.isEmpty(mWeight)) {
                    params.put("weight", mWeight);
                }
                if (!TextUtils.isEmpty(mBirDate)) {
                    params.put("birthday", mBirDate);
                }
                if (sleepHour != -1) {
                    params.put("sleephour", Integer.toString(sleepHour));
                }
                if (sleepMinute != -1) {
                    params.put("sleepminute", Integer.toString(sleepMinute));
                }
                if (wakeupHour != -1) {
                    params.put("wakeuphour", Integer.toString(wakeupHour));
                }
                if (wakeupMinute != -1) {
                    params.put("wakeupminute", Integer.toString(wakeupMinute));
                }
                //超过2个键表示输入了其他数据
                if (params.size() > 2)
                    mPresenter.requsetSaveUserInfo(params);
                else
                    showBaseHintDialog("您还未修改任何信息!");
                break;
            case R.id.rl_user_info_head_protrait_container:
                //修改头像
                if (mChangeHeadPopu == null) {
                    // The first tap builds the sheet, which also shows it; later taps re-show the
                    // same instance.
                    showSheet();
                } else {
                    mChangeHeadPopu.show();
                }
                break;
            case R.id.rl_user_info_sex_container:
                //修改性别
                Intent intent = new Intent(mContext, CHSetSexActivity.class);
                // The chosen gender comes back through the REQUEST_SEX_CODE branch of
                // onActivityResult.
                startActivityForResult(intent, REQUEST_SEX_CODE);
                break;
            case R.id.rl_user_info_birthday_container:
                //修改生日
                if (mDatePickPopup == null)
                    initDatePick();
                // The popup is anchored to the bottom centre of the root layout.
                mDatePickPopup.showAtLocation(mRootViewll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_user_info_weight_container:
                //修改体重
                if (mWeightPickPopup == null) {
                    initWeightPick();
                    // The starting weight is set only when the popup is created, so later openings
                    // keep whatever the wheel last showed.
                    mWeightPickPopup.setCurrentWeight(CHApplication.getInstance().getCurrentUser().getWeight());
                }
                mWeightPickPopup.showAtLocation(mRootViewll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_user_info_sleep_time_container:
                //修改睡觉时间
                startActivityForResult(new Intent(mContext, CHSleepWakeUpActivity.class), REQUEST_SLEEP_TIME);
                break;
            case R.id.rl_user_info_modify_psd_container:
                //修改密码
                startActivityForResult(new Intent(mContext, CHModifyPasswordActivity.class), REQUEST_MODIFY_PSD);
                break;
            case R.id.rl_user_info_phone_container:
                // Started without a result code, so the phone row on this screen is not refreshed
                // from it.
                startActivity(new Intent(mContext, CHChageMobileActivity.class));
                break;
            case R.id.btn_user_info_logout:
                //退出登录
                //停止音乐服务
                Intent stopIntent = new Intent(mContext, MusicService.class);
                // Music playback is stopped before the user is dropped.
                stopService(stopIntent);
                //重置当前已有的闹钟开关
                if (CHApplication.getInstance().getCurrentUser() != null) {
                    String userId = CHApplication.getInstance().getCurrentUser().getUid();
                    //此时将闹钟开关状态置为false
                    SPUtils.getInstance().put(userId + SPUtils.ALARM_STATUS, false);
                }

                // Clears the cached user and notifies RefreshUserEvent subscribers, then opens
                // login with CLEAR_TOP and closes this screen.
                CHApplication.getInstance().saveUser(null);
                EventBus.getDefault().post(new RefreshUserEvent());
                startActivity(new Intent(mContext, CHLoginAcivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
        }
    }

    /**
     * 日期选择器
     */
    private void initDatePick() {
        // The guard keeps the popup and its confirm listener from being created twice.
        if (mDatePickPopup == null) {
            mDatePickPopup = new DatePickPopup(mContext, mActivity);
            mDatePickPopup.setOnConfirmClickListener(new DatePickPopup.OnConfirmClickListener() {
                @Override
                public void onClick(View v, String pickedDate) {
                    try {
                        // The raw yyyy-MM-dd string is kept for the request and reformatted only
                        // for display. It is assigned before parsing, so a failed parse still
                        // keeps the value while the popup stays open.
                        mBirDate = pickedDate;
                        Date date = DateUtil.stringToDate(mBirDate, "yyyy-MM-dd");
                        mBirthdayDcv.setText(DateUtil.dateToString(date, "yyyy年MM月dd日"));
                        mDatePickPopup.dismiss();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 体重选择
     */
    private void initWeightPick() {
        if (mWeightPickPopup == null) {
            mWeightPickPopup = new WeightPickPopup(mContext, mActivity);
            mWeightPickPopup.setOnConfirmClickListener(new WeightPickPopup.OnConfirmClickListener() {
                @Override
                public void onClick(View v, String data) {
                    // The raw string is sent as is and later read with Integer.parseInt in
                    // saveUserInfoSuccess, so it has to be whole-number text such as "65".
                    mWeight = data;
                    mWeightDcv.setText(String.format("%SKG", mWeight));
                    mWeightPickPopup.dismiss();
                }
            });
        }
    }

    /**
     * 弹出选择框
     */
    private void showSheet() {
        // Option index 0 is the gallery; any other index takes the camera path.
        mChangeHeadPopu = new SheetBuilder(mContext).bindSheets(new String[]{"相册", "相机"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == 0) { // 从相册选择照片
                    // Picks from external image media, restricted to image types and wrapped in a
                    // chooser.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(pickIntent, "选择图片"), REQUEST_IMG_PICK);
                    //相机
                } else {
                    // On API 23 and above, CAMERA and WRITE_EXTERNAL_STORAGE are requested at
                    // runtime and permissionListener opens the camera when they are granted; below
                    // that, the camera opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AndPermission.with(mActivity)
                                .requestCode(PERMISSION_CAMERA_CODE)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .rationale(rationaleListener)
                                .callback(permissionListener)
                                .start();
                    } else
                        openCamera();
                }
            }
        });
        mChangeHeadPopu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled child screen leaves every
        // pending edit as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SEX_CODE && data != null) {
                // A missing extra defaults to 0 and is treated as female.
                int gender = data.getIntExtra("gender", 0);
                if (gender == 0) {
                    mGender = 0;
                    mSexDcv.setText("女");
                } else {
                    mGender = 1;
                    mSexDcv.setText("男");
                }
            } else if (requestCode == REQUEST_SLEEP_TIME && data != null) {
                //修改睡眠时间
                sleepHour = data.getIntExtra("sleepHour", -1);
                // Each time extra falls back to -1 when it is absent, which keeps that value out
                // of the save.
                sleepMinute = data.getIntExtra("sleepMinute", -1);
                wakeupHour = data.getIntExtra("wakeupHour", -1);
                wakeupMinute = data.getIntExtra("wakeipMinute", -1);
            } else if (requestCode == REQUEST_IMG_PICK && data != null) {
                //修改头像
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String filePath = "";
                    try {
                        // From KitKat on, DataTool.getPath resolves the URI; older versions query
                        // the MediaStore DATA column directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            filePath = DataTool.getPath(uri, mContext);
                        } else {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            ContentResolver cr = getContentResolver();
                            Cursor cursor;
                            // content URIs are queried as given; other schemes are first converted
                            // through BitmapTool.getFileUri.
                            if (uri.getScheme().equals("content")) {
                                cursor = cr.query(uri, proj, null, null, null);
                            } else {
                                cursor = cr.query(BitmapTool.getFileUri(uri, mContext), proj, null, null, null);
                            }
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            //移到记录的首位，以便于取数据
                            cursor.moveToFirst();
                            // Reads the DATA column of the first row, which moveToFirst has just
                            // selected.
                            filePath = cursor.getString(columnIndex);
                            cursor.close();
                            filePath = filePath.replaceAll("file:///", "/");
                        }
                    } catch (Exception e) {
                        // Any failure while resolving leaves filePath empty, which leads to the
                        // "cannot get photo" toast below.
                        e.printStackTrace();
                    }
                    //提交化图片路径
                    if (!TextUtils.isEmpty(filePath)) {
                        // The avatar is uploaded right away and does not wait for the save button.
                        mPresenter.postHeadImg(filePath);
                    } else {
                        Toast.makeText(mContext, "无法获取照片", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == REQUEST_IMG_CAMERA) {
                //照相机请求返回
                File imgFile = new File(FileUtils.getBasePath(mContext), "temp.jpg");
                // The full-size capture in temp.jpg is turned into a thumbnail path, and that path
                // is uploaded; an empty result shows a toast instead.
                String imgPath = FileUtils.createThumbImagePath(imgFile.getAbsolutePath(), mContext);
                if (!TextUtils.isEmpty(imgPath)) {
                    mPresenter.postHeadImg(imgPath);
                } else {
                    Toast.makeText(mContext, "无法获取照片", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_MODIFY_PSD) {
                //修改密码返回
                CHLogger.d(TAG, "修改密码成功");
            }
        }
    }

    //打开相机
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes to this file instead of returning data, which
        // is why the camera branch of onActivityResult does not check the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.getBasePath(mContext), "temp.jpg")));
        startActivityForResult(intent, REQUEST_IMG_CAMERA);
    }

    /**
     * Both callbacks act only for PERMISSION_CAMERA_CODE; a grant opens the camera.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == PERMISSION_CAMERA_CODE) {
                //允许了
                openCamera();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == PERMISSION_CAMERA_CODE) {
                // Either way a toast tells the user to grant the permissions in settings; the
                // always-denied check only chooses which message is shown.
                if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                    Toast.makeText(mContext, "获取照相跟存储权权限申请失败,请去设置里面设置", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "获取照相权跟存储权限申请失败,请去设置里面设置", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // Shows the library's rationale dialog for the pending request.
            AndPermission.rationaleDialog(mContext, rationale).show();
        }
    };

    @Override
    public void saveImageUrl(String imgUrl) {
        // Updates the cached user's avatar URL in memory, then shows the image cropped to a
        // circle, caching the transformed result on disk.
        CHApplication.getInstance().getCurrentUser().setAvatar(imgUrl);
        Glide.with(mContext).load(imgUrl)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new GlideCircleTransform(mContext))
                .into(mHeadProtraitIv);
        // Lets RefreshUserEvent subscribers pick up the new avatar.
        EventBus.getDefault().post(new RefreshUserEvent());
    }

    @Override
    public void saveUserInfoSuccess() {
        // Applies the same changed-only rules as the save request, so the cached user matches what
        // was sent. It then persists the user, notifies subscribers and closes the screen.
        UserBean userBean = CHApplication.getInstance().getCurrentUser();
        //昵称如果不相等则将端存起来的用户昵称给为本次上传的昵称
        if (!TextUtils.equals(mNickNameStr,userBean.getNickName())) {
            userBean.setNickName(mNickNameStr);
        }
        if (!TextUtils.isEmpty(mNickNameStr)) {
            userBean.setNickName(mNickNameStr);
        }
        if (mGender != -1) {
            userBean.setGender(mGender);
        }
        if (!TextUtils.isEmpty(mWeight)) {
            // Weight is kept as text until now and converted here, e.g. "65" becomes 65.
            userBean.setWeight(Integer.parseInt(mWeight));
        }
        if (!TextUtils.isEmpty(mBirDate)) {
            userBean.setBirthday(mBirDate);
        }
        if (sleepHour != -1) {
            userBean.setSleepHour(sleepHour);
        }
        if (sleepMinute != -1) {
            userBean.setSleepMinute(sleepMinute);
        }
        if (wakeupHour != -1) {
            userBean.setWakeupHour(wakeupHour);
        }
        if (wakeupMinute != -1) {
            userBean.setWakeupMinute(wakeupMinute);
        }
        CHApplication.getInstance().saveUser(userBean);
        EventBus.getDefault().post(new RefreshUserEvent());
        finish();
    }


    @Override
    public void showProgress() {
        // Progress uses the base activity's shared loading indicator.
        showBaseLoading();
    }

    @Override
    public void hideProgress() {
        dimissBaseLoading();
    }

    /**
     * The no-argument error callback shows nothing; only the message variant below opens a dialog.
     */
    @Override
    public void showErrorMsg() {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Server or validation messages are shown in the same hint dialog used for local checks.
        showBaseHintDialog(msg);
    }

    @Override
    public void showToast(String msg) {
        // Short toast for presenter messages that need no dialog.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
