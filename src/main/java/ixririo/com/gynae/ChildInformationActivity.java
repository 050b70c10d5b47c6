/*
 * Registers a new child from a name and a birth date picked in a DatePickerDialog. On submit it
 * stores the Child, then copies every row from getAllVaccines into a child-specific vaccination
 * row marked unchecked. The dialog listener writes both the shown text and the date field, but
 * submit reads only the date field. A date must therefore be picked through the dialog even if
 * text is typed. The flow ends at AllChildListActivity.
 */
package ixririo.com.gynae;

import Helper.ConnectionDetector;
import Helper.Constant;
import Helper.SQLiteHandler;

import Model.Child;
import Model.Vaccination;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Calendar;
import java.util.List;

public class ChildInformationActivity extends ActionBarActivity {

    EditText edYourName, edDOB;
    Button btnBack, btnSubmit;
    ImageView imgDatePicker;
    /**
     * year, month and day start at today in initializeControls so the dialog first opens on today;
     * month is zero-based, as in Calendar.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Null until a date is picked; stored as year-month-day without zero padding, so day 5 with
     * month index 2 becomes "Y-3-5" while the field shows "5-3-Y".
     */
    String date;
    Context context;
    ConnectionDetector conn;
    SQLiteHandler db;
    /**
     * Passed to showDialog and matched in onCreateDialog; any other id yields null.
     */
    static final int DATE_PICKER_ID = 1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_child_information);
        context = this;
        db = new SQLiteHandler(context);
        conn = new ConnectionDetector(context);
        setTitle("New Born Child");
        initializeControls();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                return new DatePickerDialog(this, datePickerListener, year, month, day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // DatePicker months run from 0, hence the +1 in both strings.
            edDOB.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year));
            date = String.valueOf(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day));
        }
    };

    protected void initializeControls() {

        edYourName = (EditText) findViewById(R.id.ed_name);
        edDOB = (EditText) findViewById(R.id.ed_dob);

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        btnBack = (Button) findViewById(R.id.btn_back);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        imgDatePicker = (ImageView) findViewById(R.id.img_date_picker);

        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_PICKER_ID);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = edYourName.getText().toString();
                // Reads the picked date, not edDOB's text.
                String dateOfBirth = date;

                if (!name.isEmpty() && dateOfBirth != null && !dateOfBirth.isEmpty()) {

                    Child child = new Child();
                    child.setName(name);
                    child.setDateOfBirth(dateOfBirth);
                    // The row id returned for the new child is written into each copied
                    // vaccination below.
                    long id = db.addNewChild(child);

                    List<Vaccination> allVaccine = db.getAllVaccines();

                    for (int i = 0; i < allVaccine.size(); i++) {
                        Vaccination vaccination = allVaccine.get(i);
                        // Each template row gets the new child's id and an unchecked state before
                        // insertion, so every child starts with a full, unchecked set.
                        vaccination.setId("" + id);
                        vaccination.setIsChecked("0");
                        db.addChildVaccination(vaccination);
                    }
                    Constant.showToast(context,"Successfully Added");

                    Intent i = new Intent(context, AllChildListActivity.class);
                    // CLEAR_TOP reuses an AllChildListActivity already in the back stack instead
                    // of stacking another copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Constant.showToast(context, "Please fill all fields");
                }
            }
        });
    }
}
