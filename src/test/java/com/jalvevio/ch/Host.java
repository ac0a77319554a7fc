package com.jalvevio.ch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.jalvevio.ch.common.Configurator;
import com.jalvevio.ch.model.login.LoginUserDomain;
import com.jalvevio.ch.network.ServiceCenter;
import com.jalvevio.ch.view.launch.LaunchActivity;
import com.jalvevio.ch.view.main.MainActivity;
import com.jalvevio.ch.viewmodel.login.LoginViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays Android's part for the tests and the start runner: the main looper runs as time passes, as on a device,
 * so network callbacks and LiveData posts land on the main thread in order; an activity the app starts is created
 * and one it finishes is destroyed; a web page shown is loaded as a browser would.
 */
public final class Host {

    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** The intents for other apps that the app started, oldest first. */
    public static final List<Intent> otherApps = new ArrayList<>();
    private static final List<WebView> loadedPages = new ArrayList<>();

    private Host() {
    }

    /**
     * A fresh install: the back end at its seed data, on the address the app's settings name, no preferences kept
     * from an earlier test, and a notification sound the media player can play.
     */
    public static BackendServer backend() throws Exception {
        activities.clear();
        otherApps.clear();
        loadedPages.clear();
        SPUtils.getInstance().clear();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(500, 0));
        BackendServer backend = BackendServer.start(Uri.parse(Configurator.getApiHost()).getPort());
        backend.reset();
        return backend;
    }

    /** Logs in through the app's LoginViewModel, as the login screen does. */
    public static LoginUserDomain login(String mobile) {
        LoginViewModel loginViewModel = new ViewModelProvider(ChApplication.getApplication()).get(LoginViewModel.class);
        LoginUserDomain before = loginViewModel.getLoginUserData().getValue();
        loginViewModel.login(mobile, null);
        await(() -> loginViewModel.getLoginUserData().getValue() != before);
        return loginViewModel.getLoginUserData().getValue();
    }

    /** Logs in and opens the main screen, as the login screen does. */
    public static MainActivity openMain(String mobile) {
        login(mobile);
        return launch(MainActivity.class, new Intent());
    }

    /** The session's token expires; a chat socket already open keeps the token it was made with. */
    public static void expireSession() throws Exception {
        Field token = ServiceCenter.class.getDeclaredField("AUTHORIZATION_VALUE");
        token.setAccessible(true);
        token.set(null, "expired");
    }

    /** Starts an activity as the launcher does. */
    public static <A extends Activity> A launch(Class<A> activity, Intent intent) {
        activities.add(Robolectric.buildActivity(activity, intent).setup());
        idle();
        return activity.cast(top());
    }

    /** The user closes the app and opens it again: its activities end, the preferences and the back end stay. */
    public static void restart() {
        for (ActivityController<? extends Activity> controller : activities) {
            controller.get().finish();
        }
        idle();
        launch(LaunchActivity.class, new Intent());
    }

    /** The device rotates: the top activity is recreated from its saved state. */
    public static void rotate() {
        activities.get(activities.size() - 1).recreate();
        idle();
    }

    public static Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Lets the app run, 10 ms at a time, until the condition holds; fails after 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            idle();
        }
    }

    /** Runs what is due on the main looper, creates the activities started meanwhile, destroys the finished ones. */
    @SuppressWarnings("unchecked")
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                // Another app takes the screen and the user comes back from it.
                otherApps.add(next);
                ActivityController<? extends Activity> top = activities.get(activities.size() - 1);
                top.pause().stop().restart().resume();
                continue;
            }
            try {
                Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activities.add(Robolectric.buildActivity(activity, next).setup());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            if (controller.get().isFinishing()) {
                if (!(controller.get() instanceof LifecycleOwner)
                        || ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    controller.pause().stop();
                }
                controller.destroy();
                activities.remove(controller);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = find(WebView.class, view -> shadowOf(view).getLastLoadedUrl() != null && !loadedPages.contains(view));
        if (page != null) {
            loadedPages.add(page);
            load(page);
            idle();
        }
    }

    /**
     * Plays the WebView's part: fetches the page and hands the address its script goes to on to the page's client,
     * and loads that address in turn when the client lets the page go there.
     */
    private static void load(WebView page) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(page).getLastLoadedUrl()).build()).execute()) {
            Matcher next = Pattern.compile("location\\.href\\s*=\\s*'([^']*)'").matcher(response.body().string());
            if (next.find() && !shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, next.group(1))) {
                page.loadUrl(next.group(1));
                load(page);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The root views of the windows on screen, bottom first: activities, then the dialogs over them. */
    public static List<View> windows() {
        List<View> windows = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) {
                windows.add(root);
            }
        }
        windows.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
        return windows;
    }

    /** The first shown view on screen, topmost window first, that matches. */
    public static <V extends View> V find(Class<V> type, Predicate<V> match) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            V found = find(windows.get(i), type, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <V extends View> V find(View view, Class<V> type, Predicate<V> match) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view) && match.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view on screen with this text. */
    public static TextView text(String text) {
        return find(TextView.class, view -> text.contentEquals(view.getText()));
    }

    /**
     * Taps the shown view on screen with this text, or the clickable view holding it, and lets the app handle it; a
     * disabled control does nothing. Where no view reads the text whole, taps the link in a shown text that covers it.
     */
    public static void tap(String text) {
        View view = text(text);
        if (view == null) {
            TextView holder = find(TextView.class, shown -> link(shown, text) != null);
            if (holder == null) {
                throw new AssertionError("nothing on screen reads " + text);
            }
            link(holder, text).onClick(holder);
        } else {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view.isEnabled()) {
                view.performClick();
            }
        }
        idle();
    }

    /** The link (click span) in the view's text that covers this text, or null. */
    private static ClickableSpan link(TextView view, String text) {
        int start = view.getText().toString().indexOf(text);
        if (start < 0 || !(view.getText() instanceof Spanned)) {
            return null;
        }
        Spanned spanned = (Spanned) view.getText();
        for (ClickableSpan link : spanned.getSpans(start, start + text.length(), ClickableSpan.class)) {
            if (spanned.getSpanStart(link) <= start && spanned.getSpanEnd(link) >= start + text.length()) {
                return link;
            }
        }
        return null;
    }

    /** The shown view on screen with this id. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(int id) {
        return (V) find(View.class, view -> view.getId() == id);
    }
}
