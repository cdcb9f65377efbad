/*
 * Drives the login screen: it checks a phone number with either a password or a six-digit SMS code
 * and sends it to LoginPresenter with the current coordinates. It also requests a one-shot AMap
 * location, shows the QQ and WeChat buttons once their config maps arrive, and sends unregistered
 * third-party accounts to RegisterActivity. The auth callbacks fill the shared other* fields,
 * which otherLogin reads later. On success it saves the token, login_flag and mobile in
 * preferences. When the server asks for an IM login it goes through imLogin and loginSuccess to
 * RongIM.connect and finishes only after that connect succeeds.
 */
package com.lorrovik.shopping.activity.user;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.IMLogin;
import com.lorrovik.shopping.mvp.model.activity.Login;
import com.lorrovik.shopping.mvp.presenter.activity.user.LoginPresenter;
import com.lorrovik.shopping.mvp.view.activity.user.LoginView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.SPUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.utils.StringUtils;
import com.lorrovik.shopping.widget.KeyBoardLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

/**
 * LoginActivity
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements AMapLocationListener, LoginView {

    /**
     * ButterKnife injects these views from activity_login, and initData uses several of them
     * directly, so binding has to happen before initData runs.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_login_phone_number)
    EditText mEtLoginPhoneNumber;
    @BindView(R.id.phone_close)
    ImageView mIvPhoneClose;
    @BindView(R.id.et_login_password)
    EditText mEtLoginPassword;
    @BindView(R.id.password_close)
    ImageView mIvPasswordClose;
    @BindView(R.id.btn_login_code_login)
    Button mBtnLoginCodeLogin;
    @BindView(R.id.tv_login_get_code)
    TextView mTvLoginGetCode;
    @BindView(R.id.other_login_ll)
    LinearLayout mOtherLoginLl;
    @BindView(R.id.iv_login_qq)
    ImageView mIvLoginQq;
    @BindView(R.id.iv_login_wx)
    ImageView mIvLoginWx;
    @BindView(R.id.other_login_rl)
    RelativeLayout mOtherLoginRl;
    @BindView(R.id.kbl_login)
    KeyBoardLayout mKblLogin;
    @BindView(R.id.sv_login)
    ScrollView mSvLogin;

    /**
     * These coordinates, city and province are fallbacks that are sent with login requests until
     * startLocation loads cached values or onLocationChanged gets a fix.
     */
    private String longitude = "114.056435";
    private String latitude = "22.56373";
    private String city = "深圳市";
    private String province = "广东省";
    /**
     * Set by the permission result and sent with the "login" broadcast in finish(), so listeners
     * can tell that coarse location was refused.
     */
    private boolean locationPermissionDenied = false;

    private Disposable permissionDisposable;
    /**
     * Chooses between password mode (false) and SMS-code mode (true), flipped only by
     * btn_login_code_login. It decides the password field's input rules, its close icon, the
     * empty-field toast and which login argument holds the typed text.
     */
    private boolean codeLoginMode;
    private AMapLocationClient locationClient;
    /**
     * The auth callbacks fill these third-party fields, and they are read later: otherLogin puts
     * them into the RegisterActivity intent, and loginWithOtherAccount sends them to the
     * presenter. NUM_1 marks QQ and NUM_2 marks WeChat.
     */
    private Integer otherLoginType;
    private String otherOpenId, otherNickName, otherPhoto, newOpenId;
    private Integer otherSex;
    /**
     * Becomes true from the intent extra or the "quit" broadcast. When it is true, finish() opens
     * MainActivity before closing.
     */
    private boolean kickedByOtherClient;

    /**
     * Static so other classes can reach the WeChat API object. It stays null until
     * callWeiXinSuccess receives a non-null config map.
     */
    public static IWXAPI mWxApi;

    //友盟第三方登录配置键的后缀
    private String umengKeySuffix = "3547";

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // shareApi has to be set before any QQ or WeChat click, because onViewClicked and
        // qqAuthListener use it. The two presenter calls fetch the platform configs that
        // callWeiXinSuccess and callQQZoneSuccess later apply.
        shareApi = UMShareAPI.get(this);
        mPresenter.getOneSetupWeiXin("umengWeiXin" + umengKeySuffix);
        mPresenter.getOneSetupQQZone("umengQQZone" + umengKeySuffix);

        //登录
        if (getBoolean("login_flag", false)) {
            // When already logged in, the screen skips its setup and leaves at once.
            // kickedByOtherClient is still false here, so the finish() override does not start
            // MainActivity a second time.
            startActivity(MainActivity.class);
            finish();
        } else {
            addLayoutListener();
            requestLocationPermission();
            mEtLoginPhoneNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A non-empty phone field shows its clear icon. Reaching 11 characters moves
                    // focus to the password field, so a full mobile number needs no extra tap.
                    if (!TextUtils.isEmpty(s)) {
                        mIvPhoneClose.setVisibility(View.VISIBLE);
                    } else {
                        mIvPhoneClose.setVisibility(View.GONE);
                    }
                    //用户若输入的是手机号
                    if (s.length() == 11) {
                        //将光标直接定位到密码输入框
                        mEtLoginPassword.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            mEtLoginPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // In code mode the clear icon stays hidden even when there is text, so it only
                    // appears for a non-empty password.
                    if (!codeLoginMode) {
                        if (!TextUtils.isEmpty(s)) {
                            mIvPasswordClose.setVisibility(View.VISIBLE);
                        } else {
                            mIvPasswordClose.setVisibility(View.GONE);
                        }
                    } else {
                        mIvPasswordClose.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            //密码输入事件
            mEtLoginPassword.setOnEditorActionListener((v, actionId, event) -> {
                // The keyboard's Done action on the password field submits the same way as the
                // login button and consumes the event. Other actions return false and go on to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            });
        }

        // This is read on every launch, including the already-logged-in path, and the dialog only
        // tells the user about another device.
        kickedByOtherClient = getIntent().getBooleanExtra("kickedByOtherClient", false);

        if (kickedByOtherClient) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.other_devices);
            TextView tvOk = window.findViewById(R.id.ok);
            tvOk.setOnClickListener(v -> alertDialog.cancel());
        }

        // A "quit" broadcast only sets the flag here. Its effect shows up later, when finish()
        // opens MainActivity.
        BroadcastManager.getInstance(this).addAction("quit", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                kickedByOtherClient = true;
            }
        });
    }

    /**
     * requestEach emits one Permission result for the single coarse-location permission. The
     * subscription is kept so onDestroy can dispose it.
     */
    private void requestLocationPermission() {
        //注册是否允许定位权限，true：代表允许，false：代表拒绝
        permissionDisposable = new RxPermissions(this)
                .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(this::onLocationPermissionResult);

    }


    private void onLocationPermissionResult(Permission permission) throws Exception {
        // Location only starts after the permission is granted. A refusal leaves the fallback or
        // cached coordinates in place and is reported through the finish broadcast.
        if (permission.granted) {
            startLocation();
            locationPermissionDenied = false;
        } else {
            locationPermissionDenied = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //读取登录成功后保存的手机号
        String phone = getString("mobile");
        // A mobile number saved by an earlier successful login is filled in, and focus and the
        // keyboard go to the password field. Otherwise the keyboard opens on the phone field.
        if (!TextUtils.isEmpty(phone)) {
            mEtLoginPhoneNumber.setText(phone);
            mEtLoginPassword.requestFocus();
            showSoftDisk(mEtLoginPassword);
        } else {
            showSoftDisk(mEtLoginPhoneNumber);
        }
    }

    public void addLayoutListener() {
        // Only the keyboard-shown event does anything. Hiding the keyboard leaves the scroll
        // position as it is.
        mKblLogin.setKeyboardListener((shown, height) -> {
            if (shown) {
                postScrollToBottom();
            }
        });
    }

    /**
     * 软键盘弹出时将页面滚动到底部
     */
    private void postScrollToBottom() {
        mSvLogin.setVerticalScrollBarEnabled(false);
        // The scroll bar is hidden, and the scroll is posted to run 100 ms later on the UI thread
        // instead of inside the keyboard callback.
        mSvLogin.postDelayed(this::smoothScrollToBottom, 100);
    }

    private void smoothScrollToBottom() {
        // The target is the view's bottom plus the status-bar height. ScrollView clamps any target
        // past its scroll range, so a large target ends at the bottom of the content.
        mSvLogin.smoothScrollTo(0, mSvLogin.getBottom() + StatusBarCompat.getStatusBarHeight(this));
    }

    private void startLocation() {
        // Coordinates cached by an earlier fix replace the fallbacks first. That way, if this fix
        // fails, onLocationChanged saves the last known values again instead of the fallbacks.
        String lng = getString("lng");
        String lat = getString("lat");

        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            longitude = lng;
            latitude = lat;
        }

        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption aMapLocationOption = new AMapLocationClientOption();
        // The client asks for address details, which fill city and province, uses high-accuracy
        // mode, and stops after one result, so onLocationChanged is expected to run once per
        // request.
        aMapLocationOption.setNeedAddress(true);
        locationClient.setLocationListener(this);
        aMapLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationOption.setOnceLocation(true);

        locationClient.setLocationOption(aMapLocationOption);
        locationClient.startLocation();

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means a usable fix, and only then are the fields replaced. Even on an
            // error the current values are written back to the lng, lat, city and province
            // preferences.
            if (amapLocation.getErrorCode() == 0) {
                longitude = String.valueOf(amapLocation.getLongitude());
                latitude = String.valueOf(amapLocation.getLatitude());
                city = amapLocation.getCity();
                province = amapLocation.getProvince();
            }
            putString("lng", longitude);
            putString("lat", latitude);
            putString("city", city);
            putString("province", province);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The permission stream is disposed and the location client destroyed, so no callback
        // reaches this activity after it is gone.
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.login_title);
        mIvBack.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_login_register_right_now, R.id.btn_login, R.id.iv_login_qq, R.id.iv_login_wx,
            R.id.tv_login_find_back_password, R.id.phone_close, R.id.password_close, R.id.btn_login_code_login, R.id.tv_login_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //立即注册
            case R.id.tv_login_register_right_now:
                startActivity(RegisterActivity.class);
                break;
            //登录
            case R.id.btn_login:
                attemptLogin();
                break;
            //清空用户名
            case R.id.phone_close:
                mEtLoginPhoneNumber.setText("");
                break;
            //清空密码
            case R.id.password_close:
                mEtLoginPassword.setText("");
                break;
            //找回密码
            case R.id.tv_login_find_back_password:
                startActivity(FindBackPasswordActivity.class);
                break;
            //短信登录
            case R.id.btn_login_code_login:
                // The branch reads the old mode and the flag flips afterwards. From code mode it
                // goes back to the password setup, and from password mode it sets up SMS entry. In
                // both cases the field is cleared so text from one mode is not reused in the
                // other.
                if (codeLoginMode) {
                    mBtnLoginCodeLogin.setText(R.string.login_btn_verity_code_login);
                    mTvLoginGetCode.setVisibility(View.GONE);
                    mEtLoginPassword.setText("");
                    mEtLoginPassword.setHint(R.string.login_password_input);
                    // Password mode uses a masked text input, and the length filter is put back to
                    // Integer.MAX_VALUE, which in effect removes the six-character limit set in
                    // code mode.
                    mEtLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtLoginPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                } else {
                    mBtnLoginCodeLogin.setText(R.string.login_btn_code_login);
                    mTvLoginGetCode.setVisibility(View.VISIBLE);
                    mEtLoginPassword.setText("");
                    mEtLoginPassword.setHint(R.string.login_verity_code_input);
                    mEtLoginPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Code mode allows digits only and at most 6 characters. A seventh digit is
                    // refused by the LengthFilter.
                    mEtLoginPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                }
                codeLoginMode = !codeLoginMode;
                break;
            //获取验证码
            case R.id.tv_login_get_code:
                // A code is only requested when checkMobile accepts the trimmed number. The
                // request goes through the base class's isNetWorkConnected wrapper.
                String phoneNum = mEtLoginPhoneNumber.getText().toString().trim();
                if (!StringUtils.checkMobile(phoneNum))
                    return;
                isNetWorkConnected(() -> requestVerifyCode(phoneNum));
                break;
            //QQ登录
            case R.id.iv_login_qq:
                // QQ first runs an OAuth verify. qqAuthListener then fetches the profile in a
                // second call, unlike WeChat, which fetches it directly.
                shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, qqAuthListener);
                break;
            //微信登录
            case R.id.iv_login_wx:
                // The type is set before the profile request, so the value is already NUM_2 when
                // the callback or the registration intent reads it.
                otherLoginType = Constants.NUM_2;
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                        // For WeChat, unionid becomes otherOpenId and openid becomes newOpenId.
                        // Both go to the presenter and, for a new account, into the registration
                        // intent.
                        otherOpenId = map.get("unionid");
                        newOpenId = map.get("openid");
                        otherNickName = map.get("name");
                        String sex = map.get("gender");
                        if (sex.equalsIgnoreCase("男")) {
                            otherSex = Constants.SEX_MALE;
                        } else if (sex.equalsIgnoreCase("女")) {
                            otherSex = Constants.SEX_FEMALE;
                        } else {
                            // Only the two exact gender strings map to SEX_MALE and SEX_FEMALE.
                            // Any other value is stored as 0.
                            otherSex = 0;
                        }
                        otherPhoto = map.get("iconurl");
                        // The inner method reads the fields when it runs, so it sends the values
                        // set just above along with the current coordinates.
                        isNetWorkConnected(this::loginWithOtherAccount);
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia, int i) {

                    }

                    private void loginWithOtherAccount() {
                        mPresenter.otherLogin(otherLoginType, otherOpenId, newOpenId, longitude, latitude);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void requestVerifyCode(String phoneNum) {
        mPresenter.getVerifyCode(phoneNum);
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        hideSoftDisk();

        // Both inputs are trimmed. An invalid phone number makes the method return with no toast
        // of its own, and then an empty password or code gets a toast that matches the mode.
        String password = mEtLoginPassword.getText().toString().trim();
        String phoneNum = mEtLoginPhoneNumber.getText().toString().trim();

        if (!StringUtils.checkMobile(phoneNum))
            return;

        if (TextUtils.isEmpty(password)) {
            if (codeLoginMode) {
                toast(R.string.toast_login_verity_code_empty);
            } else {
                toast(R.string.toast_login_password_empty);
            }
            return;
        }

        //验证密码格式
        if (!codeLoginMode) {
            // Only password mode checks the format: first a minimum of 8 characters, then
            // StringUtils.isPassword. For example, "abc1234" has 7 characters and gets the length
            // toast before the format check runs.
            if (password.length() < 8) {
                toast(R.string.toast_modify_info_login_code_length_error);
                return;
            }
            if (!StringUtils.isPassword(password)) {
                toast(R.string.toast_modify_info_login_code_format_error);
                return;
            }
        }
        // Only input that passes every check reaches the presenter, through the base class's
        // network check.
        isNetWorkConnected(() -> submitLogin(phoneNum, password));
    }

    private void submitLogin(String phoneNum, String password) {
        //开始登录
        if (codeLoginMode) {
            // login takes the password and the code in separate arguments, and the unused one is
            // sent as an empty string. In code mode the typed digits go in the third argument.
            mPresenter.login(phoneNum, "", password, longitude, latitude);
        } else {
            mPresenter.login(phoneNum, password, "", longitude, latitude);
        }
    }

    /**
     * ============================================第三方登录===========================================================
     */
    UMShareAPI shareApi;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng has to get every activity result so its QQ and WeChat auth flows can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in otherLogin, so this handles a
        // successful return from RegisterActivity after a third-party login.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // When the stored other_login_same_time value is "imLogin", the IM login runs with the
            // saved token, and the screen then closes in connectRongIm. Otherwise the login is
            // recorded and the screen finishes with RESULT_OK.
            if (getString("other_login_same_time").equals("imLogin")) {
                isNetWorkConnected(this::imLoginWithStoredToken);
            } else {
                putBoolean("login_flag", true);
                putString("mobile", mEtLoginPhoneNumber.getText().toString().trim());
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void imLoginWithStoredToken() {
        mPresenter.imLogin(getString("token"));
    }

    //登录成功时返回的数据里含有token，直接保存在sp中
    @Override
    public void success(Login data) {
        // The token is saved first because imLogin here, and the later token-based IM logins,
        // depend on it.
        putString("token", data.getToken());
        // When the response asks for an IM login, finishing waits until RongIM connects. Without
        // that request the screen closes right after login_flag and the phone number are saved.
        if (data.getOther_login_same_time().equals("imLogin")) {
            isNetWorkConnected(() -> loginIm(data));
        }
        putBoolean("login_flag", true);
        putString("mobile", mEtLoginPhoneNumber.getText().toString().trim());
        if (!data.getOther_login_same_time().equals("imLogin")) finish();
    }

    private void loginIm(Login data) {
        mPresenter.imLogin(data.getToken());

    }


    @Override
    public void countTimeStart() {
        mTvLoginGetCode.setEnabled(false);
    }

    @Override
    public void countTimeIng(long sec) {
        // The span runs from index 5 to length minus 1, which covers only the number. For sec = 60
        // the text has 8 characters, so indices 5 to 7 are coloured and the closing bracket is
        // left out.
        ForegroundColorSpan span = new ForegroundColorSpan(getResColor(R.color.shop_list_top_tab_text_color));
        String secStr = "重新获取(" + sec + ")";
        SpannableString ss = new SpannableString(secStr);
        ss.setSpan(span, 5, secStr.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvLoginGetCode.setText(ss);
        mTvLoginGetCode.setEnabled(false);
    }

    @Override
    public void countTimeError() {
        // An error or the end of the countdown both restore the button's label and make it
        // clickable again.
        resetGetCodeButton();
    }

    @Override
    public void countTimeFinish() {
        resetGetCodeButton();
    }

    /**
     * 重置获取验证码按钮状态*/
    private void resetGetCodeButton() {
        mTvLoginGetCode.setText(R.string.register_get_code);
        mTvLoginGetCode.setEnabled(true);
    }

    /**
     * 发送短信成功，开始计时
     * */
    @Override
    public void sendVerityCodeSuccess() {
        toast(R.string.toast_register_send_verity_code_success);
        // The countdown starts only after the code has been sent. countTimeStart and countTimeIng
        // keep the button disabled until reset.
        mPresenter.countTime();
    }

    /**
     * 登录成功，连接融云
     * */
    @Override
    public void loginSuccess(IMLogin imLogin) {
        connectRongIm(imLogin);
    }

    @Override
    public void otherLogin(boolean isRegistered) {
        // A registered third-party account follows the same choice as after registration: an IM
        // login when the stored flag says "imLogin", otherwise record the login and finish.
        if (isRegistered) {
            if (getString("other_login_same_time").equals("imLogin")) {
                isNetWorkConnected(this::imLoginFromCache);
            } else {
                putBoolean("login_flag", true);
                putString("mobile", mEtLoginPhoneNumber.getText().toString().trim());
                finish();
            }
        } else {
            // An unregistered account is sent to registration together with the collected profile.
            // The request code 1 makes the result come back to onActivityResult.
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("other_open_id", otherOpenId);
            intent.putExtra("new_open_id", newOpenId);
            intent.putExtra("other_type", otherLoginType);
            intent.putExtra("other_sex", otherSex);
            intent.putExtra("other_nick_name", otherNickName);
            intent.putExtra("other_photo", otherPhoto);
            startActivityForResult(intent, 1);
        }
    }

    private void imLoginFromCache() {
        mPresenter.imLogin(getString("token"));
    }

    private void connectRongIm(IMLogin data) {
        // The activity only finishes inside onSuccess. Both failure callbacks clear login_flag,
        // which earlier steps may have set to true, and keep the screen open.
        RongIM.connect(data.getIm_token(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // The IM user id, the IM token and the portrait go to SPUtils, and the nickname
                // goes through the base class's putString. The RongIM user cache is refreshed from
                // the member data before the full user info is loaded.
                SPUtils.putString("im_user_id", userId);

                SealUserInfoManager.getInstance().openDB();
                SPUtils.putString("im_token", data.getIm_token());
                String imUserName = data.getMember_arr().getMember_name();
                putString("loginnickname", imUserName);
                String imUserPortrait = data.getMember_arr().getMember_avatar();
                SPUtils.putString("loginPortrait", imUserPortrait);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, imUserName, Uri.parse(imUserPortrait)));
                SealUserInfoManager.getInstance().getAllUserInfo();
                putBoolean("login_flag", true);
                toast(R.string.toast_login_success);
                finish();

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A connect error and a rejected token are handled the same way: the login flag is
                // reset and the same toast is shown.
                putBoolean("login_flag", false);
                toast("登录失败");
            }

            @Override
            public void onTokenIncorrect() {
                putBoolean("login_flag", false);
                toast("登录失败");
            }
        });
    }

    @Override
    public void callWeiXinSuccess(Map<String, String> data) {
        if (data != null) {
            // The WeChat API is created and registered with the WeChanAppId value, and Umeng's
            // WeChat platform gets the id and the secret. Only then does the WeChat button and its
            // containers become visible, so a null map keeps them hidden.
            mWxApi = WXAPIFactory.createWXAPI(this, data.get("WeChanAppId"), false);
            mWxApi.registerApp(data.get("WeChanAppId"));
            PlatformConfig.setWeixin(data.get("WeChanAppId"), data.get("WeChanAppSecret"));
            mOtherLoginRl.setVisibility(View.VISIBLE);
            mOtherLoginLl.setVisibility(View.VISIBLE);
            mIvLoginWx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void callQQZoneSuccess(Map<String, String> data) {
        if (data != null) {
            // QQ is configured with QqAppId and QqAppKey. This method shows the shared containers
            // too, so either platform's config alone makes the third-party area visible.
            PlatformConfig.setQQZone(data.get("QqAppId"), data.get("QqAppKey"));
            mOtherLoginRl.setVisibility(View.VISIBLE);
            mOtherLoginLl.setVisibility(View.VISIBLE);
            mIvLoginQq.setVisibility(View.VISIBLE);
        }
    }


    /**
     * QQ授权回调
     */
    private UMAuthListener qqAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         *
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The verify result is not used. A second call fetches the profile for the same
            // platform, and the profile fields come from that second callback.
            shareApi.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                    // For QQ, openid is copied into newOpenId, so the registration intent carries
                    // the same value in both id extras.
                    otherLoginType = Constants.NUM_1;
                    String sex = data.get("gender");
                    if (TextUtils.equals("男", sex)) {
                        otherSex = Constants.SEX_MALE;
                    } else if (TextUtils.equals("女", sex)) {
                        otherSex = Constants.SEX_FEMALE;
                    } else {
                        otherSex = 0;
                    }
                    otherOpenId = data.get("openid");
                    newOpenId = otherOpenId;
                    otherNickName = data.get("name");
                    otherPhoto = data.get("iconurl");
                    isNetWorkConnected(this::loginWithOtherAccount);

                }

                private void loginWithOtherAccount() {
                    // Both id arguments are otherOpenId, because QQ has no separate second id
                    // here.
                    mPresenter.otherLogin(otherLoginType, otherOpenId, otherOpenId, longitude, latitude);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    toast("登录失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {

                }
            });
        }

        /**
         * @desc 授权失败的回调
         *
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        /**
         * @desc 授权取消的回调
         *
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };


    @Override
    public void finish() {
        // Every path that closes this screen passes through here. It opens MainActivity when this
        // device was kicked off by another client, and it always sends the "login" broadcast with
        // the permission-denied flag before the normal finish.
        if (kickedByOtherClient) {
            startActivity(MainActivity.class);
        }
        BroadcastManager.getInstance(this).sendBroadcast("login", Boolean.valueOf(locationPermissionDenied));
        super.finish();
    }
}
