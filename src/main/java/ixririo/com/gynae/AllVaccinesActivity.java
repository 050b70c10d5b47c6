/*
 * Shows the vaccination list for one child, whose id and a date arrive as the intent extras
 * "childId" and "date" and are passed to SQLiteHandler and VaccineListAdapter. If the vaccination
 * table is empty, it shows a toast and returns to MainActivity instead.
 */
package ixririo.com.gynae;

import Helper.Constant;
import Helper.SQLiteHandler;

import Model.Vaccination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.List;

public class AllVaccinesActivity extends ActionBarActivity {

    List<Vaccination> vaccinationList;
    SQLiteHandler db;
    Context context;
    ListView list;
    VaccineListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_all_vaccines);
        context = this;
        db = new SQLiteHandler(this);
        // A language value of "0" selects the English title; any other value selects Urdu.
        if (Constant.LOGIN_USER.getLanguage().contentEquals("0"))
            setTitle(getResources().getString(R.string.title_vaccines_english));
        else
            setTitle(getResources().getString(R.string.title_vaccines_urdu));
        initializeControl();
    }

    protected void initializeControl() {

        list = (ListView) findViewById(R.id.list_vaccines);
        // This counts the whole VACCINATION table, not this child's rows, so the adapter gets
        // whatever getAllChildVaccines returns for the given id.
        if (db.getDataCount(Constant.VACCINATION) > 0) {
            vaccinationList = db.getAllChildVaccines(getIntent().getStringExtra("childId"));
            adapter = new VaccineListAdapter(context, vaccinationList, getIntent().getStringExtra("date"));
            list.setAdapter(adapter);
        } else {
            Constant.showToast(context, "No Data Found");
            Intent i = new Intent(context, MainActivity.class);
            // CLEAR_TOP together with finish keeps this empty screen out of the back stack.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }
}
