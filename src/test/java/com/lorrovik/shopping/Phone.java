package com.lorrovik.shopping;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend stand-in, launches the manifest's launcher activity under
 * Robolectric and follows the activities it starts, as a phone would: results go back to the screen that asked, the
 * permission dialog allows, the gallery and the camera hand back a new picture. Steps: tap:ID (or tap:TEXT; ID#N is
 * the N-th shown view with that id), row:LIST_ID:INDEX, type:ID=TEXT, sms:ID=PHONE, wheel:N=TEXT, swipe, back, wait:MS.
 * After each step it prints the screen and writes target/phone/N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.BackKey.class, qualifiers = "w360dp-h760dp")
public class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity started for a result: hands its result to the screen that started it. */
    private final Map<Activity, Runnable> results = new HashMap<>();
    /** For each activity started for a result: the screen that started it. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private int toasts;

    public static void main(String[] args) {
        // The test class runs in Robolectric's own class loader, so the steps go through a system property.
        System.setProperty("phone.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        show(0, "start");
        String[] steps = System.getProperty("phone.steps", "").isEmpty() ? new String[0] : System.getProperty("phone.steps").split("\n");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i];
            String[] p = step.split(":", 3);
            switch (p[0]) {
                case "tap": tap(find(p[1])); break;
                case "type": ((EditText) find(p[1].substring(0, p[1].indexOf('=')))).setText(p[1].substring(p[1].indexOf('=') + 1)); break;
                // The user reads the SMS that the backend stand-in last sent to the phone number.
                case "sms": ((EditText) find(p[1].substring(0, p[1].indexOf('=')))).setText(TestServer.start().lastCode(p[1].substring(p[1].indexOf('=') + 1))); break;
                case "wheel": wheel(Integer.parseInt(p[1].substring(0, p[1].indexOf('='))), p[1].substring(p[1].indexOf('=') + 1)); break;
                case "row": row(find(p[1]), Integer.parseInt(p[2])); break;
                case "swipe": swipe(); break;
                case "back": back(); break;
                case "wait": settle(Long.parseLong(p[1])); break;
                default: System.out.println("unknown step " + step);
            }
            show(i + 1, step);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void launch(Intent request, int requestCode) throws Exception {
        Intent intent = new Intent(request);
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                // Another app's screen (dialer, browser): not played here.
                System.out.println("   -> another app: " + intent);
                return;
            }
            intent.setClassName(RuntimeEnvironment.getApplication(), info.activityInfo.name);
        }
        Activity caller = stack.isEmpty() ? null : top();
        if (caller != null) stack.get(stack.size() - 1).pause().stop();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        Activity started = top();
        if (requestCode >= 0) {
            callers.put(started, caller);
            results.put(started, () -> shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent()));
        }
    }

    /** Runs the main looper for a while (answers come on io threads), then follows started and finished activities. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            IntentForResult next;
            while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                if (Intent.ACTION_GET_CONTENT.equals(next.intent.getAction()) || MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) picture(next.intent);
                else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) allow(next.intent);
                else launch(next.intent, next.requestCode);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i).pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart();
                        // A finished screen's result reaches the screen that asked for it when that one is back on top, before it resumes.
                        for (Activity done : new ArrayList<>(results.keySet())) if (done.isFinishing() && callers.get(done) == top()) results.remove(done).run();
                        stack.get(stack.size() - 1).resume();
                    }
                }
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * The gallery and the camera are devices: each hands back one new picture, the gallery as a file, the camera
     * written where the intent asks (its output URI), or else as a small bitmap in the result.
     */
    private void picture(Intent request) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff4a7f3c);
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = output == null ? new Intent().putExtra("data", bitmap) : null;
        if (Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
            output = Uri.fromFile(new File(top().getCacheDir(), "gallery_" + System.currentTimeMillis() + ".jpg"));
            data = new Intent().setData(output);
        }
        if (output != null) {
            try (OutputStream out = top().getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** The system's permission dialog: the user allows, and the grant goes back to the screen that asked. */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length])); // 0: PERMISSION_GRANTED
    }

    /** The popup or the newest dialog showing over the top activity, or null. */
    private Object over() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup belongs to the window it is shown over, whichever activity built it.
        if (popup != null && popup.isShowing()
                && popup.getContentView().getApplicationWindowToken() == top().getWindow().getDecorView().getApplicationWindowToken()) return popup;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && owner(dialog.getContext()) == top() && dialog.getWindow() != null) return dialog;
        }
        return null;
    }

    /** The popup or the newest dialog showing over the top activity, or the activity's window. */
    private View root() {
        Object over = over();
        if (over instanceof PopupWindow) return ((PopupWindow) over).getContentView();
        return over != null ? ((Dialog) over).getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The back key closes a showing popup or dialog first, else it goes to the top activity. */
    private void back() {
        Object over = over();
        if (over instanceof PopupWindow) ((PopupWindow) over).dismiss();
        else if (over != null) ((Dialog) over).onBackPressed();
        else top().onBackPressed();
    }

    /** A phone's back key ends in the activity's own finish(); Robolectric's only marks the activity finished. */
    @Implements(Activity.class)
    public static class BackKey extends ShadowActivity {
        @Implementation
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    private static Context owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context;
    }

    /**
     * A view on screen, on the showing dialog or popup if there is one, by id name (ID#N: the N-th one), or else the first
     * one with that text (e.g. a tab title or a popup item that has no id), or else one whose text holds it.
     */
    private View find(String name) {
        String[] p = name.split("#");
        int id = top().getResources().getIdentifier(p[0], "id", top().getPackageName());
        Predicate<View> match = id != 0 ? v -> v.getId() == id : v -> v instanceof TextView && name.equals(((TextView) v).getText().toString());
        Predicate<View> holds = v -> v instanceof TextView && ((TextView) v).getText().toString().contains(name);
        List<View> views = new ArrayList<>();
        for (Predicate<View> test : id != 0 ? List.of(match) : List.of(match, holds)) {
            if (views.isEmpty()) shown(root(), test, views);
        }
        int n = id != 0 && p.length > 1 ? Integer.parseInt(p[1]) : 1;
        if (views.size() < n) throw new IllegalArgumentException("no shown view " + name);
        return views.get(n - 1);
    }

    /** The views on screen (as the printout shows them) that match: none on a page beside the shown one. */
    private static void shown(View view, Predicate<View> match, List<View> found) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (match.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    /** Taps the view's link if its text has one, else the view, or the clickable view around it, or the list row it is in. */
    private void tap(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        ClickableSpan[] links = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
        if (links.length > 0) {
            Layout layout = ((TextView) view).getLayout();
            int at = ((Spanned) text).getSpanStart(links[0]), line = layout.getLineForOffset(at);
            float x = layout.getPrimaryHorizontal(at) + ((TextView) view).getTotalPaddingLeft() + 1;
            float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + ((TextView) view).getTotalPaddingTop();
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Turns the N-th shown wheel to the item with this text, as a finger would: its change listener hears it. */
    private void wheel(int n, String text) {
        List<View> wheels = new ArrayList<>();
        shown(root(), NumberPicker.class::isInstance, wheels);
        NumberPicker wheel = (NumberPicker) wheels.get(n - 1);
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(text);
        if (index < 0) throw new IllegalArgumentException("no item " + text + " on wheel " + n);
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ClassParameter.from(int.class, wheel.getMinValue() + index), ClassParameter.from(boolean.class, true));
    }

    /** A finger drags the shown screen (the dialog or popup if one shows) up by half its height and rests before it lifts. */
    private void swipe() {
        View root = root();
        float x = root.getWidth() / 2f, from = root.getHeight() * 0.75f, to = root.getHeight() * 0.25f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_MOVE, x, to, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x, to, 0));
    }

    private void row(View list, int index) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).findViewHolderForAdapterPosition(index).itemView.performClick();
        } else {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getChildAt(index), index, adapterView.getItemIdAtPosition(index));
        }
    }

    private void show(int n, String step) throws Exception {
        settle(1500);
        if (stack.isEmpty()) {
            System.out.println("== " + n + " " + step + ": no activity left");
            return;
        }
        View root = root();
        File dir = new File("target/phone");
        dir.mkdirs();
        // Drawing first runs the scrolls that go on as the screen draws (a page changed by a tab), so the printout shows the screenshot.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, n + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("== " + n + " " + step + ": " + top().getClass().getSimpleName());
        print(root);
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) System.out.println("   toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                String name = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
                System.out.println("   [" + name + "] " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
