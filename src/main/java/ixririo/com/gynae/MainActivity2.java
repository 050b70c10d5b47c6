/*
 * Lists names from the database and narrows them by gender and by a search string. selectedGender
 * is shared by the gender dialog and the search box. "Both" reads every name, while any other
 * value reads only that gender's names. Each keystroke re-reads the database, keeps names whose
 * English name contains the text ignoring case, and replaces the adapter. When the names table is
 * empty, the screen returns to MainActivity and finishes.
 */
package ixririo.com.gynae;

import Helper.Constant;
import Helper.SQLiteHandler;

import Model.Name;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity2 extends ActionBarActivity {
	ListView list;
	List<Name> nameList;
	MyNameListAdapter adapter;
	EditText edSearch;
	SQLiteHandler db;
	Context context;
	TextView txtTitle;
	ImageView imgMenu;
	/**
	 * Starts at "Both", matching the unfiltered list shown on entry.
	 */
	String selectedGender = "Both";
	/**
	 * The dialog reports an index into this array; "Both" is the value that skips gender
	 * filtering.
	 */
	String[] genderArr = { "Both", "Boy", "Girl" };
	private AlertDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getAttributes().windowAnimations = R.style.Fade;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_main_activity2);
		context = this;
		db = new SQLiteHandler(this);
		initializeControl();
	}

	protected void initializeControl() {
		list = (ListView) findViewById(R.id.list_names);
		edSearch = (EditText) findViewById(R.id.inputSearch);
		txtTitle = (TextView) findViewById(R.id.txt_title);
		// The title follows the same language rule as the main screen: "0" is English.
		if (Constant.LOGIN_USER.getLanguage().contentEquals("0")) {
			txtTitle.setText(getResources().getString(
					R.string.menu_two_english));
		} else {
			txtTitle.setText(getResources().getString(R.string.menu_two_urdu));
		}
		imgMenu = (ImageView) findViewById(R.id.ivPic);
		imgMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context,
						AlertDialog.THEME_HOLO_LIGHT);
				// Set the dialog title
				builder.setTitle("Select Gender")
				// Gender list; picking one reloads the names
				.setItems(genderArr,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// which indexes genderArr, so 0 is Both, 1 Boy and 2 Girl.
								selectedGender = genderArr[which];
								Log.i("Gender", selectedGender);

								// A gender choice reloads the full list for that gender; text
								// already in the search box is applied only when it next changes.
								if (selectedGender.contentEquals("Both")) {
									nameList = db.getAllNames();
									adapter = new MyNameListAdapter(context,
											nameList);
									list.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								} else {
									nameList = db
											.getNamesByGender(selectedGender);
									adapter = new MyNameListAdapter(context,
											nameList);
									list.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}

							}
						});
				// Not cancelable, so back does not close it; tapping an item closes it.
				builder.setCancelable(false);
				myDialog = builder.create();
				myDialog.show();
			}

		});
		// Adding Listener
		edSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Search ignores case: both the text and each English name are lowercased before
				// contains is checked.
				String text = edSearch.getText().toString()
						.toLowerCase(Locale.getDefault());
				// Empty text restores the whole list for the current gender.
				if (!text.contentEquals("")) {
					if (selectedGender.contentEquals("Both")) {
						List<Name> filterList = db.getAllNames();
						nameList = new ArrayList<Name>();
						for (int i = 0; i < filterList.size(); i++) {
							Name c = filterList.get(i);
							if (c.getEngName().toLowerCase()
									.contains(text.toLowerCase())) {
								nameList.add(c);
							}
						}
						// A new adapter is built for every change rather than updating the old
						// one's data.
						adapter = new MyNameListAdapter(context, nameList);
						list.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						List<Name> filterList = db
								.getNamesByGender(selectedGender);
						nameList = new ArrayList<Name>();
						for (int i = 0; i < filterList.size(); i++) {
							Name c = filterList.get(i);
							if (c.getEngName().toLowerCase()
									.contains(text.toLowerCase())) {
								nameList.add(c);
							}
						}
						adapter = new MyNameListAdapter(context, nameList);
						list.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} else {
					if (selectedGender.contentEquals("Both")) {
						nameList = db.getAllNames();
					} else {
						nameList = db.getNamesByGender(selectedGender);
					}
					adapter = new MyNameListAdapter(context, nameList);
					list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		});
		// Show all names, or go back to the main screen if there are none
		if (db.getDataCount(Constant.NAMES) > 0) {
			nameList = db.getAllNames();
			adapter = new MyNameListAdapter(context, nameList);
			list.setAdapter(adapter);
		} else {
			Constant.showToast(context, "No Data Found");
			Intent i = new Intent(context, MainActivity.class);
			// CLEAR_TOP removes screens above an existing MainActivity, and finish closes this one
			// so back does not return to an empty list.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}

}
