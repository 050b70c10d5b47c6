package ixririo.com.gynae;

import Helper.SQLiteHandler;

import Model.WeekByWeek;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

/**
 * Keeps the week pictures locally: each week whose image is still an http URL is downloaded
 * into external storage and its row pointed at the file. The service then stops itself.
 */
public class DownloadService extends Service {

    SQLiteHandler db;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        db = new SQLiteHandler(this);
        new DownloadWeekImages().execute();
        return START_NOT_STICKY;
    }

    private class DownloadWeekImages extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            File folder = new File(Environment.getExternalStorageDirectory(), "pregApp");
            folder.mkdirs();
            for (WeekByWeek weekByWeek : db.getAllWeeks()) {
                if (weekByWeek.getImage().contains("http://")) {
                    File image = new File(folder, "week_" + weekByWeek.getId());
                    if (FileDownloader.downloadFile(weekByWeek.getImage(), image)) {
                        db.updateWeekImage(weekByWeek.getId(), image.getAbsolutePath());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            stopSelf();
        }
    }
}
