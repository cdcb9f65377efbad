/*
 * Shows one shop's QR code page. initData reads the shop id and title from the launching intent
 * and hands requestBinaryCode to isNetWorkConnected as a callback, so the presenter is asked for
 * the data only through that call. success fills the text views, then loads the QR image with
 * Glide and keeps it in qrCodeBitmap. The click handlers read that shared state: saving needs the
 * bitmap to be loaded and the storage permission granted, while the two share buttons pass
 * qrCodeUrl to a Umeng ShareAction. A long press on the image opens ShopActivity for the same
 * shop.
 */
package com.lorrovik.shopping.activity.my.open_shop.shop;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopBinaryCode;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.ShopBinaryCodePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.ShopBinaryCodeView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Description:  shop二维码
 */

public class ShopBinaryCodeActivity extends BaseActivity
        <ShopBinaryCodePresenter> implements ShopBinaryCodeView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_shop_binary_code_top_goods)
    TextView mTvShopBinaryCodeTopGoods;
    @BindView(R.id.tv_shop_binary_code_top_content)
    TextView mTvShopBinaryCodeTopContent;
    @BindView(R.id.iv_shop_binary_code_img)
    ImageView mIvShopBinaryCodeImg;
    @BindView(R.id.tv_shop_binary_code_shop_website)
    TextView mTvShopBinaryCodeShopWebsite;

    /**
     * Read from the "shop_id" and "shop_title" extras, so each is null when the intent lacks that
     * extra; both are passed unchanged to ShopActivity on a long press.
     */
    private String shopId;
    private String shopTitle;
    /**
     * Set only in success; before that it is null, and the share buttons pass it as it stands.
     */
    private String qrCodeUrl;
    /**
     * Assigned only when Glide delivers the image, so a null value tells the save button that the
     * download has not finished.
     */
    private Bitmap qrCodeBitmap;

    @Override
    protected ShopBinaryCodePresenter createPresenter() {
        return new ShopBinaryCodePresenter(this);
    }

    @Override
    protected void initData() {
        shopId = getIntent().getStringExtra("shop_id");
        shopTitle = getIntent().getStringExtra("shop_title");
        isNetWorkConnected(()->requestBinaryCode());
    }
    /**
     * Asks the presenter for the QR code data of shopId.
     */
    private void requestBinaryCode(){
        mPresenter.binaryCode(shopId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_binary_code;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.shop_binary_code_title);
    }

    /**
     * Runs with the presenter's result. Text views are filled first, and the image then arrives
     * asynchronously. Because the long-click listener is attached here, the image does nothing on
     * a long press until data has arrived.
     */
    @Override
    public void success(ShopBinaryCode shopBinaryCode) {
        mTvShopBinaryCodeTopGoods.setText(shopBinaryCode.getStore_name());
        mTvShopBinaryCodeTopContent.setText(shopBinaryCode.getQrcode_desc());
        mTvShopBinaryCodeShopWebsite.setText(getString(R.string.shop_binary_code_shop_website)+shopBinaryCode.getStore_url());
        mTvShopBinaryCodeShopWebsite.setTextIsSelectable(true);
        qrCodeUrl = shopBinaryCode.getQrcode_img();
        // DiskCacheStrategy.NONE makes each visit download the image again, while
        // skipMemoryCache(false) still allows reuse from the memory cache.
        Glide.with(ShopBinaryCodeActivity.this)
                .load(qrCodeUrl)
                .apply(new RequestOptions().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Relies on the loaded drawable being a BitmapDrawable; the same Bitmap
                        // object is displayed and later compressed to disk.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                        qrCodeBitmap = bitmapDrawable.getBitmap();
                        mIvShopBinaryCodeImg.setImageBitmap(qrCodeBitmap);
                    }
                });
        mIvShopBinaryCodeImg.setOnLongClickListener(view-> onImageLongClick(view));
    }

    /**
     * Returning true consumes the long press, so it is not also handled as a normal click.
     */
    private boolean onImageLongClick(View view) {
        Intent intent = new Intent(ShopBinaryCodeActivity.this, ShopActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_title", shopTitle);
        startActivity(intent);
        return true;
    }



    /**
     * One handler serves all four views and dispatches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.rl_shop_binary_code_save_to_phone, R.id.rl_shop_binary_code_share_we_chat_moments,
            R.id.rl_shop_binary_code_share_we_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_shop_binary_code_save_to_phone:
                // A null bitmap means Glide has not delivered the image, so the user is told to
                // check the network and nothing is requested.
                if (qrCodeBitmap != null) {
                    //保存
                    RxPermissions rxPermissions = new RxPermissions(ShopBinaryCodeActivity.this);
                    // The permission result arrives as a boolean, and saveImageToStorage handles
                    // both the granted and the denied case; only an error signal goes to
                    // onSaveImageError.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> saveImageToStorage(granted), throwable -> onSaveImageError(throwable));
                } else {
                    toast("二维码图片尚未加载出来,请检查网络");
                }
                break;
            case R.id.rl_shop_binary_code_share_we_chat_moments://微信朋友圈
                // Shares the remote image URL rather than the loaded bitmap, so sharing does not
                // wait for the image to load.
                UMImage image = new UMImage(ShopBinaryCodeActivity.this, qrCodeUrl);
                new ShareAction(ShopBinaryCodeActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(image)
                        .share();
                break;
            case R.id.rl_shop_binary_code_share_we_chat://微信好友
                UMImage image1 = new UMImage(ShopBinaryCodeActivity.this, qrCodeUrl);
                new ShareAction(ShopBinaryCodeActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image1)
                        .share();
                break;
        }
    }

    /**
     * 保存二维码到本地
     */
    private void saveImageToStorage(Boolean granted) throws Exception {
        if (granted) {
            File saveDir;
            if (!Environment.isExternalStorageRemovable() && Environment.getExternalStorageState()
                    .equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                saveDir = Environment.getExternalStorageDirectory();
            } else {
                saveDir = getFilesDir();
            }
            try {
                File file = new File(saveDir, "shop_code.png");
                // An existing file is never replaced; the method returns before creating a stream.
                if (file.exists()) {
                    toast(R.string.shop_binary_code_pic_already_exist);
                    return;
                }
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 100 has no effect. The finally block
                    // closes the stream even if compress throws.
                    qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } finally {
                    outputStream.close();
                }
                toast(getString(R.string.shop_binary_code_pic_save_succee)+file.getAbsolutePath());
                // Asks the media scanner to index the new file so gallery apps can see it.
                MediaScannerConnection.scanFile(ShopBinaryCodeActivity.this, new String[]{file.getAbsolutePath()}, null, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                toast(R.string.shop_binary_code_pic_save_fail);
            }
        } else {
            toast(R.string.shop_binary_code_pic_save_permission_deny);
        }
    }

    /**
     * Any error from the permission request shows the same failure toast; the throwable itself is
     * not inspected.
     */
    private void onSaveImageError(Throwable throwable) throws Exception {
        toast(R.string.shop_binary_code_pic_save_fail);
    }
}
