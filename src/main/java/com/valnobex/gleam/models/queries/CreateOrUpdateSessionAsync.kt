/*
 * Writes sessions to Realm on a background thread. A stored session with the same start time is
 * deleted first, then the new model is copied in. The Realm instance opened here is closed before
 * returning.
 */
package com.valnobex.gleam.models.queries

import android.os.AsyncTask

import com.valnobex.gleam.models.GLRealm
import com.valnobex.gleam.models.GLSession

class CreateOrUpdateSessionAsync : AsyncTask<GLSession, Void, Void>() {
    override fun doInBackground(vararg params: GLSession): Void? {

        val realm = GLRealm.getInstance()

        for(session in params) {
            // Sessions are matched by start time. If two params share one, only the last of them
            // stays stored.
            val oldsession = GLSession.findById(session.startTime, realm)

            if(oldsession != null) {
                realm.beginTransaction()
                oldsession.model.removeFromRealm()
                realm.commitTransaction()
            }
            realm.beginTransaction()
            realm.copyToRealm(session.model)
            realm.commitTransaction()
        }

        GLRealm.close(realm)

        return null
    }
}
