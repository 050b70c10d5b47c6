/*
 * Lets the user record a new weight reading. The form is prefilled from the latest stored Weight.
 * On submit, a new Weight is built from the three fields and saved through SQLiteHandler, and
 * WeightCalculateActivity is opened. initializeControl fetches the previous record once, and the
 * submit handler reuses it to carry the start weight forward.
 */
package ixririo.com.gynae;

import Helper.Constant;
import Helper.SQLiteHandler;

import Model.Weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

public class AddWeightActivity extends ActionBarActivity {

    EditText edPreviousWeight, edNewWeight, edHeight;
    Button btnBack, btnSubmit;
    SQLiteHandler db;
    /**
     * Holds the result of getLatestWeight; only index 0 is read, and prevWeightItem is set only
     * when this list is non-empty.
     */
    List<Weight> prevList;
    Weight prevWeightItem;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_add_weight);
        context = this;
        db = new SQLiteHandler(this);
        setTitle("Add New Weight");
        initializeControl();
    }

    protected void initializeControl() {

        edPreviousWeight = (EditText) findViewById(R.id.prev_weight);
        edNewWeight = (EditText) findViewById(R.id.new_weight);
        edHeight = (EditText) findViewById(R.id.height);
        // db must already be created in onCreate, which calls this method after building it.
        prevList = db.getLatestWeight();

        if (prevList.size() > 0) {
            prevWeightItem = prevList.get(0);
            edPreviousWeight.setText("" + prevWeightItem.getCurrentWeight());
            edHeight.setText("" + prevWeightItem.getHeight());
        } else {
            edPreviousWeight.setText("0");
            edHeight.setText("");
        }

        btnBack = (Button) findViewById(R.id.btn_back);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String newWeight = edNewWeight.getText().toString();
                String prevWeight = edPreviousWeight.getText().toString();
                String height = edHeight.getText().toString();

                // The previous-weight field is editable, so all three fields are checked, not just
                // the new weight.
                if (!newWeight.isEmpty() && !prevWeight.isEmpty() && !height.isEmpty()) {

                    try {
                        Weight weight = new Weight();
                        weight.setUserId(Constant.LOGIN_USER.getId());
                        weight.setHeight(Double.parseDouble(height));
                        weight.setCurrentWeight(Double.parseDouble(newWeight));
                        // Example: new 62.5 and previous 60 give a difference of 2.5 and an
                        // expected weight of 72.5.
                        double diff = Double.parseDouble(newWeight) - Double.parseDouble(prevWeight);
                        weight.setExpectedWeight(Double.parseDouble(newWeight) + 10);
                        weight.setDifference(diff);

                        // The start weight is copied from the latest record, so it stays at the
                        // first reading; the very first entry starts at its own new weight.
                        if (prevList.size() > 0)
                            weight.setStartWeight(prevWeightItem.getStartWeight());
                        else
                            weight.setStartWeight(Double.parseDouble(newWeight));

                        db.addWeight(weight);
                        Constant.showToast(context,"Successfully Added");

                        Intent i = new Intent(context, WeightCalculateActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } catch (NumberFormatException e) {
                        Constant.showToast(context,"Please enter valid numbers");
                    }
                } else {
                    Constant.showToast(context,"Please fill all fields");
                }
            }
        });
    }
}
