/*
 * Shows the launch screen, then moves on to MainActivity. A launcher start into a task that
 * already exists just finishes and reveals the running task. It sets up the notification through
 * AdLoader and preloads ad data. Then it either shows the agreement dialog or, once the agreement
 * is accepted, waits 3000 ms before starting MainActivity and finishing.
 */
package com.calsavik.savemoney.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.seldetia.app.AdLoader
import com.seldetia.app.AgreementCallback
import com.seldetia.app.AppExecutors
import com.seldetia.app.DialogFactory
import com.seldetia.app.NotificationBean
import com.seldetia.app.NotifierManager
import com.seldetia.app.R
import com.seldetia.app.SdkVersion
import com.calsavik.savemoney.data.ZhttpShopData
import com.calsavik.savemoney.ui.base.BaseActivity
import com.calsavik.savemoney.util.SpUtils

class SplashActivity : BaseActivity() {

    /**
     * A shared handler, so callbacks posted here outlive this activity unless they are removed in
     * onDestroy.
     */
    val mHandler: Handler = AppExecutors.instance.handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // light status bar
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setContentView(R.layout.activity_splash)

        // white status bar
        setStatusBarColor(Color.WHITE)

        // filter out duplicate launch
        if (!isTaskRoot) {
            val mainIntent = intent
            val action = mainIntent.action
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }

        notifyInit()

        // preload ad selection data
        ZhttpShopData.getAdSelect()

        // ask for the user agreement until it has been accepted
        if (!SpUtils.getUserAgreement()) {
            val dialog = DialogFactory.instance.createAgreementDialog(this, AgreementCallback(this))
            dialog.show()
        } else {
            // The delayed start happens only when the agreement was already accepted; otherwise
            // the dialog's callback decides what follows.
            mHandler.postDelayed(finishRunnable, 3000)
        }
    }

    /**
     * As a property initializer it exists before onCreate posts it.
     */
    private val finishRunnable = Runnable {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun notifyInit() {
        // Below the version SdkVersion.isKitKat checks, no notification is set up at all.
        if (!SdkVersion.isKitKat) return
        val notificationBean = NotificationBean("", "", 1,
                NotifierManager.CHANNEL_ID, NotifierManager.CHANEEL_NAME, NotifierManager.CHANNEL_DESCRIPTION, 1,
                true, 1)
        AdLoader.load(this, notificationBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the 3000 ms callback would still start MainActivity after the splash was
        // destroyed.
        mHandler.removeCallbacks(finishRunnable)
    }

    // disable back key
    override fun onBackPressed() {    }


}
