package com.jalvevio.ch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.jalvevio.ch.view.launch.LaunchActivity;
import com.jalvevio.ch.viewmodel.login.LoginViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;

/**
 * The start runner (README): starts the back-end replacement and LaunchActivity as the launcher does, then plays
 * the steps of -Dsteps (comma-separated: "tap:TEXT" taps what reads TEXT, "type:ID=TEXT" focuses the field with
 * that id or the field in it and types into it, "restart" closes the app and starts it again, "answer:TEXT" has
 * the service side answer the logged-in user, "pick:FILE" answers the latest request to another app with that image
 * file, as the gallery does, "wait:MS" lets time pass), printing the screen after each, with the toasts shown and the
 * requests handed to other apps meanwhile; the last screen is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static int handedOn;

    @Test
    public void start() throws Exception {
        BackendServer backend = Host.backend();
        Host.launch(LaunchActivity.class, new Intent());
        print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            String argument = step.substring(step.indexOf(':') + 1);
            if (step.equals("restart")) {
                Host.restart();
            } else if (step.startsWith("tap:")) {
                Host.tap(argument);
            } else if (step.startsWith("type:")) {
                View field = Host.view(Host.top().getResources().getIdentifier(argument.substring(0, argument.indexOf('=')), "id", Host.top().getPackageName()));
                EditText input = field instanceof EditText ? (EditText) field : Host.find(EditText.class, text -> text.getParent() == field);
                input.requestFocus();
                input.setText(argument.substring(argument.indexOf('=') + 1));
            } else if (step.startsWith("pick:")) {
                shadowOf(Host.top()).receiveResult(Host.otherApps.get(Host.otherApps.size() - 1), Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(new File(argument).getAbsoluteFile())));
            } else if (step.startsWith("answer:")) {
                backend.pushAnswer(new ViewModelProvider(ChApplication.getApplication()).get(LoginViewModel.class)
                        .getLoginUserData().getValue().getUserId(), argument);
            } else {
                long end = System.currentTimeMillis() + Long.parseLong(argument);
                Host.await(() -> System.currentTimeMillis() >= end);
            }
            Host.await(() -> true);
            print(step);
            if (Host.top() == null) {
                return;
            }
        }
        View activityWindow = Host.windows().get(0);
        Bitmap screen = Bitmap.createBitmap(activityWindow.getWidth(), activityWindow.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        for (View window : Host.windows()) {
            canvas.save();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    private static void print(String step) {
        System.out.println("== after " + step + ": " + (Host.top() == null ? "the app closed" : Host.top().getClass().getSimpleName()));
        for (View window : Host.windows()) {
            print(window);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        for (; handedOn < Host.otherApps.size(); handedOn++) {
            Intent request = Host.otherApps.get(handedOn);
            System.out.println("  handed to another app: " + (request.getData() != null ? request.getDataString() : request.getAction() + " " + request.getType()));
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            System.out.println(view instanceof Button || view instanceof EditText ? "  [" + text + "]" : "  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
