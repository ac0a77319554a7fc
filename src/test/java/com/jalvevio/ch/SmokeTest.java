package com.jalvevio.ch;

import android.widget.TextView;

import com.jalvevio.ch.view.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment f = (androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("LaunchActivity");
        System.out.println("DIALOG " + f + " " + ((TextView) f.requireView().findViewById(R.id.policy_title)).getText());
    }
}
