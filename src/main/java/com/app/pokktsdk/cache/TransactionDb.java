package com.app.pokktsdk.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This is a database class tbl_transaction.
 */
public final class TransactionDb {

	/** android context used to create the database. */
	private Context context;

	/** table columns. */
	public static String[][] columns = { 
			{
				"sr_no",
				"t_id",
				"coins",
				"type",
				"app_install_type",
				"package_name",
				"status" },
			{
				"_i"
	   }};

	/** database helper. */
	private DbHelper helper;

	/** writable database. */
	private SQLiteDatabase database;

	/**
	 * constructor that sets the application context.
	 * @param origincontext
	 */
	public TransactionDb(final Context origincontext) {
		this.context = origincontext;
	}

	/**
	 * opens the database.
	 * @return this instance
	 * @throws SQLException
	 */
	public synchronized TransactionDb open() throws SQLException {
		// Each call builds a new helper and replaces both the helper and database fields.
		helper = new DbHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}

	/**
	 * close the database.
	 */
	public void close() {
		helper.close();
	}

	/**
	 * insert data into database.
	 * @param table
	 *            : name of table
	 * @param values
	 *            : value to insert
	 * @return : status of the operation
	 */
	public synchronized long insert(final String table, final String[] values) {

		ContentValues initialValues = new ContentValues();

		// values[0..5] are copied into columns[0][1..6], t_id through status. sr_no is skipped
		// because SQLite assigns it. values needs at least six entries in this order.
		for (int i = 0; i < 6; i++) {
			initialValues.put(columns[0][i + 1], values[i]);
		}

		// Returns the new row id, or -1 if the insert failed.
		return database.insert(table, null, initialValues);
	}

	/**
	 * returns all rows .
	 * @param table
	 *            : name of table
	 * @return : cursor for values, or null if the query failed
	 */
	public synchronized Cursor query(final String table) {
		Cursor cursor = null;
		try {
			// Exceptions are swallowed here, so callers must handle a null cursor.
			cursor = database.query(table, columns[0], null, null, null, null,
					null);
		} catch (Exception e) {
		}
		return cursor;
	}

	/**
	 * query values where condition satisify.
	 * @param table
	 *            : table name
	 * @param where
	 *            : where condition
	 * @return cursor for matching rows
	 * @throws SQLException
	 */
	public synchronized Cursor queryWhere(final String table,
			final String where) throws SQLException {

		Cursor cursor = database.query(table, columns[0], where, null, null,
				null, null);

		return cursor;

	}

	/**
	 * function to update status against all add in a app session.
	 * @param transactionDb : TransactionDb object.
	 * @param tableName : database table name.
	 * @param whereClause : query string used for filteration.
	 * @param status : new status.
	 * @return boolean true if updated successfully otherwise false.
	 */
	public boolean updateStatus(final TransactionDb transactionDb, final String tableName, final String whereClause, final String status) throws SQLException {
		Cursor cursor = null;
		boolean operationStatus = false;
		try {
			transactionDb.open();

			cursor = transactionDb.queryWhere(tableName, whereClause);

			Logger.logError("updateStatus() : where :: " + whereClause);
			// Only the first matching row is read. Its t_id then drives the update, so every row
			// sharing that t_id gets the new status.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				String transactionId = cursor.getString(cursor
						.getColumnIndex(TransactionDb.columns[0][1]));
				String storedStatus = cursor.getString(cursor
						.getColumnIndex(TransactionDb.columns[0][6]));

				Logger.logError("updateStatus() : db_status :: "
						+ storedStatus);

				if (!status.equals(storedStatus)) {
					/** update the status of the matching transaction. */
					ContentValues args = new ContentValues();
					args.put(TransactionDb.columns[0][6], status);

					Logger.logError("updateStatus() : status :: "
							+ TransactionDb.columns[0][6] + "=" + status);
					// Single quotes are doubled to form an SQL literal, e.g. a'b becomes 'a''b'.
					String updateWhere = "t_id='" + String.valueOf(transactionId).replace("'", "''") + "'";

					Logger.logError("updateStatus() : where :: " + updateWhere);
					// True only when at least one row changed.
					operationStatus = database.update(tableName, args, updateWhere , null) > 0;
				}
				Logger.logError("updateStatus() : operationStatus:: "
						+ operationStatus);
			}

		} catch (Exception e) {
			Logger.logException(e);
		}

		try {
			if (cursor != null) {
				cursor.close();
			}
			// This closes the helper belonging to transactionDb, the instance opened above.
			transactionDb.helper.close();
		} catch (Exception e) {
			Logger.logException(e);
		}
		return operationStatus;
	}

	/**
	 * Private class Generic database helper class. Implements two important
	 * methods 1. onCreate 2. onUpdate
	 */
	private static final class DbHelper extends SQLiteOpenHelper {

		/**
		 * Constructor DBHelper
		 * 
		 * @param context
		 *            : Android Application Context
		 */
		DbHelper(final Context context) {
			// This sets the database file name and schema version 2. Raising the version runs
			// onUpgrade, which drops every stored transaction.
			super(context, "pokkt_sdk", null, 2);
		}

		/**
		 * Method handles the creation of DB along with all its tables
		 * 
		 * @param database : database to create the tables in
		 */
		@Override
		public void onCreate(final SQLiteDatabase database) {

			// The column order here must match columns[0], because insert maps values by position.
			database.execSQL("create table tbl_transaction (sr_no integer primary key autoincrement,t_id text,coins text,type text,app_install_type text,package_name text,status text);");
		}

		/**
		 * Method handles database upgrades, not doing anything special except
		 * dropping and creating the complete database again
		 * 
		 * @param database
		 *            : database to upgrade
		 * @param oldVersion
		 *            : Current database version
		 * @param newVersion
		 *            : New Version
		 */
		@Override
		public void onUpgrade(final SQLiteDatabase database, final int oldVersion,
				final int newVersion) {
			Logger.logError("DataBase : Upgrading database from version "
					+ oldVersion + " to " + newVersion
					+ ", which will destroy all old data");

			// There is no migration. The table is dropped and recreated, so every queued row is
			// lost.
			database.execSQL("DROP TABLE IF EXISTS tbl_transaction");

			onCreate(database);
		}

	}

}
