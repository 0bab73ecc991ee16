package com.app.pokktsdk.cache;

import android.content.Context;
import android.database.Cursor;

/**
 * This queue creates a queue that manages various transactions.
 */
public final class TransactionQueue {

	/**
	 * Adds a new transaction object received from server to the local queue.
	 * @param context : android application context
	 * @param userPrefs : user preferences holding the transaction details.
	 * @param status : transaction status to store.
	 */
	public static void addToQueue(final Context context, final UserPrefs userPrefs, final String status) {
		Cursor cursor = null;

		/** look up the transaction. */
		TransactionDb db = new TransactionDb(context);
		// An SQLException from open is not caught here and reaches the caller.
		db.open();
		// Single quotes in the transaction id are doubled so it stays one SQL literal.
		cursor = db.queryWhere(
				"tbl_transaction", "t_id='"
						+ String.valueOf(userPrefs.getTransactionId()).replace("'", "''") + "'");

		/** transaction not queued yet. */
		if (cursor == null || cursor.getCount() <= 0) {

			// The type codes are 0 for app install, 1 for web direct and 2 otherwise. App install
			// takes precedence when both flags are set.
			String type = userPrefs.isAppInstall() ? "0" 
					: userPrefs.isWebDirect() ? "1" : "2";
			
			// This order must match columns[0][1..6], because TransactionDb.insert maps values by
			// position.
			String values[] = { userPrefs.getTransactionId(), // transaction id
					userPrefs.getPoints(), // coins
					type, // transaction type
					userPrefs.getAppInstallType(), // app install type
					userPrefs.getPackageInstall(), // package name
					status // transaction status
			};

			for (int  i = 0; i < values.length; i++) {
				Logger.logError("addToQue : values[" + i + "] : " + values[i]);
			}

			db.insert("tbl_transaction", values);
			Logger.logError("addToQue : createAlert called");
		} else {
			// Reached when the transaction id is already stored. No duplicate row is added and the
			// stored status stays unchanged.
			Logger.logError("alert fetch returned no count!!");
		}

		/** close the cursor */
		if (cursor != null) {
			cursor.close();
		}

		db.close();

	}

}
