/*
 * Backs the look model with a row in a Realm table. Each getter and setter reads or writes one
 * column of the bound row, and the column positions come from an index holder that resolves every
 * column by name once per table. Static helpers create the table schema on first use and check an
 * existing file's schema, reporting any mismatch as a migration error. Others build or update
 * objects from a JSONObject or a streaming reader, copy plain objects into a Realm, and make
 * detached copies back out. A proxy is built only with column info, so the caller must assign its
 * realm and row before any accessor runs. The images list links to rows of the remote image table,
 * and that table's helpers are called for each element.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.valnobex.gleam.models.storageModels.GLLookModel;
import com.valnobex.gleam.models.storageModels.GLRemoteImageModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model whose state lives in the bound row rather than in Java fields. The JSON
 * and copy helpers below assign the inherited realm and row fields directly on a freshly
 * constructed instance, and only then does the object become usable.
 */
public class GLLookModelRealmProxy extends GLLookModel implements RealmObjectProxy {

    /**
     * Holds the column index of each of the 21 persisted fields, looked up by field name in the
     * given table so that no accessor depends on column order. validateTable builds it once for a
     * table that has passed its checks, and each proxy receives it through the constructor.
     */
    static final class GLLookModelColumnInfo extends ColumnInfo {

        /**
         * Index of the primary key column. validateTable checks this same index for
         * non-nullability, and getIdentifier and setIdentifier read and write through it.
         */
        public final long identifierIndex;
        public final long brandIndex;
        public final long buyableIndex;
        public final long feedIndex;
        public final long likedIndex;
        public final long likesIndex;
        public final long linkIndex;
        public final long look_descriptionIndex;
        public final long nameIndex;
        public final long open_externallyIndex;
        public final long priceIndex;
        public final long sale_priceIndex;
        public final long share_linkIndex;
        public final long shipping_costIndex;
        public final long tag_category_idsIndex;
        public final long tag_color_idsIndex;
        public final long tag_style_idsIndex;
        public final long tag_type_idsIndex;
        public final long has_get_the_lookIndex;
        public final long orderIndex;
        /**
         * Index of the link list column that points at the image table. getImages and setImages
         * both use it to obtain the row's LinkView.
         */
        public final long imagesIndex;

        GLLookModelColumnInfo(String path, Table table) {
            // Sized for the 21 columns. The map pairs each field name with the index just
            // resolved, and setIndicesMap hands the finished map to the base class.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(21);
            // Each lookup passes the realm path, the class name and the column name. The returned
            // index is stored both in its field and in the map, so the field and the map entry
            // always agree.
            this.identifierIndex = getValidColumnIndex(path, table, "GLLookModel", "identifier");
            indicesMap.put("identifier", this.identifierIndex);

            this.brandIndex = getValidColumnIndex(path, table, "GLLookModel", "brand");
            indicesMap.put("brand", this.brandIndex);

            this.buyableIndex = getValidColumnIndex(path, table, "GLLookModel", "buyable");
            indicesMap.put("buyable", this.buyableIndex);

            this.feedIndex = getValidColumnIndex(path, table, "GLLookModel", "feed");
            indicesMap.put("feed", this.feedIndex);

            this.likedIndex = getValidColumnIndex(path, table, "GLLookModel", "liked");
            indicesMap.put("liked", this.likedIndex);

            this.likesIndex = getValidColumnIndex(path, table, "GLLookModel", "likes");
            indicesMap.put("likes", this.likesIndex);

            this.linkIndex = getValidColumnIndex(path, table, "GLLookModel", "link");
            indicesMap.put("link", this.linkIndex);

            this.look_descriptionIndex = getValidColumnIndex(path, table, "GLLookModel", "look_description");
            indicesMap.put("look_description", this.look_descriptionIndex);

            this.nameIndex = getValidColumnIndex(path, table, "GLLookModel", "name");
            indicesMap.put("name", this.nameIndex);

            this.open_externallyIndex = getValidColumnIndex(path, table, "GLLookModel", "open_externally");
            indicesMap.put("open_externally", this.open_externallyIndex);

            this.priceIndex = getValidColumnIndex(path, table, "GLLookModel", "price");
            indicesMap.put("price", this.priceIndex);

            this.sale_priceIndex = getValidColumnIndex(path, table, "GLLookModel", "sale_price");
            indicesMap.put("sale_price", this.sale_priceIndex);

            this.share_linkIndex = getValidColumnIndex(path, table, "GLLookModel", "share_link");
            indicesMap.put("share_link", this.share_linkIndex);

            this.shipping_costIndex = getValidColumnIndex(path, table, "GLLookModel", "shipping_cost");
            indicesMap.put("shipping_cost", this.shipping_costIndex);

            this.tag_category_idsIndex = getValidColumnIndex(path, table, "GLLookModel", "tag_category_ids");
            indicesMap.put("tag_category_ids", this.tag_category_idsIndex);

            this.tag_color_idsIndex = getValidColumnIndex(path, table, "GLLookModel", "tag_color_ids");
            indicesMap.put("tag_color_ids", this.tag_color_idsIndex);

            this.tag_style_idsIndex = getValidColumnIndex(path, table, "GLLookModel", "tag_style_ids");
            indicesMap.put("tag_style_ids", this.tag_style_idsIndex);

            this.tag_type_idsIndex = getValidColumnIndex(path, table, "GLLookModel", "tag_type_ids");
            indicesMap.put("tag_type_ids", this.tag_type_idsIndex);

            this.has_get_the_lookIndex = getValidColumnIndex(path, table, "GLLookModel", "has_get_the_look");
            indicesMap.put("has_get_the_look", this.has_get_the_lookIndex);

            this.orderIndex = getValidColumnIndex(path, table, "GLLookModel", "order");
            indicesMap.put("order", this.orderIndex);

            this.imagesIndex = getValidColumnIndex(path, table, "GLLookModel", "images");
            indicesMap.put("images", this.imagesIndex);

            // Runs last, so the map already holds all 21 entries when it is handed over.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions for this proxy's table. The field is final and only the constructor assigns
     * it.
     */
    private final GLLookModelColumnInfo columnInfo;

    // Cached link list for images
    private RealmList<GLRemoteImageModel> imagesRealmList;

    /**
     * The 21 persisted field names, in the same order as the columns initTable adds. They are
     * wrapped as unmodifiable so getFieldNames can return the shared list without callers being
     * able to change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("identifier");
        fieldNames.add("brand");
        fieldNames.add("buyable");
        fieldNames.add("feed");
        fieldNames.add("liked");
        fieldNames.add("likes");
        fieldNames.add("link");
        fieldNames.add("look_description");
        fieldNames.add("name");
        fieldNames.add("open_externally");
        fieldNames.add("price");
        fieldNames.add("sale_price");
        fieldNames.add("share_link");
        fieldNames.add("shipping_cost");
        fieldNames.add("tag_category_ids");
        fieldNames.add("tag_color_ids");
        fieldNames.add("tag_style_ids");
        fieldNames.add("tag_type_ids");
        fieldNames.add("has_get_the_look");
        fieldNames.add("order");
        fieldNames.add("images");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Takes the column info for this table and casts it to the look-specific holder, so passing
     * another class's info fails with ClassCastException. The realm and row fields are left unset
     * here. Callers must assign both before any accessor runs, as createOrUpdateUsingJsonObject
     * and copyOrUpdate do.
     */
    GLLookModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GLLookModelColumnInfo) columnInfo;
    }

