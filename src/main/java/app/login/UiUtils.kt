/*
 * Converts between dp and px using display density with round-to-nearest, reads the screen width
 * in dp, and adds a toast shortcut.
 */
package app.login

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast

/**
 * 将密度 dp 单位转成像素 px
 */
fun dpToPx(dp: Float, context: Context): Int {
    // Adding 0.5 before toInt rounds non-negative values: 30 dp at density 2.75 gives 82.5 + 0.5 =
    // 83 px.
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * 获取设备宽度（dp）
 */
fun getScreenWidth(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    // The width comes back in dp, not pixels: 1080 px at density 3 gives 360.
    return pxToDp(dm.widthPixels.toFloat(), context)
}


fun pxToDp(px: Float, context: Context): Int {
    return (px / context.resources.displayMetrics.density + 0.5f).toInt()
}


fun String.showToast(context: Context, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(context, this, duration).show()
}
