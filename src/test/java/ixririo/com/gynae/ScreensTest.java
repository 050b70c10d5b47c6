/*
 * Opens each screen that a home tile leads to and drives it as a user would: the due date, name
 * filtering, week pages, children and their vaccines, the weight log and tips. Rows are read by
 * asking each list's adapter for a view. Expected values come from the tables served after
 * fetchFromStub, except in the weight log, which needs no fetched data.
 */
package ixririo.com.gynae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that the home's tiles open, each driven as a user does. */
public class ScreensTest extends AppTest {

  /** The screen behind the home's tile. */
  private <T extends Activity> T fromHome(int tile, Class<T> screen) {
    // Each call builds a fresh home; open then builds the screen that the click started.
    Robolectric.buildActivity(DashboardActivity.class).setup().get().findViewById(tile).performClick();
    return open(screen);
  }

  private static View row(Activity screen, int list, int position) {
    ListView view = (ListView) screen.findViewById(list);
    // Asking the adapter with no recycled view builds the row directly, so rows can be read
    // without the list being laid out.
    return view.getAdapter().getView(position, null, view);
  }

  private static String rowText(Activity screen, int list, int position, int id) {
    return text(row(screen, list, position), id);
  }

  private static int count(Activity screen, int list) {
    // Returns the adapter's count, which reflects any filter that has been applied.
    return ((ListView) screen.findViewById(list)).getAdapter().getCount();
  }

  @Test
  public void dueDateIsThePickedDayPlus280DaysAndTheHomeWeekFollows() {
    storeUser(daysAgo(7), "0");
    fetchFromStub();
    DueDateCalculatorActivity calculator = fromHome(R.id.menu_one, DueDateCalculatorActivity.class);
    calculator.findViewById(R.id.img_date_picker).performClick();
    LocalDate day = LocalDate.now().minusDays(14);
    pickDate(day);
    // The due date is the picked day plus 280 days (40 weeks), and the picked day also replaces
    // the user's stored date.
    assertEquals("Due Date: " + dmy(day.plusDays(280), "/"), text(calculator, R.id.txt_result));
    assertEquals(dmy(day, "/"), db.getUser().getDate());
    // A new home now shows week 5 for 14 days in, as at registration.
    assertEquals("5", text(Robolectric.buildActivity(DashboardActivity.class).setup().get(), R.id.week_no));
  }

  @Test
  public void namesListFiltersByGenderAndSearch() {
    storeUser(daysAgo(7), "0");
    fetchFromStub();
    MainActivity2 names = fromHome(R.id.menu_two, MainActivity2.class);
    // All six served names are listed, with Ahmed in the first row.
    assertEquals(6, count(names, R.id.list_names));
    assertEquals("Ahmed", rowText(names, R.id.list_names, 0, R.id.txt_eng_name));
    assertEquals("احمد", rowText(names, R.id.list_names, 0, R.id.txt_ur_name));
    assertEquals("قابلِ تعریف", rowText(names, R.id.list_names, 0, R.id.txt_ur_meaning));

    names.findViewById(R.id.ivPic).performClick();
    // Choosing item 2 from the picture's list narrows the names to three.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    assertEquals(3, count(names, R.id.list_names));
    EditText search = (EditText) names.findViewById(R.id.inputSearch);
    // Matching ignores case: "AY" finds Ayesha.
    search.setText("AY");
    assertEquals(1, count(names, R.id.list_names));
    assertEquals("Ayesha", rowText(names, R.id.list_names, 0, R.id.txt_eng_name));
    // Clearing the search brings back the three names, so the list choice still applies.
    search.setText("");
    assertEquals(3, count(names, R.id.list_names));
    names.findViewById(R.id.ivPic).performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    // Under item 0, the search "ha" leaves two names.
    search.setText("ha");
    assertEquals(2, count(names, R.id.list_names));
  }

  @Test
  public void weekByWeekShowsEveryWeekWithItsPicture() {
    storeUser(daysAgo(7), "0");
    fetchFromStub();
    WeekByWeekActivity weeks = fromHome(R.id.menu_three, WeekByWeekActivity.class);
    assertEquals(3, count(weeks, R.id.list_weeks));
    // Row 1 shows week 5 with its two texts.
    View week = row(weeks, R.id.list_weeks, 1);
    assertEquals("Week 5", text(week, R.id.txt_week_no));
    assertEquals("Morning sickness may begin.", text(week, R.id.txt_hows_mom));
    assertEquals("The heart starts to beat.", text(week, R.id.txt_hows_baby));
    // The picture arrives later, so the test waits for it.
    idleUntilPicture(week.findViewById(R.id.img_week));
  }

