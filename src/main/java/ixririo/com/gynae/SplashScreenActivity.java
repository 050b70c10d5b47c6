/*
 * Decides at start-up where the app goes and when to refresh its local tables from the web
 * service. With no stored user it hands off to registration. Otherwise it loads the user into
 * Constant.LOGIN_USER, which the home screen reads, and either opens the dashboard after a short
 * delay or runs the download chain. The chain is four AsyncTasks, each started from the previous
 * one's onPostExecute: names, vaccinations, news, then weeks, ending at the dashboard. Each task
 * clears its table first and leaves the server reply in the shared response field, which its
 * onPostExecute inspects.
 */
package ixririo.com.gynae;

import Helper.ConnectionDetector;
import Helper.Constant;
import Helper.SQLiteHandler;
import Helper.ServiceHandler;

import Model.Name;
import Model.PDF;
import Model.Vaccination;
import Model.WeekByWeek;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreenActivity extends ActionBarActivity {
    Context context;
    ConnectionDetector conn;
    /**
     * Preferences file and key for the launch counter, which is stored as a string and read with a
     * default of "1".
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String RANDKEY = "randKey";
    SharedPreferences sharedpreferences;
    SQLiteHandler db;
    /**
     * Shared by all four tasks. They run strictly one after another, so two tasks never write it
     * at the same time.
     */
    String response;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_splash_screen);
        context = this;
        db = new SQLiteHandler(context);
        conn = new ConnectionDetector(context);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Without a stored user it goes to registration; the return keeps the rest of onCreate
        // from running with no user to load.
        if (db.getUserCount() == 0) {
            startActivity(new Intent(context, RegistrationActivity.class));
            finish();
            return;
        }
        // Set before any dashboard start, since the home screen reads the language and date from
        // this object.
        Constant.LOGIN_USER = db.getUser();
        if (db.getDataCount(Constant.NAMES) > 0) {

            // Counts launches; the server data is refreshed on every fifth one
            int num = Integer.parseInt(sharedpreferences.getString(RANDKEY, "1"));
            Log.i("Num : ", " " + num);
            // Example: stored values 1 to 4 are bumped and saved. A stored 5 takes the else
            // branch, resets the counter to 1 and refreshes.
            if (num < 5) {
                num++;
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(RANDKEY, String.valueOf(num));
                editor.commit();
                // The background thread sleeps 2 seconds so the splash stays visible without
                // blocking the UI thread, then starts DownloadService and the dashboard.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startService(new Intent(context, DownloadService.class));
                        startActivity(new Intent(SplashScreenActivity.this, DashboardActivity.class));
                        SplashScreenActivity.this.finish();
                    }
                };
                thread.start();
            } else {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(RANDKEY, "1");
                editor.commit();
                // The counter is already reset, so when the device is offline the next refresh
                // attempt waits another full cycle of launches.
                if (conn.isConnectingToInternet()) {
                    new getNames().execute();
                } else {
                    Thread thread = new Thread() {

                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            startService(new Intent(context, DownloadService.class));
                            startActivity(new Intent(SplashScreenActivity.this, DashboardActivity.class));
                            SplashScreenActivity.this.finish();
                        }

                    };
                    thread.start();
                }
            }
        } else if (conn.isConnectingToInternet()) {
            // First launch: the tables are fetched at once
            new getNames().execute();
        } else {
            // Offline with no names: the dashboard opens at once, with no delay and without
            // starting DownloadService.
            startActivity(new Intent(context, DashboardActivity.class));
            finish();
        }
    }


    /**
     * Last link of the chain. Clearing WEEK in onPreExecute, on the UI thread before the download,
     * means a failed fetch leaves the table empty.
     */
    private class getAllWeeks extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            db.deleteAllRecords(Constant.WEEK);
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            try {
                Log.i("Request", "http://smartgyne.example/smartgyneftp/web_services/get_week_by_week.php?");
                response = sh.makeServiceCall("http://smartgyne.example/smartgyneftp/web_services/get_week_by_week.php?", 1);
                Log.d("Response: ", "--> " + response);
                // Each element needs the image, week, hows_mom and hows_baby keys; getString
                // throws JSONException for a missing key, which lands in the catch below.
                if (response != null) {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        WeekByWeek weekByWeek = new WeekByWeek();
                        weekByWeek.setImage(jsonObject.getString("image"));
                        weekByWeek.setWeek(jsonObject.getString("week"));
                        weekByWeek.setHowsMom(jsonObject.getString("hows_mom"));
                        weekByWeek.setHowsBaby(jsonObject.getString("hows_baby"));
                        db.addWeek(weekByWeek);
                    }
                }
            } catch (Exception e) {
                // On any exception the reply is kept only if it is the literal "exists", which
                // JSONArray cannot parse, so onPostExecute still proceeds. Anything else becomes
                // null and counts as failure. Rows inserted before the exception stay in the
                // table. Calling equals on the constant also copes with a null reply.
                if (!"exists".equals(response)) response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Both non-null cases open the dashboard with FLAG_ACTIVITY_CLEAR_TOP; only "exists"
            // adds a toast. A null reply, from no answer or an exception, shows the failure toast
            // instead.
            if (response != null) {
                if (response.contentEquals("exists")) {
                    Constant.showToast(context, "Data Not Fetched From Server");
                    Intent i = new Intent(context, DashboardActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(context, DashboardActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            } else {
                Constant.showToast(context, "Registration failed");
                startActivity(new Intent(context, DashboardActivity.class));
                finish();
            }
        }
    }


    /**
     * Third link: replaces the PDF table with title and pdf path pairs, then hands over to
     * getAllWeeks.
     */
    private class getNews extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            db.deleteAllRecords(Constant.PDF);
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            try {
                Log.i("Request", "http://smartgyne.example/smartgyneftp/web_services/get_newsfeed.php?");
                response = sh.makeServiceCall("http://smartgyne.example/smartgyneftp/web_services/get_newsfeed.php?", 1);
                Log.d("Response: ", "--> " + response);
                if (response != null) {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        PDF pdf = new PDF();
                        pdf.setTitle(jsonObject.getString("title"));
                        pdf.setPath(jsonObject.getString("pdf"));

                        db.addPDF(pdf);

                    }
                }
            } catch (Exception e) {
                if (!"exists".equals(response)) response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Both non-null cases continue the chain. A null reply stops it, so the later tables
            // are not refreshed and the dashboard opens directly.
            if (response != null) {
                if (response.contentEquals("exists")) {
                    Constant.showToast(context, "Data Not Fetched From Server");
                    new getAllWeeks().execute();
                } else {
                    new getAllWeeks().execute();
                }
            } else {
                Constant.showToast(context, "Registration failed");
                startActivity(new Intent(context, DashboardActivity.class));
                finish();
            }
        }
    }


    /**
     * Second link: replaces the vaccination table with name and days pairs, then starts getNews.
     */
    private class getVaccination extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            db.deleteAllRecords(Constant.VACCINATION);
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            try {
                Log.i("Request", "http://smartgyne.example/smartgyneftp/web_services/get_vaccinations.php?");
                response = sh.makeServiceCall("http://smartgyne.example/smartgyneftp/web_services/get_vaccinations.php?", 1);
                Log.d("Response: ", "--> " + response);
                if (response != null) {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Vaccination vaccination = new Vaccination();
                        vaccination.setName(jsonObject.getString("name"));
                        vaccination.setDays(jsonObject.getString("days"));
                        db.addVaccination(vaccination);
                    }
                }
            } catch (Exception e) {
                if (!"exists".equals(response)) response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (response != null) {
                if (response.contentEquals("exists")) {
                    Constant.showToast(context, "Data Not Fetched From Server");
                    new getNews().execute();
                } else {
                    new getNews().execute();
                }
            } else {
                Constant.showToast(context, "Registration failed");
                startActivity(new Intent(context, DashboardActivity.class));
                finish();
            }
        }
    }


    /**
     * First link, started from onCreate. It replaces the names table with English name, Urdu name,
     * Urdu meaning and gender.
     */
    private class getNames extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            db.deleteAllRecords(Constant.NAMES);
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            try {
                Log.i("Request", "http://smartgyne.example/smartgyneftp/web_services/get_baby_names.php?");
                response = sh.makeServiceCall("http://smartgyne.example/smartgyneftp/web_services/get_baby_names.php?", 1);
                Log.d("Response: ", "--> " + response + "==");
                if (response != null) {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Name name = new Name();
                        name.setEngName(jsonObject.getString("name_en"));
                        name.setUrName(jsonObject.getString("name_ur"));
                        name.setUrMeaning(jsonObject.getString("meaning_ur"));
                        name.setGender(jsonObject.getString("gender"));
                        db.addName(name);
                    }
                }
            } catch (Exception e) {
                if (!"exists".equals(response)) response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Both non-null cases move on to getVaccination; a null reply ends the chain at the
            // dashboard.
            if (response != null) {
                if (response.contentEquals("exists")) {
                    Constant.showToast(context, "Data Not Fetched From Server");
                    new getVaccination().execute();
                } else {
                    new getVaccination().execute();
                }
            } else {
                Constant.showToast(context, "Registration failed");
                startActivity(new Intent(context, DashboardActivity.class));
                finish();
            }
        }
    }
}