    @Override
    public int getIdentifier() {
        // checkIfValid on the owning Realm runs before any row access. Every getter and setter in
        // this class repeats this step first.
        realm.checkIfValid();
        // The column holds a 64-bit integer and the cast keeps only the low 32 bits, so a stored
        // 4294967298 reads back as 2. Values written through setIdentifier come from an int and
        // therefore round-trip unchanged.
        return (int) row.getLong(columnInfo.identifierIndex);
    }

    @Override
    public void setIdentifier(int value) {
        realm.checkIfValid();
        // The int widens to long without loss, so any int key is stored exactly.
        row.setLong(columnInfo.identifierIndex, (long) value);
    }

    @Override
    public String getBrand() {
        realm.checkIfValid();
        return row.getString(columnInfo.brandIndex);
    }

    @Override
    public void setBrand(String value) {
        realm.checkIfValid();
        // A nullable string column takes an explicit setNull for null instead of passing null to
        // setString. Every String setter below follows the same two-branch pattern.
        if(value == null) {
            row.setNull(columnInfo.brandIndex);
        } else {
            row.setString(columnInfo.brandIndex, value);
        }
    }

    @Override
    public boolean isBuyable() {
        realm.checkIfValid();
        // Boolean columns are created non-nullable, so getBoolean is read without a null check.
        // The same holds for every other boolean and int getter in this class.
        return (boolean) row.getBoolean(columnInfo.buyableIndex);
    }

