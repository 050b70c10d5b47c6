/*
 * Reads every child from the local database once, when the screen is created, and shows them in a
 * two-line platform row. The same list backs the adapter and the click handler, so a clicked
 * position picks the child whose id and date of birth go to the vaccine screen.
 */
package ixririo.com.gynae;

import Helper.SQLiteHandler;

import Model.Child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The children with their dates of birth. A child opens its vaccines; the button adds a child.
 */
public class AllChildListActivity extends ActionBarActivity {

    ListView list;
    Button btnAdd;
    List<Child> childList;
    SQLiteHandler db;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Fade style animates the window in and out; the hidden soft input mode keeps the
        // keyboard closed when the screen opens.
        getWindow().getAttributes().windowAnimations = R.style.Fade;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_all_child_list);
        context = this;
        db = new SQLiteHandler(this);
        setTitle("Children");
        initializeControl();
    }

    protected void initializeControl() {
        list = (ListView) findViewById(R.id.list_child);
        btnAdd = (Button) findViewById(R.id.btn_add);
        // Loaded only here; nothing in this class reloads it, so a child added on
        // ChildInformationActivity appears once this screen is created again.
        childList = db.getAllChild();

        list.setAdapter(new ArrayAdapter<Child>(context, android.R.layout.simple_list_item_2, android.R.id.text1, childList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates or reuses the row and writes the Child's toString into
                // text1; both lines are then overwritten with the name and date of birth.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getDateOfBirth());
                return view;
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(context, AllVaccinesActivity.class);
                // Position indexes childList directly, which holds because the adapter wraps this
                // same list and the list has no header.
                i.putExtra("childId", childList.get(position).getId());
                i.putExtra("date", childList.get(position).getDateOfBirth());
                startActivity(i);
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ChildInformationActivity.class));
            }
        });
    }
}
