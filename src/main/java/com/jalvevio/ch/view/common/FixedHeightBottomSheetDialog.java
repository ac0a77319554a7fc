/*
 * A bottom sheet dialog whose sheet is forced to a given pixel height and opened fully expanded to
 * it.
 */
package com.jalvevio.ch.view.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet of a fixed height in pixels, opened at its full height.
 */
public class FixedHeightBottomSheetDialog extends BottomSheetDialog {

    private final int fixedHeight;

    public FixedHeightBottomSheetDialog(@NonNull Context context, int theme, int fixedHeight) {
        super(context, theme);
        this.fixedHeight = fixedHeight;
    }

    @Override
    protected void onStart() {
        // The sheet view exists only after super.onStart, so it must run first.
        super.onStart();
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            // The layout height fixes the sheet's size, and the matching peek height makes the
            // collapsed state show all of it.
            params.height = fixedHeight;
            sheet.setLayoutParams(params);
        }
        getBehavior().setPeekHeight(fixedHeight);
    }
}
