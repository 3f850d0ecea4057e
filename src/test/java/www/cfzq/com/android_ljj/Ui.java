/*
 * Static helpers the tests call to act as the user against StubServer. Every screen they launch
 * goes into the shared OPENED list so that closeScreens can tear it down after the test. Waiting
 * always runs the main looper in small steps, so posted answers and timers run. Finding, reading
 * and tapping all pass through seen(), which lets one more layout run before it fails on a zero
 * width or height anywhere in the view's parent chain.
 */
package www.cfzq.com.android_ljj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.util.Md5Utils;

/**
 * What the tests share, acting as a user against the stand-in: log-in through the app, waiting with the main
 * looper running, finding what a screen shows, tapping, the latest toast and dialog, closing the screens opened.
 * Finding, reading and tapping refuse a view laid out with no width or height, or inside one: the user can't see it.
 */
public final class Ui {
    private Ui() {
    }

    /**
     * Controllers of the screens launch() started. The list is static, so it outlives a test and
     * closeScreens must empty it.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Logs in through the app's log-in call and keeps the user and token, as the log-in screen does. */
    public static UserBean logIn(String userName, String password) {
        // A one-element array, since the lambda may only capture an effectively final variable;
        // the subscriber writes the bean there and waitUntil polls it.
        UserBean[] user = new UserBean[1];
        ServiceFactory.createRxService(LoginApi.class).login(userName, Md5Utils.md5(password))
                .subscribe(bean -> user[0] = bean.getData(), Throwable::printStackTrace);
        waitUntil(() -> user[0] != null);
        APP.getInstance().setUserBean(user[0]);
        APP.getInstance().setToken(user[0].getTokenInfo().getToken());
        return user[0];
    }

