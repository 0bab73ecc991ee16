package alberen.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Queue table will store the all cache urls
 */
 public final class QueueDbHelper extends SQLiteOpenHelper{
	
	public QueueDbHelper(final Context context) {
		super(context, "quequeManager", null, 1);
	}

	@Override
	public void onCreate(final SQLiteDatabase db){	
		db.execSQL("CREATE TABLE qManager(id INTEGER PRIMARY KEY,type TEXT,loc TEXT,URL TEXT )");		
	}

	@Override
	public void onUpgrade( final SQLiteDatabase db, final int oldVersion, final int newVersion){
		// Drop the table if the database is version updates.
		db.execSQL("DROP TABLE IF EXISTS qManager");
		onCreate(db);
	}
	
	/**
	 * insertQueueEntry will add the url into the queue.
	 * 
	 * @param type of url.
	 * @param loc location of url.
	 * @param URL the url.
	 */
	
	final void insertQueueEntry(final String type, final String loc, final  String URL) {
		// The database is opened and closed for each insert.
		final SQLiteDatabase sql = this.getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("loc", loc);
		values.put("URL", URL);
		sql.insert("qManager", null, values);
		sql.close();
	}	
}
