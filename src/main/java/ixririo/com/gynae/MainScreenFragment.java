/*
 * Shows the home screen: a panel with the current week number, a day count and a week image, plus
 * six menu tiles labelled in English or Urdu. onCreate creates the database helper. onCreateView
 * then uses it to load the week rows, and the click handlers and userDialog use it for table
 * counts and the saved language. onCreateView picks the label language from the shared login user
 * and works out the week and day count from the user's stored date and today. It shows the
 * matching row through setWeek and wires each tile to an activity. userDialog lets the user switch
 * language later, relabelling the tiles in place and saving the choice in the database and on the
 * shared user.
 */
package ixririo.com.gynae;

import Helper.Constant;
import Helper.SQLiteHandler;

import Model.WeekByWeek;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainScreenFragment extends Fragment {
    /**
     * Set from getActivity() in onCreate; used for intents, toasts and Picasso loads.
     */
    Context context;
    LinearLayout menuOne, menuTwo, menuThree, menuFour,menuFive,menuSix;
    /**
     * Both are d/M/yyyy strings: mensDate comes from the login user, curDate is built from today
     * in onCreateView.
     */
    String mensDate, curDate;
    SQLiteHandler db;
    List<WeekByWeek> weekByWeekList;
    /**
     * Filled in onCreateView from getCurrentWeek and getCurrentDays, or set to 1 each when either
     * date fails to parse.
     */
    long curWeeks, curDays;
    TextView txtDueDate, txtNameFinder, txtWeek, txtVaccine, txtWeight,txtTips, txtWeekNo, txtDays;
    ImageView ivPic, imgCurWeek;

    public MainScreenFragment() {
        // Required empty public constructor
    }


    /**
     * Today's date parts, filled in onCreateView; month keeps Calendar's zero-based numbering.
     */
    private int year;
    private int month;
    private int day;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Created here, before onCreateView runs, because the week lookup and every tile click
        // handler read from it.
        db = new SQLiteHandler(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_screen, container, false);
        txtDueDate = (TextView) view.findViewById(R.id.txt_due_date);
        txtNameFinder = (TextView) view.findViewById(R.id.txt_islami_name);
        txtWeek = (TextView) view.findViewById(R.id.txt_week);
        txtVaccine = (TextView) view.findViewById(R.id.txt_vaccine);
        txtWeight = (TextView) view.findViewById(R.id.txt_weight);
        txtTips = (TextView) view.findViewById(R.id.txt_tips);
        txtWeekNo = (TextView) view.findViewById(R.id.week_no);
        txtDays = (TextView) view.findViewById(R.id.days);
        menuOne = (LinearLayout) view.findViewById(R.id.menu_one); //due date calculator
        menuTwo = (LinearLayout) view.findViewById(R.id.menu_two); //name finder
        menuThree = (LinearLayout) view.findViewById(R.id.menu_three); //week by week
        menuFour = (LinearLayout) view.findViewById(R.id.menu_four); //vaccine reminder
        menuFive = (LinearLayout) view.findViewById(R.id.menu_five);
        menuSix = (LinearLayout) view.findViewById(R.id.menu_six);

        imgCurWeek = (ImageView) view.findViewById(R.id.img_cur_week);
        // Language "0" selects the English captions and any other value the Urdu ones. This must
        // come after the text views are bound above, because both methods write to them.
        if(Constant.LOGIN_USER.getLanguage().contentEquals("0")){
            changeUrduToEnglish();
        }else {
            changeEnglishToUrdu();
        }
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Calendar months run 0 to 11, hence the +1, and nothing is zero-padded, e.g. 5/3/2024.
        // The dd pattern still parses a one-digit day, because SimpleDateFormat ignores the letter
        // count of numeric fields when parsing unless fields are adjacent.
        curDate = String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
        mensDate = Constant.LOGIN_USER.getDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy");

        try {
            Date date1 = simpleDateFormat.parse(mensDate);
            Date date2 = simpleDateFormat.parse(curDate);

            // Example: stored date 1/1/2024 and today 15/1/2024 give week 5 and 28 days; see
            // getCurrentWeek for the trace.
            curWeeks = getCurrentWeek(date1, date2);
            curDays = getCurrentDays(date1, date2);
        } catch (ParseException e) {
            // An unparsable stored date falls back to week 1 and day 1, so the panel shows week 1
            // if a row for it exists.
            curWeeks = 1;
            curDays = 1;
            e.printStackTrace();
        }
        // Takes the first row whose week equals curWeeks. If none matches, setWeek is not called
        // and the panel keeps its layout defaults. A non-numeric week value makes Long.parseLong
        // throw NumberFormatException.
        weekByWeekList = db.getAllWeeks();
        for (int i = 0; i < weekByWeekList.size(); i++) {
            if (curWeeks == Long.parseLong(weekByWeekList.get(i).getWeek())) {
                setWeek(curWeeks, curDays, weekByWeekList.get(i).getImage());
                break;
            }
        }

        // menuOne and menuFive open their screens unconditionally. The other four tiles first
        // check that their table has rows and otherwise only show a toast.
        menuOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DueDateCalculatorActivity.class);
                startActivity(i);
            }
        });

        menuTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                Intent i = new Intent(context, WeightCalculateActivity.class);
                startActivity(i);
            }
        });
        return view;
    }

    protected void setWeek(long week, long days, String imagePath) {
        txtWeekNo.setText("" + week);
        txtDays.setText("" + (294 - days));
        if (imagePath.contains("http://")) {
            Picasso.with(context).load(imagePath).placeholder(R.drawable.main_img).resize(200, 200).into(imgCurWeek);
        } else {
            Uri uri = Uri.fromFile(new File(imagePath));

            Picasso.with(context).load(uri).placeholder(R.drawable.main_img).resize(200, 200).into(imgCurWeek);
        }
    }

    /**
     * Sets the six tile captions to their English strings. It is called from onCreateView and
     * userDialog and needs the text views already bound.
     */
    protected void changeUrduToEnglish() {
        txtDueDate.setText(getResources().getString(R.string.menu_one_english));
        txtNameFinder.setText(getResources().getString(R.string.menu_two_english));
        txtWeek.setText(getResources().getString(R.string.menu_three_english));
        txtVaccine.setText(getResources().getString(R.string.menu_four_english));
        txtWeight.setText(getResources().getString(R.string.menu_five_english));
        txtTips.setText(getResources().getString(R.string.menu_six_english));
    }

    /**
     * Urdu counterpart of changeUrduToEnglish, writing the same six text views.
     */
    protected void changeEnglishToUrdu() {
        txtDueDate.setText(getResources().getString(R.string.menu_one_urdu));
        txtNameFinder.setText(getResources().getString(R.string.menu_two_urdu));
        txtWeek.setText(getResources().getString(R.string.menu_three_urdu));
        txtVaccine.setText(getResources().getString(R.string.menu_four_urdu));
        txtWeight.setText(getResources().getString(R.string.menu_five_urdu));
        txtTips.setText(getResources().getString(R.string.menu_six_urdu));
    }

    /**
     * Subtracts the millisecond times and rounds to whole days. Both dates parse to local
     * midnight, so a daylight-saving change gives 23 or 25 hours, which rounding turns into one
     * day. The code then adds 14 days, integer-divides by 7 and adds 1. Example: 1/1/2024 to
     * 15/1/2024 is 14 days, plus 14 is 28, and 28/7 + 1 gives week 5. A start 20 days after today
     * gives -20 + 14 = -6, and -6/7 truncates to 0, so week 1.
     */
    public long getCurrentWeek(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long elapsedDays = Math.round((double) different / daysInMilli);
        // The hour, minute and second breakdown below only feeds the printed line; the return
        // value depends on elapsedDays alone.
        different = different % daysInMilli;
        elapsedDays = elapsedDays + 14;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf( "%d days, %d hours, %d minutes, %d seconds%n", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
        return (elapsedDays / 7) + 1;

    }

    /**
     * Uses the same rounded day count plus 14 as getCurrentWeek but returns it undivided. Example:
     * 14 days apart returns 28, which setWeek shows as 266.
     */
    public long getCurrentDays(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long elapsedDays = Math.round((double) different / daysInMilli);
        different = different % daysInMilli;
        elapsedDays = elapsedDays + 14;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf( "%d days, %d hours, %d minutes, %d seconds%n", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
        return (elapsedDays );

    }
    /**
     * Both branches build the same two-item list and differ only in which language's strings label
     * the items. Item 0 selects English ("0") and item 1 selects Urdu ("1"). Picking the current
     * language just dismisses the dialog. The dialog is built from the context argument, not the
     * field.
     */
    public void userDialog(Context context) {
        if(Constant.LOGIN_USER.getLanguage().contentEquals("0")){
            final CharSequence[] items = {getResources().getString(R.string.english_english), getResources().getString(R.string.urdu_english)};
            AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("Gyne");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    if (item == 0) {
                        if(Constant.LOGIN_USER.getLanguage().contentEquals("0")){
                            dialog.dismiss();
                        }else {
                            changeUrduToEnglish();
                            // Relabels the tiles, persists the choice, then updates the shared
                            // user, so onCreateView reads the new language the next time it runs.
                            db.updateLanguage("0");
                            Constant.LOGIN_USER.setLanguage("0");
                        }
                    } else if (item == 1) {
                        if(Constant.LOGIN_USER.getLanguage().contentEquals("1")){
                            dialog.dismiss();
                        }else {
                            changeEnglishToUrdu();
                            db.updateLanguage("1");
                            Constant.LOGIN_USER.setLanguage("1");
                        }
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes();
            dialog.show();
        }else {
            final CharSequence[] items = {getResources().getString(R.string.english_urdu), getResources().getString(R.string.urdu_urdu)};
            AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("Gyne");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    if (item == 0) {
                        if(Constant.LOGIN_USER.getLanguage().contentEquals("0")){
                            dialog.dismiss();
                        }else {
                            changeUrduToEnglish();
                            db.updateLanguage("0");
                            Constant.LOGIN_USER.setLanguage("0");
                        }
                    } else if (item == 1) {
                        if(Constant.LOGIN_USER.getLanguage().contentEquals("1")){
                            dialog.dismiss();
                        }else {
                            changeEnglishToUrdu();
                            db.updateLanguage("1");
                            Constant.LOGIN_USER.setLanguage("1");
                        }
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes();
            dialog.show();
        }

    }
}
