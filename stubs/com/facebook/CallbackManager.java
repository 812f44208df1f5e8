// Stand-in for the Facebook SDK's callback manager: activities hand it their results, but the
// stand-in LoginManager delivers its answer itself (posted to the main looper), so there is never
// a result here to take.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns whether the result belonged to a Facebook request; with the stand-in, never. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false, unlike the SDK's, which handles its results.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
