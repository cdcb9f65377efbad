/*
 * Base for the app's presenter-driven activities. onCreate closes the activity at once if it was
 * launched with the brought-to-front flag. Otherwise it removes the title, locks portrait,
 * inflates getLayoutId and binds views, loads the tokens and user id from SPUtils, registers with
 * ActivityManager and creates the presenter. Only then does it call initData, apply status bar
 * settings and call initTitle. onDestroy undoes this: it tears down RxHelper's shared dialog and
 * subscription, unbinds views, calls UIUtils.removeAll, unregisters the activity and detaches the
 * presenter.
 */
package com.lorrovik.shopping.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.utils.ActivityManager;
import com.lorrovik.shopping.utils.LogUtils;
import com.lorrovik.shopping.utils.NetWorkUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.SPUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.utils.StringUtils;
import com.lorrovik.shopping.utils.ToastUtils;
import com.lorrovik.shopping.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity {

    protected static final String TAG = "BaseActivity";
    /**
     * Read at the end of onCreate; setIsStatusBar must be called before then, for example in
     * initData, to skip initStatusBar.
     */
    private boolean isStatusBar = true;
    private Unbinder unbinder;
    /**
     * Created in onCreate by createPresenter unless a subclass already set it; detached in
     * onDestroy.
     */
    protected P mPresenter;
    /**
     * Loaded from the stored "token" only when still empty, so a value set before onCreate is
     * kept.
     */
    protected String mToken;
    protected String mImToken;
    protected String mUserId;
    /**
     * Overwritten with mToken in onCreate, so the initial value remains only if onCreate returns
     * early.
     */
    protected String token = "573_123456";
    /**
     * When false, onCreate makes the status bar translucent on API 23 and up; the dark-icon flag
     * is applied either way.
     */
    protected boolean isStatusBarWhite = true;

    /**
     * When true, onCreate pushes the activity on ActivityManager's navigation stack, and the first
     * back press pops it.
     */
    protected boolean isFromConnectionFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bitmask test: true only when FLAG_ACTIVITY_BROUGHT_TO_FRONT is among the intent flags.
        // The early return skips all setup, including layout, binding, registration and presenter
        // creation.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            //Activity 被带到前台时直接关闭
            finish();
            return;
        }
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // getString returns "" for a missing key, so these checks also cover values that were
        // never stored.
        if (TextUtils.isEmpty(mToken)) {
            mToken = getString("token");
        }
        token = mToken;
        if (TextUtils.isEmpty(mImToken)) {
            mImToken = getString("im_token");
        }
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = getString("im_user_id");
        }
        // Logs only whether a token exists, masking its value.
        e("用户的token是 ---> " + (TextUtils.isEmpty(mToken) ? "" : "******"));
        ActivityManager.addActivity(this);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        //判断是否是小米或魅族
        if (StatusBarCompat.isXiaomi()) {
            StatusBarCompat.setXiaomiStatusBar(this.getWindow(), true);
        }
        if (StatusBarCompat.isMeizu()) {
            StatusBarCompat.setMeizuStatusBar(this.getWindow(), true);
        }
        initData();
        //状态栏使用深色图标
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //非白色状态栏时设置透明状态栏
        if (!isStatusBarWhite) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusBarTranslucent(this, true);
            }
        }
        //判断是否需要将当前Activity加入导航栈中，默认是不加入的
        if (isFromConnectionFlag) {
            ActivityManager.pushActivity(this);
        }
        initTitle();
        if (isStatusBar) {
            initStatusBar();
        }
    }

    /**
     * 显示简短的 Toast
     */
    protected void toast(@StringRes int stringId) {
        ToastUtils.showShortToast(getString(stringId));
    }

    /**
     * 显示简短的 Toast
     */
    protected void toast(String text) {
        ToastUtils.showShortToast(text);
    }

    /**
     * 网络访问错误 Toast
     */
    protected void netWorkErrorToast() {
        ToastUtils.showNetWorkErrorToast();
    }

    /**
     * 保存 String 类型键值对
     */
    protected void putString(@NonNull String key, @NonNull String value) {
        SPUtils.putString(key, value);
    }

    /**
     * 获取 String 类型 value
     */
    protected String getString(@NonNull String key) {
        return SPUtils.getString(key, "");
    }

    /**
     * 保存 Boolean 类型键值对
     */
    protected void putBoolean(@NonNull String key, @NonNull Boolean value) {
        SPUtils.putBoolean(key, value);
    }

    /**
     * 获取 Boolean 类型 value
     */
    protected boolean getBoolean(@NonNull String key, @NonNull boolean defaultValue) {
        return SPUtils.getBoolean(key, defaultValue);
    }

    /**
     * 获取资源中的颜色(也可以使用 getColor() 方法)
     */
    protected int getResColor(@ColorRes int resId) {
        return ResUtils.getColorRes(resId);
    }

    /**
     * 获取资源中的图片
     */
    protected Drawable getResDrawable(@DrawableRes int resId) {
        return ResUtils.getDrawableRes(resId);
    }

    /**
     * 网络是否连接
     */
    public void isNetWorkConnected(NetWorkCallback netWorkCallback) {
        // The callback runs only when connected; otherwise only the network-error toast appears.
        if (!NetWorkUtils.isNetWorkConnected()) {
            netWorkErrorToast();
        } else {
            netWorkCallback.netWorkAlreadyConnected();
        }
    }

    /**
     * TAG is prepended with no separator.
     */
    protected void e(String content) {
        LogUtils.e(TAG + content);
    }

    protected <T> boolean checkNotNull(List<T> list) {
        return !StringUtils.checkIsNull(list);
    }

    public interface NetWorkCallback {
        void netWorkAlreadyConnected();
    }

    protected void startActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    protected void showSoftDisk(EditText editText1){
        // The input method calls run 200 ms later on the Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) BaseActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                if(inputMethodManager!=null){
                    inputMethodManager.showSoftInput(editText1, InputMethodManager.RESULT_SHOWN);
                    inputMethodManager.toggleSoftInput(InputMethodManager.RESULT_SHOWN,InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        },200);
    }

    protected void hideSoftDisk() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides only when isKeyboardShown reports the keyboard as up, using the content view's
            // window token.
            if (isKeyboardShown()) {
                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
            }
        }
    }

    /**
     * 软件盘弹起后所占高度阀值
     */
    private boolean isKeyboardShown() {
        int decorHeight = getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Example: decor height 1920 gives a threshold of 1280, so a visible bottom of 1100 counts
        // as keyboard shown and 1800 does not. Integer division truncates, so height 1000 gives
        // 666.
        return decorHeight * 2 / 3 > r.bottom;
    }

    /**
     * Called once in onCreate, after views are bound and tokens loaded.
     */
    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    /**
     * Runs after the presenter exists but before isStatusBarWhite, isFromConnectionFlag and
     * isStatusBar are read, so it may still change them.
     */
    protected abstract void initData();

    /**
     * 初始化标题
     */
    protected abstract void initTitle();

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
    }

    /**
     * Sets only the top and right offsets of every item, including the first and last.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spaceRight;
        private int spaceTop;

        public SpaceItemDecoration(int spaceRight, int spaceTop) {
            this.spaceRight = spaceRight;
            this.spaceTop = spaceTop;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spaceTop;
            outRect.right = spaceRight;
        }
    }

    public void setIsStatusBar(boolean isStatusBar) {
        this.isStatusBar = isStatusBar;
    }

    /**
     * 完成刷新和加载更多
     */
    protected void finishRefresh(SmartRefreshLayout smartRefreshLayout) {
        // The toast depends on the exact Refreshing or Loading state. The finish call then depends
        // on the header or footer group, so other header or footer states finish without a toast.
        if (smartRefreshLayout != null && smartRefreshLayout.getState() == RefreshState.Refreshing) {
            toast(R.string.refresh_success);
        } else if (smartRefreshLayout != null && smartRefreshLayout.getState() == RefreshState.Loading) {
            toast(R.string.load_success);
        }
        if (smartRefreshLayout != null) {
            if (smartRefreshLayout.getState().isHeader) {
                smartRefreshLayout.finishRefresh();
            } else if (smartRefreshLayout.getState().isFooter) {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard each time the activity leaves the foreground.
        hideSoftDisk();
    }

    @Override
    public void onBackPressed() {

        if (isFromConnectionFlag) {
            // The flag is cleared after popping, so a later back press does not pop again.
            ActivityManager.popActivity(this);
            isFromConnectionFlag = false;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // RxHelper's dialog and subscription are static, so this clears them for every screen, not
        // only this activity.
        RxHelper.destroy();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        UIUtils.removeAll();
        ActivityManager.removeActivity(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }


}
