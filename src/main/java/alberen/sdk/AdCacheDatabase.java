package alberen.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * The ad cache: the creatives (Creative_6) with their download state, the zones (Zone_6) and the
 * frequency-capping counters (banner_mapping). As in CacheDeleteTable, the helper and database are
 * static and shared; constructing an instance opens them, so the static calls may follow.
 */
public final class AdCacheDatabase {

private static Context context;
private static AdCacheDbHelper dbHelper = null;
static SQLiteDatabase database = null;

public AdCacheDatabase(final Context context) {
    // A new application context (a new process, or a test) opens its own database.
    if (AdCacheDatabase.context != context) {
        AdCacheDatabase.context = context;
        dbHelper = null;
        database = null;
    }
    getDatabase();
}

static SQLiteDatabase getDatabase() throws SQLException {
    if (dbHelper == null) {
        dbHelper = new AdCacheDbHelper(context);
    }
    if (database == null || !database.isOpen()) {
        database = dbHelper.getWritableDatabase();
    }
    return database;
}

private static final class AdCacheDbHelper extends SQLiteOpenHelper {

    AdCacheDbHelper(final Context context) {
        super(context, "creative_database_6", null, 6);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // A part status of "3" means the part is done: downloaded, or with nothing to download.
        db.execSQL("create table Creative_6 (_id integer primary key autoincrement, Creative_url text, Md5 text unique,"
                + " image_ad_from text, image_zoneId text, image_content_type text, view_type text, banner_id text,"
                + " campain50 text, campain250 text, content_type50 text, content_type250 text,"
                + " cmp50status text default '0', cmp250status text default '0', cmpmainstatus text default '0',"
                + " path50 text default '', path250 text default '', pathmain text default '', Creative_path text default '',"
                + " Counter integer default 0, Update_Retry_time integer default 0);");
        db.execSQL("create table Zone_6 (zone_key text primary key, video_cache_size integer, interstitial_cache_size integer);");
        db.execSQL("create table banner_mapping (banner_id text primary key, banner_session_counter integer default 0,"
                + " banner_day_counter integer default 0);");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("drop table if exists Creative_6");
        db.execSQL("drop table if exists Zone_6");
        db.execSQL("drop table if exists banner_mapping");
        onCreate(db);
    }
}

/** Stores a creative of the last response; one already stored keeps its download state. */
void saveCreative(final ContentValues values) {
    getDatabase().insertWithOnConflict("Creative_6", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    final ContentValues mapping = new ContentValues();
    mapping.put("banner_id", values.getAsString("banner_id"));
    database.insertWithOnConflict("banner_mapping", null, mapping, SQLiteDatabase.CONFLICT_IGNORE);
}

void saveZone(final String key, final Integer videoCacheSize, final Integer interstitialCacheSize) {
    final ContentValues values = new ContentValues();
    values.put("zone_key", key);
    values.put("video_cache_size", videoCacheSize);
    values.put("interstitial_cache_size", interstitialCacheSize);
    getDatabase().insertWithOnConflict("Zone_6", null, values, SQLiteDatabase.CONFLICT_REPLACE);
}

/** The creatives of a view type ("web" or "video") with a part still to fetch and no retry waiting. */
Cursor fetchCreativesByType(final String viewType) {
    return getDatabase().rawQuery("select * from Creative_6 where view_type = ? and Update_Retry_time <= ?"
            + " and not (cmp50status = '3' and cmp250status = '3' and cmpmainstatus = '3') order by _id",
            new String[] { viewType, String.valueOf(System.currentTimeMillis()) });
}

Cursor getCreativeByMd5(final String md5) {
    return getDatabase().query("Creative_6", null, "Md5 = ?", new String[] { md5 }, null, null, null);
}

static Cursor getCreativeCounter(final String md5) {
    return getDatabase().query("Creative_6", new String[] { "Counter" }, "Md5 = ?", new String[] { md5 }, null, null, null);
}

/** Records a part's file (part banner50, banner250 or mainBanner; "" for none) and marks the part done. */
static void updateCreativeLocalPath(final String path, final String md5, final String part) {
    final String suffix = part.equals("banner50") ? "50" : part.equals("banner250") ? "250" : "main";
    final ContentValues values = new ContentValues();
    values.put("path" + suffix, path);
    values.put("cmp" + suffix + "status", "3");
    getDatabase().update("Creative_6", values, "Md5 = ?", new String[] { md5 });
}

/** Records the file of a creative whose parts are all cached: it is ready to show. */
static void updateCreativePath(final String path, final String md5) {
    final ContentValues values = new ContentValues();
    values.put("Creative_path", path);
    getDatabase().update("Creative_6", values, "Md5 = ?", new String[] { md5 });
}

/** Counts a newly cached creative in its zone: video or interstitial cache size. */
static void incrementZoneCounter(final String md5) {
    final Cursor cursor = getDatabase().query("Creative_6", new String[] { "image_zoneId", "view_type" }, "Md5 = ?",
            new String[] { md5 }, null, null, null);
    if (cursor.moveToFirst()) {
        final String column = "video".equals(cursor.getString(1)) ? "video_cache_size" : "interstitial_cache_size";
        database.execSQL("insert or ignore into Zone_6 values (?, 0, 0)", new Object[] { cursor.getString(0) });
        database.execSQL("update Zone_6 set " + column + " = " + column + " + 1 where zone_key = ?",
                new Object[] { cursor.getString(0) });
    }
    cursor.close();
}

/** The ready creatives (all parts cached), oldest first, with their banner's session and day counts. */
Cursor fetchReadyCreatives() {
    return getDatabase().rawQuery("select Creative_6.*, banner_session_counter, banner_day_counter from Creative_6"
            + " left join banner_mapping using (banner_id) where Creative_path <> '' order by _id", null);
}

/** Counts a show of a banner in its session and day counters (reset by DailyResetThread). */
static void countShow(final String bannerId) {
    getDatabase().execSQL("update banner_mapping set banner_session_counter = banner_session_counter + 1,"
            + " banner_day_counter = banner_day_counter + 1 where banner_id = ?", new Object[] { bannerId });
}

/** Deletes a cached creative and its files. */
static void deleteImageBanner(final String key) {
    deleteCreatives("Md5 = ?", new String[] { key });
}

/** Empties the creative cache, files included. */
static void clearCache() {
    deleteCreatives(null, null);
}

private static void deleteCreatives(final String where, final String[] args) {
    final Cursor cursor = getDatabase().query("Creative_6", new String[] { "path50", "path250", "pathmain" }, where, args,
            null, null, null);
    while (cursor.moveToNext()) {
        for (int i = 0; i < 3; i++) {
            new File(cursor.getString(i)).delete();
        }
    }
    cursor.close();
    database.delete("Creative_6", where, args);
}

}
