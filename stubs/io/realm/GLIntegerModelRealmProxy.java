// Stand-in for Realm's generated io.realm.GLIntegerModelRealmProxy, which the checked-in proxies name but
// which is not checked in: compile-only, with the static methods those proxies call. The in-memory
// store keeps plain GLIntegerModel objects and never uses a proxy.
package io.realm;

import android.util.JsonReader;

import com.valnobex.gleam.models.storageModels.GLIntegerModel;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GLIntegerModelRealmProxy {
    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Realm stand-in: no generated proxies");
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Every method in this class throws; Realm's generated proxy builds the model's table and
        // copies or reads the objects instead.
        throw unsupported();
    }

    public static GLIntegerModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        throw unsupported();
    }

    public static GLIntegerModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        throw unsupported();
    }

    public static GLIntegerModel copyOrUpdate(Realm realm, GLIntegerModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        throw unsupported();
    }

    public static GLIntegerModel createDetachedCopy(GLIntegerModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        throw unsupported();
    }
}
