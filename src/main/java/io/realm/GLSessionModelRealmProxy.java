/*
 * Maps a GLSessionModel onto one row of the Realm table "class_GLSessionModel", so that each
 * getter and setter reads or writes a database column through an index that is resolved once per
 * schema. Static helpers create that table and check an existing file against the expected eleven
 * columns; the check returns the column-index holder that the constructor needs. Data enters from
 * a JSONObject, from a streaming JsonReader, or from an unmanaged object through copyOrUpdate.
 * copyOrUpdate picks update or copy depending on whether a row with the same startTime primary key
 * already exists. createDetachedCopy goes the other way and builds plain objects down to a depth
 * limit. The five GLIntegerModel list fields hand each element to the matching
 * GLIntegerModelRealmProxy helper, and an identity cache passed through those recursive calls
 * keeps one copy per source object.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.valnobex.gleam.models.storageModels.GLIntegerModel;
import com.valnobex.gleam.models.storageModels.GLSessionModel;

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

public class GLSessionModelRealmProxy extends GLSessionModel
    implements RealmObjectProxy {

    /**
     * Holds the column index of each persisted field for one opened table. Every index is looked
     * up by field name, so the table's physical column order does not have to match the order in
     * which initTable adds the columns.
     */
    static final class GLSessionModelColumnInfo extends ColumnInfo {

        /**
         * Each index is final and set once in the constructor; the accessors pass these values
         * straight to row.getLong, row.setString and the other row calls.
         */
        public final long startTimeIndex;
        public final long applicationVersionIndex;
        public final long timeIntervalIndex;
        public final long languageIndex;
        public final long onlineIndex;
        public final long sentIndex;
        public final long looksSeenInStreamIndex;
        public final long looksSeenInExploreIndex;
        public final long looksSeenInDetailIndex;
        public final long looksLikedIndex;
        public final long looksShoppedIndex;

        /**
         * path and the class name "GLSessionModel" go to getValidColumnIndex together with the
         * table, so a lookup for a missing field can report which file and class it came from.
         */
        GLSessionModelColumnInfo(String path, Table table) {
            super();
            // The capacity of 11 equals the number of fields registered below, one entry per
            // persisted field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            this.startTimeIndex = getValidColumnIndex(path, table, "GLSessionModel", "startTime");
            indicesMap.put("startTime", this.startTimeIndex);

            this.applicationVersionIndex = getValidColumnIndex(path, table, "GLSessionModel", "applicationVersion");
            indicesMap.put("applicationVersion", this.applicationVersionIndex);

            this.timeIntervalIndex = getValidColumnIndex(path, table, "GLSessionModel", "timeInterval");
            indicesMap.put("timeInterval", this.timeIntervalIndex);

            this.languageIndex = getValidColumnIndex(path, table, "GLSessionModel", "language");
            indicesMap.put("language", this.languageIndex);

            this.onlineIndex = getValidColumnIndex(path, table, "GLSessionModel", "online");
            indicesMap.put("online", this.onlineIndex);

            this.sentIndex = getValidColumnIndex(path, table, "GLSessionModel", "sent");
            indicesMap.put("sent", this.sentIndex);

            this.looksSeenInStreamIndex = getValidColumnIndex(path, table, "GLSessionModel", "looksSeenInStream");
            indicesMap.put("looksSeenInStream", this.looksSeenInStreamIndex);

            this.looksSeenInExploreIndex = getValidColumnIndex(path, table, "GLSessionModel", "looksSeenInExplore");
            indicesMap.put("looksSeenInExplore", this.looksSeenInExploreIndex);

            this.looksSeenInDetailIndex = getValidColumnIndex(path, table, "GLSessionModel", "looksSeenInDetail");
            indicesMap.put("looksSeenInDetail", this.looksSeenInDetailIndex);

            this.looksLikedIndex = getValidColumnIndex(path, table, "GLSessionModel", "looksLiked");
            indicesMap.put("looksLiked", this.looksLikedIndex);

            this.looksShoppedIndex = getValidColumnIndex(path, table, "GLSessionModel", "looksShopped");
            indicesMap.put("looksShopped", this.looksShoppedIndex);

            // The name-to-index map is handed to the ColumnInfo base class, so code that only has
            // the field name can find the same indices as the typed fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared by every accessor. It is cast from the general ColumnInfo in the constructor, so
     * passing info built for another class fails there with a ClassCastException rather than later
     * inside an accessor.
     */
    private final GLSessionModelColumnInfo columnInfo;
    /**
     * Lazily created list wrappers, one per link-list column. Each stays null until its getter
     * first runs, and after that the getter returns the same wrapper on every call.
     */
    private RealmList<GLIntegerModel> looksSeenInStreamRealmList;
    private RealmList<GLIntegerModel> looksSeenInExploreRealmList;
    private RealmList<GLIntegerModel> looksSeenInDetailRealmList;
    private RealmList<GLIntegerModel> looksLikedRealmList;
    private RealmList<GLIntegerModel> looksShoppedRealmList;

    /**
     * Field names in the same order as the columns initTable creates. The list is wrapped
     * unmodifiable, so the list returned by getFieldNames cannot be altered by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("startTime");
        fieldNames.add("applicationVersion");
        fieldNames.add("timeInterval");
        fieldNames.add("language");
        fieldNames.add("online");
        fieldNames.add("sent");
        fieldNames.add("looksSeenInStream");
        fieldNames.add("looksSeenInExplore");
        fieldNames.add("looksSeenInDetail");
        fieldNames.add("looksLiked");
        fieldNames.add("looksShopped");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private. Callers must assign realm and row right after construction, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do, because every accessor dereferences both.
     */
    GLSessionModelRealmProxy(ColumnInfo columnInfo) {
        super();
        this.columnInfo = (GLSessionModelColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getStartTime() {
        // Throws before the row is read if the owning Realm is no longer usable on this thread;
        // the same check opens each accessor below.
        realm.checkIfValid();
        // The column is a 64-bit integer, but the value is narrowed back to int. Values written
        // through setStartTime always fit, for example -5 is stored as -5L and read back as -5.
        return (int) row.getLong(columnInfo.startTimeIndex);
    }

    @Override
    public void setStartTime(int value) {
        realm.checkIfValid();
        // Widening int to long is lossless, so getStartTime returns exactly the value written
        // here.
        row.setLong(columnInfo.startTimeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getApplicationVersion() {
        realm.checkIfValid();
        // Same int-in-long storage and narrowing as startTime.
        return (int) row.getLong(columnInfo.applicationVersionIndex);
    }

    @Override
    public void setApplicationVersion(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.applicationVersionIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getTimeInterval() {
        realm.checkIfValid();
        // Same int-in-long storage and narrowing as startTime.
        return (int) row.getLong(columnInfo.timeIntervalIndex);
    }

    @Override
    public void setTimeInterval(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.timeIntervalIndex, (long) value);
    }

    @Override
    public String getLanguage() {
        realm.checkIfValid();
        // Returns null when the cell is null, since initTable creates this column as nullable.
        return (java.lang.String) row.getString(columnInfo.languageIndex);
    }

    @Override
    public void setLanguage(String value) {
        realm.checkIfValid();
        // Null is stored as a real null cell rather than as a string, which the nullable language
        // column allows.
        if (value == null) {
            row.setNull(columnInfo.languageIndex);
            return;
        }
        row.setString(columnInfo.languageIndex, (String) value);
    }

    @Override
    public boolean isOnline() {
        realm.checkIfValid();
        // A plain boolean column that is non-nullable in both initTable and validateTable, so no
        // null case is handled.
        return (boolean) row.getBoolean(columnInfo.onlineIndex);
    }

    @Override
    public void setOnline(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.onlineIndex, (boolean) value);
    }

    @Override
    public boolean isSent() {
        realm.checkIfValid();
        // A non-nullable boolean like online.
        return (boolean) row.getBoolean(columnInfo.sentIndex);
    }

    @Override
    public void setSent(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.sentIndex, (boolean) value);
    }

    @Override
    public RealmList<GLIntegerModel> getLooksSeenInStream() {
        realm.checkIfValid();
        // use the cached value if available
        if (looksSeenInStreamRealmList != null) {
            return looksSeenInStreamRealmList;
        } else {
            // The LinkView is the live link list of this row's column, so the wrapper reads and
            // writes the stored links directly.
            LinkView linkView = row.getLinkList(columnInfo.looksSeenInStreamIndex);
            looksSeenInStreamRealmList = new RealmList<GLIntegerModel>(GLIntegerModel.class, linkView, realm);
            return looksSeenInStreamRealmList;
        }
    }

    /**
     * Replaces the whole link list. The list is cleared first, so a null value leaves the column
     * empty rather than unchanged.
     */
    @Override
    public void setLooksSeenInStream(RealmList<GLIntegerModel> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.looksSeenInStreamIndex);
        // Clearing happens before any element is checked, so if an element is rejected below, the
        // list keeps only the elements added before the bad one.
        links.clear();
        if (value == null) {
            return;
        }
        // Every element must be a managed object of this same Realm instance. The check compares
        // references, so an object from another Realm instance on the same file is still rejected.
        for (RealmObject linkedObject : value) {
            if(!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if(linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Links store only the target's row index, which is why an element must already have a
            // row in this Realm.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Same lazy caching as getLooksSeenInStream, for the looksSeenInExplore column.
     */
    @Override
    public RealmList<GLIntegerModel> getLooksSeenInExplore() {
        realm.checkIfValid();
        // use the cached value if available
        if (looksSeenInExploreRealmList != null) {
            return looksSeenInExploreRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.looksSeenInExploreIndex);
            looksSeenInExploreRealmList = new RealmList<GLIntegerModel>(GLIntegerModel.class, linkView, realm);
            return looksSeenInExploreRealmList;
        }
    }

    /**
     * Same replace-all rules as setLooksSeenInStream: clear first, then link each valid element of
     * this Realm, in order.
     */
    @Override
    public void setLooksSeenInExplore(RealmList<GLIntegerModel> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.looksSeenInExploreIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if(!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if(linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Same lazy caching as getLooksSeenInStream, for the looksSeenInDetail column.
     */
    @Override
    public RealmList<GLIntegerModel> getLooksSeenInDetail() {
        realm.checkIfValid();
        // use the cached value if available
        if (looksSeenInDetailRealmList != null) {
            return looksSeenInDetailRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.looksSeenInDetailIndex);
            looksSeenInDetailRealmList = new RealmList<GLIntegerModel>(GLIntegerModel.class, linkView, realm);
            return looksSeenInDetailRealmList;
        }
    }

    /**
     * Same replace-all rules as setLooksSeenInStream, for the looksSeenInDetail column.
     */
    @Override
    public void setLooksSeenInDetail(RealmList<GLIntegerModel> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.looksSeenInDetailIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if(!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if(linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Same lazy caching as getLooksSeenInStream, for the looksLiked column.
     */
    @Override
    public RealmList<GLIntegerModel> getLooksLiked() {
        realm.checkIfValid();
        // use the cached value if available
        if (looksLikedRealmList != null) {
            return looksLikedRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.looksLikedIndex);
            looksLikedRealmList = new RealmList<GLIntegerModel>(GLIntegerModel.class, linkView, realm);
            return looksLikedRealmList;
        }
    }

    /**
     * Same replace-all rules as setLooksSeenInStream, for the looksLiked column.
     */
    @Override
    public void setLooksLiked(RealmList<GLIntegerModel> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.looksLikedIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if(!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if(linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Same lazy caching as getLooksSeenInStream, for the looksShopped column.
     */
    @Override
    public RealmList<GLIntegerModel> getLooksShopped() {
        realm.checkIfValid();
        // use the cached value if available
        if (looksShoppedRealmList != null) {
            return looksShoppedRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.looksShoppedIndex);
            looksShoppedRealmList = new RealmList<GLIntegerModel>(GLIntegerModel.class, linkView, realm);
            return looksShoppedRealmList;
        }
    }

    /**
     * Same replace-all rules as setLooksSeenInStream, for the looksShopped column.
     */
    @Override
    public void setLooksShopped(RealmList<GLIntegerModel> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.looksShoppedIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if(!linkedObject.isValid()) {
               throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if(linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the table and its columns only when the table is absent. An existing table is
     * returned as it is, without checking its shape; validateTable does that check. Must run
     * inside the given transaction.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // getTable on the next line creates the table when it does not exist yet, and hasTable is
        // checked first so that the column setup below runs only for a new table.
        if (!transaction.hasTable("class_GLSessionModel")) {
            Table table = transaction.getTable("class_GLSessionModel");
            // The third argument is the nullable flag. Only language is created nullable, which
            // matches the null checks in validateTable and the JSON readers.
            table.addColumn(RealmFieldType.INTEGER, "startTime", false);
            table.addColumn(RealmFieldType.INTEGER, "applicationVersion", false);
            table.addColumn(RealmFieldType.INTEGER, "timeInterval", false);
            table.addColumn(RealmFieldType.STRING, "language", true);
            table.addColumn(RealmFieldType.BOOLEAN, "online", false);
            table.addColumn(RealmFieldType.BOOLEAN, "sent", false);
            // A link column needs its target table to exist, so GLIntegerModel's table is created
            // on demand. After the first check creates it, the later identical checks find it and
            // skip the call.
            if (!transaction.hasTable("class_GLIntegerModel")) {
                GLIntegerModelRealmProxy.initTable(transaction);
            }
            // Each of the five list columns links to rows of class_GLIntegerModel, so all five
            // share one target table.
            table.addColumnLink(RealmFieldType.LIST, "looksSeenInStream", transaction.getTable("class_GLIntegerModel"));
            if (!transaction.hasTable("class_GLIntegerModel")) {
                GLIntegerModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "looksSeenInExplore", transaction.getTable("class_GLIntegerModel"));
            if (!transaction.hasTable("class_GLIntegerModel")) {
                GLIntegerModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "looksSeenInDetail", transaction.getTable("class_GLIntegerModel"));
            if (!transaction.hasTable("class_GLIntegerModel")) {
                GLIntegerModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "looksLiked", transaction.getTable("class_GLIntegerModel"));
            if (!transaction.hasTable("class_GLIntegerModel")) {
                GLIntegerModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "looksShopped", transaction.getTable("class_GLIntegerModel"));
            // startTime gets a search index and becomes the primary key. validateTable later
            // requires both, and the copyOrUpdate and JSON update paths find rows through this key
            // with findFirstLong.
            table.addSearchIndex(table.getColumnIndex("startTime"));
            table.setPrimaryKey("startTime");
            return table;
        }
        return transaction.getTable("class_GLSessionModel");
    }

    /**
     * Checks an existing file against this model before use. It throws
     * RealmMigrationNeededException on the first mismatch and otherwise returns the ColumnInfo
     * that proxies for this table are built with.
     */
    public static GLSessionModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GLSessionModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GLSessionModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GLSessionModel");
        // The count must be exactly 11, so an extra column fails just like a missing one.
        if (table.getColumnCount() != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reading columns 0 to 10 by position is possible only because the count was checked just
        // above; the map lets each field then be checked by name.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved by name before the per-field checks, so the nullability and link
        // checks below use the real column positions even if columns are ordered differently.
        final GLSessionModelColumnInfo columnInfo = new GLSessionModelColumnInfo(transaction.getPath(), table);

        // Each scalar field is checked for presence, then storage type, then nullability. The int
        // and boolean fields must be non-nullable; language must be nullable.
        if (!columnTypes.containsKey("startTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'startTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("startTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'startTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.startTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'startTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'startTime' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, so this compares it with the index of "startTime"
        // to confirm that startTime is the primary key.
        if (table.getPrimaryKey() != table.getColumnIndex("startTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'startTime' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index on startTime must also be present, matching what initTable adds.
        if (!table.hasSearchIndex(table.getColumnIndex("startTime"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'startTime' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("applicationVersion")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'applicationVersion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("applicationVersion") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'applicationVersion' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.applicationVersionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'applicationVersion' does support null values in the existing Realm file. Use corresponding boxed type for field 'applicationVersion' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("timeInterval")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'timeInterval' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("timeInterval") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'timeInterval' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.timeIntervalIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'timeInterval' does support null values in the existing Realm file. Use corresponding boxed type for field 'timeInterval' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("language")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'language' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("language") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'language' in existing Realm file.");
        }
        // language is the only field that must allow null; a non-nullable language column is
        // rejected here.
        if (!table.isColumnNullable(columnInfo.languageIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'language' is required. Either set @Required to field 'language' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("online")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'online' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("online") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'online' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.onlineIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'online' does support null values in the existing Realm file. Use corresponding boxed type for field 'online' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("sent")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sent") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'sent' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sentIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sent' does support null values in the existing Realm file. Use corresponding boxed type for field 'sent' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Each list field is checked for presence, LIST type, the existence of the GLIntegerModel
        // table, and whether its link target has the same schema as that table.
        if (!columnTypes.containsKey("looksSeenInStream")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'looksSeenInStream'");
        }
        if (columnTypes.get("looksSeenInStream") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLIntegerModel' for field 'looksSeenInStream'");
        }
        if (!transaction.hasTable("class_GLIntegerModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLIntegerModel' for field 'looksSeenInStream'");
        }
        Table table_13 = transaction.getTable("class_GLIntegerModel");
        // Compares the schema of the column's actual link target with the GLIntegerModel table, so
        // a list that points at some other class is rejected even though its type is LIST.
        if (!table.getLinkTarget(columnInfo.looksSeenInStreamIndex).hasSameSchema(table_13)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'looksSeenInStream': '" + table.getLinkTarget(columnInfo.looksSeenInStreamIndex).getName() + "' expected - was '" + table_13.getName() + "'");
        }
        if (!columnTypes.containsKey("looksSeenInExplore")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'looksSeenInExplore'");
        }
        if (columnTypes.get("looksSeenInExplore") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLIntegerModel' for field 'looksSeenInExplore'");
        }
        if (!transaction.hasTable("class_GLIntegerModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLIntegerModel' for field 'looksSeenInExplore'");
        }
        Table table_14 = transaction.getTable("class_GLIntegerModel");
        if (!table.getLinkTarget(columnInfo.looksSeenInExploreIndex).hasSameSchema(table_14)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'looksSeenInExplore': '" + table.getLinkTarget(columnInfo.looksSeenInExploreIndex).getName() + "' expected - was '" + table_14.getName() + "'");
        }
        if (!columnTypes.containsKey("looksSeenInDetail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'looksSeenInDetail'");
        }
        if (columnTypes.get("looksSeenInDetail") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLIntegerModel' for field 'looksSeenInDetail'");
        }
        if (!transaction.hasTable("class_GLIntegerModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLIntegerModel' for field 'looksSeenInDetail'");
        }
        Table table_15 = transaction.getTable("class_GLIntegerModel");
        if (!table.getLinkTarget(columnInfo.looksSeenInDetailIndex).hasSameSchema(table_15)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'looksSeenInDetail': '" + table.getLinkTarget(columnInfo.looksSeenInDetailIndex).getName() + "' expected - was '" + table_15.getName() + "'");
        }
        if (!columnTypes.containsKey("looksLiked")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'looksLiked'");
        }
        if (columnTypes.get("looksLiked") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLIntegerModel' for field 'looksLiked'");
        }
        if (!transaction.hasTable("class_GLIntegerModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLIntegerModel' for field 'looksLiked'");
        }
        Table table_16 = transaction.getTable("class_GLIntegerModel");
        if (!table.getLinkTarget(columnInfo.looksLikedIndex).hasSameSchema(table_16)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'looksLiked': '" + table.getLinkTarget(columnInfo.looksLikedIndex).getName() + "' expected - was '" + table_16.getName() + "'");
        }
        if (!columnTypes.containsKey("looksShopped")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'looksShopped'");
        }
        if (columnTypes.get("looksShopped") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLIntegerModel' for field 'looksShopped'");
        }
        if (!transaction.hasTable("class_GLIntegerModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLIntegerModel' for field 'looksShopped'");
        }
        Table table_17 = transaction.getTable("class_GLIntegerModel");
        if (!table.getLinkTarget(columnInfo.looksShoppedIndex).hasSameSchema(table_17)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'looksShopped': '" + table.getLinkTarget(columnInfo.looksShoppedIndex).getName() + "' expected - was '" + table_17.getName() + "'");
        }
        // Reached only when all eleven fields passed, so every index in the returned info refers
        // to a column of the expected type.
        return columnInfo;
    }

    public static String getTableName() {
        // The storage name is "class_" followed by the model's simple name, the same string used
        // by initTable and validateTable.
        return "class_GLSessionModel";
    }

    public static List<String> getFieldNames() {
        // The returned list is unmodifiable, so all callers can share the one instance.
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed GLSessionModel from a JSON object. Only keys present in the JSON
     * are written, so on a matched row the absent keys keep their stored values. For example,
     * {"startTime":100,"sent":true} with update true and an existing row 100 changes only sent on
     * that row.
     */
    @SuppressWarnings("cast")
    public static GLSessionModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GLSessionModel obj = null;
        if (update) {
            Table table = realm.getTable(GLSessionModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is also true for a missing key, so the primary-key lookup runs
            // only when startTime is present and non-null.
            if (!json.isNull("startTime")) {
                // findFirstLong returns -1 when no row has that startTime, and the obj == null
                // branch below then creates a new object.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("startTime"));
                if (rowIndex != -1L) {
                    final ColumnInfo columnInfo = realm.schema.getColumnInfo(GLSessionModel.class);
                    // A matched row is wrapped in a fresh proxy that uses the schema's shared
                    // column info, the same way copyOrUpdate wraps a found row.
                    obj = new io.realm.GLSessionModelRealmProxy(columnInfo);
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached without update, or when no matching row exists. A non-null key is passed to
        // createObject so the new row starts with that primary key value.
        if (obj == null) {
            if (json.has("startTime")) {
                if (json.isNull("startTime")) {
                    obj = realm.createObject(GLSessionModel.class, null);
                } else {
                    obj = realm.createObject(GLSessionModel.class, json.getInt("startTime"));
                }
            } else {
                // Without a startTime key the object is created through the overload that takes no
                // primary key value.
                obj = realm.createObject(GLSessionModel.class);
            }
        }
        // startTime is written again even on a matched row. There it equals the value the row was
        // found by, so the key does not change.
        if (json.has("startTime")) {
            if (json.isNull("startTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field startTime to null.");
            } else {
                obj.setStartTime((int) json.getInt("startTime"));
            }
        }
        if (json.has("applicationVersion")) {
            if (json.isNull("applicationVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field applicationVersion to null.");
            } else {
                obj.setApplicationVersion((int) json.getInt("applicationVersion"));
            }
        }
        if (json.has("timeInterval")) {
            if (json.isNull("timeInterval")) {
                throw new IllegalArgumentException("Trying to set non-nullable field timeInterval to null.");
            } else {
                obj.setTimeInterval((int) json.getInt("timeInterval"));
            }
        }
        // language is the only scalar that accepts a JSON null; it becomes a null cell. The other
        // scalars throw IllegalArgumentException on null.
        if (json.has("language")) {
            if (json.isNull("language")) {
                obj.setLanguage(null);
            } else {
                obj.setLanguage((String) json.getString("language"));
            }
        }
        if (json.has("online")) {
            if (json.isNull("online")) {
                throw new IllegalArgumentException("Trying to set non-nullable field online to null.");
            } else {
                obj.setOnline((boolean) json.getBoolean("online"));
            }
        }
        if (json.has("sent")) {
            if (json.isNull("sent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field sent to null.");
            } else {
                obj.setSent((boolean) json.getBoolean("sent"));
            }
        }
        // A JSON null empties the list through the setter. An array clears the list and then
        // appends one GLIntegerModel per element, each created or updated with the same update
        // flag. An absent key leaves the list as it was.
        if (json.has("looksSeenInStream")) {
            if (json.isNull("looksSeenInStream")) {
                obj.setLooksSeenInStream(null);
            } else {
                obj.getLooksSeenInStream().clear();
                // getJSONArray and getJSONObject throw JSONException when the value or an element
                // has the wrong JSON type, so a malformed list aborts the whole call.
                JSONArray array = json.getJSONArray("looksSeenInStream");
                for (int i = 0; i < array.length(); i++) {
                    GLIntegerModel item = GLIntegerModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLooksSeenInStream().add(item);
                }
            }
        }
        if (json.has("looksSeenInExplore")) {
            if (json.isNull("looksSeenInExplore")) {
                obj.setLooksSeenInExplore(null);
            } else {
                obj.getLooksSeenInExplore().clear();
                JSONArray array = json.getJSONArray("looksSeenInExplore");
                for (int i = 0; i < array.length(); i++) {
                    GLIntegerModel item = GLIntegerModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLooksSeenInExplore().add(item);
                }
            }
        }
        if (json.has("looksSeenInDetail")) {
            if (json.isNull("looksSeenInDetail")) {
                obj.setLooksSeenInDetail(null);
            } else {
                obj.getLooksSeenInDetail().clear();
                JSONArray array = json.getJSONArray("looksSeenInDetail");
                for (int i = 0; i < array.length(); i++) {
                    GLIntegerModel item = GLIntegerModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLooksSeenInDetail().add(item);
                }
            }
        }
        if (json.has("looksLiked")) {
            if (json.isNull("looksLiked")) {
                obj.setLooksLiked(null);
            } else {
                obj.getLooksLiked().clear();
                JSONArray array = json.getJSONArray("looksLiked");
                for (int i = 0; i < array.length(); i++) {
                    GLIntegerModel item = GLIntegerModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLooksLiked().add(item);
                }
            }
        }
        if (json.has("looksShopped")) {
            if (json.isNull("looksShopped")) {
                obj.setLooksShopped(null);
            } else {
                obj.getLooksShopped().clear();
                JSONArray array = json.getJSONArray("looksShopped");
                for (int i = 0; i < array.length(); i++) {
                    GLIntegerModel item = GLIntegerModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLooksShopped().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream and always creates a new managed object; unlike the
     * JSONObject variant, it never looks up or updates an existing row. Keys may come in any
     * order, and a repeated key overwrites the earlier value.
     */
    @SuppressWarnings("cast")
    public static GLSessionModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row exists before any key is read, so fields that never appear in the stream keep
        // their default column values.
        GLSessionModel obj = realm.createObject(GLSessionModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("startTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is positioned past
                    // this value when the exception leaves the method.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field startTime to null.");
                } else {
                    obj.setStartTime((int) reader.nextInt());
                }
            } else if (name.equals("applicationVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field applicationVersion to null.");
                } else {
                    obj.setApplicationVersion((int) reader.nextInt());
                }
            } else if (name.equals("timeInterval")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field timeInterval to null.");
                } else {
                    obj.setTimeInterval((int) reader.nextInt());
                }
            } else if (name.equals("language")) {
                // As in the JSONObject reader, language is the only scalar that turns a JSON null
                // into a null cell.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLanguage(null);
                } else {
                    obj.setLanguage((String) reader.nextString());
                }
            } else if (name.equals("online")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field online to null.");
                } else {
                    obj.setOnline((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field sent to null.");
                } else {
                    obj.setSent((boolean) reader.nextBoolean());
                }
            } else if (name.equals("looksSeenInStream")) {
                // A null list is skipped and the new object's list is emptied through the setter.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLooksSeenInStream(null);
                } else {
                    // Each array element is consumed by the nested createUsingJsonStream, which
                    // reads one whole object. The new GLIntegerModel is appended, so the order of
                    // the array becomes the order of the list.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GLIntegerModel item = GLIntegerModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLooksSeenInStream().add(item);
                    }
                    // endArray must match beginArray; it fails if the nested reader did not
                    // consume exactly one object per element.
                    reader.endArray();
                }
            } else if (name.equals("looksSeenInExplore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLooksSeenInExplore(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GLIntegerModel item = GLIntegerModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLooksSeenInExplore().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("looksSeenInDetail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLooksSeenInDetail(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GLIntegerModel item = GLIntegerModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLooksSeenInDetail().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("looksLiked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLooksLiked(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GLIntegerModel item = GLIntegerModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLooksLiked().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("looksShopped")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLooksShopped(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GLIntegerModel item = GLIntegerModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLooksShopped().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects and
                // arrays included, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Puts an object into this Realm. The object is returned unchanged when it already belongs to
     * a Realm with the same file path. With update, a row with the same startTime is reused and
     * overwritten through update; otherwise, or when no row matches, copy creates a new row.
     */
    public static GLSessionModel copyOrUpdate(Realm realm, GLSessionModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Only the file path is compared, not the Realm instance, so an object managed by another
        // instance of the same file is returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GLSessionModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GLSessionModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Example: update true, startTime 42. If findFirstLong finds row 7, that row is
            // wrapped and updated. If it returns -1, canUpdate turns false and copy creates a row
            // with key 42.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getStartTime());
            if (rowIndex != -1L) {
                final ColumnInfo columnInfo = realm.schema.getColumnInfo(GLSessionModel.class);
                realmObject = new io.realm.GLSessionModelRealmProxy(columnInfo);
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source object is registered before its lists are processed, so any later
                // reference to the same source in this run reuses this managed object.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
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
     * Creates a new managed row keyed by the source's startTime and copies every field into it.
     * update is passed on to the nested GLIntegerModel copies only.
     */
    public static GLSessionModel copy(Realm realm, GLSessionModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        GLSessionModel realmObject = realm.createObject(GLSessionModel.class, newObject.getStartTime());
        // The cache entry is made before the lists are copied so that any later lookup of this
        // source during the run gets this row instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setStartTime(newObject.getStartTime());
        realmObject.setApplicationVersion(newObject.getApplicationVersion());
        realmObject.setTimeInterval(newObject.getTimeInterval());
        realmObject.setLanguage(newObject.getLanguage());
        realmObject.setOnline(newObject.isOnline());
        realmObject.setSent(newObject.isSent());
        // A null source list is skipped, and the new row's list stays empty.
        RealmList<GLIntegerModel> looksSeenInStreamList = newObject.getLooksSeenInStream();
        if (looksSeenInStreamList != null) {
            RealmList<GLIntegerModel> looksSeenInStreamRealmList = realmObject.getLooksSeenInStream();
            for (int i = 0; i < looksSeenInStreamList.size(); i++) {
                GLIntegerModel looksSeenInStreamItem = looksSeenInStreamList.get(i);
                // The cache is keyed by the source object. A GLIntegerModel appearing in several
                // lists, or several times in one, becomes one managed row linked at each place.
                GLIntegerModel cachelooksSeenInStream = (GLIntegerModel) cache.get(looksSeenInStreamItem);
                if (cachelooksSeenInStream != null) {
                    looksSeenInStreamRealmList.add(cachelooksSeenInStream);
                } else {
                    // Elements not yet in the cache go through
                    // GLIntegerModelRealmProxy.copyOrUpdate, which may add them to the cache for
                    // later lists.
                    looksSeenInStreamRealmList.add(GLIntegerModelRealmProxy.copyOrUpdate(realm, looksSeenInStreamList.get(i), update, cache));
                }
            }
        }
        RealmList<GLIntegerModel> looksSeenInExploreList = newObject.getLooksSeenInExplore();
        if (looksSeenInExploreList != null) {
            RealmList<GLIntegerModel> looksSeenInExploreRealmList = realmObject.getLooksSeenInExplore();
            for (int i = 0; i < looksSeenInExploreList.size(); i++) {
                GLIntegerModel looksSeenInExploreItem = looksSeenInExploreList.get(i);
                GLIntegerModel cachelooksSeenInExplore = (GLIntegerModel) cache.get(looksSeenInExploreItem);
                if (cachelooksSeenInExplore != null) {
                    looksSeenInExploreRealmList.add(cachelooksSeenInExplore);
                } else {
                    looksSeenInExploreRealmList.add(GLIntegerModelRealmProxy.copyOrUpdate(realm, looksSeenInExploreList.get(i), update, cache));
                }
            }
        }
        RealmList<GLIntegerModel> looksSeenInDetailList = newObject.getLooksSeenInDetail();
        if (looksSeenInDetailList != null) {
            RealmList<GLIntegerModel> looksSeenInDetailRealmList = realmObject.getLooksSeenInDetail();
            for (int i = 0; i < looksSeenInDetailList.size(); i++) {
                GLIntegerModel looksSeenInDetailItem = looksSeenInDetailList.get(i);
                GLIntegerModel cachelooksSeenInDetail = (GLIntegerModel) cache.get(looksSeenInDetailItem);
                if (cachelooksSeenInDetail != null) {
                    looksSeenInDetailRealmList.add(cachelooksSeenInDetail);
                } else {
                    looksSeenInDetailRealmList.add(GLIntegerModelRealmProxy.copyOrUpdate(realm, looksSeenInDetailList.get(i), update, cache));
                }
            }
        }
        RealmList<GLIntegerModel> looksLikedList = newObject.getLooksLiked();
        if (looksLikedList != null) {
            RealmList<GLIntegerModel> looksLikedRealmList = realmObject.getLooksLiked();
            for (int i = 0; i < looksLikedList.size(); i++) {
                GLIntegerModel looksLikedItem = looksLikedList.get(i);
                GLIntegerModel cachelooksLiked = (GLIntegerModel) cache.get(looksLikedItem);
                if (cachelooksLiked != null) {
                    looksLikedRealmList.add(cachelooksLiked);
                } else {
                    looksLikedRealmList.add(GLIntegerModelRealmProxy.copyOrUpdate(realm, looksLikedList.get(i), update, cache));
                }
            }
        }
        RealmList<GLIntegerModel> looksShoppedList = newObject.getLooksShopped();
        if (looksShoppedList != null) {
            RealmList<GLIntegerModel> looksShoppedRealmList = realmObject.getLooksShopped();
            for (int i = 0; i < looksShoppedList.size(); i++) {
                GLIntegerModel looksShoppedItem = looksShoppedList.get(i);
                GLIntegerModel cachelooksShopped = (GLIntegerModel) cache.get(looksShoppedItem);
                if (cachelooksShopped != null) {
                    looksShoppedRealmList.add(cachelooksShopped);
                } else {
                    looksShoppedRealmList.add(GLIntegerModelRealmProxy.copyOrUpdate(realm, looksShoppedList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds an unmanaged GLSessionModel from a managed one, following lists only to maxDepth.
     * Returns null when called past maxDepth or with null. The cache maps each managed object to
     * its detached copy and the shallowest depth at which it was reached.
     */
    public static GLSessionModel createDetachedCopy(GLSessionModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The raw cast is needed because the cache stores CacheData of RealmObject, while this
        // method works with CacheData of GLSessionModel.
        CacheData<GLSessionModel> cachedObject = (CacheData) cache.get(realmObject);
        GLSessionModel standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            }
            standaloneObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A new entry is stored before the lists are walked, so reaching this object again
            // during the walk returns the entry instead of starting another copy.
            standaloneObject = new GLSessionModel();
            cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.setStartTime(realmObject.getStartTime());
        standaloneObject.setApplicationVersion(realmObject.getApplicationVersion());
        standaloneObject.setTimeInterval(realmObject.getTimeInterval());
        standaloneObject.setLanguage(realmObject.getLanguage());
        standaloneObject.setOnline(realmObject.isOnline());
        standaloneObject.setSent(realmObject.isSent());
        // At the depth limit the lists become null rather than empty, which keeps a list that was
        // cut off distinguishable from one that really is empty.
        if (currentDepth == maxDepth) {
            standaloneObject.setLooksSeenInStream(null);
        } else {
            RealmList<GLIntegerModel> managedlooksSeenInStreamList = realmObject.getLooksSeenInStream();
            RealmList<GLIntegerModel> standalonelooksSeenInStreamList = new RealmList<GLIntegerModel>();
            // The standalone list is attached to the copy before it is filled. Children get
            // currentDepth + 1, which is at most maxDepth here, so a child is never dropped for
            // depth.
            standaloneObject.setLooksSeenInStream(standalonelooksSeenInStreamList);
            int nextDepth = currentDepth + 1;
            int size = managedlooksSeenInStreamList.size();
            for (int i = 0; i < size; i++) {
                // Each element goes through the same cache, so a GLIntegerModel shared between
                // lists maps to one detached object.
                GLIntegerModel item = GLIntegerModelRealmProxy.createDetachedCopy(managedlooksSeenInStreamList.get(i), nextDepth, maxDepth, cache);
                standalonelooksSeenInStreamList.add(item);
            }
        }
        // Same depth rule and list copy as looksSeenInStream, for looksSeenInExplore.
        if (currentDepth == maxDepth) {
            standaloneObject.setLooksSeenInExplore(null);
        } else {
            RealmList<GLIntegerModel> managedlooksSeenInExploreList = realmObject.getLooksSeenInExplore();
            RealmList<GLIntegerModel> standalonelooksSeenInExploreList = new RealmList<GLIntegerModel>();
            standaloneObject.setLooksSeenInExplore(standalonelooksSeenInExploreList);
            int nextDepth = currentDepth + 1;
            int size = managedlooksSeenInExploreList.size();
            for (int i = 0; i < size; i++) {
                GLIntegerModel item = GLIntegerModelRealmProxy.createDetachedCopy(managedlooksSeenInExploreList.get(i), nextDepth, maxDepth, cache);
                standalonelooksSeenInExploreList.add(item);
            }
        }
        // Same depth rule and list copy as looksSeenInStream, for looksSeenInDetail.
        if (currentDepth == maxDepth) {
            standaloneObject.setLooksSeenInDetail(null);
        } else {
            RealmList<GLIntegerModel> managedlooksSeenInDetailList = realmObject.getLooksSeenInDetail();
            RealmList<GLIntegerModel> standalonelooksSeenInDetailList = new RealmList<GLIntegerModel>();
            standaloneObject.setLooksSeenInDetail(standalonelooksSeenInDetailList);
            int nextDepth = currentDepth + 1;
            int size = managedlooksSeenInDetailList.size();
            for (int i = 0; i < size; i++) {
                GLIntegerModel item = GLIntegerModelRealmProxy.createDetachedCopy(managedlooksSeenInDetailList.get(i), nextDepth, maxDepth, cache);
                standalonelooksSeenInDetailList.add(item);
            }
        }
        // Same depth rule and list copy as looksSeenInStream, for looksLiked.
        if (currentDepth == maxDepth) {
            standaloneObject.setLooksLiked(null);
        } else {
            RealmList<GLIntegerModel> managedlooksLikedList = realmObject.getLooksLiked();
            RealmList<GLIntegerModel> standalonelooksLikedList = new RealmList<GLIntegerModel>();
            standaloneObject.setLooksLiked(standalonelooksLikedList);
            int nextDepth = currentDepth + 1;
            int size = managedlooksLikedList.size();
            for (int i = 0; i < size; i++) {
                GLIntegerModel item = GLIntegerModelRealmProxy.createDetachedCopy(managedlooksLikedList.get(i), nextDepth, maxDepth, cache);
                standalonelooksLikedList.add(item);
            }
        }
        // Same depth rule and list copy as looksSeenInStream, for looksShopped.
        if (currentDepth == maxDepth) {
            standaloneObject.setLooksShopped(null);
        } else {
            RealmList<GLIntegerModel> managedlooksShoppedList = realmObject.getLooksShopped();
            RealmList<GLIntegerModel> standalonelooksShoppedList = new RealmList<GLIntegerModel>();
            standaloneObject.setLooksShopped(standalonelooksShoppedList);
            int nextDepth = currentDepth + 1;
            int size = managedlooksShoppedList.size();
            for (int i = 0; i < size; i++) {
                GLIntegerModel item = GLIntegerModelRealmProxy.createDetachedCopy(managedlooksShoppedList.get(i), nextDepth, maxDepth, cache);
                standalonelooksShoppedList.add(item);
            }
        }
        return standaloneObject;
    }

    /**
     * Overwrites an existing managed row with the source's values. startTime is not written
     * because the row was found by that key, so it already holds the same value.
     */
    static GLSessionModel update(Realm realm, GLSessionModel realmObject, GLSessionModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setApplicationVersion(newObject.getApplicationVersion());
        realmObject.setTimeInterval(newObject.getTimeInterval());
        realmObject.setLanguage(newObject.getLanguage());
        realmObject.setOnline(newObject.isOnline());
        realmObject.setSent(newObject.isSent());
        RealmList<GLIntegerModel> looksSeenInStreamList = newObject.getLooksSeenInStream();
        RealmList<GLIntegerModel> looksSeenInStreamRealmList = realmObject.getLooksSeenInStream();
        // Each managed list is cleared before refilling. A null source list therefore leaves it
        // empty, and a non-null one replaces it in the source's order.
        looksSeenInStreamRealmList.clear();
        if (looksSeenInStreamList != null) {
            for (int i = 0; i < looksSeenInStreamList.size(); i++) {
                GLIntegerModel looksSeenInStreamItem = looksSeenInStreamList.get(i);
                // Cached elements are reused so that objects shared across lists link to one row.
                GLIntegerModel cachelooksSeenInStream = (GLIntegerModel) cache.get(looksSeenInStreamItem);
                if (cachelooksSeenInStream != null) {
                    looksSeenInStreamRealmList.add(cachelooksSeenInStream);
                } else {
                    // Nested elements always use update true here, whatever flag the top-level
                    // copyOrUpdate call got, so existing GLIntegerModel rows with matching keys
                    // are updated rather than duplicated.
                    looksSeenInStreamRealmList.add(GLIntegerModelRealmProxy.copyOrUpdate(realm, looksSeenInStreamList.get(i), true, cache));
                }
            }
        }
        // Same clear-then-refill rule as looksSeenInStream, for looksSeenInExplore.
        RealmList<GLIntegerModel> looksSeenInExploreList = newObject.getLooksSeenInExplore();
        RealmList<GLIntegerModel> looksSeenInExploreRealmList = realmObject.getLooksSeenInExplore();
        looksSeenInExploreRealmList.clear();
        if (looksSeenInExploreList != null) {
            for (int i = 0; i < looksSeenInExploreList.size(); i++) {
                GLIntegerModel looksSeenInExploreItem = looksSeenInExploreList.get(i);
                GLIntegerModel cachelooksSeenInExplore = (GLIntegerModel) cache.get(looksSeenInExploreItem);
                if (cachelooksSeenInExplore != null) {
                    looksSeenInExploreRealmList.add(cachelooksSeenInExplore);
                } else {
                    looksSeenInExploreRealmList.add(GLIntegerModelRealmProxy.copyOrUpdate(realm, looksSeenInExploreList.get(i), true, cache));
                }
            }
        }
        // Same clear-then-refill rule as looksSeenInStream, for looksSeenInDetail.
        RealmList<GLIntegerModel> looksSeenInDetailList = newObject.getLooksSeenInDetail();
        RealmList<GLIntegerModel> looksSeenInDetailRealmList = realmObject.getLooksSeenInDetail();
        looksSeenInDetailRealmList.clear();
        if (looksSeenInDetailList != null) {
            for (int i = 0; i < looksSeenInDetailList.size(); i++) {
                GLIntegerModel looksSeenInDetailItem = looksSeenInDetailList.get(i);
                GLIntegerModel cachelooksSeenInDetail = (GLIntegerModel) cache.get(looksSeenInDetailItem);
                if (cachelooksSeenInDetail != null) {
                    looksSeenInDetailRealmList.add(cachelooksSeenInDetail);
                } else {
                    looksSeenInDetailRealmList.add(GLIntegerModelRealmProxy.copyOrUpdate(realm, looksSeenInDetailList.get(i), true, cache));
                }
            }
        }
        // Same clear-then-refill rule as looksSeenInStream, for looksLiked.
        RealmList<GLIntegerModel> looksLikedList = newObject.getLooksLiked();
        RealmList<GLIntegerModel> looksLikedRealmList = realmObject.getLooksLiked();
        looksLikedRealmList.clear();
        if (looksLikedList != null) {
            for (int i = 0; i < looksLikedList.size(); i++) {
                GLIntegerModel looksLikedItem = looksLikedList.get(i);
                GLIntegerModel cachelooksLiked = (GLIntegerModel) cache.get(looksLikedItem);
                if (cachelooksLiked != null) {
                    looksLikedRealmList.add(cachelooksLiked);
                } else {
                    looksLikedRealmList.add(GLIntegerModelRealmProxy.copyOrUpdate(realm, looksLikedList.get(i), true, cache));
                }
            }
        }
        // Same clear-then-refill rule as looksSeenInStream, for looksShopped.
        RealmList<GLIntegerModel> looksShoppedList = newObject.getLooksShopped();
        RealmList<GLIntegerModel> looksShoppedRealmList = realmObject.getLooksShopped();
        looksShoppedRealmList.clear();
        if (looksShoppedList != null) {
            for (int i = 0; i < looksShoppedList.size(); i++) {
                GLIntegerModel looksShoppedItem = looksShoppedList.get(i);
                GLIntegerModel cachelooksShopped = (GLIntegerModel) cache.get(looksShoppedItem);
                if (cachelooksShopped != null) {
                    looksShoppedRealmList.add(cachelooksShopped);
                } else {
                    looksShoppedRealmList.add(GLIntegerModelRealmProxy.copyOrUpdate(realm, looksShoppedList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first because the accessors below would throw on an object that is no longer
        // valid.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text like "GLSessionModel =
        // [{startTime:5},{applicationVersion:3},...,{looksShopped:RealmList<GLIntegerModel>[2]}]";
        // lists show only their size, not their elements.
        StringBuilder stringBuilder = new StringBuilder("GLSessionModel = [");
        stringBuilder.append("{startTime:");
        stringBuilder.append(getStartTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{applicationVersion:");
        stringBuilder.append(getApplicationVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeInterval:");
        stringBuilder.append(getTimeInterval());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{language:");
        // A null language is printed as the text null.
        stringBuilder.append(getLanguage() != null ? getLanguage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{online:");
        stringBuilder.append(isOnline());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sent:");
        stringBuilder.append(isSent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{looksSeenInStream:");
        stringBuilder.append("RealmList<GLIntegerModel>[").append(getLooksSeenInStream().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{looksSeenInExplore:");
        stringBuilder.append("RealmList<GLIntegerModel>[").append(getLooksSeenInExplore().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{looksSeenInDetail:");
        stringBuilder.append("RealmList<GLIntegerModel>[").append(getLooksSeenInDetail().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{looksLiked:");
        stringBuilder.append("RealmList<GLIntegerModel>[").append(getLooksLiked().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{looksShopped:");
        stringBuilder.append("RealmList<GLIntegerModel>[").append(getLooksShopped().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash comes from the row's identity (file path, table name and row index), not from field
     * values, so two proxies for the same row hash alike even after a field changes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its upper and lower halves. For
        // example, row index 7 contributes 7.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same file,
     * which matches hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a proxy never equals a plain unmanaged GLSessionModel,
        // even one with the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        GLSessionModelRealmProxy aGLSessionModel = (GLSessionModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGLSessionModel.realm.getPath();
        // Treats two null paths as equal and a null against a non-null path as different; the
        // table-name check below follows the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGLSessionModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal path and table leave the row index as the last test of identity.
        if (row.getIndex() != aGLSessionModel.row.getIndex()) return false;

        return true;
    }

}
