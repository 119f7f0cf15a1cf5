/*
 * Names the visits table and its columns for the cursor wrapper, the helper and UserData.
 * UserData's raw SQL spells several of these names out literally, so a rename here must be matched
 * there.
 */
package com.cyvedor.mitchell.ldstemples.database;

//The following is a set schema necessary for the SQLite database to function.
public class VisitDbSchema {
    public static final class VisitTable {
        public static final String NAME = "visits";

        public static final class Cols {
            public static final String UUID = "uuid";
            public static final String DATE = "date";
            /**
             * checkIfTempleIsVisited and getTemplesAttendedCount query the column by this exact
             * name.
             */
            public static final String TEMPLENAME = "templeName";
            public static final String NOTES = "notes";
            /**
             * The stored name is singular; UserData's SUM(baptism) query depends on it.
             */
            public static final String BAPTISMS = "baptism";
            public static final String CONFIRMATIONS = "confirmations";
            public static final String INIATORIES = "iniatories";
            public static final String ENDOWMENTS = "endowments";
            public static final String SEALINGS = "sealings";
            public static final String FAMILYBAPTISMS = "familybaptism";
            public static final String FAMILYCONFIRMATIONS = "familyconfirmations";
            public static final String FAMILYINIATORIES = "familyiniatories";
            public static final String FAMILYENDOWMENTS = "familyendowments";
            public static final String FAMILYSEALINGS = "familysealings";
        }
    }
}
