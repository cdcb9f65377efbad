/*
 * Changes how text chat messages are drawn after the IM kit's default binding: sent messages are
 * turned black, and received messages whose extra field holds JSON with a numeric "type" get the
 * text from "点击" to the end made blue and clickable. Each bind builds its own ClickableSpan that
 * captures that message's parsed map and type. On click, the span fetches the current top activity
 * and opens a screen chosen by the type value.
 */
package com.lorrovik.shopping.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shopping.activity.LaunchCollageActivity;
import com.lorrovik.shopping.activity.my.MyRefundActivity;
import com.lorrovik.shopping.activity.my.PublishActivity;
import com.lorrovik.shopping.activity.my.open_shop.OrderManageActivity;
import com.lorrovik.shopping.utils.ActivityManager;
import com.google.gson.Gson;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Map;

/**
 * 文本消息展示模板
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class MyTextMessageItemProvider extends TextMessageItemProvider {
    /**
     * Holds the top activity found at the latest click; it is overwritten on every click and
     * shared by all spans this provider creates.
     */
    private Activity currentActivity;

    @Override
    public void bindView(View v, int position, final TextMessage content, UIMessage message) {
        super.bindView(v, position, content, message);

        // The view from the superclass is assumed to be a TextView so its text and colour can be
        // replaced.
        TextView text = (TextView) v;

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            text.setTextColor(Color.BLACK);
        } else {

            final String extra = content.getExtra();
            // Messages whose extra is "helloExtra" keep the default rendering done by
            // super.bindView.
            if (TextUtils.equals(extra, "helloExtra")) return;
            // Gson parses JSON numbers in an untyped Map as Double, which is why type is cast to
            // double and compared with 0d, 1d and so on. A null or empty extra yields a null map,
            // and the isEmpty check below keeps it from being used.
            final Map<String, Object> map = new Gson().fromJson(extra, Map.class);

            if (!TextUtils.isEmpty(extra)) {
                // For example an extra of {"type":5,"data":"abc"} gives 5.0 here; the value must
                // be present and numeric or the cast fails.
                final double messageType = (double) map.get("type");
                String messageText = content.getContent();

                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Fetching the activity at click time means the screen is started from
                        // whatever is in front then, not from when the row was bound.
                        currentActivity = ActivityManager.getTopActivity();
                        if (messageType == 0d || messageType == 1d || messageType == 2d || messageType == 3d) {
                            Intent intent = new Intent(currentActivity, OrderManageActivity.class);
                            // Types 0 to 3 pass the type itself, still a double, as the "position"
                            // extra.
                            intent.putExtra("position", messageType);
                            currentActivity.startActivity(intent);

                        } else if (messageType == 4d) {
                            Intent intent = new Intent(currentActivity, MyRefundActivity.class);
                            currentActivity.startActivity(intent);


                        } else if (messageType == 5d) {
                            // Type 5 expects "data" to be a string id, which is passed on as
                            // collage_id.
                            String collage_id = (String) map.get("data");
                            Intent intent = new Intent(currentActivity, LaunchCollageActivity.class);
                            intent.putExtra("collage_id", collage_id);
                            intent.putExtra("state", "进行中");
                            currentActivity.startActivity(intent);

                        } else if (messageType == 6d) {
                            Intent intent = new Intent(currentActivity, PublishActivity.class);
                            intent.putExtra("order_flag", "order_flag_gain");
                            currentActivity.startActivity(intent);

                        } else if (messageType == 7d) {
                            Intent intent = new Intent(currentActivity, PublishActivity.class);
                            currentActivity.startActivity(intent);

                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Drops the underline ClickableSpan draws by default; the blue comes from
                        // the separate ForegroundColorSpan.
                        ds.setUnderlineText(false);
                    }
                };
                // Types 100 and 101 stay plain text; any other type gets the span, though a click
                // only acts for types 0 to 7.
                if (messageType != 100d && messageType != 101d) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
                    SpannableString spannableString = new SpannableString(messageText);
                    // The span covers the first "点击" to the end, so in "订单已发货，点击查看" it is "点击查看".
                    // The text must contain "点击", since indexOf otherwise returns -1, which
                    // setSpan rejects.
                    spannableString.setSpan(span, messageText.indexOf("点击"), messageText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(colorSpan, messageText.indexOf("点击"), messageText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


                    text.setText(spannableString);
                    // 设置点击后的颜色为透明，，否则会一直出现高亮
                    text.setHighlightColor(Color.TRANSPARENT);

                    // 开始响应点击事件
                    text.setMovementMethod(LinkMovementMethod.getInstance());
                }

            }
        }

    }
}
