package com.belrario.shopapp.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.belrario.shopapp.MainApp
import com.belrario.shopapp.MainMdmoon

/**
 * Relaunches MainMdmoon after a crash. The intent, PendingIntent and AlarmManager all come from
 * MainApp.activity, not from the activity passed in.
 */
class UncaughtExceptionRestarter(private val activity: Activity) : Thread.UncaughtExceptionHandler {
    // schedules an immediate restart of the main screen, then ends the process
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val intent = Intent(MainApp.activity, MainMdmoon::class.java).apply {
            // CLEAR_TASK with NEW_TASK starts MainMdmoon in a fresh task, so no stack from before
            // the crash is restored.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val pendingIntent =
            PendingIntent.getActivity(MainApp.activity, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val alarm = MainApp.activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The alarm is held by the system, so it can still fire after System.exit ends this
        // process.
        alarm.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent)
        activity.finish()
        System.exit(2)
    }
}
