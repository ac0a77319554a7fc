/*
 * Stand-in for the one-tap carrier sign-in SDK (sign-in services are not rebuilt). The operator type follows the
 * device's SIM operator (1 mobile, 2 unicom, 3 telecom, 5 unknown). After init with a business id, prefetching
 * makes a token and one-tap opens QuickLoginActivity, whose login button delivers a token pair; before init, or
 * one-tap without a prefetched token, they answer errors.
 */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.ui.QuickLoginActivity;

import java.util.UUID;

public class QuickLogin {

    private static final QuickLogin INSTANCE = new QuickLogin();

    private Context context;
    private String businessId;
    private String prefetchToken;
    private UnifyUiConfig uiConfig;
    private QuickLoginTokenListener tokenListener;
    private QuickLoginActivity loginActivity;

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
        this.context = context.getApplicationContext();
        this.businessId = businessId;
    }

    /**
     * The flag is ignored here; the SDK uses it to switch on its debug logging.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public void setUnifyUiConfig(UnifyUiConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    public int getOperatorType(Context context) {
        String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (simOperator == null) {
            return 5;
        }
        switch (simOperator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 5;
        }
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        if (TextUtils.isEmpty(businessId)) {
            listener.onGetMobileNumberError(null, "QuickLogin is not initialised");
        } else if (getOperatorType(context) == 5) {
            listener.onGetMobileNumberError(null, "unsupported operator");
        } else {
            // The token is a random UUID and the masked number comes from the SIM's own line
            // number, where the SDK gets both from the carrier's service.
            prefetchToken = UUID.randomUUID().toString();
            String line = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            String masked = line != null && line.length() >= 7 ? line.substring(0, 3) + "****" + line.substring(line.length() - 4) : null;
            listener.onGetMobileNumberSuccess(prefetchToken, masked);
        }
    }

    public void onePass(QuickLoginTokenListener listener) {
        if (TextUtils.isEmpty(businessId) || prefetchToken == null) {
            listener.onGetTokenError(prefetchToken, "prefetch the mobile number first");
            return;
        }
        tokenListener = listener;
        context.startActivity(new Intent(context, QuickLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void quitActivity() {
        if (loginActivity != null) {
            loginActivity.finish();
            loginActivity = null;
        }
    }

    public void clearScripCache(Context context) {
        prefetchToken = null;
    }

    public void setPrivacyState(boolean checked) {
        if (loginActivity != null) {
            loginActivity.setPrivacyChecked(checked);
        }
    }

    /** The login page reports itself, and the outcome of its login button or back key. */
    public UnifyUiConfig attach(QuickLoginActivity activity) {
        loginActivity = activity;
        return uiConfig;
    }

    public void login() {
        // The access token is a random UUID rather than one issued by the carrier.
        tokenListener.onGetTokenSuccess(prefetchToken, UUID.randomUUID().toString());
    }

    public void cancel() {
        tokenListener.onCancelGetToken();
    }
}
