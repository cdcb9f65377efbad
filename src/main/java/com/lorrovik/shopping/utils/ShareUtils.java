/*
 * Shows a bottom popup of share targets and sends a web link card (URL, title, thumbnail,
 * description) through the UMeng ShareAction API, or passes the same data to ContactListActivity.
 * The popup is built once and cached in a static field, and each share call binds the target
 * buttons again so their lambdas capture that call's activity and content. sharePlatform skips the
 * popup and shares straight to one given platform. The cached popup stays tied to the activity it
 * was first built with until destroy dismisses it and drops it.
 */
package com.lorrovik.shopping.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.connection.ContactListActivity;
import com.lorrovik.shopping.widget.CommonPopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/*
 * 分享工具类
 */

public class ShareUtils {

    /**
     * Set by the tapped platform button just before sharing: 1 for QQ and QZone, 0 for WeChat and
     * Moments.
     */
    private static int shareMode;  //为1时分享成功后提示
    /**
     * Kept across calls and shown over the screen that asks. destroy() clears it so the next share
     * builds a new one.
     */
    private static CommonPopupWindow sharePopup;  //分享弹出框

    /**
     * 分享方法
     *
     * @param layoutResId   布局资源id
     * @param webUrl        网页url
     * @param webTitle      网页标题
     * @param imageUrl      分享缩略图url
     * @param contentDesc   分享内容描述
     */
    public static void share(Activity activity, int layoutResId, String webUrl, String webTitle,
                                   String imageUrl, String contentDesc) {

        // Built for each call but reads the static shareMode, so the toast depends on whichever
        // platform button was tapped last.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (shareMode == 1) {
                    ToastUtils.showShortToast("分享成功~");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Errors always show the throwable's message, whatever shareMode is.
                ToastUtils.showShortToast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };

        // Created only on the first call or after destroy; the cancel button does not depend on
        // the call's data, so it is bound only here.
        if (sharePopup == null) {
            sharePopup = new CommonPopupWindow(R.layout.share_popup_layout, activity);
            sharePopup.setOnViewClickListener(R.id.tv_share_popup_cancel, view -> {
                sharePopup.dismiss();
            });
        }

        if (sharePopup != null) {
            // A call while the popup is already showing does not show it again, yet the buttons
            // below are still bound to this call's data.
            if (!sharePopup.isShowing() && !activity.isFinishing()) {
                sharePopup.showAtLocation(layoutResId, Gravity.BOTTOM,0, 0);
            }
        }

        //设置分享按钮点击事件
        sharePopup.setOnViewClickListener(R.id.ll_commodity_manage_detail_friend, view -> {
            sharePopup.dismiss();
            // The in-app share leaves shareMode alone and passes the four strings as extras; the
            // receiving screen must use these same keys.
            Intent intent = new Intent(activity, ContactListActivity.class);
            intent.putExtra("share_url", webUrl);
            intent.putExtra("share_title", webTitle);
            intent.putExtra("share_desc", contentDesc);
            intent.putExtra("share_img_url", imageUrl);
            activity.startActivity(intent);
        });

        sharePopup.setOnViewClickListener(R.id.ll_commodity_manage_detail_we_chat_moments, view -> {
            // Set before share() so the listener's onResult sees 0 and shows no toast for WeChat
            // Moments.
            shareMode = 0;
            sharePopup.dismiss();
            UMWeb web = new UMWeb(webUrl);
            web.setTitle(webTitle);
            // The thumbnail is given to UMImage as a URL string, not a loaded bitmap.
            web.setThumb(new UMImage(activity, imageUrl));
            web.setDescription(contentDesc);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        });

        sharePopup.setOnViewClickListener(R.id.ll_commodity_manage_detail_we_chat, view -> {
            shareMode = 0;
            sharePopup.dismiss();
            UMWeb web = new UMWeb(webUrl);
            web.setTitle(webTitle);
            web.setThumb(new UMImage(activity, imageUrl));
            web.setDescription(contentDesc);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        });

        sharePopup.setOnViewClickListener(R.id.ll_commodity_manage_detail_qq_zone, view -> {
            // 1 makes onResult show "分享成功~" when QQ Zone reports success.
            shareMode = 1;
            sharePopup.dismiss();
            UMWeb web = new UMWeb(webUrl);
            web.setTitle(webTitle);
            web.setThumb(new UMImage(activity, imageUrl));
            web.setDescription(contentDesc);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        });

        sharePopup.setOnViewClickListener(R.id.ll_commodity_manage_detail_qq, view -> {
            shareMode = 1;
            sharePopup.dismiss();
            UMWeb web = new UMWeb(webUrl);
            web.setTitle(webTitle);
            web.setThumb(new UMImage(activity, imageUrl));
            web.setDescription(contentDesc);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        });
    }

    /**
     * 分享平台方法
     *
     * @param sharePlatform 分享平台
     * @param activity      上下文
     * @param webUrl        网页url
     * @param webTitle      网页标题
     * @param imageUrl      分享缩略图url
     * @param contentDesc   分享内容描述
     * @param isToastHint   是否提示分享成功
     */
    public static void sharePlatform(SHARE_MEDIA sharePlatform, Activity activity, String webUrl, String webTitle,
                                     String imageUrl, String contentDesc, int isToastHint) {

        // Same listener shape as in share, but the toast flag is this call's isToastHint argument,
        // so shareMode has no effect here.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (isToastHint == 1) {
                    ToastUtils.showShortToast("分享成功~");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showShortToast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };

        // Same link card as the popup buttons build, sent to the one platform the caller names.
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(webTitle);
        web.setThumb(new UMImage(activity, imageUrl));
        web.setDescription(contentDesc);
        new ShareAction(activity).setPlatform(sharePlatform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 销毁分享弹出框
     */
    public static void destroy() {
        // Dismissed before being cleared so no window stays on screen without a reference; the
        // next share then builds a new popup for its own activity.
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
    }
}
