/*
 * Shows a home screen whose menu captions follow the language stored in Constant.LOGIN_USER, and
 * computes a week and day count from that user's stored date. It also shows a picture for that
 * week, taken from the week table. onCreate creates the SQLiteHandler, then calls
 * initializeControl. That method binds views, sets captions, computes the counts, loads the
 * matching week image and wires the menu buttons. Each data-backed menu opens its screen only when
 * its table has rows. userDialog switches language by changing the captions, the database value
 * and the shared user object together.
 */
package ixririo.com.gynae;

import Helper.Constant;
import Helper.SQLiteHandler;

import Model.WeekByWeek;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends ActionBarActivity {
	LinearLayout menuOne, menuTwo, menuThree, menuFive, menuFour, menuSix;
	LinearLayout menuOneGone, menuTwoGone, menuThreeGone, menuFourGone,
			menuFiveGone, menuSixGone;
	ImageView imgCurWeek, ivPic;
	TextView txtDueDate, txtNameFinder, txtWeek, txtVaccine, txtWeight,
			txtTips, txtWeekNo, txtDays;
	Context context;
	SQLiteHandler db;
	/**
	 * Today's date split into fields; month keeps Calendar's zero-based value.
	 */
	private int year, month, day;
	/**
	 * curDate is built from the fields above and mensDate comes from the logged-in user; both are
	 * parsed with the pattern dd/M/yyyy.
	 */
	String curDate, mensDate;
	/**
	 * Results of getCurrentWeek and getCurrentDays, or 1 and 1 when either date fails to parse.
	 */
	long curWeeks, curDays;
	List<WeekByWeek> weekByWeekList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the fade animation style to this window.
		getWindow().getAttributes().windowAnimations = R.style.Fade;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The layout must be set before initializeControl, because findViewById finds nothing
		// without it.
		setContentView(R.layout.activity_main);
		context = this;
		// db must exist before initializeControl, which queries it for weeks and row counts.
		db = new SQLiteHandler(context);
		initializeControl();
	}

	protected void initializeControl() {
		txtDueDate = (TextView) findViewById(R.id.txt_due_date);
		txtNameFinder = (TextView) findViewById(R.id.txt_islami_name);
		txtWeek = (TextView) findViewById(R.id.txt_week);
		txtVaccine = (TextView) findViewById(R.id.txt_vaccine);
		txtWeight = (TextView) findViewById(R.id.txt_weight);
		txtTips = (TextView) findViewById(R.id.txt_tips);
		txtWeekNo = (TextView) findViewById(R.id.week_no);
		txtDays = (TextView) findViewById(R.id.days);
		menuOne = (LinearLayout) findViewById(R.id.menu_one);
		menuTwo = (LinearLayout) findViewById(R.id.menu_two);
		menuThree = (LinearLayout) findViewById(R.id.menu_three);
		menuFour = (LinearLayout) findViewById(R.id.menu_four);
		menuFive = (LinearLayout) findViewById(R.id.menu_five);
		menuSix = (LinearLayout) findViewById(R.id.menu_six);
		menuOneGone = (LinearLayout) findViewById(R.id.menu_one_gone);
		ivPic = (ImageView) findViewById(R.id.ivPic);
		imgCurWeek = (ImageView) findViewById(R.id.img_cur_week);

		// Only "0" selects English captions; any other stored value gives Urdu ones.
		if (Constant.LOGIN_USER.getLanguage().contentEquals("0")) {
			changeUrduToEnglish();
		} else {
			changeEnglishToUrdu();
		}
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar months run 0 to 11, so one is added; day and month are not zero-padded, which
		// the formatter's numeric fields still parse.
		curDate = day + "/" + (month + 1) + "/" + year;
		mensDate = Constant.LOGIN_USER.getDate();
		SimpleDateFormat formatter = new SimpleDateFormat("dd/M/yyyy");
		try {
			Date date1 = formatter.parse(mensDate);
			Date date2 = formatter.parse(curDate);
			curWeeks = getCurrentWeek(date1, date2);
			curDays = getCurrentDays(date1, date2);
		} catch (ParseException e) {
			// A date that does not parse falls back to week 1, day 1 instead of stopping the
			// screen.
			curWeeks = 1;
			curDays = 1;
			e.printStackTrace();
		}
		weekByWeekList = db.getAllWeeks();
		// The week column is a string, compared numerically with curWeeks. The first matching row
		// supplies the image. If no row matches, the week, day and image views keep their layout
		// contents.
		for (int j = 0; j < weekByWeekList.size(); j++) {
			if (curWeeks == Long.parseLong(weekByWeekList.get(j).getWeek())) {
				setWeek(curWeeks, curDays, weekByWeekList.get(j).getImage());
				break;
			}
		}

		// The top picture opens the language dialog.
		ivPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				userDialog(context);
			}

		});

		menuOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the expanded panel in place of the first menu button.
				menuOneGone.setVisibility(View.VISIBLE);
				menuOne.setVisibility(View.GONE);

			}
		});

		menuTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each data-backed menu checks its table's row count first and shows a toast
				// instead of opening an empty screen.
				if (db.getDataCount(Constant.NAMES) > 0) {
					Intent i = new Intent(context, MainActivity2.class);
					startActivity(i);
				} else {
					Constant.showToast(context, "No Names Found");
				}
			}
		});
		menuFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (db.getDataCount(Constant.VACCINATION) > 0) {
					Intent i = new Intent(context, AllChildListActivity.class);
					startActivity(i);
				} else {
					Constant.showToast(context, "No Vaccines Found");
				}
			}
		});

		menuThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (db.getDataCount(Constant.WEEK) > 0) {
					Intent i = new Intent(context, WeekByWeekActivity.class);
					startActivity(i);
				} else {
					Constant.showToast(context, "No Weeks Found");
				}
			}
		});

		menuSix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (db.getDataCount(Constant.PDF) > 0) {
					Intent i = new Intent(context, EvOviaListActivity.class);
					startActivity(i);
				} else {
					Constant.showToast(context, "No Weeks Found");
				}
			}
		});

		menuFive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The weight screen opens without any data check.
				Intent i = new Intent(context, WeightCalculateActivity.class);
				startActivity(i);
			}
		});

	}

	protected void setWeek(long week, long days, String imagePath) {
		// The empty-string prefix turns the number into text; a bare int passed to setText would
		// be taken as a resource id.
		txtWeekNo.setText("" + week);
		txtDays.setText("" + days);
		// Picasso shows R.drawable.main while the image loads and scales the result to 200 by 200
		// pixels.
		Picasso.with(context).load(imagePath).placeholder(R.drawable.main)
				.resize(200, 200).into(imgCurWeek);
	}

	// Change Text Of Button From Urdu TO English
	protected void changeUrduToEnglish() {
		// Sets all six captions from the _english resources; used at start-up and when the dialog
		// switches to English.
		txtDueDate.setText(getResources().getString(R.string.menu_one_english));
		txtNameFinder
				.setText(getResources().getString(R.string.menu_two_english));
		txtWeek.setText(getResources().getString(R.string.menu_three_english));
		txtVaccine.setText(getResources()
				.getString(R.string.menu_four_english));
		txtWeight
				.setText(getResources().getString(R.string.menu_five_english));
		txtTips.setText(getResources().getString(R.string.menu_six_english));
	}

	// Change Text Of Button From English TO Urdu
	protected void changeEnglishToUrdu() {
		// Same six captions from the _urdu resources; used at start-up and when the dialog
		// switches to Urdu.
		txtDueDate.setText(getResources().getString(R.string.menu_one_urdu));
		txtNameFinder.setText(getResources().getString(R.string.menu_two_urdu));
		txtWeek.setText(getResources().getString(R.string.menu_three_urdu));
		txtVaccine.setText(getResources().getString(R.string.menu_four_urdu));
		txtWeight.setText(getResources().getString(R.string.menu_five_urdu));
		txtTips.setText(getResources().getString(R.string.menu_six_urdu));
	}

	/**
	 * 1 day = 24 hours 1 hour = 60 minutes 1 minute = 60 seconds
	 */
	public long getCurrentWeek(Date startDate, Date endDate) {
		// milliseconds
		long different = endDate.getTime() - startDate.getTime();
		// Debug output to standard out only; it does not affect the result.
		System.out.println("startDate : " + startDate);
		System.out.println("endDate : " + endDate);
		System.out.println("different : " + different);

		long secondsInMilli = 1000;
		long minutesInMilli = secondsInMilli * 60;
		long hoursInMilli = minutesInMilli * 60;
		// daysInMilli works out to 86,400,000 milliseconds.
		long daysInMilli = hoursInMilli * 24;

		// Both dates are local midnights, so the gap is rounded to whole days: across a
		// daylight-saving change it is an hour off. A start date in the future gives a negative count.
		long elapsedDays = Math.round((double) different / daysInMilli);
		// The remainder and the hour, minute and second fields below feed only the printf log, not
		// the returned value.
		different = different % daysInMilli;
		// Fourteen days are added to the elapsed count, so equal dates already give 14.
		elapsedDays = elapsedDays + 14;

		long elapsedHours = different / hoursInMilli;
		different = different % hoursInMilli;

		long elapsedMinutes = different / minutesInMilli;
		different = different % minutesInMilli;

		long elapsedSeconds = different / secondsInMilli;

		System.out.printf(
				"%d days, %d hours, %d minutes, %d seconds%n", elapsedDays,
				elapsedHours, elapsedMinutes, elapsedSeconds);
		// Weeks are counted from 1 with integer division. Equal dates give 14 / 7 + 1 = 3, and
		// dates 10 days apart give 24 / 7 + 1 = 4.
		return elapsedDays / 7 + 1;
	}

	/**
	 * 1 day = 24 hours 1 hour = 60 minutes 1 minute = 60 seconds
	 */
	public long getCurrentDays(Date startDate, Date endDate) {
		// milliseconds
		long different = endDate.getTime() - startDate.getTime();
		System.out.println("startDate : " + startDate);
		System.out.println("endDate : " + endDate);
		System.out.println("different : " + different);

		long secondsInMilli = 1000;
		long minutesInMilli = secondsInMilli * 60;
		long hoursInMilli = minutesInMilli * 60;
		long daysInMilli = hoursInMilli * 24;

		// Same rounding and 14-day offset as getCurrentWeek. For dates 10 days apart this gives
		// 24, while getCurrentWeek gives week 4.
		long elapsedDays = Math.round((double) different / daysInMilli);
		different = different % daysInMilli;
		elapsedDays = elapsedDays + 14;

		long elapsedHours = different / hoursInMilli;
		different = different % hoursInMilli;

		long elapsedMinutes = different / minutesInMilli;
		different = different % minutesInMilli;

		long elapsedSeconds = different / secondsInMilli;

		System.out.printf(
				"%d days, %d hours, %d minutes, %d seconds%n", elapsedDays,
				elapsedHours, elapsedMinutes, elapsedSeconds);
		// The total day count is returned, not the day within the week.
		return elapsedDays;
	}

	// Language selection dialog
	public void userDialog(Context context) {

		final CharSequence[] items;
		// The two branches build the same dialog and differ only in whether the item labels come
		// from the _english or _urdu resources.
		if (Constant.LOGIN_USER.getLanguage().contentEquals("0")) {
			items = new CharSequence[] {
					getResources().getString(R.string.english_english),
					getResources().getString(R.string.urdu_english) };

			AlertDialog.Builder builder = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_LIGHT);
			builder.setTitle("Gyne");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					// Item 0 means English ("0") and item 1 Urdu ("1"); choosing the language
					// already in use only dismisses the dialog.
					if (item == 0) {
						if (Constant.LOGIN_USER.getLanguage().contentEquals("0")) {
							dialog.dismiss();
						} else {
							// Captions, stored language and in-memory user change together;
							// MainActivity2 reads Constant.LOGIN_USER when it builds its title.
							changeUrduToEnglish();
							db.updateLanguage("0");
							Constant.LOGIN_USER.setLanguage("0");
						}
					} else if (item == 1) {
						if (Constant.LOGIN_USER.getLanguage().contentEquals("1")) {
							dialog.dismiss();
						} else {
							changeEnglishToUrdu();
							db.updateLanguage("1");
							Constant.LOGIN_USER.setLanguage("1");
						}
					}
				}
			});
			AlertDialog dialog = builder.create();
			// The feature request is made after create and before show, since it must precede the
			// dialog's content being shown.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			WindowManager.LayoutParams wmlp = dialog.getWindow()
					.getAttributes();
			// Pins the dialog to the top-right corner, 130 pixels down.
			wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
			wmlp.y = 130; // y position
			dialog.show();
		} else {
			// Labels for the same English and Urdu choices, taken from the _urdu resources.
			items = new CharSequence[] {
					getResources().getString(R.string.english_urdu),
					getResources().getString(R.string.urdu_urdu) };

			AlertDialog.Builder builder = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_LIGHT);
			builder.setTitle("Gyne");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					if (item == 0) {
						if (Constant.LOGIN_USER.getLanguage().contentEquals("0")) {
							dialog.dismiss();
						} else {
							changeUrduToEnglish();
							db.updateLanguage("0");
							Constant.LOGIN_USER.setLanguage("0");
						}
					} else if (item == 1) {
						if (Constant.LOGIN_USER.getLanguage().contentEquals("1")) {
							dialog.dismiss();
						} else {
							changeEnglishToUrdu();
							db.updateLanguage("1");
							Constant.LOGIN_USER.setLanguage("1");
						}
					}
				}
			});
			AlertDialog dialog = builder.create();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			WindowManager.LayoutParams wmlp = dialog.getWindow()
					.getAttributes();
			wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
			wmlp.y = 130; // y position
			dialog.show();
		}
	}
}
