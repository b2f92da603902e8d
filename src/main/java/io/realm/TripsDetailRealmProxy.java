/*
 * Binds the TripsDetail model to a Realm table named class_TripsDetail with nine nullable columns,
 * two integer and seven string. Each instance wraps a ProxyState holding the Realm and Row it
 * reads and writes, and the realmGet$/realmSet$ accessors reach columns through the indices kept
 * in TripsDetailColumnInfo, which validateTable computes from the opened file. The static methods
 * handle the other paths data takes: declaring the schema, checking an existing file against it,
 * building managed objects from JSON, copying unmanaged objects in, writing rows straight through
 * native table calls, and copying managed rows back out as unmanaged objects.
 * realm$injectObjectContext has to run before any accessor, because it is the only code here that
 * fills columnInfo and proxyState.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.school.itacschool.dbModel.TripsDetail;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of TripsDetail: every getter and setter reads or writes the backing Row instead
 * of Java fields, so a value set here is visible to any other object bound to the same row.
 */
public class TripsDetailRealmProxy extends TripsDetail
        implements RealmObjectProxy, TripsDetailRealmProxyInterface {

    /**
     * Caches the column position of each TripsDetail field within class_TripsDetail, so that
     * accessors and native writes use a numeric index rather than a name lookup on every call.
     */
    static final class TripsDetailColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * One index per persisted field, all filled by the constructor and replaceable in place by
         * copyColumnInfoFrom; every accessor below reads these, so they must describe the table
         * the Realm actually opened.
         */
        public long tpidIndex;
        public long vidIndex;
        public long rgnoIndex;
        public long tpnmeIndex;
        public long sessIndex;
        public long sAMIndex;
        public long eAMIndex;
        public long sPMIndex;
        public long ePMIndex;

        /**
         * Resolves each of the nine field names against the table, storing the result both in its
         * own field and in a name-to-index map sized for exactly nine entries.
         */
        TripsDetailColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            // Each assignment expression writes the field and yields the same value for the map,
            // so the field and the map entry can never disagree for a given name.
            indicesMap.put("tpid", this.tpidIndex = getValidColumnIndex(path, table, "TripsDetail", "tpid"));
            indicesMap.put("vid", this.vidIndex = getValidColumnIndex(path, table, "TripsDetail", "vid"));
            indicesMap.put("rgno", this.rgnoIndex = getValidColumnIndex(path, table, "TripsDetail", "rgno"));
            indicesMap.put("tpnme", this.tpnmeIndex = getValidColumnIndex(path, table, "TripsDetail", "tpnme"));
            indicesMap.put("sess", this.sessIndex = getValidColumnIndex(path, table, "TripsDetail", "sess"));
            indicesMap.put("sAM", this.sAMIndex = getValidColumnIndex(path, table, "TripsDetail", "sAM"));
            indicesMap.put("eAM", this.eAMIndex = getValidColumnIndex(path, table, "TripsDetail", "eAM"));
            indicesMap.put("sPM", this.sPMIndex = getValidColumnIndex(path, table, "TripsDetail", "sPM"));
            indicesMap.put("ePM", this.ePMIndex = getValidColumnIndex(path, table, "TripsDetail", "ePM"));

            // Hands the name map to the ColumnInfo base class so lookups by field name give the
            // same indices as the typed fields.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites this instance's indices with those of another instance in place, so any proxy
         * already holding a reference to this object sees the new positions without being rebuilt.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // The cast throws ClassCastException if another ColumnInfo subclass is passed, so only
            // a TripsDetailColumnInfo can be the source.
            final TripsDetailColumnInfo src = (TripsDetailColumnInfo) other;
            this.tpidIndex = src.tpidIndex;
            this.vidIndex = src.vidIndex;
            this.rgnoIndex = src.rgnoIndex;
            this.tpnmeIndex = src.tpnmeIndex;
            this.sessIndex = src.sessIndex;
            this.sAMIndex = src.sAMIndex;
            this.eAMIndex = src.eAMIndex;
            this.sPMIndex = src.sPMIndex;
            this.ePMIndex = src.ePMIndex;

            // Shares the source's map object rather than building a fresh one, keeping name
            // lookups in step with the nine fields just copied.
            setIndicesMap(src.getIndicesMap());
        }

        /**
         * Narrows the base class clone to this type so callers get the typed index fields back
         * without their own cast.
         */
        @Override
        public final TripsDetailColumnInfo clone() {
            return (TripsDetailColumnInfo) super.clone();
        }

    }
    /**
     * Both stay null until realm$injectObjectContext runs; every accessor dereferences them, so
     * calling one earlier fails with a NullPointerException.
     */
    private TripsDetailColumnInfo columnInfo;
    private ProxyState<TripsDetail> proxyState;
    /**
     * Field names in the same order as the schema and column info; wrapped unmodifiable so callers
     * of getFieldNames cannot alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("tpid");
        fieldNames.add("vid");
        fieldNames.add("rgno");
        fieldNames.add("tpnme");
        fieldNames.add("sess");
        fieldNames.add("sAM");
        fieldNames.add("eAM");
        fieldNames.add("sPM");
        fieldNames.add("ePM");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no initializer, so it is non-null here only if realm$injectObjectContext
     * already ran during the TripsDetail constructor; after this call the setters stop treating
     * writes as default values and write to the row normally.
     */
    TripsDetailRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns early once proxyState exists, so a second call cannot replace the Row or Realm an
     * object is already bound to.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The thread-local context carries the Realm, row, column info and flags for the object
        // currently being created; all of them are copied into this proxy so later accessors no
        // longer depend on that context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TripsDetailColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TripsDetail>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides, while construction is unfinished, whether setter calls reach
        // the row; excludeFields travels with it for the same construction phase.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads tpid from the row: checkIfValid runs first so a closed or invalid Realm is rejected
     * before the row is touched, a null cell yields null, and otherwise the stored long is
     * narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$tpid() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tpidIndex)) {
            return null;
        }
        // The narrowing cast keeps only the low 32 bits, so a stored 4294967296 reads back as 0
        // and 4294967297 as 1; values written by realmSet$tpid always come from an int and
        // round-trip unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.tpidIndex);
    }

    /**
     * Writes tpid along one of two paths: during construction the write is treated as a default
     * value, afterwards it is a normal checked row write.
     */
    public void realmSet$tpid(Integer value) {
        // Under construction, values come from the model's own initialization; if the context did
        // not ask for defaults they are dropped, so an object created for copying starts without
        // them.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes through the Table with the final flag true, marking the value as a default;
            // it deliberately skips checkIfValid because the Realm is still in the middle of
            // creating this row.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tpidIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.tpidIndex, row.getIndex(), (long) value, true);
            }
            return;
        }
        // After construction every write is checked against the Realm's validity first, then
        // stored or cleared on the bound row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tpidIndex);
        } else {
            // The int is widened to long for storage, the reverse of the narrowing in
            // realmGet$tpid.
            proxyState.getRow$realm().setLong(columnInfo.tpidIndex, (long) value);
        }
    }

    /**
     * Same read path as realmGet$tpid but for the vid column, with the same null handling and
     * long-to-int narrowing.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$vid() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.vidIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.vidIndex);
    }

    /**
     * Same two-path write as realmSet$tpid, targeting vidIndex.
     */
    public void realmSet$vid(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vidIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.vidIndex, row.getIndex(), (long) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vidIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.vidIndex, (long) value);
        }
    }

    /**
     * String columns need no explicit null test here; the value comes straight from Row.getString
     * after the validity check.
     */
    public String realmGet$rgno() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rgnoIndex);
    }

    /**
     * Same two-path write as the integer setters, storing the string as is or clearing the rgno
     * cell when the value is null.
     */
    public void realmSet$rgno(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rgnoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rgnoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rgnoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.rgnoIndex, value);
        }
    }

    /**
     * Reads tpnme after the same validity check as the other getters.
     */
    public String realmGet$tpnme() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tpnmeIndex);
    }

    /**
     * Same two-path write pattern, for tpnme: default write during construction when accepted,
     * checked row write afterwards.
     */
    public void realmSet$tpnme(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tpnmeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tpnmeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tpnmeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tpnmeIndex, value);
        }
    }

    /**
     * Reads sess after the validity check.
     */
    public String realmGet$sess() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sessIndex);
    }

    /**
     * Same two-path write pattern, for sess.
     */
    public void realmSet$sess(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sessIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sessIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sessIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sessIndex, value);
        }
    }

    /**
     * Reads sAM after the validity check.
     */
    public String realmGet$sAM() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sAMIndex);
    }

    /**
     * Same two-path write pattern, for sAM.
     */
    public void realmSet$sAM(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sAMIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sAMIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sAMIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sAMIndex, value);
        }
    }

    /**
     * Reads eAM after the validity check.
     */
    public String realmGet$eAM() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.eAMIndex);
    }

    /**
     * Same two-path write pattern, for eAM.
     */
    public void realmSet$eAM(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eAMIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.eAMIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eAMIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.eAMIndex, value);
        }
    }

    /**
     * Reads sPM after the validity check.
     */
    public String realmGet$sPM() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sPMIndex);
    }

    /**
     * Same two-path write pattern, for sPM.
     */
    public void realmSet$sPM(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sPMIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sPMIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sPMIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sPMIndex, value);
        }
    }

    /**
     * Reads ePM after the validity check.
     */
    public String realmGet$ePM() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ePMIndex);
    }

    /**
     * Same two-path write pattern, for ePM; like the others it returns early without writing when
     * defaults are not accepted.
     */
    public void realmSet$ePM(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ePMIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ePMIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ePMIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ePMIndex, value);
        }
    }

    /**
     * Returns the existing TripsDetail schema when one is present, and otherwise creates it with
     * the nine fields in FIELD_NAMES order; an existing schema is returned untouched, so its
     * fields are not compared here.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("TripsDetail")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("TripsDetail");
            // Integer columns for the two boxed Integer fields and string columns for the rest;
            // all nine share the same three false flags.
            realmObjectSchema.add("tpid", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("vid", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("rgno", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("tpnme", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("sess", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("sAM", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("eAM", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("sPM", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("ePM", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.get("TripsDetail");
    }

    /**
     * Checks that the opened file's class_TripsDetail table matches this model and returns the
     * column indices that every proxy will use; any mismatch throws RealmMigrationNeededException
     * carrying the file path, so the Realm cannot be opened against an incompatible table.
     */
    public static TripsDetailColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The table must exist before anything else can be checked.
        if (!sharedRealm.hasTable("class_TripsDetail")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'TripsDetail' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_TripsDetail");
        final long columnCount = table.getColumnCount();
        // Column count check: fewer than 9 always fails; more than 9 fails unless
        // allowExtraColumns is set. For example, 10 columns with allowExtraColumns true only logs
        // at debug level and validation goes on, while 10 with it false throws.
        if (columnCount != 9) {
            if (columnCount < 9) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 9 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 9 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 9 but was " + columnCount);
            }
        }
        // Collects every column's name and type, extra columns included, so each expected field
        // can be looked up by name regardless of its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the per-field checks below, which need them for the
        // nullability test.
        final TripsDetailColumnInfo columnInfo = new TripsDetailColumnInfo(sharedRealm.getPath(), table);

        // This model declares no primary key, so any primary key on the stored table is a
        // mismatch.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // Each field gets the same three checks in order: the column exists, has the expected
        // type, and is nullable; the first failure stops validation with its own message.
        if (!columnTypes.containsKey("tpid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'tpid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tpid") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'tpid' in existing Realm file.");
        }
        // Both integer fields are boxed Integer, so their columns must accept null; a non-nullable
        // integer column fails here.
        if (!table.isColumnNullable(columnInfo.tpidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'tpid' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'tpid' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("vid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'vid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vid") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'vid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'vid' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'vid' or migrate using RealmObjectSchema.setNullable().");
        }

        // The seven string fields follow with the same three checks, each requiring a nullable
        // STRING column.
        if (!columnTypes.containsKey("rgno")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'rgno' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rgno") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'rgno' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.rgnoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'rgno' is required. Either set @Required to field 'rgno' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("tpnme")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'tpnme' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tpnme") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'tpnme' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.tpnmeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'tpnme' is required. Either set @Required to field 'tpnme' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("sess")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sess' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sess") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'sess' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sessIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sess' is required. Either set @Required to field 'sess' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("sAM")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sAM' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sAM") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'sAM' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sAMIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sAM' is required. Either set @Required to field 'sAM' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("eAM")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'eAM' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("eAM") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'eAM' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.eAMIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'eAM' is required. Either set @Required to field 'eAM' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("sPM")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sPM' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sPM") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'sPM' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sPMIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sPM' is required. Either set @Required to field 'sPM' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("ePM")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ePM' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ePM") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ePM' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ePMIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ePM' is required. Either set @Required to field 'ePM' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when all nine fields passed, so every index in the returned object refers
        // to a column of the right type that accepts null.
        return columnInfo;
    }

    /**
     * Exposes the shared unmodifiable list built in the static initializer.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The table name is the class name with the class_ prefix, the same name validateTable looks
     * up.
     */
    public static String getTableName() {
        return "class_TripsDetail";
    }

    /**
     * Creates a new managed TripsDetail with default values accepted and no excluded fields, then
     * copies in each of the nine keys the JSON object carries; the caller must already be inside a
     * write transaction for the row to be created.
     */
    @SuppressWarnings("cast")
    public static TripsDetail createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        TripsDetail obj = realm.createObjectInternal(TripsDetail.class, true, excludeFields);

        final TripsDetailRealmProxyInterface objProxy = (TripsDetailRealmProxyInterface) obj;
        // A missing key leaves the field at whatever the new row already holds, an explicit JSON
        // null clears it, and any other value is converted and stored; for example
        // {"tpid":4,"vid":null} sets tpid to 4, clears vid and leaves rgno alone.
        if (json.has("tpid")) {
            if (json.isNull("tpid")) {
                objProxy.realmSet$tpid(null);
            } else {
                // getInt throws JSONException when the value cannot be read as a number, which
                // propagates out and leaves the already-created row partially filled.
                objProxy.realmSet$tpid((int) json.getInt("tpid"));
            }
        }
        if (json.has("vid")) {
            if (json.isNull("vid")) {
                objProxy.realmSet$vid(null);
            } else {
                objProxy.realmSet$vid((int) json.getInt("vid"));
            }
        }
        if (json.has("rgno")) {
            if (json.isNull("rgno")) {
                objProxy.realmSet$rgno(null);
            } else {
                // getString reads the value for rgno; the same read is repeated for each string
                // key below.
                objProxy.realmSet$rgno((String) json.getString("rgno"));
            }
        }
        if (json.has("tpnme")) {
            if (json.isNull("tpnme")) {
                objProxy.realmSet$tpnme(null);
            } else {
                objProxy.realmSet$tpnme((String) json.getString("tpnme"));
            }
        }
        if (json.has("sess")) {
            if (json.isNull("sess")) {
                objProxy.realmSet$sess(null);
            } else {
                objProxy.realmSet$sess((String) json.getString("sess"));
            }
        }
        if (json.has("sAM")) {
            if (json.isNull("sAM")) {
                objProxy.realmSet$sAM(null);
            } else {
                objProxy.realmSet$sAM((String) json.getString("sAM"));
            }
        }
        if (json.has("eAM")) {
            if (json.isNull("eAM")) {
                objProxy.realmSet$eAM(null);
            } else {
                objProxy.realmSet$eAM((String) json.getString("eAM"));
            }
        }
        if (json.has("sPM")) {
            if (json.isNull("sPM")) {
                objProxy.realmSet$sPM(null);
            } else {
                objProxy.realmSet$sPM((String) json.getString("sPM"));
            }
        }
        if (json.has("ePM")) {
            if (json.isNull("ePM")) {
                objProxy.realmSet$ePM(null);
            } else {
                objProxy.realmSet$ePM((String) json.getString("ePM"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain unmanaged TripsDetail and copies it into the Realm only
     * after the closing brace, so a parse error part way through leaves nothing written to the
     * Realm.
     */
    @SuppressWarnings("cast")
    public static TripsDetail createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final TripsDetail obj = new TripsDetail();
        final TripsDetailRealmProxyInterface objProxy = (TripsDetailRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("tpid")) {
                // A null token still has to be consumed with skipValue, or the next nextName call
                // would find the reader stuck on that null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tpid(null);
                } else {
                    // nextInt throws if the token is not a number that fits an int, aborting the
                    // whole object.
                    objProxy.realmSet$tpid((int) reader.nextInt());
                }
            } else if (name.equals("vid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$vid(null);
                } else {
                    objProxy.realmSet$vid((int) reader.nextInt());
                }
            } else if (name.equals("rgno")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$rgno(null);
                } else {
                    objProxy.realmSet$rgno((String) reader.nextString());
                }
            } else if (name.equals("tpnme")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tpnme(null);
                } else {
                    objProxy.realmSet$tpnme((String) reader.nextString());
                }
            } else if (name.equals("sess")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sess(null);
                } else {
                    objProxy.realmSet$sess((String) reader.nextString());
                }
            } else if (name.equals("sAM")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sAM(null);
                } else {
                    objProxy.realmSet$sAM((String) reader.nextString());
                }
            } else if (name.equals("eAM")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eAM(null);
                } else {
                    objProxy.realmSet$eAM((String) reader.nextString());
                }
            } else if (name.equals("sPM")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sPM(null);
                } else {
                    objProxy.realmSet$sPM((String) reader.nextString());
                }
            } else if (name.equals("ePM")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ePM(null);
                } else {
                    objProxy.realmSet$ePM((String) reader.nextString());
                }
            } else {
                // Keys that match none of the nine fields are skipped along with their whole
                // value, so extra JSON properties are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the unmanaged object into a managed one and returns that managed
        // instance, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed TripsDetail for the given object: the same instance if it already lives in
     * this Realm, a cached copy if one was made earlier in this operation, or a fresh copy
     * otherwise.
     */
    public static TripsDetail copyOrUpdate(Realm realm, TripsDetail object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object owned by a Realm on another thread is rejected before anything else,
        // since its row cannot be read from this thread.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm at the same path is returned unchanged instead of
        // being duplicated.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies made during the current operation, so the same
        // source reached twice yields one copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TripsDetail) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Adds one new row and copies all nine fields from newObject into it, returning the managed
     * object bound to that row.
     */
    public static TripsDetail copy(Realm realm, TripsDetail newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TripsDetail) cachedRealmObject;
        }

        // Created without accepting defaults, so the model's own initial values are not written
        // and every column is set only by the copies below.
        TripsDetail realmObject = realm.createObjectInternal(TripsDetail.class, false, Collections.<String>emptyList());
        // The cache entry is recorded before any field is copied, so the same source met again
        // during this operation returns this object instead of a second row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        TripsDetailRealmProxyInterface realmObjectSource = (TripsDetailRealmProxyInterface) newObject;
        TripsDetailRealmProxyInterface realmObjectCopy = (TripsDetailRealmProxyInterface) realmObject;

        // Every field is copied, including nulls, so the new row ends up matching the source field
        // for field.
        realmObjectCopy.realmSet$tpid(realmObjectSource.realmGet$tpid());
        realmObjectCopy.realmSet$vid(realmObjectSource.realmGet$vid());
        realmObjectCopy.realmSet$rgno(realmObjectSource.realmGet$rgno());
        realmObjectCopy.realmSet$tpnme(realmObjectSource.realmGet$tpnme());
        realmObjectCopy.realmSet$sess(realmObjectSource.realmGet$sess());
        realmObjectCopy.realmSet$sAM(realmObjectSource.realmGet$sAM());
        realmObjectCopy.realmSet$eAM(realmObjectSource.realmGet$eAM());
        realmObjectCopy.realmSet$sPM(realmObjectSource.realmGet$sPM());
        realmObjectCopy.realmSet$ePM(realmObjectSource.realmGet$ePM());
        return realmObject;
    }

    /**
     * Writes object into a new row using native table calls and returns that row's index,
     * bypassing managed proxies; it is lighter than copy because no managed object is returned.
     */
    public static long insert(Realm realm, TripsDetail object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at the same path gets its existing row index back
        // and no new row is added.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TripsDetail.class);
        long tableNativePtr = table.getNativeTablePointer();
        TripsDetailColumnInfo columnInfo = (TripsDetailColumnInfo) realm.schema.getColumnInfo(TripsDetail.class);
        // Adds exactly one empty row and takes its index; the object is cached against that index
        // before any field is written.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        TripsDetailRealmProxyInterface objectSource = (TripsDetailRealmProxyInterface) object;
        // Null fields are skipped rather than written, so those cells keep whatever value the
        // freshly added row starts with.
        Integer tpidObj = objectSource.realmGet$tpid();
        if (tpidObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tpidIndex, rowIndex, tpidObj.longValue(), false);
        }
        Integer vidObj = objectSource.realmGet$vid();
        if (vidObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.vidIndex, rowIndex, vidObj.longValue(), false);
        }
        String rgnoStr = objectSource.realmGet$rgno();
        if (rgnoStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rgnoIndex, rowIndex, rgnoStr, false);
        }
        String tpnmeStr = objectSource.realmGet$tpnme();
        if (tpnmeStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tpnmeIndex, rowIndex, tpnmeStr, false);
        }
        String sessStr = objectSource.realmGet$sess();
        if (sessStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessIndex, rowIndex, sessStr, false);
        }
        String sAMStr = objectSource.realmGet$sAM();
        if (sAMStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sAMIndex, rowIndex, sAMStr, false);
        }
        String eAMStr = objectSource.realmGet$eAM();
        if (eAMStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eAMIndex, rowIndex, eAMStr, false);
        }
        String sPMStr = objectSource.realmGet$sPM();
        if (sPMStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sPMIndex, rowIndex, sPMStr, false);
        }
        String ePMStr = objectSource.realmGet$ePM();
        if (ePMStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ePMIndex, rowIndex, ePMStr, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table pointer and column info are looked up once and reused for
     * every object the iterator yields.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TripsDetail.class);
        long tableNativePtr = table.getNativeTablePointer();
        TripsDetailColumnInfo columnInfo = (TripsDetailColumnInfo) realm.schema.getColumnInfo(TripsDetail.class);
        TripsDetail object = null;
        while (objects.hasNext()) {
            object = (TripsDetail) objects.next();
            // Objects already present in the cache are skipped entirely, so an object repeated in
            // the iterator produces only one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects already managed in this Realm are cached with their existing row
                    // index and skipped, with no new row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets one new row, filled exactly as the single-object
                // insert fills it, nulls included as skipped cells.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                TripsDetailRealmProxyInterface objectSource = (TripsDetailRealmProxyInterface) object;
                Integer tpidObj = objectSource.realmGet$tpid();
                if (tpidObj != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.tpidIndex, rowIndex, tpidObj.longValue(), false);
                }
                Integer vidObj = objectSource.realmGet$vid();
                if (vidObj != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.vidIndex, rowIndex, vidObj.longValue(), false);
                }
                String rgnoStr = objectSource.realmGet$rgno();
                if (rgnoStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rgnoIndex, rowIndex, rgnoStr, false);
                }
                String tpnmeStr = objectSource.realmGet$tpnme();
                if (tpnmeStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tpnmeIndex, rowIndex, tpnmeStr, false);
                }
                String sessStr = objectSource.realmGet$sess();
                if (sessStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessIndex, rowIndex, sessStr, false);
                }
                String sAMStr = objectSource.realmGet$sAM();
                if (sAMStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sAMIndex, rowIndex, sAMStr, false);
                }
                String eAMStr = objectSource.realmGet$eAM();
                if (eAMStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eAMIndex, rowIndex, eAMStr, false);
                }
                String sPMStr = objectSource.realmGet$sPM();
                if (sPMStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sPMIndex, rowIndex, sPMStr, false);
                }
                String ePMStr = objectSource.realmGet$ePM();
                if (ePMStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ePMIndex, rowIndex, ePMStr, false);
                }
            }
        }
    }

    /**
     * Like insert, but every null field is written explicitly as null instead of skipped; each
     * call that is not short-circuited still adds a new row rather than looking up an existing
     * one.
     */
    public static long insertOrUpdate(Realm realm, TripsDetail object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TripsDetail.class);
        long tableNativePtr = table.getNativeTablePointer();
        TripsDetailColumnInfo columnInfo = (TripsDetailColumnInfo) realm.schema.getColumnInfo(TripsDetail.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        TripsDetailRealmProxyInterface objectSource = (TripsDetailRealmProxyInterface) object;
        Integer tpidObj = objectSource.realmGet$tpid();
        if (tpidObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tpidIndex, rowIndex, tpidObj.longValue(), false);
        } else {
            // Clearing the cell explicitly means the row holds null for this field regardless of
            // what a new row starts with.
            Table.nativeSetNull(tableNativePtr, columnInfo.tpidIndex, rowIndex, false);
        }
        Integer vidObj = objectSource.realmGet$vid();
        if (vidObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.vidIndex, rowIndex, vidObj.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vidIndex, rowIndex, false);
        }
        String rgnoStr = objectSource.realmGet$rgno();
        if (rgnoStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rgnoIndex, rowIndex, rgnoStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rgnoIndex, rowIndex, false);
        }
        String tpnmeStr = objectSource.realmGet$tpnme();
        if (tpnmeStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tpnmeIndex, rowIndex, tpnmeStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tpnmeIndex, rowIndex, false);
        }
        String sessStr = objectSource.realmGet$sess();
        if (sessStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessIndex, rowIndex, sessStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sessIndex, rowIndex, false);
        }
        String sAMStr = objectSource.realmGet$sAM();
        if (sAMStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sAMIndex, rowIndex, sAMStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sAMIndex, rowIndex, false);
        }
        String eAMStr = objectSource.realmGet$eAM();
        if (eAMStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eAMIndex, rowIndex, eAMStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eAMIndex, rowIndex, false);
        }
        String sPMStr = objectSource.realmGet$sPM();
        if (sPMStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sPMIndex, rowIndex, sPMStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sPMIndex, rowIndex, false);
        }
        String ePMStr = objectSource.realmGet$ePM();
        if (ePMStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ePMIndex, rowIndex, ePMStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ePMIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table pointer and column info are fetched once, objects
     * already cached are skipped, and every remaining field, null or not, is written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TripsDetail.class);
        long tableNativePtr = table.getNativeTablePointer();
        TripsDetailColumnInfo columnInfo = (TripsDetailColumnInfo) realm.schema.getColumnInfo(TripsDetail.class);
        TripsDetail object = null;
        while (objects.hasNext()) {
            object = (TripsDetail) objects.next();
            if(!cache.containsKey(object)) {
                // Managed objects from the same Realm path are recorded with their current row
                // index and not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each uncached unmanaged object gets one new row, with nulls written explicitly
                // as in the single-object version.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                TripsDetailRealmProxyInterface objectSource = (TripsDetailRealmProxyInterface) object;
                Integer tpidObj = objectSource.realmGet$tpid();
                if (tpidObj != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.tpidIndex, rowIndex, tpidObj.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tpidIndex, rowIndex, false);
                }
                Integer vidObj = objectSource.realmGet$vid();
                if (vidObj != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.vidIndex, rowIndex, vidObj.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vidIndex, rowIndex, false);
                }
                String rgnoStr = objectSource.realmGet$rgno();
                if (rgnoStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rgnoIndex, rowIndex, rgnoStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rgnoIndex, rowIndex, false);
                }
                String tpnmeStr = objectSource.realmGet$tpnme();
                if (tpnmeStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tpnmeIndex, rowIndex, tpnmeStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tpnmeIndex, rowIndex, false);
                }
                String sessStr = objectSource.realmGet$sess();
                if (sessStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessIndex, rowIndex, sessStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sessIndex, rowIndex, false);
                }
                String sAMStr = objectSource.realmGet$sAM();
                if (sAMStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sAMIndex, rowIndex, sAMStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sAMIndex, rowIndex, false);
                }
                String eAMStr = objectSource.realmGet$eAM();
                if (eAMStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eAMIndex, rowIndex, eAMStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eAMIndex, rowIndex, false);
                }
                String sPMStr = objectSource.realmGet$sPM();
                if (sPMStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sPMIndex, rowIndex, sPMStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sPMIndex, rowIndex, false);
                }
                String ePMStr = objectSource.realmGet$ePM();
                if (ePMStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ePMIndex, rowIndex, ePMStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ePMIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed TripsDetail into an unmanaged one, limited by depth and deduplicated
     * through the cache; returns null for a null input or when currentDepth exceeds maxDepth.
     */
    public static TripsDetail createDetachedCopy(TripsDetail realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth is counted from the top of the copy; for example with maxDepth 0, depth 0 copies
        // and depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TripsDetail unmanagedObject;
        if (cachedObject != null) {
            // A cached copy made at an equal or shallower depth is returned as is; if this visit
            // is shallower, say depth 1 against a cached minDepth of 3, the same object is reused,
            // minDepth drops to 1 and its fields are copied again.
            if (currentDepth >= cachedObject.minDepth) {
                return (TripsDetail)cachedObject.object;
            }
            unmanagedObject = (TripsDetail)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A first visit creates the unmanaged object and records it with the current depth
            // before copying, so later visits find it.
            unmanagedObject = new TripsDetail();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        TripsDetailRealmProxyInterface unmanagedCopy = (TripsDetailRealmProxyInterface) unmanagedObject;
        TripsDetailRealmProxyInterface realmSource = (TripsDetailRealmProxyInterface) realmObject;

        // All nine fields are scalar, so copying them reads each value from the row once and no
        // deeper recursion happens here.
        unmanagedCopy.realmSet$tpid(realmSource.realmGet$tpid());
        unmanagedCopy.realmSet$vid(realmSource.realmGet$vid());
        unmanagedCopy.realmSet$rgno(realmSource.realmGet$rgno());
        unmanagedCopy.realmSet$tpnme(realmSource.realmGet$tpnme());
        unmanagedCopy.realmSet$sess(realmSource.realmGet$sess());
        unmanagedCopy.realmSet$sAM(realmSource.realmGet$sAM());
        unmanagedCopy.realmSet$eAM(realmSource.realmGet$eAM());
        unmanagedCopy.realmSet$sPM(realmSource.realmGet$sPM());
        unmanagedCopy.realmSet$ePM(realmSource.realmGet$ePM());

        return unmanagedObject;
    }

    /**
     * Formats every field as {name:value} in schema order, for example TripsDetail =
     * [{tpid:3},{vid:null},...,{ePM:null}], and prints null for empty cells.
     */
    @Override
    public String toString() {
        // An invalid object, one whose Realm or row can no longer be read, returns a fixed text
        // instead of touching the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TripsDetail = [");
        stringBuilder.append("{tpid:");
        // Each getter is called twice, once for the null test and once for the value, so each
        // field is read from the row twice.
        stringBuilder.append(realmGet$tpid() != null ? realmGet$tpid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vid:");
        stringBuilder.append(realmGet$vid() != null ? realmGet$vid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rgno:");
        stringBuilder.append(realmGet$rgno() != null ? realmGet$rgno() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tpnme:");
        stringBuilder.append(realmGet$tpnme() != null ? realmGet$tpnme() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sess:");
        stringBuilder.append(realmGet$sess() != null ? realmGet$sess() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sAM:");
        stringBuilder.append(realmGet$sAM() != null ? realmGet$sAM() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eAM:");
        stringBuilder.append(realmGet$eAM() != null ? realmGet$eAM() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sPM:");
        stringBuilder.append(realmGet$sPM() != null ? realmGet$sPM() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ePM:");
        stringBuilder.append(realmGet$ePM() != null ? realmGet$ePM() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state holding this object's Realm and Row; copyOrUpdate, insert and
     * insertOrUpdate read it to decide whether an object is already managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row, not its contents: Realm path, table name and row index,
     * combined with the 17 and 31 scheme so it agrees with equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XORing its halves; rowIndex 5 contributes 5, and
        // 4294967297 has both halves equal to 1, so it contributes 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and point at the same row: same Realm
     * path, same table name and same row index, whatever the field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of instanceof, so an unmanaged TripsDetail never equals a
        // managed proxy even with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        TripsDetailRealmProxy aTripsDetail = (TripsDetailRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTripsDetail.proxyState.getRealm$realm().getPath();
        // The null-safe comparison treats two null paths as equal and a null against a non-null
        // path as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTripsDetail.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, once path and table are known to match.
        if (proxyState.getRow$realm().getIndex() != aTripsDetail.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
