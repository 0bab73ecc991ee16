package com.app.pokktsdk.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/** Our own implementation of logging.
Useful because we can turn logging on or off per project and it enable output to file.
 */
public final class Logger {

	/** enable or disable user defined logging. */
    private static boolean enabled = false;
    
    /** tag for adb logger. */
    private static String tag = "PokktSDK";

    /**
     * Find out if logging is enabled or disabled.
     * @return true if logging is enabled.
     */
    public static boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Tell Logger to output logs or not.
     * 
     * @param enable
     *            boolean value
     */
    public static void setEnabled(final boolean enable) {
        Logger.enabled = enable;
    }

  /**
   * Log Error message to logcat and or file.
   * @param msg : log message.
   */
    public static void logError(final String msg) {
        // All output is gated on enabled, which is false by default. Each message goes to the file
        // first, then to logcat.
        if (Logger.enabled) {
        	
        	writeToFile(msg);
        	
            Log.e(Logger.tag, "[POKKT-LOG] " + msg);
        }
    }

    /**
     * Logs Debug message to the logcat and or file.
     * @param msg : log message.
     */
    public static void logDebug(final String msg) {
        if (Logger.enabled) {
        	
        	writeToFile(msg);
        	
            Log.d(Logger.tag, "[POKKT-LOG] " + msg);
        }
    }

    /**
     * Logs Info message to the logcat and or file.
     * @param msg : log message.
     */
    public static void logInfo(final String msg) {
        if (Logger.enabled) {
        	
        	writeToFile(msg);
        	
            Log.i(Logger.tag, "[POKKT-LOG] " + msg);
        }
    }

    /**
     * Log Exception to logcat and or file.
     * @param e : throwable type expcetion pointer to be passed to the method.
     */
    public static void logException(final Throwable e) {
        // An empty prefix keeps the message-less and message-bearing forms on one path.
        logExceptionWithMessage("", e);
    }

    
    /**
     * Log Exception with message to logcat and or file.
     * @param msg : log message.
     * @param e : throwable type expcetion pointer to be passed to the method.
     */
    public static void logExceptionWithMessage(final String msg, final Throwable e) {
        if (Logger.enabled) {
            StringWriter errorWriter = new StringWriter();
            errorWriter.write(msg);
            // The stack trace follows msg directly, with no separator.
            e.printStackTrace(new PrintWriter(errorWriter));
            
            writeToFile(errorWriter.toString());
            
            Log.e(Logger.tag, msg, e);
        }
    }

    /**
     * Prints android Toast.
     * @param context : android activity context
     * @param msg : message display by toast.
     */
	public static void showToast(final Context context, final String msg) {
		// Toasts also show only while logging is enabled. Toast needs a thread with a Looper, so
		// call this from the main thread.
		if (Logger.enabled) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}


	
	
	/**
	 * This method enables all log messages to be loggeed in file as well.
	 * @param message to be written to file.
	 */
	private static void writeToFile(final String message) {
		File logFile = null;
		
		// The file goes on external storage when it is mounted, otherwise at the root of the data
		// directory. It is opened and closed for every message.
		if ("mounted".equalsIgnoreCase(Environment.getExternalStorageState())) {
			logFile = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/pokktlogs.txt");
		} else {
			logFile = new File(android.os.Environment.getDataDirectory().getAbsolutePath() + "/pokktlogs.txt");
		}
		
		boolean fileCreatedOrExists = logFile.exists();

		try {
			if (!fileCreatedOrExists) {
				// createNewFile returns false if the file appeared in the meantime, and then the
				// message is dropped.
				fileCreatedOrExists = logFile.createNewFile();
			}
				
			if (fileCreatedOrExists) {		
				//BufferedWriter for performance, true to set append to file flag
				BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
				
				try {
					// Each entry starts with epoch milliseconds and is followed by a blank line.
					buf.write(System.currentTimeMillis() + " " + message);
					buf.newLine();
					buf.newLine();
					buf.flush();
				} finally {
					buf.close();
				}
			}
		} catch (Exception e) {
			// File errors go straight to logcat rather than back through Logger, so writeToFile is
			// not re-entered.
			Log.e(Logger.tag, "Could not log to file with debug on", e);
		}
	}
}
