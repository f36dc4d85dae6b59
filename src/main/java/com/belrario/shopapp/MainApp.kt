/*
 * Keeps a static handle on whichever activity was last created, started or resumed by registering
 * the application as its own lifecycle listener. It also builds SharedData with the application at
 * startup and offers a connectivity check. Reading activity before any activity callback has run
 * throws, because the lateinit field has no value until then.
 */
package com.belrario.shopapp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle

import com.belrario.shopapp.storage.SharedData

class MainApp : Application(), Application.ActivityLifecycleCallbacks {
    override fun onCreate() {
        super.onCreate()
        // Registering here, before any activity starts, lets the callbacks below set activity for
        // the first screen.
        registerActivityLifecycleCallbacks(this)
        SharedData(this)
    }

    override fun onActivityCreated(activitys: Activity, savedInstanceState: Bundle?) {
        activity = activitys
    }

    override fun onActivityStarted(activitys: Activity) {
        activity = activitys
    }

    override fun onActivityResumed(activitys: Activity) {
        activity = activitys
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        // Most recently created, started or resumed activity
        lateinit var activity: Activity

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            // Stays false when nothing is connected or a lookup throws; Wi-Fi and mobile are tried
            // first, then the active network.
            var result = false
            try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                if (wifiInfo != null && wifiInfo.isConnectedOrConnecting) {
                    return true
                }
                val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (mobileInfo != null && mobileInfo.isConnectedOrConnecting) {
                    return true
                }
                val activeInfo = connectivityManager.activeNetworkInfo
                if (activeInfo != null && activeInfo.isConnectedOrConnecting) {
                    result = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }
    }
}
