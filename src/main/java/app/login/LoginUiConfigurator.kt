/*
 * Configures the quick-login SDK's one-tap login screen: a logo, the masked number, a slogan, the
 * login button, the privacy checkbox and its text, a loading view and a bottom "other account"
 * button. buildUiConfig builds this with createLoadingView, createAccountView and a
 * PrivacyDialogLoginListener. The other-account button closes the SDK activity and sends an
 * "accountLogin" map through the Flutter EventSink stored by setEventSink. That sink must be set
 * before the click, or nothing is sent. When the listener's onDisagreePrivacy runs, it shows a
 * modal dialog whose confirm button sets the SDK privacy state to true and re-clicks the SDK
 * button.
 */
package app.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.text.SpanBuilder
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.LoginListener
import com.netease.nis.quicklogin.ui.ProtocolDetailActivity
import com.jalvevio.ch.R
import io.flutter.plugin.common.EventChannel.EventSink

internal object LoginUiConfigurator {
    /**
     * Shared singleton state: written by setEventSink and read on each other-account click. A
     * later call replaces the earlier sink, and passing null stops events.
     */
    private var eventSink: EventSink? = null

    fun setEventSink(eventSink: EventSink?) {
        LoginUiConfigurator.eventSink = eventSink
    }

    fun buildUiConfig(applicationContext: Context): UnifyUiConfig {
        // Each call inflates fresh loading and account views and a new listener. The login button
        // width is the screen width in dp minus 72, so a 360 dp wide screen gives 288.
        return UnifyUiConfig.Builder()
            /**状态栏 */.setStatusBarColor(Color.TRANSPARENT)
            .setStatusBarDarkColor(true)
            /**logo */.setLogoIconName("app_logo")
            .setLogoWidth(120).setLogoHeight(120)
            .setLogoTopYOffset(113)
            /**本机号码 */.setMaskNumberColor(Color.BLACK)
            .setMaskNumberSize(36)
            .setMaskNumberTypeface(
                ResourcesCompat.getFont(applicationContext, R.font.pu_hui_ti_medium)
            )
            .setMaskNumberTopYOffset(273)
            /**标语 */.setSloganSize(12)
            .setSloganColor(Color.parseColor("#808080"))
            .setSloganTopYOffset(315)
            /**登录按钮 */.setLoginBtnText("本机号码一键登录")
            .setLoginBtnTextColor(Color.WHITE)
            .setLoginBtnBackgroundRes("bg_button_auth")
            .setLoginBtnWidth(getScreenWidth(applicationContext) - 72).setLoginBtnHeight(48)
            .setLoginBtnTextSize(20)
            .setLoginBtnTopYOffset(411)
            /**协议及勾选框 */.setPrivacyState(false) //默认复选框是否勾选
            .setPrivacyTextStart("登录即同意")
            .setProtocolText(
                "《示例应用用户协议》"
            )
            .setProtocolLink(
                "https://www.app.example/UserAgreement.html"
            )
            .setPrivacyTextEnd("")
            .setPrivacyTextColor(Color.parseColor("#808080"))
            .setPrivacyProtocolColor(Color.parseColor("#4A94EB"))
            .setPrivacySize(14)
            .setPrivacyTopYOffset(429)
            .setPrivacyMarginLeft(12).setPrivacyMarginRight(36)
            .setPrivacyTextMarginLeft(0)
            .setCheckBoxGravity(Gravity.TOP)
            .setPrivacyTextGravityCenter(true)
            .setPrivacyTextLayoutGravity(Gravity.TOP)
            .setPrivacyCheckBoxWidth(36).setPrivacyCheckBoxHeight(36)
            .setHidePrivacySmh(false)
            .setCheckedImageName("icon_checked")
            .setUnCheckedImageName("icon_unchecked")
            /**协议页面 */.setProtocolPageNavTitle("移动服务及隐私协议", "联通服务及隐私协议", "电信服务及隐私协议")
            .setProtocolPageNavColor(Color.parseColor("#FFFFFF")) //协议页面标题栏背景色
            /**背景 */.setBackgroundImage("login_background")
            /**loading */.setLoadingVisible(true).setLoadingView(createLoadingView(applicationContext))
            /**监听 */.setLoginListener(PrivacyDialogLoginListener(applicationContext))
            .addCustomView(createAccountView(applicationContext), "relative", 0, null)
            .build(
                applicationContext
            )
    }

    /**
     * Inflating with a null parent drops the XML root's layout params, so MATCH_PARENT
     * RelativeLayout params are set here to make the view fill its container. The cast throws if
     * the layout root is not a ViewGroup.
     */
    private fun createLoadingView(context: Context): ViewGroup? {
        //loading页面是自定义的布局
        return LayoutInflater.from(context)
            .inflate(R.layout.layout_loading, null)
            .apply {
                layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            } as ViewGroup
    }

