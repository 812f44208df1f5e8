// Stand-in for GCM's broadcast receiver named in the manifest: it hands a received message on to
// the app's listener service (the service of this package that takes the same action).
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent message = new Intent(intent);
        message.setComponent(null);
        message.setPackage(context.getPackageName());
        // Starts the service without the wake lock GCM's receiver holds.
        context.startService(message);
    }
}
