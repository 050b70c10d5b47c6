/*
 * Builds a User only when the name, the consultant's name, a picked date and a language are all
 * present. It writes the User with addUser, then starts the splash. The date is kept in a field
 * rather than read back from the text box, so only a day picked in the dialog counts.
 */
package ixririo.com.gynae;

import Helper.Constant;
import Helper.SQLiteHandler;

import Model.User;

import android.app.DatePickerDialog;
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
import android.widget.RadioGroup;

import java.util.Calendar;

/**
 * Asked once, on the first launch: the user's name, the consultant's name, the first day of the
 * last period and the language. The row is stored and the splash starts again.
 */
public class RegistrationActivity extends ActionBarActivity {

    EditText edName, edConsultantName, edDate;
    ImageView imgDatePicker;
    RadioGroup rgLanguage;
    Button btnSubmit;
    /**
     * Null until a day is picked; submit stores nothing while it stays null.
     */
    String date;
    Context context;
    SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_registration);
        context = this;
        db = new SQLiteHandler(context);
        setTitle("Registration");
        initializeControl();
    }

    protected void initializeControl() {
        edName = (EditText) findViewById(R.id.ed_name);
        edConsultantName = (EditText) findViewById(R.id.ed_consultant_name);
        edDate = (EditText) findViewById(R.id.ed_date);
        imgDatePicker = (ImageView) findViewById(R.id.img_date_picker);
        rgLanguage = (RadioGroup) findViewById(R.id.rg_language);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The form MainScreenFragment parses
                        date = day + "/" + (month + 1) + "/" + year;
                        edDate.setText(date);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edName.getText().toString();
                String consultantName = edConsultantName.getText().toString();
                // getCheckedRadioButtonId gives -1 when no button in the group is checked, which
                // the check below treats as a missing field.
                int language = rgLanguage.getCheckedRadioButtonId();

                // Empty name fields fail here. If any of the four is missing, nothing is stored
                // and the else branch shows a toast instead.
                if (!name.isEmpty() && !consultantName.isEmpty() && date != null && language != -1) {
                    User user = new User();
                    user.setName(name);
                    user.setConsultantName(consultantName);
                    user.setDate(date);
                    // Any checked button other than rb_urdu stores "0"; key and id are left unset
                    // on this object.
                    user.setLanguage(language == R.id.rb_urdu ? "1" : "0");
                    db.addUser(user);

                    // finish removes the form from the back stack, so Back from the next screen
                    // does not return to it.
                    startActivity(new Intent(context, SplashScreenActivity.class));
                    finish();
                } else {
                    Constant.showToast(context, "Please fill all fields");
                }
            }
        });
    }
}