    /**
     * A single map is created per inflated view and shared by every click of its button. Each
     * click writes the same "action" value into it.
     */
    private fun createAccountView(context: Context): ViewGroup {
        val map = HashMap<String, String>()
        return LayoutInflater.from(context)
            .inflate(R.layout.layout_account, null)
            .apply {
                // Wrap-content params that center the view horizontally and pin it to the parent
                // bottom with a 30 dp margin. At density 3, that margin is 90 px.
                val layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                //底部居中
                layoutParams.setMargins(0, 0, 0, dpToPx(30f, context))
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                this.layoutParams = layoutParams
                findViewById<Button>(R.id.btn_other).setOnClickListener {
                    onOtherAccountClick(map, it)
                }
            } as ViewGroup
    }

    /**
     * 其他账号登录
     */
    private fun onOtherAccountClick(resultMap: HashMap<String, String>, view: View) {
        Log.d("MainActivity", "其他帐号登录$eventSink")
        // Closes the SDK activity before emitting. If eventSink is null, the activity still closes
        // but no event reaches Flutter.
        QuickLogin.getInstance().quitActivity()
        resultMap["action"] = "accountLogin"
        eventSink?.success(resultMap)
    }


    /**
     * 拒绝隐私协议弹窗
     */
    class PrivacyDialogLoginListener(private val context: Context) : LoginListener() {
        /**
         * Shows the dialog only when the SDK passes a button whose context is an Activity, since a
         * Dialog needs an activity window. Returns true on every path, including when no dialog is
         * shown.
         */
        override fun onDisagreePrivacy(view: TextView?, button: Button?): Boolean {
            if (button != null) {
                if (button.context is Activity) {
                    Dialog(
                        button.context,
                        R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog
                    ).apply {
                        // The transparent background lets the layout draw its own shape.
                        // requestFeature must run before setContentView, or Android throws at
                        // runtime.
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        window?.requestFeature(Window.FEATURE_NO_TITLE)
                        setContentView(R.layout.layout_dialog)
                        // The dialog cannot be dismissed with Back or an outside touch, so only
                        // the cancel and confirm buttons close it.
                        setCancelable(false)

                        // The notice text is built through SpanBuilder, with PrivacyPolicySpan as
                        // its click span, so tapping the span opens the policy page.
                        SpanBuilder.of(findViewById<TextView>(R.id.user_agreement))
                            .append("未注册的手机号验证后将自动创建示例应用账号，登录即代表您已同意")
                            .append("《示例应用隐私政策》")
                            .setClickSpan(PrivacyPolicySpan(context, button))
                            .create()
                        //取消
                        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
                            onCancelClick(this, it)
                        }
                        //确认并登录
                        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                            onConfirmClick(this, button, it)
                        }
                        // Showing a dialog over a finishing activity can fail with a window-token
                        // error, so in that case the dialog is built but not shown.
                        if (!(button.context as Activity).isFinishing) {
                            show()
                        }
                    }
                }
            }
            return true
        }

        /**
         * 点击确认并登录
         */
        private fun onConfirmClick(dialog: Dialog, btn: Button, view: View) {
            // Dismisses first, then sets the privacy state before calling performClick, so the
            // click on the SDK button runs with the state already true.
            dialog.dismiss()
            //手动勾选协议加载框
            QuickLogin.getInstance().setPrivacyState(true)
            //执行点击事件
            btn.performClick()
        }

        /**
         * 点击取消
         */
        private fun onCancelClick(dialog: Dialog, view: View) {
            dialog.dismiss()
        }


        /**
         * 自定义隐私政策SPAN
         */
        class PrivacyPolicySpan(
            private val context: Context,
            private val button: Button,
        ) : ClickableSpan() {
            /**
             * Opens the SDK's ProtocolDetailActivity with "title" and "url" extras. It starts from
             * button.context, the dialog's activity, rather than the stored context.
             */
            override fun onClick(view: View) {
                val title = "示例应用隐私政策"
                val agreementUrl =
                    "https://www.app.example/UserAgreement.html"
                Log.d("UiConfigs：", "onClick ${title}")
                val intent = Intent(context, ProtocolDetailActivity::class.java).apply {
                    putExtra("title", title)
                    putExtra("url", agreementUrl)
                }
                ContextCompat.startActivity(button.context, intent, null)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The link color matches the protocol color set in buildUiConfig, and the
                // underline is removed.
                ds.color = Color.parseColor("#4A94EB")
                ds.isUnderlineText = false
            }
        }
    }

}
