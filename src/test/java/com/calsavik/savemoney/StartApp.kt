/*
 * Drives the app in Robolectric at 360x640dp xhdpi against a local ShopDataServer. tour() moves
 * from splash and the agreement dialog to MainActivity, each tab, then a product's
 * ContainerActivity. After each step it waits for data from okhttp threads before show() draws the
 * screen and lists its texts. next() picks up the activity the previous screen started.
 */
package com.calsavik.savemoney

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.calsavik.savemoney.ui.base.ContainerActivity
import com.calsavik.savemoney.ui.main.MainActivity
import com.calsavik.savemoney.ui.main.SplashActivity
import com.google.android.material.tabs.TabLayout
import com.seldetia.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app from SplashActivity with the shop-data stand-in, walks its screens as a user
 * would, prints what each shows and draws each to target/screens/. Run it with the README's start
 * command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    private fun show(name: String, view: View) {
        // A view never laid out, such as the dialog's, is measured at 720 px wide (360dp at xhdpi)
        // and at most 1280 px high; createBitmap rejects a zero size.
        if (view.width == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        // The path is relative to the working directory of the run.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$name] " + AppTestSupport.texts(view).joinToString(" | ") + "  -> $file")
    }

    private fun screen(activity: Activity) = activity.window.decorView

    /**
     * Builds whatever activity `from` started last; Robolectric removes that intent from the
     * queue, so each start can be taken only once.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
            Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()

    @Test
    fun tour() {
        AppTestSupport.startServer()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("1-splash", screen(splash))
        val agreement = ShadowDialog.getLatestDialog()
        show("2-agreement", agreement.window!!.decorView)
        // Accepting the agreement is what starts MainActivity, read by next() below.
        agreement.findViewById<View>(R.id.ok_btn).performClick()

        val main = next(splash, MainActivity::class.java)
        val tabs = main.findViewById<TabLayout>(R.id.mMainTabLayout)
        AppTestSupport.waitUntil { tabs.tabCount == 3 }
        // Gives background replies time to arrive, then waitUntil { true } idles the main looper
        // once so their posted work runs.
        Thread.sleep(500)
        AppTestSupport.waitUntil { true }
        show("3-member", screen(main))
        println("[3-member] member page: " + shadowOf(main.findViewById<WebView>(R.id.mWebContent)).lastLoadedUrl)

        tabs.getTabAt(1)!!.select()
        // The shopping page's view exists at once because the pager keeps every page alive.
        val products = main.mPagerAdapter!!.getFragment(1)!!.requireView().findViewById<RecyclerView>(R.id.mProductList)
        AppTestSupport.waitUntil { products.adapter!!.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        show("4-shopping", screen(main))

        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        show("5-mine", screen(main))

        // Back to the shopping tab, since step 5 left the mine tab showing; tapping the first
        // product starts ContainerActivity.
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        products.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = next(main, ContainerActivity::class.java)
        val pictures = detail.findViewById<RecyclerView>(R.id.mGoodsDesc)
        AppTestSupport.waitUntil { pictures.adapter!!.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        show("6-product-detail", screen(detail))
    }
}
