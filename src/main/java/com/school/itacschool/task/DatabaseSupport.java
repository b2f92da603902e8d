/*
 * Stores geofence points, organization and trip records, trip start and end times, AM and PM
 * reference tracks, messages and a vehicle's last known position in one local SQLite database. It
 * does this through a SQLiteOpenHelper that creates eight tables on first open and drops and
 * recreates all of them when the version changes. The data methods each open the helper's writable
 * database and run one insert, update, delete or query. Most readers return one column picked by
 * its zero-based position in the table's CREATE order, so changing a CREATE statement changes what
 * every caller's index means. All filter values are bound as strings through bindArgs. A lookup
 * that finds nothing returns an empty list, the string "null", null or a zero count, depending on
 * the method.
 */
package com.school.itacschool.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.model.LatLng;
import com.school.itacschool.DTO.FenceDTO;
import com.school.itacschool.helper.BuslocationGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The database file name and version go to the SQLiteOpenHelper constructor, which calls onCreate
 * on first open and onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
public class DatabaseSupport extends SQLiteOpenHelper {

    private static final String LOG = "DatabaseHelper";
    /**
     * Raising this number makes the next open run onUpgrade, which deletes the rows of every
     * table, including messages.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "itac_db";

    private static final String TABLE_FENCE = "fence";
    private static final String TABLE_TRIP_DETAILS = "trip_details";
    private static final String TABLE_START_END_TIME = "start_end_time";
    private static final String TABLE_REFERENCE_TRACK_AM = "ref_track_am";
    private static final String TABLE_REFERENCE_TRACK_PM = "ref_track_pm";
    private static final String TABLE_MESSAGE = "message";
    private static final String TABLE_CURRENT_LOCATION = "current_location";
    private static final String TABLE_ORGNIZATION_DETAILS = "organizationDetails";

    private static final String KEY_ID = "id";

    /**
     * This column is not in CREATE_TABLE_FENCE. It exists only after checkTokenColumn or
     * addTokenColumnIntoTable has run ALTER TABLE, and addfence writes to it.
     */
    private static final String KEY_SERVER_TOKEN = "server_token";
    private static final String KEY_FENCE_UID = "fence_uid";
    private static final String KEY_FENCE_TRIPId = "fence_tripId";
    private static final String KEY_FENCE_LATITUDE = "fence_latitude";
    private static final String KEY_FENCE_LONGITUDE = "fence_longitude";
    private static final String KEY_FENCE_TYPE = "fence_type";
    private static final String KEY_AM_NOTIFY = "am_session";
    private static final String KEY_PM_NOTIFY = "pm_session";
    private static final String KEY_FENCE_LOCATION = "fence_loaction_name";
    private static final String KEY_FENCE_NAME = "fence_name";
    private static final String KEY_CREATED_AT = "created_at";

    private static final String KEY_FENCE_TRIP_ID = "fence_trip_id";
    private static final String KEY_FENCE_TRIP_NAME = "trip_name";
    private static final String KEY_FENCE_VEHICLE_ID = "vehicle_id";
    private static final String KEY_FENCE_REG_NO = "registration_no";
    private static final String KEY_FENCE_TRIP_SESSION = "trip_session";

    private static final String TRIPID_IDENTIFIER = "TripIdentifier";
    private static final String START_TIME = "start_Trip";
    private static final String END_TIME = "end_Trip";

    private static final String KEY_TRIP_SESSION = "tripSession";
    private static final String KEY_REF_LATITUDE = "ref_latitude";
    private static final String KEY_REF_LONGITUDE = "ref_longitude";
    private static final String KEY_TRIP_ID = "trip_id";

    private static final String KEY_MSG_ID = "msg_id";
    private static final String KEY_MSG_TYPE = "msg_type";
    private static final String KEY_MESSAGE = "msg";
    private static final String KEY_MSG_TIME = "msg_time";

    private static final String KEY_LOCATION_NAME = "loc_name";
    private static final String KEY_CURRENT_SPEED = "current_speed";
    private static final String KEY_CURRENT_LAT = "current_lat";
    private static final String KEY_CURRENT_LONG = "current_long";
    private static final String KEY_CURRENT_TYPE = "current_loc_type";
    private static final String KEY_CURRENT_ANGLE = "current_angle";
    private static final String KEY_VEHICLE_ID = "current_vehicleId";
    private static final String KEY_PACKET_TIME = "current_packettime";
    private static final String KEY_LOCATION_PRELAT = "current_lat_lat";
    private static final String KEY_LOCATION_PRELONG = "current_lat_long";

    private static final String KEY_ORG_ID = "organizationID";
    private static final String KEY_ORG_NAME = "orgnaizationName";
    private static final String KEY_ORG_STUDENT = "studentName";
    private static final String KEY_ORG_UID = "organizationUID";

    private static final String KEY_STUDENT_UId = "studentUId";
    private static final String KEY_ORG_ID_IDENTIFIER = "org_id_identifier";

    /**
     * Column positions used by the index-based fence readers are: 0 id, 1 fence_uid, 2
     * fence_tripId, 3 fence_latitude, 4 fence_longitude, 5 fence_type, 6 am_session, 7 pm_session,
     * 8 fence_loaction_name, 9 fence_name and 10 created_at. server_token becomes 11 once the
     * ALTER TABLE has added it.
     */
    private static final String CREATE_TABLE_FENCE = "CREATE TABLE "+ TABLE_FENCE
            + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_FENCE_UID
            + " TEXT," + KEY_FENCE_TRIPId + " TEXT," + KEY_FENCE_LATITUDE
            + " TEXT," + KEY_FENCE_LONGITUDE + " TEXT," + KEY_FENCE_TYPE
            + " TEXT," + KEY_AM_NOTIFY + " TEXT," + KEY_PM_NOTIFY + " TEXT,"
            + KEY_FENCE_LOCATION + " TEXT," + KEY_FENCE_NAME + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    /**
     * Positions are 0 id, 1 org_id_identifier, 2 fence_trip_id, 3 vehicle_id, 4 registration_no, 5
     * trip_name, 6 trip_session and 7 studentUId. For example, getAllTrip with columnIndex 2
     * returns trip ids.
     */
    private static final String CREATE_TABLE_TRIP_DETAILS = "CREATE TABLE "
            + TABLE_TRIP_DETAILS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ORG_ID_IDENTIFIER + " TEXT," + KEY_FENCE_TRIP_ID + " TEXT,"
            + KEY_FENCE_VEHICLE_ID + " TEXT," + KEY_FENCE_REG_NO + " TEXT,"
            + KEY_FENCE_TRIP_NAME + " TEXT," + KEY_FENCE_TRIP_SESSION + " TEXT,"
            +  KEY_STUDENT_UId + " TEXT" + ")";

    /**
     * Positions are 0 id, 1 TripIdentifier, 2 start_Trip, 3 end_Trip and 4 tripSession.
     * getStartEndTime with columnIndex 2 returns the start time.
     */
    private static final String CREATE_TABLE_START_END_TIME = "CREATE TABLE "
            + TABLE_START_END_TIME + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + TRIPID_IDENTIFIER + " TEXT," + START_TIME
            + " TEXT," + END_TIME + " TEXT," + KEY_TRIP_SESSION + " TEXT"+")";

    /**
     * Positions are 0 id, 1 trip_id, 2 tripSession, 3 ref_latitude, 4 ref_longitude and 5
     * created_at. getRef reads indices 3 and 4 as latitude and longitude.
     */
    private static final String CREATE_TABLE_REFERENCE_TRACK_AM = "CREATE TABLE "
            + TABLE_REFERENCE_TRACK_AM + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_TRIP_ID + " TEXT," + KEY_TRIP_SESSION + " TEXT,"
            + KEY_REF_LATITUDE + " TEXT," + KEY_REF_LONGITUDE + " TEXT," + KEY_CREATED_AT
            + " DATETIME" + ")";

