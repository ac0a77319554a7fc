/*
 * Stand-in for the two members of the old support-v4 ViewCompat that iconify's IconTextView calls; support-v4 22.2.1
 * is not served by any registry. Both hand on to the platform View.
 */
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {

    private ViewCompat() {
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
