package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.DiagnosesResource;
import uk.co.jalnetec.myskindoctor.db.models.Doctor;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.db.models.Note;

/**
 * Extends Case so it can be returned wherever a Case is expected, while its realmGet$/realmSet$
 * overrides read and write the bound Realm row instead of plain Java fields. It also implements
 * RealmObjectProxy, which exposes proxyState to the static helpers and to other proxy classes.
 */
public class CaseRealmProxy extends Case
    implements RealmObjectProxy, CaseRealmProxyInterface {

    /**
     * Holds one column index per persisted field. Indices are looked up by field name, so the
     * accessors do not depend on where a column sits in the file. The copy methods let the Realm
     * snapshot these indices into a mutable or immutable instance. copy(src, dst) has to list
     * every index field: any field it omits keeps Java's default of 0 in the new instance.
     */
    static final class CaseColumnInfo extends ColumnInfo {
        long eventsIndex;
        long statusIndex;
        long saveMedicalHistoryIndex;
        long idIndex;
        long descriptionIndex;
        long locationIndex;
        long healthProblemsIndex;
        long medicationsIndex;
        long historyIndex;
        long photosIndex;
        long dateCreatedIndex;
        long outcomeIndex;
        long outcomeDateIndex;
        long diagnosisNameIndex;
        long diagnosisTreatmentIndex;
        long diagnosesPatientInformationIndex;
        long diagnosisCommentsIndex;
        long diagnosisResourcesIndex;
        long notesIndex;
        long doctorIndex;
        long caseTypeIndex;
        long readReceiptSentIndex;
        long caseDetailsIndex;
        long gpContactPermissionIndex;

        /**
         * Reads the "Case" entry from the schema and records the index of each named column. The
         * count passed to super is 24, which matches the number of addColumnDetails calls below,
         * so adding a persisted field means raising that number as well.
         */
        CaseColumnInfo(OsSchemaInfo schemaInfo) {
            super(24);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Case");
            // addColumnDetails finds the named column in objectSchemaInfo and returns its index.
            // Each string here must match the property name used in createExpectedObjectSchemaInfo
            // and in FIELD_NAMES, or the lookup is for a column that the schema does not declare.
            this.eventsIndex = addColumnDetails("events", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", objectSchemaInfo);
            this.saveMedicalHistoryIndex = addColumnDetails("saveMedicalHistory", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", objectSchemaInfo);
            this.locationIndex = addColumnDetails("location", objectSchemaInfo);
            this.healthProblemsIndex = addColumnDetails("healthProblems", objectSchemaInfo);
            this.medicationsIndex = addColumnDetails("medications", objectSchemaInfo);
            this.historyIndex = addColumnDetails("history", objectSchemaInfo);
            this.photosIndex = addColumnDetails("photos", objectSchemaInfo);
            this.dateCreatedIndex = addColumnDetails("dateCreated", objectSchemaInfo);
            this.outcomeIndex = addColumnDetails("outcome", objectSchemaInfo);
            this.outcomeDateIndex = addColumnDetails("outcomeDate", objectSchemaInfo);
            this.diagnosisNameIndex = addColumnDetails("diagnosisName", objectSchemaInfo);
            this.diagnosisTreatmentIndex = addColumnDetails("diagnosisTreatment", objectSchemaInfo);
            this.diagnosesPatientInformationIndex = addColumnDetails("diagnosesPatientInformation", objectSchemaInfo);
            this.diagnosisCommentsIndex = addColumnDetails("diagnosisComments", objectSchemaInfo);
            this.diagnosisResourcesIndex = addColumnDetails("diagnosisResources", objectSchemaInfo);
            this.notesIndex = addColumnDetails("notes", objectSchemaInfo);
            this.doctorIndex = addColumnDetails("doctor", objectSchemaInfo);
            this.caseTypeIndex = addColumnDetails("caseType", objectSchemaInfo);
            this.readReceiptSentIndex = addColumnDetails("readReceiptSent", objectSchemaInfo);
            this.caseDetailsIndex = addColumnDetails("caseDetails", objectSchemaInfo);
            this.gpContactPermissionIndex = addColumnDetails("gpContactPermission", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The base class receives src and the
         * mutability flag, and copy(src, this) then carries over the 24 per-field indices, which
         * the base class does not know about.
         */
        CaseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a separate instance that holds the same indices, either mutable or not as
         * requested, so one snapshot can be changed without affecting the other.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CaseColumnInfo(this, mutable);
        }

        /**
         * Casts both arguments to CaseColumnInfo, so it only works with instances of this class;
         * any other ColumnInfo subtype makes the cast throw ClassCastException before a single
         * index is copied.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CaseColumnInfo src = (CaseColumnInfo) rawSrc;
            final CaseColumnInfo dst = (CaseColumnInfo) rawDst;
            dst.eventsIndex = src.eventsIndex;
            dst.statusIndex = src.statusIndex;
            dst.saveMedicalHistoryIndex = src.saveMedicalHistoryIndex;
            dst.idIndex = src.idIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.locationIndex = src.locationIndex;
            dst.healthProblemsIndex = src.healthProblemsIndex;
            dst.medicationsIndex = src.medicationsIndex;
            dst.historyIndex = src.historyIndex;
            dst.photosIndex = src.photosIndex;
            dst.dateCreatedIndex = src.dateCreatedIndex;
            dst.outcomeIndex = src.outcomeIndex;
            dst.outcomeDateIndex = src.outcomeDateIndex;
            dst.diagnosisNameIndex = src.diagnosisNameIndex;
            dst.diagnosisTreatmentIndex = src.diagnosisTreatmentIndex;
            dst.diagnosesPatientInformationIndex = src.diagnosesPatientInformationIndex;
            dst.diagnosisCommentsIndex = src.diagnosisCommentsIndex;
            dst.diagnosisResourcesIndex = src.diagnosisResourcesIndex;
            dst.notesIndex = src.notesIndex;
            dst.doctorIndex = src.doctorIndex;
            dst.caseTypeIndex = src.caseTypeIndex;
            dst.readReceiptSentIndex = src.readReceiptSentIndex;
            dst.caseDetailsIndex = src.caseDetailsIndex;
            dst.gpContactPermissionIndex = src.gpContactPermissionIndex;
        }
    }

    /**
     * Column indices for the Realm this proxy belongs to. They are taken from the object context
     * during injection and used by every accessor to find its column.
     */
    private CaseColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It then holds the Realm, the row, the
     * accept-default-value flag and the excluded field names that the setters consult.
     */
    private ProxyState<Case> proxyState;
    /**
     * Lazily built wrapper for the events link list. realmGet$events creates it on first use and
     * returns the same object afterwards.
     */
    private RealmList<Appointment> eventsRealmList;
    /**
     * Same lazy wrapper as eventsRealmList, for the photos list of Image links.
     */
    private RealmList<Image> photosRealmList;
    /**
     * Same lazy wrapper, for the diagnosisResources list of DiagnosesResource links.
     */
    private RealmList<DiagnosesResource> diagnosisResourcesRealmList;
    /**
     * Same lazy wrapper, for the notes list of Note links.
     */
    private RealmList<Note> notesRealmList;

    /**
     * The body calls proxyState, so proxyState must already be set when it runs. In this class
     * only realm$injectObjectContext assigns it, reading the per-thread context that callers such
     * as copyOrUpdate fill with objectContext.set before they write new CaseRealmProxy().
     */
    CaseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the row described by the current thread's RealmObjectContext. If
     * proxyState is already set the call returns at once, so repeated calls cannot rebind a proxy
     * to another row. The Realm, row, column info, default-value flag and excluded fields are all
     * copied out of the context, so the context must be filled before this runs and may be cleared
     * right after.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CaseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Case>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the Realm is usable, then returns the cached wrapper or builds one over the
     * OsList of the events column. Later calls return that same object, which
     * createOrUpdateUsingJsonObject relies on when it calls realmGet$events() once per array
     * element.
     */
    @SuppressWarnings("cast")
    public RealmList<Appointment> realmGet$events() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (eventsRealmList != null) {
            return eventsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventsIndex);
            eventsRealmList = new RealmList<Appointment>(Appointment.class, osList, proxyState.getRealm$realm());
            return eventsRealmList;
        }
    }

    /**
     * While the object is under construction the incoming list counts as a default value. It is
     * dropped when defaults are rejected (copy() creates rows that way) or when "events" is in the
     * excluded list, which createOrUpdateUsingJsonObject does when the JSON will supply the list
     * itself.
     */
    public void realmSet$events(RealmList<Appointment> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("events")) {
                return;
            }
            // An unmanaged list is rebuilt so that each unmanaged element is first copied into
            // this Realm with copyToRealm, while nulls and already-managed elements are kept. For
            // example, [managed A, unmanaged B] becomes [A, managed copy of B]. This gives every
            // element a row index to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Appointment> original = value;
                value = new RealmList<Appointment>();
                for (Appointment item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here on both paths write to the row's list. Each element must be a managed object
        // of this Realm, which checkValidObject verifies before its row index is read through its
        // own proxyState.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.eventsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == modelList.size()) {
            // For example, assigning a 2-element list over a stored 2-element list calls setRow(0,
            // ..) and setRow(1, ..). The stored list never shrinks, so passing the stored list
            // itself still works.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // The sizes differ or value is null, so the list is emptied first. A null value
            // therefore leaves events empty rather than untouched. Then each element's row index
            // is appended in order: 3 stored links replaced by 2 new ones gives removeAll followed
            // by two addRow calls.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * The column holds a 64-bit integer. Values written through realmSet$status come from an int,
     * so the narrowing cast gives them back unchanged.
     */
    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
    }

    /**
     * Under construction the value is a default. It is ignored when defaults are rejected;
     * otherwise it is written straight to the table, with the trailing true marking it as a
     * default-value write, and the method returns before the managed path.
     */
    public void realmSet$status(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path: checkIfValid runs before the row is touched, so a write on an unusable
        // Realm fails before it reaches the table.
        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.statusIndex, value);
    }

    /**
     * Reads the required boolean column. Its value is never null, since the schema marks
     * saveMedicalHistory as required.
     */
    public boolean realmGet$saveMedicalHistory() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.saveMedicalHistoryIndex);
    }

    /**
     * Follows the same default-value handling as realmSet$status. No excluded-field check is made
     * here, because createOrUpdateUsingJsonObject only puts link fields in that list.
     */
    public void realmSet$saveMedicalHistory(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.saveMedicalHistoryIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.saveMedicalHistoryIndex, value);
    }

    /**
     * Reads the primary key column. Its value was fixed when the row was created by
     * createObjectInternal or createRowWithPrimaryKey.
     */
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The key cannot be changed through this proxy. During construction the call is ignored
     * because the row was created with its key, and afterwards it throws RealmException. This is
     * why update() copies every field except id.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is already set when the row is created
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null for a null cell; the schema declares description as an optional string.
     */
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    /**
     * A null value is stored as a null cell with setNull rather than through setString. This holds
     * both in the default-value path during construction and in the managed path below.
     */
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path for a nullable string: checks the Realm, then writes either a null cell or
        // the string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
    }

    /**
     * Optional string column; returns null when no location is stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$location() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.locationIndex);
    }

    /**
     * Same null-aware pattern as realmSet$description, writing to the location column.
     */
    public void realmSet$location(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.locationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.locationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.locationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.locationIndex, value);
    }

    /**
     * Optional string; null means the cell holds no value.
     */
    @SuppressWarnings("cast")
    public String realmGet$healthProblems() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.healthProblemsIndex);
    }

    /**
     * Same pattern as realmSet$description, for healthProblems. During construction the write is a
     * default and is skipped when defaults are rejected.
     */
    public void realmSet$healthProblems(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.healthProblemsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.healthProblemsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.healthProblemsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.healthProblemsIndex, value);
    }

    /**
     * Optional string column read through the row; the cast only restates the declared type.
     */
    @SuppressWarnings("cast")
    public String realmGet$medications() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.medicationsIndex);
    }

    /**
     * Same pattern as realmSet$description, for the medications column.
     */
    public void realmSet$medications(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.medicationsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.medicationsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.medicationsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.medicationsIndex, value);
    }

    /**
     * Optional string; callers must handle null.
     */
    @SuppressWarnings("cast")
    public String realmGet$history() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.historyIndex);
    }

    /**
     * Same pattern as realmSet$description, for the history column.
     */
    public void realmSet$history(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.historyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.historyIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.historyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.historyIndex, value);
    }

    /**
     * Lazy, cached wrapper over the photos link list, built the same way as realmGet$events.
     */
    @SuppressWarnings("cast")
    public RealmList<Image> realmGet$photos() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (photosRealmList != null) {
            return photosRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.photosIndex);
            photosRealmList = new RealmList<Image>(Image.class, osList, proxyState.getRealm$realm());
            return photosRealmList;
        }
    }

    /**
     * Same steps as realmSet$events for the Image list. Unmanaged Images are copied into the Realm
     * during construction. An equal-length value is then written position by position, and any
     * other value replaces the list after removeAll.
     */
    public void realmSet$photos(RealmList<Image> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("photos")) {
                return;
            }
            // Only a list that is not itself managed is rebuilt. A managed list is already made of
            // rows, so its elements can be linked directly.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Image> original = value;
                value = new RealmList<Image>();
                for (Image item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // From here the write goes to the photos column's list, whether the object is under
        // construction or already managed.
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.photosIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == modelList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A null value empties photos; a list of another length replaces all stored links in
            // the given order.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * The creation date is kept as a nullable string, not a date type; the value is returned
     * exactly as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$dateCreated() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateCreatedIndex);
    }

    /**
     * Same pattern as realmSet$description, for dateCreated. No parsing or format check is done,
     * so any string is stored as given.
     */
    public void realmSet$dateCreated(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateCreatedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.dateCreatedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateCreatedIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dateCreatedIndex, value);
    }

    /**
     * Required integer column narrowed to int, like realmGet$status.
     */
    public int realmGet$outcome() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.outcomeIndex);
    }

    /**
     * Same default-value handling as realmSet$status, writing to the outcome column.
     */
    public void realmSet$outcome(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.outcomeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.outcomeIndex, value);
    }

    /**
     * Nullable string column, returned as stored with no date parsing.
     */
    @SuppressWarnings("cast")
    public String realmGet$outcomeDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.outcomeDateIndex);
    }

    /**
     * Same pattern as realmSet$description, for the outcomeDate column.
     */
    public void realmSet$outcomeDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.outcomeDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.outcomeDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.outcomeDateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.outcomeDateIndex, value);
    }

    /**
     * Optional string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$diagnosisName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.diagnosisNameIndex);
    }

    /**
     * Same null-aware pattern as realmSet$description, for diagnosisName.
     */
    public void realmSet$diagnosisName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.diagnosisNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.diagnosisNameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.diagnosisNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.diagnosisNameIndex, value);
    }

    /**
     * Optional string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$diagnosisTreatment() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.diagnosisTreatmentIndex);
    }

    /**
     * Same pattern as realmSet$description, for diagnosisTreatment.
     */
    public void realmSet$diagnosisTreatment(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.diagnosisTreatmentIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.diagnosisTreatmentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.diagnosisTreatmentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.diagnosisTreatmentIndex, value);
    }

    /**
     * Optional string column; the column name is used exactly as spelled in the schema and
     * FIELD_NAMES.
     */
    @SuppressWarnings("cast")
    public String realmGet$diagnosesPatientInformation() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.diagnosesPatientInformationIndex);
    }

    /**
     * Same pattern as realmSet$description, for diagnosesPatientInformation.
     */
    public void realmSet$diagnosesPatientInformation(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.diagnosesPatientInformationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.diagnosesPatientInformationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.diagnosesPatientInformationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.diagnosesPatientInformationIndex, value);
    }

    /**
     * Optional string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$diagnosisComments() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.diagnosisCommentsIndex);
    }

    /**
     * Same pattern as realmSet$description, for diagnosisComments.
     */
    public void realmSet$diagnosisComments(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.diagnosisCommentsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.diagnosisCommentsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.diagnosisCommentsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.diagnosisCommentsIndex, value);
    }

    /**
     * Lazy, cached wrapper over the diagnosisResources link list; it is built once and reused on
     * later calls.
     */
    @SuppressWarnings("cast")
    public RealmList<DiagnosesResource> realmGet$diagnosisResources() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (diagnosisResourcesRealmList != null) {
            return diagnosisResourcesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.diagnosisResourcesIndex);
            diagnosisResourcesRealmList = new RealmList<DiagnosesResource>(DiagnosesResource.class, osList, proxyState.getRealm$realm());
            return diagnosisResourcesRealmList;
        }
    }

    /**
     * Same steps as realmSet$events for the DiagnosesResource list. The excluded-field check uses
     * the string "diagnosisResources", which must match the name added by
     * createOrUpdateUsingJsonObject.
     */
    public void realmSet$diagnosisResources(RealmList<DiagnosesResource> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("diagnosisResources")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DiagnosesResource> original = value;
                value = new RealmList<DiagnosesResource>();
                for (DiagnosesResource item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The write targets the diagnosisResources column's list in both paths.
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.diagnosisResourcesIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == modelList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Null empties the list; a list of a different length replaces every stored link.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Lazy, cached wrapper over the notes link list.
     */
    @SuppressWarnings("cast")
    public RealmList<Note> realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (notesRealmList != null) {
            return notesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.notesIndex);
            notesRealmList = new RealmList<Note>(Note.class, osList, proxyState.getRealm$realm());
            return notesRealmList;
        }
    }

    /**
     * Same steps as realmSet$events for the Note list, including copying unmanaged notes into the
     * Realm while under construction.
     */
    public void realmSet$notes(RealmList<Note> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("notes")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Note> original = value;
                value = new RealmList<Note>();
                for (Note item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The write targets the notes column's list in both paths.
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.notesIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == modelList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Null empties notes; a list of a different length replaces every stored link in the
            // order given.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * A null link returns null. Otherwise the Realm builds a Doctor object for the linked row,
     * passing false and an empty exclude list, the same values used when binding existing rows in
     * copyOrUpdate. A new object is built on every call; nothing is cached the way the lists are.
     */
    @SuppressWarnings("cast")
    public Doctor realmGet$doctor() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.doctorIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Doctor.class, proxyState.getRow$realm().getLink(columnInfo.doctorIndex), false, Collections.<String>emptyList());
    }

    /**
     * Under construction, an unmanaged Doctor is first copied into this Realm so the link can
     * point at a real row. The link is then written as a default value, or cleared with
     * nullifyLink when value is null. It is skipped when defaults are rejected or "doctor" is
     * excluded.
     */
    public void realmSet$doctor(Doctor value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("doctor")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.doctorIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.doctorIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Managed path: null clears the link. Otherwise the Doctor must be a managed object of
        // this Realm, and its row index becomes the link target.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.doctorIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.doctorIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Required integer column narrowed to int, like realmGet$status.
     */
    public int realmGet$caseType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.caseTypeIndex);
    }

    /**
     * Same default-value handling as realmSet$status, for the caseType column.
     */
    public void realmSet$caseType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.caseTypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.caseTypeIndex, value);
    }

    /**
     * Required boolean column; never null.
     */
    public boolean realmGet$readReceiptSent() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readReceiptSentIndex);
    }

    /**
     * Same pattern as realmSet$saveMedicalHistory, for readReceiptSent.
     */
    public void realmSet$readReceiptSent(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.readReceiptSentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.readReceiptSentIndex, value);
    }

    /**
     * Optional string column.
     */
    public String realmGet$caseDetails() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.caseDetailsIndex);
    }

    /**
     * Same null-aware pattern as realmSet$description, for caseDetails.
     */
    public void realmSet$caseDetails(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.caseDetailsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.caseDetailsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.caseDetailsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.caseDetailsIndex, value);
    }

    /**
     * Required boolean column; never null.
     */
    public boolean realmGet$gpContactPermission() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.gpContactPermissionIndex);
    }

    /**
     * Same pattern as realmSet$saveMedicalHistory, for gpContactPermission.
     */
    public void realmSet$gpContactPermission(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.gpContactPermissionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.gpContactPermissionIndex, value);
    }

    /**
     * Describes the table this proxy expects: 24 persisted properties and no computed ones. The
     * three flags of addPersistedProperty are primary key, indexed and required. So id is a
     * required, indexed primary key, the four integers and three booleans are required, and all
     * twelve strings may be null. The link properties name their target class: four are LIST links
     * and doctor is a single OBJECT link.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Case", 24, 0);
        builder.addPersistedLinkProperty("events", RealmFieldType.LIST, "Appointment");
        builder.addPersistedProperty("status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("saveMedicalHistory", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("location", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("healthProblems", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("medications", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("history", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("photos", RealmFieldType.LIST, "Image");
        builder.addPersistedProperty("dateCreated", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("outcome", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("outcomeDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("diagnosisName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("diagnosisTreatment", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("diagnosesPatientInformation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("diagnosisComments", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("diagnosisResources", RealmFieldType.LIST, "DiagnosesResource");
        builder.addPersistedLinkProperty("notes", RealmFieldType.LIST, "Note");
        builder.addPersistedLinkProperty("doctor", RealmFieldType.OBJECT, "Doctor");
        builder.addPersistedProperty("caseType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("readReceiptSent", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("caseDetails", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("gpContactPermission", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built once when the class is initialized, so every caller shares one
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info for a concrete schema; the indices are resolved by name inside the
     * CaseColumnInfo constructor.
     */
    public static CaseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CaseColumnInfo(schemaInfo);
    }

    /**
     * The class name used for this model in the schema and in the column lookups above.
     */
    public static String getSimpleClassName() {
        return "Case";
    }

    /**
     * Overwrites every field except the primary key of the managed realmObject with the values of
     * newObject, and returns realmObject. Each linked object is taken from the cache if the walk
     * has already handled it; otherwise it is passed to its proxy's copyOrUpdate with update=true,
     * so linked objects are merged by key instead of being inserted again.
     */
    static Case update(Realm realm, Case realmObject, Case newObject, Map<RealmModel, RealmObjectProxy> cache) {
        CaseRealmProxyInterface realmObjectSource = (CaseRealmProxyInterface) newObject;
        CaseRealmProxyInterface realmObjectCopy = (CaseRealmProxyInterface) realmObject;
        // Both objects are read through the interface, so newObject may be an unmanaged Case or a
        // managed one.
        RealmList<Appointment> eventsList = realmObjectSource.realmGet$events();
        RealmList<Appointment> eventsRealmList = realmObjectCopy.realmGet$events();
        // Example: 3 source events over 3 stored events sets positions 0 to 2 in place. 2 source
        // events over 3 stored events clears the stored list and adds 2. A null source list always
        // takes the clear branch, leaving the stored list empty.
        if (eventsList != null && eventsList.size() == eventsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = eventsList.size();
            for (int i = 0; i < objects; i++) {
                Appointment eventsItem = eventsList.get(i);
                Appointment cacheeventsItem = (Appointment) cache.get(eventsItem);
                if (cacheeventsItem != null) {
                    eventsRealmList.set(i, cacheeventsItem);
                } else {
                    eventsRealmList.set(i, AppointmentRealmProxy.copyOrUpdate(realm, eventsList.get(i), true, cache));
                }
            }
        } else {
            eventsRealmList.clear();
            if (eventsList != null) {
                for (int i = 0; i < eventsList.size(); i++) {
                    Appointment eventsItem = eventsList.get(i);
                    Appointment cacheeventsItem = (Appointment) cache.get(eventsItem);
                    if (cacheeventsItem != null) {
                        eventsRealmList.add(cacheeventsItem);
                    } else {
                        eventsRealmList.add(AppointmentRealmProxy.copyOrUpdate(realm, eventsList.get(i), true, cache));
                    }
                }
            }
        }
        // Scalar fields go straight through the setters. realmObject is a bound proxy that is no
        // longer under construction, so these use the managed write path and its validity check.
        realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
        realmObjectCopy.realmSet$saveMedicalHistory(realmObjectSource.realmGet$saveMedicalHistory());
        realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectCopy.realmSet$location(realmObjectSource.realmGet$location());
        realmObjectCopy.realmSet$healthProblems(realmObjectSource.realmGet$healthProblems());
        realmObjectCopy.realmSet$medications(realmObjectSource.realmGet$medications());
        realmObjectCopy.realmSet$history(realmObjectSource.realmGet$history());
        // photos follows the same set-in-place or clear-and-refill rule as events, with
        // ImageRealmProxy resolving each element.
        RealmList<Image> photosList = realmObjectSource.realmGet$photos();
        RealmList<Image> photosRealmList = realmObjectCopy.realmGet$photos();
        if (photosList != null && photosList.size() == photosRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = photosList.size();
            for (int i = 0; i < objects; i++) {
                Image photosItem = photosList.get(i);
                Image cachephotosItem = (Image) cache.get(photosItem);
                if (cachephotosItem != null) {
                    photosRealmList.set(i, cachephotosItem);
                } else {
                    photosRealmList.set(i, ImageRealmProxy.copyOrUpdate(realm, photosList.get(i), true, cache));
                }
            }
        } else {
            photosRealmList.clear();
            if (photosList != null) {
                for (int i = 0; i < photosList.size(); i++) {
                    Image photosItem = photosList.get(i);
                    Image cachephotosItem = (Image) cache.get(photosItem);
                    if (cachephotosItem != null) {
                        photosRealmList.add(cachephotosItem);
                    } else {
                        photosRealmList.add(ImageRealmProxy.copyOrUpdate(realm, photosList.get(i), true, cache));
                    }
                }
            }
        }
        // The remaining scalar fields are copied as they are; the string setters turn null into a
        // null cell.
        realmObjectCopy.realmSet$dateCreated(realmObjectSource.realmGet$dateCreated());
        realmObjectCopy.realmSet$outcome(realmObjectSource.realmGet$outcome());
        realmObjectCopy.realmSet$outcomeDate(realmObjectSource.realmGet$outcomeDate());
        realmObjectCopy.realmSet$diagnosisName(realmObjectSource.realmGet$diagnosisName());
        realmObjectCopy.realmSet$diagnosisTreatment(realmObjectSource.realmGet$diagnosisTreatment());
        realmObjectCopy.realmSet$diagnosesPatientInformation(realmObjectSource.realmGet$diagnosesPatientInformation());
        realmObjectCopy.realmSet$diagnosisComments(realmObjectSource.realmGet$diagnosisComments());
        // diagnosisResources follows the same rule as events, with DiagnosesResourceRealmProxy
        // resolving each element.
        RealmList<DiagnosesResource> diagnosisResourcesList = realmObjectSource.realmGet$diagnosisResources();
        RealmList<DiagnosesResource> diagnosisResourcesRealmList = realmObjectCopy.realmGet$diagnosisResources();
        if (diagnosisResourcesList != null && diagnosisResourcesList.size() == diagnosisResourcesRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = diagnosisResourcesList.size();
            for (int i = 0; i < objects; i++) {
                DiagnosesResource diagnosisResourcesItem = diagnosisResourcesList.get(i);
                DiagnosesResource cachediagnosisResourcesItem = (DiagnosesResource) cache.get(diagnosisResourcesItem);
                if (cachediagnosisResourcesItem != null) {
                    diagnosisResourcesRealmList.set(i, cachediagnosisResourcesItem);
                } else {
                    diagnosisResourcesRealmList.set(i, DiagnosesResourceRealmProxy.copyOrUpdate(realm, diagnosisResourcesList.get(i), true, cache));
                }
            }
        } else {
            diagnosisResourcesRealmList.clear();
            if (diagnosisResourcesList != null) {
                for (int i = 0; i < diagnosisResourcesList.size(); i++) {
                    DiagnosesResource diagnosisResourcesItem = diagnosisResourcesList.get(i);
                    DiagnosesResource cachediagnosisResourcesItem = (DiagnosesResource) cache.get(diagnosisResourcesItem);
                    if (cachediagnosisResourcesItem != null) {
                        diagnosisResourcesRealmList.add(cachediagnosisResourcesItem);
                    } else {
                        diagnosisResourcesRealmList.add(DiagnosesResourceRealmProxy.copyOrUpdate(realm, diagnosisResourcesList.get(i), true, cache));
                    }
                }
            }
        }
        // notes follows the same rule as events, with NoteRealmProxy resolving each element.
        RealmList<Note> notesList = realmObjectSource.realmGet$notes();
        RealmList<Note> notesRealmList = realmObjectCopy.realmGet$notes();
        if (notesList != null && notesList.size() == notesRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target lists are the same.
            int objects = notesList.size();
            for (int i = 0; i < objects; i++) {
                Note notesItem = notesList.get(i);
                Note cachenotesItem = (Note) cache.get(notesItem);
                if (cachenotesItem != null) {
                    notesRealmList.set(i, cachenotesItem);
                } else {
                    notesRealmList.set(i, NoteRealmProxy.copyOrUpdate(realm, notesList.get(i), true, cache));
                }
            }
        } else {
            notesRealmList.clear();
            if (notesList != null) {
                for (int i = 0; i < notesList.size(); i++) {
                    Note notesItem = notesList.get(i);
                    Note cachenotesItem = (Note) cache.get(notesItem);
                    if (cachenotesItem != null) {
                        notesRealmList.add(cachenotesItem);
                    } else {
                        notesRealmList.add(NoteRealmProxy.copyOrUpdate(realm, notesList.get(i), true, cache));
                    }
                }
            }
        }
        // A null doctor clears the stored link. Otherwise the cache is checked first, so a Doctor
        // shared by several cases in one operation is resolved only once.
        Doctor doctorObj = realmObjectSource.realmGet$doctor();
        if (doctorObj == null) {
            realmObjectCopy.realmSet$doctor(null);
        } else {
            Doctor cachedoctor = (Doctor) cache.get(doctorObj);
            if (cachedoctor != null) {
                realmObjectCopy.realmSet$doctor(cachedoctor);
            } else {
                realmObjectCopy.realmSet$doctor(DoctorRealmProxy.copyOrUpdate(realm, doctorObj, true, cache));
            }
        }
        // The last scalar fields are copied; unlike the earlier lists, none of these needs a cache
        // lookup.
        realmObjectCopy.realmSet$caseType(realmObjectSource.realmGet$caseType());
        realmObjectCopy.realmSet$readReceiptSent(realmObjectSource.realmGet$readReceiptSent());
        realmObjectCopy.realmSet$caseDetails(realmObjectSource.realmGet$caseDetails());
        realmObjectCopy.realmSet$gpContactPermission(realmObjectSource.realmGet$gpContactPermission());
        return realmObject;
    }

    /**
     * The 24 persisted field names in schema order, as an unmodifiable list.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed Case from a JSONObject. With update true and a non-null "id"
     * that matches a row, that row is bound to a new proxy; otherwise a new row is created with
     * the JSON id. For each field, an absent key leaves the value alone. A JSON null clears a
     * nullable field and throws IllegalArgumentException for a required one.
     */
    @SuppressWarnings("cast")
    public static Case createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 5 fits the five link fields that may be excluded below.
        final List<String> excludeFields = new ArrayList<String>(5);
        Case obj = null;
        if (update) {
            Table table = realm.getTable(Case.class);
            final CaseColumnInfo columnInfo = (CaseColumnInfo) realm.getSchema().getColumnInfo(Case.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Stays NO_MATCH when "id" is JSON null, so a null key always goes to the creation
            // branch instead of the lookup.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set just before the proxy is constructed, so injection binds it
                // to the found row. The finally block clears the context so a failed construction
                // cannot leave a stale row for the next object built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Case.class), false, Collections.<String> emptyList());
                    obj = new io.realm.CaseRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row had this id. Each link field present in the JSON
        // is excluded from defaults, so createObjectInternal does not keep default links from the
        // Case constructor that the JSON values below would replace anyway.
        if (obj == null) {
            if (json.has("events")) {
                excludeFields.add("events");
            }
            if (json.has("photos")) {
                excludeFields.add("photos");
            }
            if (json.has("diagnosisResources")) {
                excludeFields.add("diagnosisResources");
            }
            if (json.has("notes")) {
                excludeFields.add("notes");
            }
            if (json.has("doctor")) {
                excludeFields.add("doctor");
            }
            // A present but null id creates the row with null as its key. A missing id key is
            // rejected, because the row cannot be created without a key value.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.CaseRealmProxy) realm.createObjectInternal(Case.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.CaseRealmProxy) realm.createObjectInternal(Case.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here the same code fills both a newly created and an existing object; only keys
        // present in the JSON are touched.
        final CaseRealmProxyInterface objProxy = (CaseRealmProxyInterface) obj;
        // JSON null calls realmSet$events(null), which on a managed object empties the list. An
        // array clears the list and then adds one Appointment per element, each built or updated
        // by AppointmentRealmProxy with the same update flag, so nested objects are merged by
        // their own keys.
        if (json.has("events")) {
            if (json.isNull("events")) {
                objProxy.realmSet$events(null);
            } else {
                objProxy.realmGet$events().clear();
                JSONArray array = json.getJSONArray("events");
                for (int i = 0; i < array.length(); i++) {
                    Appointment item = AppointmentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$events().add(item);
                }
            }
        }
        // Required integer: JSON null throws instead of storing a default, and getInt throws
        // JSONException when the value cannot be read as a number.
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                objProxy.realmSet$status((int) json.getInt("status"));
            }
        }
        // Required boolean: JSON null throws. A missing key keeps the current value, or the
        // construction default for a new row.
        if (json.has("saveMedicalHistory")) {
            if (json.isNull("saveMedicalHistory")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'saveMedicalHistory' to null.");
            } else {
                objProxy.realmSet$saveMedicalHistory((boolean) json.getBoolean("saveMedicalHistory"));
            }
        }
        // Nullable string: JSON null stores a null cell. For an existing row this removes the old
        // value.
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        // Same nullable-string handling as description.
        if (json.has("location")) {
            if (json.isNull("location")) {
                objProxy.realmSet$location(null);
            } else {
                objProxy.realmSet$location((String) json.getString("location"));
            }
        }
        // Same nullable-string handling as description.
        if (json.has("healthProblems")) {
            if (json.isNull("healthProblems")) {
                objProxy.realmSet$healthProblems(null);
            } else {
                objProxy.realmSet$healthProblems((String) json.getString("healthProblems"));
            }
        }
        // Same nullable-string handling as description.
        if (json.has("medications")) {
            if (json.isNull("medications")) {
                objProxy.realmSet$medications(null);
            } else {
                objProxy.realmSet$medications((String) json.getString("medications"));
            }
        }
        // Same nullable-string handling as description.
        if (json.has("history")) {
            if (json.isNull("history")) {
                objProxy.realmSet$history(null);
            } else {
                objProxy.realmSet$history((String) json.getString("history"));
            }
        }
        // Same list handling as events, with each array element passed to ImageRealmProxy.
        if (json.has("photos")) {
            if (json.isNull("photos")) {
                objProxy.realmSet$photos(null);
            } else {
                objProxy.realmGet$photos().clear();
                JSONArray array = json.getJSONArray("photos");
                for (int i = 0; i < array.length(); i++) {
                    Image item = ImageRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$photos().add(item);
                }
            }
        }
        // Same nullable-string handling; the date string is stored as given, with no parsing.
        if (json.has("dateCreated")) {
            if (json.isNull("dateCreated")) {
                objProxy.realmSet$dateCreated(null);
            } else {
                objProxy.realmSet$dateCreated((String) json.getString("dateCreated"));
            }
        }
        // Required integer; JSON null throws rather than leaving the old outcome in place.
        if (json.has("outcome")) {
            if (json.isNull("outcome")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'outcome' to null.");
            } else {
                objProxy.realmSet$outcome((int) json.getInt("outcome"));
            }
        }
        // Same nullable-string handling as description.
        if (json.has("outcomeDate")) {
            if (json.isNull("outcomeDate")) {
                objProxy.realmSet$outcomeDate(null);
            } else {
                objProxy.realmSet$outcomeDate((String) json.getString("outcomeDate"));
            }
        }
        // Same nullable-string handling as description.
        if (json.has("diagnosisName")) {
            if (json.isNull("diagnosisName")) {
                objProxy.realmSet$diagnosisName(null);
            } else {
                objProxy.realmSet$diagnosisName((String) json.getString("diagnosisName"));
            }
        }
        // Same nullable-string handling as description.
        if (json.has("diagnosisTreatment")) {
            if (json.isNull("diagnosisTreatment")) {
                objProxy.realmSet$diagnosisTreatment(null);
            } else {
                objProxy.realmSet$diagnosisTreatment((String) json.getString("diagnosisTreatment"));
            }
        }
        // Same nullable-string handling as description.
        if (json.has("diagnosesPatientInformation")) {
            if (json.isNull("diagnosesPatientInformation")) {
                objProxy.realmSet$diagnosesPatientInformation(null);
            } else {
                objProxy.realmSet$diagnosesPatientInformation((String) json.getString("diagnosesPatientInformation"));
            }
        }
        // Same nullable-string handling as description.
        if (json.has("diagnosisComments")) {
            if (json.isNull("diagnosisComments")) {
                objProxy.realmSet$diagnosisComments(null);
            } else {
                objProxy.realmSet$diagnosisComments((String) json.getString("diagnosisComments"));
            }
        }
        // Same list handling as events, with each element passed to DiagnosesResourceRealmProxy.
        if (json.has("diagnosisResources")) {
            if (json.isNull("diagnosisResources")) {
                objProxy.realmSet$diagnosisResources(null);
            } else {
                objProxy.realmGet$diagnosisResources().clear();
                JSONArray array = json.getJSONArray("diagnosisResources");
                for (int i = 0; i < array.length(); i++) {
                    DiagnosesResource item = DiagnosesResourceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$diagnosisResources().add(item);
                }
            }
        }
        // Same list handling as events, with each element passed to NoteRealmProxy.
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmGet$notes().clear();
                JSONArray array = json.getJSONArray("notes");
                for (int i = 0; i < array.length(); i++) {
                    Note item = NoteRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$notes().add(item);
                }
            }
        }
        // JSON null clears the link. A nested object is built or updated by DoctorRealmProxy with
        // the same update flag and then linked.
        if (json.has("doctor")) {
            if (json.isNull("doctor")) {
                objProxy.realmSet$doctor(null);
            } else {
                Doctor doctorObj = DoctorRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("doctor"), update);
                objProxy.realmSet$doctor(doctorObj);
            }
        }
        // Required integer; JSON null throws.
        if (json.has("caseType")) {
            if (json.isNull("caseType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'caseType' to null.");
            } else {
                objProxy.realmSet$caseType((int) json.getInt("caseType"));
            }
        }
        // Required boolean; JSON null throws.
        if (json.has("readReceiptSent")) {
            if (json.isNull("readReceiptSent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'readReceiptSent' to null.");
            } else {
                objProxy.realmSet$readReceiptSent((boolean) json.getBoolean("readReceiptSent"));
            }
        }
        // Same nullable-string handling as description.
        if (json.has("caseDetails")) {
            if (json.isNull("caseDetails")) {
                objProxy.realmSet$caseDetails(null);
            } else {
                objProxy.realmSet$caseDetails((String) json.getString("caseDetails"));
            }
        }
        // Required boolean; JSON null throws.
        if (json.has("gpContactPermission")) {
            if (json.isNull("gpContactPermission")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gpContactPermission' to null.");
            } else {
                objProxy.realmSet$gpContactPermission((boolean) json.getBoolean("gpContactPermission"));
            }
        }
        // The result is the bound proxy in both the update and the create case.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Case, then copies it into the Realm
     * in one step at the end. The Case row is therefore created only by the final copyToRealm,
     * after every key has been read. Unlike createOrUpdateUsingJsonObject, there is no update
     * mode.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static Case createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain Case, not a proxy, so the setters below only fill its fields and nothing reaches
        // the database yet.
        Case obj = new Case();
        final CaseRealmProxyInterface objProxy = (CaseRealmProxyInterface) obj;
        reader.beginObject();
        // Set once an "id" key has been read; the check after endObject rejects objects that have
        // none.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            // JSON null sets the list to null. Otherwise a new unmanaged RealmList is installed
            // and filled with one Appointment per array element, each parsed from the same reader
            // by AppointmentRealmProxy.
            if (name.equals("events")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$events(null);
                } else {
                    objProxy.realmSet$events(new RealmList<Appointment>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Appointment item = AppointmentRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$events().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("status")) {
                // skipValue consumes the null token before the exception is thrown, for every
                // required field in this method.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                } else {
                    objProxy.realmSet$status((int) reader.nextInt());
                }
            } else if (name.equals("saveMedicalHistory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'saveMedicalHistory' to null.");
                } else {
                    objProxy.realmSet$saveMedicalHistory((boolean) reader.nextBoolean());
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Reaching this line means a number was read, because a null id has already thrown
                // above.
                jsonHasPrimaryKey = true;
            } else if (name.equals("description")) {
                // Nullable string: a null token stores null, anything else is read with
                // nextString.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                } else {
                    objProxy.realmSet$description((String) reader.nextString());
                }
            } else if (name.equals("location")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$location(null);
                } else {
                    objProxy.realmSet$location((String) reader.nextString());
                }
            } else if (name.equals("healthProblems")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$healthProblems(null);
                } else {
                    objProxy.realmSet$healthProblems((String) reader.nextString());
                }
            } else if (name.equals("medications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$medications(null);
                } else {
                    objProxy.realmSet$medications((String) reader.nextString());
                }
            } else if (name.equals("history")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$history(null);
                } else {
                    objProxy.realmSet$history((String) reader.nextString());
                }
            } else if (name.equals("photos")) {
                // Same handling as events, with each element parsed by ImageRealmProxy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$photos(null);
                } else {
                    objProxy.realmSet$photos(new RealmList<Image>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Image item = ImageRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$photos().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("dateCreated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateCreated(null);
                } else {
                    objProxy.realmSet$dateCreated((String) reader.nextString());
                }
            } else if (name.equals("outcome")) {
                // Required integer; a null token throws after being skipped.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'outcome' to null.");
                } else {
                    objProxy.realmSet$outcome((int) reader.nextInt());
                }
            } else if (name.equals("outcomeDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$outcomeDate(null);
                } else {
                    objProxy.realmSet$outcomeDate((String) reader.nextString());
                }
            } else if (name.equals("diagnosisName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$diagnosisName(null);
                } else {
                    objProxy.realmSet$diagnosisName((String) reader.nextString());
                }
            } else if (name.equals("diagnosisTreatment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$diagnosisTreatment(null);
                } else {
                    objProxy.realmSet$diagnosisTreatment((String) reader.nextString());
                }
            } else if (name.equals("diagnosesPatientInformation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$diagnosesPatientInformation(null);
                } else {
                    objProxy.realmSet$diagnosesPatientInformation((String) reader.nextString());
                }
            } else if (name.equals("diagnosisComments")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$diagnosisComments(null);
                } else {
                    objProxy.realmSet$diagnosisComments((String) reader.nextString());
                }
            } else if (name.equals("diagnosisResources")) {
                // Same handling as events, with each element parsed by
                // DiagnosesResourceRealmProxy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$diagnosisResources(null);
                } else {
                    objProxy.realmSet$diagnosisResources(new RealmList<DiagnosesResource>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DiagnosesResource item = DiagnosesResourceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$diagnosisResources().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("notes")) {
                // Same handling as events, with each element parsed by NoteRealmProxy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                } else {
                    objProxy.realmSet$notes(new RealmList<Note>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Note item = NoteRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$notes().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("doctor")) {
                // A null token clears the link; otherwise the nested object is parsed by
                // DoctorRealmProxy from the same reader and linked.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$doctor(null);
                } else {
                    Doctor doctorObj = DoctorRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$doctor(doctorObj);
                }
            } else if (name.equals("caseType")) {
                // Required integer; a null token throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'caseType' to null.");
                } else {
                    objProxy.realmSet$caseType((int) reader.nextInt());
                }
            } else if (name.equals("readReceiptSent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'readReceiptSent' to null.");
                } else {
                    objProxy.realmSet$readReceiptSent((boolean) reader.nextBoolean());
                }
            } else if (name.equals("caseDetails")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$caseDetails(null);
                } else {
                    objProxy.realmSet$caseDetails((String) reader.nextString());
                }
            } else if (name.equals("gpContactPermission")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gpContactPermission' to null.");
                } else {
                    objProxy.realmSet$gpContactPermission((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so extra
                // JSON fields do not stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the exception comes after the
        // reader has passed the closing brace.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the unmanaged Case and its unmanaged children into the Realm and returns the
        // managed copy.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for putting a Case into a Realm. The object is returned as is when it already
     * lives in this Realm file. Otherwise it is taken from the cache, merged into the row with the
     * same id (when update is set and such a row exists), or copied into a new row.
     */
    public static Case copyOrUpdate(Realm realm, Case object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed source from another thread is rejected. A source managed by the same Realm
        // file is returned unchanged, with nothing copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart for the whole operation. A
        // hit means this Case was already handled earlier in the walk, for example when two linked
        // objects both refer to it.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (Case) cachedRealmObject;
        } else {
            Case realmObject = null;
            boolean canUpdate = update;
            // With update requested, look for a row with the same id. If there is none, canUpdate
            // becomes false and a plain copy follows. Otherwise a proxy is bound to that row and
            // cached before update() recurses, so links that lead back to this Case find it.
            if (canUpdate) {
                Table table = realm.getTable(Case.class);
                final CaseColumnInfo columnInfo = (CaseColumnInfo) realm.getSchema().getColumnInfo(Case.class);
                long pkColumnIndex = columnInfo.idIndex;
                long rowIndex = table.findFirstLong(pkColumnIndex, ((CaseRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Case.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.CaseRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // update() merges into the found row; copy() creates a new row and receives the
            // caller's original update flag for the linked objects.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the id of newObject and copies every field into it. Defaults are
     * rejected when the row is created, and the cache entry is added before any link is followed,
     * so references back to this Case resolve to the new row instead of creating another.
     */
    public static Case copy(Realm realm, Case newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Case) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            Case realmObject = realm.createObjectInternal(Case.class, ((CaseRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            CaseRealmProxyInterface realmObjectSource = (CaseRealmProxyInterface) newObject;
            CaseRealmProxyInterface realmObjectCopy = (CaseRealmProxyInterface) realmObject;
            // Only a non-null source list is copied. The target list is cleared and then filled in
            // source order, each item taken from the cache or copied with the caller's update
            // flag.
            RealmList<Appointment> eventsList = realmObjectSource.realmGet$events();
            if (eventsList != null) {
                RealmList<Appointment> eventsRealmList = realmObjectCopy.realmGet$events();
                eventsRealmList.clear();
                for (int i = 0; i < eventsList.size(); i++) {
                    Appointment eventsItem = eventsList.get(i);
                    Appointment cacheeventsItem = (Appointment) cache.get(eventsItem);
                    if (cacheeventsItem != null) {
                        eventsRealmList.add(cacheeventsItem);
                    } else {
                        eventsRealmList.add(AppointmentRealmProxy.copyOrUpdate(realm, eventsList.get(i), update, cache));
                    }
                }
            }
            // The target was created with defaults rejected but is now past construction, so these
            // writes take the managed path.
            realmObjectCopy.realmSet$status(realmObjectSource.realmGet$status());
            realmObjectCopy.realmSet$saveMedicalHistory(realmObjectSource.realmGet$saveMedicalHistory());
            realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
            realmObjectCopy.realmSet$location(realmObjectSource.realmGet$location());
            realmObjectCopy.realmSet$healthProblems(realmObjectSource.realmGet$healthProblems());
            realmObjectCopy.realmSet$medications(realmObjectSource.realmGet$medications());
            realmObjectCopy.realmSet$history(realmObjectSource.realmGet$history());
            // Same copy rule as events, with ImageRealmProxy resolving each element.
            RealmList<Image> photosList = realmObjectSource.realmGet$photos();
            if (photosList != null) {
                RealmList<Image> photosRealmList = realmObjectCopy.realmGet$photos();
                photosRealmList.clear();
                for (int i = 0; i < photosList.size(); i++) {
                    Image photosItem = photosList.get(i);
                    Image cachephotosItem = (Image) cache.get(photosItem);
                    if (cachephotosItem != null) {
                        photosRealmList.add(cachephotosItem);
                    } else {
                        photosRealmList.add(ImageRealmProxy.copyOrUpdate(realm, photosList.get(i), update, cache));
                    }
                }
            }
            realmObjectCopy.realmSet$dateCreated(realmObjectSource.realmGet$dateCreated());
            realmObjectCopy.realmSet$outcome(realmObjectSource.realmGet$outcome());
            realmObjectCopy.realmSet$outcomeDate(realmObjectSource.realmGet$outcomeDate());
            realmObjectCopy.realmSet$diagnosisName(realmObjectSource.realmGet$diagnosisName());
            realmObjectCopy.realmSet$diagnosisTreatment(realmObjectSource.realmGet$diagnosisTreatment());
            realmObjectCopy.realmSet$diagnosesPatientInformation(realmObjectSource.realmGet$diagnosesPatientInformation());
            realmObjectCopy.realmSet$diagnosisComments(realmObjectSource.realmGet$diagnosisComments());
            // Same copy rule as events, with DiagnosesResourceRealmProxy resolving each element.
            RealmList<DiagnosesResource> diagnosisResourcesList = realmObjectSource.realmGet$diagnosisResources();
            if (diagnosisResourcesList != null) {
                RealmList<DiagnosesResource> diagnosisResourcesRealmList = realmObjectCopy.realmGet$diagnosisResources();
                diagnosisResourcesRealmList.clear();
                for (int i = 0; i < diagnosisResourcesList.size(); i++) {
                    DiagnosesResource diagnosisResourcesItem = diagnosisResourcesList.get(i);
                    DiagnosesResource cachediagnosisResourcesItem = (DiagnosesResource) cache.get(diagnosisResourcesItem);
                    if (cachediagnosisResourcesItem != null) {
                        diagnosisResourcesRealmList.add(cachediagnosisResourcesItem);
                    } else {
                        diagnosisResourcesRealmList.add(DiagnosesResourceRealmProxy.copyOrUpdate(realm, diagnosisResourcesList.get(i), update, cache));
                    }
                }
            }
            // Same copy rule as events, with NoteRealmProxy resolving each element.
            RealmList<Note> notesList = realmObjectSource.realmGet$notes();
            if (notesList != null) {
                RealmList<Note> notesRealmList = realmObjectCopy.realmGet$notes();
                notesRealmList.clear();
                for (int i = 0; i < notesList.size(); i++) {
                    Note notesItem = notesList.get(i);
                    Note cachenotesItem = (Note) cache.get(notesItem);
                    if (cachenotesItem != null) {
                        notesRealmList.add(cachenotesItem);
                    } else {
                        notesRealmList.add(NoteRealmProxy.copyOrUpdate(realm, notesList.get(i), update, cache));
                    }
                }
            }
            // A null doctor clears the link. Otherwise the cached managed Doctor is used, or a new
            // one is made by DoctorRealmProxy.copyOrUpdate with the caller's update flag.
            Doctor doctorObj = realmObjectSource.realmGet$doctor();
            if (doctorObj == null) {
                realmObjectCopy.realmSet$doctor(null);
            } else {
                Doctor cachedoctor = (Doctor) cache.get(doctorObj);
                if (cachedoctor != null) {
                    realmObjectCopy.realmSet$doctor(cachedoctor);
                } else {
                    realmObjectCopy.realmSet$doctor(DoctorRealmProxy.copyOrUpdate(realm, doctorObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$caseType(realmObjectSource.realmGet$caseType());
            realmObjectCopy.realmSet$readReceiptSent(realmObjectSource.realmGet$readReceiptSent());
            realmObjectCopy.realmSet$caseDetails(realmObjectSource.realmGet$caseDetails());
            realmObjectCopy.realmSet$gpContactPermission(realmObjectSource.realmGet$gpContactPermission());
            // Returns the managed copy; newObject itself is left unmanaged.
            return realmObject;
        }
    }

    /**
     * Writes one Case straight to the table through native calls, without building a managed
     * proxy, and returns its row index. Linked objects are inserted first when the cache has no
     * row for them.
     */
    public static long insert(Realm realm, Case object, Map<RealmModel, Long> cache) {
        // A Case already managed by this Realm file is not inserted again; its existing row index
        // is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Case.class);
        long tableNativePtr = table.getNativePtr();
        CaseColumnInfo columnInfo = (CaseColumnInfo) realm.getSchema().getColumnInfo(Case.class);
        long pkColumnIndex = columnInfo.idIndex;
        CaseRealmProxyInterface caseRealmProxyInterface = (CaseRealmProxyInterface) object;
        // Boxing the int id means primaryKey is never null here, so the lookup below always runs.
        Integer primaryKey = ((CaseRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKey != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CaseRealmProxyInterface) object).realmGet$id());
        }
        // Insert never overwrites. An existing row with this id raises a duplicate-key exception;
        // otherwise a row is created with the key already set.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CaseRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKey);
        }
        // Recorded before links are followed, so a linked object that points back at this Case
        // reuses this row instead of inserting it again.
        cache.put(object, rowIndex);
        // Each Appointment is inserted unless the cache already has its row index, and that index
        // is then appended to the events list of the new row.
        RealmList<Appointment> eventsList = caseRealmProxyInterface.realmGet$events();
        if (eventsList != null) {
            OsList eventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventsIndex);
            for (Appointment eventsItem : eventsList) {
                Long cacheItemIndexevents = cache.get(eventsItem);
                if (cacheItemIndexevents == null) {
                    cacheItemIndexevents = AppointmentRealmProxy.insert(realm, eventsItem, cache);
                }
                eventsOsList.addRow(cacheItemIndexevents);
            }
        }
        // Required fields are always written. The final false marks these as ordinary values
        // rather than defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$status(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.saveMedicalHistoryIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$saveMedicalHistory(), false);
        // Null strings are skipped. The row was created just above, so there is no older value to
        // clear, unlike insertOrUpdate.
        String realmGet$description = ((CaseRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String realmGet$location = ((CaseRealmProxyInterface) object).realmGet$location();
        if (realmGet$location != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationIndex, rowIndex, realmGet$location, false);
        }
        String realmGet$healthProblems = ((CaseRealmProxyInterface) object).realmGet$healthProblems();
        if (realmGet$healthProblems != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.healthProblemsIndex, rowIndex, realmGet$healthProblems, false);
        }
        String realmGet$medications = ((CaseRealmProxyInterface) object).realmGet$medications();
        if (realmGet$medications != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.medicationsIndex, rowIndex, realmGet$medications, false);
        }
        String realmGet$history = ((CaseRealmProxyInterface) object).realmGet$history();
        if (realmGet$history != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.historyIndex, rowIndex, realmGet$history, false);
        }
        // Same insert-or-reuse step as events, for photos.
        RealmList<Image> photosList = caseRealmProxyInterface.realmGet$photos();
        if (photosList != null) {
            OsList photosOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.photosIndex);
            for (Image photosItem : photosList) {
                Long cacheItemIndexphotos = cache.get(photosItem);
                if (cacheItemIndexphotos == null) {
                    cacheItemIndexphotos = ImageRealmProxy.insert(realm, photosItem, cache);
                }
                photosOsList.addRow(cacheItemIndexphotos);
            }
        }
        String realmGet$dateCreated = ((CaseRealmProxyInterface) object).realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, realmGet$dateCreated, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.outcomeIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$outcome(), false);
        String realmGet$outcomeDate = ((CaseRealmProxyInterface) object).realmGet$outcomeDate();
        if (realmGet$outcomeDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.outcomeDateIndex, rowIndex, realmGet$outcomeDate, false);
        }
        String realmGet$diagnosisName = ((CaseRealmProxyInterface) object).realmGet$diagnosisName();
        if (realmGet$diagnosisName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.diagnosisNameIndex, rowIndex, realmGet$diagnosisName, false);
        }
        String realmGet$diagnosisTreatment = ((CaseRealmProxyInterface) object).realmGet$diagnosisTreatment();
        if (realmGet$diagnosisTreatment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.diagnosisTreatmentIndex, rowIndex, realmGet$diagnosisTreatment, false);
        }
        String realmGet$diagnosesPatientInformation = ((CaseRealmProxyInterface) object).realmGet$diagnosesPatientInformation();
        if (realmGet$diagnosesPatientInformation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.diagnosesPatientInformationIndex, rowIndex, realmGet$diagnosesPatientInformation, false);
        }
        String realmGet$diagnosisComments = ((CaseRealmProxyInterface) object).realmGet$diagnosisComments();
        if (realmGet$diagnosisComments != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.diagnosisCommentsIndex, rowIndex, realmGet$diagnosisComments, false);
        }
        // Same insert-or-reuse step as events, for diagnosisResources.
        RealmList<DiagnosesResource> diagnosisResourcesList = caseRealmProxyInterface.realmGet$diagnosisResources();
        if (diagnosisResourcesList != null) {
            OsList diagnosisResourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.diagnosisResourcesIndex);
            for (DiagnosesResource diagnosisResourcesItem : diagnosisResourcesList) {
                Long cacheItemIndexdiagnosisResources = cache.get(diagnosisResourcesItem);
                if (cacheItemIndexdiagnosisResources == null) {
                    cacheItemIndexdiagnosisResources = DiagnosesResourceRealmProxy.insert(realm, diagnosisResourcesItem, cache);
                }
                diagnosisResourcesOsList.addRow(cacheItemIndexdiagnosisResources);
            }
        }
        // Same insert-or-reuse step as events, for notes.
        RealmList<Note> notesList = caseRealmProxyInterface.realmGet$notes();
        if (notesList != null) {
            OsList notesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.notesIndex);
            for (Note notesItem : notesList) {
                Long cacheItemIndexnotes = cache.get(notesItem);
                if (cacheItemIndexnotes == null) {
                    cacheItemIndexnotes = NoteRealmProxy.insert(realm, notesItem, cache);
                }
                notesOsList.addRow(cacheItemIndexnotes);
            }
        }
        // The doctor link is written only when a Doctor is present; a null doctor leaves the new
        // row without a link.
        Doctor doctorObj = caseRealmProxyInterface.realmGet$doctor();
        if (doctorObj != null) {
            Long cachedoctor = cache.get(doctorObj);
            if (cachedoctor == null) {
                cachedoctor = DoctorRealmProxy.insert(realm, doctorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.doctorIndex, rowIndex, cachedoctor, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.caseTypeIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$caseType(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.readReceiptSentIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$readReceiptSent(), false);
        String realmGet$caseDetails = ((CaseRealmProxyInterface) object).realmGet$caseDetails();
        if (realmGet$caseDetails != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caseDetailsIndex, rowIndex, realmGet$caseDetails, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.gpContactPermissionIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$gpContactPermission(), false);
        // The index of the row written above. Callers store it in the cache for later links.
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, column info and key column are resolved once, then each Case
     * is handled in iterator order. Objects already in the cache are skipped, and objects managed
     * by this Realm only have their row index recorded.
     */
    public static void insert(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Case.class);
        long tableNativePtr = table.getNativePtr();
        CaseColumnInfo columnInfo = (CaseColumnInfo) realm.getSchema().getColumnInfo(Case.class);
        long pkColumnIndex = columnInfo.idIndex;
        Case object = null;
        while (objects.hasNext()) {
            object = (Case) objects.next();
            // Skips objects already written earlier in this call or by a linked object's insert,
            // so each Case is inserted at most once per cache.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                Integer primaryKey = ((CaseRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKey != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CaseRealmProxyInterface) object).realmGet$id());
                }
                // As in the single-object insert, a matching id throws instead of updating the
                // row.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CaseRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKey);
                }
                // Recorded before links so back-references reuse this row.
                cache.put(object, rowIndex);
                CaseRealmProxyInterface caseRealmProxyInterface = (CaseRealmProxyInterface) object;
                RealmList<Appointment> eventsList = caseRealmProxyInterface.realmGet$events();
                if (eventsList != null) {
                    OsList eventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventsIndex);
                    for (Appointment eventsItem : eventsList) {
                        Long cacheItemIndexevents = cache.get(eventsItem);
                        if (cacheItemIndexevents == null) {
                            cacheItemIndexevents = AppointmentRealmProxy.insert(realm, eventsItem, cache);
                        }
                        eventsOsList.addRow(cacheItemIndexevents);
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$status(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.saveMedicalHistoryIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$saveMedicalHistory(), false);
                String realmGet$description = ((CaseRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                }
                String realmGet$location = ((CaseRealmProxyInterface) object).realmGet$location();
                if (realmGet$location != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationIndex, rowIndex, realmGet$location, false);
                }
                String realmGet$healthProblems = ((CaseRealmProxyInterface) object).realmGet$healthProblems();
                if (realmGet$healthProblems != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.healthProblemsIndex, rowIndex, realmGet$healthProblems, false);
                }
                String realmGet$medications = ((CaseRealmProxyInterface) object).realmGet$medications();
                if (realmGet$medications != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.medicationsIndex, rowIndex, realmGet$medications, false);
                }
                String realmGet$history = ((CaseRealmProxyInterface) object).realmGet$history();
                if (realmGet$history != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.historyIndex, rowIndex, realmGet$history, false);
                }
                RealmList<Image> photosList = caseRealmProxyInterface.realmGet$photos();
                if (photosList != null) {
                    OsList photosOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.photosIndex);
                    for (Image photosItem : photosList) {
                        Long cacheItemIndexphotos = cache.get(photosItem);
                        if (cacheItemIndexphotos == null) {
                            cacheItemIndexphotos = ImageRealmProxy.insert(realm, photosItem, cache);
                        }
                        photosOsList.addRow(cacheItemIndexphotos);
                    }
                }
                String realmGet$dateCreated = ((CaseRealmProxyInterface) object).realmGet$dateCreated();
                if (realmGet$dateCreated != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, realmGet$dateCreated, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.outcomeIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$outcome(), false);
                String realmGet$outcomeDate = ((CaseRealmProxyInterface) object).realmGet$outcomeDate();
                if (realmGet$outcomeDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.outcomeDateIndex, rowIndex, realmGet$outcomeDate, false);
                }
                String realmGet$diagnosisName = ((CaseRealmProxyInterface) object).realmGet$diagnosisName();
                if (realmGet$diagnosisName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.diagnosisNameIndex, rowIndex, realmGet$diagnosisName, false);
                }
                String realmGet$diagnosisTreatment = ((CaseRealmProxyInterface) object).realmGet$diagnosisTreatment();
                if (realmGet$diagnosisTreatment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.diagnosisTreatmentIndex, rowIndex, realmGet$diagnosisTreatment, false);
                }
                String realmGet$diagnosesPatientInformation = ((CaseRealmProxyInterface) object).realmGet$diagnosesPatientInformation();
                if (realmGet$diagnosesPatientInformation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.diagnosesPatientInformationIndex, rowIndex, realmGet$diagnosesPatientInformation, false);
                }
                String realmGet$diagnosisComments = ((CaseRealmProxyInterface) object).realmGet$diagnosisComments();
                if (realmGet$diagnosisComments != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.diagnosisCommentsIndex, rowIndex, realmGet$diagnosisComments, false);
                }
                RealmList<DiagnosesResource> diagnosisResourcesList = caseRealmProxyInterface.realmGet$diagnosisResources();
                if (diagnosisResourcesList != null) {
                    OsList diagnosisResourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.diagnosisResourcesIndex);
                    for (DiagnosesResource diagnosisResourcesItem : diagnosisResourcesList) {
                        Long cacheItemIndexdiagnosisResources = cache.get(diagnosisResourcesItem);
                        if (cacheItemIndexdiagnosisResources == null) {
                            cacheItemIndexdiagnosisResources = DiagnosesResourceRealmProxy.insert(realm, diagnosisResourcesItem, cache);
                        }
                        diagnosisResourcesOsList.addRow(cacheItemIndexdiagnosisResources);
                    }
                }
                RealmList<Note> notesList = caseRealmProxyInterface.realmGet$notes();
                if (notesList != null) {
                    OsList notesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.notesIndex);
                    for (Note notesItem : notesList) {
                        Long cacheItemIndexnotes = cache.get(notesItem);
                        if (cacheItemIndexnotes == null) {
                            cacheItemIndexnotes = NoteRealmProxy.insert(realm, notesItem, cache);
                        }
                        notesOsList.addRow(cacheItemIndexnotes);
                    }
                }
                // The link is written only for a non-null Doctor, inserting the Doctor first when
                // the cache has no row for it.
                Doctor doctorObj = caseRealmProxyInterface.realmGet$doctor();
                if (doctorObj != null) {
                    Long cachedoctor = cache.get(doctorObj);
                    if (cachedoctor == null) {
                        cachedoctor = DoctorRealmProxy.insert(realm, doctorObj, cache);
                    }
                    table.setLink(columnInfo.doctorIndex, rowIndex, cachedoctor, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.caseTypeIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$caseType(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.readReceiptSentIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$readReceiptSent(), false);
                String realmGet$caseDetails = ((CaseRealmProxyInterface) object).realmGet$caseDetails();
                if (realmGet$caseDetails != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.caseDetailsIndex, rowIndex, realmGet$caseDetails, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.gpContactPermissionIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$gpContactPermission(), false);
            }
        }
    }

    /**
     * Writes one Case straight to the table, reusing the row with the same id when it exists, and
     * returns its row index. Because an existing row may be reused, every field is written,
     * including explicit nulls and cleared links, so no value from the earlier version survives.
     */
    public static long insertOrUpdate(Realm realm, Case object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Case.class);
        long tableNativePtr = table.getNativePtr();
        CaseColumnInfo columnInfo = (CaseColumnInfo) realm.getSchema().getColumnInfo(Case.class);
        long pkColumnIndex = columnInfo.idIndex;
        CaseRealmProxyInterface caseRealmProxyInterface = (CaseRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        if (((Integer) caseRealmProxyInterface.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CaseRealmProxyInterface) object).realmGet$id());
        }
        // Unlike insert, a matching id is not an error; that row is reused and overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CaseRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        // Example: 2 source events over 2 stored links sets both positions in place; 2 over 5
        // clears the list and appends 2. A null source leaves the list empty.
        OsList eventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventsIndex);
        RealmList<Appointment> eventsList = caseRealmProxyInterface.realmGet$events();
        if (eventsList != null && eventsList.size() == eventsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = eventsList.size();
            for (int i = 0; i < objects; i++) {
                Appointment eventsItem = eventsList.get(i);
                Long cacheItemIndexevents = cache.get(eventsItem);
                if (cacheItemIndexevents == null) {
                    cacheItemIndexevents = AppointmentRealmProxy.insertOrUpdate(realm, eventsItem, cache);
                }
                eventsOsList.setRow(i, cacheItemIndexevents);
            }
        } else {
            eventsOsList.removeAll();
            if (eventsList != null) {
                for (Appointment eventsItem : eventsList) {
                    Long cacheItemIndexevents = cache.get(eventsItem);
                    if (cacheItemIndexevents == null) {
                        cacheItemIndexevents = AppointmentRealmProxy.insertOrUpdate(realm, eventsItem, cache);
                    }
                    eventsOsList.addRow(cacheItemIndexevents);
                }
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$status(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.saveMedicalHistoryIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$saveMedicalHistory(), false);
        // Null strings are written as null cells here, because the row may be an existing one that
        // still holds an old value.
        String realmGet$description = ((CaseRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$location = ((CaseRealmProxyInterface) object).realmGet$location();
        if (realmGet$location != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationIndex, rowIndex, realmGet$location, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationIndex, rowIndex, false);
        }
        String realmGet$healthProblems = ((CaseRealmProxyInterface) object).realmGet$healthProblems();
        if (realmGet$healthProblems != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.healthProblemsIndex, rowIndex, realmGet$healthProblems, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.healthProblemsIndex, rowIndex, false);
        }
        String realmGet$medications = ((CaseRealmProxyInterface) object).realmGet$medications();
        if (realmGet$medications != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.medicationsIndex, rowIndex, realmGet$medications, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.medicationsIndex, rowIndex, false);
        }
        String realmGet$history = ((CaseRealmProxyInterface) object).realmGet$history();
        if (realmGet$history != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.historyIndex, rowIndex, realmGet$history, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.historyIndex, rowIndex, false);
        }
        // Same set-in-place or clear-and-append rule as events, with linked Images inserted or
        // updated as needed.
        OsList photosOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.photosIndex);
        RealmList<Image> photosList = caseRealmProxyInterface.realmGet$photos();
        if (photosList != null && photosList.size() == photosOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = photosList.size();
            for (int i = 0; i < objects; i++) {
                Image photosItem = photosList.get(i);
                Long cacheItemIndexphotos = cache.get(photosItem);
                if (cacheItemIndexphotos == null) {
                    cacheItemIndexphotos = ImageRealmProxy.insertOrUpdate(realm, photosItem, cache);
                }
                photosOsList.setRow(i, cacheItemIndexphotos);
            }
        } else {
            photosOsList.removeAll();
            if (photosList != null) {
                for (Image photosItem : photosList) {
                    Long cacheItemIndexphotos = cache.get(photosItem);
                    if (cacheItemIndexphotos == null) {
                        cacheItemIndexphotos = ImageRealmProxy.insertOrUpdate(realm, photosItem, cache);
                    }
                    photosOsList.addRow(cacheItemIndexphotos);
                }
            }
        }
        String realmGet$dateCreated = ((CaseRealmProxyInterface) object).realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, realmGet$dateCreated, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.outcomeIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$outcome(), false);
        String realmGet$outcomeDate = ((CaseRealmProxyInterface) object).realmGet$outcomeDate();
        if (realmGet$outcomeDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.outcomeDateIndex, rowIndex, realmGet$outcomeDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.outcomeDateIndex, rowIndex, false);
        }
        String realmGet$diagnosisName = ((CaseRealmProxyInterface) object).realmGet$diagnosisName();
        if (realmGet$diagnosisName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.diagnosisNameIndex, rowIndex, realmGet$diagnosisName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.diagnosisNameIndex, rowIndex, false);
        }
        String realmGet$diagnosisTreatment = ((CaseRealmProxyInterface) object).realmGet$diagnosisTreatment();
        if (realmGet$diagnosisTreatment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.diagnosisTreatmentIndex, rowIndex, realmGet$diagnosisTreatment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.diagnosisTreatmentIndex, rowIndex, false);
        }
        String realmGet$diagnosesPatientInformation = ((CaseRealmProxyInterface) object).realmGet$diagnosesPatientInformation();
        if (realmGet$diagnosesPatientInformation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.diagnosesPatientInformationIndex, rowIndex, realmGet$diagnosesPatientInformation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.diagnosesPatientInformationIndex, rowIndex, false);
        }
        String realmGet$diagnosisComments = ((CaseRealmProxyInterface) object).realmGet$diagnosisComments();
        if (realmGet$diagnosisComments != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.diagnosisCommentsIndex, rowIndex, realmGet$diagnosisComments, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.diagnosisCommentsIndex, rowIndex, false);
        }
        // Same rule as events, for diagnosisResources.
        OsList diagnosisResourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.diagnosisResourcesIndex);
        RealmList<DiagnosesResource> diagnosisResourcesList = caseRealmProxyInterface.realmGet$diagnosisResources();
        if (diagnosisResourcesList != null && diagnosisResourcesList.size() == diagnosisResourcesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = diagnosisResourcesList.size();
            for (int i = 0; i < objects; i++) {
                DiagnosesResource diagnosisResourcesItem = diagnosisResourcesList.get(i);
                Long cacheItemIndexdiagnosisResources = cache.get(diagnosisResourcesItem);
                if (cacheItemIndexdiagnosisResources == null) {
                    cacheItemIndexdiagnosisResources = DiagnosesResourceRealmProxy.insertOrUpdate(realm, diagnosisResourcesItem, cache);
                }
                diagnosisResourcesOsList.setRow(i, cacheItemIndexdiagnosisResources);
            }
        } else {
            diagnosisResourcesOsList.removeAll();
            if (diagnosisResourcesList != null) {
                for (DiagnosesResource diagnosisResourcesItem : diagnosisResourcesList) {
                    Long cacheItemIndexdiagnosisResources = cache.get(diagnosisResourcesItem);
                    if (cacheItemIndexdiagnosisResources == null) {
                        cacheItemIndexdiagnosisResources = DiagnosesResourceRealmProxy.insertOrUpdate(realm, diagnosisResourcesItem, cache);
                    }
                    diagnosisResourcesOsList.addRow(cacheItemIndexdiagnosisResources);
                }
            }
        }
        // Same rule as events, for notes.
        OsList notesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.notesIndex);
        RealmList<Note> notesList = caseRealmProxyInterface.realmGet$notes();
        if (notesList != null && notesList.size() == notesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = notesList.size();
            for (int i = 0; i < objects; i++) {
                Note notesItem = notesList.get(i);
                Long cacheItemIndexnotes = cache.get(notesItem);
                if (cacheItemIndexnotes == null) {
                    cacheItemIndexnotes = NoteRealmProxy.insertOrUpdate(realm, notesItem, cache);
                }
                notesOsList.setRow(i, cacheItemIndexnotes);
            }
        } else {
            notesOsList.removeAll();
            if (notesList != null) {
                for (Note notesItem : notesList) {
                    Long cacheItemIndexnotes = cache.get(notesItem);
                    if (cacheItemIndexnotes == null) {
                        cacheItemIndexnotes = NoteRealmProxy.insertOrUpdate(realm, notesItem, cache);
                    }
                    notesOsList.addRow(cacheItemIndexnotes);
                }
            }
        }
        // A null doctor clears any link left from the previous version of the row.
        Doctor doctorObj = caseRealmProxyInterface.realmGet$doctor();
        if (doctorObj != null) {
            Long cachedoctor = cache.get(doctorObj);
            if (cachedoctor == null) {
                cachedoctor = DoctorRealmProxy.insertOrUpdate(realm, doctorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.doctorIndex, rowIndex, cachedoctor, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.doctorIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.caseTypeIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$caseType(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.readReceiptSentIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$readReceiptSent(), false);
        String realmGet$caseDetails = ((CaseRealmProxyInterface) object).realmGet$caseDetails();
        if (realmGet$caseDetails != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caseDetailsIndex, rowIndex, realmGet$caseDetails, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caseDetailsIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.gpContactPermissionIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$gpContactPermission(), false);
        // The row now mirrors the object exactly, whether it was created or reused.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. The table lookups run once, objects already in the cache are
     * skipped, and each remaining Case gets the full overwrite of the single-object version.
     */
    public static void insertOrUpdate(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Case.class);
        long tableNativePtr = table.getNativePtr();
        CaseColumnInfo columnInfo = (CaseColumnInfo) realm.getSchema().getColumnInfo(Case.class);
        long pkColumnIndex = columnInfo.idIndex;
        Case object = null;
        while (objects.hasNext()) {
            object = (Case) objects.next();
            // Cached objects were written earlier in this call or by a linked object, so they are
            // not written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                CaseRealmProxyInterface caseRealmProxyInterface = (CaseRealmProxyInterface) object;
                if (((Integer) caseRealmProxyInterface.realmGet$id()) != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CaseRealmProxyInterface) object).realmGet$id());
                }
                // A missing row is created with the key; an existing row is reused without error.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CaseRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                OsList eventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventsIndex);
                RealmList<Appointment> eventsList = caseRealmProxyInterface.realmGet$events();
                // Same equal-length rule as the single-object insertOrUpdate.
                if (eventsList != null && eventsList.size() == eventsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int size = eventsList.size();
                    for (int i = 0; i < size; i++) {
                        Appointment eventsItem = eventsList.get(i);
                        Long cacheItemIndexevents = cache.get(eventsItem);
                        if (cacheItemIndexevents == null) {
                            cacheItemIndexevents = AppointmentRealmProxy.insertOrUpdate(realm, eventsItem, cache);
                        }
                        eventsOsList.setRow(i, cacheItemIndexevents);
                    }
                } else {
                    eventsOsList.removeAll();
                    if (eventsList != null) {
                        for (Appointment eventsItem : eventsList) {
                            Long cacheItemIndexevents = cache.get(eventsItem);
                            if (cacheItemIndexevents == null) {
                                cacheItemIndexevents = AppointmentRealmProxy.insertOrUpdate(realm, eventsItem, cache);
                            }
                            eventsOsList.addRow(cacheItemIndexevents);
                        }
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$status(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.saveMedicalHistoryIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$saveMedicalHistory(), false);
                // Explicit nulls clear old values in a reused row.
                String realmGet$description = ((CaseRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
                }
                String realmGet$location = ((CaseRealmProxyInterface) object).realmGet$location();
                if (realmGet$location != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationIndex, rowIndex, realmGet$location, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locationIndex, rowIndex, false);
                }
                String realmGet$healthProblems = ((CaseRealmProxyInterface) object).realmGet$healthProblems();
                if (realmGet$healthProblems != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.healthProblemsIndex, rowIndex, realmGet$healthProblems, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.healthProblemsIndex, rowIndex, false);
                }
                String realmGet$medications = ((CaseRealmProxyInterface) object).realmGet$medications();
                if (realmGet$medications != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.medicationsIndex, rowIndex, realmGet$medications, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.medicationsIndex, rowIndex, false);
                }
                String realmGet$history = ((CaseRealmProxyInterface) object).realmGet$history();
                if (realmGet$history != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.historyIndex, rowIndex, realmGet$history, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.historyIndex, rowIndex, false);
                }
                OsList photosOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.photosIndex);
                RealmList<Image> photosList = caseRealmProxyInterface.realmGet$photos();
                if (photosList != null && photosList.size() == photosOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int size = photosList.size();
                    for (int i = 0; i < size; i++) {
                        Image photosItem = photosList.get(i);
                        Long cacheItemIndexphotos = cache.get(photosItem);
                        if (cacheItemIndexphotos == null) {
                            cacheItemIndexphotos = ImageRealmProxy.insertOrUpdate(realm, photosItem, cache);
                        }
                        photosOsList.setRow(i, cacheItemIndexphotos);
                    }
                } else {
                    photosOsList.removeAll();
                    if (photosList != null) {
                        for (Image photosItem : photosList) {
                            Long cacheItemIndexphotos = cache.get(photosItem);
                            if (cacheItemIndexphotos == null) {
                                cacheItemIndexphotos = ImageRealmProxy.insertOrUpdate(realm, photosItem, cache);
                            }
                            photosOsList.addRow(cacheItemIndexphotos);
                        }
                    }
                }
                String realmGet$dateCreated = ((CaseRealmProxyInterface) object).realmGet$dateCreated();
                if (realmGet$dateCreated != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, realmGet$dateCreated, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.outcomeIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$outcome(), false);
                String realmGet$outcomeDate = ((CaseRealmProxyInterface) object).realmGet$outcomeDate();
                if (realmGet$outcomeDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.outcomeDateIndex, rowIndex, realmGet$outcomeDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.outcomeDateIndex, rowIndex, false);
                }
                String realmGet$diagnosisName = ((CaseRealmProxyInterface) object).realmGet$diagnosisName();
                if (realmGet$diagnosisName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.diagnosisNameIndex, rowIndex, realmGet$diagnosisName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.diagnosisNameIndex, rowIndex, false);
                }
                String realmGet$diagnosisTreatment = ((CaseRealmProxyInterface) object).realmGet$diagnosisTreatment();
                if (realmGet$diagnosisTreatment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.diagnosisTreatmentIndex, rowIndex, realmGet$diagnosisTreatment, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.diagnosisTreatmentIndex, rowIndex, false);
                }
                String realmGet$diagnosesPatientInformation = ((CaseRealmProxyInterface) object).realmGet$diagnosesPatientInformation();
                if (realmGet$diagnosesPatientInformation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.diagnosesPatientInformationIndex, rowIndex, realmGet$diagnosesPatientInformation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.diagnosesPatientInformationIndex, rowIndex, false);
                }
                String realmGet$diagnosisComments = ((CaseRealmProxyInterface) object).realmGet$diagnosisComments();
                if (realmGet$diagnosisComments != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.diagnosisCommentsIndex, rowIndex, realmGet$diagnosisComments, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.diagnosisCommentsIndex, rowIndex, false);
                }
                OsList diagnosisResourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.diagnosisResourcesIndex);
                RealmList<DiagnosesResource> diagnosisResourcesList = caseRealmProxyInterface.realmGet$diagnosisResources();
                if (diagnosisResourcesList != null && diagnosisResourcesList.size() == diagnosisResourcesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int size = diagnosisResourcesList.size();
                    for (int i = 0; i < size; i++) {
                        DiagnosesResource diagnosisResourcesItem = diagnosisResourcesList.get(i);
                        Long cacheItemIndexdiagnosisResources = cache.get(diagnosisResourcesItem);
                        if (cacheItemIndexdiagnosisResources == null) {
                            cacheItemIndexdiagnosisResources = DiagnosesResourceRealmProxy.insertOrUpdate(realm, diagnosisResourcesItem, cache);
                        }
                        diagnosisResourcesOsList.setRow(i, cacheItemIndexdiagnosisResources);
                    }
                } else {
                    diagnosisResourcesOsList.removeAll();
                    if (diagnosisResourcesList != null) {
                        for (DiagnosesResource diagnosisResourcesItem : diagnosisResourcesList) {
                            Long cacheItemIndexdiagnosisResources = cache.get(diagnosisResourcesItem);
                            if (cacheItemIndexdiagnosisResources == null) {
                                cacheItemIndexdiagnosisResources = DiagnosesResourceRealmProxy.insertOrUpdate(realm, diagnosisResourcesItem, cache);
                            }
                            diagnosisResourcesOsList.addRow(cacheItemIndexdiagnosisResources);
                        }
                    }
                }
                OsList notesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.notesIndex);
                RealmList<Note> notesList = caseRealmProxyInterface.realmGet$notes();
                if (notesList != null && notesList.size() == notesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int size = notesList.size();
                    for (int i = 0; i < size; i++) {
                        Note notesItem = notesList.get(i);
                        Long cacheItemIndexnotes = cache.get(notesItem);
                        if (cacheItemIndexnotes == null) {
                            cacheItemIndexnotes = NoteRealmProxy.insertOrUpdate(realm, notesItem, cache);
                        }
                        notesOsList.setRow(i, cacheItemIndexnotes);
                    }
                } else {
                    notesOsList.removeAll();
                    if (notesList != null) {
                        for (Note notesItem : notesList) {
                            Long cacheItemIndexnotes = cache.get(notesItem);
                            if (cacheItemIndexnotes == null) {
                                cacheItemIndexnotes = NoteRealmProxy.insertOrUpdate(realm, notesItem, cache);
                            }
                            notesOsList.addRow(cacheItemIndexnotes);
                        }
                    }
                }
                // A null doctor removes any existing link.
                Doctor doctorObj = caseRealmProxyInterface.realmGet$doctor();
                if (doctorObj != null) {
                    Long cachedoctor = cache.get(doctorObj);
                    if (cachedoctor == null) {
                        cachedoctor = DoctorRealmProxy.insertOrUpdate(realm, doctorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.doctorIndex, rowIndex, cachedoctor, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.doctorIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.caseTypeIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$caseType(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.readReceiptSentIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$readReceiptSent(), false);
                String realmGet$caseDetails = ((CaseRealmProxyInterface) object).realmGet$caseDetails();
                if (realmGet$caseDetails != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.caseDetailsIndex, rowIndex, realmGet$caseDetails, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.caseDetailsIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.gpContactPermissionIndex, rowIndex, ((CaseRealmProxyInterface) object).realmGet$gpContactPermission(), false);
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed Case, following links until maxDepth. The cache maps
     * each managed source to its copy, so an object reached twice gives one shared copy and cycles
     * end.
     */
    @SuppressWarnings("cast")
    public static Case createDetachedCopy(Case realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, no copy is made; the caller stores the null
        // in place of the link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry records the shallowest depth at which its source was copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Case unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Case();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 2 and met again at depth 3 is returned
                // as is. Met again at depth 1, its copy is refilled from depth 1, so links that
                // were cut at the limit can now go one level further.
                return (Case) cachedObject.object;
            }
            unmanagedObject = (Case) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        CaseRealmProxyInterface unmanagedCopy = (CaseRealmProxyInterface) unmanagedObject;
        CaseRealmProxyInterface realmSource = (CaseRealmProxyInterface) realmObject;
        // At maxDepth, list links are set to null instead of being followed. A maxDepth of 0
        // therefore gives every scalar field and null lists.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$events(null);
        } else {
            RealmList<Appointment> managedeventsList = realmSource.realmGet$events();
            RealmList<Appointment> unmanagedeventsList = new RealmList<Appointment>();
            unmanagedCopy.realmSet$events(unmanagedeventsList);
            // Children are copied one level deeper, so the depth limit is counted from the
            // starting Case.
            int nextDepth = currentDepth + 1;
            int size = managedeventsList.size();
            for (int i = 0; i < size; i++) {
                Appointment item = AppointmentRealmProxy.createDetachedCopy(managedeventsList.get(i), nextDepth, maxDepth, cache);
                unmanagedeventsList.add(item);
            }
        }
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$saveMedicalHistory(realmSource.realmGet$saveMedicalHistory());
        // id is copied here because the target is an unmanaged Case, not a managed row whose key
        // is fixed.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$location(realmSource.realmGet$location());
        unmanagedCopy.realmSet$healthProblems(realmSource.realmGet$healthProblems());
        unmanagedCopy.realmSet$medications(realmSource.realmGet$medications());
        unmanagedCopy.realmSet$history(realmSource.realmGet$history());
        // Same depth cut-off as events, for photos.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$photos(null);
        } else {
            RealmList<Image> managedphotosList = realmSource.realmGet$photos();
            RealmList<Image> unmanagedphotosList = new RealmList<Image>();
            unmanagedCopy.realmSet$photos(unmanagedphotosList);
            int nextDepth = currentDepth + 1;
            int size = managedphotosList.size();
            for (int i = 0; i < size; i++) {
                Image item = ImageRealmProxy.createDetachedCopy(managedphotosList.get(i), nextDepth, maxDepth, cache);
                unmanagedphotosList.add(item);
            }
        }
        unmanagedCopy.realmSet$dateCreated(realmSource.realmGet$dateCreated());
        unmanagedCopy.realmSet$outcome(realmSource.realmGet$outcome());
        unmanagedCopy.realmSet$outcomeDate(realmSource.realmGet$outcomeDate());
        unmanagedCopy.realmSet$diagnosisName(realmSource.realmGet$diagnosisName());
        unmanagedCopy.realmSet$diagnosisTreatment(realmSource.realmGet$diagnosisTreatment());
        unmanagedCopy.realmSet$diagnosesPatientInformation(realmSource.realmGet$diagnosesPatientInformation());
        unmanagedCopy.realmSet$diagnosisComments(realmSource.realmGet$diagnosisComments());
        // Same depth cut-off as events, for diagnosisResources.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$diagnosisResources(null);
        } else {
            RealmList<DiagnosesResource> manageddiagnosisResourcesList = realmSource.realmGet$diagnosisResources();
            RealmList<DiagnosesResource> unmanageddiagnosisResourcesList = new RealmList<DiagnosesResource>();
            unmanagedCopy.realmSet$diagnosisResources(unmanageddiagnosisResourcesList);
            int nextDepth = currentDepth + 1;
            int size = manageddiagnosisResourcesList.size();
            for (int i = 0; i < size; i++) {
                DiagnosesResource item = DiagnosesResourceRealmProxy.createDetachedCopy(manageddiagnosisResourcesList.get(i), nextDepth, maxDepth, cache);
                unmanageddiagnosisResourcesList.add(item);
            }
        }
        // Same depth cut-off as events, for notes.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$notes(null);
        } else {
            RealmList<Note> managednotesList = realmSource.realmGet$notes();
            RealmList<Note> unmanagednotesList = new RealmList<Note>();
            unmanagedCopy.realmSet$notes(unmanagednotesList);
            int nextDepth = currentDepth + 1;
            int size = managednotesList.size();
            for (int i = 0; i < size; i++) {
                Note item = NoteRealmProxy.createDetachedCopy(managednotesList.get(i), nextDepth, maxDepth, cache);
                unmanagednotesList.add(item);
            }
        }
        // Deep copy of doctor
        unmanagedCopy.realmSet$doctor(DoctorRealmProxy.createDetachedCopy(realmSource.realmGet$doctor(), currentDepth + 1, maxDepth, cache));
        // The last scalar fields; these are copied at every depth, including maxDepth.
        unmanagedCopy.realmSet$caseType(realmSource.realmGet$caseType());
        unmanagedCopy.realmSet$readReceiptSent(realmSource.realmGet$readReceiptSent());
        unmanagedCopy.realmSet$caseDetails(realmSource.realmGet$caseDetails());
        unmanagedCopy.realmSet$gpContactPermission(realmSource.realmGet$gpContactPermission());
        // Returns the copy, which may be a cached one refilled at a shallower depth.
        return unmanagedObject;
    }

    /**
     * Lets static helpers and other proxies reach this object's Realm and row through
     * RealmObjectProxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the underlying row (Realm file path, table name, row index) rather
     * than field values, which keeps it consistent with equals. The value changes if the object is
     * moved to another row.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by xoring its two halves. For example, index 5
        // contributes 5, and index 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, whatever their field values. Since getClass must match, an unmanaged Case is never
     * equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CaseRealmProxy aCase = (CaseRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCase.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, a null path and a non-null one
        // do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCase.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, once path and table already match.
        if (proxyState.getRow$realm().getIndex() != aCase.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Built when the class is initialized. getExpectedObjectSchemaInfo can only run after that, so
     * it never sees null.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Field names in the same order as the schema, held as an unmodifiable list so that callers of
     * getFieldNames cannot change them.
     */
    private static final List<String> FIELD_NAMES;
    static {
      // Capacity 24 matches the number of persisted fields added below.
      List<String> field_names = new ArrayList<String>(24);
      field_names.add("events");
      field_names.add("status");
      field_names.add("saveMedicalHistory");
      field_names.add("id");
      field_names.add("description");
      field_names.add("location");
      field_names.add("healthProblems");
      field_names.add("medications");
      field_names.add("history");
      field_names.add("photos");
      field_names.add("dateCreated");
      field_names.add("outcome");
      field_names.add("outcomeDate");
      field_names.add("diagnosisName");
      field_names.add("diagnosisTreatment");
      field_names.add("diagnosesPatientInformation");
      field_names.add("diagnosisComments");
      field_names.add("diagnosisResources");
      field_names.add("notes");
      field_names.add("doctor");
      field_names.add("caseType");
      field_names.add("readReceiptSent");
      field_names.add("caseDetails");
      field_names.add("gpContactPermission");
      // Wraps the list so the shared instance cannot be modified through getFieldNames.
      FIELD_NAMES = Collections.unmodifiableList(field_names);
    }
}
