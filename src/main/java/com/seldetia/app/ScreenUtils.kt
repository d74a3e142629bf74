/*
 * Reads screen metrics, status bar height and foreground state through the application context in
 * AppContextHolder, which must be set before any call or the !! throws. Density and status bar
 * height are cached in companion fields after the first nonzero read. Screen width and height are
 * read fresh on each call. dp2px and px2dp both go through getDensity, so they share its cache.
 */
package com.seldetia.app

import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

class ScreenUtils {
    companion object {
        /**
         * Zero means not yet read, and it stays zero when the resource is not found, so the lookup
         * repeats on each later call.
         */
        private var statusBarHeight = 0
        private var density = 0f

        fun getDensity(): Float {
            // A density of zero counts as unread, so only the first call queries the default
            // display.
            if (density == 0f) {
                val metrics = DisplayMetrics()
                val windowManager =
                    AppContextHolder.context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(metrics)
                density = metrics.density
            }
            return density
        }

        /**
         * 获得屏幕高度
         */
        fun getScreenHeight(): Int {
            val metrics = AppContextHolder.context!!.resources.displayMetrics
            return metrics.heightPixels
        }

        /**
         * 获得屏幕宽度
         */
        fun getScreenWidth(): Int {
            val metrics = DisplayMetrics()
            val windowManager =
                AppContextHolder.context!!.getSystemService(Context.WINDOW_SERVICE)as WindowManager
            val display = windowManager.defaultDisplay
            // From API 17 the real metrics give the full display width, and older versions fall
            // back to getMetrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(metrics)
            } else {
                display.getMetrics(metrics)
            }
            return metrics.widthPixels
        }

        fun getStatusBarHeight(): Int {
            //先从缓存中找
            if (statusBarHeight == 0) {
                //获得状态栏高度ID
                val resourceId = AppContextHolder.context!!.resources.getIdentifier(
                    "status_bar_height", "dimen",
                    "android"
                )
                //根据获得的ID获得状态栏高度资源尺寸
                if (resourceId > 0) {
                    statusBarHeight = AppContextHolder.context!!.resources.getDimensionPixelSize(resourceId)
                }
            }
            return statusBarHeight
        }

        /**
         * dp转px
         */
        fun dp2px(dpValue: Int): Int {
            // Adds 0.5 before truncating so the result rounds to the nearest pixel, for example 10
            // dp at density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
            return (dpValue * getDensity() + 0.5f).toInt()
        }

        /**
         * px转dp
         */
        fun px2dp(pxValue: Int): Int {
            // Uses the same rounding in reverse, for example 100 px at density 3 gives 33.33 +
            // 0.5, which truncates to 33 dp.
            return (pxValue / getDensity() + 0.5f).toInt()
        }

        fun bindView(view: View?) {
        }


        /**
         * 判断当前的"任务栈"是否处于最顶层
         *
         * @return true是；false不是
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        fun isAppForeground(): Boolean {

            val am: ActivityManager =
                AppContextHolder.context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // From Lollipop the check looks for this app's own process by pid and uid and compares
            // its importance with IMPORTANCE_FOREGROUND.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val processInfos: List<ActivityManager.RunningAppProcessInfo> = am.getRunningAppProcesses()

                // 获取本App的pid和Uid
                val mPid: Int = android.os.Process.myPid()
                val mUid:Int = android.os.Process.myUid()

                for (appInfo in processInfos) {
                    // Only the entry that matches both pid and uid decides the result, and if no
                    // entry matches the method returns false.
                    if (mPid == appInfo.pid && mUid == appInfo.uid) {
                        // 前台进程的importance值为100
                        return appInfo.importance ==
                                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    }
                }
                return false
            } else {
                val packageName: String = AppContextHolder.context!!.getPackageName()
                // Before Lollipop only the top task is requested, and the app counts as foreground
                // when that task's top activity is in this package.
                val tasks: List<ActivityManager.RunningTaskInfo?>? = am.getRunningTasks(1)
                if (tasks != null && !tasks.isEmpty()) {
                    val topActivity: ComponentName? = tasks[0]?.topActivity
                    if (packageName == topActivity?.getPackageName()) {
                        return true
                    }
                }
                return false
            }
        }
    }

}
