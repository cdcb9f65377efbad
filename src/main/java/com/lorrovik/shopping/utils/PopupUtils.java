package com.lorrovik.shopping.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

/**
 * 选择图片: the album / camera popup, and taking a picture into a file.
 */
public class PopupUtils {

    private static PopupWindow popupWindow;

    /**
     * Shows "Choose from album", "Take photo" and cancel at the bottom of the activity's window
     * (layoutId names the screen it is shown over). A choice closes the popup and calls the
     * callback; cancel or a touch outside only closes it.
     */
    public static void initPicSelectPopupWindow(Activity activity, int layoutId, PicSelectCallback callback) {
        dismissPopupWindow();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addItem(content, "Choose from album").setOnClickListener(v -> {
            popup.dismiss();
            callback.album();
        });
        addItem(content, "Take photo").setOnClickListener(v -> {
            popup.dismiss();
            callback.capture();
        });
        addItem(content, activity.getString(android.R.string.cancel)).setOnClickListener(v -> popup.dismiss());
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow = popup;
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static TextView addItem(LinearLayout parent, String text) {
        Context context = parent.getContext();
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        item.setPadding(padding, padding, padding, padding);
        parent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    public static void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /**
     * Starts the camera for requestCode, writing the picture to a new file in the app's pictures
     * folder, and returns that file's path (the result intent carries no data). The file is
     * shared through the FileProvider with authority "&lt;package&gt;.FileProvider".
     */
    public static String capturePic(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    public interface PicSelectCallback {
        void album();

        void capture();
    }
}
