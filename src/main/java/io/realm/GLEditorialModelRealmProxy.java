/*
 * Maps GLEditorialModel onto the Realm table class_GLEditorialModel, whose 35 columns are an int
 * key, one link and two link lists to GLLookModel rows, a date and 30 strings. A nested
 * column-info type resolves every column index once per schema. Every accessor first checks that
 * the Realm is usable, then reads or writes the bound row through those indices. Static helpers
 * create or validate the table and build rows from a JSONObject, a JsonReader or an unmanaged
 * object, handing linked looks to GLLookModelRealmProxy. Identity caches passed through those
 * calls keep each source object mapped to one row or one detached copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.valnobex.gleam.models.storageModels.GLEditorialModel;
import com.valnobex.gleam.models.storageModels.GLLookModel;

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
 * Each instance is bound to one row through the inherited realm and row fields, which the code
 * that builds the proxy sets. Every overridden accessor works on that row instead of on the
 * superclass's plain fields, so a value set here lives in the database, not in the Java object.
 */
public class GLEditorialModelRealmProxy extends GLEditorialModel
    implements RealmObjectProxy {

    /**
     * Holds the column index of each persisted field, looked up by name once, so accessors use a
     * stored long instead of searching the columns on every read or write. All indices are final
     * and stay fixed for the life of this object, so a schema change needs a new instance.
     */
    static final class GLEditorialModelColumnInfo extends ColumnInfo {

        /**
         * Integer primary-key column; validateTable also requires it to be non-nullable and
         * search-indexed.
         */
        public final long identifierIndex;
        /**
         * Single-object link column into the GLLookModel table; a null link means no cover look is
         * set.
         */
        public final long coverLookIndex;
        /**
         * Link-list column holding ordered row references into the GLLookModel table.
         */
        public final long inspirationalLooksIndex;
        /**
         * Second link-list column to the same GLLookModel table. Each list stores its own
         * references and nothing here stops one look from appearing in both.
         */
        public final long buyableLooksIndex;
        /**
         * Nullable date column, read and written through isNull/setNull for the null case.
         */
        public final long publishDateIndex;
        /**
         * First of 30 string columns: six groups (mainTitle, mainText, secundaryTitle,
         * secundaryText, listTitle, listText), each with the suffixes En, Es, Pt, Br and Fr. 6 × 5
         * = 30, plus the five columns above, gives the 35 that validateTable expects.
         */
        public final long mainTitleEnIndex;
        public final long mainTitleEsIndex;
        public final long mainTitlePtIndex;
        public final long mainTitleBrIndex;
        public final long mainTitleFrIndex;
        /**
         * mainText group, with the same five suffixes in the same order as every other group.
         */
        public final long mainTextEnIndex;
        public final long mainTextEsIndex;
        public final long mainTextPtIndex;
        public final long mainTextBrIndex;
        public final long mainTextFrIndex;
        /**
         * secundaryTitle group. The spelling is part of the stored column name, so a renamed field
         * would no longer match an existing file.
         */
        public final long secundaryTitleEnIndex;
        public final long secundaryTitleEsIndex;
        public final long secundaryTitlePtIndex;
        public final long secundaryTitleBrIndex;
        public final long secundaryTitleFrIndex;
        public final long secundaryTextEnIndex;
        public final long secundaryTextEsIndex;
        public final long secundaryTextPtIndex;
        public final long secundaryTextBrIndex;
        public final long secundaryTextFrIndex;
        public final long listTitleEnIndex;
        public final long listTitleEsIndex;
        public final long listTitlePtIndex;
        public final long listTitleBrIndex;
        public final long listTitleFrIndex;
        public final long listTextEnIndex;
        public final long listTextEsIndex;
        public final long listTextPtIndex;
        public final long listTextBrIndex;
        public final long listTextFrIndex;

        /**
         * Resolves each index by field name against the given table, so only the names must match,
         * not the physical column order. The path and the class name travel with every lookup.
         */
        GLEditorialModelColumnInfo(String path, Table table) {
            // HashMap rounds the initial capacity of 35 up to 64 buckets, which gives a resize
            // threshold of 48, so storing all 35 entries never triggers a rehash.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(35);
            // Every index is stored both in its final field and in the map, so the two views
            // always agree. Adding a persisted field means adding it in both places.
            this.identifierIndex = getValidColumnIndex(path, table, "GLEditorialModel", "identifier");
            indicesMap.put("identifier", this.identifierIndex);

            this.coverLookIndex = getValidColumnIndex(path, table, "GLEditorialModel", "coverLook");
            indicesMap.put("coverLook", this.coverLookIndex);

            this.inspirationalLooksIndex = getValidColumnIndex(path, table, "GLEditorialModel", "inspirationalLooks");
            indicesMap.put("inspirationalLooks", this.inspirationalLooksIndex);

            this.buyableLooksIndex = getValidColumnIndex(path, table, "GLEditorialModel", "buyableLooks");
            indicesMap.put("buyableLooks", this.buyableLooksIndex);

            this.publishDateIndex = getValidColumnIndex(path, table, "GLEditorialModel", "publishDate");
            indicesMap.put("publishDate", this.publishDateIndex);

            this.mainTitleEnIndex = getValidColumnIndex(path, table, "GLEditorialModel", "mainTitleEn");
            indicesMap.put("mainTitleEn", this.mainTitleEnIndex);

            this.mainTitleEsIndex = getValidColumnIndex(path, table, "GLEditorialModel", "mainTitleEs");
            indicesMap.put("mainTitleEs", this.mainTitleEsIndex);

            this.mainTitlePtIndex = getValidColumnIndex(path, table, "GLEditorialModel", "mainTitlePt");
            indicesMap.put("mainTitlePt", this.mainTitlePtIndex);

            this.mainTitleBrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "mainTitleBr");
            indicesMap.put("mainTitleBr", this.mainTitleBrIndex);

            this.mainTitleFrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "mainTitleFr");
            indicesMap.put("mainTitleFr", this.mainTitleFrIndex);

            this.mainTextEnIndex = getValidColumnIndex(path, table, "GLEditorialModel", "mainTextEn");
            indicesMap.put("mainTextEn", this.mainTextEnIndex);

            this.mainTextEsIndex = getValidColumnIndex(path, table, "GLEditorialModel", "mainTextEs");
            indicesMap.put("mainTextEs", this.mainTextEsIndex);

            this.mainTextPtIndex = getValidColumnIndex(path, table, "GLEditorialModel", "mainTextPt");
            indicesMap.put("mainTextPt", this.mainTextPtIndex);

            this.mainTextBrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "mainTextBr");
            indicesMap.put("mainTextBr", this.mainTextBrIndex);

            this.mainTextFrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "mainTextFr");
            indicesMap.put("mainTextFr", this.mainTextFrIndex);

            this.secundaryTitleEnIndex = getValidColumnIndex(path, table, "GLEditorialModel", "secundaryTitleEn");
            indicesMap.put("secundaryTitleEn", this.secundaryTitleEnIndex);

            this.secundaryTitleEsIndex = getValidColumnIndex(path, table, "GLEditorialModel", "secundaryTitleEs");
            indicesMap.put("secundaryTitleEs", this.secundaryTitleEsIndex);

            this.secundaryTitlePtIndex = getValidColumnIndex(path, table, "GLEditorialModel", "secundaryTitlePt");
            indicesMap.put("secundaryTitlePt", this.secundaryTitlePtIndex);

            this.secundaryTitleBrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "secundaryTitleBr");
            indicesMap.put("secundaryTitleBr", this.secundaryTitleBrIndex);

            this.secundaryTitleFrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "secundaryTitleFr");
            indicesMap.put("secundaryTitleFr", this.secundaryTitleFrIndex);

            this.secundaryTextEnIndex = getValidColumnIndex(path, table, "GLEditorialModel", "secundaryTextEn");
            indicesMap.put("secundaryTextEn", this.secundaryTextEnIndex);

            this.secundaryTextEsIndex = getValidColumnIndex(path, table, "GLEditorialModel", "secundaryTextEs");
            indicesMap.put("secundaryTextEs", this.secundaryTextEsIndex);

            this.secundaryTextPtIndex = getValidColumnIndex(path, table, "GLEditorialModel", "secundaryTextPt");
            indicesMap.put("secundaryTextPt", this.secundaryTextPtIndex);

            this.secundaryTextBrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "secundaryTextBr");
            indicesMap.put("secundaryTextBr", this.secundaryTextBrIndex);

            this.secundaryTextFrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "secundaryTextFr");
            indicesMap.put("secundaryTextFr", this.secundaryTextFrIndex);

            this.listTitleEnIndex = getValidColumnIndex(path, table, "GLEditorialModel", "listTitleEn");
            indicesMap.put("listTitleEn", this.listTitleEnIndex);

            this.listTitleEsIndex = getValidColumnIndex(path, table, "GLEditorialModel", "listTitleEs");
            indicesMap.put("listTitleEs", this.listTitleEsIndex);

            this.listTitlePtIndex = getValidColumnIndex(path, table, "GLEditorialModel", "listTitlePt");
            indicesMap.put("listTitlePt", this.listTitlePtIndex);

            this.listTitleBrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "listTitleBr");
            indicesMap.put("listTitleBr", this.listTitleBrIndex);

            this.listTitleFrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "listTitleFr");
            indicesMap.put("listTitleFr", this.listTitleFrIndex);

            this.listTextEnIndex = getValidColumnIndex(path, table, "GLEditorialModel", "listTextEn");
            indicesMap.put("listTextEn", this.listTextEnIndex);

            this.listTextEsIndex = getValidColumnIndex(path, table, "GLEditorialModel", "listTextEs");
            indicesMap.put("listTextEs", this.listTextEsIndex);

            this.listTextPtIndex = getValidColumnIndex(path, table, "GLEditorialModel", "listTextPt");
            indicesMap.put("listTextPt", this.listTextPtIndex);

            this.listTextBrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "listTextBr");
            indicesMap.put("listTextBr", this.listTextBrIndex);

            this.listTextFrIndex = getValidColumnIndex(path, table, "GLEditorialModel", "listTextFr");
            indicesMap.put("listTextFr", this.listTextFrIndex);

            // Hands the finished name-to-index map to the ColumnInfo base, so the indices can be
            // reached by field name as well as through the fields.
            setIndicesMap(indicesMap);
        }

    }
    /**
     * Supplied once at construction from the Realm's schema and never replaced, so every accessor
     * of this proxy uses the same index set.
     */
    private final GLEditorialModelColumnInfo columnInfo;
    /**
     * Lazily created wrapper around the row's inspirational link list. It stays null until
     * getInspirationalLooks first runs and is then reused for the lifetime of this proxy.
     */
    private RealmList<GLLookModel> inspirationalLooksRealmList;
    /**
     * Same lazy cache for the buyable-looks list; the two caches are filled independently of each
     * other.
     */
    private RealmList<GLLookModel> buyableLooksRealmList;

    /**
     * Persisted field names in the same order initTable adds the columns, so a position in this
     * list equals the column position in a freshly created table.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("identifier");
        fieldNames.add("coverLook");
        fieldNames.add("inspirationalLooks");
        fieldNames.add("buyableLooks");
        fieldNames.add("publishDate");
        fieldNames.add("mainTitleEn");
        fieldNames.add("mainTitleEs");
        fieldNames.add("mainTitlePt");
        fieldNames.add("mainTitleBr");
        fieldNames.add("mainTitleFr");
        fieldNames.add("mainTextEn");
        fieldNames.add("mainTextEs");
        fieldNames.add("mainTextPt");
        fieldNames.add("mainTextBr");
        fieldNames.add("mainTextFr");
        fieldNames.add("secundaryTitleEn");
        fieldNames.add("secundaryTitleEs");
        fieldNames.add("secundaryTitlePt");
        fieldNames.add("secundaryTitleBr");
        fieldNames.add("secundaryTitleFr");
        fieldNames.add("secundaryTextEn");
        fieldNames.add("secundaryTextEs");
        fieldNames.add("secundaryTextPt");
        fieldNames.add("secundaryTextBr");
        fieldNames.add("secundaryTextFr");
        fieldNames.add("listTitleEn");
        fieldNames.add("listTitleEs");
        fieldNames.add("listTitlePt");
        fieldNames.add("listTitleBr");
        fieldNames.add("listTitleFr");
        fieldNames.add("listTextEn");
        fieldNames.add("listTextEs");
        fieldNames.add("listTextPt");
        fieldNames.add("listTextBr");
        fieldNames.add("listTextFr");
        // Wrapped read-only, so the list that getFieldNames hands out cannot be changed by a
        // caller and stays in step with the schema.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Casts the given info to this model's column-info type. Info built for another model class
     * fails with ClassCastException here, not on the first accessor call.
     */
    GLEditorialModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GLEditorialModelColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    @Override
    public int getIdentifier() {
        // checkIfValid runs before any row access in every accessor, so use of a Realm in an
        // unusable state is rejected before the row is touched.
        realm.checkIfValid();
        // The column holds a 64-bit long. Narrowing to int is exact for every value written
        // through setIdentifier, which only accepts int.
        return (int) row.getLong(columnInfo.identifierIndex);
    }

    @Override
    public void setIdentifier(int value) {
        realm.checkIfValid();
        // Widens the int to long for the integer column. Because identifier is the primary-key
        // column, this also changes the value that later lookups by key will match.
        row.setLong(columnInfo.identifierIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public GLLookModel getCoverLook() {
        realm.checkIfValid();
        // A null link has no target row, so the null case returns early instead of asking for a
        // row index.
        if (row.isNullLink(columnInfo.coverLookIndex)) {
            return null;
        }
        // getLink yields the target row index in the GLLookModel table, and the Realm wraps it in
        // an object on each call. Unlike the two lists, the cover look is not cached on this
        // proxy.
        return realm.get(GLLookModel.class, row.getLink(columnInfo.coverLookIndex));
    }

    @Override
    public void setCoverLook(GLLookModel value) {
        realm.checkIfValid();
        // Null only clears the link. The previously linked look keeps its own row in the look
        // table.
        if (value == null) {
            row.nullifyLink(columnInfo.coverLookIndex);
            return;
        }
        // Only objects backed by a live row pass, since an object that fails isValid has no row
        // index to store.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Compares Realm instances by reference, so an object from another instance is rejected
        // even when both instances open the same file.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores only the target row index. The look's own data stays in its table and is read
        // back through getCoverLook.
        row.setLink(columnInfo.coverLookIndex, value.row.getIndex());
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<GLLookModel> getInspirationalLooks() {
        realm.checkIfValid();
        // use the cached value if available
        if (inspirationalLooksRealmList != null) {
            return inspirationalLooksRealmList;
        } else {
            // Built once from the row's LinkView. The RealmList reads through that view, so later
            // changes to the links show up in the same cached list.
            LinkView linkView = row.getLinkList(columnInfo.inspirationalLooksIndex);
            // The RealmList gets the element class and the Realm so it can turn stored row indices
            // back into GLLookModel objects when they are read.
            inspirationalLooksRealmList = new RealmList<GLLookModel>(GLLookModel.class, linkView, realm);
            return inspirationalLooksRealmList;
        }
    }

    @Override
    public void setInspirationalLooks(RealmList<GLLookModel> value) {
        realm.checkIfValid();
        // Fetches the link list fresh rather than using the cached RealmList, and clears it before
        // any new element is checked.
        LinkView links = row.getLinkList(columnInfo.inspirationalLooksIndex);
        links.clear();
        // Null therefore leaves an empty list, the same result as passing an empty RealmList.
        if (value == null) {
            return;
        }
        // Elements are viewed as RealmObject so their realm and row fields can be read; only each
        // element's row index is stored.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            // Checks run per element inside the loop. If the third element fails, the first two
            // are already linked, the rest are not, and the earlier contents are gone.
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends in iteration order, so link order matches the given list, and an element
            // listed twice is linked twice.
            links.add(linkedObject.row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<GLLookModel> getBuyableLooks() {
        realm.checkIfValid();
        // use the cached value if available
        if (buyableLooksRealmList != null) {
            return buyableLooksRealmList;
        } else {
            // Same lazy pattern as the inspirational list but on its own column index. Swapping
            // the two indices would silently exchange the contents of the lists.
            LinkView linkView = row.getLinkList(columnInfo.buyableLooksIndex);
            buyableLooksRealmList = new RealmList<GLLookModel>(GLLookModel.class, linkView, realm);
            return buyableLooksRealmList;
        }
    }

    @Override
    public void setBuyableLooks(RealmList<GLLookModel> value) {
        realm.checkIfValid();
        // Clearing happens before validation, so a rejected element leaves this list partly
        // rebuilt, just as in setInspirationalLooks.
        LinkView links = row.getLinkList(columnInfo.buyableLooksIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Accepts any RealmList of the element type, managed or not, as long as each element is
        // itself a managed object of this Realm.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                // Reference comparison of Realm instances, so elements from a second instance on
                // the same file are rejected.
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Date getPublishDate() {
        realm.checkIfValid();
        // isNull is checked first so a null cell comes back as Java null; otherwise the stored
        // date is read.
        return row.isNull(columnInfo.publishDateIndex) ? null : (java.util.Date) row.getDate(columnInfo.publishDateIndex);
    }

    @Override
    public void setPublishDate(Date value) {
        realm.checkIfValid();
        // Null goes through setNull, which the nullable date column created by initTable allows,
        // and validateTable rejects a file where it is not nullable.
        if (value == null) {
            row.setNull(columnInfo.publishDateIndex);
            return;
        }
        // setDate writes the moment of the given Date; the proxy keeps no reference to the Date
        // object itself.
        row.setDate(columnInfo.publishDateIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getMainTitleEn() {
        realm.checkIfValid();
        // Reads the cell as it is. Since initTable creates every string column nullable, null here
        // means the field was cleared or never set.
        return (java.lang.String) row.getString(columnInfo.mainTitleEnIndex);
    }

    @Override
    public void setMainTitleEn(String value) {
        realm.checkIfValid();
        // Null goes to setNull and everything else to setString, so an empty string and null stay
        // distinct in storage.
        if (value == null) {
            row.setNull(columnInfo.mainTitleEnIndex);
            return;
        }
        row.setString(columnInfo.mainTitleEnIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getMainTitleEs() {
        realm.checkIfValid();
        // Each getter must pass its own index. All 30 string columns share one type, so a wrong
        // index would read another field without any error.
        return (java.lang.String) row.getString(columnInfo.mainTitleEsIndex);
    }

    @Override
    public void setMainTitleEs(String value) {
        realm.checkIfValid();
        // Same null rule as every string setter: the cell becomes null, which validateTable
        // guarantees the column allows.
        if (value == null) {
            row.setNull(columnInfo.mainTitleEsIndex);
            return;
        }
        row.setString(columnInfo.mainTitleEsIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getMainTitlePt() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mainTitlePtIndex);
    }

    @Override
    public void setMainTitlePt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.mainTitlePtIndex);
            return;
        }
        // Writing a non-null value replaces whatever the cell held before, a null included.
        row.setString(columnInfo.mainTitlePtIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getMainTitleBr() {
        realm.checkIfValid();
        // Read straight from the row on each call; the proxy caches no string values, only the two
        // lists.
        return (java.lang.String) row.getString(columnInfo.mainTitleBrIndex);
    }

    @Override
    public void setMainTitleBr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.mainTitleBrIndex);
            return;
        }
        row.setString(columnInfo.mainTitleBrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getMainTitleFr() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mainTitleFrIndex);
    }

    @Override
    public void setMainTitleFr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.mainTitleFrIndex);
            return;
        }
        row.setString(columnInfo.mainTitleFrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getMainTextEn() {
        realm.checkIfValid();
        // mainText values follow the same nullable-string rule, and nothing here limits their
        // length.
        return (java.lang.String) row.getString(columnInfo.mainTextEnIndex);
    }

    @Override
    public void setMainTextEn(String value) {
        realm.checkIfValid();
        // Clearing writes null, not an empty string, so toString later prints the word null for
        // this field.
        if (value == null) {
            row.setNull(columnInfo.mainTextEnIndex);
            return;
        }
        row.setString(columnInfo.mainTextEnIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getMainTextEs() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mainTextEsIndex);
    }

    @Override
    public void setMainTextEs(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.mainTextEsIndex);
            return;
        }
        row.setString(columnInfo.mainTextEsIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getMainTextPt() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mainTextPtIndex);
    }

    @Override
    public void setMainTextPt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.mainTextPtIndex);
            return;
        }
        // The index comes from the shared column info, so this setter writes the column that
        // validateTable matched by the name mainTextPt.
        row.setString(columnInfo.mainTextPtIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getMainTextBr() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mainTextBrIndex);
    }

    @Override
    public void setMainTextBr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.mainTextBrIndex);
            return;
        }
        row.setString(columnInfo.mainTextBrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getMainTextFr() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.mainTextFrIndex);
    }

    @Override
    public void setMainTextFr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.mainTextFrIndex);
            return;
        }
        row.setString(columnInfo.mainTextFrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getSecundaryTitleEn() {
        realm.checkIfValid();
        // The secundary prefix is spelled the same way in this getter, in the column name and in
        // the JSON key, and all three must stay identical.
        return (java.lang.String) row.getString(columnInfo.secundaryTitleEnIndex);
    }

    @Override
    public void setSecundaryTitleEn(String value) {
        realm.checkIfValid();
        // copy and update pass a source's null straight through here, which clears the column
        // rather than keeping its old value.
        if (value == null) {
            row.setNull(columnInfo.secundaryTitleEnIndex);
            return;
        }
        row.setString(columnInfo.secundaryTitleEnIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getSecundaryTitleEs() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.secundaryTitleEsIndex);
    }

    @Override
    public void setSecundaryTitleEs(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.secundaryTitleEsIndex);
            return;
        }
        row.setString(columnInfo.secundaryTitleEsIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getSecundaryTitlePt() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.secundaryTitlePtIndex);
    }

    @Override
    public void setSecundaryTitlePt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.secundaryTitlePtIndex);
            return;
        }
        // A non-null string is stored as given; nothing here trims or normalizes it.
        row.setString(columnInfo.secundaryTitlePtIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getSecundaryTitleBr() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.secundaryTitleBrIndex);
    }

    @Override
    public void setSecundaryTitleBr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.secundaryTitleBrIndex);
            return;
        }
        row.setString(columnInfo.secundaryTitleBrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getSecundaryTitleFr() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.secundaryTitleFrIndex);
    }

    @Override
    public void setSecundaryTitleFr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.secundaryTitleFrIndex);
            return;
        }
        row.setString(columnInfo.secundaryTitleFrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getSecundaryTextEn() {
        realm.checkIfValid();
        // Read fresh on every call, so a write made through another proxy of the same row is
        // visible here.
        return (java.lang.String) row.getString(columnInfo.secundaryTextEnIndex);
    }

    @Override
    public void setSecundaryTextEn(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.secundaryTextEnIndex);
            return;
        }
        // secundaryText setters follow the same null-to-setNull split as the other string setters.
        row.setString(columnInfo.secundaryTextEnIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getSecundaryTextEs() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.secundaryTextEsIndex);
    }

    @Override
    public void setSecundaryTextEs(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.secundaryTextEsIndex);
            return;
        }
        row.setString(columnInfo.secundaryTextEsIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getSecundaryTextPt() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.secundaryTextPtIndex);
    }

    @Override
    public void setSecundaryTextPt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.secundaryTextPtIndex);
            return;
        }
        row.setString(columnInfo.secundaryTextPtIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getSecundaryTextBr() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.secundaryTextBrIndex);
    }

    @Override
    public void setSecundaryTextBr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.secundaryTextBrIndex);
            return;
        }
        row.setString(columnInfo.secundaryTextBrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getSecundaryTextFr() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.secundaryTextFrIndex);
    }

    @Override
    public void setSecundaryTextFr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.secundaryTextFrIndex);
            return;
        }
        row.setString(columnInfo.secundaryTextFrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getListTitleEn() {
        realm.checkIfValid();
        // toString prints listTitle values unquoted, so their exact characters appear in its
        // output.
        return (java.lang.String) row.getString(columnInfo.listTitleEnIndex);
    }

    @Override
    public void setListTitleEn(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.listTitleEnIndex);
            return;
        }
        // Overwrites the cell whatever it held before; there is no compare-before-write.
        row.setString(columnInfo.listTitleEnIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getListTitleEs() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.listTitleEsIndex);
    }

    @Override
    public void setListTitleEs(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.listTitleEsIndex);
            return;
        }
        row.setString(columnInfo.listTitleEsIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getListTitlePt() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.listTitlePtIndex);
    }

    @Override
    public void setListTitlePt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.listTitlePtIndex);
            return;
        }
        // As in every setter, checkIfValid runs before the null branch, so even a clearing write
        // fails on an unusable Realm.
        row.setString(columnInfo.listTitlePtIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getListTitleBr() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.listTitleBrIndex);
    }

    @Override
    public void setListTitleBr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.listTitleBrIndex);
            return;
        }
        row.setString(columnInfo.listTitleBrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getListTitleFr() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.listTitleFrIndex);
    }

    @Override
    public void setListTitleFr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.listTitleFrIndex);
            return;
        }
        row.setString(columnInfo.listTitleFrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getListTextEn() {
        realm.checkIfValid();
        // listText group getter; checkIfValid runs first, so a proxy whose Realm is no longer
        // usable fails before reading.
        return (java.lang.String) row.getString(columnInfo.listTextEnIndex);
    }

    @Override
    public void setListTextEn(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.listTextEnIndex);
            return;
        }
        row.setString(columnInfo.listTextEnIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getListTextEs() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.listTextEsIndex);
    }

    @Override
    public void setListTextEs(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.listTextEsIndex);
            return;
        }
        row.setString(columnInfo.listTextEsIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getListTextPt() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.listTextPtIndex);
    }

    @Override
    public void setListTextPt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.listTextPtIndex);
            return;
        }
        // Nullable by schema, so null is a legal stored value and the getter returns it unchanged.
        row.setString(columnInfo.listTextPtIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getListTextBr() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.listTextBrIndex);
    }

    @Override
    public void setListTextBr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.listTextBrIndex);
            return;
        }
        row.setString(columnInfo.listTextBrIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String getListTextFr() {
        realm.checkIfValid();
        // Last of the 30 string getters; its index is the 35th one resolved by the column info.
        return (java.lang.String) row.getString(columnInfo.listTextFrIndex);
    }

    @Override
    public void setListTextFr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.listTextFrIndex);
            return;
        }
        // Last string setter. createOrUpdateUsingJsonObject, createUsingJsonStream, copy and
        // update all send listTextFr writes through here.
        row.setString(columnInfo.listTextFrIndex, value);
    }

    /**
     * Creates the editorial table and its columns only when the table does not exist yet. An
     * existing table is returned untouched, and any mismatch with this schema is left for
     * validateTable to report.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GLEditorialModel")) {
            // getTable is used to obtain the table class_GLEditorialModel that hasTable just
            // reported absent. Columns are then added in the order below, which fixes their
            // indices.
            Table table = transaction.getTable("class_GLEditorialModel");
            // The third argument false makes the key column non-nullable, matching the primitive
            // int field and the nullability check in validateTable.
            table.addColumn(RealmFieldType.INTEGER, "identifier", false);
            // A link column needs its target table to exist, so the GLLookModel table is created
            // first when it is missing.
            if (!transaction.hasTable("class_GLLookModel")) {
                GLLookModelRealmProxy.initTable(transaction);
            }
            // Single-object link to the look table; this table is the link target that
            // validateTable later compares with hasSameSchema.
            table.addColumnLink(RealmFieldType.OBJECT, "coverLook", transaction.getTable("class_GLLookModel"));
            // Once the first guard has created the look table, this check finds it present and
            // does nothing; each link column carries its own guard.
            if (!transaction.hasTable("class_GLLookModel")) {
                GLLookModelRealmProxy.initTable(transaction);
            }
            // LIST makes an ordered link list rather than a single link; buyableLooks below uses
            // the same target table.
            table.addColumnLink(RealmFieldType.LIST, "inspirationalLooks", transaction.getTable("class_GLLookModel"));
            if (!transaction.hasTable("class_GLLookModel")) {
                GLLookModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "buyableLooks", transaction.getTable("class_GLLookModel"));
            // true makes the date column nullable, which the null paths of getPublishDate and
            // setPublishDate depend on.
            table.addColumn(RealmFieldType.DATE, "publishDate", true);
            // All 30 string columns are created nullable, which is why each string setter may
            // write null.
            table.addColumn(RealmFieldType.STRING, "mainTitleEn", true);
            table.addColumn(RealmFieldType.STRING, "mainTitleEs", true);
            table.addColumn(RealmFieldType.STRING, "mainTitlePt", true);
            table.addColumn(RealmFieldType.STRING, "mainTitleBr", true);
            table.addColumn(RealmFieldType.STRING, "mainTitleFr", true);
            table.addColumn(RealmFieldType.STRING, "mainTextEn", true);
            table.addColumn(RealmFieldType.STRING, "mainTextEs", true);
            table.addColumn(RealmFieldType.STRING, "mainTextPt", true);
            table.addColumn(RealmFieldType.STRING, "mainTextBr", true);
            table.addColumn(RealmFieldType.STRING, "mainTextFr", true);
            table.addColumn(RealmFieldType.STRING, "secundaryTitleEn", true);
            table.addColumn(RealmFieldType.STRING, "secundaryTitleEs", true);
            table.addColumn(RealmFieldType.STRING, "secundaryTitlePt", true);
            table.addColumn(RealmFieldType.STRING, "secundaryTitleBr", true);
            table.addColumn(RealmFieldType.STRING, "secundaryTitleFr", true);
            table.addColumn(RealmFieldType.STRING, "secundaryTextEn", true);
            table.addColumn(RealmFieldType.STRING, "secundaryTextEs", true);
            table.addColumn(RealmFieldType.STRING, "secundaryTextPt", true);
            table.addColumn(RealmFieldType.STRING, "secundaryTextBr", true);
            table.addColumn(RealmFieldType.STRING, "secundaryTextFr", true);
            table.addColumn(RealmFieldType.STRING, "listTitleEn", true);
            table.addColumn(RealmFieldType.STRING, "listTitleEs", true);
            table.addColumn(RealmFieldType.STRING, "listTitlePt", true);
            table.addColumn(RealmFieldType.STRING, "listTitleBr", true);
            table.addColumn(RealmFieldType.STRING, "listTitleFr", true);
            table.addColumn(RealmFieldType.STRING, "listTextEn", true);
            table.addColumn(RealmFieldType.STRING, "listTextEs", true);
            table.addColumn(RealmFieldType.STRING, "listTextPt", true);
            table.addColumn(RealmFieldType.STRING, "listTextBr", true);
            table.addColumn(RealmFieldType.STRING, "listTextFr", true);
            // The search index goes onto the identifier column before it is made the primary key;
            // validateTable requires both.
            table.addSearchIndex(table.getColumnIndex("identifier"));
            table.setPrimaryKey("identifier");
            return table;
        }
        // Existing table: returned as found, with no columns added or changed.
        return transaction.getTable("class_GLEditorialModel");
    }

    /**
     * Checks an existing file against this schema and returns the resolved column info. The first
     * mismatch throws RealmMigrationNeededException carrying the file path, and later checks are
     * not reached.
     */
    public static GLEditorialModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GLEditorialModel")) {
            // A file without the editorial table cannot be used at all, so this check comes before
            // any column is inspected.
            throw new RealmMigrationNeededException(transaction.getPath(), "The GLEditorialModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GLEditorialModel");
        final long expectedColumnCount = 35;
        // Exactly 35 columns are required, so a missing column and an extra one both fail here,
        // before the per-field checks.
        if (table.getColumnCount() != expectedColumnCount) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected " + expectedColumnCount + " but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Column indices are long, so the loop counter is too. It visits indices 0 to 34 and
        // records each column's name and type.
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Resolved before the field checks below because several of them read indices from it,
        // such as the nullability and link-target checks.
        final GLEditorialModelColumnInfo columnInfo = new GLEditorialModelColumnInfo(transaction.getPath(), table);

        // Each field is checked in steps: present by name, right type, then nullability or link
        // target. A file can pass the count check yet fail here if a column was renamed.
        if (!columnTypes.containsKey("identifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'identifier' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Integer column required; getIdentifier narrows the stored long to int.
        if (columnTypes.get("identifier") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'identifier' in existing Realm file.");
        }
        // The key column must not be nullable, since the Java field is a primitive int with no
        // null value.
        if (table.isColumnNullable(columnInfo.identifierIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'identifier' does support null values in the existing Realm file. Use corresponding boxed type for field 'identifier' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, so it must equal the identifier's index, not
        // merely be set to some column.
        if (table.getPrimaryKey() != table.getColumnIndex("identifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'identifier' in existing Realm file. Add @PrimaryKey.");
        }
        // The key column must also carry a search index, as initTable creates it.
        if (!table.hasSearchIndex(table.getColumnIndex("identifier"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'identifier' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("coverLook")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'coverLook' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // OBJECT is the single-link type, so a LIST column under this name fails here.
        if (columnTypes.get("coverLook") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLLookModel' for field 'coverLook'");
        }
        // The link target table must exist under its class_ name before its schema can be
        // compared.
        if (!transaction.hasTable("class_GLLookModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLLookModel' for field 'coverLook'");
        }
        Table table_1 = transaction.getTable("class_GLLookModel");
        // hasSameSchema compares the column's actual link target with the current GLLookModel
        // table, so a link to a differently shaped table fails.
        if (!table.getLinkTarget(columnInfo.coverLookIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'coverLook': '" + table.getLinkTarget(columnInfo.coverLookIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("inspirationalLooks")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'inspirationalLooks'");
        }
        // LIST type required for the inspirational looks; a single OBJECT link under this name is
        // rejected.
        if (columnTypes.get("inspirationalLooks") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLLookModel' for field 'inspirationalLooks'");
        }
        if (!transaction.hasTable("class_GLLookModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLLookModel' for field 'inspirationalLooks'");
        }
        Table table_2 = transaction.getTable("class_GLLookModel");
        // Same target comparison as for coverLook, made against a fresh handle to the look table.
        if (!table.getLinkTarget(columnInfo.inspirationalLooksIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'inspirationalLooks': '" + table.getLinkTarget(columnInfo.inspirationalLooksIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("buyableLooks")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'buyableLooks'");
        }
        // buyableLooks gets the same LIST and target checks as inspirationalLooks, in the same
        // order.
        if (columnTypes.get("buyableLooks") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GLLookModel' for field 'buyableLooks'");
        }
        if (!transaction.hasTable("class_GLLookModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GLLookModel' for field 'buyableLooks'");
        }
        Table table_3 = transaction.getTable("class_GLLookModel");
        if (!table.getLinkTarget(columnInfo.buyableLooksIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'buyableLooks': '" + table.getLinkTarget(columnInfo.buyableLooksIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("publishDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publishDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // publishDate must be stored as a DATE column.
        if (columnTypes.get("publishDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'publishDate' in existing Realm file.");
        }
        // The date column must be nullable, because setPublishDate writes null.
        if (!table.isColumnNullable(columnInfo.publishDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publishDate' is required. Either set @Required to field 'publishDate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // From here each of the 30 string columns goes through the same three checks in field
        // order, so the first failing string field in that order decides the message.
        if (!columnTypes.containsKey("mainTitleEn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainTitleEn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // STRING type required; a column of any other type under this name fails.
        if (columnTypes.get("mainTitleEn") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainTitleEn' in existing Realm file.");
        }
        // Every string column must be nullable, because the setters write null.
        if (!table.isColumnNullable(columnInfo.mainTitleEnIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainTitleEn' is required. Either set @Required to field 'mainTitleEn' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mainTitleEs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainTitleEs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainTitleEs") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainTitleEs' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mainTitleEsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainTitleEs' is required. Either set @Required to field 'mainTitleEs' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mainTitlePt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainTitlePt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainTitlePt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainTitlePt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mainTitlePtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainTitlePt' is required. Either set @Required to field 'mainTitlePt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mainTitleBr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainTitleBr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainTitleBr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainTitleBr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mainTitleBrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainTitleBr' is required. Either set @Required to field 'mainTitleBr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mainTitleFr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainTitleFr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainTitleFr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainTitleFr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mainTitleFrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainTitleFr' is required. Either set @Required to field 'mainTitleFr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // mainText columns, checked with the same three steps as the mainTitle ones above.
        if (!columnTypes.containsKey("mainTextEn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainTextEn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainTextEn") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainTextEn' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mainTextEnIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainTextEn' is required. Either set @Required to field 'mainTextEn' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mainTextEs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainTextEs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainTextEs") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainTextEs' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mainTextEsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainTextEs' is required. Either set @Required to field 'mainTextEs' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mainTextPt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainTextPt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainTextPt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainTextPt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mainTextPtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainTextPt' is required. Either set @Required to field 'mainTextPt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mainTextBr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainTextBr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainTextBr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainTextBr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mainTextBrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainTextBr' is required. Either set @Required to field 'mainTextBr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("mainTextFr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainTextFr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainTextFr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainTextFr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mainTextFrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainTextFr' is required. Either set @Required to field 'mainTextFr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // secundaryTitle columns; the names must match the spelling used throughout this class.
        if (!columnTypes.containsKey("secundaryTitleEn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'secundaryTitleEn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secundaryTitleEn") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'secundaryTitleEn' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secundaryTitleEnIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'secundaryTitleEn' is required. Either set @Required to field 'secundaryTitleEn' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("secundaryTitleEs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'secundaryTitleEs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secundaryTitleEs") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'secundaryTitleEs' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secundaryTitleEsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'secundaryTitleEs' is required. Either set @Required to field 'secundaryTitleEs' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("secundaryTitlePt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'secundaryTitlePt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secundaryTitlePt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'secundaryTitlePt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secundaryTitlePtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'secundaryTitlePt' is required. Either set @Required to field 'secundaryTitlePt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("secundaryTitleBr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'secundaryTitleBr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secundaryTitleBr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'secundaryTitleBr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secundaryTitleBrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'secundaryTitleBr' is required. Either set @Required to field 'secundaryTitleBr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("secundaryTitleFr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'secundaryTitleFr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secundaryTitleFr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'secundaryTitleFr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secundaryTitleFrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'secundaryTitleFr' is required. Either set @Required to field 'secundaryTitleFr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // secundaryText columns, with the same existence, type and nullability checks.
        if (!columnTypes.containsKey("secundaryTextEn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'secundaryTextEn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secundaryTextEn") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'secundaryTextEn' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secundaryTextEnIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'secundaryTextEn' is required. Either set @Required to field 'secundaryTextEn' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("secundaryTextEs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'secundaryTextEs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secundaryTextEs") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'secundaryTextEs' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secundaryTextEsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'secundaryTextEs' is required. Either set @Required to field 'secundaryTextEs' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("secundaryTextPt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'secundaryTextPt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secundaryTextPt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'secundaryTextPt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secundaryTextPtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'secundaryTextPt' is required. Either set @Required to field 'secundaryTextPt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("secundaryTextBr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'secundaryTextBr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secundaryTextBr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'secundaryTextBr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secundaryTextBrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'secundaryTextBr' is required. Either set @Required to field 'secundaryTextBr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("secundaryTextFr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'secundaryTextFr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("secundaryTextFr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'secundaryTextFr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.secundaryTextFrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'secundaryTextFr' is required. Either set @Required to field 'secundaryTextFr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // listTitle columns, checked in the same order as they appear in FIELD_NAMES.
        if (!columnTypes.containsKey("listTitleEn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listTitleEn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listTitleEn") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listTitleEn' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.listTitleEnIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listTitleEn' is required. Either set @Required to field 'listTitleEn' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("listTitleEs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listTitleEs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listTitleEs") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listTitleEs' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.listTitleEsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listTitleEs' is required. Either set @Required to field 'listTitleEs' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("listTitlePt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listTitlePt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listTitlePt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listTitlePt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.listTitlePtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listTitlePt' is required. Either set @Required to field 'listTitlePt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("listTitleBr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listTitleBr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listTitleBr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listTitleBr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.listTitleBrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listTitleBr' is required. Either set @Required to field 'listTitleBr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("listTitleFr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listTitleFr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listTitleFr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listTitleFr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.listTitleFrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listTitleFr' is required. Either set @Required to field 'listTitleFr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // listText columns; the listTextFr nullability check below is the last check before
        // returning.
        if (!columnTypes.containsKey("listTextEn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listTextEn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listTextEn") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listTextEn' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.listTextEnIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listTextEn' is required. Either set @Required to field 'listTextEn' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("listTextEs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listTextEs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listTextEs") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listTextEs' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.listTextEsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listTextEs' is required. Either set @Required to field 'listTextEs' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("listTextPt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listTextPt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listTextPt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listTextPt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.listTextPtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listTextPt' is required. Either set @Required to field 'listTextPt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("listTextBr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listTextBr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listTextBr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listTextBr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.listTextBrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listTextBr' is required. Either set @Required to field 'listTextBr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("listTextFr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'listTextFr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("listTextFr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'listTextFr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.listTextFrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'listTextFr' is required. Either set @Required to field 'listTextFr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reached only if every check passed; the returned info is what proxies of this class use
        // for their indices.
        return columnInfo;
    }

    /**
     * Same name that initTable and validateTable use: the class_ prefix followed by the model
     * name.
     */
    public static String getTableName() {
        return "class_GLEditorialModel";
    }

    /**
     * Returns the shared read-only list, not a copy; its order matches the order of column
     * creation.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one managed editorial from a JSONObject. With update true it first looks
     * for a row with the same identifier; otherwise, or on a miss, it creates a row. It then
     * applies every key present in the JSON, and keys absent from the JSON leave the row's values
     * untouched.
     */
    @SuppressWarnings("cast")
    public static GLEditorialModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GLEditorialModel obj = null;
        // The lookup only happens in update mode; without it a new row is always created.
        if (update) {
            Table table = realm.getTable(GLEditorialModel.class);
            // getPrimaryKey gives the index of the key column, which here is the identifier
            // column.
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is true for a missing key and for an explicit null, so either case
            // skips the lookup and falls through to creation.
            if (!json.isNull("identifier")) {
                // findFirstLong returns -1 when no row has this key. json.getLong also accepts a
                // numeric string, so "7" finds key 7.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("identifier"));
                if (rowIndex != -1L) {
                    // A hit wraps the existing row in a new proxy whose realm and row are set by
                    // hand. The column info comes from this Realm's schema, so it matches the
                    // file.
                    obj = new GLEditorialModelRealmProxy(realm.schema.getColumnInfo(GLEditorialModel.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or no row matched the identifier.
        if (obj == null) {
            // has is true even for an explicit null, so a null identifier and a missing one take
            // different creation paths.
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    obj = (GLEditorialModel) realm.createObject(GLEditorialModel.class, null);
                } else {
                    // The key value is passed at creation. getInt truncates a fractional number,
                    // so 3.9 becomes key 3.
                    obj = (GLEditorialModel) realm.createObject(GLEditorialModel.class, json.getInt("identifier"));
                }
            } else {
                // No identifier key: the object is created without a key value.
                obj = (GLEditorialModel) realm.createObject(GLEditorialModel.class);
            }
        }
        // identifier is written again after it was used to find or create the row, so the row's
        // key equals the JSON value whenever the key is present.
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                // An explicit null identifier is rejected because the field is a primitive int.
                throw new IllegalArgumentException("Trying to set non-nullable field identifier to null.");
            } else {
                obj.setIdentifier((int) json.getInt("identifier"));
            }
        }
        // Cover look: null clears the link, an object is created or updated through
        // GLLookModelRealmProxy with the same update flag, and a missing key keeps the current
        // link.
        if (json.has("coverLook")) {
            if (json.isNull("coverLook")) {
                obj.setCoverLook(null);
            } else {
                // The nested look is created before the link is set, so the look row already
                // exists in this Realm when setCoverLook checks it.
                GLLookModel coverLookObj = GLLookModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("coverLook"), update);
                obj.setCoverLook(coverLookObj);
            }
        }
        // A JSON null empties the list through setInspirationalLooks(null).
        if (json.has("inspirationalLooks")) {
            if (json.isNull("inspirationalLooks")) {
                obj.setInspirationalLooks(null);
            } else {
                // Cleared before appending, so the JSON array replaces the whole list. An empty
                // array leaves it empty; only an absent key keeps the old contents.
                obj.getInspirationalLooks().clear();
                JSONArray array = json.getJSONArray("inspirationalLooks");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object. It is created or updated as a look
                    // and then appended, which keeps the array order.
                    GLLookModel item = GLLookModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getInspirationalLooks().add(item);
                }
            }
        }
        if (json.has("buyableLooks")) {
            if (json.isNull("buyableLooks")) {
                obj.setBuyableLooks(null);
            } else {
                // buyableLooks follows the same replace-on-present rule as inspirationalLooks.
                obj.getBuyableLooks().clear();
                JSONArray array = json.getJSONArray("buyableLooks");
                for (int i = 0; i < array.length(); i++) {
                    GLLookModel item = GLLookModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getBuyableLooks().add(item);
                }
            }
        }
        if (json.has("publishDate")) {
            if (json.isNull("publishDate")) {
                obj.setPublishDate(null);
            } else {
                // The raw value decides the format: a string is parsed by JsonUtils.stringToDate,
                // and anything else is read as a number of milliseconds.
                Object timestamp = json.get("publishDate");
                if (timestamp instanceof String) {
                    obj.setPublishDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // Numbers are epoch milliseconds, so 0 stores 1970-01-01T00:00:00Z and
                    // 86400000 stores one day later.
                    obj.setPublishDate(new Date(json.getLong("publishDate")));
                }
            }
        }
        // The string fields below all follow one rule: an absent key keeps the value, null clears
        // it, and anything else is stored.
        if (json.has("mainTitleEn")) {
            if (json.isNull("mainTitleEn")) {
                obj.setMainTitleEn(null);
            } else {
                // getString coerces non-string JSON values, so the number 42 is stored as the text
                // "42".
                obj.setMainTitleEn((String) json.getString("mainTitleEn"));
            }
        }
        if (json.has("mainTitleEs")) {
            if (json.isNull("mainTitleEs")) {
                obj.setMainTitleEs(null);
            } else {
                obj.setMainTitleEs((String) json.getString("mainTitleEs"));
            }
        }
        if (json.has("mainTitlePt")) {
            if (json.isNull("mainTitlePt")) {
                obj.setMainTitlePt(null);
            } else {
                obj.setMainTitlePt((String) json.getString("mainTitlePt"));
            }
        }
        if (json.has("mainTitleBr")) {
            if (json.isNull("mainTitleBr")) {
                obj.setMainTitleBr(null);
            } else {
                obj.setMainTitleBr((String) json.getString("mainTitleBr"));
            }
        }
        if (json.has("mainTitleFr")) {
            if (json.isNull("mainTitleFr")) {
                obj.setMainTitleFr(null);
            } else {
                obj.setMainTitleFr((String) json.getString("mainTitleFr"));
            }
        }
        if (json.has("mainTextEn")) {
            if (json.isNull("mainTextEn")) {
                obj.setMainTextEn(null);
            } else {
                obj.setMainTextEn((String) json.getString("mainTextEn"));
            }
        }
        if (json.has("mainTextEs")) {
            if (json.isNull("mainTextEs")) {
                obj.setMainTextEs(null);
            } else {
                obj.setMainTextEs((String) json.getString("mainTextEs"));
            }
        }
        if (json.has("mainTextPt")) {
            if (json.isNull("mainTextPt")) {
                obj.setMainTextPt(null);
            } else {
                obj.setMainTextPt((String) json.getString("mainTextPt"));
            }
        }
        if (json.has("mainTextBr")) {
            if (json.isNull("mainTextBr")) {
                obj.setMainTextBr(null);
            } else {
                obj.setMainTextBr((String) json.getString("mainTextBr"));
            }
        }
        if (json.has("mainTextFr")) {
            if (json.isNull("mainTextFr")) {
                obj.setMainTextFr(null);
            } else {
                obj.setMainTextFr((String) json.getString("mainTextFr"));
            }
        }
        // secundaryTitle keys must be spelled exactly as the field names; a key spelled any other
        // way is never looked at and so is ignored.
        if (json.has("secundaryTitleEn")) {
            if (json.isNull("secundaryTitleEn")) {
                obj.setSecundaryTitleEn(null);
            } else {
                obj.setSecundaryTitleEn((String) json.getString("secundaryTitleEn"));
            }
        }
        if (json.has("secundaryTitleEs")) {
            if (json.isNull("secundaryTitleEs")) {
                obj.setSecundaryTitleEs(null);
            } else {
                obj.setSecundaryTitleEs((String) json.getString("secundaryTitleEs"));
            }
        }
        if (json.has("secundaryTitlePt")) {
            if (json.isNull("secundaryTitlePt")) {
                obj.setSecundaryTitlePt(null);
            } else {
                obj.setSecundaryTitlePt((String) json.getString("secundaryTitlePt"));
            }
        }
        if (json.has("secundaryTitleBr")) {
            if (json.isNull("secundaryTitleBr")) {
                obj.setSecundaryTitleBr(null);
            } else {
                obj.setSecundaryTitleBr((String) json.getString("secundaryTitleBr"));
            }
        }
        if (json.has("secundaryTitleFr")) {
            if (json.isNull("secundaryTitleFr")) {
                obj.setSecundaryTitleFr(null);
            } else {
                obj.setSecundaryTitleFr((String) json.getString("secundaryTitleFr"));
            }
        }
        if (json.has("secundaryTextEn")) {
            if (json.isNull("secundaryTextEn")) {
                obj.setSecundaryTextEn(null);
            } else {
                obj.setSecundaryTextEn((String) json.getString("secundaryTextEn"));
            }
        }
        if (json.has("secundaryTextEs")) {
            if (json.isNull("secundaryTextEs")) {
                obj.setSecundaryTextEs(null);
            } else {
                obj.setSecundaryTextEs((String) json.getString("secundaryTextEs"));
            }
        }
        if (json.has("secundaryTextPt")) {
            if (json.isNull("secundaryTextPt")) {
                obj.setSecundaryTextPt(null);
            } else {
                obj.setSecundaryTextPt((String) json.getString("secundaryTextPt"));
            }
        }
        if (json.has("secundaryTextBr")) {
            if (json.isNull("secundaryTextBr")) {
                obj.setSecundaryTextBr(null);
            } else {
                obj.setSecundaryTextBr((String) json.getString("secundaryTextBr"));
            }
        }
        if (json.has("secundaryTextFr")) {
            if (json.isNull("secundaryTextFr")) {
                obj.setSecundaryTextFr(null);
            } else {
                obj.setSecundaryTextFr((String) json.getString("secundaryTextFr"));
            }
        }
        // listTitle keys are checked one by one in this fixed order, whatever the key order in the
        // JSON.
        if (json.has("listTitleEn")) {
            if (json.isNull("listTitleEn")) {
                obj.setListTitleEn(null);
            } else {
                obj.setListTitleEn((String) json.getString("listTitleEn"));
            }
        }
        if (json.has("listTitleEs")) {
            if (json.isNull("listTitleEs")) {
                obj.setListTitleEs(null);
            } else {
                obj.setListTitleEs((String) json.getString("listTitleEs"));
            }
        }
        if (json.has("listTitlePt")) {
            if (json.isNull("listTitlePt")) {
                obj.setListTitlePt(null);
            } else {
                obj.setListTitlePt((String) json.getString("listTitlePt"));
            }
        }
        if (json.has("listTitleBr")) {
            if (json.isNull("listTitleBr")) {
                obj.setListTitleBr(null);
            } else {
                obj.setListTitleBr((String) json.getString("listTitleBr"));
            }
        }
        if (json.has("listTitleFr")) {
            if (json.isNull("listTitleFr")) {
                obj.setListTitleFr(null);
            } else {
                obj.setListTitleFr((String) json.getString("listTitleFr"));
            }
        }
        if (json.has("listTextEn")) {
            if (json.isNull("listTextEn")) {
                obj.setListTextEn(null);
            } else {
                obj.setListTextEn((String) json.getString("listTextEn"));
            }
        }
        if (json.has("listTextEs")) {
            if (json.isNull("listTextEs")) {
                obj.setListTextEs(null);
            } else {
                obj.setListTextEs((String) json.getString("listTextEs"));
            }
        }
        if (json.has("listTextPt")) {
            if (json.isNull("listTextPt")) {
                obj.setListTextPt(null);
            } else {
                obj.setListTextPt((String) json.getString("listTextPt"));
            }
        }
        if (json.has("listTextBr")) {
            if (json.isNull("listTextBr")) {
                obj.setListTextBr(null);
            } else {
                obj.setListTextBr((String) json.getString("listTextBr"));
            }
        }
        if (json.has("listTextFr")) {
            if (json.isNull("listTextFr")) {
                obj.setListTextFr(null);
            } else {
                obj.setListTextFr((String) json.getString("listTextFr"));
            }
        }
        // Returns the managed object bound to the row that was found or created.
        return obj;
    }

    /**
     * Reads one editorial from a streaming JsonReader and always creates a new row. Unlike the
     * JSONObject path there is no lookup by identifier, and fields are applied in the order their
     * names appear in the stream.
     */
    @SuppressWarnings("cast")
    public static GLEditorialModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any field is read, so the identifier is applied later by
        // setIdentifier when its name arrives.
        GLEditorialModel obj = realm.createObject(GLEditorialModel.class);
        // The reader must sit at the start of an object. Nested calls for looks consume their own
        // objects from the same reader.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // peek inspects the next token without consuming it, so the null case has to skip
                // it explicitly.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, leaving the reader past the
                    // value.
                    throw new IllegalArgumentException("Trying to set non-nullable field identifier to null.");
                } else {
                    // nextInt throws on a number that does not fit an int or has a fractional
                    // part.
                    obj.setIdentifier((int) reader.nextInt());
                }
            } else if (name.equals("coverLook")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCoverLook(null);
                } else {
                    // The nested call reads the look object from the current position and returns
                    // after its closing brace, so this loop continues at the next field name.
                    GLLookModel coverLookObj = GLLookModelRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setCoverLook(coverLookObj);
                }
            } else if (name.equals("inspirationalLooks")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // A null list is emptied; for a fresh row that means it stays empty.
                    obj.setInspirationalLooks(null);
                } else {
                    // Items are appended without clearing. If the name appears twice in one
                    // object, both arrays are linked: 2 looks, then 3, give 5 links.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GLLookModel item = GLLookModelRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getInspirationalLooks().add(item);
                    }
                    // endArray must follow the loop so the reader leaves the array before the next
                    // name is read.
                    reader.endArray();
                }
            } else if (name.equals("buyableLooks")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBuyableLooks(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GLLookModel item = GLLookModelRealmProxy.createUsingJsonStream(realm, reader);
                        // Each streamed look becomes a new row and is appended to the buyable list
                        // in array order.
                        obj.getBuyableLooks().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("publishDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPublishDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Negative numbers are not stored: -1 or -5000 leave the date as it was, while
                    // 0 stores the epoch itself.
                    if (timestamp > -1) {
                        obj.setPublishDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    obj.setPublishDate((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mainTitleEn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainTitleEn(null);
                } else {
                    // nextString also accepts a number token and returns its text, so 42 is stored
                    // as "42".
                    obj.setMainTitleEn((String) reader.nextString());
                }
            } else if (name.equals("mainTitleEs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainTitleEs(null);
                } else {
                    obj.setMainTitleEs((String) reader.nextString());
                }
            } else if (name.equals("mainTitlePt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainTitlePt(null);
                } else {
                    obj.setMainTitlePt((String) reader.nextString());
                }
            } else if (name.equals("mainTitleBr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainTitleBr(null);
                } else {
                    obj.setMainTitleBr((String) reader.nextString());
                }
            } else if (name.equals("mainTitleFr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainTitleFr(null);
                } else {
                    obj.setMainTitleFr((String) reader.nextString());
                }
            } else if (name.equals("mainTextEn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainTextEn(null);
                } else {
                    obj.setMainTextEn((String) reader.nextString());
                }
            } else if (name.equals("mainTextEs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainTextEs(null);
                } else {
                    obj.setMainTextEs((String) reader.nextString());
                }
            } else if (name.equals("mainTextPt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainTextPt(null);
                } else {
                    obj.setMainTextPt((String) reader.nextString());
                }
            } else if (name.equals("mainTextBr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainTextBr(null);
                } else {
                    obj.setMainTextBr((String) reader.nextString());
                }
            } else if (name.equals("mainTextFr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainTextFr(null);
                } else {
                    obj.setMainTextFr((String) reader.nextString());
                }
            } else if (name.equals("secundaryTitleEn")) {
                // secundaryTitle names are matched exactly; a differently spelled name falls to
                // the final branch and is skipped.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSecundaryTitleEn(null);
                } else {
                    obj.setSecundaryTitleEn((String) reader.nextString());
                }
            } else if (name.equals("secundaryTitleEs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSecundaryTitleEs(null);
                } else {
                    obj.setSecundaryTitleEs((String) reader.nextString());
                }
            } else if (name.equals("secundaryTitlePt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSecundaryTitlePt(null);
                } else {
                    obj.setSecundaryTitlePt((String) reader.nextString());
                }
            } else if (name.equals("secundaryTitleBr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSecundaryTitleBr(null);
                } else {
                    obj.setSecundaryTitleBr((String) reader.nextString());
                }
            } else if (name.equals("secundaryTitleFr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSecundaryTitleFr(null);
                } else {
                    obj.setSecundaryTitleFr((String) reader.nextString());
                }
            } else if (name.equals("secundaryTextEn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSecundaryTextEn(null);
                } else {
                    obj.setSecundaryTextEn((String) reader.nextString());
                }
            } else if (name.equals("secundaryTextEs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSecundaryTextEs(null);
                } else {
                    obj.setSecundaryTextEs((String) reader.nextString());
                }
            } else if (name.equals("secundaryTextPt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSecundaryTextPt(null);
                } else {
                    obj.setSecundaryTextPt((String) reader.nextString());
                }
            } else if (name.equals("secundaryTextBr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSecundaryTextBr(null);
                } else {
                    obj.setSecundaryTextBr((String) reader.nextString());
                }
            } else if (name.equals("secundaryTextFr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSecundaryTextFr(null);
                } else {
                    obj.setSecundaryTextFr((String) reader.nextString());
                }
            } else if (name.equals("listTitleEn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setListTitleEn(null);
                } else {
                    obj.setListTitleEn((String) reader.nextString());
                }
            } else if (name.equals("listTitleEs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setListTitleEs(null);
                } else {
                    obj.setListTitleEs((String) reader.nextString());
                }
            } else if (name.equals("listTitlePt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setListTitlePt(null);
                } else {
                    obj.setListTitlePt((String) reader.nextString());
                }
            } else if (name.equals("listTitleBr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setListTitleBr(null);
                } else {
                    obj.setListTitleBr((String) reader.nextString());
                }
            } else if (name.equals("listTitleFr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setListTitleFr(null);
                } else {
                    obj.setListTitleFr((String) reader.nextString());
                }
            } else if (name.equals("listTextEn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setListTextEn(null);
                } else {
                    obj.setListTextEn((String) reader.nextString());
                }
            } else if (name.equals("listTextEs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setListTextEs(null);
                } else {
                    obj.setListTextEs((String) reader.nextString());
                }
            } else if (name.equals("listTextPt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setListTextPt(null);
                } else {
                    obj.setListTextPt((String) reader.nextString());
                }
            } else if (name.equals("listTextBr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setListTextBr(null);
                } else {
                    obj.setListTextBr((String) reader.nextString());
                }
            } else if (name.equals("listTextFr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setListTextFr(null);
                } else {
                    obj.setListTextFr((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra keys do not disturb parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed editorial for the given object. An object already in a Realm with the same
     * path comes back as is. Otherwise, when update is true, it is merged into an existing row
     * with the same identifier, or else it is copied into a new row.
     */
    public static GLEditorialModel copyOrUpdate(Realm realm, GLEditorialModel object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Compares by file path, not by instance, so an object managed by another instance on the
        // same file is returned unchanged. An unmanaged object has no realm and always continues.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GLEditorialModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GLEditorialModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks up the source's identifier; findFirstLong gives -1 when the key is absent.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getIdentifier());
            if (rowIndex != -1L) {
                realmObject = new GLEditorialModelRealmProxy(realm.schema.getColumnInfo(GLEditorialModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before update runs, so any reference back to this source object met
                // during the nested copies resolves to this row instead of creating another.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No existing row, so the call falls back to copy, which creates the row with this
                // key.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            // copy receives the original update flag, so linked looks can still be merged into
            // existing look rows.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's identifier and copies every field. Linked looks are
     * looked up in the cache first, so a look already handled in this operation is linked rather
     * than copied again.
     */
    public static GLEditorialModel copy(Realm realm, GLEditorialModel newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        GLEditorialModel realmObject = realm.createObject(GLEditorialModel.class, newObject.getIdentifier());
        // Registered in the cache before any link is followed, so a cycle leading back to this
        // source object ends at this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Sets the key again after the row was created with it; the value is the same.
        realmObject.setIdentifier(newObject.getIdentifier());

        GLLookModel coverLookObj = newObject.getCoverLook();
        // A cache hit links the already managed look; a miss recurses into copyOrUpdate for the
        // look, which adds it to the cache.
        if (coverLookObj != null) {
            GLLookModel cachecoverLook = (GLLookModel) cache.get(coverLookObj);
            if (cachecoverLook != null) {
                realmObject.setCoverLook(cachecoverLook);
            } else {
                realmObject.setCoverLook(GLLookModelRealmProxy.copyOrUpdate(realm, coverLookObj, update, cache));
            }
        } else {
            // A null source link clears the link explicitly.
            realmObject.setCoverLook(null);
        }

        RealmList<GLLookModel> inspirationalLooksList = newObject.getInspirationalLooks();
        // A null list on the source is skipped, which leaves the new row's list empty.
        if (inspirationalLooksList != null) {
            RealmList<GLLookModel> inspirationalLooksRealmList = realmObject.getInspirationalLooks();
            // Indexed loop over the source list; each position is appended, so order and
            // duplicates are kept.
            for (int i = 0; i < inspirationalLooksList.size(); i++) {
                GLLookModel inspirationalLooksItem = inspirationalLooksList.get(i);
                GLLookModel cacheinspirationalLooks = (GLLookModel) cache.get(inspirationalLooksItem);
                if (cacheinspirationalLooks != null) {
                    // Cached looks are appended directly, so a look shared with coverLook ends up
                    // as one row linked from both places.
                    inspirationalLooksRealmList.add(cacheinspirationalLooks);
                } else {
                    inspirationalLooksRealmList.add(GLLookModelRealmProxy.copyOrUpdate(realm, inspirationalLooksList.get(i), update, cache));
                }
            }
        }

        RealmList<GLLookModel> buyableLooksList = newObject.getBuyableLooks();
        // buyableLooks uses the same cache-then-copy rule with the same cache, so a look in both
        // lists becomes one row.
        if (buyableLooksList != null) {
            RealmList<GLLookModel> buyableLooksRealmList = realmObject.getBuyableLooks();
            for (int i = 0; i < buyableLooksList.size(); i++) {
                GLLookModel buyableLooksItem = buyableLooksList.get(i);
                GLLookModel cachebuyableLooks = (GLLookModel) cache.get(buyableLooksItem);
                if (cachebuyableLooks != null) {
                    buyableLooksRealmList.add(cachebuyableLooks);
                } else {
                    buyableLooksRealmList.add(GLLookModelRealmProxy.copyOrUpdate(realm, buyableLooksList.get(i), update, cache));
                }
            }
        }

        // Scalar and string fields are copied through the setters, so a null source value clears
        // the matching column.
        realmObject.setPublishDate(newObject.getPublishDate());
        realmObject.setMainTitleEn(newObject.getMainTitleEn());
        realmObject.setMainTitleEs(newObject.getMainTitleEs());
        realmObject.setMainTitlePt(newObject.getMainTitlePt());
        realmObject.setMainTitleBr(newObject.getMainTitleBr());
        realmObject.setMainTitleFr(newObject.getMainTitleFr());
        realmObject.setMainTextEn(newObject.getMainTextEn());
        realmObject.setMainTextEs(newObject.getMainTextEs());
        realmObject.setMainTextPt(newObject.getMainTextPt());
        realmObject.setMainTextBr(newObject.getMainTextBr());
        realmObject.setMainTextFr(newObject.getMainTextFr());
        realmObject.setSecundaryTitleEn(newObject.getSecundaryTitleEn());
        realmObject.setSecundaryTitleEs(newObject.getSecundaryTitleEs());
        realmObject.setSecundaryTitlePt(newObject.getSecundaryTitlePt());
        realmObject.setSecundaryTitleBr(newObject.getSecundaryTitleBr());
        realmObject.setSecundaryTitleFr(newObject.getSecundaryTitleFr());
        realmObject.setSecundaryTextEn(newObject.getSecundaryTextEn());
        realmObject.setSecundaryTextEs(newObject.getSecundaryTextEs());
        realmObject.setSecundaryTextPt(newObject.getSecundaryTextPt());
        realmObject.setSecundaryTextBr(newObject.getSecundaryTextBr());
        realmObject.setSecundaryTextFr(newObject.getSecundaryTextFr());
        realmObject.setListTitleEn(newObject.getListTitleEn());
        realmObject.setListTitleEs(newObject.getListTitleEs());
        realmObject.setListTitlePt(newObject.getListTitlePt());
        realmObject.setListTitleBr(newObject.getListTitleBr());
        realmObject.setListTitleFr(newObject.getListTitleFr());
        realmObject.setListTextEn(newObject.getListTextEn());
        realmObject.setListTextEs(newObject.getListTextEs());
        realmObject.setListTextPt(newObject.getListTextPt());
        realmObject.setListTextBr(newObject.getListTextBr());
        realmObject.setListTextFr(newObject.getListTextFr());
        return realmObject;
    }

    /**
     * Builds an unmanaged copy of a managed editorial down to maxDepth levels of links. Depth 0 is
     * this object and its looks are depth 1. The cache keeps one copy per managed object and
     * remembers the shallowest depth at which it was filled.
     */
    public static GLEditorialModel createDetachedCopy(GLEditorialModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        GLEditorialModel standaloneObject;
        // Past the depth limit, or for a null source, the result is null, so the caller stores a
        // null link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<GLEditorialModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy filled at the same or a shallower depth already reaches at least as far, so
            // it is reused: first seen at depth 1 and met again at depth 2, the existing copy is
            // returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            }
            // Met at a shallower depth than before, e.g. first at 2 and now at 1: the same copy is
            // refilled below so it reaches further, and the cache records the new depth.
            standaloneObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new GLEditorialModel();
            // Cached before any link is followed, so a cycle back to this editorial returns this
            // copy instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setIdentifier(realmObject.getIdentifier());
        // The cover look is copied one level deeper; with maxDepth 0 that call gets depth 1 > 0
        // and returns null.
        standaloneObject.setCoverLook(GLLookModelRealmProxy.createDetachedCopy(realmObject.getCoverLook(), currentDepth + 1, maxDepth, cache));
        // At the depth limit the lists are set to null rather than to an empty list, so the result
        // shows null where depth ran out.
        if (currentDepth == maxDepth) {
            standaloneObject.setInspirationalLooks(null);
        } else {
            RealmList<GLLookModel> managedinspirationalLooksList = realmObject.getInspirationalLooks();
            // A fresh unmanaged RealmList is attached before it is filled; it holds plain objects,
            // not row links.
            RealmList<GLLookModel> standaloneinspirationalLooksList = new RealmList<GLLookModel>();
            standaloneObject.setInspirationalLooks(standaloneinspirationalLooksList);
            // currentDepth is below maxDepth here, so nextDepth is at most maxDepth and the depth
            // check never cuts off the item copies.
            int nextDepth = currentDepth + 1;
            int size = managedinspirationalLooksList.size();
            for (int i = 0; i < size; i++) {
                // Items come from GLLookModelRealmProxy's detached copy, which shares this cache,
                // so a look reached twice yields one copy.
                GLLookModel item = GLLookModelRealmProxy.createDetachedCopy(managedinspirationalLooksList.get(i), nextDepth, maxDepth, cache);
                standaloneinspirationalLooksList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            standaloneObject.setBuyableLooks(null);
        } else {
            RealmList<GLLookModel> managedbuyableLooksList = realmObject.getBuyableLooks();
            RealmList<GLLookModel> standalonebuyableLooksList = new RealmList<GLLookModel>();
            standaloneObject.setBuyableLooks(standalonebuyableLooksList);
            int nextDepth = currentDepth + 1;
            int size = managedbuyableLooksList.size();
            for (int i = 0; i < size; i++) {
                GLLookModel item = GLLookModelRealmProxy.createDetachedCopy(managedbuyableLooksList.get(i), nextDepth, maxDepth, cache);
                standalonebuyableLooksList.add(item);
            }
        }
        // Scalars and strings are copied at every depth, the limit itself included.
        standaloneObject.setPublishDate(realmObject.getPublishDate());
        standaloneObject.setMainTitleEn(realmObject.getMainTitleEn());
        standaloneObject.setMainTitleEs(realmObject.getMainTitleEs());
        standaloneObject.setMainTitlePt(realmObject.getMainTitlePt());
        standaloneObject.setMainTitleBr(realmObject.getMainTitleBr());
        standaloneObject.setMainTitleFr(realmObject.getMainTitleFr());
        standaloneObject.setMainTextEn(realmObject.getMainTextEn());
        standaloneObject.setMainTextEs(realmObject.getMainTextEs());
        standaloneObject.setMainTextPt(realmObject.getMainTextPt());
        standaloneObject.setMainTextBr(realmObject.getMainTextBr());
        standaloneObject.setMainTextFr(realmObject.getMainTextFr());
        standaloneObject.setSecundaryTitleEn(realmObject.getSecundaryTitleEn());
        standaloneObject.setSecundaryTitleEs(realmObject.getSecundaryTitleEs());
        standaloneObject.setSecundaryTitlePt(realmObject.getSecundaryTitlePt());
        standaloneObject.setSecundaryTitleBr(realmObject.getSecundaryTitleBr());
        standaloneObject.setSecundaryTitleFr(realmObject.getSecundaryTitleFr());
        standaloneObject.setSecundaryTextEn(realmObject.getSecundaryTextEn());
        standaloneObject.setSecundaryTextEs(realmObject.getSecundaryTextEs());
        standaloneObject.setSecundaryTextPt(realmObject.getSecundaryTextPt());
        standaloneObject.setSecundaryTextBr(realmObject.getSecundaryTextBr());
        standaloneObject.setSecundaryTextFr(realmObject.getSecundaryTextFr());
        standaloneObject.setListTitleEn(realmObject.getListTitleEn());
        standaloneObject.setListTitleEs(realmObject.getListTitleEs());
        standaloneObject.setListTitlePt(realmObject.getListTitlePt());
        standaloneObject.setListTitleBr(realmObject.getListTitleBr());
        standaloneObject.setListTitleFr(realmObject.getListTitleFr());
        standaloneObject.setListTextEn(realmObject.getListTextEn());
        standaloneObject.setListTextEs(realmObject.getListTextEs());
        standaloneObject.setListTextPt(realmObject.getListTextPt());
        standaloneObject.setListTextBr(realmObject.getListTextBr());
        standaloneObject.setListTextFr(realmObject.getListTextFr());
        return standaloneObject;
    }

    /**
     * Overwrites an existing managed row with the source's values field by field. The identifier
     * is not rewritten; it already matches because the row was found by it.
     */
    static GLEditorialModel update(Realm realm, GLEditorialModel realmObject, GLEditorialModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        GLLookModel coverLookObj = newObject.getCoverLook();
        if (coverLookObj != null) {
            GLLookModel cachecoverLook = (GLLookModel) cache.get(coverLookObj);
            if (cachecoverLook != null) {
                realmObject.setCoverLook(cachecoverLook);
            } else {
                // Nested looks are merged with update fixed to true, whatever flag the outer call
                // carried.
                realmObject.setCoverLook(GLLookModelRealmProxy.copyOrUpdate(realm, coverLookObj, true, cache));
            }
        } else {
            // Unlike the JSON path, a null link on the source always clears the target link.
            realmObject.setCoverLook(null);
        }
        RealmList<GLLookModel> inspirationalLooksList = newObject.getInspirationalLooks();
        RealmList<GLLookModel> inspirationalLooksRealmList = realmObject.getInspirationalLooks();
        // Cleared before the null check, so a null source list leaves the target list empty rather
        // than unchanged.
        inspirationalLooksRealmList.clear();
        if (inspirationalLooksList != null) {
            // Appends in source order, checking the cache first as copy does.
            for (int i = 0; i < inspirationalLooksList.size(); i++) {
                GLLookModel inspirationalLooksItem = inspirationalLooksList.get(i);
                GLLookModel cacheinspirationalLooks = (GLLookModel) cache.get(inspirationalLooksItem);
                if (cacheinspirationalLooks != null) {
                    inspirationalLooksRealmList.add(cacheinspirationalLooks);
                } else {
                    inspirationalLooksRealmList.add(GLLookModelRealmProxy.copyOrUpdate(realm, inspirationalLooksList.get(i), true, cache));
                }
            }
        }
        RealmList<GLLookModel> buyableLooksList = newObject.getBuyableLooks();
        RealmList<GLLookModel> buyableLooksRealmList = realmObject.getBuyableLooks();
        // Same clear-then-refill as the inspirational list; after this the stored list mirrors the
        // source list exactly.
        buyableLooksRealmList.clear();
        if (buyableLooksList != null) {
            for (int i = 0; i < buyableLooksList.size(); i++) {
                GLLookModel buyableLooksItem = buyableLooksList.get(i);
                GLLookModel cachebuyableLooks = (GLLookModel) cache.get(buyableLooksItem);
                if (cachebuyableLooks != null) {
                    buyableLooksRealmList.add(cachebuyableLooks);
                } else {
                    buyableLooksRealmList.add(GLLookModelRealmProxy.copyOrUpdate(realm, buyableLooksList.get(i), true, cache));
                }
            }
        }
        // Every scalar and string is copied unconditionally, so source nulls overwrite stored
        // values.
        realmObject.setPublishDate(newObject.getPublishDate());
        realmObject.setMainTitleEn(newObject.getMainTitleEn());
        realmObject.setMainTitleEs(newObject.getMainTitleEs());
        realmObject.setMainTitlePt(newObject.getMainTitlePt());
        realmObject.setMainTitleBr(newObject.getMainTitleBr());
        realmObject.setMainTitleFr(newObject.getMainTitleFr());
        realmObject.setMainTextEn(newObject.getMainTextEn());
        realmObject.setMainTextEs(newObject.getMainTextEs());
        realmObject.setMainTextPt(newObject.getMainTextPt());
        realmObject.setMainTextBr(newObject.getMainTextBr());
        realmObject.setMainTextFr(newObject.getMainTextFr());
        realmObject.setSecundaryTitleEn(newObject.getSecundaryTitleEn());
        realmObject.setSecundaryTitleEs(newObject.getSecundaryTitleEs());
        realmObject.setSecundaryTitlePt(newObject.getSecundaryTitlePt());
        realmObject.setSecundaryTitleBr(newObject.getSecundaryTitleBr());
        realmObject.setSecundaryTitleFr(newObject.getSecundaryTitleFr());
        realmObject.setSecundaryTextEn(newObject.getSecundaryTextEn());
        realmObject.setSecundaryTextEs(newObject.getSecundaryTextEs());
        realmObject.setSecundaryTextPt(newObject.getSecundaryTextPt());
        realmObject.setSecundaryTextBr(newObject.getSecundaryTextBr());
        realmObject.setSecundaryTextFr(newObject.getSecundaryTextFr());
        realmObject.setListTitleEn(newObject.getListTitleEn());
        realmObject.setListTitleEs(newObject.getListTitleEs());
        realmObject.setListTitlePt(newObject.getListTitlePt());
        realmObject.setListTitleBr(newObject.getListTitleBr());
        realmObject.setListTitleFr(newObject.getListTitleFr());
        realmObject.setListTextEn(newObject.getListTextEn());
        realmObject.setListTextEs(newObject.getListTextEs());
        realmObject.setListTextPt(newObject.getListTextPt());
        realmObject.setListTextBr(newObject.getListTextBr());
        realmObject.setListTextFr(newObject.getListTextFr());
        return realmObject;
    }

    /**
     * Renders the identifier and every field by name. Links print only as a type name or a list
     * size, so printing never walks into linked looks.
     */
    @Override
    public String toString() {
        // An invalid proxy cannot read its row, so a fixed text is returned before any getter
        // runs.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GLEditorialModel = [");
        stringBuilder.append("{identifier:");
        stringBuilder.append(getIdentifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverLook:");
        // Shows only whether a cover look exists, as GLLookModel or null.
        stringBuilder.append(getCoverLook() != null ? "GLLookModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inspirationalLooks:");
        // Lists show their size, for example RealmList<GLLookModel>[3]; getInspirationalLooks also
        // fills the list cache if it was empty.
        stringBuilder.append("RealmList<GLLookModel>[").append(getInspirationalLooks().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{buyableLooks:");
        stringBuilder.append("RealmList<GLLookModel>[").append(getBuyableLooks().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publishDate:");
        // The date prints through Date.toString, which uses the JVM's default time zone.
        stringBuilder.append(getPublishDate() != null ? getPublishDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainTitleEn:");
        // Strings are appended unquoted, so a title containing } or , makes the output ambiguous
        // to parse; null prints as the word null.
        stringBuilder.append(getMainTitleEn() != null ? getMainTitleEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainTitleEs:");
        stringBuilder.append(getMainTitleEs() != null ? getMainTitleEs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainTitlePt:");
        stringBuilder.append(getMainTitlePt() != null ? getMainTitlePt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainTitleBr:");
        stringBuilder.append(getMainTitleBr() != null ? getMainTitleBr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainTitleFr:");
        stringBuilder.append(getMainTitleFr() != null ? getMainTitleFr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainTextEn:");
        stringBuilder.append(getMainTextEn() != null ? getMainTextEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainTextEs:");
        stringBuilder.append(getMainTextEs() != null ? getMainTextEs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainTextPt:");
        stringBuilder.append(getMainTextPt() != null ? getMainTextPt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainTextBr:");
        stringBuilder.append(getMainTextBr() != null ? getMainTextBr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainTextFr:");
        stringBuilder.append(getMainTextFr() != null ? getMainTextFr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secundaryTitleEn:");
        stringBuilder.append(getSecundaryTitleEn() != null ? getSecundaryTitleEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secundaryTitleEs:");
        stringBuilder.append(getSecundaryTitleEs() != null ? getSecundaryTitleEs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secundaryTitlePt:");
        stringBuilder.append(getSecundaryTitlePt() != null ? getSecundaryTitlePt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secundaryTitleBr:");
        stringBuilder.append(getSecundaryTitleBr() != null ? getSecundaryTitleBr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secundaryTitleFr:");
        stringBuilder.append(getSecundaryTitleFr() != null ? getSecundaryTitleFr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secundaryTextEn:");
        stringBuilder.append(getSecundaryTextEn() != null ? getSecundaryTextEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secundaryTextEs:");
        stringBuilder.append(getSecundaryTextEs() != null ? getSecundaryTextEs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secundaryTextPt:");
        stringBuilder.append(getSecundaryTextPt() != null ? getSecundaryTextPt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secundaryTextBr:");
        stringBuilder.append(getSecundaryTextBr() != null ? getSecundaryTextBr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secundaryTextFr:");
        stringBuilder.append(getSecundaryTextFr() != null ? getSecundaryTextFr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listTitleEn:");
        stringBuilder.append(getListTitleEn() != null ? getListTitleEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listTitleEs:");
        stringBuilder.append(getListTitleEs() != null ? getListTitleEs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listTitlePt:");
        stringBuilder.append(getListTitlePt() != null ? getListTitlePt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listTitleBr:");
        stringBuilder.append(getListTitleBr() != null ? getListTitleBr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listTitleFr:");
        stringBuilder.append(getListTitleFr() != null ? getListTitleFr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listTextEn:");
        stringBuilder.append(getListTextEn() != null ? getListTextEn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listTextEs:");
        stringBuilder.append(getListTextEs() != null ? getListTextEs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listTextPt:");
        stringBuilder.append(getListTextPt() != null ? getListTextPt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listTextBr:");
        stringBuilder.append(getListTextBr() != null ? getListTextBr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{listTextFr:");
        stringBuilder.append(getListTextFr() != null ? getListTextFr() : "null");
        stringBuilder.append("}");
        // Closes the outer bracket opened together with the class name.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values that equals compares (Realm path, table name and row index), so
     * two proxies for one row hash alike whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // 17/31 mixing; a null path or table name contributes 0.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves; for index 5 the
        // high half is 0, which gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a plain unmanaged GLEditorialModel never equals a proxy, even with
        // identical data.
        if (o == null || getClass() != o.getClass()) return false;

        GLEditorialModelRealmProxy aGLEditorialModel = (GLEditorialModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGLEditorialModel.realm.getPath();
        // Null-safe path comparison: the paths match when both are null or when the strings are
        // equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGLEditorialModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but a different row index means a different object.
        if (row.getIndex() != aGLEditorialModel.row.getIndex()) return false;

        return true;
    }

}
