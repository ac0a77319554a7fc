/*
 * Stand-in for the one-tap sign-in SDK's protocol page (sign-in services are not rebuilt): it shows the protocol's
 * title and the address of its text, which it does not fetch.
 */
package com.netease.nis.quicklogin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProtocolDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        TextView url = new TextView(this);
        url.setText(getIntent().getStringExtra("url"));
        page.addView(title);
        page.addView(url);
        setContentView(page);
    }
}
