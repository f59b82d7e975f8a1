package com.daldabex.common.cache;

public class DBCommon {
    /**
     * File name of the SQLite database that SqliteHelper opens and creates.
     */
    public static final String DB_NAMEV2 = "dasheng";
}
