/*
 * Keeps cache-delete time strings in a one-table SQLite database. All instances share one static
 * helper and connection, which openDatabase creates on first use and reopens if it was closed.
 * insert, queryDeleteTimes and updateDeleteTime each call openDatabase before touching table
 * cachedelete_6. Rows get an autoincrement _id, and updates aim only at _id 1, so the first row
 * inserted is the one later updates change.
 */
package alberen.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This Class is used to :
 *             1. Perform the database operations on the cache delete table e.g open,
 *             insert, fetch and update. 
 *             2. Every database query content is covered in this
 *             class and later be called in desired classes.
 * 
 */

public final class CacheDeleteTable {

private final Context context;

public CacheDeleteTable(final Context context) {
    this.context = context;
}

static int lineNumber;
/**
 * Static, so every instance shares one helper and one connection, and the helper keeps the context
 * of whichever instance opened it first.
 */
private static CacheDeleteDbHelper dbHelper = null;
private static SQLiteDatabase database = null;

/**
 * Returns the shared connection. The helper is built only when none exists, and the helper is
 * asked again for a writable database when the stored connection was closed.
 */
private SQLiteDatabase openDatabase() throws SQLException {
    
  if(database == null) {        
        if(dbHelper == null){
        dbHelper = new CacheDeleteDbHelper(context); 
        }
        database = dbHelper.getWritableDatabase();
        
    } else if(!database.isOpen()) {
        database = dbHelper.getWritableDatabase();
    }
    
    return database;
}

private static final class CacheDeleteDbHelper extends SQLiteOpenHelper {
    
    CacheDeleteDbHelper(final Context context) {
        // Version 6: a database file from an older version makes the helper call onUpgrade, and a
        // device with no file gets onCreate.
        super(context, "cachedelete_database_6", null, 6);
    }
    
    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("create table cachedelete_6 (_id integer primary key autoincrement, cache_delete_time text not null);");
    }       

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    	// Only logs the version change; the table and its rows are left as they are.
    	lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        Logger.log("w",
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data", "CacheDeleteTable", lineNumber);
    }
}

/************************** insert data to cache delete table*******************************************/
public void insert(final String cacheDeleteUrl) {
    
    openDatabase();
    final ContentValues initialValues = new ContentValues();
    initialValues.put("cache_delete_time", cacheDeleteUrl);
    
    if(database != null ) {
        database.insert("cachedelete_6", null, initialValues);
    }
}
public Cursor queryDeleteTimes() {
    
    openDatabase();
    // Distinct query over every row with no filter or order; the caller owns the returned cursor
    // and must close it.
    return database.query(true, "cachedelete_6", new String[] {
    		"_id", "cache_delete_time" },
    		null, null, null, null, null, null);
}

/*********************************Functions to UPDATE database table entry*************************/ 

public boolean updateDeleteTime(final String cacheDeleteUrl) {
    
    openDatabase();
    final ContentValues updatevalues = new ContentValues();
    updatevalues.put("cache_delete_time", cacheDeleteUrl);    
    // Returns true only when a row with _id 1 exists and was changed. On an empty table nothing is
    // written and the result is false.
    return (database != null) && (database.update("cachedelete_6", updatevalues, 
    		"_id=1", null) > 0);
}

}
