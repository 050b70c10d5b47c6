/*
 * Lists every weight entry from the database, read once when the screen is created, in a two-line
 * platform row. The current weight is on the first line, and the difference and expected weight on
 * the second. The button opens AddWeightActivity.
 */
package ixririo.com.gynae;

import Helper.SQLiteHandler;

import Model.Weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The weight log, newest first: each entry's weight, its difference from the one before and the
 * expected weight. The button adds an entry.
 */
public class WeightCalculateActivity extends ActionBarActivity {

    ListView list;
    Button btnAdd;
    SQLiteHandler db;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_weight_calculate);
        context = this;
        db = new SQLiteHandler(this);
        setTitle("Weight");
        initializeControl();
    }

    protected void initializeControl() {
        list = (ListView) findViewById(R.id.list_weight);
        btnAdd = (Button) findViewById(R.id.btn_add);

        // Giving text1 as the text view id lets ArrayAdapter inflate and recycle the row; it first
        // writes the entry's toString there, which getView then replaces.
        list.setAdapter(new ArrayAdapter<Weight>(context, android.R.layout.simple_list_item_2, android.R.id.text1, db.getAllWeight()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Doubles print in Java's default form: a current weight of 62 shows as "Weight:
                // 62.0 kg", and a difference of 1.5 as "Difference: 1.5 kg".
                Weight weight = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText("Weight: " + weight.getCurrentWeight() + " kg");
                ((TextView) view.findViewById(android.R.id.text2)).setText("Difference: " + weight.getDifference()
                        + " kg, Expected: " + weight.getExpectedWeight() + " kg");
                return view;
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this class reloads the list afterward; an added entry appears once
                // this screen is created again.
                startActivity(new Intent(context, AddWeightActivity.class));
            }
        });
    }
}
