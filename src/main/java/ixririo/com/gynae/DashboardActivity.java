/*
 * Hosts the main screen: a toolbar with a navigation drawer and MainScreenFragment placed under
 * the tag "main_fragment". Drawer items open feature screens, most only when a matching
 * SQLiteHandler table has rows. Two items fetch or open a PDF whose location is kept in
 * SharedPreferences. Each location starts as a remote address and, after a successful Ion
 * download, is replaced by a local file name, so later taps open the file directly. A finished
 * download raises a notification that opens the file; DownloadFile separately writes a copy into a
 * pregApp folder.
 */
package ixririo.com.gynae;

import Helper.ConnectionDetector;
import Helper.Constant;
import Helper.SQLiteHandler;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class DashboardActivity extends ActionBarActivity {

    Toolbar toolbar;
    NavigationView mNavigationView;
    DrawerLayout mDrawerLayout;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String URL1 = "fileUrl1";
    public static final String URL2 = "fileUrl2";
    SharedPreferences sharedpreferences;
    /**
     * Shared by both PDF items: shown before a download starts and dismissed in the Ion callback
     * on both success and failure.
     */
    ProgressDialog pd;
    ConnectionDetector conn;
    Context context;
    SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_dashboard);
        context = this;
        db = new SQLiteHandler(context);
        conn = new ConnectionDetector(this);
        pd = new ProgressDialog(context);
        pd.setMessage("Downloading Please Wait...");
        pd.setCanceledOnTouchOutside(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_dashboard);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mNavigationView = (NavigationView) findViewById(R.id.shitstuff);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // The tag must match the findFragmentByTag lookups for menu_seven and action_settings;
        // otherwise those lookups return null and the userDialog call throws.
        mFragmentTransaction.replace(R.id.containerView, new MainScreenFragment(), "main_fragment").commit();

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The drawer closes before any item's action runs, including items that only show
                // a toast.
                mDrawerLayout.closeDrawers();

                // The item id is tested with separate ifs; each id matches at most one branch per
                // tap.
                if (menuItem.getItemId() == R.id.menu_one) {
                    Intent i = new Intent(context, DueDateCalculatorActivity.class);
                    startActivity(i);
                }

                if (menuItem.getItemId() == R.id.menu_two) {
                    // Gated items check their table's row count first and show a toast instead of
                    // opening an empty screen.
                    if (db.getDataCount(Constant.NAMES) > 0) {
                        Intent i = new Intent(context, MainActivity2.class);
                        startActivity(i);
                    } else
                        Constant.showToast(context, "No Names Found");
                }

                if (menuItem.getItemId() == R.id.menu_three) {
                    if (db.getDataCount(Constant.WEEK) > 0) {
                        Intent i = new Intent(context, WeekByWeekActivity.class);
                        startActivity(i);
                    } else
                        Constant.showToast(context, "No Weeks Found");
                }

                if (menuItem.getItemId() == R.id.menu_four) {
                    if (db.getDataCount(Constant.VACCINATION) > 0) {
                        Intent i = new Intent(context, AllChildListActivity.class);
                        startActivity(i);
                    } else
                        Constant.showToast(context, "No Vaccines Found");
                }

                if (menuItem.getItemId() == R.id.menu_five) {
                    Intent i = new Intent(context, WeightCalculateActivity.class);
                    startActivity(i);
                }

                if (menuItem.getItemId() == R.id.menu_six) {
                    if (db.getDataCount(Constant.PDF) > 0) {
                        Intent i = new Intent(context, EvOviaListActivity.class);
                        startActivity(i);
                    } else
                        Constant.showToast(context, "No Weeks Found");
                }

                if (menuItem.getItemId() == R.id.menu_seven) {
                    // This relies on the fragment added in onCreate still being registered under
                    // its tag.
                    MainScreenFragment mainScreenFragment = (MainScreenFragment) mFragmentManager.findFragmentByTag("main_fragment");
                    mainScreenFragment.userDialog(context);
                }

                if (menuItem.getItemId() == R.id.menu_eight) {

                    // Holds the remote URL until downloaded, then the local file name
                    final String webUrl = sharedpreferences.getString(URL1, "http://downloads.example/resources/file_one.pdf");
                    // The value comes from URL1, with the default address used until a download
                    // succeeds.
                    Log.i("Path", webUrl + " ");

                    if (webUrl.contains("http://")) {

                        if (conn.isConnectingToInternet()) {

                            // The dialog appears before both transfers below start; only the Ion
                            // callback dismisses it.
                            pd.show();
                            // Starts DownloadFile on a background thread, writing to pregApp under
                            // its own random name from 0 to 99; nothing waits on it or reads its
                            // result.
                            download(webUrl, "PregAppBook" + new Random().nextInt(100) + ".pdf");
                            // A second, independently drawn name: Ion writes to this one at the
                            // storage root, and only this name is saved to preferences, e.g.
                            // PregAppBook42.pdf while the pregApp copy may be PregAppBook17.pdf.
                            final String downloadPath = "PregAppBook" + new Random().nextInt(100) + ".pdf";
                            Log.i("Download Path", "" + downloadPath);

                            // Ion streams the address into the file and calls back once the
                            // transfer ends or fails.
                            Ion.with(context)
                                    .load(webUrl)
                                    .write(new File(Environment.getExternalStorageDirectory() + "/" + downloadPath))
                                    .setCallback(new FutureCallback<File>() {
                                        @Override
                                        public void onCompleted(Exception e, File file) {

                                            // Dismissed first, so the dialog closes on both
                                            // outcomes.
                                            pd.dismiss();
                                            // On failure, the preference still holds the address,
                                            // so the next tap tries again.
                                            if (e != null) {
                                                Constant.showToast(context, "Download Failed");
                                                return;
                                            }
                                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                                            // Saving the local name moves this item to the
                                            // open-local-file branch on later taps; commit writes
                                            // synchronously.
                                            SharedPreferences.Editor editor = sharedpreferences.edit();
                                            editor.putString(URL1, downloadPath);
                                            editor.commit();

                                            String title = "Preg App";

                                            File downloadFile = new File(Environment.getExternalStorageDirectory() + "/" + downloadPath);
                                            Log.i("Proper Path", "" + Uri.fromFile(downloadFile));
                                            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                                            notificationIntent.setDataAndType(Uri.fromFile(downloadFile), "application/pdf");
                                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

                                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                            Notification.Builder builder = new Notification.Builder(context);
                                            builder.setSmallIcon(R.drawable.app_icon)
                                                    .setContentTitle(title)
                                                    .setContentText("Download Completed!")
                                                    .setContentIntent(pIntent);
                                            // getNotification is the older name for build.
                                            Notification notification = builder.getNotification();
                                            // AUTO_CANCEL removes the notification once tapped;
                                            // the default sound and vibration are added on top.
                                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                                            notification.defaults |= Notification.DEFAULT_SOUND;
                                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                                            // Both PDF items post with id 0, so a later download's
                                            // notification replaces an earlier one.
                                            notificationManager.notify(0, notification);
                                        }
                                    });
                        } else {
                            // Offline: only an alert whose OK button closes it; nothing is
                            // downloaded and the preference is unchanged.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle("Internet Error");
                            alertDialogBuilder.setMessage("Internet Connection Not Found");
                            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.cancel();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } else {
                        // Here webUrl is the file name saved after download, resolved against the
                        // storage root where Ion wrote it.
                        File downloadFile = new File(Environment.getExternalStorageDirectory() + "/" + webUrl);
                        Log.i("Proper Path", "" + Uri.fromFile(downloadFile));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(downloadFile), "application/pdf");
                        // NO_HISTORY keeps the viewer activity out of the back stack once the user
                        // leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                    }
                }

                // Mirrors menu_eight but reads and writes URL2, so changes to one branch need the
                // same change in the other.
                if (menuItem.getItemId() == R.id.menu_nine) {

                    // Holds the remote URL until downloaded, then the local file name
                    final String webUrl = sharedpreferences.getString(URL2, "http://downloads.example/resources/file_two.pdf");
                    // The value comes from URL2, with its own default address used until a
                    // download succeeds.
                    Log.i("Path", webUrl + " ");

                    if (webUrl.contains("http://")) {

                        if (conn.isConnectingToInternet()) {

                            pd.show();
                            // Same split as menu_eight: this background copy and the Ion file
                            // below get separately drawn random names.
                            download(webUrl, "PregAppBook" + new Random().nextInt(100) + ".pdf");
                            final String downloadPath = "PregAppBook" + new Random().nextInt(100) + ".pdf";
                            Log.i("Download Path", "" + downloadPath);

                            Ion.with(context)
                                    .load(webUrl)
                                    .write(new File(Environment.getExternalStorageDirectory() + "/" + downloadPath))
                                    .setCallback(new FutureCallback<File>() {
                                        @Override
                                        public void onCompleted(Exception e, File file) {

                                            // Dismissed before the error check, so a failed
                                            // transfer also closes the dialog.
                                            pd.dismiss();
                                            if (e != null) {
                                                Constant.showToast(context, "Download Failed");
                                                return;
                                            }
                                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                                            SharedPreferences.Editor editor = sharedpreferences.edit();
                                            // Only the Ion file's name is stored, which switches
                                            // this item to the local branch on later taps.
                                            editor.putString(URL2, downloadPath);
                                            editor.commit();

                                            String title = "Preg App";

                                            File downloadFile = new File(Environment.getExternalStorageDirectory() + "/" + downloadPath);
                                            Log.i("Proper Path", "" + Uri.fromFile(downloadFile));
                                            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                                            notificationIntent.setDataAndType(Uri.fromFile(downloadFile), "application/pdf");
                                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

                                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                            Notification.Builder builder = new Notification.Builder(context);
                                            builder.setSmallIcon(R.drawable.app_icon)
                                                    .setContentTitle(title)
                                                    .setContentText("Download Completed!")
                                                    .setContentIntent(pIntent);
                                            Notification notification = builder.getNotification();
                                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                                            notification.defaults |= Notification.DEFAULT_SOUND;
                                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                                            // Shares notification id 0 with menu_eight, so only
                                            // the most recent download's notification stays
                                            // visible.
                                            notificationManager.notify(0, notification);
                                        }
                                    });
                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle("Internet Error");
                            alertDialogBuilder.setMessage("Internet Connection Not Found");
                            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.cancel();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } else {
                        // Opens the previously downloaded file under the storage root with the PDF
                        // type.
                        File downloadFile = new File(Environment.getExternalStorageDirectory() + "/" + webUrl);
                        Log.i("Proper Path", "" + Uri.fromFile(downloadFile));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(downloadFile), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                    }
                }
                // Returning false leaves the tapped item unmarked as selected in the drawer.
                return false;
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem arg0) {

                // The settings action reaches the same fragment dialog as menu_seven, so it needs
                // the same tag lookup to succeed.
                if (arg0.getItemId() == R.id.action_settings) {
                    MainScreenFragment mainScreenFragment = (MainScreenFragment) mFragmentManager.findFragmentByTag("main_fragment");
                    mainScreenFragment.userDialog(context);
                }
                return false;
            }
        });

        // The toggle ties the drawer to the toolbar's navigation icon; app_name serves as both the
        // open and close description, and syncState sets the icon to match the drawer's current
        // state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    /**
     * Starts the task and returns at once; callers get no completion or error signal.
     */
    public void download(String url, String filename) {
        new DownloadFile().execute(url, filename);
    }

    /**
     * Expects two parameters, the address and then the file name; it returns nothing.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "pregApp");
            // mkdir's result is ignored, so a folder that already exists is used as is.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            try {
                // Creates an empty target file if none exists; an IOException returns before any
                // transfer begins.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // This runs inside doInBackground, so the transfer stays off the main thread.
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }
    }
}
