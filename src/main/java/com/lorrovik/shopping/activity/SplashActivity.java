/*
 * Shows a splash image fetched through SplashPresenter and moves to MainActivity after three
 * seconds. initData requests the picture and schedules the navigation at the same time, so the
 * switch happens on the timer whether or not the image has arrived.
 */
package com.lorrovik.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.Article;
import com.lorrovik.shopping.mvp.presenter.activity.SplashPresenter;
import com.lorrovik.shopping.mvp.view.activity.SplashView;
import com.lorrovik.shopping.utils.UIUtils;

import java.util.Map;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView{

    @BindView(R.id.activity_image_id)
    ImageView mActivityImageId;
    protected Context context;

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        mPresenter.getSplashPic("");
        //延迟3秒进入MainActivity
        UIUtils.postDelayed(()-> navigateToMain(),3000L);

    }

    //完成Intent并退出当前activity
    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    //不可返回
    @Override
    public void onBackPressed() { }

    @Override
    public void success(Article article) {

    }

    @Override
    public void callSuccess(Map<String, String> setup) {
        // Looks the image view up again by id instead of using mActivityImageId; both point to the
        // same id. Glide then loads the URL stored under the splash_pic key into it.
        ImageView imageView = (ImageView) this.findViewById(R.id.activity_image_id);
        String splash_pic = setup.get("splash_pic");
        Glide.with(imageView.getContext()).load(splash_pic).into(imageView);
    }

}
