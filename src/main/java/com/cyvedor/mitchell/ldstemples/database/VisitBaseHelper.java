/*
 * Creates the SQLite file "visitBase.db" and the single visits table that UserData reads and
 * writes through VisitTable names. SQLiteOpenHelper calls onCreate only when the file does not yet
 * exist, so the table layout is fixed the first time the app opens the database.
 */
package com.cyvedor.mitchell.ldstemples.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvedor.mitchell.ldstemples.database.VisitDbSchema.VisitTable;

//The following is a baseHelper necessary for SQLite functionality; it creates the visits table.
public class VisitBaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper, which compares it with the version stored in the file to decide
     * whether onUpgrade runs.
     */
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "visitBase.db";

    public VisitBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The uuid and date columns are literals that must match Cols.UUID and Cols.DATE; no
        // column has a declared type, so SQLite keeps each value with the type it was inserted
        // with.
        db.execSQL("create table " + VisitTable.NAME + "(" +
                " uuid, date, " +
                VisitTable.Cols.TEMPLENAME + ", " +
                VisitTable.Cols.NOTES + ", " +
                VisitTable.Cols.BAPTISMS + ", " +
                VisitTable.Cols.CONFIRMATIONS + ", " +
                VisitTable.Cols.INIATORIES + ", " +
                VisitTable.Cols.ENDOWMENTS + ", " +
                VisitTable.Cols.SEALINGS + ", " +
                VisitTable.Cols.FAMILYBAPTISMS + ", " +
                VisitTable.Cols.FAMILYCONFIRMATIONS + ", " +
                VisitTable.Cols.FAMILYINIATORIES + ", " +
                VisitTable.Cols.FAMILYENDOWMENTS + ", " +
                VisitTable.Cols.FAMILYSEALINGS +
                ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
