/*
 * Maps GLTagModel objects onto the rows of a ten-column table named "class_GLTagModel", and each
 * proxy instance reads and writes one row through column indices held in GLTagModelColumnInfo.
 * initTable builds the table when it is missing. validateTable checks an existing table and
 * returns the column info that the constructor needs. Static factories create or update managed
 * objects from a JSONObject, from a JsonReader or from another GLTagModel, and createDetachedCopy
 * copies a managed row back into a plain object. Every accessor calls realm.checkIfValid first and
 * relies on the inherited realm and row fields, which the factories set after construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.valnobex.gleam.models.storageModels.GLTagModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GLTagModelRealmProxy extends GLTagModel
    implements RealmObjectProxy {

    /**
     * Looks up each of the ten columns by name in the given table, so accessors can use a stored
     * index on every call and never search by name. Each index is stored twice: once in its own
     * field and once in a name-to-index map that is handed to setIndicesMap. The two copies
     * therefore always agree.
     */
    static final class GLTagModelColumnInfo extends ColumnInfo {

        public final long identifierIndex;
        public final long tagTypeIdIndex;
        public final long nameEnIndex;
        public final long nameEsIndex;
        public final long namePtIndex;
        public final long nameDeIndex;
        public final long nameFrIndex;
        public final long nameTrIndex;
        public final long nameBrIndex;
        public final long nameKoIndex;

        GLTagModelColumnInfo(String path, Table table) {
            // The capacity of 10 matches the ten entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(10);
            this.identifierIndex = getValidColumnIndex(path, table, "GLTagModel", "identifier");
            indicesMap.put("identifier", this.identifierIndex);

            this.tagTypeIdIndex = getValidColumnIndex(path, table, "GLTagModel", "tagTypeId");
            indicesMap.put("tagTypeId", this.tagTypeIdIndex);

            this.nameEnIndex = getValidColumnIndex(path, table, "GLTagModel", "nameEn");
            indicesMap.put("nameEn", this.nameEnIndex);

            this.nameEsIndex = getValidColumnIndex(path, table, "GLTagModel", "nameEs");
            indicesMap.put("nameEs", this.nameEsIndex);

            this.namePtIndex = getValidColumnIndex(path, table, "GLTagModel", "namePt");
            indicesMap.put("namePt", this.namePtIndex);

            this.nameDeIndex = getValidColumnIndex(path, table, "GLTagModel", "nameDe");
            indicesMap.put("nameDe", this.nameDeIndex);

            this.nameFrIndex = getValidColumnIndex(path, table, "GLTagModel", "nameFr");
            indicesMap.put("nameFr", this.nameFrIndex);

            this.nameTrIndex = getValidColumnIndex(path, table, "GLTagModel", "nameTr");
            indicesMap.put("nameTr", this.nameTrIndex);

            this.nameBrIndex = getValidColumnIndex(path, table, "GLTagModel", "nameBr");
            indicesMap.put("nameBr", this.nameBrIndex);

            this.nameKoIndex = getValidColumnIndex(path, table, "GLTagModel", "nameKo");
            indicesMap.put("nameKo", this.nameKoIndex);

            setIndicesMap(indicesMap);
        }

    }
    /**
     * Shared by every getter and setter of this instance to address its row's columns. It is
     * assigned once in the constructor and never changes.
     */
    private final GLTagModelColumnInfo columnInfo;
    /**
     * Lists the field names in the same order in which initTable adds the columns. It is wrapped
     * as unmodifiable, so getFieldNames can return this one list to every caller without copying.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("identifier");
        fieldNames.add("tagTypeId");
        fieldNames.add("nameEn");
        fieldNames.add("nameEs");
        fieldNames.add("namePt");
        fieldNames.add("nameDe");
        fieldNames.add("nameFr");
        fieldNames.add("nameTr");
        fieldNames.add("nameBr");
        fieldNames.add("nameKo");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a GLTagModelColumnInfo, or the cast throws ClassCastException.
     * The new proxy has no realm or row yet, and callers such as createOrUpdateUsingJsonObject and
     * copyOrUpdate assign both right after construction, before any accessor is used.
     */
    GLTagModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GLTagModelColumnInfo) columnInfo;
    }

    @Override
    public int getIdentifier() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.identifierIndex);
    }

    @Override
    public void setIdentifier(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.identifierIndex, value);
    }

    @Override
    public int getTagTypeId() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.tagTypeIdIndex);
    }

    @Override
    public void setTagTypeId(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.tagTypeIdIndex, value);
    }

    @Override
    public String getNameEn() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameEnIndex);
    }

    @Override
    public void setNameEn(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameEnIndex);
            return;
        }
        row.setString(columnInfo.nameEnIndex, value);
    }

    @Override
    public String getNameEs() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameEsIndex);
    }

    @Override
    public void setNameEs(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameEsIndex);
            return;
        }
        row.setString(columnInfo.nameEsIndex, value);
    }

    @Override
    public String getNamePt() {
        realm.checkIfValid();
        return row.getString(columnInfo.namePtIndex);
    }

    @Override
    public void setNamePt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.namePtIndex);
            return;
        }
        row.setString(columnInfo.namePtIndex, value);
    }

    @Override
    public String getNameDe() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameDeIndex);
    }

    @Override
    public void setNameDe(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameDeIndex);
            return;
        }
        row.setString(columnInfo.nameDeIndex, value);
    }

    @Override
    public String getNameFr() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameFrIndex);
    }

    @Override
    public void setNameFr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameFrIndex);
            return;
        }
        row.setString(columnInfo.nameFrIndex, value);
    }

    @Override
    public String getNameTr() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameTrIndex);
    }

    @Override
    public void setNameTr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameTrIndex);
            return;
        }
        row.setString(columnInfo.nameTrIndex, value);
    }

    @Override
    public String getNameBr() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameBrIndex);
    }

    @Override
    public void setNameBr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameBrIndex);
            return;
        }
        row.setString(columnInfo.nameBrIndex, value);
    }

    @Override
    public String getNameKo() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameKoIndex);
    }

    @Override
    public void setNameKo(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameKoIndex);
            return;
        }
        row.setString(columnInfo.nameKoIndex, value);
    }

    /**
     * Creates and defines the table only when it is absent, and otherwise returns the existing
     * table without checking its shape. That check belongs to validateTable. The two integer
     * columns are non-nullable and the eight string columns are nullable, which is exactly what
     * validateTable later demands.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GLTagModel")) {
            // Because hasTable just returned false, this getTable call yields a new, empty table,
            // and the columns below are added to it.
            Table table = transaction.getTable("class_GLTagModel");
            table.addColumn(RealmFieldType.INTEGER, "identifier", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "tagTypeId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "nameEn", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "nameEs", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "namePt", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "nameDe", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "nameFr", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "nameTr", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "nameBr", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "nameKo", Table.NULLABLE);
            // identifier gets both a search index and the primary-key role. validateTable rejects
            // a file in which either one is missing, so neither line can be dropped alone.
            table.addSearchIndex(table.getColumnIndex("identifier"));
            table.setPrimaryKey("identifier");
            return table;
        }
        return transaction.getTable("class_GLTagModel");
    }

    /**
     * Checks an existing file against this schema and throws RealmMigrationNeededException at the
     * first mismatch. The checks run in this order: the table exists; it has exactly 10 columns;
     * then, for each field, the column is present, has the right type and has the right
     * nullability. identifier must also be the primary key and carry a search index. For example,
     * a table with 11 columns stops at the count check with "expected 10 but was 11". On success
     * it returns the column info that the proxy constructor takes.
     */
    public static GLTagModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GLTagModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GLTagModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GLTagModel");
        if (table.getColumnCount() != 10) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 10 but was " + table.getColumnCount());
        }
        // Builds a name-to-type map for the positions 0 to 9. Reading exactly ten positions is in
        // range because the count was just confirmed to be 10.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 10; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The nullability checks below read their column indices from this object, so it has to be
        // built before them.
        final GLTagModelColumnInfo columnInfo = new GLTagModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("identifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'identifier' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("identifier") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'identifier' in existing Realm file.");
        }
        // Integer fields must be non-nullable, because their int accessors have no way to carry a
        // null.
        if (table.isColumnNullable(columnInfo.identifierIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'identifier' does support null values in the existing Realm file. Use corresponding boxed type for field 'identifier' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary-key column index with the index of the identifier column.
        // Any other primary key, or none at all, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("identifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'identifier' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("identifier"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'identifier' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("tagTypeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tagTypeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tagTypeId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'tagTypeId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.tagTypeIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'tagTypeId' does support null values in the existing Realm file. Use corresponding boxed type for field 'tagTypeId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("nameEn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nameEn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nameEn") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nameEn' in existing Realm file.");
        }
        // String fields must be nullable, because the name setters store null with setNull.
        if (!table.isColumnNullable(columnInfo.nameEnIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nameEn' is required. Either set @Required to field 'nameEn' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nameEs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nameEs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nameEs") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nameEs' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameEsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nameEs' is required. Either set @Required to field 'nameEs' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("namePt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'namePt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("namePt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'namePt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.namePtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'namePt' is required. Either set @Required to field 'namePt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nameDe")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nameDe' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nameDe") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nameDe' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameDeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nameDe' is required. Either set @Required to field 'nameDe' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nameFr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nameFr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nameFr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nameFr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameFrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nameFr' is required. Either set @Required to field 'nameFr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nameTr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nameTr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nameTr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nameTr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameTrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nameTr' is required. Either set @Required to field 'nameTr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nameBr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nameBr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nameBr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nameBr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameBrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nameBr' is required. Either set @Required to field 'nameBr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nameKo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nameKo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nameKo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nameKo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameKoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nameKo' is required. Either set @Required to field 'nameKo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * Returns the same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_GLTagModel";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot add or remove names.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null "identifier" key, the method looks up the existing row by
     * primary key and wraps it in a new proxy. Otherwise it creates a new object, passing the
     * identifier as the key when the key is present. After that, only the keys present in the JSON
     * are written, so an absent key leaves an existing row's value as it was. For example, with
     * update true, {"identifier":5,"nameEn":"x"} and an existing row 5, only nameEn changes, and
     * identifier is rewritten as 5.
     */
    public static GLTagModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GLTagModel obj = null;
        if (update) {
            Table table = realm.getTable(GLTagModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("identifier")) {
                // findFirstLong returns -1 when no row has this key, and in that case obj stays
                // null and the creation branch below runs.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("identifier"));
                if (rowIndex != -1L) {
                    obj = new GLTagModelRealmProxy(realm.schema.getColumnInfo(GLTagModel.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    obj = realm.createObject(GLTagModel.class, null);
                } else {
                    obj = realm.createObject(GLTagModel.class, json.getInt("identifier"));
                }
            } else {
                obj = realm.createObject(GLTagModel.class);
            }
        }
        // Rejects an explicit JSON null for identifier with IllegalArgumentException, because the
        // column is non-nullable. A numeric value is written even when the row was found by that
        // same value.
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                throw new IllegalArgumentException("Trying to set non-nullable field identifier to null.");
            } else {
                obj.setIdentifier(json.getInt("identifier"));
            }
        }
        // Integer fields throw on JSON null, while the name fields below accept null and clear the
        // column.
        if (json.has("tagTypeId")) {
            if (json.isNull("tagTypeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field tagTypeId to null.");
            } else {
                obj.setTagTypeId(json.getInt("tagTypeId"));
            }
        }
        if (json.has("nameEn")) {
            if (json.isNull("nameEn")) {
                obj.setNameEn(null);
            } else {
                obj.setNameEn(json.getString("nameEn"));
            }
        }
        if (json.has("nameEs")) {
            if (json.isNull("nameEs")) {
                obj.setNameEs(null);
            } else {
                obj.setNameEs(json.getString("nameEs"));
            }
        }
        if (json.has("namePt")) {
            if (json.isNull("namePt")) {
                obj.setNamePt(null);
            } else {
                obj.setNamePt(json.getString("namePt"));
            }
        }
        if (json.has("nameDe")) {
            if (json.isNull("nameDe")) {
                obj.setNameDe(null);
            } else {
                obj.setNameDe(json.getString("nameDe"));
            }
        }
        if (json.has("nameFr")) {
            if (json.isNull("nameFr")) {
                obj.setNameFr(null);
            } else {
                obj.setNameFr(json.getString("nameFr"));
            }
        }
        if (json.has("nameTr")) {
            if (json.isNull("nameTr")) {
                obj.setNameTr(null);
            } else {
                obj.setNameTr(json.getString("nameTr"));
            }
        }
        if (json.has("nameBr")) {
            if (json.isNull("nameBr")) {
                obj.setNameBr(null);
            } else {
                obj.setNameBr(json.getString("nameBr"));
            }
        }
        if (json.has("nameKo")) {
            if (json.isNull("nameKo")) {
                obj.setNameKo(null);
            } else {
                obj.setNameKo(json.getString("nameKo"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object first, without checking for an existing row, and then fills it
     * from the stream in whatever order the keys arrive. When identifier or tagTypeId is null, the
     * object from the first line has already been created by the time the exception is thrown.
     */
    public static GLTagModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        GLTagModel obj = realm.createObject(GLTagModel.class);
        // The reader must be positioned at the start of a JSON object. The matching endObject call
        // after the loop consumes the closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw, so the reader moves past the
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field identifier to null.");
                } else {
                    obj.setIdentifier(reader.nextInt());
                }
            } else if (name.equals("tagTypeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field tagTypeId to null.");
                } else {
                    obj.setTagTypeId(reader.nextInt());
                }
            } else if (name.equals("nameEn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNameEn(null);
                } else {
                    obj.setNameEn(reader.nextString());
                }
            } else if (name.equals("nameEs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNameEs(null);
                } else {
                    obj.setNameEs(reader.nextString());
                }
            } else if (name.equals("namePt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNamePt(null);
                } else {
                    obj.setNamePt(reader.nextString());
                }
            } else if (name.equals("nameDe")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNameDe(null);
                } else {
                    obj.setNameDe(reader.nextString());
                }
            } else if (name.equals("nameFr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNameFr(null);
                } else {
                    obj.setNameFr(reader.nextString());
                }
            } else if (name.equals("nameTr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNameTr(null);
                } else {
                    obj.setNameTr(reader.nextString());
                }
            } else if (name.equals("nameBr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNameBr(null);
                } else {
                    obj.setNameBr(reader.nextString());
                }
            } else if (name.equals("nameKo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNameKo(null);
                } else {
                    obj.setNameKo(reader.nextString());
                }
            } else {
                // Keys other than the ten fields are skipped together with their whole value,
                // including nested arrays or objects, so extra input is ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument itself when it already belongs to a Realm with the same path, and
     * nothing is copied. Otherwise, with update set, it looks for a row with the same identifier:
     * a match is overwritten in place through update, and no match falls back to copy, which
     * creates a new row. The cache maps each source object to the managed object that stands for
     * it.
     */
    public static GLTagModel copyOrUpdate(Realm realm, GLTagModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GLTagModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GLTagModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Reads the identifier from the source object, which for a plain GLTagModel is its own
            // field value.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getIdentifier());
            if (rowIndex != -1L) {
                realmObject = new GLTagModelRealmProxy(realm.schema.getColumnInfo(GLTagModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The existing row is recorded in the cache before update writes into it.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // Having no row with this key turns the update request into a plain copy.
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
     * Creates a new row keyed by the source's identifier and records the pair in the cache before
     * writing any fields. It then copies all ten values, including identifier, which simply
     * rewrites the key with the same number.
     */
    public static GLTagModel copy(Realm realm, GLTagModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        GLTagModel realmObject = realm.createObject(GLTagModel.class, newObject.getIdentifier());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdentifier(newObject.getIdentifier());
        realmObject.setTagTypeId(newObject.getTagTypeId());
        realmObject.setNameEn(newObject.getNameEn());
        realmObject.setNameEs(newObject.getNameEs());
        realmObject.setNamePt(newObject.getNamePt());
        realmObject.setNameDe(newObject.getNameDe());
        realmObject.setNameFr(newObject.getNameFr());
        realmObject.setNameTr(newObject.getNameTr());
        realmObject.setNameBr(newObject.getNameBr());
        realmObject.setNameKo(newObject.getNameKo());
        return realmObject;
    }

    /**
     * Builds a plain GLTagModel carrying the same ten values. It returns null when the input is
     * null or currentDepth exceeds maxDepth. The cache remembers, for each managed object, its
     * copy and the lowest depth at which it was reached. For example, if an object is first
     * reached at depth 2 and later at depth 1, the values are copied again into the same instance
     * and minDepth becomes 1. A later visit at depth 3 returns the cached copy without copying.
     */
    public static GLTagModel createDetachedCopy(GLTagModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<GLTagModel> cachedObject = (RealmObjectProxy.CacheData<GLTagModel>) (RealmObjectProxy.CacheData) cache.get(realmObject);
        GLTagModel standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            }
            standaloneObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new GLTagModel();
            // A new copy is cached at its first depth, before its fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setIdentifier(realmObject.getIdentifier());
        standaloneObject.setTagTypeId(realmObject.getTagTypeId());
        standaloneObject.setNameEn(realmObject.getNameEn());
        standaloneObject.setNameEs(realmObject.getNameEs());
        standaloneObject.setNamePt(realmObject.getNamePt());
        standaloneObject.setNameDe(realmObject.getNameDe());
        standaloneObject.setNameFr(realmObject.getNameFr());
        standaloneObject.setNameTr(realmObject.getNameTr());
        standaloneObject.setNameBr(realmObject.getNameBr());
        standaloneObject.setNameKo(realmObject.getNameKo());
        return standaloneObject;
    }

    /**
     * Copies every field except identifier into the existing row. The row was found by that key,
     * so the key stays as it is. Source names that are null clear the matching columns.
     */
    static GLTagModel update(Realm realm, GLTagModel realmObject, GLTagModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setTagTypeId(newObject.getTagTypeId());
        realmObject.setNameEn(newObject.getNameEn());
        realmObject.setNameEs(newObject.getNameEs());
        realmObject.setNamePt(newObject.getNamePt());
        realmObject.setNameDe(newObject.getNameDe());
        realmObject.setNameFr(newObject.getNameFr());
        realmObject.setNameTr(newObject.getNameTr());
        realmObject.setNameBr(newObject.getNameBr());
        realmObject.setNameKo(newObject.getNameKo());
        return realmObject;
    }

    /**
     * Gives "Invalid object" for a proxy that is no longer valid. Otherwise it lists each field in
     * braces, writing a null name as the text null, for example GLTagModel =
     * [{identifier:5},{tagTypeId:2},{nameEn:null},...].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GLTagModel = [");
        stringBuilder.append("{identifier:");
        stringBuilder.append(getIdentifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tagTypeId:");
        stringBuilder.append(getTagTypeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameEn:");
        stringBuilder.append(getNameEn() != null ? getNameEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameEs:");
        stringBuilder.append(getNameEs() != null ? getNameEs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{namePt:");
        stringBuilder.append(getNamePt() != null ? getNamePt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameDe:");
        stringBuilder.append(getNameDe() != null ? getNameDe() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameFr:");
        stringBuilder.append(getNameFr() != null ? getNameFr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameTr:");
        stringBuilder.append(getNameTr() != null ? getNameTr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameBr:");
        stringBuilder.append(getNameBr() != null ? getNameBr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nameKo:");
        stringBuilder.append(getNameKo() != null ? getNameKo() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash comes from where the row lives (realm path, table name and row index), not from the
     * field values. Two proxies for the same row therefore hash alike, matching equals. The long
     * row index is folded by XOR-ing its high and low halves, so index 3 adds 3 before the last
     * step.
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
     * Two proxies are equal only when they are of the same class and point at the same row index
     * of the same table in the same realm path. A plain GLTagModel with identical values is never
     * equal, because the getClass check fails.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GLTagModelRealmProxy realmGLTagModel = (GLTagModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = realmGLTagModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = realmGLTagModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != realmGLTagModel.row.getIndex()) return false;

        return true;
    }

}
