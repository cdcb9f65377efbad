/*
 * Shows an invite poster fetched through the presenter and lets the user save it to storage or
 * share it to WeChat chats or Moments. initData asks the presenter for the poster data with the
 * session token, and success then loads the returned image URL twice with Glide: once into the
 * on-screen ImageView, and once into a target that keeps the decoded bitmap in qrBitmap. The save
 * and share branches of onViewClicked all read qrBitmap and refuse to act while it is null, so
 * none of them works until that second load finishes. Saving first goes through a runtime
 * storage-permission request, whose result arrives in handleStoragePermission or onSaveError.
 */
package com.lorrovik.shopping.activity.my;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.presenter.activity.my.InviteCodePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.InviteCodeView;
import com.lorrovik.shopping.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

public class InviteCodeActivity extends BaseActivity<InviteCodePresenter> implements InviteCodeView {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_code_invite)
    ImageView mIvCodeInvite;
    @BindView(R.id.rl_shop_binary_code_save_to_phone)
    RelativeLayout mRlShopBinaryCodeSaveToPhone;
    @BindView(R.id.rl_shop_binary_code_share_we_chat_moments)
    RelativeLayout mRlShopBinaryCodeShareWeChatMoments;
    @BindView(R.id.rl_shop_binary_code_share_we_chat)
    RelativeLayout mRlShopBinaryCodeShareWeChat;
    @BindView(R.id.ll_shop_binary_code_bottom)
    LinearLayout mLlShopBinaryCodeBottom;
    private Activity activity;
    /**
     * Decoded poster bitmap; null until the second Glide load in success completes, and every save
     * or share branch checks it first.
     */
    private Bitmap qrBitmap;
    private String imageUrl;

    @Override
    protected InviteCodePresenter createPresenter() {
        return new InviteCodePresenter(this);
    }

    @Override
    protected void initData() {
        // Must be set before success runs, because the first Glide call there uses it as the
        // context.
        activity = this;
        isNetWorkConnected(()->{
            loadInviteData();
        });
    }

    private void loadInviteData() {
        mPresenter.getInviteData(mToken);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(getString(R.string.text_rqcode_invite));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_invite;
    }

    @OnClick({R.id.iv_back, R.id.rl_shop_binary_code_save_to_phone, R.id.rl_shop_binary_code_share_we_chat_moments, R.id.rl_shop_binary_code_share_we_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_shop_binary_code_save_to_phone:
                // qrBitmap is only set by the Glide callback in success, so a click before the
                // download finishes, or after a failed one, shows a toast instead.
                if (qrBitmap != null) {//判断图片是否加载出
                    new RxPermissions(this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(this::handleStoragePermission, this::onSaveError);
                } else {
                    toast("二维码图片尚未加载出来,请检查网络");
                }
                break;
            case R.id.rl_shop_binary_code_share_we_chat_moments:
                // Shares the in-memory bitmap through a UMImage. WEIXIN_CIRCLE posts to Moments,
                // while the next case uses WEIXIN for a chat.
                if (qrBitmap == null) { toast("二维码图片尚未加载出来,请检查网络"); break; }
                UMImage image = new UMImage(this, qrBitmap);
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(image)
                        .share();
                break;
            case R.id.rl_shop_binary_code_share_we_chat:
                if (qrBitmap == null) { toast("二维码图片尚未加载出来,请检查网络"); break; }
                UMImage umImage = new UMImage(this, qrBitmap);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(umImage)
                        .share();
                break;
        }
    }

    private void handleStoragePermission(Boolean granted) throws Exception {
        if (granted) {//授予权限
            File storageDirectory = null;
            // Uses the shared external storage root only when it is built in and mounted.
            // Removable or unmounted storage falls back to the app's own files directory.
            if (!Environment.isExternalStorageRemovable() && Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                storageDirectory = Environment.getExternalStorageDirectory();
            } else {
                storageDirectory = getFilesDir();
            }
            try {
                // The file name is fixed, so once app_code.png exists, every later save only shows
                // the already-exists toast and never overwrites the file, even if the poster has
                // changed.
                File outFile = new File(storageDirectory, "app_code.png");
                if (outFile.exists()) {//判断是否存在
                    toast(R.string.shop_binary_code_pic_already_exist);
                } else {//存储图片
                    outFile.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(outFile);
                    try {
                        // PNG is lossless, so the quality value 100 has no effect. The finally
                        // block closes the stream even if compress throws.
                        qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } finally {
                        outputStream.close();
                    }
                    toast(getString(R.string.shop_binary_code_pic_save_succee) + outFile.getAbsolutePath());
                    //图片刷新媒体库
                    MediaScannerConnection.scanFile(this, new String[]{outFile.getAbsolutePath()}, null, null);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                toast(R.string.shop_binary_code_pic_save_fail);
            }
        } else {
            toast(R.string.shop_binary_code_pic_save_permission_deny);
        }
    }

    /**
     * Error path of the permission request; every failure gets the same save-failed toast.
     */
    private void onSaveError(Throwable e) throws Exception {
        toast(R.string.shop_binary_code_pic_save_fail);
    }

    @Override
    public void success(Map<String, String> data) {
        // A null map, or a missing or empty "posters_img" entry, stops here and leaves qrBitmap
        // unchanged.
        if (data == null || TextUtils.isEmpty(data.get("posters_img"))) {
            ToastUtils.showShortToast("后台未设置数据");
            return;
        }
        //get image
        imageUrl = data.get("posters_img");
        //use glide,load image
        RequestOptions noCacheOptions = new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(activity)
                .load(imageUrl)
                .apply(noCacheOptions)
                .into(mIvCodeInvite);

        // A second request for the same URL, center-cropped, is delivered to a SimpleTarget rather
        // than a view so that the bitmap can be kept for saving and sharing. It may complete after
        // the display load.
        Glide.with(this)
                .load(imageUrl)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The cast requires Glide to decode the URL into a BitmapDrawable.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                        qrBitmap = bitmapDrawable.getBitmap();
                    }
                });
    }
}
