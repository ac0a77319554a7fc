/*
 * Connects the Flutter side of the app to the QuickLogin one-tap login SDK through one method
 * channel and one event channel. Dart is expected to call initQuickAuth first to set the business
 * id and auth-page UI, then checkQuickAuthEnable to prefetch the number, then requireQuickAuth to
 * open the auth page. Each SDK callback answers the waiting Dart call with a map holding a success
 * flag. The event channel's sink is handed to LoginUiConfigurator, which can then push events to
 * Dart.
 */
package com.jalvevio.ch

import android.util.Log
import app.login.LoginUiConfigurator
import app.login.showToast
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {

    /**
     * These names must match the channel strings used on the Dart side exactly, or calls and
     * events never arrive.
     */
    private val methodChannelName = "com.jalvevio.ch/method_channel"
    private val eventChannelName = "com.jalvevio.ch/event_channel"

    /**
     * Flutter calls onListen when Dart subscribes to the event channel, and the sink is passed on
     * so LoginUiConfigurator can emit events.
     */
    class EventStreamHandler : EventChannel.StreamHandler {
        override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
            Log.d("MainActivity","事件初始化$eventSink")
            //setEventSink赋值事件发射器
            LoginUiConfigurator.setEventSink(eventSink)
        }
        override fun onCancel(arguments: Any?) {}
    }

    /**配置flutter交互*/
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Plugins are registered before the channels are created on the same Dart executor.
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        EventChannel(flutterEngine.dartExecutor, eventChannelName).setStreamHandler(EventStreamHandler())
        MethodChannel(flutterEngine.dartExecutor, methodChannelName).setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            val resultMap = HashMap<String,Any?>()
            when (call.method) {
                "initQuickAuth" -> {
                    Log.d("MainActivity","initQuickAuth初始化")
                    // The business id comes from the Dart call's arguments and is null if Dart did
                    // not send it.
                    QuickLogin.getInstance().init(this, call.argument<String>("businessId"))
                    QuickLogin.getInstance().setDebugMode(true);

                    //设置一键登录授权页的UI配置
                    QuickLogin.getInstance().setUnifyUiConfig(LoginUiConfigurator.buildUiConfig(this))
                    // Completes Dart's call, which awaits the result.
                    result.success(null)
                }
                "checkQuickAuthEnable" -> {
                    // Only operator types 1, 2 and 3 lead to a prefetch; for example, a type of 0
                    // goes straight to the else branch and replies with success false.
                    val operatorType = QuickLogin.getInstance().getOperatorType(this)
                    Log.d("MainActivity","判断运营商成功运营商类型$operatorType")
                    if(operatorType == 1 || operatorType == 2 || operatorType == 3){
                        //进行预取号操作
                        QuickLogin.getInstance().prefetchMobileNumber(object : QuickLoginPreMobileListener {
                            // Only the token is returned to Dart; the masked number is just
                            // logged.
                            override fun onGetMobileNumberSuccess(token: String?, maskedNumber: String?) {
                                Log.d("MainActivity","预取号成功"+"掩码"+maskedNumber)
                                resultMap["success"] = true
                                resultMap["token"] = token
                                result.success(resultMap)
                            }

                            override fun onGetMobileNumberError(token: String?, errorMsg: String?) {
                                Log.e("MainActivity","预取号失败"+"错误信息"+errorMsg)
                                resultMap["success"] = false
                                result.success(resultMap)
                            }
                        })
                    } else {
                        resultMap["success"] = false
                        result.success(resultMap)
                    }
                }
                "requireQuickAuth" -> {
                    Log.d("MainActivity","易盾请求认证")
                    // onePass opens the auth page, and the pending Dart call is answered from the
                    // success, error or cancel callback.
                    QuickLogin.getInstance().onePass(object : QuickLoginTokenListener {
                        override fun onGetTokenSuccess(token: String?, accessToken: String?) {
                            Log.d("MainActivity","易盾token获取成功")
                            // The auth page is closed before replying.
                            QuickLogin.getInstance().quitActivity()
                            // A reply is sent here only when both values are non-null, and it
                            // carries the access token, not the token.
                            if(token!==null && accessToken!==null){
                                resultMap["success"] = true
                                resultMap["accessToken"] = accessToken
                                result.success(resultMap)
                            }
                        }

                        override fun onGetTokenError(token: String?, errorMsg: String?) {
                            Log.e("MainActivity","易盾token"+"错误信息"+errorMsg)
                            QuickLogin.getInstance().quitActivity()
                            // this@MainActivity is needed because a bare this here refers to the
                            // listener object.
                            QuickLogin.getInstance().clearScripCache(this@MainActivity)
                            if (errorMsg != null) {
                                errorMsg.showToast(this@MainActivity)
                            }
                            resultMap["success"] = false
                            result.success(resultMap)
                        }

                        // This also fires when the user leaves with the back button.
                        override fun onCancelGetToken() {
                            Log.d("MainActivity","用户取消登录/包括物理返回")
                            QuickLogin.getInstance().quitActivity()
                            resultMap["success"] = false
                            result.success(resultMap)
                        }
                    })
                }
                else -> result.notImplemented()
            }
        }
    }
}
