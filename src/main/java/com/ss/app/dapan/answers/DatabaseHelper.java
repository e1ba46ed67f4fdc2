/*
 * Singleton access to a prebuilt SQLite database shipped in the app's assets. On first
 * construction it derives the databases directory from the package name, copies the asset there if
 * no openable database exists, then opens it directly and recopies it when the stored user version
 * is below 26, stamping 26 afterwards. The handle lives in a static field rather than coming from
 * SQLiteOpenHelper's own open path, and onCreate and onUpgrade have empty bodies. getDapanList
 * reads every dapan row into DapAnItem objects while raising queryInProgress, the flag DataUpdater
 * waits on before overwriting the file.
 */
package com.ss.app.dapan.answers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	// The Android's default system path of your application database.
	public static String dbPath = "";
	/**
	 * True only while getDapanList runs; volatile so the downloader thread sees each change.
	 */
	public static volatile boolean queryInProgress = false;
	public static String dbName = "db.sqlite";
	/**
	 * Shared handle set by the constructor; if opening failed it stays null and getDapanList
	 * returns null.
	 */
	private static SQLiteDatabase mDataBase;

	private String tag = DatabaseHelper.class.getSimpleName();
	private Context context;

	private static DatabaseHelper instance = null;

	private DatabaseHelper(Context context) {
		// Version 26 is handed to the helper, but the check that matters below reads the file's
		// own user version.
		super(context, dbName, null, 26);
		this.context = context;
		// Must end with a slash because dbName is appended directly, giving e.g.
		// /data/data/<package>/databases/db.sqlite.
		dbPath = "/data/data/" + this.context.getPackageName() + "/databases/";
		// A file that exists but cannot be opened counts as absent and is overwritten by the asset
		// copy.
		boolean dbExist = checkDatabaseExists();
		if (dbExist) {
			Logger.logDebug(" do nothing - database already exist");
		} else {
			Logger.logTagged(tag, "Create empty DB");
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		String dbPathFull = DatabaseHelper.dbPath + DatabaseHelper.dbName;
		try {
			mDataBase = SQLiteDatabase.openDatabase(dbPathFull, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (mDataBase != null) {
				int dbVersion = mDataBase.getVersion();
				Logger.logDebug("OLD SQL Version:" + mDataBase.getVersion());
				// A stale copy, e.g. version 25, is closed, replaced from assets and reopened;
				// setVersion(26) makes the next launch skip this even if the asset itself carries
				// a lower version.
				if (dbVersion < 26) {
					mDataBase.close();
					mDataBase = null;
					copyDatabaseFromAssets();
					mDataBase = SQLiteDatabase.openDatabase(dbPathFull, null,
							SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					mDataBase.setVersion(26);
					Logger.logDebug("NEW SQL Version:" + mDataBase.getVersion());
				}
			} else {
				Logger.logError("mDataBase null, cannot check sqlite version");
			}

		} catch (Exception e) {
			Logger.logTagged("Open DB", e.toString());
		}
	}

	/**
	 * Builds the single instance on the first call; later calls ignore the context passed. If
	 * construction throws, null is returned and the next call tries again.
	 */
	public static DatabaseHelper getInstance(Context con) {
		try {
			if (instance == null)
				instance = new DatabaseHelper(con);

		} catch (Exception ex) {
			ex.toString();
		}

		return instance;
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDatabaseExists() {
		SQLiteDatabase checkDB = null;

		try {
			String myPath = dbPath + dbName;
			// Succeeds only if the file exists and opens as SQLite; the handle is closed right
			// after.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {

			// database does't exist yet.
			Logger.logTagged(tag, "Data base does not exist " + e.toString());
		}

		if (checkDB != null) {

			checkDB.close();
		}

		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDatabaseFromAssets() throws IOException {

		// The asset and the target file share the name dbName.
		InputStream mInput = context.getAssets().open(dbName);

		String outFileName = dbPath + dbName;

		File fi = new File(dbPath);
		fi.mkdirs();
		Logger.logTagged(tag, "MAKE DIR SUCCESS");

		OutputStream mOutput = null;
		try {
			mOutput = new FileOutputStream(outFileName);
			byte[] mBuffer = new byte[1024];
			int mLength;
			// 1 KB chunk copy until read reports end of stream.
			while ((mLength = mInput.read(mBuffer)) > 0) {
				mOutput.write(mBuffer, 0, mLength);
			}
			mOutput.flush();
		} finally {
			if (mOutput != null) {
				mOutput.close();
			}
			mInput.close();
		}
		Logger.logTagged(tag, "Copy db to device success1!!!!!!!!!!!!!!!!!!!!!!111");
	}

	@Override
	public synchronized void close() {

		if (mDataBase != null)
			mDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public final List<DapAnItem> getDapanList() {
		if (mDataBase != null) {
			queryInProgress = true;
			try {
				List<DapAnItem> itemList = new ArrayList<DapAnItem>();
				// Columns are looked up by name, so their order in the table does not matter.
				Cursor cursor = mDataBase.rawQuery("select * from dapan", null);
				if (cursor.moveToFirst()) {
					do {
						// A row that fails, e.g. a non-numeric id or a null dapan_ko_dau that
						// makes replace throw, is logged and skipped while the loop continues.
						try {
							DapAnItem item = new DapAnItem();
							item.dapanId = Integer.parseInt(cursor.getString(cursor
									.getColumnIndex("id")));
							item.dapanWithAccents = TextDecoder.decode(cursor
									.getString(cursor
											.getColumnIndex("dapan_co_dau")));
							item.dapanWithoutAccents = TextDecoder.decode(cursor
									.getString(cursor
											.getColumnIndex("dapan_ko_dau")));
							item.order = cursor.getString(cursor
									.getColumnIndex("stt"));
							// Length with spaces removed, e.g. "ab cd" gives 4.
							item.charCount = item.dapanWithoutAccents.replace(
									" ", "").length();
							itemList.add(item);
						} catch (Exception ex) {
							Logger.logTagged(tag, ex.toString());
						}
					} while (cursor.moveToNext()); // Move Cursor to the next
													// row
				}
				cursor.close();
				// An empty table is treated like a failure and yields null, so callers get null
				// rather than an empty list.
				if (itemList.size() > 0) {
					return itemList;
				} else {
					Logger.logDebug("dapan list empty");
				}

			} catch (Exception ex) {
				Logger.logTagged(tag, ex.toString());
			} finally {
				// Cleared in finally so an exception cannot leave DataUpdater polling forever.
				queryInProgress = false;
			}// end try

			Logger.logTagged(tag, "Query dapan list from DB: Failed");
		}

		return null;
	}
}
