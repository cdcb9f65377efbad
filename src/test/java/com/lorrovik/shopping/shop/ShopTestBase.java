package com.lorrovik.shopping.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stub.server.State;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the merchant-centre tests: the seeded seller logged in, screens, fixtures made in the stand-in's state. */
public abstract class ShopTestBase extends AppTestBase {

    @Before
    public void loginSeller() {
        login("13800000002");
    }

    protected State st() {
        return server.state();
    }

    /** Starts the screen as the app does, with the caller's extras (key, value, ...). */
    protected <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) v);
            else intent.putExtra((String) extras[i], (String) v);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the view; the looper runs before (ButterKnife lets one click through per frame) and after. */
    protected void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views under the activity's window (list rows included once laid out). */
    protected List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        collect(root, out);
        return out;
    }

    protected boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) if (t.contains(text)) return true;
        return false;
    }

    /** Taps the row of the list that shows the text (the list is laid out first). */
    protected void row(Activity activity, int listId, String text) {
        texts(activity);
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> rowTexts = new ArrayList<>();
            collect(list.getChildAt(i), rowTexts);
            if (String.join("|", rowTexts).contains(text)) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps a row of the list in the popup window on top. */
    protected void popupRow(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        click(((ViewGroup) content.findViewById(com.lorrovik.shopping.R.id.rv_recycler)).getChildAt(index));
    }

    /** Taps the view until its picker opens (the picker's items come with an answer). */
    protected void openPicker(Activity activity, int id) {
        await(() -> {
            click(activity, id);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing();
        });
    }

    /** Picks the given row of each wheel of the picker dialog on top and submits it. */
    protected void pick(int... rows) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < rows.length; i++) wheels.get(i).setValue(rows[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Chooses "album" in the picture popup on top and hands the screen these pictures from the gallery. */
    protected void album(Activity activity, String... names) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent();
        ClipData clip = null;
        for (String name : names) {
            Uri uri = Uri.fromFile(picture(name));
            if (clip == null) clip = ClipData.newRawUri(name, uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        data.setClipData(clip);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small PNG file in the app's cache, as a gallery would hand it on. */
    protected File picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /** Confirms the yes/no dialog on top. */
    protected void confirm() {
        ShadowDialog.getLatestDialog().findViewById(com.lorrovik.shopping.R.id.tv_nearby_add_friend_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the one-line input dialog on top and confirms it. */
    protected void enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.lorrovik.shopping.R.id.et_add_commodity_classify_dialog_content)).setText(text);
        dialog.findViewById(com.lorrovik.shopping.R.id.tv_add_commodity_classify_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A new seller with an open shop of their own, logged in instead of the seeded one. */
    protected State.Shop newSeller(String shopName) {
        State.Member m;
        State.Shop shop = new State.Shop();
        synchronized (st()) {
            m = st().newMember("1370000" + (1000 + st().members.size()));
            m.password = "abc12345";
            shop.store_id = st().nextId();
            shop.member_id = m.member_id;
            shop.store_name = shopName;
            shop.sc_id = "11";
            shop.store_phone = m.member_mobile;
            shop.store_logo = st().base + "img/shop-" + shop.store_id + ".png";
            st().shops.add(shop);
        }
        login(m.member_mobile);
        return shop;
    }

    /** A goods of shop 1 in the given state (ShopApi's GOODS_*), with one unnamed spec. */
    protected State.Goods goods(String name, int state) {
        synchronized (st()) {
            State.Goods g = new State.Goods();
            g.goods_commonid = st().nextId();
            g.store_id = "1";
            g.goods_name = name;
            g.goods_image = st().base + "img/" + g.goods_commonid + ".png";
            g.images.add(g.goods_image);
            g.goods_price = "20.00";
            g.goods_state = state;
            State.Spec spec = new State.Spec();
            spec.goods_id = st().nextId();
            spec.goods_spec = "";
            spec.goods_price = "20.00";
            spec.goods_storage = 9;
            g.specs.add(spec);
            st().goods.add(g);
            return g;
        }
    }

    /** An order of shop 1 placed today by the buyer (member 1). */
    protected State.Order order(int orderState) {
        synchronized (st()) {
            State.Order o = new State.Order();
            o.order_id = st().nextId();
            o.order_sn = "2024" + o.order_id;
            o.pay_sn = o.order_sn;
            o.buyer_id = "1";
            o.store_id = "1";
            o.order_state = orderState;
            o.add_time = State.now();
            o.reciver_name = "王小明";
            o.reciver_mobile = "13800000001";
            o.reciver_province = "浙江省";
            o.reciver_city = "杭州市";
            o.reciver_area = "西湖区";
            o.reciver_street = "文三路" + o.order_id + "号";
            State.OrderGoods line = new State.OrderGoods();
            line.goods_id = "1001";
            line.goods_commonid = "101";
            line.goods_name = "订单" + o.order_id + "的茶";
            line.goods_image = st().base + "img/goods-101.png";
            line.goods_price = "100.00";
            line.goods_num = 1;
            o.goods.add(line);
            o.goods_amount = o.order_amount = 100;
            st().orders.add(o);
            return o;
        }
    }
}
