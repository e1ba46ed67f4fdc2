/*
 * Downloads a file from a URL and writes it over the app's SQLite database file at
 * DatabaseHelper.dbPath plus dbName. It first polls once a second while DatabaseHelper reports a
 * query in progress, so the file is not replaced during a read. Returns true once the copy
 * finishes and false on any IOException, which is only logged.
 */
package com.ss.app.dapan.answers;

import com.ssa.lib.PrefStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final  class DataUpdater {
    public static boolean downloadData(String fileUrlStr) {
        // Polls the volatile flag raised by getDapanList; an interrupt is printed and the loop
        // keeps waiting.
        while (DatabaseHelper.queryInProgress) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            URL url = new URL(fileUrlStr);
            long startTime = System.currentTimeMillis();
            URLConnection ucon = url.openConnection();
            ucon.addRequestProperty("Content-Type", "text/xml; charset=utf-8");
            InputStream inputStream = ucon.getInputStream();

            String fullFilePath = DatabaseHelper.dbPath + DatabaseHelper.dbName;

            File fi = new File(DatabaseHelper.dbPath);
            // Creates the databases directory if absent so the FileOutputStream below can open the
            // path.
            fi.mkdirs();

            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(fullFilePath);
                byte[] mBuffer = new byte[1024];
                int mLength;
                // Copies in 1 KB chunks until read reports end of stream.
                while ((mLength = inputStream.read(mBuffer)) > 0) {
                    outputStream.write(mBuffer, 0, mLength);
                }

                outputStream.flush();
            } finally {
                inputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                }
            }

            outputStream.flush();
            outputStream.close();
            Logger.logDebug("Data update time in " + (System.currentTimeMillis() - startTime) + " milisec");
            return true;
        } catch (IOException e) {
            Logger.logDebug("Error: " + e);
        }

        return false;
    }
    /**
     * Not assigned in this class; DataUpdateRunnable uses it to save the update day.
     */
    static PrefStore prefs;
}