    /**
     * Has the same layout as the AM table, so the same column indices work whichever table getRef
     * or searchReferenceTrack picks.
     */
    private static final String CREATE_TABLE_REFERENCE_TRACK_PM = "CREATE TABLE "
            + TABLE_REFERENCE_TRACK_PM + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_TRIP_ID + " TEXT," + KEY_TRIP_SESSION + " TEXT,"
            + KEY_REF_LATITUDE + " TEXT," + KEY_REF_LONGITUDE + " TEXT," + KEY_CREATED_AT
            + " DATETIME" + ")";
    /**
     * Positions are 0 id, 1 msg_id, 2 msg_type, 3 msg, 4 msg_time and 5 created_at.
     */
    private static final String CREATE_TABLE_MESSAGE = "CREATE TABLE "
            + TABLE_MESSAGE + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_MSG_ID + " TEXT," + KEY_MSG_TYPE + " TEXT,"
            + KEY_MESSAGE + " TEXT," + KEY_MSG_TIME + " DATETIME,"
            + KEY_CREATED_AT + " DATETIME"+")";
    /**
     * Positions are 0 id, 1 current_loc_type, 2 loc_name, 3 current_speed, 4 current_lat, 5
     * current_long, 6 current_angle, 7 current_packettime, 8 created_at, 9 current_vehicleId, 10
     * msg, 11 current_lat_lat and 12 current_lat_long.
     */
    private static final String CREATE_TABLE_CURRENT_LOCATION = "CREATE TABLE "
            + TABLE_CURRENT_LOCATION + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_CURRENT_TYPE + " TEXT," + KEY_LOCATION_NAME + " TEXT,"
            + KEY_CURRENT_SPEED + " TEXT,"+ KEY_CURRENT_LAT + " TEXT,"
            + KEY_CURRENT_LONG + " TEXT,"+ KEY_CURRENT_ANGLE + " TEXT,"
            + KEY_PACKET_TIME + " TEXT,"+ KEY_CREATED_AT + " DATETIME,"
            + KEY_VEHICLE_ID + " TEXT, "+ KEY_MESSAGE + " TEXT ,"
            + KEY_LOCATION_PRELAT + " TEXT,"+ KEY_LOCATION_PRELONG + " TEXT"+")";

    /**
     * Positions are 0 id, 1 organizationID, 2 orgnaizationName, 3 studentName, 4 organizationUID
     * and 5 created_at. addORGDeatils fills organizationUID with the student uid.
     */
    private static final String CREATE_TABLE_ORGANIZATION = "CREATE TABLE "
            + TABLE_ORGNIZATION_DETAILS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ORG_ID + " TEXT," + KEY_ORG_NAME + " TEXT,"
            + KEY_ORG_STUDENT + " TEXT," + KEY_ORG_UID +" DATETIME,"
            + KEY_CREATED_AT + " DATETIME"+")";

    /**
     * The SQLiteOpenHelper constructor does not open the file. Creation or upgrade happens on the
     * first getWritableDatabase call made by any method below.
     */
    public DatabaseSupport(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Query arguments are bound as strings; null becomes "null" as with string concatenation
    private static String[] bindArgs(Object... values) {
        // Every value is bound as text, so comparisons are string comparisons. For example, a
        // stored latitude "12.5" does not match a lookup passing "12.50", and a caller must pass
        // coordinates formatted exactly as they were inserted.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Creates all eight tables with the statements above. The fence table starts without
     * server_token, so a fresh install also needs checkTokenColumn before addfence can store a
     * token.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_FENCE);
        db.execSQL(CREATE_TABLE_TRIP_DETAILS);
        db.execSQL(CREATE_TABLE_START_END_TIME);
        db.execSQL(CREATE_TABLE_REFERENCE_TRACK_AM);
        db.execSQL(CREATE_TABLE_REFERENCE_TRACK_PM);
        db.execSQL(CREATE_TABLE_MESSAGE);
        db.execSQL(CREATE_TABLE_CURRENT_LOCATION);
        db.execSQL(CREATE_TABLE_ORGANIZATION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FENCE);
        // Every table is dropped whatever oldVersion and newVersion are, so nothing survives an
        // upgrade. The recreated fence table again lacks server_token until checkTokenColumn adds
        // it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRIP_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_START_END_TIME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REFERENCE_TRACK_AM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REFERENCE_TRACK_PM);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CURRENT_LOCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORGNIZATION_DETAILS);
        // create new tables
        onCreate(db);
    }