  @Test
  public void childIsAddedWithItsVaccinesDueDaysAndTicksThatStay() {
    storeUser(daysAgo(7), "0");
    fetchFromStub();
    AllChildListActivity children = fromHome(R.id.menu_four, AllChildListActivity.class);
    children.findViewById(R.id.btn_add).performClick();
    ChildInformationActivity form = open(ChildInformationActivity.class);
    form.findViewById(R.id.img_date_picker).performClick();
    pickDate(LocalDate.of(2026, 1, 10));
    form.findViewById(R.id.btn_submit).performClick();
    // A date without a name is refused.
    assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
    ((EditText) form.findViewById(R.id.ed_name)).setText("Hamza");
    form.findViewById(R.id.btn_submit).performClick();

    children = open(AllChildListActivity.class);
    assertEquals(1, count(children, R.id.list_child));
    assertEquals("Hamza", rowText(children, R.id.list_child, 0, android.R.id.text1));
    ListView list = (ListView) children.findViewById(R.id.list_child);
    // Clicking the row starts the vaccines screen, passing the date as year-month-day without
    // padding.
    list.performItemClick(row(children, R.id.list_child, 0), 0, 0);
    Intent intent = shadowOf(app).peekNextStartedActivity();
    assertEquals("2026-1-10", intent.getStringExtra("date"));
    AllVaccinesActivity vaccines = open(AllVaccinesActivity.class);
    assertEquals(4, count(vaccines, R.id.list_vaccines));
    assertEquals("Polio 1", rowText(vaccines, R.id.list_vaccines, 1, R.id.txt_vaccine_name));
    // Polio 1 is due 42 days after 10 January 2026: 21 days to the end of January, then 21 more to
    // 21 February.
    assertEquals("21-2-2026", rowText(vaccines, R.id.list_vaccines, 1, R.id.txt_due_day));
    row(vaccines, R.id.list_vaccines, 1).findViewById(R.id.chk_vaccine).performClick();

    // Rebuilt from the same intent, the screen shows the tick on row 1 but not on row 2, so each
    // vaccine's tick is stored.
    vaccines = Robolectric.buildActivity(AllVaccinesActivity.class, intent).setup().get();
    assertTrue(((CheckBox) row(vaccines, R.id.list_vaccines, 1).findViewById(R.id.chk_vaccine)).isChecked());
    assertTrue(!((CheckBox) row(vaccines, R.id.list_vaccines, 2).findViewById(R.id.chk_vaccine)).isChecked());
  }

  @Test
  public void weightsAreListedNewestFirstWithTheirDifference() {
    storeUser(daysAgo(7), "0");
    WeightCalculateActivity log = fromHome(R.id.menu_five, WeightCalculateActivity.class);
    // Each pass adds one weight through the form, first checking the empty case and the unparsable
    // case.
    for (String weight : new String[] {"60", "62.5"}) {
      log.findViewById(R.id.btn_add).performClick();
      AddWeightActivity add = open(AddWeightActivity.class);
      add.findViewById(R.id.btn_submit).performClick();
      assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
      ((EditText) add.findViewById(R.id.new_weight)).setText(".");
      ((EditText) add.findViewById(R.id.height)).setText("160");
      add.findViewById(R.id.btn_submit).performClick();
      // A lone dot is refused as a number.
      assertEquals("Please enter valid numbers", ShadowToast.getTextOfLatestToast());
      ((EditText) add.findViewById(R.id.new_weight)).setText(weight);
      add.findViewById(R.id.btn_submit).performClick();
      log = open(WeightCalculateActivity.class);
    }
    assertEquals(2, count(log, R.id.list_weight));
    // Newest first: the difference is 62.5 − 60 = 2.5, and the older weight is shown with one
    // decimal place.
    assertEquals("Weight: 62.5 kg", rowText(log, R.id.list_weight, 0, android.R.id.text1));
    assertEquals("Difference: 2.5 kg, Expected: 72.5 kg", rowText(log, R.id.list_weight, 0, android.R.id.text2));
    assertEquals("Weight: 60.0 kg", rowText(log, R.id.list_weight, 1, android.R.id.text1));
  }

  @Test
  public void tipTitleOpensItsPdf() {
    storeUser(daysAgo(7), "0");
    fetchFromStub();
    EvOviaListActivity tips = fromHome(R.id.menu_six, EvOviaListActivity.class);
    assertEquals(2, count(tips, R.id.list_pdf));
    assertEquals("Staying Active", rowText(tips, R.id.list_pdf, 1, android.R.id.text1));
    ListView list = (ListView) tips.findViewById(R.id.list_pdf);
    // Clicking the item starts a view intent for the PDF's web address from the fetched table.
    list.performItemClick(row(tips, R.id.list_pdf, 1), 1, 1);
    Intent open = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("http://smartgyne.example/smartgyneftp/pdf/staying_active.pdf", open.getDataString());
    assertEquals("application/pdf", open.getType());
  }
}
