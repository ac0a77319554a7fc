/*
 * Shows a payment page in a dialog that cannot be cancelled, using a WebView with JavaScript and
 * DOM storage enabled. The first request carries a referer header. When the page navigates to a
 * pay link, the link is handed to an outside app through ACTION_VIEW instead of being loaded.
 * Coming back to the dialog after a custom-scheme launch reports onPaymentFinish, and a missing
 * app reports onApplyFail. setPaymentProcessHandler must be called before a pay link is reached,
 * because both callbacks use the handler without a null check.
 */
package com.jalvevio.ch.view.recharge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.jalvevio.ch.R;

import java.util.HashMap;
import java.util.Map;

public class OrderPaymentFragment extends AppCompatDialogFragment {

    private String paymentUrl;

    private WebView mWebView;
    /**
     * Set when the custom-scheme link is launched and cleared in onResume, so one launch reports
     * completion once.
     */
    private boolean paymentStarted = false;

    private PaymentProcessHandler mPaymentProcessHandler;

    public OrderPaymentFragment(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    /**
     * Used by the system to recreate the page after a rotation or a restore; its address and
     * handler are gone then, so the page closes and the cashier takes the payment again.
     */
    public OrderPaymentFragment() {
        this(null);
    }

    public void setPaymentProcessHandler(PaymentProcessHandler paymentProcessHandler) {
        this.mPaymentProcessHandler = paymentProcessHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with setCanceledOnTouchOutside(false) below, neither the back key nor a tap
        // outside closes the dialog.
        this.setCancelable(false);
        this.setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog);
        if (paymentUrl == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog takes the returned view as its content, so no parent is given at inflation.
        View payDialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_order_payment, null, false);
        mWebView = payDialogView.findViewById(R.id.web_pay);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WxPayWebViewClient());
        getDialog().setCanceledOnTouchOutside(false);
        // The window is given a transparent background, so no window colour is drawn around the
        // layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return payDialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Map<String, String> headers = new HashMap<>();
        // These headers apply only to this first load. Pages reached by later navigation do not
        // get them from this code.
        headers.put("referer", "https://web.payment-portal.example/");
        mWebView.loadUrl(this.paymentUrl, headers);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: a pay link is launched, the outside app comes to the front, and the user returns.
        // onResume then sees true, clears it and calls onPaymentFinish. When the dialog first
        // opens, the flag is false and nothing is reported.
        if (paymentStarted) {
            paymentStarted = false;
            mPaymentProcessHandler.onPaymentFinish();
        }
    }

    private class WxPayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            System.out.println("重载URL：" + url);
            // Both pay-link forms are handed to an external app via ACTION_VIEW. Only the
            // custom-scheme form marks the payment as started, so only that form reports
            // completion on resume. Any other address loads in the page.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    if (url.startsWith("weixin://wap/pay?")) {
                        paymentStarted = true;
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    mPaymentProcessHandler.onApplyFail();
                }
                // true keeps the WebView from loading the link itself, even when no app could take
                // it.
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() stops any page whose certificate fails, so the load does not go on.
            handler.cancel();
        }
    }

    /**
     * The host's callbacks: payment handed off and user returned, or no app found to open the pay
     * link.
     */
    public interface PaymentProcessHandler {

        void onPaymentFinish();

        void onApplyFail();

    }

}
