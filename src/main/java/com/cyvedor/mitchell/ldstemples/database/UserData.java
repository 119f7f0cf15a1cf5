package com.cyvedor.mitchell.ldstemples.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.cyvedor.mitchell.ldstemples.database.VisitDbSchema.VisitTable;
import com.cyvedor.mitchell.ldstemples.model.Temple;
import com.cyvedor.mitchell.ldstemples.model.Visit;

import java.util.TreeMap;

//the following is a singleton class that will be used to contain instance variables necessary
//to store information about a user and his/her experience using the application.
public class UserData {
    private Context mContext;
    private static UserData ourInstance;
    /**
     * TreeMap keeps temples in name order; JSONTempleReader fills it.
     */
    private TreeMap<String, Temple> templeMap;
    private Location lastLocation;
    private SQLiteDatabase mDatabase;
    private boolean satelliteViewChecked;

    private String templeGoal;

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    //This method returns the current temple goal that the user has been
    //gunning for
    public String getTempleGoal() {
        return templeGoal;
    }

    //This method will set the current temple goal that the user has picked
    //to shoot for.
    public void setTempleGoal(String templeGoal) {
        this.templeGoal = templeGoal;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public void setDatabase(SQLiteDatabase database) {
        mDatabase = database;
    }

    //Getters and Setters for my satelliteViewChecked boolean, which will keep track of if
    //the user wants to view the map onscreen in satellite view or not.
    public boolean isSatelliteViewChecked() {
        return satelliteViewChecked;
    }

    public void setSatelliteViewChecked(boolean satelliteViewChecked) {
        this.satelliteViewChecked = satelliteViewChecked;
    }

    //The private constructor keeps this a singleton and opens the writable visits database.
    private UserData(Context c) {
        templeMap = new TreeMap<>();
        // The application context is kept because the singleton outlives any single Activity that
        // passes a context in.
        mContext = c.getApplicationContext();
        // The database is opened here, so it exists before any visit method runs. On first open
        // VisitBaseHelper.onCreate builds the table.
        mDatabase = new VisitBaseHelper(mContext)
                .getWritableDatabase();
    }

    public TreeMap<String, Temple> getTempleMap() {
        return templeMap;
    }

    public static UserData getInstance(Context context) {
        // Only the first caller's context is used; context arguments on later calls are ignored.
        if (ourInstance == null) {
            ourInstance = new UserData(context);
        }
        return ourInstance;
    }

    //Maps a Visit to the column values of the visits table.
    private static ContentValues getContentValues(Visit visit) {
        ContentValues values = new ContentValues();
        // The UUID is stored as text and the date as epoch milliseconds. VisitCursorWrapper reads
        // them back with UUID.fromString and new Date(long), so both sides must keep these
        // formats.
        values.put(VisitTable.Cols.UUID, visit.getID().toString());
        values.put(VisitTable.Cols.DATE, visit.getDate().getTime());
        values.put(VisitTable.Cols.TEMPLENAME, visit.getTempleName());
        values.put(VisitTable.Cols.NOTES, visit.getNotes());
        values.put(VisitTable.Cols.BAPTISMS, visit.getBaptisms());
        values.put(VisitTable.Cols.CONFIRMATIONS, visit.getConfirmations());
        values.put(VisitTable.Cols.INIATORIES, visit.getIniatorys());
        values.put(VisitTable.Cols.ENDOWMENTS, visit.getEndowments());
        values.put(VisitTable.Cols.SEALINGS, visit.getSealings());

        values.put(VisitTable.Cols.FAMILYBAPTISMS, visit.getFamilyBaptisms());
        values.put(VisitTable.Cols.FAMILYCONFIRMATIONS, visit.getFamilyConfirmations());
        values.put(VisitTable.Cols.FAMILYINIATORIES, visit.getFamilyIniatorys());
        values.put(VisitTable.Cols.FAMILYENDOWMENTS, visit.getFamilyEndowments());
        values.put(VisitTable.Cols.FAMILYSEALINGS, visit.getFamilySealings());

        return values;
    }

    public void addVisit(Visit v) {
        ContentValues values = getContentValues(v);
        // The table declares no unique key, so inserting the same Visit twice stores two rows with
        // one uuid.
        mDatabase.insert(VisitTable.NAME, null, values);
    }

    public void updateVisit(Visit visit) {
        String uuidString = visit.getID().toString();
        ContentValues values = getContentValues(visit);
        // Every column of the rows with this uuid is overwritten; if no row matches, nothing
        // changes.
        mDatabase.update(VisitTable.NAME, values,
                VisitTable.Cols.UUID + " = ?",
                new String[]{uuidString});
    }

    public void deleteVisit(Visit visit) {
        String uuidString = visit.getID().toString();
        // This removes every row with this uuid; if none matches, nothing changes.
        mDatabase.delete(VisitTable.NAME,
                VisitTable.Cols.UUID + " = ?",
                new String[]{uuidString});
    }

    private VisitCursorWrapper queryVisits(String whereClause, String[] whereArgs) {
        // Null columns selects all of them, which VisitCursorWrapper.getVisit needs for its
        // getColumnIndex lookups.
        Cursor cursor = mDatabase.query(VisitTable.NAME, null, whereClause,
                whereArgs, null, null, null);
        return new VisitCursorWrapper(cursor);
    }

    //The following methods not only create a map of all of the Visit objects stored in the
    //SQLite database but also query the database to return information that is valuable to the user.
    public TreeMap<String, Visit> getVisitMap() {
        TreeMap<String, Visit> visits = new TreeMap<>();

        VisitCursorWrapper cursor = queryVisits(null, null);
        try {
            // On an empty table, isAfterLast is true at once and the map stays empty. Keys are
            // uuid text, so the order follows the uuid strings, not the dates.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                visits.put(cursor.getVisit().getID().toString(), cursor.getVisit());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return visits;
    }

    public Visit getVisit(String id) {
        VisitCursorWrapper cursor = queryVisits(
                VisitTable.Cols.UUID + " = ?",
                new String[]{id}
        );

        try {
            // No match returns null. If several rows share the uuid, the first one is returned.
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursor.getVisit();
        } finally {
            cursor.close();
        }
    }

    //Return the number of visits stored within the SQLite visits database.
    public int getVisitsCount() {
        // getCount on the full row set gives the number of visits.
        String countQuery = "SELECT  * FROM " + VisitDbSchema.VisitTable.NAME;
        Cursor cursor = mDatabase.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Returns true or false, depending on whether a temple's name is in the database or not
    public boolean checkIfTempleIsVisited(String templeName) {
        boolean exists = false;

        //The temple name is passed as a parameter, so a name with an apostrophe matches as stored.
        Cursor cursor = mDatabase.rawQuery("SELECT COUNT(templeName) FROM visits WHERE templeName = ?", new String[]{templeName});
        cursor.moveToFirst();

        // COUNT always returns exactly one row, which is 0 when no visit has this name.
        if (cursor.getInt(0) > 0)
            exists = true;

        cursor.close();

        return exists;
    }

    //Returns the number of unique temples that the user currently has
    //within his/her database
    public int getTemplesAttendedCount() {
        // DISTINCT gives one row per temple name, so repeat visits to a temple count once.
        Cursor cursor = mDatabase.rawQuery("SELECT DISTINCT templeName FROM visits", null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    //The following methods return the sum of each ordinance column over all visits.
    public int getOtherBaptismCount() {
        int total = 0;

        // The sum queries spell out their column names, which must equal the VisitDbSchema.Cols
        // values, e.g. "baptism" here, not "baptisms".
        String selectQuery = "SELECT SUM(baptism) FROM " + VisitDbSchema.VisitTable.NAME;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        // A SUM with no GROUP BY always returns one row, so moveToFirst succeeds even on an empty
        // table.
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }

        return total;
    }

    public int getFamilyBaptismCount() {
        int total = 0;

        String selectQuery = "SELECT SUM(familybaptism) FROM " + VisitDbSchema.VisitTable.NAME;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }

        return total;
    }

    public int getOtherConfirmationCount() {
        int total = 0;

        String selectQuery = "SELECT SUM(confirmations) FROM " + VisitDbSchema.VisitTable.NAME;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
            cursor.close();
        }

        return total;
    }

    public int getFamilyConfirmationCount() {
        int total = 0;

        String selectQuery = "SELECT SUM(familyconfirmations) FROM " + VisitDbSchema.VisitTable.NAME;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
            cursor.close();
        }

        return total;
    }

    public int getOtherIniatoriesCount() {
        int total = 0;

        String selectQuery = "SELECT SUM(iniatories) FROM " + VisitDbSchema.VisitTable.NAME;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }

        return total;
    }

    public int getFamilyIniatoriesCount() {
        int total = 0;

        String selectQuery = "SELECT SUM(familyiniatories) FROM " + VisitDbSchema.VisitTable.NAME;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }

        return total;
    }

    public int getOtherEndowmentsCount() {
        int total = 0;

        String selectQuery = "SELECT SUM(endowments) FROM " + VisitDbSchema.VisitTable.NAME;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }

        return total;
    }

    public int getFamilyEndowmentsCount() {
        int total = 0;

        String selectQuery = "SELECT SUM(familyendowments) FROM " + VisitDbSchema.VisitTable.NAME;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }

        return total;
    }

    public int getOtherSealingsCount() {
        int total = 0;

        String selectQuery = "SELECT SUM(sealings) FROM " + VisitDbSchema.VisitTable.NAME;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }

        return total;
    }

    public int getFamilySealingsCount() {
        int total = 0;

        String selectQuery = "SELECT SUM(familysealings) FROM " + VisitDbSchema.VisitTable.NAME;

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
            cursor.close();
        } else {
            cursor.close();
        }

        return total;
    }

}
