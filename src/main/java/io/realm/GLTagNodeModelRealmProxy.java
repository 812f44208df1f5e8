/*
 * Backs the stored GLTagNodeModel with a row in the "class_GLTagNodeModel" table, where each node
 * has an int primary key, an optional parent link into the same table, an optional tag link into
 * the GLTagModel table and a list of child links. The accessors read and write that row through
 * column indices that validateTable resolves once into the nested column-info class, which is then
 * handed to the constructor. Static helpers create or check the table schema, build nodes from a
 * JSONObject or a streaming JsonReader, and copy or update standalone object graphs into a Realm.
 * The copy paths share a cache of source-to-managed objects so that shared references and cycles
 * map onto one row each, and createDetachedCopy walks the other way with a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.valnobex.gleam.models.storageModels.GLTagModel;
import com.valnobex.gleam.models.storageModels.GLTagNodeModel;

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

/**
 * Instances built by the static helpers here get realm and row assigned straight after
 * construction; every accessor calls realm.checkIfValid before touching the row, so it depends on
 * both being set.
 */
@SuppressWarnings("all")
public class GLTagNodeModelRealmProxy extends GLTagNodeModel
    implements RealmObjectProxy {

    /**
     * Resolves each of the four field names to its column index a single time, so the accessors
     * index the row directly instead of looking columns up by name on every call.
     */
    static final class GLTagNodeModelColumnInfo extends ColumnInfo {

        public final long identifierIndex;
        public final long parentIndex;
        public final long tagIndex;
        public final long childrenIndex;

        GLTagNodeModelColumnInfo(String path, Table table) {
            // Capacity 4 matches the four persisted fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.identifierIndex = getValidColumnIndex(path, table, "GLTagNodeModel", "identifier");
            indicesMap.put("identifier", this.identifierIndex);

            this.parentIndex = getValidColumnIndex(path, table, "GLTagNodeModel", "parent");
            indicesMap.put("parent", this.parentIndex);

            this.tagIndex = getValidColumnIndex(path, table, "GLTagNodeModel", "tag");
            indicesMap.put("tag", this.tagIndex);

            this.childrenIndex = getValidColumnIndex(path, table, "GLTagNodeModel", "children");
            indicesMap.put("children", this.childrenIndex);

            // Hands the name-to-index map to the ColumnInfo base class, so the indices can also be
            // looked up by field name.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast from the general ColumnInfo in the constructor, so passing column info built for
     * another class fails there with a ClassCastException.
     */
    private final GLTagNodeModelColumnInfo columnInfo;
    /**
     * Built on the first getChildren call and reused afterwards, so every caller on this proxy
     * works on one list over the same LinkView.
     */
    private RealmList<GLTagNodeModel> childrenRealmList;
    /**
     * Same order as the columns added in initTable; unmodifiable so callers of getFieldNames
     * cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("identifier");
        fieldNames.add("parent");
        fieldNames.add("tag");
        fieldNames.add("children");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    GLTagNodeModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GLTagNodeModelColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getIdentifier() {
        realm.checkIfValid();
        // The column holds a long; the narrowing cast is exact for values written by
        // setIdentifier, which only ever stores an int.
        return (int) row.getLong(columnInfo.identifierIndex);
    }

    @Override
    public void setIdentifier(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.identifierIndex, (long) value);
    }

    /**
     * A null link gives null; otherwise realm.get wraps the target row in a managed object, so two
     * calls may return different instances that are still equal under equals, which compares path,
     * table and row index.
     */
    @Override
    public com.valnobex.gleam.models.storageModels.GLTagNodeModel getParent() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.parentIndex)) {
            return null;
        }
        return realm.get(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class, row.getLink(columnInfo.parentIndex));
    }

    @Override
    public void setParent(com.valnobex.gleam.models.storageModels.GLTagNodeModel value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.parentIndex);
            return;
        }
        // The target must be a valid managed object of this very Realm instance; the check
        // compares references, so an object from another Realm instance is rejected even when that
        // instance is open on the same file.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The link stores only the target's row index within the linked table.
        row.setLink(columnInfo.parentIndex, value.row.getIndex());
    }

    @Override
    public GLTagModel getTag() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.tagIndex)) {
            return null;
        }
        return realm.get(GLTagModel.class, row.getLink(columnInfo.tagIndex));
    }

    /**
     * Same rules as setParent: null clears the link, and the tag must be valid and belong to this
     * Realm instance.
     */
    @Override
    public void setTag(GLTagModel value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.tagIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.tagIndex, value.row.getIndex());
    }

    @Override
    public RealmList<com.valnobex.gleam.models.storageModels.GLTagNodeModel> getChildren() {
        realm.checkIfValid();
        // use the cached value if available
        if (childrenRealmList != null) {
            return childrenRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.childrenIndex);
            childrenRealmList = new RealmList<com.valnobex.gleam.models.storageModels.GLTagNodeModel>(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class, linkView, realm);
            return childrenRealmList;
        }
    }

    @Override
    public void setChildren(RealmList<com.valnobex.gleam.models.storageModels.GLTagNodeModel> value) {
        realm.checkIfValid();
        // Existing links are cleared before anything else, so passing null leaves an empty list
        // rather than the old one.
        LinkView links = row.getLinkList(columnInfo.childrenIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked just before its link is added, so an exception on a later
        // element leaves the links already added before it in place.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The same object appearing twice in value is linked twice; nothing removes
            // duplicates.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the table and its four columns only when the table does not exist yet, and otherwise
     * returns the existing table unchanged. A link column needs its target table to exist first,
     * which is why the GLTagModel table is created through its own proxy before the tag column is
     * added.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_GLTagNodeModel")) {
            Table table = transaction.getTable("class_GLTagNodeModel");
            table.addColumn(RealmFieldType.INTEGER, "identifier", false);
            if (!transaction.hasTable("class_GLTagNodeModel")) {
                GLTagNodeModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "parent", transaction.getTable("class_GLTagNodeModel"));
            if (!transaction.hasTable("class_GLTagModel")) {
                GLTagModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "tag", transaction.getTable("class_GLTagModel"));
            if (!transaction.hasTable("class_GLTagNodeModel")) {
                GLTagNodeModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "children", transaction.getTable("class_GLTagNodeModel"));
            // The primary key column also gets a search index; validateTable later demands both on
            // an existing file.
            table.addSearchIndex(table.getColumnIndex("identifier"));
            table.setPrimaryKey("identifier");
            return table;
        }
        return transaction.getTable("class_GLTagNodeModel");
    }

    /**
     * Checks an existing table against this class's layout and throws
     * RealmMigrationNeededException at the first mismatch: exact column count, presence and type
     * of each field, a non-nullable identifier that is both primary key and indexed, and link
     * targets with the expected schema. The returned column info is what the constructor expects.
     */
    public static GLTagNodeModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GLTagNodeModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GLTagNodeModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GLTagNodeModel");
        // Any extra or missing column fails here, before any field is checked by name.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type so the checks below can look fields up by name
        // regardless of column position.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks; its constructor resolves the four indices by name
        // through getValidColumnIndex.
        final GLTagNodeModelColumnInfo columnInfo = new GLTagNodeModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("identifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'identifier' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("identifier") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'identifier' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.identifierIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'identifier' does support null values in the existing Realm file. Use corresponding boxed type for field 'identifier' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key must be exactly the identifier column; a key on any other column
        // fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("identifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'identifier' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("identifier"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'identifier' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("parent")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'parent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("parent") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLTagNodeModel' for field 'parent'");
        }
        if (!transaction.hasTable("class_GLTagNodeModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLTagNodeModel' for field 'parent'");
        }
        Table table_2 = transaction.getTable("class_GLTagNodeModel");
        // The parent column must link to a table with the same schema as class_GLTagNodeModel,
        // that is, back to this class.
        if (!table.getLinkTarget(columnInfo.parentIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'parent': '" + table.getLinkTarget(columnInfo.parentIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("tag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tag") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLTagModel' for field 'tag'");
        }
        if (!transaction.hasTable("class_GLTagModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLTagModel' for field 'tag'");
        }
        Table table_3 = transaction.getTable("class_GLTagModel");
        if (!table.getLinkTarget(columnInfo.tagIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'tag': '" + table.getLinkTarget(columnInfo.tagIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("children")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'children'");
        }
        if (columnTypes.get("children") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLTagNodeModel' for field 'children'");
        }
        if (!transaction.hasTable("class_GLTagNodeModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLTagNodeModel' for field 'children'");
        }
        Table table_4 = transaction.getTable("class_GLTagNodeModel");
        // Same target check for the children link list, which must also point at this class's
        // table.
        if (!table.getLinkTarget(columnInfo.childrenIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'children': '" + table.getLinkTarget(columnInfo.childrenIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_GLTagNodeModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null identifier, the node is first looked up by primary key and
     * the existing row is reused; otherwise a new row is created. Only keys present in the JSON
     * are written, so absent keys leave an existing row's values as they were. Nested parent, tag
     * and children objects are built by recursive calls with the same update flag.
     */
    public static com.valnobex.gleam.models.storageModels.GLTagNodeModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.valnobex.gleam.models.storageModels.GLTagNodeModel obj = null;
        if (update) {
            Table table = realm.getTable(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("identifier")) {
                // findFirstLong gives -1 when no row holds this identifier, which falls through to
                // creating one.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("identifier"));
                if (rowIndex != -1L) {
                    obj = new GLTagNodeModelRealmProxy(realm.schema.getColumnInfo(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    // A JSON null identifier reaches createObject here, before the null check
                    // further down.
                    obj = realm.createObject(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class, null);
                } else {
                    obj = realm.createObject(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class, json.getInt("identifier"));
                }
            } else {
                obj = realm.createObject(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class);
            }
        }
        // The identifier is written again on every path, also on a row just created with that same
        // key; a JSON null stops here with an exception.
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                throw new IllegalArgumentException("Trying to set non-nullable field identifier to null.");
            } else {
                obj.setIdentifier((int) json.getInt("identifier"));
            }
        }
        if (json.has("parent")) {
            if (json.isNull("parent")) {
                obj.setParent(null);
            } else {
                com.valnobex.gleam.models.storageModels.GLTagNodeModel parentObj = GLTagNodeModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("parent"), update);
                obj.setParent(parentObj);
            }
        }
        if (json.has("tag")) {
            if (json.isNull("tag")) {
                obj.setTag(null);
            } else {
                com.valnobex.gleam.models.storageModels.GLTagModel tagObj = GLTagModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("tag"), update);
                obj.setTag(tagObj);
            }
        }
        // Example: with update true and {"identifier":5,"children":[{"identifier":6}]}, an
        // existing row 5 is reused, its children cleared, node 6 found or created and linked as
        // the only child.
        if (json.has("children")) {
            if (json.isNull("children")) {
                obj.setChildren(null);
            } else {
                // Clearing before the loop makes the JSON array replace the list in array order
                // instead of merging with the old children.
                obj.getChildren().clear();
                JSONArray array = json.getJSONArray("children");
                for (int i = 0; i < array.length(); i++) {
                    com.valnobex.gleam.models.storageModels.GLTagNodeModel item = GLTagNodeModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getChildren().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Always creates a new row without any primary key lookup, then writes fields in the order
     * they appear in the stream. Nested parent, tag and child objects are read by recursive calls
     * that consume their own beginObject and endObject at the reader's current position.
     */
    public static com.valnobex.gleam.models.storageModels.GLTagNodeModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.valnobex.gleam.models.storageModels.GLTagNodeModel obj = realm.createObject(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field identifier to null.");
                } else {
                    obj.setIdentifier((int) reader.nextInt());
                }
            } else if (name.equals("parent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setParent(null);
                } else {
                    com.valnobex.gleam.models.storageModels.GLTagNodeModel parentObj = GLTagNodeModelRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setParent(parentObj);
                }
            } else if (name.equals("tag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTag(null);
                } else {
                    com.valnobex.gleam.models.storageModels.GLTagModel tagObj = GLTagModelRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setTag(tagObj);
                }
            } else if (name.equals("children")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setChildren(null);
                } else {
                    // Children are appended to the new row's list, which starts empty, in stream
                    // order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.valnobex.gleam.models.storageModels.GLTagNodeModel item = GLTagNodeModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getChildren().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Names other than the four fields are skipped together with their whole value.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same path is returned as it is; the check
     * compares paths, not instances. Otherwise, with update true, the identifier is looked up: a
     * hit wraps the existing row and overwrites it through update, and a miss falls back to copy.
     * The cache maps each source object to its managed result across the whole recursive walk.
     */
    public static com.valnobex.gleam.models.storageModels.GLTagNodeModel copyOrUpdate(Realm realm, com.valnobex.gleam.models.storageModels.GLTagNodeModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.valnobex.gleam.models.storageModels.GLTagNodeModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getIdentifier());
            if (rowIndex != -1L) {
                realmObject = new GLTagNodeModelRealmProxy(realm.schema.getColumnInfo(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is cached before update follows its links, so a child that points
                // back to this node resolves to this row instead of recursing again.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row with this identifier exists, so a fresh one is created by copy, which
                // still receives the original update flag for its nested objects.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row keyed by the source identifier and caches it before following any link, which
     * is what ends cycles. Example: standalone A has child B whose parent is A; copy(A) caches A
     * as A', copies B, finds A in the cache for B's parent and links B' to A', then adds B' to
     * A'.children.
     */
    public static com.valnobex.gleam.models.storageModels.GLTagNodeModel copy(Realm realm, com.valnobex.gleam.models.storageModels.GLTagNodeModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.valnobex.gleam.models.storageModels.GLTagNodeModel realmObject = realm.createObject(com.valnobex.gleam.models.storageModels.GLTagNodeModel.class, newObject.getIdentifier());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdentifier(newObject.getIdentifier());
        // Each link is resolved through the cache first and only otherwise copied or updated
        // recursively.
        com.valnobex.gleam.models.storageModels.GLTagNodeModel parentObj = newObject.getParent();
        if (parentObj != null) {
            com.valnobex.gleam.models.storageModels.GLTagNodeModel cacheparent = (com.valnobex.gleam.models.storageModels.GLTagNodeModel) cache.get(parentObj);
            if (cacheparent != null) {
                realmObject.setParent(cacheparent);
            } else {
                realmObject.setParent(GLTagNodeModelRealmProxy.copyOrUpdate(realm, parentObj, update, cache));
            }
        } else {
            realmObject.setParent(null);
        }
        com.valnobex.gleam.models.storageModels.GLTagModel tagObj = newObject.getTag();
        if (tagObj != null) {
            com.valnobex.gleam.models.storageModels.GLTagModel cachetag = (com.valnobex.gleam.models.storageModels.GLTagModel) cache.get(tagObj);
            if (cachetag != null) {
                realmObject.setTag(cachetag);
            } else {
                realmObject.setTag(GLTagModelRealmProxy.copyOrUpdate(realm, tagObj, update, cache));
            }
        } else {
            realmObject.setTag(null);
        }
        RealmList<com.valnobex.gleam.models.storageModels.GLTagNodeModel> childrenList = newObject.getChildren();
        // A null source list adds nothing, leaving the new row with no children.
        if (childrenList != null) {
            RealmList<com.valnobex.gleam.models.storageModels.GLTagNodeModel> childrenRealmList = realmObject.getChildren();
            for (int i = 0; i < childrenList.size(); i++) {
                com.valnobex.gleam.models.storageModels.GLTagNodeModel childrenItem = childrenList.get(i);
                com.valnobex.gleam.models.storageModels.GLTagNodeModel cachechildren = (com.valnobex.gleam.models.storageModels.GLTagNodeModel) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenRealmList.add(cachechildren);
                } else {
                    childrenRealmList.add(GLTagNodeModelRealmProxy.copyOrUpdate(realm, childrenList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds a standalone GLTagNodeModel from a managed one, following links up to maxDepth; links
     * below that depth come out as null. The cache keeps one copy per managed object together with
     * the smallest depth it was reached at. Example with maxDepth 1: the root at depth 0 copies
     * its parent, tag and children at depth 1, where their own parent and tag calls at depth 2
     * return null and their children are set to null.
     */
    public static com.valnobex.gleam.models.storageModels.GLTagNodeModel createDetachedCopy(com.valnobex.gleam.models.storageModels.GLTagNodeModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        com.valnobex.gleam.models.storageModels.GLTagNodeModel standaloneObject = null;
        if (currentDepth > maxDepth || realmObject == null) {
            return standaloneObject;
        }
        CacheData<com.valnobex.gleam.models.storageModels.GLTagNodeModel> cachedObject = (CacheData<com.valnobex.gleam.models.storageModels.GLTagNodeModel>) (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reached again at the same or a greater depth, the existing copy is already at least
            // as complete and is reused as is.
            if (currentDepth >= cachedObject.minDepth) {
                standaloneObject = cachedObject.object;
                return standaloneObject;
            } else {
                standaloneObject = cachedObject.object;
                // Reached at a shallower depth than before, the same copy is filled in again
                // below, so it gains the deeper links the earlier, deeper visit had cut off.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new com.valnobex.gleam.models.storageModels.GLTagNodeModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setIdentifier(realmObject.getIdentifier());
        standaloneObject.setParent(GLTagNodeModelRealmProxy.createDetachedCopy(realmObject.getParent(), currentDepth + 1, maxDepth, cache));
        standaloneObject.setTag(GLTagModelRealmProxy.createDetachedCopy(realmObject.getTag(), currentDepth + 1, maxDepth, cache));
        // At the depth limit the children list is set to null rather than to an empty list.
        if (currentDepth == maxDepth) {
            standaloneObject.setChildren(null);
        } else {
            RealmList<com.valnobex.gleam.models.storageModels.GLTagNodeModel> managedchildrenList = realmObject.getChildren();
            RealmList<com.valnobex.gleam.models.storageModels.GLTagNodeModel> standalonechildrenList = new RealmList<com.valnobex.gleam.models.storageModels.GLTagNodeModel>();
            standaloneObject.setChildren(standalonechildrenList);
            int nextDepth = currentDepth + 1;
            int size = managedchildrenList.size();
            for (int i = 0; i < size; i++) {
                com.valnobex.gleam.models.storageModels.GLTagNodeModel item = GLTagNodeModelRealmProxy.createDetachedCopy(managedchildrenList.get(i), nextDepth, maxDepth, cache);
                standalonechildrenList.add(item);
            }
        }
        return standaloneObject;
    }

    /**
     * Overwrites the links of an existing managed row with those of the source object; identifier
     * is not written because the row was found by that very key. Nested objects are copied or
     * updated with update forced to true.
     */
    static com.valnobex.gleam.models.storageModels.GLTagNodeModel update(Realm realm, com.valnobex.gleam.models.storageModels.GLTagNodeModel realmObject, com.valnobex.gleam.models.storageModels.GLTagNodeModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        com.valnobex.gleam.models.storageModels.GLTagNodeModel parentObj = newObject.getParent();
        if (parentObj != null) {
            com.valnobex.gleam.models.storageModels.GLTagNodeModel cacheparent = (com.valnobex.gleam.models.storageModels.GLTagNodeModel) cache.get(parentObj);
            if (cacheparent != null) {
                realmObject.setParent(cacheparent);
            } else {
                realmObject.setParent(GLTagNodeModelRealmProxy.copyOrUpdate(realm, parentObj, true, cache));
            }
        } else {
            realmObject.setParent(null);
        }
        com.valnobex.gleam.models.storageModels.GLTagModel tagObj = newObject.getTag();
        if (tagObj != null) {
            com.valnobex.gleam.models.storageModels.GLTagModel cachetag = (com.valnobex.gleam.models.storageModels.GLTagModel) cache.get(tagObj);
            if (cachetag != null) {
                realmObject.setTag(cachetag);
            } else {
                realmObject.setTag(GLTagModelRealmProxy.copyOrUpdate(realm, tagObj, true, cache));
            }
        } else {
            realmObject.setTag(null);
        }
        RealmList<com.valnobex.gleam.models.storageModels.GLTagNodeModel> childrenList = newObject.getChildren();
        RealmList<com.valnobex.gleam.models.storageModels.GLTagNodeModel> childrenRealmList = realmObject.getChildren();
        // The managed list is always cleared first, so it ends up matching the source list, or
        // empty when the source list is null.
        childrenRealmList.clear();
        if (childrenList != null) {
            for (int i = 0; i < childrenList.size(); i++) {
                com.valnobex.gleam.models.storageModels.GLTagNodeModel childrenItem = childrenList.get(i);
                com.valnobex.gleam.models.storageModels.GLTagNodeModel cachechildren = (com.valnobex.gleam.models.storageModels.GLTagNodeModel) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenRealmList.add(cachechildren);
                } else {
                    childrenRealmList.add(GLTagNodeModelRealmProxy.copyOrUpdate(realm, childrenList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Links appear only as their type name or "null", and children only as a size, so printing
     * never walks into linked nodes or loops through a cycle.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GLTagNodeModel = [");
        stringBuilder.append("{identifier:");
        stringBuilder.append(getIdentifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parent:");
        stringBuilder.append(getParent() != null ? "GLTagNodeModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag:");
        stringBuilder.append(getTag() != null ? "GLTagModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{children:");
        stringBuilder.append("RealmList<GLTagNodeModel>[").append(getChildren().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the Realm path, table name and row index with the 17/31 scheme, so two proxies over
     * the same row of the same file hash alike. The 64-bit row index is folded into 32 bits by
     * xoring its halves; for row 5 that gives 5.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and share Realm path, table name and
     * row index, matching what hashCode combines.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GLTagNodeModelRealmProxy aGLTagNodeModel = (GLTagNodeModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGLTagNodeModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGLTagNodeModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aGLTagNodeModel.row.getIndex()) return false;

        return true;
    }

}
