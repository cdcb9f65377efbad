/*
 * Builds a dropdown menu from the popupwindow_add layout with four rows, each of which starts a
 * different screen from the given activity and then closes the menu. The constructor inflates and
 * configures the window once, and showPopupWindow toggles it: it drops it below the anchor view
 * when hidden and dismisses it when already showing. Being focusable and outside-touchable lets a
 * tap elsewhere close the menu.
 */
package com.lorrovik.shopping.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.connection.SearchFriendActivity;
import com.lorrovik.shopping.activity.connection.SecretSettingActivity;
import com.lorrovik.shopping.activity.connection.SelectFriendsActivity;

public class MorePopWindow extends PopupWindow {
    @SuppressLint("InflateParams")
    public MorePopWindow(final Activity activity) {
        // A null root means the layout's own root LayoutParams are dropped, so the window's size
        // comes only from the WRAP_CONTENT values set below.
        @SuppressLint("InflateParams") View view = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popupwindow_add, null);
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // PopupWindow uses its background when handling outside touches, so a transparent drawable
        // is given instead of none.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.AnimationPreview);
        RelativeLayout createGroupRow = view
                .findViewById(R.id.re_addfriends);
        RelativeLayout startChatRow = view
                .findViewById(R.id.re_chatroom);
        RelativeLayout addFriendRow = view
                .findViewById(R.id.re_scanner);
        RelativeLayout setting = view
                .findViewById(R.id.re_setting);
        // Each lambda captures the constructor's activity, so every row starts its screen from
        // that activity whatever view was clicked.
        createGroupRow.setOnClickListener(v -> startGroupCreation(activity, v));
        startChatRow.setOnClickListener(v -> openChatRoom(activity, v));
        addFriendRow.setOnClickListener(v -> openSearchFriend(activity, v));
        setting.setOnClickListener(v -> openSecretSetting(activity, v));
    }

    private void startGroupCreation(Activity activity, View v) {
        final Intent intent = new Intent(new Intent(activity, SelectFriendsActivity.class));
        // The createGroup flag is the only difference from openChatRoom, which opens the same
        // SelectFriendsActivity without it.
        intent.putExtra("createGroup", true);
        activity.startActivity(intent);
        // Dismissing after starting the screen keeps the menu from still being open when the user
        // comes back.
        this.dismiss();
    }


    private void openChatRoom(Activity activity, View v) {
        final Intent intent = new Intent(activity, SelectFriendsActivity.class);
        activity.startActivity(intent);
        this.dismiss();

    }

    private void openSearchFriend(Activity activity, View v) {
        final Intent intent = new Intent(activity, SearchFriendActivity.class);
        activity.startActivity(intent);
        this.dismiss();
    }

    private void openSecretSetting(Activity activity, View v) {
        Intent intent = new Intent(activity, SecretSettingActivity.class);

        activity.startActivity(intent);
        this.dismiss();
    }


    public void showPopupWindow(View parent) {

        // Calling this again while the menu is open closes it.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }

}
