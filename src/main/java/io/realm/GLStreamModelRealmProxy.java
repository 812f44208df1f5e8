/*
 * Connects the GLStreamModel class to Realm storage. It keeps a string primary key "type" and an
 * ordered link list "looks" of GLLookModel rows. Static methods create or check the
 * "class_GLStreamModel" table and fill managed objects from JSON, from a stream reader or from
 * unmanaged instances, handing each nested look to GLLookModelRealmProxy. Copy methods share an
 * identity cache so that an object reached twice maps to one result. Instance accessors read and
 * write the bound row, checking the Realm first, and equality and hashing follow the row's
 * location rather than its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GLStreamModelRealmProxy extends com.valnobex.gleam.models.storageModels.GLStreamModel
    implements RealmObjectProxy {

    /**
     * Holds the column indices for "type" and "looks", looked up by name in the given table and
     * also stored in the base class's name-to-index map, so the accessors never search columns by
     * name.
     */
    static final class GLStreamModelColumnInfo extends ColumnInfo {

        public final long typeIndex;
        public final long looksIndex;

        GLStreamModelColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.typeIndex = getValidColumnIndex(path, table, "GLStreamModel", "type");
            indicesMap.put("type", this.typeIndex);
            this.looksIndex = getValidColumnIndex(path, table, "GLStreamModel", "looks");
            indicesMap.put("looks", this.looksIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set from the schema's cached column info in the constructor and used by every accessor to
     * reach the row's cells.
     */
    private final GLStreamModelColumnInfo columnInfo;
    /**
     * Lists the persisted fields in column order, "type" then "looks", and is wrapped as
     * unmodifiable so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("type");
        fieldNames.add("looks");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    GLStreamModelRealmProxy(ColumnInfo columnInfo) {
        // The cast fails with a ClassCastException if the schema passes column info that was built
        // for another class.
        this.columnInfo = (GLStreamModelColumnInfo) columnInfo;
    }

    @Override
    public String getType() {
        // Checks that the Realm is still usable before the row is read, so a closed Realm or a
        // wrong thread fails here rather than inside the row.
        realm.checkIfValid();
        return row.getString(columnInfo.typeIndex);
    }

    @Override
    public void setType(String value) {
        realm.checkIfValid();
        // The "type" column is created as non-nullable in initTable, so null is rejected here
        // before it reaches the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field type to null.");
        }
        row.setString(columnInfo.typeIndex, value);
    }

    @Override
    public RealmList<com.valnobex.gleam.models.storageModels.GLLookModel> getLooks() {
        realm.checkIfValid();
        // The list wrapper is built on the first call and reused afterwards, so repeated calls
        // return the same RealmList instance, backed by the row's live link list.
        if (looksRealmList != null) {
            return looksRealmList;
        } else {
            looksRealmList = new RealmList<com.valnobex.gleam.models.storageModels.GLLookModel>(com.valnobex.gleam.models.storageModels.GLLookModel.class, row.getLinkList(columnInfo.looksIndex), realm);
            return looksRealmList;
        }
    }

    @Override
    public void setLooks(RealmList<com.valnobex.gleam.models.storageModels.GLLookModel> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.looksIndex);
        // The stored links are cleared before anything else, so a null argument leaves an empty
        // list rather than a null one.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Only rows in this same Realm instance can be linked, because the link stores a bare
            // row index that means nothing in another file.
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Lazily filled by getLooks; until then it is null and holds no wrapper.
     */
    private RealmList<com.valnobex.gleam.models.storageModels.GLLookModel> looksRealmList;

    public static Table initTable(ImplicitTransaction transaction) {
        // The schema is built only when the table is missing; an existing table is returned as is,
        // and validateTable is the method that checks its shape.
        if (!transaction.hasTable("class_GLStreamModel")) {
            Table table = transaction.getTable("class_GLStreamModel");
            table.addColumn(RealmFieldType.STRING, "type", false);
            // The link column needs its target table to exist, so the GLLookModel table is created
            // first when it is absent.
            if (!transaction.hasTable("class_GLLookModel")) {
                GLLookModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "looks", transaction.getTable("class_GLLookModel"));
            // The primary-key column is given a search index before it is made the key, and
            // validateTable later demands both.
            table.addSearchIndex(table.getColumnIndex("type"));
            table.setPrimaryKey("type");
            return table;
        }
        return transaction.getTable("class_GLStreamModel");
    }

    public static GLStreamModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GLStreamModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GLStreamModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GLStreamModel");
        // The count must be exactly 2, so an extra column fails here as well as a missing one.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map of both columns so that each expected field can be checked by
        // name whatever its position.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final GLStreamModelColumnInfo columnInfo = new GLStreamModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        // A nullable "type" column would not match setType's rule against null, so it counts as a
        // schema mismatch.
        if (table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'type' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'type' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("type"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'type' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("looks")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'looks'");
        }
        if (columnTypes.get("looks") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLLookModel' for field 'looks'");
        }
        if (!transaction.hasTable("class_GLLookModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLLookModel' for field 'looks'");
        }
        Table table_1 = transaction.getTable("class_GLLookModel");
        // The column's link target must have the same schema as the GLLookModel table, otherwise
        // the stored looks could not be read as GLLookModel objects.
        if (!table.getLinkTarget(columnInfo.looksIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'looks': '" + table.getLinkTarget(columnInfo.looksIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        // Tables for model classes carry the "class_" prefix, which initTable and validateTable
        // also use.
        return "class_GLStreamModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static com.valnobex.gleam.models.storageModels.GLStreamModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.valnobex.gleam.models.storageModels.GLStreamModel obj = null;
        // In update mode an existing row is looked up by the JSON's "type" value; a match is
        // wrapped in a new proxy instead of a new row being created.
        if (update) {
            Table table = realm.getTable(com.valnobex.gleam.models.storageModels.GLStreamModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("type")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("type"));
                // findFirstString returns -1 when no row holds the key; obj then stays null and
                // the code below creates a fresh row.
                if (rowIndex != -1L) {
                    obj = new GLStreamModelRealmProxy(realm.schema.getColumnInfo(com.valnobex.gleam.models.storageModels.GLStreamModel.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // When a row is created, the JSON's primary-key value is passed to createObject, or
        // createObject is called without one when "type" is absent.
        if (obj == null) {
            if (json.has("type")) {
                if (json.isNull("type")) {
                    obj = realm.createObject(com.valnobex.gleam.models.storageModels.GLStreamModel.class, null);
                } else {
                    obj = realm.createObject(com.valnobex.gleam.models.storageModels.GLStreamModel.class, json.getString("type"));
                }
            } else {
                obj = realm.createObject(com.valnobex.gleam.models.storageModels.GLStreamModel.class);
            }
        }
        // Fields are written only for keys present in the JSON, so an update leaves the stored
        // value of any missing key unchanged.
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.setType(null);
            } else {
                obj.setType(json.getString("type"));
            }
        }
        if (json.has("looks")) {
            if (json.isNull("looks")) {
                obj.setLooks(null);
            } else {
                // The old links are dropped first, so the result holds exactly the array's looks
                // in array order; each look is created or updated with the same update flag. For
                // example, an array of three looks always leaves three links, even if the row had
                // five before.
                obj.getLooks().clear();
                JSONArray array = json.getJSONArray("looks");
                for (int i = 0; i < array.length(); i++) {
                    com.valnobex.gleam.models.storageModels.GLLookModel item = GLLookModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLooks().add(item);
                }
            }
        }
        return obj;
    }

    public static com.valnobex.gleam.models.storageModels.GLStreamModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before any field is read, so no primary key is given to
        // createObject and "type" is filled in only when its key arrives in the stream.
        com.valnobex.gleam.models.storageModels.GLStreamModel obj = realm.createObject(com.valnobex.gleam.models.storageModels.GLStreamModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the JSON null token so that the reader moves on to the
                    // next name.
                    reader.skipValue();
                    obj.setType(null);
                } else {
                    obj.setType(reader.nextString());
                }
            } else if (name.equals("looks")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLooks(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each nested call reads one whole look object from the same reader,
                        // leaving it ready for the next array element or for endArray.
                        com.valnobex.gleam.models.storageModels.GLLookModel item = GLLookModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLooks().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped together with their whole value, which may be a nested
                // object or array.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static com.valnobex.gleam.models.storageModels.GLStreamModel copyOrUpdate(Realm realm, com.valnobex.gleam.models.storageModels.GLStreamModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same file path is returned unchanged and
        // nothing is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            com.valnobex.gleam.models.storageModels.GLStreamModel realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.valnobex.gleam.models.storageModels.GLStreamModel.class);
                long pkColumnIndex = table.getPrimaryKey();
                // In update mode the primary key is needed to find an existing row, so a null
                // "type" fails at once.
                if (object.getType() == null) {
                    throw new IllegalArgumentException("Primary key value must not be null.");
                }
                long rowIndex = table.findFirstString(pkColumnIndex, object.getType());
                if (rowIndex != -1L) {
                    realmObject = new GLStreamModelRealmProxy(realm.schema.getColumnInfo(com.valnobex.gleam.models.storageModels.GLStreamModel.class));
                    realmObject.realm = realm;
                    realmObject.row = table.getUncheckedRow(rowIndex);
                    // The existing proxy is cached under the source object before update runs, so
                    // later references to the same source reuse this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // With no matching row the method falls back to copy but still passes update,
                    // so nested looks can match existing rows. For example, update=true with an
                    // unknown "type" creates a new row, while its looks are still looked up by
                    // their own keys.
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    public static com.valnobex.gleam.models.storageModels.GLStreamModel copy(Realm realm, com.valnobex.gleam.models.storageModels.GLStreamModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with the source's primary key, and setType then writes the same value
        // again.
        com.valnobex.gleam.models.storageModels.GLStreamModel realmObject = realm.createObject(com.valnobex.gleam.models.storageModels.GLStreamModel.class, newObject.getType());
        // The result is cached before the looks are copied, so a look that leads back to this
        // object meets the cached proxy instead of causing another copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setType(newObject.getType());
        RealmList<com.valnobex.gleam.models.storageModels.GLLookModel> looksList = newObject.getLooks();
        if (looksList != null) {
            RealmList<com.valnobex.gleam.models.storageModels.GLLookModel> looksRealmList = realmObject.getLooks();
            for (int i = 0; i < looksList.size(); i++) {
                com.valnobex.gleam.models.storageModels.GLLookModel looksItem = looksList.get(i);
                // A look already copied in this pass is linked again rather than copied twice.
                com.valnobex.gleam.models.storageModels.GLLookModel cachelooks = (com.valnobex.gleam.models.storageModels.GLLookModel) cache.get(looksItem);
                if (cachelooks != null) {
                    looksRealmList.add(cachelooks);
                } else {
                    looksRealmList.add(GLLookModelRealmProxy.copyOrUpdate(realm, looksList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    public static com.valnobex.gleam.models.storageModels.GLStreamModel createDetachedCopy(com.valnobex.gleam.models.storageModels.GLStreamModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        com.valnobex.gleam.models.storageModels.GLStreamModel standaloneObject = null;
        // Returns null when depth has passed maxDepth or the input is null; otherwise returns an
        // unmanaged object that the cache shares across the whole graph.
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<com.valnobex.gleam.models.storageModels.GLStreamModel> cachedObject = (CacheData<com.valnobex.gleam.models.storageModels.GLStreamModel>) (CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                // A copy made at the same or a shallower depth already reaches at least as deep,
                // so it is reused unchanged. A copy made deeper is refilled from here and its
                // minDepth is lowered. For example, with maxDepth 2, an object first reached at
                // depth 2 has null looks; reached again at depth 1, the same instance gets its
                // looks filled.
                if (currentDepth >= cachedObject.minDepth) {
                    return cachedObject.object;
                }
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            } else {
                standaloneObject = new com.valnobex.gleam.models.storageModels.GLStreamModel();
                cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
            }
            standaloneObject.setType(realmObject.getType());
            // At the depth limit the link list is not followed, and looks is set to null rather
            // than to an empty list.
            if (currentDepth == maxDepth) {
                standaloneObject.setLooks(null);
            } else {
                RealmList<com.valnobex.gleam.models.storageModels.GLLookModel> managedlooksList = realmObject.getLooks();
                RealmList<com.valnobex.gleam.models.storageModels.GLLookModel> standalonelooksList = new RealmList<com.valnobex.gleam.models.storageModels.GLLookModel>();
                standaloneObject.setLooks(standalonelooksList);
                // Each look is copied one level deeper, so with maxDepth 0 only "type" is copied
                // and looks stays null.
                int nextDepth = currentDepth + 1;
                int size = managedlooksList.size();
                for (int i = 0; i < size; i++) {
                    com.valnobex.gleam.models.storageModels.GLLookModel item = GLLookModelRealmProxy.createDetachedCopy(managedlooksList.get(i), nextDepth, maxDepth, cache);
                    standalonelooksList.add(item);
                }
            }
        }
        return standaloneObject;
    }

    static com.valnobex.gleam.models.storageModels.GLStreamModel update(Realm realm, com.valnobex.gleam.models.storageModels.GLStreamModel realmObject, com.valnobex.gleam.models.storageModels.GLStreamModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Only the looks are rewritten; "type" already equals the source's, because the row was
        // found by it.
        RealmList<com.valnobex.gleam.models.storageModels.GLLookModel> looksList = newObject.getLooks();
        RealmList<com.valnobex.gleam.models.storageModels.GLLookModel> looksRealmList = realmObject.getLooks();
        // The managed list is emptied first, so the result matches the source's list exactly; a
        // null source list leaves it empty.
        looksRealmList.clear();
        if (looksList != null) {
            for (int i = 0; i < looksList.size(); i++) {
                com.valnobex.gleam.models.storageModels.GLLookModel looksItem = looksList.get(i);
                com.valnobex.gleam.models.storageModels.GLLookModel cachelooks = (com.valnobex.gleam.models.storageModels.GLLookModel) cache.get(looksItem);
                if (cachelooks != null) {
                    looksRealmList.add(cachelooks);
                } else {
                    // Nested looks are always matched by primary key here (update true), so
                    // existing look rows are reused rather than duplicated.
                    looksRealmList.add(GLLookModelRealmProxy.copyOrUpdate(realm, looksList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // A removed row or a closed Realm yields a fixed text instead of an exception from the
        // field getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GLStreamModel = [");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{looks:");
        // Only the size of the looks list is printed, not its elements, so the text stays short
        // and does not walk linked objects.
        stringBuilder.append("RealmList<GLLookModel>[").append(getLooks().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the Realm path, table name and row index, the same three values that equals
        // compares, so equal proxies give equal hashes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another GLStreamModelRealmProxy can be equal; an unmanaged GLStreamModel is never
        // equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        GLStreamModelRealmProxy aGLStreamModel = (GLStreamModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGLStreamModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGLStreamModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they point at the same row of the same table in the same
        // Realm file, even if their field values were read at different times.
        if (row.getIndex() != aGLStreamModel.row.getIndex()) return false;

        return true;
    }

}