    @Override
    public void setBuyable(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.buyableIndex, value);
    }

    @Override
    public String getFeed() {
        realm.checkIfValid();
        return row.getString(columnInfo.feedIndex);
    }

    @Override
    public void setFeed(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.feedIndex);
        } else {
            row.setString(columnInfo.feedIndex, value);
        }
    }

    @Override
    public boolean isLiked() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.likedIndex);
    }

    @Override
    public void setLiked(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.likedIndex, value);
    }

    @Override
    public int getLikes() {
        realm.checkIfValid();
        // Same 64-bit to int narrowing as getIdentifier. setLikes writes an int, so values stored
        // through it fit.
        return (int) row.getLong(columnInfo.likesIndex);
    }

    @Override
    public void setLikes(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.likesIndex, (long) value);
    }

    @Override
    public String getLink() {
        realm.checkIfValid();
        return row.getString(columnInfo.linkIndex);
    }

    @Override
    public void setLink(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.linkIndex);
        } else {
            row.setString(columnInfo.linkIndex, value);
        }
    }

    @Override
    public String getLook_description() {
        realm.checkIfValid();
        return row.getString(columnInfo.look_descriptionIndex);
    }

    @Override
    public void setLook_description(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.look_descriptionIndex);
        } else {
            row.setString(columnInfo.look_descriptionIndex, value);
        }
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameIndex);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.nameIndex);
        } else {
            row.setString(columnInfo.nameIndex, value);
        }
    }

    @Override
    public boolean isOpen_externally() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.open_externallyIndex);
    }

    @Override
    public void setOpen_externally(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.open_externallyIndex, value);
    }

    @Override
    public String getPrice() {
        realm.checkIfValid();
        return row.getString(columnInfo.priceIndex);
    }

    @Override
    public void setPrice(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.priceIndex);
        } else {
            row.setString(columnInfo.priceIndex, value);
        }
    }

    @Override
    public String getSale_price() {
        realm.checkIfValid();
        return row.getString(columnInfo.sale_priceIndex);
    }

    @Override
    public void setSale_price(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.sale_priceIndex);
        } else {
            row.setString(columnInfo.sale_priceIndex, value);
        }
    }

    @Override
    public String getShare_link() {
        realm.checkIfValid();
        return row.getString(columnInfo.share_linkIndex);
    }

    @Override
    public void setShare_link(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.share_linkIndex);
        } else {
            row.setString(columnInfo.share_linkIndex, value);
        }
    }

    @Override
    public String getShipping_cost() {
        realm.checkIfValid();
        return row.getString(columnInfo.shipping_costIndex);
    }

    @Override
    public void setShipping_cost(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.shipping_costIndex);
        } else {
            row.setString(columnInfo.shipping_costIndex, value);
        }
    }

    @Override
    public String getTag_category_ids() {
        realm.checkIfValid();
        return row.getString(columnInfo.tag_category_idsIndex);
    }

    @Override
    public void setTag_category_ids(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.tag_category_idsIndex);
        } else {
            row.setString(columnInfo.tag_category_idsIndex, value);
        }
    }

    @Override
    public String getTag_color_ids() {
        realm.checkIfValid();
        return row.getString(columnInfo.tag_color_idsIndex);
    }

    @Override
    public void setTag_color_ids(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.tag_color_idsIndex);
        } else {
            row.setString(columnInfo.tag_color_idsIndex, value);
        }
    }

    @Override
    public String getTag_style_ids() {
        realm.checkIfValid();
        return row.getString(columnInfo.tag_style_idsIndex);
    }

    @Override
    public void setTag_style_ids(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.tag_style_idsIndex);
        } else {
            row.setString(columnInfo.tag_style_idsIndex, value);
        }
    }

    @Override
    public String getTag_type_ids() {
        realm.checkIfValid();
        return row.getString(columnInfo.tag_type_idsIndex);
    }

    @Override
    public void setTag_type_ids(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.tag_type_idsIndex);
        } else {
            row.setString(columnInfo.tag_type_idsIndex, value);
        }
    }

    @Override
    public boolean isHas_get_the_look() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.has_get_the_lookIndex);
    }

    @Override
    public void setHas_get_the_look(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.has_get_the_lookIndex, value);
    }

    @Override
    public Date getOrder() {
        realm.checkIfValid();
        // isNull is checked first, so an unset date returns null and getDate is never called on an
        // empty cell.
        return row.isNull(columnInfo.orderIndex) ? null : (java.util.Date) row.getDate(columnInfo.orderIndex);
    }

    @Override
    public void setOrder(Date value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.orderIndex);
        } else {
            row.setDate(columnInfo.orderIndex, (Date) value);
        }
    }

    /**
     * The first call wraps the row's link list in a RealmList bound to this Realm and the image
     * class, and stores it in the cached field. Later calls return that same instance. Adding to
     * or clearing the returned list therefore changes the stored links directly, and the JSON and
     * copy helpers rely on this.
     */
    @Override
    public RealmList<GLRemoteImageModel> getImages() {
        realm.checkIfValid();
        // use the cached value if available
        if (imagesRealmList != null) {
            return imagesRealmList;
        } else {
            // The LinkView is fetched only once per proxy, on the path that builds the cache.
            LinkView linkView = row.getLinkList(columnInfo.imagesIndex);
            imagesRealmList = new RealmList<GLRemoteImageModel>(GLRemoteImageModel.class, linkView, realm);
            return imagesRealmList;
        }
    }

    @Override
    public void setImages(RealmList<GLRemoteImageModel> value) {
        realm.checkIfValid();
        // The stored links are cleared before anything else. Passing null therefore leaves the
        // list empty rather than unchanged, and a non-null value replaces the old links
        // completely.
        LinkView links = row.getLinkList(columnInfo.imagesIndex);
        links.clear();
        if (value == null) return;
        // Elements are checked one at a time as they are added. If an element fails, the earlier
        // ones stay linked and the rest are not added, because the old links are already gone.
        for (RealmObject linkedObject : value) {
            // Links store row indices, so each element must be a valid managed object that has a
            // row.
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compared by reference, so an object from another Realm instance is rejected even if
            // that instance is open on the same file.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The link records only the target's row index within the image table.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the look table with its 21 columns when the transaction lacks it. Otherwise it
     * returns the existing table without inspecting it, since validateTable does the checking.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        // hasTable is tested first because, in this branch, getTable yields a new empty table that
        // the calls below fill with columns.
        if (!transaction.hasTable("class_GLLookModel")) {
            table = transaction.getTable("class_GLLookModel");
            // Primitive fields (int and boolean) get non-nullable columns, while String and Date
            // fields get nullable ones. validateTable expects exactly these nullability flags.
            table.addColumn(RealmFieldType.INTEGER, "identifier", false);
            table.addColumn(RealmFieldType.STRING, "brand", true);
            table.addColumn(RealmFieldType.BOOLEAN, "buyable", false);
            table.addColumn(RealmFieldType.STRING, "feed", true);
            table.addColumn(RealmFieldType.BOOLEAN, "liked", false);
            table.addColumn(RealmFieldType.INTEGER, "likes", false);
            table.addColumn(RealmFieldType.STRING, "link", true);
            table.addColumn(RealmFieldType.STRING, "look_description", true);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.BOOLEAN, "open_externally", false);
            table.addColumn(RealmFieldType.STRING, "price", true);
            table.addColumn(RealmFieldType.STRING, "sale_price", true);
            table.addColumn(RealmFieldType.STRING, "share_link", true);
            table.addColumn(RealmFieldType.STRING, "shipping_cost", true);
            table.addColumn(RealmFieldType.STRING, "tag_category_ids", true);
            table.addColumn(RealmFieldType.STRING, "tag_color_ids", true);
            table.addColumn(RealmFieldType.STRING, "tag_style_ids", true);
            table.addColumn(RealmFieldType.STRING, "tag_type_ids", true);
            table.addColumn(RealmFieldType.BOOLEAN, "has_get_the_look", false);
            table.addColumn(RealmFieldType.DATE, "order", true);
            // The link column needs its target table to exist, so the image table is created first
            // when it is absent.
            if (!transaction.hasTable("class_GLRemoteImageModel")) {
                GLRemoteImageModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "images", transaction.getTable("class_GLRemoteImageModel"));
            // The identifier column gets a search index and becomes the primary key. validateTable
            // requires both, and the primary key drives the row lookups in
            // createOrUpdateUsingJsonObject and copyOrUpdate.
            table.addSearchIndex(table.getColumnIndex("identifier"));
            table.setPrimaryKey("identifier");
        } else {
            // The existing table is returned as found; its columns are not compared with the list
            // above.
            table = transaction.getTable("class_GLLookModel");
        }
        return table;
    }

    /**
     * Checks an existing file's look table against the expected schema and returns its column
     * info. Every mismatch throws RealmMigrationNeededException carrying the file path, and the
     * checks stop at the first failure.
     */
    public static GLLookModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GLLookModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GLLookModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GLLookModel");
        final long columnCount = table.getColumnCount();
        // The column count is checked before any names, so an extra or missing column fails here
        // with both numbers, for example expected 21 but was 22.
        if (columnCount != 21) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 21 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects name-to-type pairs for the first 21 columns, which after the count check are
        // all of them. Later checks can then test each field by name regardless of its position.
        for (long i = 0; i < 21; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below need the resolved
        // indices.
        final GLLookModelColumnInfo columnInfo = new GLLookModelColumnInfo(transaction.getPath(), table);

        // The identifier column must be an integer, non-nullable, the table's primary key and
        // indexed, matching what initTable sets up. The checks run in that order.
        if (!columnTypes.containsKey("identifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'identifier' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("identifier") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'identifier' in existing Realm file.");
        } else if (table.isColumnNullable(columnInfo.identifierIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'identifier' does support null values in the existing Realm file. Use corresponding boxed type for field 'identifier' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        } else if (table.getPrimaryKey() != table.getColumnIndex("identifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'identifier' in existing Realm file. Add @PrimaryKey.");
        } else if (!table.hasSearchIndex(table.getColumnIndex("identifier"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'identifier' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // String columns are expected to accept null, so a column that rejects null fails the
        // third check. The same three checks repeat for every String field below.
        if (!columnTypes.containsKey("brand")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'brand' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("brand") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'brand' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.brandIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'brand' is required. Either set @Required to field 'brand' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Boolean and int fields need the opposite rule. A column that accepts null fails here,
        // because the Java field type cannot hold null.
        if (!columnTypes.containsKey("buyable")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'buyable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("buyable") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'buyable' in existing Realm file.");
        } else if (table.isColumnNullable(columnInfo.buyableIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'buyable' does support null values in the existing Realm file. Use corresponding boxed type for field 'buyable' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("feed")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'feed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("feed") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'feed' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.feedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'feed' is required. Either set @Required to field 'feed' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("liked")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'liked' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("liked") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'liked' in existing Realm file.");
        } else if (table.isColumnNullable(columnInfo.likedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'liked' does support null values in the existing Realm file. Use corresponding boxed type for field 'liked' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("likes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'likes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("likes") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'likes' in existing Realm file.");
        } else if (table.isColumnNullable(columnInfo.likesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'likes' does support null values in the existing Realm file. Use corresponding boxed type for field 'likes' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("link")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'link' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("link") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'link' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.linkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'link' is required. Either set @Required to field 'link' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("look_description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'look_description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("look_description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'look_description' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.look_descriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'look_description' is required. Either set @Required to field 'look_description' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("open_externally")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'open_externally' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("open_externally") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'open_externally' in existing Realm file.");
        } else if (table.isColumnNullable(columnInfo.open_externallyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'open_externally' does support null values in the existing Realm file. Use corresponding boxed type for field 'open_externally' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("price")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("price") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'price' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.priceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'price' is required. Either set @Required to field 'price' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("sale_price")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sale_price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("sale_price") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'sale_price' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.sale_priceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sale_price' is required. Either set @Required to field 'sale_price' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("share_link")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'share_link' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("share_link") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'share_link' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.share_linkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'share_link' is required. Either set @Required to field 'share_link' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("shipping_cost")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'shipping_cost' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("shipping_cost") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'shipping_cost' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.shipping_costIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'shipping_cost' is required. Either set @Required to field 'shipping_cost' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("tag_category_ids")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tag_category_ids' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("tag_category_ids") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tag_category_ids' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.tag_category_idsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'tag_category_ids' is required. Either set @Required to field 'tag_category_ids' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("tag_color_ids")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tag_color_ids' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("tag_color_ids") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tag_color_ids' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.tag_color_idsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'tag_color_ids' is required. Either set @Required to field 'tag_color_ids' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("tag_style_ids")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tag_style_ids' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("tag_style_ids") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tag_style_ids' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.tag_style_idsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'tag_style_ids' is required. Either set @Required to field 'tag_style_ids' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("tag_type_ids")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tag_type_ids' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("tag_type_ids") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tag_type_ids' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.tag_type_idsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'tag_type_ids' is required. Either set @Required to field 'tag_type_ids' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("has_get_the_look")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'has_get_the_look' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("has_get_the_look") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'has_get_the_look' in existing Realm file.");
        } else if (table.isColumnNullable(columnInfo.has_get_the_lookIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'has_get_the_look' does support null values in the existing Realm file. Use corresponding boxed type for field 'has_get_the_look' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The date field must accept null like the String fields, which matches getOrder returning
        // null for an unset value.
        if (!columnTypes.containsKey("order")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'order' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("order") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'order' in existing Realm file.");
        } else if (!table.isColumnNullable(columnInfo.orderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'order' is required. Either set @Required to field 'order' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // The images column is checked in separate steps. It must exist and be a link list, the
        // image table must exist, and the list's target must have the same schema as that table.
        if (!columnTypes.containsKey("images")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'images'");
        }
        // This type check only confirms a link list; which table the list targets is checked
        // below.
        if (columnTypes.get("images") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLRemoteImageModel' for field 'images'");
        }
        // The image table must be found by name before its schema can be compared with the link
        // target.
        if (!transaction.hasTable("class_GLRemoteImageModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLRemoteImageModel' for field 'images'");
        }
        Table imagesTable = transaction.getTable("class_GLRemoteImageModel");
        // hasSameSchema compares the link target with the image table found by name, catching a
        // list that points at a different table. The error message names both tables.
        if (!table.getLinkTarget(columnInfo.imagesIndex).hasSameSchema(imagesTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'images': '" + table.getLinkTarget(columnInfo.imagesIndex).getName() + "' expected - was '" + imagesTable.getName() + "'");
        }

        // Reached only after every field has passed, so callers get column info only for a
        // matching table.
        return columnInfo;
    }

    /**
     * Fixed name of the backing table, the same one initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_GLLookModel";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot alter it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed look from a JSONObject. When update is set and the identifier is
     * non-null, an existing row with that key is wrapped and overwritten; otherwise a new object
     * is created. After that, only keys present in the JSON are written. Absent keys therefore
     * keep their old values on an update and their initial values on a new object.
     */
    @SuppressWarnings("cast")
    public static GLLookModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GLLookModel obj = null;
        if (update) {
            Table table = realm.getTable(GLLookModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup reads the identifier with getLong, while creation below reads it with
            // getInt. A JSON null identifier skips the lookup entirely.
            if (!json.isNull("identifier")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("identifier"));
                // findFirstLong returns -1 when no row matches. obj then stays null and a new
                // object is created below.
                if (rowIndex != -1L) {
                    // The proxy is assembled by hand: column info comes from the schema, then
                    // realm and row are assigned directly, because the constructor sets neither.
                    obj = new GLLookModelRealmProxy(realm.schema.getColumnInfo(GLLookModel.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // A present identifier becomes the new object's primary key. A JSON null is passed on
            // as a null key, and the identifier check below then throws after the object already
            // exists. Without an identifier key, createObject is called with no key at all.
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    obj = realm.createObject(GLLookModel.class, null);
                } else {
                    obj = realm.createObject(GLLookModel.class, Integer.valueOf(json.getInt("identifier")));
                }
            } else {
                obj = realm.createObject(GLLookModel.class);
            }
        }
        // The identifier is written again even though it was just used as the key. On an update it
        // is the same value that found the row.
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                throw new IllegalArgumentException("Trying to set non-nullable field identifier to null.");
            } else {
                obj.setIdentifier((int) json.getInt("identifier"));
            }
        }
        if (json.has("brand")) {
            if (json.isNull("brand")) {
                obj.setBrand(null);
            } else {
                obj.setBrand((String) json.getString("brand"));
            }
        }
        // A non-nullable field throws IllegalArgumentException on an explicit JSON null, while a
        // missing key is simply skipped. Nullable String fields store null instead. Fields are
        // written in this order, so a throw leaves every earlier field already set.
        if (json.has("buyable")) {
            if (json.isNull("buyable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field buyable to null.");
            } else {
                obj.setBuyable((boolean) json.getBoolean("buyable"));
            }
        }
        if (json.has("feed")) {
            if (json.isNull("feed")) {
                obj.setFeed(null);
            } else {
                obj.setFeed((String) json.getString("feed"));
            }
        }
        if (json.has("liked")) {
            if (json.isNull("liked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field liked to null.");
            } else {
                obj.setLiked((boolean) json.getBoolean("liked"));
            }
        }
        if (json.has("likes")) {
            if (json.isNull("likes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field likes to null.");
            } else {
                obj.setLikes((int) json.getInt("likes"));
            }
        }
        if (json.has("link")) {
            if (json.isNull("link")) {
                obj.setLink(null);
            } else {
                obj.setLink((String) json.getString("link"));
            }
        }
        if (json.has("look_description")) {
            if (json.isNull("look_description")) {
                obj.setLook_description(null);
            } else {
                obj.setLook_description((String) json.getString("look_description"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.setName(null);
            } else {
                obj.setName((String) json.getString("name"));
            }
        }
        if (json.has("open_externally")) {
            if (json.isNull("open_externally")) {
                throw new IllegalArgumentException("Trying to set non-nullable field open_externally to null.");
            } else {
                obj.setOpen_externally((boolean) json.getBoolean("open_externally"));
            }
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                obj.setPrice(null);
            } else {
                obj.setPrice((String) json.getString("price"));
            }
        }
        if (json.has("sale_price")) {
            if (json.isNull("sale_price")) {
                obj.setSale_price(null);
            } else {
                obj.setSale_price((String) json.getString("sale_price"));
            }
        }
        if (json.has("share_link")) {
            if (json.isNull("share_link")) {
                obj.setShare_link(null);
            } else {
                obj.setShare_link((String) json.getString("share_link"));
            }
        }
        if (json.has("shipping_cost")) {
            if (json.isNull("shipping_cost")) {
                obj.setShipping_cost(null);
            } else {
                obj.setShipping_cost((String) json.getString("shipping_cost"));
            }
        }
        if (json.has("tag_category_ids")) {
            if (json.isNull("tag_category_ids")) {
                obj.setTag_category_ids(null);
            } else {
                obj.setTag_category_ids((String) json.getString("tag_category_ids"));
            }
        }
        if (json.has("tag_color_ids")) {
            if (json.isNull("tag_color_ids")) {
                obj.setTag_color_ids(null);
            } else {
                obj.setTag_color_ids((String) json.getString("tag_color_ids"));
            }
        }
        if (json.has("tag_style_ids")) {
            if (json.isNull("tag_style_ids")) {
                obj.setTag_style_ids(null);
            } else {
                obj.setTag_style_ids((String) json.getString("tag_style_ids"));
            }
        }
        if (json.has("tag_type_ids")) {
            if (json.isNull("tag_type_ids")) {
                obj.setTag_type_ids(null);
            } else {
                obj.setTag_type_ids((String) json.getString("tag_type_ids"));
            }
        }
        if (json.has("has_get_the_look")) {
            if (json.isNull("has_get_the_look")) {
                throw new IllegalArgumentException("Trying to set non-nullable field has_get_the_look to null.");
            } else {
                obj.setHas_get_the_look((boolean) json.getBoolean("has_get_the_look"));
            }
        }
        if (json.has("order")) {
            if (json.isNull("order")) {
                obj.setOrder(null);
            } else {
                // The date accepts two JSON forms. A string is parsed by JsonUtils.stringToDate,
                // and any other value is read as a long count of milliseconds since the epoch, so
                // 1000 gives one second after it.
                Object timestamp = json.get("order");
                if (timestamp instanceof String) {
                    obj.setOrder((java.util.Date) JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setOrder(new Date(json.getLong("order")));
                }
            }
        }
        // A JSON null clears the links through setImages. An array replaces them: the current list
        // is emptied, then each element is built or updated by the image proxy with the same
        // update flag and appended, keeping array order.
        if (json.has("images")) {
            if (json.isNull("images")) {
                obj.setImages(null);
            } else {
                // getImages returns the cached managed list, so clearing and adding here change
                // the stored links directly.
                obj.getImages().clear();
                JSONArray array = json.getJSONArray("images");
                for (int i = 0; i < array.length(); i++) {
                    GLRemoteImageModel item = GLRemoteImageModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getImages().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into a brand-new look. Unlike the JSONObject
     * path, there is no update and no primary-key lookup. The object is created first without a
     * key, and values are applied as their names arrive, so a repeated key overwrites the earlier
     * value.
     */
    public static GLLookModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created before reading so each field can be written as soon as it is parsed. A failure
        // midway leaves this object only partly filled.
        GLLookModel obj = realm.createObject(GLLookModel.class);
        reader.beginObject();
        // Loops over name/value pairs until the object ends. Each branch must consume exactly one
        // value so the reader is left on the next name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // The null token is consumed with skipValue before throwing, so the reader has
                // already moved past the value if the exception is caught.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field identifier to null.");
                } else {
                    obj.setIdentifier((int) reader.nextInt());
                }
            } else if (name.equals("brand")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBrand(null);
                } else {
                    obj.setBrand((String) reader.nextString());
                }
            } else if (name.equals("buyable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field buyable to null.");
                } else {
                    obj.setBuyable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("feed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFeed(null);
                } else {
                    obj.setFeed((String) reader.nextString());
                }
            } else if (name.equals("liked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field liked to null.");
                } else {
                    obj.setLiked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("likes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field likes to null.");
                } else {
                    obj.setLikes((int) reader.nextInt());
                }
            } else if (name.equals("link")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLink(null);
                } else {
                    obj.setLink((String) reader.nextString());
                }
            } else if (name.equals("look_description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLook_description(null);
                } else {
                    obj.setLook_description((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setName(null);
                } else {
                    obj.setName((String) reader.nextString());
                }
            } else if (name.equals("open_externally")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field open_externally to null.");
                } else {
                    obj.setOpen_externally((boolean) reader.nextBoolean());
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrice(null);
                } else {
                    obj.setPrice((String) reader.nextString());
                }
            } else if (name.equals("sale_price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSale_price(null);
                } else {
                    obj.setSale_price((String) reader.nextString());
                }
            } else if (name.equals("share_link")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setShare_link(null);
                } else {
                    obj.setShare_link((String) reader.nextString());
                }
            } else if (name.equals("shipping_cost")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setShipping_cost(null);
                } else {
                    obj.setShipping_cost((String) reader.nextString());
                }
            } else if (name.equals("tag_category_ids")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTag_category_ids(null);
                } else {
                    obj.setTag_category_ids((String) reader.nextString());
                }
            } else if (name.equals("tag_color_ids")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTag_color_ids(null);
                } else {
                    obj.setTag_color_ids((String) reader.nextString());
                }
            } else if (name.equals("tag_style_ids")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTag_style_ids(null);
                } else {
                    obj.setTag_style_ids((String) reader.nextString());
                }
            } else if (name.equals("tag_type_ids")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTag_type_ids(null);
                } else {
                    obj.setTag_type_ids((String) reader.nextString());
                }
            } else if (name.equals("has_get_the_look")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field has_get_the_look to null.");
                } else {
                    obj.setHas_get_the_look((boolean) reader.nextBoolean());
                }
            } else if (name.equals("order")) {
                // Three forms are accepted. A null stores null, a number is taken as milliseconds,
                // and anything else is read as a string for JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOrder(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only non-negative numbers are stored. For example, -1 or -500 is read and
                    // then dropped, leaving order at whatever it held, which for this fresh object
                    // is its initial value.
                    if (timestamp > -1) {
                        obj.setOrder(new Date(timestamp));
                    }
                } else {
                    obj.setOrder((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("images")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImages(null);
                } else {
                    // Array elements are read in place by the image proxy's stream reader, and
                    // each becomes a new image appended to the managed list. Nothing clears the
                    // list first because the look was just created.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GLRemoteImageModel item = GLRemoteImageModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getImages().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // An unknown key has its whole value skipped, including any nested object or
                // array, so the loop stays aligned.
                reader.skipValue();
            }
        }
        // Closes the object opened above and leaves the reader just after it for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed look for the given object. An object already attached to a Realm with the
     * same file path is returned as it is. When update is set and a row with the same identifier
     * exists, that row is overwritten through update; otherwise copy inserts a new row.
     */
    public static GLLookModel copyOrUpdate(Realm realm, GLLookModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Compares file paths rather than instances, so a managed object from another instance of
        // the same file is also returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GLLookModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GLLookModel.class);
            // The primary key column index is read from the table on each call rather than taken
            // from column info.
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup uses the source's identifier, so two plain objects with the same
            // identifier resolve to the same row.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getIdentifier());
            if (rowIndex != -1L) {
                realmObject = new GLLookModelRealmProxy(realm.schema.getColumnInfo(GLLookModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is recorded in the cache against the found proxy, so later lookups of
                // the same source during this operation reuse that row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the call falls back to copy, which still passes the
                // original update flag on to nested images.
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
     * Inserts a new row keyed by the source's identifier, copies each field through the setters,
     * and then links the images.
     */
    public static GLLookModel copy(Realm realm, GLLookModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        GLLookModel realmObject = realm.createObject(GLLookModel.class, Integer.valueOf(newObject.getIdentifier()));
        // The cache entry is added before any field or image is copied. Any later lookup of this
        // same source during the recursion then gets this row instead of inserting another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdentifier(newObject.getIdentifier());
        realmObject.setBrand(newObject.getBrand());
        realmObject.setBuyable(newObject.isBuyable());
        realmObject.setFeed(newObject.getFeed());
        realmObject.setLiked(newObject.isLiked());
        realmObject.setLikes(newObject.getLikes());
        realmObject.setLink(newObject.getLink());
        realmObject.setLook_description(newObject.getLook_description());
        realmObject.setName(newObject.getName());
        realmObject.setOpen_externally(newObject.isOpen_externally());
        realmObject.setPrice(newObject.getPrice());
        realmObject.setSale_price(newObject.getSale_price());
        realmObject.setShare_link(newObject.getShare_link());
        realmObject.setShipping_cost(newObject.getShipping_cost());
        realmObject.setTag_category_ids(newObject.getTag_category_ids());
        realmObject.setTag_color_ids(newObject.getTag_color_ids());
        realmObject.setTag_style_ids(newObject.getTag_style_ids());
        realmObject.setTag_type_ids(newObject.getTag_type_ids());
        realmObject.setHas_get_the_look(newObject.isHas_get_the_look());
        realmObject.setOrder(newObject.getOrder());
        RealmList<GLRemoteImageModel> imagesList = newObject.getImages();
        // The null check covers a source whose images list is null; in that case no links are
        // added.
        if (imagesList != null) {
            RealmList<GLRemoteImageModel> imagesRealmList = realmObject.getImages();
            for (int i = 0; i < imagesList.size(); i++) {
                GLRemoteImageModel imagesItem = imagesList.get(i);
                // Images already copied in this operation are reused from the cache, so an image
                // listed twice or shared by several looks gets a single row. Others go through the
                // image proxy's copyOrUpdate with the caller's update flag.
                GLRemoteImageModel cacheimages = (GLRemoteImageModel) cache.get(imagesItem);
                if (cacheimages != null) {
                    imagesRealmList.add(cacheimages);
                } else {
                    imagesRealmList.add(GLRemoteImageModelRealmProxy.copyOrUpdate(realm, imagesList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Copies a managed look into a plain standalone object, following the images links to at most
     * maxDepth levels. It returns null when realmObject is null or currentDepth already exceeds
     * maxDepth. The cache maps each managed object to its standalone copy and the smallest depth
     * it was copied at, so a shared object is copied once.
     */
    public static GLLookModel createDetachedCopy(GLLookModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        GLLookModel standaloneObject = null;
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<GLLookModel> cachedObject = (RealmObjectProxy.CacheData<GLLookModel>) (RealmObjectProxy.CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                // A copy made at this depth or shallower already reached at least as deep, so it
                // is returned unchanged. A copy made deeper is refilled from this shallower depth
                // so more of its links can be followed, and its recorded depth is lowered. For
                // example, with maxDepth 3, an object first seen at depth 2 and now reached at
                // depth 1 is refilled.
                if (currentDepth >= cachedObject.minDepth) {
                    return cachedObject.object;
                }
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            } else {
                standaloneObject = new GLLookModel();
                // Cached before the fields are copied, so a cycle back to this object finds the
                // entry and stops.
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            standaloneObject.setIdentifier(realmObject.getIdentifier());
            standaloneObject.setBrand(realmObject.getBrand());
            standaloneObject.setBuyable(realmObject.isBuyable());
            standaloneObject.setFeed(realmObject.getFeed());
            standaloneObject.setLiked(realmObject.isLiked());
            standaloneObject.setLikes(realmObject.getLikes());
            standaloneObject.setLink(realmObject.getLink());
            standaloneObject.setLook_description(realmObject.getLook_description());
            standaloneObject.setName(realmObject.getName());
            standaloneObject.setOpen_externally(realmObject.isOpen_externally());
            standaloneObject.setPrice(realmObject.getPrice());
            standaloneObject.setSale_price(realmObject.getSale_price());
            standaloneObject.setShare_link(realmObject.getShare_link());
            standaloneObject.setShipping_cost(realmObject.getShipping_cost());
            standaloneObject.setTag_category_ids(realmObject.getTag_category_ids());
            standaloneObject.setTag_color_ids(realmObject.getTag_color_ids());
            standaloneObject.setTag_style_ids(realmObject.getTag_style_ids());
            standaloneObject.setTag_type_ids(realmObject.getTag_type_ids());
            standaloneObject.setHas_get_the_look(realmObject.isHas_get_the_look());
            standaloneObject.setOrder(realmObject.getOrder());

            // Deep copy of images
            if (currentDepth == maxDepth) {
                // At the depth limit the images are set to null rather than to an empty list. With
                // maxDepth 0, only the look's own fields are copied.
                standaloneObject.setImages(null);
            } else {
                RealmList<GLRemoteImageModel> managedimagesList = realmObject.getImages();
                // Below the limit, a new standalone list is attached first and then filled with
                // detached images made at the next depth.
                RealmList<GLRemoteImageModel> standaloneimagesList = new RealmList<GLRemoteImageModel>();
                standaloneObject.setImages(standaloneimagesList);
                int nextDepth = currentDepth + 1;
                int size = managedimagesList.size();
                for (int i = 0; i < size; i++) {
                    // Each element goes through the image proxy's detached copy with the shared
                    // cache. An image linked twice therefore becomes one standalone object listed
                    // twice.
                    GLRemoteImageModel item = GLRemoteImageModelRealmProxy.createDetachedCopy(managedimagesList.get(i), nextDepth, maxDepth, cache);
                    standaloneimagesList.add(item);
                }
            }
        }
        return standaloneObject;
    }

    /**
     * Overwrites every field of an existing managed look from newObject except identifier, which
     * already equals the key used to find the row. The images are replaced as a whole.
     */
    static GLLookModel update(Realm realm, GLLookModel realmObject, GLLookModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setBrand(newObject.getBrand());
        realmObject.setBuyable(newObject.isBuyable());
        realmObject.setFeed(newObject.getFeed());
        realmObject.setLiked(newObject.isLiked());
        realmObject.setLikes(newObject.getLikes());
        realmObject.setLink(newObject.getLink());
        realmObject.setLook_description(newObject.getLook_description());
        realmObject.setName(newObject.getName());
        realmObject.setOpen_externally(newObject.isOpen_externally());
        realmObject.setPrice(newObject.getPrice());
        realmObject.setSale_price(newObject.getSale_price());
        realmObject.setShare_link(newObject.getShare_link());
        realmObject.setShipping_cost(newObject.getShipping_cost());
        realmObject.setTag_category_ids(newObject.getTag_category_ids());
        realmObject.setTag_color_ids(newObject.getTag_color_ids());
        realmObject.setTag_style_ids(newObject.getTag_style_ids());
        realmObject.setTag_type_ids(newObject.getTag_type_ids());
        realmObject.setHas_get_the_look(newObject.isHas_get_the_look());
        realmObject.setOrder(newObject.getOrder());
        RealmList<GLRemoteImageModel> imagesList = newObject.getImages();
        RealmList<GLRemoteImageModel> imagesRealmList = realmObject.getImages();
        // The list is cleared before the null check, so a null source list leaves the row with no
        // images.
        imagesRealmList.clear();
        if (imagesList != null) {
            for (int i = 0; i < imagesList.size(); i++) {
                GLRemoteImageModel imagesItem = imagesList.get(i);
                GLRemoteImageModel cacheimages = (GLRemoteImageModel) cache.get(imagesItem);
                if (cacheimages != null) {
                    imagesRealmList.add(cacheimages);
                } else {
                    // Nested images are always passed on with update set to true, whereas copy
                    // passes on the caller's flag.
                    imagesRealmList.add(GLRemoteImageModelRealmProxy.copyOrUpdate(realm, imagesList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Produces one braced entry per field, for example GLLookModel =
     * [{identifier:7},{brand:null},...,{images:RealmList<GLRemoteImageModel>[2]}]. Null strings
     * and dates print as null, and the images entry shows only the list size.
     */
    @Override
    public String toString() {
        // When isValid is false, the text Invalid object is returned without reading any column.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GLLookModel = [");
        stringBuilder.append("{identifier:");
        stringBuilder.append(getIdentifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brand:");
        stringBuilder.append(getBrand() != null ? getBrand() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{buyable:");
        stringBuilder.append(isBuyable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feed:");
        stringBuilder.append(getFeed() != null ? getFeed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{liked:");
        stringBuilder.append(isLiked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likes:");
        stringBuilder.append(getLikes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{link:");
        stringBuilder.append(getLink() != null ? getLink() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{look_description:");
        stringBuilder.append(getLook_description() != null ? getLook_description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{open_externally:");
        stringBuilder.append(isOpen_externally());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(getPrice() != null ? getPrice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sale_price:");
        stringBuilder.append(getSale_price() != null ? getSale_price() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{share_link:");
        stringBuilder.append(getShare_link() != null ? getShare_link() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shipping_cost:");
        stringBuilder.append(getShipping_cost() != null ? getShipping_cost() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag_category_ids:");
        stringBuilder.append(getTag_category_ids() != null ? getTag_category_ids() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag_color_ids:");
        stringBuilder.append(getTag_color_ids() != null ? getTag_color_ids() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag_style_ids:");
        stringBuilder.append(getTag_style_ids() != null ? getTag_style_ids() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag_type_ids:");
        stringBuilder.append(getTag_type_ids() != null ? getTag_type_ids() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{has_get_the_look:");
        stringBuilder.append(isHas_get_the_look());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        // The date is cast to Object so the conditional has a common type with the string.
        // StringBuilder then appends the date's toString form.
        stringBuilder.append(getOrder() != null ? (Object) getOrder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{images:");
        // Calls getImages, which builds the cached list on first use, and prints only its size.
        stringBuilder.append("RealmList<GLRemoteImageModel>[").append(getImages().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the object's place in the store rather than its field values: file path, table
        // name and row index. Two proxies for the same row therefore hash alike, and changing a
        // field does not change the hash.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // Null path or table name contributes 0, using the usual 17 start and 31 multiplier.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves, so index 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another proxy of the exact same class whose Realm path, table name and row
        // index all match. These are the same three values hashCode uses, so equal proxies hash
        // alike, and field values are never compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GLLookModelRealmProxy aGLLookModel = (GLLookModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGLLookModel.realm.getPath();
        // Null-tolerant comparison: two null paths count as equal, while one null and one non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGLLookModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, once path and table name already agree.
        if (row.getIndex() != aGLLookModel.row.getIndex()) return false;

        return true;
    }

}
