/*
 * Shows layout_loading as a title-less dialog with a transparent background. The user cannot close
 * it, so whoever shows it must also dismiss it.
 */
package com.jalvevio.ch.view.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.jalvevio.ch.R;

/**
 * 加载动画: a loading dialog that back and outside taps do not close; its owner dismisses it.
 */
public class GlobalLoadingFragment extends AppCompatDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks both back presses and taps outside the dialog.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the loading layout visible instead of the
        // dialog's card.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must be called before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.layout_loading, container, false);
    }
}
