// Stand-in for the Hoko SDK's link activity: the manifest names it with the app's URL scheme; it
// hands the intent's data URI to Hoko.deeplinking().openURL and finishes.
package com.hokolinks.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.hokolinks.Hoko;

public class HokoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent() != null ? getIntent().getData() : null;
        if (data != null) {
            Hoko.deeplinking().openURL(data.toString());
        }
        finish();
    }
}
