/*
 * Turns each incoming GCM push into a system notification that opens GLDeeplinkingActivity with
 * the message's deep link. The bundle's title, message, deep link and id go to sendNotification.
 * There one int serves as both the notification id and the PendingIntent request code. So a later
 * push with the same deep link, or the same id, replaces the earlier notification instead of
 * adding another.
 */
package com.valnobex.gleam.core.push_notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.support.v7.app.NotificationCompat

import com.valnobex.gleam.R
import com.valnobex.gleam.core.deeplinking.GLDeepLinkManager
import com.valnobex.gleam.core.deeplinking.GLDeeplinkingActivity
import com.google.android.gms.gcm.GcmListenerService

import java.util.Calendar

class GLGcmListenerService : GcmListenerService() {
    override fun onMessageReceived(from: String, data: Bundle) {
        val title = data.getString(GLDeepLinkManager.DEEP_LINK_TITLE)
        val message = data.getString(GLDeepLinkManager.DEEP_LINK_MESSAGE)
        val deeplink = data.getString(GLDeepLinkManager.DEEP_LINK_EXTRA)
        val id = data.getString(GLDeepLinkManager.DEEP_LINK_ID)
        // A missing key gives null, and sendNotification accepts null for all four values, so a
        // push still produces a notification.
        sendNotification(id, title, message, deeplink)

    }

    private fun sendNotification(pushId: String?, title: String?, message: String?, deepLink: String?) {
        // Notification id from the deep link, else the push id, else the current time
        var pushIdentifier: Int
        if (deepLink != null) {
            pushIdentifier = deepLink.hashCode()
        } else if (pushId != null) {
            pushIdentifier = pushId.hashCode()
        } else {
            // The Long is cut to its low 32 bits, so this id can be negative; two such pushes
            // within the same millisecond would share it.
            pushIdentifier = Calendar.getInstance().timeInMillis.toInt()
        }
        val intent = Intent(this, GLDeeplinkingActivity::class.java)
        deepLink?.let{
            intent.putExtra(GLDeepLinkManager.DEEP_LINK_EXTRA, it)
        }
        // If GLDeeplinkingActivity is already in the task, the activities above it are finished
        // instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // With a matching intent and the same request code, FLAG_UPDATE_CURRENT replaces the
        // extras of the existing PendingIntent, so the newest deep link is the one delivered.
        val pendingIntent = PendingIntent.getActivity(this, pushIdentifier, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_status)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(pushIdentifier, notificationBuilder.build())
    }
}
