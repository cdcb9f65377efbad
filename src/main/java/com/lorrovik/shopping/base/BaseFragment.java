/*
 * Base for presenter-driven fragments that load their data lazily. onViewCreated loads the tokens
 * and user id from SPUtils, binds views, creates the presenter and calls lazyLoad.
 * setUserVisibleHint calls lazyLoad again whenever the fragment becomes visible. initData runs
 * only once both the view exists and the fragment is visible, and onDestroyView resets the flags
 * so a recreated view loads again. onDestroyView also unbinds views and clears RxHelper's shared
 * state, and onDetach nulls the child fragment manager by reflection.
 */
package com.lorrovik.shopping.base;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.utils.LogUtils;
import com.lorrovik.shopping.utils.NetWorkUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.SPUtils;
import com.lorrovik.shopping.utils.StringUtils;
import com.lorrovik.shopping.utils.ToastUtils;
import com.lorrovik.shopping.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseFragment<P extends BasePresenter> extends RxFragment {

    protected static final String TAG = "BaseFragment";

    /**
     * Lazy-load gates: initData needs a visible fragment and a created view, and dataLoaded must
     * still be false.
     */
    private boolean isUserVisible;
    private boolean viewCreated;
    private boolean dataLoaded;

    protected String mToken;
    protected String mImToken;
    protected String mUserId;

    /**
     * Replaced by mToken in onViewCreated.
     */
    protected String token = "573_123456";

    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getString falls back to "", so a missing key leaves these empty; values set earlier are
        // kept.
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
        e("用户的token是 ---> " + (TextUtils.isEmpty(mToken) ? "" : "******"));
        unbinder = ButterKnife.bind(this, view);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        viewCreated = true;
        // Reads the current hint because setUserVisibleHint may already have run before the view
        // existed.
        isUserVisible = getUserVisibleHint();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May be called before onViewCreated; lazyLoad then waits until the view is created.
        isUserVisible = isVisibleToUser;
        if (isUserVisible) {
            lazyLoad();
        }
    }

    /**
     * 这里实现Fragment数据的缓加载
     */
    private void lazyLoad() {
        // Example: the hint turns true first and the view comes later, so onViewCreated finds both
        // flags true and loads. After loading, dataLoaded stays true and blocks further loads
        // until onDestroyView clears it.
        if (viewCreated && isUserVisible && !dataLoaded) {
            /**
             *  加载数据
             */
            initData();
            viewCreated = false;
            isUserVisible = false;
            dataLoaded = true;
            LogUtils.e("懒加载实现Fragment开始加载数据 ---> ");
        }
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
    protected String getString(String key) {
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
    protected boolean getBoolean(String key, boolean defaultValue) {
        return SPUtils.getBoolean(key, defaultValue);
    }

    protected Drawable getDrawable(int resId) {
        return ResUtils.getDrawableRes(resId);
    }

    protected int getResColor(int resId) {
        return ResUtils.getColorRes(resId);
    }

    protected int getColor(int resId) {
        return ResUtils.getColorRes(resId);
    }

    /**
     * 显示简短的 Toast
     */
    protected void toast(int resid) {
        // With an int argument this is Fragment's resource-string lookup, not the preference
        // getString above.
        ToastUtils.showShortToast(getString(resid));
    }

    protected void toast(String tipStr) {
        ToastUtils.showShortToast(tipStr);
    }

    /**
     * 网络是否连接
     */
    public void isNetWorkConnected(NetWorkCallback netWorkCallback) {
        if (!NetWorkUtils.isNetWorkConnected()) {
            netWorkErrorToast();
        } else {
            netWorkCallback.netWorkAlreadyConnected();
        }
    }

    /**
     * 网络访问错误 Toast
     */
    protected void netWorkErrorToast() {
        ToastUtils.showNetWorkErrorToast();
    }

    public interface NetWorkCallback {
        void netWorkAlreadyConnected();
    }

    protected void e(String content) {
        LogUtils.e(TAG + content);
    }

    protected <T> boolean checkNotNull(List<T> list) {
        return !StringUtils.checkIsNull(list);
    }

    public void startActivity(Class<?> clazz) {
        // A null bundle means no extras are added.
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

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

    /**
     * 完成刷新和加载更多
     */
    protected void finishRefresh(SmartRefreshLayout smartRefreshLayout) {
        // Unlike BaseActivity, any header state finishes and toasts refresh success, and any
        // footer state toasts load success.
        if (smartRefreshLayout != null) {
            if (smartRefreshLayout.getState().isHeader) {
                smartRefreshLayout.finishRefresh();
                toast(R.string.refresh_success);
            } else if (smartRefreshLayout.getState().isFooter) {
                smartRefreshLayout.finishLoadMore();
                toast(R.string.load_success);
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private child fragment manager field to null after
            // detach. If the field is missing or inaccessible, the failure is rethrown as a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract P createPresenter();

    protected abstract View getLayoutView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData();

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // RxHelper's state is static, so this also drops the dialog and last subscription of any
        // other running request.
        RxHelper.destroy();
        UIUtils.removeAll();
        super.onDestroyView();
        // Reset after super so the next onViewCreated starts a fresh lazy load.
        isUserVisible = false;
        viewCreated = false;
        dataLoaded = false;
    }

}