    /** Types the name and password on the log-in screen and taps 登录. */
    public static void logInOn(Activity screen, String userName, String password) {
        ((EditText) screen.findViewById(R.id.et_username)).setText(userName);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        // tap lets the looper run after the click, so whatever the click posts has run before the
        // caller goes on.
        tap(screen.findViewById(R.id.btn_login));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (its clock a little slower than real time, so timers and animations move on) with short
     * sleeps for the stand-in's threads until the condition holds; fails after 10 s.
     */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            // 10_000_000_000 ns is 10 s of real time. Each round advances the looper 10 ms and
            // then sleeps 20 ms, so the looper's clock moves at most half as fast as real time,
            // over at most about 500 rounds.
            for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                // The condition is checked after each looper step, so it sees what that step ran.
                if (condition.call()) {
                    return;
                }
            }
            // fail throws an AssertionError, which is an Error and not an Exception, so the catch
            // below does not wrap it again.
            fail("the app did not get there in 10 s");
        } catch (Exception e) {
            // An exception from the condition or from an interrupted sleep ends the test as a
            // failure carrying that cause.
            throw new AssertionError(e);
        }
    }

    /** Starts the screen as the system would; closeScreens() closes it. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned screen is shown and laid out.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Lets the app run until it starts this screen, and starts it. */
    public static <T extends Activity> T nextScreen(Class<T> screen) {
        // Holder for the intent the wait's lambda finds, which launch then receives.
        Intent[] next = new Intent[1];
        // a log-out that an earlier test's late answer posts may start the log-in screen: only this screen counts
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return launch(screen, next[0]);
    }

    /** The next screen the activity (or the app) started, checked to be this one. */
    public static Intent started(ContextWrapper from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is checked once only.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Goes back to the screen from one it opened: it pauses and resumes. */
    public static void backTo(Activity screen) {
        for (ActivityController<?> controller : OPENED) {
            if (controller.get() == screen) {
                // Every controller holding this screen is paused and then resumed, which runs its
                // onPause and onResume as coming back to it would.
                controller.pause().resume();
            }
        }
    }

    /** Leaves the screens opened here (a resumed main screen turns its advert pager in later tests) and the dialogs shown. */
    public static void closeScreens() {
        // Dialogs are dismissed while their screens still exist, before those screens are
        // destroyed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        for (ActivityController<?> controller : OPENED) {
            // Each screen goes through pause, stop and destroy, so its own teardown code runs
            // before the next test starts.
            controller.pause().stop().destroy();
        }
        // Cleared so that the next test does not close these controllers a second time.
        OPENED.clear();
    }

    /**
     * The view, once laid out: fails when it or a view around it has no width or height (the title bar took the
     * screen, or a layout gave it no room), as then the user can't see it.
     */
    public static <T extends View> T seen(T view) {
        // The first sizeless view from this one upward, or null.
        View empty = sizeless(view);
        if (empty != null) {
            // A layout pass may still be waiting on the main looper, so the looper runs once
            // before the check repeats.
            idle();
            empty = sizeless(view);
        }
        if (empty != null) {
            // The message names the sizeless ancestor when it is not the view itself, plus its
            // size, e.g. the user can't see "登录" in rightLayout: 1080x0 px.
            fail("the user can't see " + name(view) + (empty == view ? "" : " in " + name(empty)) + ": "
                    + empty.getWidth() + "x" + empty.getHeight() + " px");
        }
        return view;
    }

    private static View sizeless(View view) {
        // Walks up while the parent is a View; the decor view's parent is not one, so the walk
        // stops at the window's root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                return v;
            }
        }
        return null;
    }

    private static String name(View view) {
        int id = view.getId();
        // A TextView is named by its quoted text, a resource id by its entry name, and anything
        // else by its class. Resource ids carry their package in the top byte, so an id whose top
        // byte is 0 is not looked up. View.NO_ID is -1, whose top byte 0xFF would pass the shift
        // test, so it is ruled out first.
        return view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : id != View.NO_ID && id >>> 24 > 0
                ? view.getResources().getResourceEntryName(id) : view.getClass().getSimpleName();
    }

    /** Taps as a user would and lets the main looper run: butterknife takes the next tap only after it has run. */
    public static void tap(View view) {
        // seen runs before the click, so a view the user couldn't see fails instead of being
        // clicked.
        seen(view).performClick();
        idle();
    }

    /** Taps the text, as a finger lands on it: on the nearest view from it up that takes taps, or a list's row. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no " + text, view);
        // Climbs from the text to the nearest ancestor with a click listener. It stops at a direct
        // child of an AdapterView, so that row can be clicked as a list item.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // When neither is found the tap does nothing, and only the caller's later checks can fail.
        if (view.hasOnClickListeners()) {
            tap(view);
        } else if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The id passed is 0; the position comes from where the row sits in the list.
            list.performItemClick(view, list.getPositionForView(view), 0);
            idle();
        }
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps the entry with this text in a dialog, a menu's or a choice's list. */
    public static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the list's row at this position. */
    public static void tapRow(RecyclerView list, int position) {
        // The holder is null for a position with no bound row, so the list must already show that
        // position.
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The shown TextView under root with exactly this text, or null. */
    public static TextView findText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search skips it without
        // visiting its children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly. isShown also requires every ancestor to be visible and
        // the view to be attached.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return seen((TextView) root);
        }
        // The search goes depth first in child order, so the first match in layout order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static TextView findText(Activity screen, String text) {
        return findText(screen.getWindow().getDecorView(), text);
    }

    public static boolean shows(View root, String text) {
        return findText(root, text) != null;
    }

    public static boolean shows(Activity screen, String text) {
        return findText(screen, text) != null;
    }

    /** The texts of the shown TextViews under the view, in layout order; with any text there, the view must be seen. */
    public static List<String> texts(View view) {
        List<String> texts = collect(view, new ArrayList<>());
        // The view must be seen only when some text is non-empty, so a view with only empty texts
        // may be read while it has no size.
        if (texts.stream().anyMatch(text -> !text.isEmpty())) {
            seen(view);
        }
        return texts;
    }

    private static List<String> collect(View view, List<String> into) {
        // Hidden subtrees add nothing. EditTexts and Buttons are TextViews, so they are collected
        // too, each parent before its children.
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The non-empty texts the view shows, joined by "|". */
    public static String line(View view) {
        StringBuilder into = new StringBuilder();
        for (String text : texts(view)) {
            // Empty texts are skipped and "|" goes only between texts, so ["", "A", "", "B"] gives
            // "A|B".
            into.append(text.isEmpty() ? "" : (into.length() == 0 ? "" : "|") + text);
        }
        return into.toString();
    }

    /** Lays the view out as a 1080 x 4000 screen, so that all the rows of its lists are there. */
    public static <T extends View> T layOut(T view) {
        // Both specs are EXACTLY, so the view takes 1080 x 4000 px whatever its own layout asks,
        // and a list lays out every row that fits.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    /** What each row (child) of the list shows, its texts joined by "|"; a list with rows must be seen. */
    public static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        // seen is checked before layOut, because layOut would otherwise give the list a size and
        // hide that the app left it with none.
        if (hasRows(list)) {
            seen(list);
        }
        // Only lists are laid out again, so that their rows get created; other groups keep the
        // layout they already have.
        if (list instanceof RecyclerView || list instanceof AbsListView) {
            layOut(list);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            // One entry per child, so a header or footer child counts as a row too.
            rows.add(line(list.getChildAt(i)));
        }
        return rows;
    }

    private static boolean hasRows(ViewGroup list) {
        // A RecyclerView may hold no children before layout, so its adapter's item count tells
        // whether it has rows.
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        // For an AbsListView, getCount is the adapter's count; any other group has rows when it
        // has children.
        return list instanceof AbsListView ? ((AbsListView) list).getCount() > 0 : list.getChildCount() > 0;
    }

    /** The text of the view with this id in each row of the list that has one (a load-more footer has none). */
    public static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // The list is seen only when it has rows, then laid out as in rows(); the loop bound is
        // the laid-out list's child count.
        for (int i = 0; i < layOut(hasRows(list) ? seen(list) : list).getChildCount(); i++) {
            // Rows without the id, such as a load-more footer, give null and are skipped, so the
            // result can be shorter than the child count.
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The row (child) of the list showing a text that starts with this one, or null. */
    public static View row(ViewGroup list, String prefix) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : collect(list.getChildAt(i), new ArrayList<>())) {
                // Prefix match on any text the row collects, hidden views excepted; the first
                // matching row wins and must be seen.
                if (shown.startsWith(prefix)) {
                    return seen(list.getChildAt(i));
                }
            }
        }
        return null;
    }

    /** The views with this id under root that show on the screen, in layout order. */
    public static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // getGlobalVisibleRect is false when no part of the view lies in the visible area, so a
        // shown view scrolled out of sight is left out.
        if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(new Rect())) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The first view of this type under root, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts, so a root of the type is returned before any of its children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The title bar's right button (submit, save, send...) under root. */
    public static View rightButton(View root) {
        // Whatever the first child of rightLayout is counts as the button.
        return ((ViewGroup) root.findViewById(R.id.rightLayout)).getChildAt(0);
    }

    public static View rightButton(Activity screen) {
        return rightButton(screen.getWindow().getDecorView());
    }

    /** The first row of the stand-in's table with this value in this field, or null. */
    public static Map<String, Object> stored(StubServer server, String table, String field, Object value) {
        // Held on the store object, as the tests do whenever they read or change its tables.
        synchronized (server.store()) {
            for (Map<String, Object> row : server.store().table(table)) {
                // The match uses value.equals, so the types must agree: a String "10001" does not
                // equal an Integer 10001.
                if (value.equals(row.get(field))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (most of the app's toasts are a TextView of their own), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with its own TextView is read from that view; any other toast falls back to the
        // shadow's recorded text.
        return toast == null ? null : toast.getView() instanceof TextView
                ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says this. */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** Waits until the latest dialog shows, holding a text with this in it, and returns it. */
    public static Dialog waitForDialog(String text) {
        // Any text in the dialog's window that contains the given text counts, not only an exact
        // match.
        waitUntil(() -> dialog() != null
                && collect(dialog().getWindow().getDecorView(), new ArrayList<>()).stream().anyMatch(t -> t.contains(text)));
        // The latest showing dialog is read once more for the return.
        return dialog();
    }

    /** Waits until the latest dialog shows, holding a view with this id, and returns it. */
    public static Dialog waitForDialog(int viewId) {
        waitUntil(() -> dialog() != null && dialog().findViewById(viewId) != null);
        return dialog();
    }

    /** The latest dialog if it shows, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is returned only while it shows, so one already dismissed gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
