// Stand-in for Realm's generated io.realm.GLRemoteImageModelRealmProxy, which the checked-in proxies name but
// which is not checked in: compile-only, with the static methods those proxies call. The in-memory
// store keeps plain GLRemoteImageModel objects and never uses a proxy.
package io.realm;

import android.util.JsonReader;

import com.valnobex.gleam.models.storageModels.GLRemoteImageModel;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GLRemoteImageModelRealmProxy {
    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Realm stand-in: no generated proxies");
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // As in every method here, this throws; Realm's generated proxy creates and returns the
        // model's table.
        throw unsupported();
    }

    public static GLRemoteImageModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        throw unsupported();
    }

    public static GLRemoteImageModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        throw unsupported();
    }

    public static GLRemoteImageModel copyOrUpdate(Realm realm, GLRemoteImageModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        throw unsupported();
    }

    public static GLRemoteImageModel createDetachedCopy(GLRemoteImageModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        throw unsupported();
    }
}
