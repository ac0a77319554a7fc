package com.jalvevio.ch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The example of the README: plays Dart's part for the Flutter bridge com.jalvevio.ch.MainActivity, which the
 * Flutter host stand-in starts. It listens on the event channel, initialises the one-tap sign-in, checks it, asks
 * for it twice (logging in through the privacy dialog, then choosing another account) and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class DartExample {

    public static final String METHOD_CHANNEL = "com.jalvevio.ch/method_channel";
    public static final String EVENT_CHANNEL = "com.jalvevio.ch/event_channel";

    /** Dart's invokeMethod: the answer, or "notImplemented", then true once one has come. */
    public static Object[] invoke(DartExecutor dart, String method, Map<String, Object> arguments) {
        Object[] answer = new Object[2];
        dart.invokeMethod(METHOD_CHANNEL, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
                answer[1] = true;
            }

            @Override
            public void notImplemented() {
                answer[0] = "notImplemented";
                answer[1] = true;
            }
        });
        return answer;
    }

    /** Dart's receiveBroadcastStream().listen: the events, as they come. */
    public static List<Object> listen(DartExecutor dart) {
        List<Object> events = new ArrayList<>();
        dart.listen(EVENT_CHANNEL, null, events::add);
        return events;
    }

    @Test
    public void run() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        MainActivity bridge = Host.launch(MainActivity.class, new Intent());
        DartExecutor dart = bridge.getFlutterEngine().getDartExecutor();
        List<Object> events = listen(dart);
        invoke(dart, "initQuickAuth", Map.of("businessId", "example-business"));
        System.out.println("checkQuickAuthEnable -> " + invoke(dart, "checkQuickAuthEnable", null)[0]);

        Object[] login = invoke(dart, "requireQuickAuth", null);
        Host.idle();
        Host.tap("本机号码一键登录");
        System.out.println("privacy dialog: " + Host.<TextView>view(R.id.user_agreement).getText());
        Host.tap("同意并登录");
        System.out.println("requireQuickAuth -> " + login[0]);

        invoke(dart, "requireQuickAuth", null);
        Host.idle();
        Host.tap("其他账号登录");
        System.out.println("event -> " + events);
        System.out.println("unknownMethod -> " + invoke(dart, "unknownMethod", null)[0]);
    }
}
