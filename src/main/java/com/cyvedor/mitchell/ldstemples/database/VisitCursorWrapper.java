/*
 * Turns one row of a visits-table cursor into a Visit object. UserData's queries wrap their
 * cursors in it, move to a row and then call getVisit, so the caller owns positioning and closing.
 * Every column is looked up by its VisitTable name.
 */
package com.cyvedor.mitchell.ldstemples.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.cyvedor.mitchell.ldstemples.database.VisitDbSchema.VisitTable;
import com.cyvedor.mitchell.ldstemples.model.Visit;

import java.util.Date;
import java.util.UUID;

//The VisitCursorWrapper object is necessary for the SQLite database
//to be used and accessed
public class VisitCursorWrapper extends CursorWrapper {
    public VisitCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * Reads only the row the cursor currently points at, so the caller must first move it onto a
     * valid row, as getVisitMap and getVisit do with moveToFirst.
     */
    public Visit getVisit() {
        // getColumnIndex yields -1 for a name that is not in the result, so any column renamed in
        // VisitDbSchema but not in the table breaks these reads.
        String uuidString = getString(getColumnIndex(VisitTable.Cols.UUID));
        // The date is stored as milliseconds from getTime, so new Date(date) below restores the
        // same instant.
        long date = getLong(getColumnIndex(VisitTable.Cols.DATE));
        String templeName = getString(getColumnIndex(VisitTable.Cols.TEMPLENAME));
        String notes = getString(getColumnIndex(VisitTable.Cols.NOTES));
        int baptisms = getInt(getColumnIndex(VisitTable.Cols.BAPTISMS));
        int confirmations = getInt(getColumnIndex(VisitTable.Cols.CONFIRMATIONS));
        int iniatories = getInt(getColumnIndex(VisitTable.Cols.INIATORIES));
        int endowments = getInt(getColumnIndex(VisitTable.Cols.ENDOWMENTS));
        int sealings = getInt(getColumnIndex(VisitTable.Cols.SEALINGS));

        int familyBaptisms = getInt(getColumnIndex(VisitTable.Cols.FAMILYBAPTISMS));
        int familyConfirmations = getInt(getColumnIndex(VisitTable.Cols.FAMILYCONFIRMATIONS));
        int familyIniatories = getInt(getColumnIndex(VisitTable.Cols.FAMILYINIATORIES));
        int familyEndowments = getInt(getColumnIndex(VisitTable.Cols.FAMILYENDOWMENTS));
        int familySealings = getInt(getColumnIndex(VisitTable.Cols.FAMILYSEALINGS));

        // UUID.fromString throws IllegalArgumentException if the stored uuid text is not in
        // standard UUID form.
        Visit visit = new Visit(UUID.fromString(uuidString));
        visit.setTempleName(templeName);
        visit.setDate(new Date(date));
        visit.setNotes(notes);
        visit.setBaptisms(baptisms);
        visit.setConfirmations(confirmations);
        visit.setIniatorys(iniatories);
        visit.setEndowments(endowments);
        visit.setSealings(sealings);
        visit.setFamilyBaptisms(familyBaptisms);
        visit.setFamilyConfirmations(familyConfirmations);
        visit.setFamilyIniatorys(familyIniatories);
        visit.setFamilyEndowments(familyEndowments);
        visit.setFamilySealings(familySealings);

        return visit;
    }
}
