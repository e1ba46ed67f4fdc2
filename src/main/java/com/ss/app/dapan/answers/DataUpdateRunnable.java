/*
 * Background task that downloads a new database file over the one in use, then dismisses the given
 * dialog, reloads questions through Loading and stores the calendar's day of month under
 * UpdateKeys.lastUpdateKey.
 */
package com.ss.app.dapan.answers;

import android.app.Dialog;
import android.content.Context;

import com.ssa.lib.config.ServerConfig;

import java.util.Calendar;

final class DataUpdateRunnable implements Runnable {
    DataUpdateRunnable(Dialog dialog, Context context, Calendar calendar) {
        this.dialog = dialog;
        this.context = context;
        this.calendar = calendar;
    }

    @Override
    public final void run() {
        // Blocks until no query is running, then overwrites the database file; the boolean result
        // is not checked, so the steps below run either way.
        DataUpdater.downloadData(ServerConfig.baseUrl +
                                 "/AppData/dapandhbc" + AppConfig.fileSuffix);
        
        dialog.dismiss();
        
        Loading.loadQuestions(context);
        // DataUpdater.prefs is a static field with no default, so it has to be assigned before
        // this runs.
        DataUpdater.prefs.saveInt(UpdateKeys.lastUpdateKey,
                                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private final Dialog dialog;
    private final Context context;
    private final Calendar calendar;
}