    /**
     * Inserts one fence row from the given strings. The helper sets id, and created_at is not
     * written here. Because server_token is put into the values, the fence table must already have
     * that column from checkTokenColumn or addTokenColumnIntoTable.
     */
    public void addfence(String fence_UID, String fence_TRIPID,
                         String fence_LATITUDE, String fence_LONGITUDE, String fence_TYPE,
                         String fence_AM_NOTIFY, String fence_PM_NOTIFY,
                         String fence_LOCATION_NAME, String fence_NAME, String serverToken) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FENCE_UID, fence_UID);
        values.put(KEY_FENCE_TRIPId, fence_TRIPID);
        values.put(KEY_FENCE_LATITUDE, fence_LATITUDE);
        values.put(KEY_FENCE_LONGITUDE, fence_LONGITUDE);
        values.put(KEY_FENCE_TYPE, fence_TYPE);
        values.put(KEY_AM_NOTIFY, fence_AM_NOTIFY);
        values.put(KEY_PM_NOTIFY, fence_PM_NOTIFY);
        values.put(KEY_FENCE_LOCATION, fence_LOCATION_NAME);
        values.put(KEY_FENCE_NAME, fence_NAME);
        values.put(KEY_SERVER_TOKEN, serverToken);
        // insert row
        db.insert(TABLE_FENCE, null, values);
        // Closing releases the helper's shared connection. The next getWritableDatabase call in
        // any method opens it again.
        db.close();
        FL.i("AddGetFence = " + values);
        Log.i("FenceAdded", "FenceAdded" + fence_LONGITUDE);
    }

    /**
     * Probes for the server_token column by selecting it. The select throws an SQLiteException,
     * which is a subclass of android.database.SQLException, when the column is missing, and only
     * then is the column added. Calling it repeatedly is harmless because the ALTER runs only on
     * failure.
     */
    public void checkTokenColumn() {
        SQLiteDatabase database = getWritableDatabase();
        String selectQuery = "SELECT " + KEY_SERVER_TOKEN + " FROM " + TABLE_FENCE;
        FL.i("selectQuery1 = " + selectQuery);
        try {
            // Only the query's success matters here. The row count is logged and the cursor is
            // closed right away.
            Cursor cursor = database.rawQuery(selectQuery, null);
            FL.i("selectQuery1 count = " + cursor.getCount());
            cursor.close();
        } catch (SQLException e) {
            // SQLite accepts ADD without the COLUMN keyword, so this matches the statement in
            // addTokenColumnIntoTable.
            database.execSQL("ALTER TABLE " + TABLE_FENCE + " ADD " + KEY_SERVER_TOKEN + " TEXT;");
        }
    }
    /**
     * Adds server_token without checking first. SQLite rejects adding a column that already
     * exists, so use this only when the column is known to be absent; otherwise checkTokenColumn
     * is the variant that probes first.
     */
    public void addTokenColumnIntoTable() {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL("ALTER TABLE " + TABLE_FENCE + " ADD COLUMN " + KEY_SERVER_TOKEN + " TEXT;");
    }
    /**
     * Builds a text dump of every fence row, with one "name: value" line per column and a blank
     * line between rows. A NULL cell prints as "null" through String.format. The result is an
     * empty header when the table has no rows.
     */
    public String getTableAsString() {
        FL.i("database", "getTableAsString called");
        SQLiteDatabase db = getWritableDatabase();
        String tableString = String.format("Table %s:\n", TABLE_FENCE);
        Cursor allRows = db.rawQuery("SELECT * FROM " + TABLE_FENCE, null);
        if (allRows.moveToFirst()) {
            String[] columnNames = allRows.getColumnNames();
            do {
                for (String name : columnNames) {
                    tableString += String.format("%s: %s\n", name,
                            allRows.getString(allRows.getColumnIndex(name)));
                }
                tableString += "\n";

            } while (allRows.moveToNext());
        }
        allRows.close();

        return tableString;
    }

    /**
     * Returns the highest fence id through a one-value compiled statement. The long result is
     * narrowed to int.
     */
    public int getmaxFenceId() {
        SQLiteStatement statment = getWritableDatabase().compileStatement("SELECT MAX(id) FROM "+ TABLE_FENCE);
        int maxId = (int) statment.simpleQueryForLong();
        statment.close();
        return maxId;
    }

    /**
     * Deletes every fence row whose type and trip id both match. Other trips' fences of the same
     * type stay.
     */
    public void clearallFence(String fenceType, String fenceTripId){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_FENCE + " WHERE " + KEY_FENCE_TYPE + "=? AND " + KEY_FENCE_TRIPId + "  = ?;", bindArgs(fenceType, fenceTripId));
    }
    /**
     * Deletes fences by exact text match on latitude, longitude and type, across all trips and
     * uids.
     */
    public void deleteFenceNotification(String fenceLatitude,String fenceLongitude,String fenceType){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_FENCE + " WHERE " + KEY_FENCE_LATITUDE + " = ? AND " + KEY_FENCE_LONGITUDE + " = ? AND " + KEY_FENCE_TYPE + "=?;", bindArgs(fenceLatitude, fenceLongitude, fenceType));
    }
    /**
     * Empties only the fence table. clearAllTableRecord clears the other tables as well.
     */
    public void clearAllData(){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM "+TABLE_FENCE+";");
    }
    /**
     * Returns the given column of the fence matching latitude, longitude, type and uid. The loop
     * overwrites data on each row, so with duplicate rows the last row read wins. With no match
     * the result is an empty string, unlike getSingleFenceData's "null".
     */
    public String searchFenceNotification(String fenceLatitude, String fenceLongitude, int columnIndex, String type, String uid) {
        String selectQuery = "SELECT  * FROM " + TABLE_FENCE + " WHERE " + KEY_FENCE_LATITUDE + " = ? AND " + KEY_FENCE_LONGITUDE + " = ? AND " + KEY_FENCE_TYPE + "=? AND " + KEY_FENCE_UID + "  = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor schoolTable_values_cursor = db.rawQuery(selectQuery, bindArgs(fenceLatitude, fenceLongitude, type, uid));

        String data = "";
        if (schoolTable_values_cursor.moveToFirst()) {
            do {
                data = schoolTable_values_cursor.getString(columnIndex);
                Log.i("cache retreived", "cache retreived");
            } while (schoolTable_values_cursor.moveToNext());
        }
        FL.i("schoolTable_values_cursor = " + schoolTable_values_cursor);
        schoolTable_values_cursor.close();
        return data;


    }
    /**
     * Sets the location name on every fence of the given type and trip at once, not on a single
     * fence. updateLocationName narrows the change to one coordinate.
     */
    public void updateFenceNotification(String locationName,String fenceType,String TripId){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE " + TABLE_FENCE + " SET " + KEY_FENCE_LOCATION + " = ? WHERE " + KEY_FENCE_TYPE + " = ? AND " + KEY_FENCE_TRIPId + "  = ?;", bindArgs(locationName, fenceType, TripId));
        db.close();
    }
    /**
     * Updates the location name of fences of one type at an exact latitude and longitude, matched
     * as text. The trip id is not part of the filter.
     */
    public void updateLocationName(String locationName, String fenceType, String fenceLatitude, String fenceLongitude) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE " + TABLE_FENCE + " SET " + KEY_FENCE_LOCATION + " = ? WHERE " + KEY_FENCE_TYPE + " = ? AND " + KEY_FENCE_LATITUDE + "  = ?  AND " + KEY_FENCE_LONGITUDE + "  = ?;", bindArgs(locationName, fenceType, fenceLatitude, fenceLongitude));
        db.close();
    }


    /**
     * Collects one column from every fence of the given type and trip, in the cursor's row order.
     * For example, columnIndex 9 gives fence names and 3 gives latitudes. An empty list means no
     * match.
     */
    public List<String> getFenceData(int columnIndex, String fenceType, String fenceId) {

        List<String> data = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_FENCE + " WHERE "
                + KEY_FENCE_TYPE + " = ? AND " + KEY_FENCE_TRIPId + "  = ?";
        FL.i("selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor schoolTable_values_getFenceData_cursor = db.rawQuery(selectQuery, bindArgs(fenceType, fenceId));

        // looping through all rows and adding to list
        if (schoolTable_values_getFenceData_cursor.moveToFirst()) {
            do {
                data.add(schoolTable_values_getFenceData_cursor.getString(columnIndex));
                Log.i("cache retreived", "cache retreived");
            } while (schoolTable_values_getFenceData_cursor.moveToNext());
        }

        schoolTable_values_getFenceData_cursor.close();
        db.close();
        FL.i("schoolTable_values_getFenceData_data = " + data);
        return data;
    }

    /**
     * Returns one column for a trip's fences that should notify in the chosen session. These are
     * plain fence_points plus that session's home point, where the session's notify flag is an
     * empty string or 'true'.
     */
    public List<String> getAllFenceData(int columnIndex, String session, String fenceId) {
        String selectQuery;
        List<String> data = new ArrayList<String>();

        // Only the exact, case-sensitive "AM" selects the AM filter, and any other value,
        // including "am", uses the PM one. A null session throws before the query runs.
        if(session.equals("AM")){
            // IN ('', 'true') does not match NULL, so a fence inserted with a null am_session
            // value is left out here even though an empty string is included.
            selectQuery = "SELECT * FROM " + TABLE_FENCE + " WHERE "
                    + KEY_FENCE_TRIPId + " = ? AND " + KEY_FENCE_TYPE + " IN ( 'fence_points' , 'home_point_AM' ) AND " + KEY_AM_NOTIFY + " IN ( '' , 'true' )";
        }else{
            selectQuery = "SELECT * FROM " + TABLE_FENCE + " WHERE "
                    + KEY_FENCE_TRIPId + " = ? AND " + KEY_FENCE_TYPE + " IN ( 'fence_points' , 'home_point_PM' ) AND " + KEY_PM_NOTIFY + " IN ( '' , 'true' )";
        }
        FL.i("selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor schoolTable_values_getFenceData_cursor = db.rawQuery(selectQuery, bindArgs(fenceId));

        // looping through all rows and adding to list
        if (schoolTable_values_getFenceData_cursor.moveToFirst()) {
            do {
                data.add(schoolTable_values_getFenceData_cursor.getString(columnIndex));
                Log.i("cache retreived", "cache retreived");
            } while (schoolTable_values_getFenceData_cursor.moveToNext());
        }
        schoolTable_values_getFenceData_cursor.close();
        db.close();
        return data;
    }

    /**
     * Same column-collecting loop as getFenceData, but filtered by fence type and fence_uid
     * instead of trip id.
     */
    public List<String> getAllFenceUID(int columnIndex, String fencetype, String fencUId) {

        List<String> data = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_FENCE + " WHERE "
                + KEY_FENCE_TYPE + " = ? AND " + KEY_FENCE_UID + "  = ?";
        FL.i("selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor schoolTable_values_getFenceData_cursor = db.rawQuery(selectQuery, bindArgs(fencetype, fencUId));

        // looping through all rows and adding to list
        if (schoolTable_values_getFenceData_cursor.moveToFirst()) {
            do {
                data.add(schoolTable_values_getFenceData_cursor.getString(columnIndex));
                Log.i("cache retreived", "cache retreived");
            } while (schoolTable_values_getFenceData_cursor.moveToNext());
        }

        schoolTable_values_getFenceData_cursor.close();
        db.close();
        FL.i("schoolTable_values_getFenceData_data = " + data);
        return data;
    }

    /**
     * Runs the same type-and-trip query as getFenceData and getAllFenceName. Only the logging
     * after the loop differs.
     */
    public List<String> getAllFenceFID(int columnIndex, String fencetype, String fenceId) {

        List<String> data = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_FENCE + " WHERE "
                + KEY_FENCE_TYPE + " = ? AND " + KEY_FENCE_TRIPId + "  = ?";
        FL.i("selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor schoolTable_values_getFenceData_cursor = db.rawQuery(selectQuery, bindArgs(fencetype, fenceId));

        // looping through all rows and adding to list
        if (schoolTable_values_getFenceData_cursor.moveToFirst()) {
            do {
                data.add(schoolTable_values_getFenceData_cursor.getString(columnIndex));
                Log.i("cache retreived", "cache retreived");
            } while (schoolTable_values_getFenceData_cursor.moveToNext());
        }

        schoolTable_values_getFenceData_cursor.close();
        db.close();
        FL.i("fence : " + data.size());
        FL.i("fence : " + data);
        FL.i("schoolTable_values_getFenceData_data = " + data);
        return data;
    }

    /**
     * Identical query and result to getAllFenceFID. The index chosen by the caller decides whether
     * names or another column come back.
     */
    public List<String> getAllFenceName(int columnIndex, String fencetype, String fenceTripId) {

        List<String> data = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_FENCE + " WHERE "
                + KEY_FENCE_TYPE + " = ? AND " + KEY_FENCE_TRIPId + "  = ?";
        FL.i("selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor schoolTable_values_getFenceData_cursor = db.rawQuery(selectQuery, bindArgs(fencetype, fenceTripId));

        // looping through all rows and adding to list
        if (schoolTable_values_getFenceData_cursor.moveToFirst()) {
            do {
                data.add(schoolTable_values_getFenceData_cursor.getString(columnIndex));
                Log.i("cache retreived", "cache retreived");
            } while (schoolTable_values_getFenceData_cursor.moveToNext());
        }

        schoolTable_values_getFenceData_cursor.close();
        db.close();
        FL.i("fence : 1" + data.size());
        FL.i("fence : " + data);
        FL.i("schoolTable_values_getFenceData_data = " + data);
        return data;
    }

    /**
     * Builds one FenceDTO per fence of the given type and uid, reading columns by position. 3 and
     * 4 are coordinates, 1 and 2 are uid and trip id, 6 and 7 are the AM and PM notify values and
     * 8 is the location name.
     */
    public List<FenceDTO> getUserAlertPoints(String fencetype, String fencUId) {

        List<FenceDTO> data = new ArrayList<FenceDTO>();


        String selectQuery = "SELECT DISTINCT * FROM " + TABLE_FENCE + " WHERE "
                + KEY_FENCE_TYPE + " = ? AND " + KEY_FENCE_UID + "  = ?";
        FL.i("selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor schoolTable_values_getFenceData_cursor = db.rawQuery(selectQuery, bindArgs(fencetype, fencUId));

        // looping through all rows and adding to list
        if (schoolTable_values_getFenceData_cursor.moveToFirst()) {
            do {
                // The inner for walks the cursor to past the last row. The outer while's
                // moveToNext then returns false, so each row becomes exactly one DTO and the outer
                // loop runs once.
                for(;!schoolTable_values_getFenceData_cursor.isAfterLast();schoolTable_values_getFenceData_cursor.moveToNext()){
                    FenceDTO dto = new FenceDTO();
                    FL.i("fenceCoulomn"+schoolTable_values_getFenceData_cursor.getColumnNames());
                    // The stored text is converted by SQLite to a double. A value that is not
                    // numeric, such as an empty string, reads as 0.0.
                    dto.setFenceLat(schoolTable_values_getFenceData_cursor.getDouble(3));
                    dto.setFenceLong(schoolTable_values_getFenceData_cursor.getDouble(4));
                    // getInt converts the text uid and trip id the same way. So the AM and PM
                    // notify strings such as 'true' or '' read as 0.
                    dto.setFenceUid(schoolTable_values_getFenceData_cursor.getInt(1));
                    dto.setFenceTripid(schoolTable_values_getFenceData_cursor.getInt(2));
                    dto.setAmSession(schoolTable_values_getFenceData_cursor.getInt(6));
                    dto.setPmSession(schoolTable_values_getFenceData_cursor.getInt(7));
                    dto.setLocationName(schoolTable_values_getFenceData_cursor.getString(8));
                    data.add(dto);

                }

                Log.i("cache retreived", "cache retreived");
            } while (schoolTable_values_getFenceData_cursor.moveToNext());

        }


        schoolTable_values_getFenceData_cursor.close();
        db.close();
        FL.i("schoolTable_values_getFenceData_data = " + data);
        return data;
    }

    /**
     * Returns the given column of the first fence matching type and trip, or the string "null"
     * when none matches. Callers must compare against "null", not a null reference.
     */
    public String getSingleFenceData(int columnIndex, String fenceType, String fenceId) {
        String getData = "null";
        String selectQuery = "SELECT * FROM " + TABLE_FENCE + " WHERE "
                + KEY_FENCE_TYPE + " = ? AND " + KEY_FENCE_TRIPId + "  = ?";
        FL.i("****selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor trip_cursor = db.rawQuery(selectQuery, bindArgs(fenceType, fenceId));

        if (trip_cursor.moveToFirst()) {
            getData = trip_cursor.getString(columnIndex);
        }

        trip_cursor.close();
        db.close();
        FL.i("schoolTable_values_getFenceData_data1 = " + getData);
        return getData;
    }

    /**
     * Despite returning a list, only the first matching row is read. The list therefore holds at
     * most one LatLng, taken from columns 3 and 4.
     */
    public List<LatLng> getAllHomeLocation(String fencetype, String fenceTripId){
        List<LatLng> data = new ArrayList<LatLng>();
        String selectQuery = "SELECT * FROM " + TABLE_FENCE + " WHERE "
                + KEY_FENCE_TYPE + " = ? AND " + KEY_FENCE_TRIPId + "  = ?";
        FL.i("****selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor trip_cursor = db.rawQuery(selectQuery, bindArgs(fencetype, fenceTripId));
        if (trip_cursor.moveToFirst()) {

            LatLng latlng = new LatLng(trip_cursor.getDouble(3), trip_cursor.getDouble(4));
            data.add(latlng);

        }

        trip_cursor.close();
        db.close();
        FL.i("schoolTable_values_getFenceData_data = " + data);
        return data;
    }

    /**
     * Counts fences of a type for one trip by loading the matching rows into a cursor. Unlike most
     * readers, this method leaves the database open.
     */
    public int searchFenceData(String type, String fenceTripId) {
        String selectQuery = "SELECT * FROM " + TABLE_FENCE + " WHERE " + KEY_FENCE_TYPE + " = ? AND " + KEY_FENCE_TRIPId + "  = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorFence = db.rawQuery(selectQuery, bindArgs(type, fenceTripId));
        int count = cursorFence.getCount();
        FL.i("cursorFence.getCount() = " + count);
        cursorFence.close();
        return count;
    }

    /**
     * Counts every fence row of all types and trips.
     */
    public int getFenceCount() {
        String countQuery = "SELECT  * FROM " + TABLE_FENCE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Counts fences of one type across all trips.
     */
    public int getDataCount(String type){
        String countQuery = "SELECT  * FROM " + TABLE_FENCE+" WHERE "+ KEY_FENCE_TYPE +"=?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, bindArgs(type));
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns coordinates of fences whose type equals either argument, such as 'fence_points' and
     * 'home_point_AM'. There is no trip filter, so points from every stored trip are mixed
     * together.
     */
    public List<LatLng> getFence(String fenceNotifyType, String home_point_AM) {

        List<LatLng> getFence = new ArrayList<LatLng>();

        String selectQuery = "SELECT * FROM " + TABLE_FENCE + " WHERE "
                + KEY_FENCE_TYPE + " = ? OR " + KEY_FENCE_TYPE + " = ?;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor GetAddFence_cursor = db.rawQuery(selectQuery, bindArgs(fenceNotifyType, home_point_AM));

        // looping through all rows and adding to list
        if (GetAddFence_cursor.moveToFirst()) {
            do {

                LatLng latlng = new LatLng(GetAddFence_cursor.getDouble(3), GetAddFence_cursor.getDouble(4));
                getFence.add(latlng);
                Log.i("cache retreived", "cache retreived");

            } while (GetAddFence_cursor.moveToNext());

        }

        GetAddFence_cursor.close();
        db.close();
        FL.i("GetAddFence = " + getFence);

        return getFence;

    }


    /**
     * Stores one organization row. The student uid goes into the organizationUID column at
     * position 4 and the student name into position 3.
     */
    public void addORGDeatils(String org_id, String org_name, String student_name, String student_uid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ORG_ID, org_id);
        values.put(KEY_ORG_NAME, org_name);
        values.put(KEY_ORG_STUDENT, student_name);
        values.put(KEY_ORG_UID, student_uid);

        db.insert(TABLE_ORGNIZATION_DETAILS, null, values);
        db.close();
        FL.i("table_tripDetails_values = " + values);
    }
    /**
     * Empties the organization table only. Trips that reference those organizations by
     * org_id_identifier remain.
     */
    public void clearAllORG(){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM "+TABLE_ORGNIZATION_DETAILS+";");
    }
    /**
     * Returns one column from each organization row with the given organizationID. Duplicate
     * inserts of the same organization produce repeated entries.
     */
    public List<String> getOrgDetails(int columnValue,String organization_id) {

        FL.i("Inside getLive tripid :","getOrgDetails");
        List<String> data = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_ORGNIZATION_DETAILS + " WHERE "+ KEY_ORG_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor org_cursor = db.rawQuery(selectQuery, bindArgs(organization_id));

        if (org_cursor.moveToFirst()) {
            do {
                data.add(org_cursor.getString(columnValue));
                Log.i("cache retreived", "cache retreived");
            } while (org_cursor.moveToNext());
        }
        org_cursor.close();
        db.close();
        return data;
    }
    /**
     * Unfiltered variant that returns one column from every stored organization row in cursor
     * order.
     */
    public List<String> getOrgDetails(int columnValue) {

        List<String> data = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_ORGNIZATION_DETAILS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor org_cursor = db.rawQuery(selectQuery, null);

        if (org_cursor.moveToFirst()) {
            do {
                data.add(org_cursor.getString(columnValue));
                Log.i("cache retreived", "cache retreived");
            } while (org_cursor.moveToNext());
        }
        org_cursor.close();
        db.close();
        return data;
    }

    /**
     * Inserts one trip row linking an organization, a vehicle and a student. trip_session is
     * matched by the readers against 'BOTH' or the requested session.
     */
    public void addTripDeatils(String org_id_identifier, String tripId, String vId, String regNo, String trip_name,
                               String trip_session, String studentUid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ORG_ID_IDENTIFIER, org_id_identifier);
        values.put(KEY_FENCE_TRIP_ID, tripId);
        values.put(KEY_FENCE_VEHICLE_ID, vId);
        values.put(KEY_FENCE_REG_NO, regNo);
        values.put(KEY_FENCE_TRIP_NAME, trip_name);
        values.put(KEY_FENCE_TRIP_SESSION, trip_session);
        values.put(KEY_STUDENT_UId, studentUid);
        // insert row
        db.insert(TABLE_TRIP_DETAILS, null, values);
        db.close();

        FL.i("table_tripDetails_values = " + values);

        Log.i("table_TRIP_DETAILS", org_id_identifier + "," + tripId + "," + vId + "," + regNo + "," + trip_name);

    }
    /**
     * Removes all trip rows for every organization and student.
     */
    public void clearallTrips() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_TRIP_DETAILS+";");
    }
    /**
     * Returns one column of the first trip for this organization and student whose session is the
     * requested one or 'BOTH'. When none matches it returns the string "null".
     */
    public String GetUniqeData(int dataValue, String organization_id, String studentuid, String session) {

        String data = "null";

        String selectQuery = "SELECT * FROM " + TABLE_TRIP_DETAILS + " WHERE "
                + KEY_ORG_ID_IDENTIFIER + " = ?"+" AND " +  KEY_STUDENT_UId + "=?"+" AND " + KEY_FENCE_TRIP_SESSION+" IN ('BOTH' , ?)";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor trip_cursor = db.rawQuery(selectQuery, bindArgs(organization_id, studentuid, session));

        if(trip_cursor.getCount()!=0)
        {
            if (trip_cursor.moveToFirst()) {
                data = trip_cursor.getString(dataValue);
                Log.i("cache retreived", "cache retreived");
            }
        }
        trip_cursor.close();
        db.close();

        return data;

    }
    /**
     * Collects one column from each trip of an organization whose session equals the argument or
     * 'BOTH', in cursor order. For example, index 2 gives trip ids and index 5 gives trip names.
     */
    public List<String> getAllTrip(int columnIndex, String organizationId, String session) {

        List<String> arrTemp = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_TRIP_DETAILS + " WHERE "
                + KEY_ORG_ID_IDENTIFIER + " = ?"+" AND " + KEY_FENCE_TRIP_SESSION+" IN ('BOTH' , ?)";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor trip_cursor = db.rawQuery(selectQuery, bindArgs(organizationId, session));


        // looping through all rows and adding to list
        if (trip_cursor.moveToFirst()) {
            do {
                arrTemp.add(trip_cursor.getString(columnIndex));
                Log.i("cache retreived", "cache retreived");
            } while (trip_cursor.moveToNext());
        }
        trip_cursor.close();
        db.close();

        FL.i("getAllTripData = "+arrTemp);
        return arrTemp;

    }

    /**
     * Same query and loop as getAllTrip, without the final log line.
     */
    public List<String> getAllTripName(int columnIndex, String organization_id, String session) {

        List<String> arrTemp = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_TRIP_DETAILS + " WHERE "
                + KEY_ORG_ID_IDENTIFIER + " = ?"+" AND " + KEY_FENCE_TRIP_SESSION+" IN ('BOTH' , ?)";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor trip_cursor = db.rawQuery(selectQuery, bindArgs(organization_id, session));


        // looping through all rows and adding to list
        if (trip_cursor.moveToFirst()) {
            do {
                arrTemp.add(trip_cursor.getString(columnIndex));
                Log.i("cache retreived", "cache retreived");
            } while (trip_cursor.moveToNext());
        }
        trip_cursor.close();
        db.close();

        return arrTemp;

    }

    /**
     * Collects one column from every trip of an organization regardless of session.
     */
    public List<String> getTrips(int orgDetailsPosition, String organizationId) {
        List<String> data = new ArrayList<String>();
        String selectQuery = "SELECT * FROM " + TABLE_TRIP_DETAILS + " WHERE "
                + KEY_ORG_ID_IDENTIFIER + " = ?" +" ";
        FL.i("selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor trip_cursor = db.rawQuery(selectQuery, bindArgs(organizationId));
        if (trip_cursor.moveToFirst()) {
            do {
                data.add(trip_cursor.getString(orgDetailsPosition));
                Log.i("cache retreived", trip_cursor.getString(orgDetailsPosition));
            } while (trip_cursor.moveToNext());
        }
        trip_cursor.close();
        db.close();
        return data;
    }

    /**
     * Collects one column from every trip stored for a student, across organizations and sessions.
     */
    public List<String> getTripsbyStudent(int columnIndex, String studentId) {
        List<String> data = new ArrayList<String>();
        String selectQuery = "SELECT * FROM " + TABLE_TRIP_DETAILS + " WHERE "
                + KEY_STUDENT_UId + " = ?" +" ";
        FL.i("selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor trip_cursor = db.rawQuery(selectQuery, bindArgs(studentId));
        if (trip_cursor.moveToFirst()) {
            do {
                data.add(trip_cursor.getString(columnIndex));
                Log.i("cache retreived", trip_cursor.getString(columnIndex));
            } while (trip_cursor.moveToNext());
        }
        trip_cursor.close();
        db.close();
        return data;
    }

    /**
     * Collects one column from every trip row with the given vehicle id.
     */
    public List<String> getTripsUsingVID(int columnIndex, String vehicleId) {
        List<String> data = new ArrayList<String>();
        String selectQuery = "SELECT * FROM " + TABLE_TRIP_DETAILS + " WHERE "
                + KEY_FENCE_VEHICLE_ID + " = ?" +" ";
        FL.i("selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor trip_cursor = db.rawQuery(selectQuery, bindArgs(vehicleId));
        if (trip_cursor.moveToFirst()) {
            do {
                data.add(trip_cursor.getString(columnIndex));
                Log.i("cache retreived", trip_cursor.getString(columnIndex));
            } while (trip_cursor.moveToNext());
        }
        trip_cursor.close();
        db.close();
        return data;
    }

     /**
      * Returns the first row's column, or "null" when the organization has no stored trip.
      */
     public String searchTripdetails(int getTripId, String organizationId) {
        // Every matching row is collected and logged, but only element 0 is returned.
        List<String> data = new ArrayList<String>();
        String selectQuery = "SELECT * FROM " + TABLE_TRIP_DETAILS + " WHERE "
                + KEY_ORG_ID_IDENTIFIER + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor trip_cursor = db.rawQuery(selectQuery, bindArgs(organizationId));
        if (trip_cursor.moveToFirst()) {
            do {
                data.add(trip_cursor.getString(getTripId));
                Log.i("cache retreived", "cache retreived");
                FL.i("table_data = " + data);
            } while (trip_cursor.moveToNext());
        }
         trip_cursor.close();
         db.close();
        return data.isEmpty() ? "null" : data.get(0);

    }

    /**
     * Inserts one start and end time row keyed by trip id and session. Nothing removes an earlier
     * row for the same key, so readers see whichever row the cursor returns first.
     */
    public void addStartEndTime(String TripId, String StartTime, String EndTime,String fenceSession) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TRIPID_IDENTIFIER,TripId);
        values.put(START_TIME, StartTime);
        values.put(END_TIME, EndTime);
        values.put(KEY_TRIP_SESSION,fenceSession);
        // insert row
        db.insert(TABLE_START_END_TIME, null, values);
        db.close();
        Log.i("TABLE_START_END_TIME", TripId+","+StartTime+","+EndTime+","+fenceSession);
    }
    /**
     * Empties the start and end time table for all trips and sessions.
     */
    public void clearAllTime(){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM "+TABLE_START_END_TIME+";");
    }
    /**
     * Returns one column of the first row matching trip id and session, or the string "null". For
     * example, index 2 is the start time and index 3 is the end time.
     */
    public String getStartEndTime(int columnIndex, String TripId, String tirpSession) {
        FL.i("session DB trip in time:1 "+tirpSession);
        FL.i("session DB trip in time:1 "+TripId);
        FL.i("session DB trip in time:1 "+columnIndex);
        String data = "null";
        String selectQuery = "SELECT * FROM " + TABLE_START_END_TIME + " WHERE "
                + TRIPID_IDENTIFIER + " = ? AND "+ KEY_TRIP_SESSION +" = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor tripTime_cursor = db.rawQuery(selectQuery, bindArgs(TripId, tirpSession));

        FL.i("table_data = " + selectQuery);

        if (tripTime_cursor.moveToFirst()) {
            data = (tripTime_cursor.getString(columnIndex));
            Log.i("cache retreived", "cache retreived");
            FL.i("table_data = " +data);
        }

        tripTime_cursor.close();
        db.close();

        return data;
    }
    /**
     * Same query as getStartEndTime.
     */
    public String searchStartEndTime(int columnIndex, String tripId, String session) {
        // Starts as the string "null" so an unmatched lookup returns it unchanged.
        String data = "null";
        String selectQuery = "SELECT * FROM " + TABLE_START_END_TIME + " WHERE "
                + TRIPID_IDENTIFIER + " = ? AND "+ KEY_TRIP_SESSION +"=?";
        FL.i("total_selectQuery = " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor tripTime_cursor = db.rawQuery(selectQuery, bindArgs(tripId, session));

        if (tripTime_cursor.moveToFirst()) {
            data = (tripTime_cursor.getString(columnIndex));
            Log.i("cache retreived", "cache retreived");
            FL.i("table_data = " +data);
        }

        tripTime_cursor.close();
        db.close();

        return data;
    }

    /**
     * Stores one reference point in the AM track table. The table is chosen by the method,
     * whatever value tripSession holds.
     */
    public void addRefTrackAm(String tripId,String tripSession, String refLatitude, String refLongitude) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TRIP_ID, tripId);
        values.put(KEY_TRIP_SESSION, tripSession);
        values.put(KEY_REF_LATITUDE, refLatitude);
        values.put(KEY_REF_LONGITUDE, refLongitude);

        // insert row
        db.insert(TABLE_REFERENCE_TRACK_AM, null, values);
        db.close();
        FL.i("Reference_AddDb = " + values);
        Log.i("Ref_TrackAdded", refLatitude+","+refLongitude);
    }

    /**
     * PM counterpart of addRefTrackAm, writing the same four columns into the PM table.
     */
    public void addRefTrackPm(String tripId, String sessionId, String refLatitude, String refLongitude) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TRIP_ID, tripId);
        values.put(KEY_TRIP_SESSION, sessionId);
        values.put(KEY_REF_LATITUDE, refLatitude);
        values.put(KEY_REF_LONGITUDE, refLongitude);

        // insert row
        db.insert(TABLE_REFERENCE_TRACK_PM, null, values);
        db.close();
        FL.i("app_addDb_Pm = " + values);
        Log.i("Ref_TrackAdded",refLatitude+","+refLongitude);
    }
    /**
     * Returns one column for every AM reference point with the given session, across all trip ids.
     * Index 3 gives latitudes and index 4 gives longitudes.
     */
    public List<String> getRefTrackAm(int cloumnRefLat, String session) {

        List<String> data = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_REFERENCE_TRACK_AM + " WHERE "
                + KEY_TRIP_SESSION + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor organization_values_geRefetDb_cursor = db.rawQuery(selectQuery, bindArgs(session));

        if (organization_values_geRefetDb_cursor.getCount() != 0) {
            // looping through all rows and adding to list
            if (organization_values_geRefetDb_cursor.moveToFirst()) {
                do {

                    data.add(organization_values_geRefetDb_cursor.getString(cloumnRefLat));
                    Log.i("cache retreived", "cache retreived");

                } while (organization_values_geRefetDb_cursor.moveToNext());
            }

        }

        organization_values_geRefetDb_cursor.close();
        db.close();

        return data;
    }

    /**
     * PM counterpart of getRefTrackAm, also filtering by session only, not trip id.
     */
    public List<String> getRefTrackPm(int cloumnRefLat, String session) {

        List<String> data = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_REFERENCE_TRACK_PM + " WHERE "
                + KEY_TRIP_SESSION + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor organization_values_getRefDb_cursor = db.rawQuery(selectQuery, bindArgs(session));

        // looping through all rows and adding to list
        if (organization_values_getRefDb_cursor.moveToFirst()) {
            do {

                data.add(organization_values_getRefDb_cursor.getString(cloumnRefLat));
                Log.i("cache retreived", "cache retreived");

            } while (organization_values_getRefDb_cursor.moveToNext());

        }

        organization_values_getRefDb_cursor.close();
        db.close();
        return data;
    }

    /**
     * Only the exact string "AM" selects the AM table, and anything else uses the PM table.
     */
    public int searchReferenceTrack(String amPm, String session, String tripId) {
        String selectQuery;
        if (amPm
                .equals("AM")) {
            selectQuery = "SELECT * FROM "
                    + TABLE_REFERENCE_TRACK_AM + " WHERE "
                    + KEY_TRIP_SESSION + " = ? AND "
                    + KEY_TRIP_ID + "  = ?";
        } else {
            selectQuery = "SELECT * FROM "
                    + TABLE_REFERENCE_TRACK_PM + " WHERE "
                    + KEY_TRIP_SESSION + " = ? AND "
                    + KEY_TRIP_ID + "  = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // Arguments are bound in the WHERE clause's order, session first and then trip id. The
        // method leaves the database open after counting.
        Cursor cursorFence = db.rawQuery(selectQuery, bindArgs(session, tripId));
        int count = cursorFence.getCount();
        Log.i("cursorFence.getCount()=", String.valueOf(count));
        cursorFence.close();
        return count;
    }
    /**
     * Returns the reference track of one trip and session as LatLng points in cursor order, from
     * the AM table only when selectAm is exactly "AM" and otherwise from the PM table.
     */
    public List<LatLng> getRef(String selectAm, String session, String fenceId) throws Exception {

        List<LatLng> getRef = new ArrayList<LatLng>();

        String selectQuery;

        if (selectAm.equals("AM")) {

            selectQuery = "SELECT * FROM " + TABLE_REFERENCE_TRACK_AM + " WHERE "
                    + KEY_TRIP_SESSION + " = ? AND " + KEY_TRIP_ID + "  = ?";

        } else {
            selectQuery = "SELECT * FROM " + TABLE_REFERENCE_TRACK_PM + " WHERE "
                    + KEY_TRIP_SESSION + " = ? AND " + KEY_TRIP_ID + "  = ?";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor organization_values_getDb_cursor = db.rawQuery(selectQuery, bindArgs(session, fenceId));

        // looping through all rows and adding to list
        if (organization_values_getDb_cursor.moveToFirst()) {
            do {

                // Columns 3 and 4 are ref_latitude and ref_longitude in both track tables. The
                // stored text is converted to doubles by SQLite.
                LatLng latlng = new LatLng(organization_values_getDb_cursor.getDouble(3), organization_values_getDb_cursor.getDouble(4));
                getRef.add(latlng);
                Log.i("cache retreived", "cache retreived");

            } while (organization_values_getDb_cursor.moveToNext());

        }

        organization_values_getDb_cursor.close();
        db.close();

        return getRef;
    }

    /**
     * Deletes AM reference points by session across every trip id.
     */
    public void clearallRefAm(String session){
        SQLiteDatabase db = getWritableDatabase();
     db.execSQL("DELETE FROM "+TABLE_REFERENCE_TRACK_AM+" WHERE "+KEY_TRIP_SESSION+"=?;", bindArgs(session));
        FL.i("app_delete_Am= ");
 }
    /**
     * Deletes PM reference points by session across every trip id.
     */
    public void clearallRefPm(String session){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM "+TABLE_REFERENCE_TRACK_PM+" WHERE "+KEY_TRIP_SESSION+"=?;", bindArgs(session));
        FL.i("app_delete_Pm= ");
    }
    /**
     * Inserts one message row. msg_time is later compared as stored by getMessage, getMessageFlush
     * and flushingMsg.
     */
    public void addMessage(String msgId, String msgType, String msg, String msgTime){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MSG_ID, msgId);
        values.put(KEY_MSG_TYPE, msgType);
        values.put(KEY_MESSAGE, msg);
        values.put(KEY_MSG_TIME, msgTime);

        // insert row
        db.insert(TABLE_MESSAGE, null, values);
        db.close();
        Log.i("Msg_Added", "Msg_Added"+msgTime);

    }
    /**
     * Returns one column from every message of a type, newest first by msg_time. With text times
     * this order is only chronological if the format sorts character by character, for example
     * zero-padded "yyyy-MM-dd HH:mm:ss".
     */
    public List<String> getMessage(int cloumnData, String type) {

        List<String> data = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_MESSAGE + " WHERE "
                + KEY_MSG_TYPE + " = ? order by "+ KEY_MSG_TIME +" desc";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor MSG_cursor = db.rawQuery(selectQuery, bindArgs(type));

        if(MSG_cursor.getCount()!=0)
        {
            if (MSG_cursor.moveToFirst()) {
                do {
                    data.add(MSG_cursor.getString(cloumnData));
                    Log.i("cache retreived", "cache retreived");
                } while (MSG_cursor.moveToNext());
            }
        }
        else{
            FL.i("Yes");
        }


        MSG_cursor.close();
        db.close();

        return data;
    }
    /**
     * Returns one column of the messages of a type whose msg_time is below the given cut-off.
     * These are exactly the rows flushingMsg deletes with the same arguments, so callers can read
     * them before flushing.
     */
    public List<String> getMessageFlush(int cloumnData, String type, String msgTime) {

        List<String> data = new ArrayList<String>();

        // The comparison follows SQLite's rules for the stored values. For text times, "09:00"
        // sorts before "10:00" only because both are zero-padded.
        String selectQuery = "SELECT * FROM " + TABLE_MESSAGE + " WHERE "
                + KEY_MSG_TYPE + " = ? AND " + KEY_MSG_TIME + "  < ?";

        FL.i("selectQuery = "+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor MSG_cursor = db.rawQuery(selectQuery, bindArgs(type, msgTime));

        if(MSG_cursor.getCount()!=0)
        {
            if (MSG_cursor.moveToFirst()) {
                do {
                    data.add(MSG_cursor.getString(cloumnData));
                    Log.i("cache retreived", "cache retreived");
                } while (MSG_cursor.moveToNext());
            }
        }
        else{
            FL.i("Yes");
        }


        MSG_cursor.close();
        db.close();

        return data;
    }
    /**
     * Deletes messages of a type older than msgTime, using the same condition as getMessageFlush.
     */
    public void flushingMsg(String type,String msgTime){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM "+ TABLE_MESSAGE +" WHERE " + KEY_MSG_TYPE + " = ? AND " + KEY_MSG_TIME + "  < ?;", bindArgs(type, msgTime));
        db.close();
    }
    /**
     * Deletes every message of one type regardless of time.
     */
    public void clearallMessage(String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_MESSAGE + " WHERE " + KEY_MSG_TYPE + "=?;", bindArgs(type));
    }

    /**
     * Inserts one location row for a vehicle and type, including the previous coordinates in
     * current_lat_lat and current_lat_long. Nothing here replaces an older row, so several rows
     * can exist per vehicle until clearallCurrentLocation or deletelocationStatus removes them.
     */
    public void addCurrentLocation(String current_type, String locatname, String currentVehicleSpeed, String currentVehicleLat, String currentVehicleLong, String currentVehicleAngle, String currentVehiclePacketTime, String currentVehicleId, String prelatitude, String preLongitude) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CURRENT_TYPE, current_type);
        values.put(KEY_LOCATION_NAME, locatname);
        values.put(KEY_CURRENT_SPEED, currentVehicleSpeed);
        values.put(KEY_CURRENT_LAT, currentVehicleLat);
        values.put(KEY_CURRENT_LONG, currentVehicleLong);
        values.put(KEY_CURRENT_ANGLE, currentVehicleAngle);
        values.put(KEY_PACKET_TIME, currentVehiclePacketTime);
        values.put(KEY_VEHICLE_ID, currentVehicleId);
        // The location name is also written to msg, so both columns start equal. updatelocation
        // can later set them separately.
        values.put(KEY_MESSAGE, locatname);
        values.put(KEY_LOCATION_PRELAT, prelatitude);
        values.put(KEY_LOCATION_PRELONG, preLongitude);

        // insert row
        db.insert(TABLE_CURRENT_LOCATION, null, values);
        db.close();

    }
    /**
     * Deletes every stored location of one type and vehicle.
     */
    public void clearallCurrentLocation(String type,String vehicle_id){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM "+TABLE_CURRENT_LOCATION+" WHERE " + KEY_CURRENT_TYPE + "=? AND " + KEY_VEHICLE_ID + "  = ?;", bindArgs(type, vehicle_id));
        db.close();

    }
    /**
     * Returns one column from each location row of a type and vehicle. For example, index 3 gives
     * speeds and index 4 gives latitudes.
     */
    public List<String> getCurrentLocationdata(int columndata, String curren_type, String vechicle_id) {

        List<String> data = new ArrayList<String>();

        String selectQuery = "SELECT * FROM " + TABLE_CURRENT_LOCATION + " WHERE "
                + KEY_CURRENT_TYPE + " = ? AND " + KEY_VEHICLE_ID + "  = ?;";

        FL.i(""+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor currentLocation_cursor = db.rawQuery(selectQuery, bindArgs(curren_type, vechicle_id));

        if(currentLocation_cursor.getCount()!=0)
        {
            if (currentLocation_cursor.moveToFirst()) {
                do {
                    data.add(currentLocation_cursor.getString(columndata));
                    Log.i("cache retreived", "cache retreived");
                } while (currentLocation_cursor.moveToNext());
            }
        }
        else{
            FL.i("No");
        }


        currentLocation_cursor.close();
        db.close();
        FL.i("schoolll_data = "+data);
        return data;
    }
    /**
     * Fills a BuslocationGetter from the first location row of a type and vehicle. It reads
     * columns by name rather than position, so adding columns does not shift them.
     */
    public BuslocationGetter getCurrentBusLocation(String curren_type, String vechicle_id) {
        BuslocationGetter busLocation = new BuslocationGetter();

        String selectQuery = "SELECT * FROM " + TABLE_CURRENT_LOCATION + " WHERE "
                + KEY_CURRENT_TYPE + " = ? AND " + KEY_VEHICLE_ID + "=?";
        FL.i("Bus Location Query"+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor currentLocation_cursor = db.rawQuery(selectQuery, bindArgs(curren_type, vechicle_id));

        if(currentLocation_cursor.getCount()!=0)
        {
            if (currentLocation_cursor.moveToFirst()) {
                // These literal names must stay equal to the KEY_CURRENT_* and KEY_MESSAGE
                // constants. A renamed column makes getColumnIndex return -1.
                busLocation.setLatLng(new LatLng(currentLocation_cursor.getDouble(currentLocation_cursor.getColumnIndex("current_lat")),
                currentLocation_cursor.getDouble(currentLocation_cursor.getColumnIndex("current_long"))));
                busLocation.setAngle(currentLocation_cursor.getString(currentLocation_cursor.getColumnIndex("current_angle")));
                busLocation.setDate(currentLocation_cursor.getString(currentLocation_cursor.getColumnIndex("current_packettime")));
                busLocation.setSpeed(currentLocation_cursor.getString(currentLocation_cursor.getColumnIndex("current_speed")));
                busLocation.setLocation(currentLocation_cursor.getString(currentLocation_cursor.getColumnIndex("loc_name")));
                busLocation.setMSG(currentLocation_cursor.getString(currentLocation_cursor.getColumnIndex("msg")));
                busLocation.setPreLatlng(new LatLng(currentLocation_cursor.getDouble(currentLocation_cursor.getColumnIndex("current_lat_lat")),
                                                        currentLocation_cursor.getDouble(currentLocation_cursor.getColumnIndex("current_lat_long"))));
            }
        }
        else{
            // This branch runs only when the count is zero. moveToFirst then returns false, so the
            // object stays unfilled apart from the date set below.
            if (currentLocation_cursor.moveToFirst()) {
                busLocation.setLatLng(new LatLng(currentLocation_cursor.getDouble(currentLocation_cursor.getColumnIndex("current_lat")),
                        currentLocation_cursor.getDouble(currentLocation_cursor.getColumnIndex("current_long"))));
                busLocation.setAngle(currentLocation_cursor.getString(currentLocation_cursor.getColumnIndex("current_angle")));
                busLocation.setDate(currentLocation_cursor.getString(currentLocation_cursor.getColumnIndex("current_packettime")));
                busLocation.setSpeed(currentLocation_cursor.getString(currentLocation_cursor.getColumnIndex("current_speed")));
                busLocation.setLocation(currentLocation_cursor.getString(currentLocation_cursor.getColumnIndex("loc_name")));
                busLocation.setMSG(currentLocation_cursor.getString(currentLocation_cursor.getColumnIndex("msg")));
                busLocation.setPreLatlng(new LatLng(currentLocation_cursor.getDouble(currentLocation_cursor.getColumnIndex("current_lat_lat")),
                        currentLocation_cursor.getDouble(currentLocation_cursor.getColumnIndex("current_lat_long"))));
            }
            // An empty result is marked by the date string "null", which callers can test instead
            // of a null object.
            busLocation.setDate("null");
        }


        currentLocation_cursor.close();
        db.close();
        FL.i("schoolll_busLocation = "+busLocation.getLocation());
        FL.i("schoolll_busLocation = "+busLocation.getSpeed());
        return busLocation;
    }
    /**
     * Returns current_lat and current_long from the last row the cursor reads for this type and
     * vehicle, because each loop pass replaces the previous value. It returns null when there is
     * no row.
     */
    public LatLng preCurrentLocation(String curren_type, String vechicle_id) {
        LatLng latLng = null;

        String selectQuery = "SELECT * FROM " + TABLE_CURRENT_LOCATION + " WHERE "
                + KEY_CURRENT_TYPE + " = ? AND " + KEY_VEHICLE_ID + "=?";
        FL.i(""+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor currentLocation_cursor = db.rawQuery(selectQuery, bindArgs(curren_type, vechicle_id));

        if(currentLocation_cursor.getCount()!=0)
        {
            if (currentLocation_cursor.moveToFirst()) {
                do {
                    latLng = new LatLng( currentLocation_cursor.getDouble(currentLocation_cursor.getColumnIndex("current_lat")),currentLocation_cursor.getDouble(currentLocation_cursor.getColumnIndex("current_long")));
                    Log.i("cache retreived", "cache retreived");
                } while (currentLocation_cursor.moveToNext());
            }
        }
        else{
            FL.i("No");
        }

        currentLocation_cursor.close();
        db.close();
        return latLng;
    }
    /**
     * Sets loc_name and msg on location rows that match the exact latitude and longitude text plus
     * type and vehicle. A row stored with differently formatted coordinates is not updated.
     */
    public void updatelocation(String locationname, String msg, String current_lat, String current_long, String curren_type, String vechicle_id){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE " + TABLE_CURRENT_LOCATION + " SET " + KEY_LOCATION_NAME + " = ? , " +KEY_MESSAGE + " = ?  WHERE "
                + KEY_CURRENT_LAT + " = ? AND " + KEY_CURRENT_LONG + " = ? AND " + KEY_CURRENT_TYPE + "=? AND "+ KEY_VEHICLE_ID + "=?;",
                bindArgs(locationname, msg, current_lat, current_long, curren_type, vechicle_id));
        db.close();
    }
    /**
     * Parameters arrive as type, lat, long, vehicle and angle, but are bound in the WHERE order of
     * lat, long, type, vehicle and angle. Keep the two orders in step when editing.
     */
    public void deletelocationStatus(String curren_type, String current_lat, String current_long,String vechicle_id,String current_angle){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_CURRENT_LOCATION + " WHERE " + KEY_CURRENT_LAT + " = ? AND " + KEY_CURRENT_LONG + " = ? AND " + KEY_CURRENT_TYPE + "=? AND "+ KEY_VEHICLE_ID + "=? AND "+ KEY_CURRENT_ANGLE + "=?;",
                bindArgs(current_lat, current_long, curren_type, vechicle_id, current_angle));
        db.close();
    }

    /**
     * Counts rows matching the same five columns that deletelocationStatus uses. BearingValue is
     * compared to current_angle as text, and the database is left open.
     */
    public int searchLocationStatus(String curren_type,String current_lat, String current_long,String vechicle_id,String BearingValue) {
        String selectQuery = "SELECT * FROM " + TABLE_CURRENT_LOCATION + " WHERE "
                + KEY_CURRENT_LAT + " = ? AND " + KEY_CURRENT_LONG + " = ? AND " + KEY_CURRENT_TYPE + "=? AND "+ KEY_VEHICLE_ID + "=? AND "+ KEY_CURRENT_ANGLE + "=?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursorFence = db.rawQuery(selectQuery, bindArgs(current_lat, current_long, curren_type, vechicle_id, BearingValue));
        int count = cursorFence.getCount();
        cursorFence.close();
        return count;
    }



    /**
     * Empties seven tables but not the message table, so stored messages survive. The tables
     * themselves and the server_token column remain.
     */
    public void clearAllTableRecord()
    {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM "+TABLE_REFERENCE_TRACK_AM+";");
        db.execSQL("DELETE FROM "+TABLE_REFERENCE_TRACK_PM+";");
        db.execSQL("DELETE FROM "+TABLE_FENCE+";");
        db.execSQL("DELETE FROM "+TABLE_TRIP_DETAILS+";");
        db.execSQL("DELETE FROM "+TABLE_CURRENT_LOCATION+";");
        db.execSQL("DELETE FROM "+TABLE_ORGNIZATION_DETAILS+";");
        db.execSQL("DELETE FROM "+TABLE_START_END_TIME+";");
        db.close();
    }


}
