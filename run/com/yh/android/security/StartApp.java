package com.yh.android.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs the app in Robolectric as its host. Starts the stand-in servers, launches
 * the MAIN/LAUNCHER activity (or -Dactivity with -Dextras), follows each activity and service that
 * the app starts, carries out -Dsteps, and after each step prints the texts on screen and saves a
 * PNG under target/run/.
 * A popup window or dialog that shows is on top: tap: looks in it first, back closes it, and its texts and picture are reported.
 * Steps, separated by ';': tap:TEXT (0.6 s after the step before), type:LABEL=TEXT (the field showing LABEL, or the next one),
 * cloud:SECTION/KEY=VALUE, pref:FILE/KEY=VALUE, broadcast:ACTION, open-notification, back, swipe-left, wait:MS, launch (the launcher
 * icon again), js:NAME.METHOD(A,B) (the page's script calls its bridge NAME).
 * Extras: key=VALUE (a string), key=int:N or key=bool:B, separated by ','.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {
    /**
     * Activity controllers in launch order; the last is resumed and on screen, and the ones below
     * it are paused. open() pushes entries and settle() removes finished ones.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File outDir = new File("target/run");
    /**
     * Counts report() calls and numbers both the printed heading and step-N.png.
     */
    private int step;

    @Test
    public void run() throws Exception {
        outDir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        StandIns.start(app);
        // the phone has one app that takes shared text, as a phone does, so the pages' Share has somewhere to go
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        String activity = System.getProperty("activity", "");
        Intent intent;
        // With no -Dactivity the launcher entry is used and -Dextras is ignored; only a named
        // activity gets extras.
        if (activity.isEmpty()) {
            intent = launcher(app);
        } else {
            intent = new Intent().setComponent(new ComponentName(app, activity));
            addExtras(intent, System.getProperty("extras", ""));
        }
        open(intent);
        // the app's first second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle("start");
        // An empty -Dsteps splits into one empty string, which the empty check skips, so only the
        // start report is made.
        for (String s : System.getProperty("steps", "").split(";")) {
            s = s.trim();
            if (s.isEmpty()) {
                continue;
            }
            // Read once before the step; back, swipe-left and js: do nothing when every activity
            // has finished and the stack is empty.
            Activity top = top();
            if (s.startsWith("tap:")) {
                // a user takes a moment before each tap
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                top = top();
                // s.substring(4) is the text after "tap:"; screen() searches a showing popup or
                // dialog instead of the activity, so the tap lands in what is on top.
                View view = top == null ? null : findByText(screen(top), s.substring(4));
                if (view == null) {
                    System.out.println("! no view shows \"" + s.substring(4) + "\"");
                } else {
                    tap(view);
                }
            } else if (s.startsWith("type:") && s.indexOf('=') > 5) {
                // type:HINT=TEXT types into the field that shows HINT
                // a label types into the first field after it
                View view = top == null ? null : findByText(screen(top), s.substring(5, s.indexOf('=')));
                // The list stays empty when the label isn't found, so indexOf gives -1 and the
                // loop never runs. Otherwise the depth-first search starts at the label view
                // itself: a matching EditText is typed into directly, and a label types into the
                // next EditText after it.
                List<View> all = new ArrayList<>();
                if (view != null) {
                    collectViews(screen(top), all);
                }
                for (int i = all.indexOf(view); i >= 0 && i < all.size(); i++) {
                    if (all.get(i) instanceof EditText) {
                        ((EditText) all.get(i)).setText(s.substring(s.indexOf('=') + 1));
                        break;
                    }
                }
            } else if (s.startsWith("cloud:") && s.indexOf('=') > 6) {
                // cloud:section/key=value, as the cloud config client would store it
                setting("cloud_config", s.substring(6, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
            } else if (s.startsWith("pref:") && s.indexOf('/') > 5 && s.indexOf('=') > s.indexOf('/')) {
                // pref:file/key=value, with value long:N, long:now-N, int:N, bool:B or a text
                setting(s.substring(5, s.indexOf('/')), s.substring(s.indexOf('/') + 1, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
            } else if (s.startsWith("broadcast:")) {
                // Only the action is sent, with no extras, data or package.
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(s.substring(10)));
            } else if (s.equals("open-notification")) {
                // The last notification in the list is the one opened; whatever its contentIntent
                // starts is picked up by the settle() that follows.
                List<Notification> all = shadowOf(notifications()).getAllNotifications();
                if (all.isEmpty()) {
                    System.out.println("! no notification");
                } else {
                    all.get(all.size() - 1).contentIntent.send();
                }
            } else if (s.equals("launch")) {
                // Pushes the launcher activity as a new stack entry on top of whatever is already
                // open, with no task or flag handling.
                open(launcher(RuntimeEnvironment.getApplication()));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } else if (s.equals("back") && popup() != null) {
                popup().dismiss();
            } else if (s.equals("back") && dialog() != null) {
                dialog().onBackPressed();
            } else if (s.equals("back") && top != null) {
                top.onBackPressed();
            } else if (s.equals("swipe-left") && top != null) {
                swipeLeft(top.getWindow().getDecorView());
            } else if (s.startsWith("wait:")) {
                // real time passes too, so that the app's background threads and the stand-in servers answer
                for (long left = Long.parseLong(s.substring(5)); left > 0; left -= 50) {
                    Thread.sleep(Math.min(50, left));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
                }
            } else if (s.startsWith("js:") && top != null) {
                // s.substring(3) is NAME.METHOD(A,B), which callBridge parses.
                callBridge(top.getWindow().getDecorView(), s.substring(3));
            }
            // Every step, even one that matched no branch, ends with settle(), so each step gets a
            // numbered report and PNG.
            settle(s);
        }
    }

    /** The MAIN/LAUNCHER activity of the manifest, as a launcher starts it. */
    private static Intent launcher(Application app) {
        // setPackage limits the query to this app. The first match is taken, so at least one
        // launcher activity must exist, and the same query intent is returned with that component
        // set.
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(query, 0);
        return query.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
    }

    private static void addExtras(Intent intent, String extras) {
        // "a=x,n=int:3,on=bool:true" yields String "x", int 3 and boolean true. A pair with no '='
        // or with '=' first is skipped. The key is trimmed but the value is not.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (value.startsWith("int:")) {
                intent.putExtra(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("bool:")) {
                intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // The class decides the path: a Service is created and given one start command but is
        // never kept on the stack. Anything else must be an Activity, or asSubclass throws.
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        if (Service.class.isAssignableFrom(cls)) {
            System.out.println("> service " + cls.getName());
            Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
            return;
        }
        System.out.println("> activity " + cls.getName() + " " + intent.getExtras());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent);
        // The activity in front is paused before the new one is set up, so only the last entry
        // stays resumed.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(controller);
        // setup() runs create, start, postCreate, resume and visible, so the new activity is in
        // front when this returns.
        controller.setup();
    }

    /** Runs the looper, follows what the app started, drops finished activities, then reports. */
    private void settle(String what) throws Exception {
        // Runs at most 20 rounds, each idling the looper and then acting on what that produced. A
        // round with no new start and no finished activity ends the loop early, and a chain of
        // starts stops after 20 rounds.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            Application app = RuntimeEnvironment.getApplication();
            while ((next = nextStarted(app)) != null) {
                // An intent with no component, such as an implicit view or share intent, is
                // treated as leaving the app; it is printed with its data and not opened.
                if (next.getComponent() == null) {
                    System.out.println("> outside the app: " + next + (next.getData() == null ? "" : " " + next.getDataString()));
                    continue;
                }
                open(next);
                changed = true;
            }
            // Walked from the top down, so removing an entry doesn't shift the entries still to
            // visit.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
                    changed = true;
                    // The entry below is resumed only when the removed entry was the top, which is
                    // when its index now equals the size. With three entries, finishing index 2
                    // resumes index 1; finishing a lower entry leaves the front one alone.
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).resume();
                    }
                }
            }
            if (!changed) {
                break;
            }
        }
        report(what);
    }

    /**
     * Takes one intent per call, looking first at the application's started activities, then each
     * stacked activity's in stack order, then a started service. It returns null when all these
     * queues are empty, which ends settle()'s inner loop.
     */
    private Intent nextStarted(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        for (ActivityController<? extends Activity> c : stack) {
            if (next == null) {
                next = shadowOf(c.get()).getNextStartedActivity();
            }
        }
        if (next == null) {
            next = shadowOf(app).getNextStartedService();
        }
        return next;
    }

    private static void setting(String file, String key, String value) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        // long:now-3600000 stores the current time minus an hour, long:now+5 drops the '+' and
        // adds 5 ms, and a bare long:now stores the current time.
        if (value.startsWith("long:now")) {
            String delta = value.substring(8);
            editor.putLong(key, System.currentTimeMillis() + (delta.isEmpty() ? 0 : Long.parseLong(delta.replace("+", ""))));
        } else if (value.startsWith("long:")) {
            editor.putLong(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("int:")) {
            editor.putInt(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("bool:")) {
            editor.putBoolean(key, Boolean.parseBoolean(value.substring(5)));
        } else {
            editor.putString(key, value);
        }
        // commit() writes before returning, so the app sees the new value during this step's
        // settle().
        editor.commit();
    }

    /** Calls the bridge that a web page's script reaches by NAME, as the script would, with text arguments. */
    private static void callBridge(View root, String call) throws Exception {
        // For "Bridge.open(a,,b)" the name is Bridge, the method is open and the args are a, empty
        // and b; the -1 limit keeps empty and trailing arguments. The call text must contain '.',
        // '(' and ')' in that order.
        String name = call.substring(0, call.indexOf('.'));
        String method = call.substring(call.indexOf('.') + 1, call.indexOf('('));
        String inner = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
        String[] args = inner.isEmpty() ? new String[0] : inner.split(",", -1);
        List<View> all = new ArrayList<>();
        collectViews(root, all);
        // Every WebView in the window is tried. Every public method with that name and argument
        // count is invoked, so overloads of the same arity are all called. The arguments are
        // always Strings.
        for (View view : all) {
            Object bridge = view instanceof WebView ? shadowOf((WebView) view).getJavascriptInterface(name) : null;
            for (Method m : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    System.out.println("> " + name + "." + method + " returned " + m.invoke(bridge, (Object[]) args));
                }
            }
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The dialog on screen, if any. */
    private static Dialog dialog() {
        // The latest dialog may no longer be showing, so only a showing one is returned.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The popup window on screen, if any. */
    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The window view of the popup on screen, if any. */
    private static View popupView() {
        // getRootView() climbs from the content view to the popup's window root, which carries the
        // layout params that report() uses to place it.
        return popup() != null ? popup().getContentView().getRootView() : null;
    }

    /** What the user sees on top: a popup window, else a dialog's window, else the activity's. */
    private static View screen(Activity top) {
        View popup = popupView();
        if (popup != null) {
            return popup;
        }
        return dialog() != null ? dialog().getWindow().getDecorView() : top.getWindow().getDecorView();
    }

    /**
     * Returns null when every activity has finished and been removed; report() prints that as the
     * app being closed.
     */
    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void report(String what) throws Exception {
        step++;
        // Notifications are printed at every step, from their custom contentView when they have
        // one; a notification without one prints an empty list.
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            List<String> texts = new ArrayList<>();
            if (n.contentView != null) {
                collectTexts(n.contentView.apply(RuntimeEnvironment.getApplication(), null), texts);
            }
            System.out.println("   [notification] " + texts);
        }
        Activity top = top();
        System.out.println("== step " + step + " (" + what + "): " + (top == null ? "no activity: the app is closed" : top.getClass().getName()));
        if (top == null) {
            return;
        }
        // Texts come from the activity first, then the dialog, then the popup, each group marked
        // by a heading line.
        View root = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        if (dialog() != null) {
            texts.add("-- dialog:");
            collectTexts(dialog().getWindow().getDecorView(), texts);
        }
        View popup = popupView();
        if (popup != null) {
            texts.add("-- popup:");
            collectTexts(popup, texts);
        }
        for (String t : texts) {
            System.out.println("   " + t);
        }
        // A root that hasn't been laid out has size 0, so 480x800 is used instead and the bitmap
        // can still be created.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            View d = dialog().getWindow().getDecorView();
            // The dialog is drawn centred over a half-transparent black dim (alpha 128 of 255),
            // not at its real window position; a 300x200 dialog on a 360x760 root goes to (30,
            // 280).
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        if (popup != null) {
            // where the window manager places the popup: its gravity and offsets within the screen
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getLayoutParams();
            Rect at = new Rect();
            // Gravity.apply places the popup, at its measured size, within the w x h frame using
            // lp.gravity and the x and y offsets. setMatrix(null) first drops the dialog's
            // translation.
            Gravity.apply(lp.gravity, popup.getWidth(), popup.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            canvas.setMatrix(null);
            canvas.translate(at.left, at.top);
            popup.draw(canvas);
        }
        File png = new File(outDir, "step-" + step + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [saved " + png.getPath() + "]");
    }

    /**
     * A hidden view is skipped together with its whole subtree. Only non-empty texts are reported,
     * in quotes.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add("\"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void collectViews(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectViews(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Searches depth-first and the first match wins. A TextView matches when its trimmed text
     * equals text exactly, or when it is empty and its hint equals text.
     */
    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (((TextView) view).getText().toString().trim().equals(text)
                || ((TextView) view).getText().length() == 0 && String.valueOf(((TextView) view).getHint()).equals(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the nearest clickable view; a list row without one is clicked through its list, as a
     * touch would.
     */
    private static void tap(View view) {
        // Walks from the view up to, but not including, the window root, and the first clickable
        // view on the way is clicked. A view whose parent is an AdapterView is clicked as that
        // list's row at its position. If neither is found, the view itself gets performClick().
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    private static void swipeLeft(View root) {
        // Makes a 60 ms left swipe at 20% of the height: down at 80% of the width, five moves of
        // 12% each, then up. On a 1000 px wide root the x values are 800, 680, 560, 440, 320, 200,
        // and the up event is at 200.
        long t = SystemClock.uptimeMillis();
        float y = root.getHeight() * 0.2f;
        float x = root.getWidth() * 0.8f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - i * root.getWidth() * 0.12f, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - root.getWidth() * 0.6f, y, 0));
    }
}
