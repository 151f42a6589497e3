/*
 * Declares the DBFlow database, with its name and schema version taken from these constants.
 */
package com.obravia.exmuseum.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "AppDatabase";

    public static final int VERSION = 1;
}
