/*
 * Opens a date picker on today's date. The picked day is written into the field and its due date
 * is computed with Calendar and shown. The day is stored both in the user's database row and in
 * Constant.LOGIN_USER, so later reads of the in-memory user see it without a reload.
 * Constant.LOGIN_USER must be set before a day is picked.
 */
package ixririo.com.gynae;

import Helper.Constant;
import Helper.SQLiteHandler;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The due date is the first day of the last period plus 280 days. The picked day becomes the
 * user's date, which the home's week counter reads.
 */
public class DueDateCalculatorActivity extends ActionBarActivity {

    EditText edDate;
    ImageView imgDatePicker;
    TextView txtResult;
    Context context;
    SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_due_date_calculator);
        context = this;
        db = new SQLiteHandler(context);
        setTitle("Due Date Calculator");
        initializeControl();
    }

    protected void initializeControl() {
        edDate = (EditText) findViewById(R.id.ed_date);
        imgDatePicker = (ImageView) findViewById(R.id.img_date_picker);
        txtResult = (TextView) findViewById(R.id.txt_result);

        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month is zero-based, hence the +1; the text is d/M/yyyy
                        // without padding, the same form RegistrationActivity stores.
                        String date = day + "/" + (month + 1) + "/" + year;
                        edDate.setText(date);

                        Calendar dueDate = Calendar.getInstance();
                        // The time of day stays at now, but only date fields are read later.
                        // Example: day 1 of month 1 in a non-leap year plus 280 days lands on day
                        // 8 of month 10. In a leap year it lands on day 7, because February has
                        // one more day.
                        dueDate.set(year, month, day);
                        dueDate.add(Calendar.DAY_OF_MONTH, 280);
                        txtResult.setText("Due Date: " + dueDate.get(Calendar.DAY_OF_MONTH) + "/"
                                + (dueDate.get(Calendar.MONTH) + 1) + "/" + dueDate.get(Calendar.YEAR));

                        // The key selects the user's row; the next line keeps the in-memory copy
                        // in step with it.
                        db.updateDate(Constant.LOGIN_USER.getKey(), date);
                        Constant.LOGIN_USER.setDate(date);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }
}
