/*
 * Binds GLClosetCategoryModel to a Realm table of three columns: a single link to a GLTagModel
 * row, a non-null integer lookCount, and a list of links to GLRemoteImageModel rows. The static
 * side runs in a set order: initTable creates the table and its link targets, validateTable checks
 * an existing file and builds the column-index cache, and an instance is then built with that
 * cache so its accessors read and write the current row by index. The JSON and copy helpers add a
 * fresh row through realm.createObject, while createDetachedCopy builds an unmanaged object. All
 * of them fill fields through the same setters, recursing into the tag and image proxies for
 * linked objects.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.valnobex.gleam.models.storageModels.GLClosetCategoryModel;
import com.valnobex.gleam.models.storageModels.GLRemoteImageModel;
import com.valnobex.gleam.models.storageModels.GLTagModel;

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

public class GLClosetCategoryModelRealmProxy extends GLClosetCategoryModel
    implements RealmObjectProxy {

    /**
     * Looks up each field's column index in the given table once, during schema validation. It
     * keeps the indices as final fields for the accessors and also registers them by name through
     * setIndicesMap.
     */
    static final class GLClosetCategoryModelColumnInfo extends ColumnInfo {

        public final long tagIndex;
        public final long lookCountIndex;
        public final long coverImagesIndex;

        GLClosetCategoryModelColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.tagIndex = getValidColumnIndex(path, table, "GLClosetCategoryModel", "tag");
            indicesMap.put("tag", tagIndex);
            this.lookCountIndex = getValidColumnIndex(path, table, "GLClosetCategoryModel", "lookCount");
            indicesMap.put("lookCount", lookCountIndex);
            this.coverImagesIndex = getValidColumnIndex(path, table, "GLClosetCategoryModel", "coverImages");
            indicesMap.put("coverImages", coverImagesIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final GLClosetCategoryModelColumnInfo columnInfo;
    /**
     * Field names in the same order initTable adds the columns. The list is wrapped unmodifiable
     * because getFieldNames hands out this one shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("tag");
        fieldNames.add("lookCount");
        fieldNames.add("coverImages");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Expects the info built by validateTable for this class. The cast throws ClassCastException
     * for any other ColumnInfo subtype.
     */
    GLClosetCategoryModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GLClosetCategoryModelColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public GLTagModel getTag() {
        realm.checkIfValid();
        // An empty tag link is reported as null instead of being looked up as a row.
        if (row.isNullLink(columnInfo.tagIndex)) {
            return null;
        }
        // The link stores a row index into the GLTagModel table, and realm.get turns that index
        // into an object for it.
        return realm.get(GLTagModel.class, row.getLink(columnInfo.tagIndex));
    }

    @Override
    public void setTag(GLTagModel value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.tagIndex);
            return;
        }
        // Only a managed object of this same Realm can be linked, because the link keeps nothing
        // but a row index. That index has no meaning for an unmanaged object or for a row in
        // another file.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.tagIndex, value.row.getIndex());
    }

    @Override
    public int getLookCount() {
        realm.checkIfValid();
        // The column holds a 64-bit value, and the cast keeps only its low 32 bits.
        return (int) row.getLong(columnInfo.lookCountIndex);
    }

    @Override
    public void setLookCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.lookCountIndex, (long) value);
    }

    /**
     * Built lazily and then cached, so repeated getCoverImages calls share one RealmList. That
     * list is a view over the row's stored links, so changes made through it go to the table.
     */
    private RealmList<GLRemoteImageModel> coverImagesRealmList;

    @Override
    public RealmList<GLRemoteImageModel> getCoverImages() {
        realm.checkIfValid();
        if (coverImagesRealmList == null) {
            coverImagesRealmList = new RealmList<GLRemoteImageModel>(GLRemoteImageModel.class, row.getLinkList(columnInfo.coverImagesIndex), realm);
        }
        return coverImagesRealmList;
    }

    @Override
    public void setCoverImages(RealmList<GLRemoteImageModel> value) {
        realm.checkIfValid();
        // Existing links are cleared before any element is checked. If an element fails a check,
        // the links added before it stay and the later elements are not added; a null value just
        // leaves the list empty.
        LinkView links = row.getLinkList(columnInfo.coverImagesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!(linkedObject.isValid())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Only the first call creates and shapes the table; later calls return the existing table
     * unchanged. Columns are added in the same order as FIELD_NAMES.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GLClosetCategoryModel")) {
            Table table = transaction.getTable("class_GLClosetCategoryModel");
            // A link column needs its target table to exist, so the tag table is set up first when
            // missing. The image table below is handled the same way.
            if (!transaction.hasTable("class_GLTagModel")) {
                GLTagModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "tag", transaction.getTable("class_GLTagModel"));
            table.addColumn(RealmFieldType.INTEGER, "lookCount", false);
            if (!transaction.hasTable("class_GLRemoteImageModel")) {
                GLRemoteImageModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "coverImages", transaction.getTable("class_GLRemoteImageModel"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_GLClosetCategoryModel");
    }

    public static GLClosetCategoryModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GLClosetCategoryModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GLClosetCategoryModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GLClosetCategoryModel");
        // A wrong column count fails before any names are read, so the loop below can rely on
        // indices 0 to 2 existing.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the link-target and nullability checks below
        // use the resolved indices.
        final GLClosetCategoryModelColumnInfo columnInfo = new GLClosetCategoryModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("tag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tag") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLTagModel' for field 'tag'");
        }
        if (!transaction.hasTable("class_GLTagModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLTagModel' for field 'tag'");
        }
        Table table_1 = transaction.getTable("class_GLTagModel");
        // The target table must also have the same schema, not merely exist, so a link to a
        // differently shaped table is rejected.
        if (!table.getLinkTarget(columnInfo.tagIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'tag': '" + table.getLinkTarget(columnInfo.tagIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("lookCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lookCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lookCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'lookCount' in existing Realm file.");
        }
        // lookCount is read as a primitive int, so a column that allows null is rejected.
        if (table.isColumnNullable(columnInfo.lookCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lookCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'lookCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("coverImages")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'coverImages'");
        }
        if (columnTypes.get("coverImages") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLRemoteImageModel' for field 'coverImages'");
        }
        if (!transaction.hasTable("class_GLRemoteImageModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLRemoteImageModel' for field 'coverImages'");
        }
        Table table_3 = transaction.getTable("class_GLRemoteImageModel");
        if (!table.getLinkTarget(columnInfo.coverImagesIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'coverImages': '" + table.getLinkTarget(columnInfo.coverImagesIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_GLClosetCategoryModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always adds a new row for this object; the update flag is only passed on to the nested tag
     * and image builders. A key missing from the JSON leaves that field at the new row's default.
     * An explicit null clears the tag or the list and is rejected for lookCount.
     */
    public static GLClosetCategoryModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GLClosetCategoryModel obj = realm.createObject(GLClosetCategoryModel.class);
        if (json.has("tag")) {
            if (json.isNull("tag")) {
                obj.setTag(null);
            } else {
                GLTagModel tagObj = GLTagModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("tag"), update);
                obj.setTag(tagObj);
            }
        }
        if (json.has("lookCount")) {
            if (json.isNull("lookCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field lookCount to null.");
            } else {
                // JSONObject.getInt also accepts numeric strings and truncates fractional numbers,
                // so 3.9 becomes 3.
                obj.setLookCount((int) json.getInt("lookCount"));
            }
        }
        if (json.has("coverImages")) {
            if (json.isNull("coverImages")) {
                obj.setCoverImages(null);
            } else {
                // Clearing first makes the array replace the list's existing links instead of
                // adding to them.
                obj.getCoverImages().clear();
                JSONArray array = json.getJSONArray("coverImages");
                for (int i = 0; i < array.length(); i++) {
                    GLRemoteImageModel item = GLRemoteImageModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getCoverImages().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token, and unknown keys are skipped with skipValue so the
     * reader stays lined up on the next name. Each nested tag or image is parsed from the same
     * reader by its own proxy, which must leave the reader just past that value.
     */
    public static GLClosetCategoryModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        GLClosetCategoryModel obj = realm.createObject(GLClosetCategoryModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("tag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTag(null);
                } else {
                    GLTagModel tagObj = GLTagModelRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setTag(tagObj);
                }
            } else if (name.equals("lookCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field lookCount to null.");
                } else {
                    obj.setLookCount((int) reader.nextInt());
                }
            } else if (name.equals("coverImages")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCoverImages(null);
                } else {
                    // The list is not cleared here because the row was just created, so it starts
                    // out empty.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GLRemoteImageModel item = GLRemoteImageModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getCoverImages().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static GLClosetCategoryModel copyOrUpdate(Realm realm, GLClosetCategoryModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned as it is, without a
        // copy. A standalone object, or one from a file at another path, is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static GLClosetCategoryModel copy(Realm realm, GLClosetCategoryModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        GLClosetCategoryModel realmObject = realm.createObject(GLClosetCategoryModel.class);
        // Registered before the linked objects are copied, so a link that leads back to this
        // source object finds the new row instead of copying it again without end.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        GLTagModel tagObj = newObject.getTag();
        if (tagObj != null) {
            // The cache maps each source object to its copy, so a tag shared by several copied
            // objects is copied once and then linked from each of them.
            GLTagModel cachetag = (GLTagModel) cache.get(tagObj);
            if (cachetag != null) {
                realmObject.setTag(cachetag);
            } else {
                realmObject.setTag(GLTagModelRealmProxy.copyOrUpdate(realm, tagObj, update, cache));
            }
        } else {
            realmObject.setTag(null);
        }
        realmObject.setLookCount(newObject.getLookCount());
        RealmList<GLRemoteImageModel> coverImagesList = newObject.getCoverImages();
        // A null source list leaves the new row's list empty.
        if (coverImagesList != null) {
            RealmList<GLRemoteImageModel> coverImagesRealmList = realmObject.getCoverImages();
            for (int i = 0; i < coverImagesList.size(); i++) {
                GLRemoteImageModel coverImagesItem = coverImagesList.get(i);
                GLRemoteImageModel cachecoverImages = (GLRemoteImageModel) cache.get(coverImagesItem);
                if (cachecoverImages != null) {
                    coverImagesRealmList.add(cachecoverImages);
                } else {
                    coverImagesRealmList.add(GLRemoteImageModelRealmProxy.copyOrUpdate(realm, coverImagesList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds an unmanaged copy that goes at most maxDepth links deep. At maxDepth the object's own
     * fields are copied, its list is set to null, and its tag is null because the nested call gets
     * currentDepth+1 above maxDepth. For example, with maxDepth 0 the top object keeps its
     * lookCount but gets a null tag and a null coverImages list.
     */
    public static GLClosetCategoryModel createDetachedCopy(GLClosetCategoryModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        GLClosetCategoryModel standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<GLClosetCategoryModel> cachedObject = (CacheData)cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse the cached object, or refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GLClosetCategoryModel)cachedObject.object;
            } else {
                standaloneObject = (GLClosetCategoryModel)cachedObject.object;
                // Lowering minDepth and falling through copies the links again. Links that were
                // cut off at a deeper earlier visit are now filled in as far as the remaining
                // depth allows.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new GLClosetCategoryModel();
            // Cached before recursing, so a link leading back to this row returns this same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setTag(GLTagModelRealmProxy.createDetachedCopy(realmObject.getTag(), currentDepth + 1, maxDepth, cache));
        standaloneObject.setLookCount(realmObject.getLookCount());
        if (currentDepth == maxDepth) {
            standaloneObject.setCoverImages(null);
        } else {
            RealmList<GLRemoteImageModel> managedcoverImagesList = realmObject.getCoverImages();
            RealmList<GLRemoteImageModel> standalonecoverImagesList = new RealmList<GLRemoteImageModel>();
            standaloneObject.setCoverImages(standalonecoverImagesList);
            int nextDepth = currentDepth + 1;
            int size = managedcoverImagesList.size();
            for (int i = 0; i < size; i++) {
                GLRemoteImageModel item = GLRemoteImageModelRealmProxy.createDetachedCopy(managedcoverImagesList.get(i), nextDepth, maxDepth, cache);
                standalonecoverImagesList.add(item);
            }
        }
        return standaloneObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GLClosetCategoryModel = [");
        stringBuilder.append("{tag:");
        // A linked value shows only as a type name or null, and the list only as its size, for
        // example GLClosetCategoryModel =
        // [{tag:null},{lookCount:4},{coverImages:RealmList<GLRemoteImageModel>[2]}].
        stringBuilder.append(getTag() != null ? "GLTagModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lookCount:");
        stringBuilder.append(getLookCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverImages:");
        stringBuilder.append("RealmList<GLRemoteImageModel>[").append(getCoverImages().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the row's identity, not its content: the Realm path, the table name and the row
        // index, which are the same things equals compares.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index to 32 bits by XOR-ing its high half into its low half, so an
        // index of 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of this class can be equal, so an unmanaged GLClosetCategoryModel
        // never equals a proxy, even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        GLClosetCategoryModelRealmProxy aGLClosetCategoryModel = (GLClosetCategoryModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGLClosetCategoryModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGLClosetCategoryModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path, same table and same row index mean the same stored object, so field values
        // are never compared.
        if (row.getIndex() != aGLClosetCategoryModel.row.getIndex()) return false;

        return true;
    }

}
