/*
 * Builds a one-item popup whose text and action are fixed at construction from the blacklist
 * status passed in. A tap dismisses the popup and calls the server's add or remove endpoint with
 * the stored token. The IM kit's blacklist is changed only from the result lambda handed to
 * RxHelper. The kit's callback then turns its outcome into a toast.
 */
package com.lorrovik.shopping.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.utils.SPUtils;
import com.lorrovik.shopping.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 黑名单菜单: one item under the anchor that adds the user to the blacklist, or removes them when
 * already in it. The server is told first, then the IM kit.
 */
public class SinglePopWindow extends PopupWindow {

    private final String friendId;
    /**
     * Final, so a popup never flips its action after a change; showing the opposite action needs a
     * new instance.
     */
    private final boolean inBlacklist;

    public SinglePopWindow(Activity activity, String friendId, RongIMClient.BlacklistStatus blacklistStatus) {
        super(new TextView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.friendId = friendId;
        // Any other status, including null, counts as not blacklisted and offers adding.
        this.inBlacklist = blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST;

        // 12dp in pixels; at density 3 this is 36, giving 72px side padding and 36px top and
        // bottom.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView item = (TextView) getContentView();
        item.setText(inBlacklist ? "Remove from blacklist" : "Add to blacklist");
        item.setTextSize(15);
        item.setTextColor(Color.BLACK);
        item.setBackgroundColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(this::onItemClick);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Acts as a toggle: a call while the popup is showing dismisses it instead of showing it
     * again.
     */
    public void showPopupWindow(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor);
        } else {
            dismiss();
        }
    }

    private void onItemClick(View view) {
        // Dismissed before the request starts, so the item cannot be tapped a second time while
        // the call is in flight.
        dismiss();
        // Falls back to an empty token when none is stored, and the request is still sent.
        String token = SPUtils.getString("token", "");
        if (inBlacklist) {
            RxHelper.handleObservable(APIRetrofit.getApiWithSign().removeBlackList(token, friendId),
                    result -> RongIM.getInstance().removeFromBlacklist(friendId, new ToastCallback("Removed from blacklist")), "");
        } else {
            RxHelper.handleObservable(APIRetrofit.getApiWithSign().addBlackList(token, friendId),
                    result -> RongIM.getInstance().addToBlacklist(friendId, new ToastCallback("Added to blacklist")), "");
        }
    }

    /**
     * Static, so it holds no reference to the popup. It shows the given text on success and one
     * fixed message for every error code.
     */
    private static class ToastCallback extends RongIMClient.OperationCallback {
        private final String text;

        ToastCallback(String text) {
            this.text = text;
        }

        @Override
        public void onSuccess() {
            ToastUtils.showShortToast(text);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            ToastUtils.showShortToast("Blacklist could not be changed");
        }
    }
}
