/*
 * Checks the home screen for a stored user: the week figures it shows, where each tile and drawer
 * item leads, the empty-table case, the language switch, and the older home that the names screen
 * falls back to. Each test stores its user before building a screen, since screens read the user
 * when they are set up.
 */
package ixririo.com.gynae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Helper.Constant;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import java.time.LocalDate;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
  /**
   * These ids are shared by the home's tiles and its drawer items, so each one serves both
   * findViewById and performIdentifierAction.
   */
  private static final int[] TILES = {
    R.id.menu_one, R.id.menu_two, R.id.menu_three, R.id.menu_four, R.id.menu_five, R.id.menu_six
  };

  @Test
  public void homeShowsTheWeekAndEveryTileAndDrawerItemOpensItsScreen() {
    storeUser(daysAgo(21), "0");
    fetchFromStub();
    DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    // 21 days in shows week 6, with 280 − 21 = 259 days left.
    assertEquals("6", text(home, R.id.week_no));
    assertEquals("259", text(home, R.id.days));
    assertEquals(home.getString(R.string.menu_two_english), text(home, R.id.txt_islami_name));
    idleUntilPicture(home.findViewById(R.id.img_cur_week));

    // Listed in the same order as TILES, so screens[i] is the activity that both the tile and the
    // drawer item at i must start.
    Class<?>[] screens = {
      DueDateCalculatorActivity.class, MainActivity2.class, WeekByWeekActivity.class,
      AllChildListActivity.class, WeightCalculateActivity.class, EvOviaListActivity.class
    };
    Menu drawer = ((NavigationView) home.findViewById(R.id.shitstuff)).getMenu();
    for (int i = 0; i < TILES.length; i++) {
      home.findViewById(TILES[i]).performClick();
      // getNextStartedActivity removes the intent from the queue, so the drawer item's start below
      // is checked on its own.
      assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
      drawer.performIdentifierAction(TILES[i], 0);
      assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
    drawer.performIdentifierAction(R.id.menu_seven, 0);
    // The language item opens a list dialog with two choices.
    assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
  }

  @Test
  public void weekCountsWholeDaysAcrossAClockChangeToSummerTime() {
    TimeZone zone = TimeZone.getDefault();
    LocalDate summer = LocalDate.now().minusDays(10);
    LocalDate winter = LocalDate.now().plusDays(100);
    storeUser(daysAgo(21), "0");
    // Summer time starts at 01:00 (months are 0-based here, hence the minus one) on the day 10
    // days ago and ends 100 days ahead. That puts a one-hour spring forward inside the 21 days
    // since the stored date. Those 21 days then last 503 hours, and dividing by 24 hours would
    // give 20, so the expected 259 and 35 hold only if whole days are counted.
    TimeZone.setDefault(new SimpleTimeZone(0, "Summer", summer.getMonthValue() - 1, summer.getDayOfMonth(), 0, 3600000,
        winter.getMonthValue() - 1, winter.getDayOfMonth(), 0, 3600000));
    try {
      fetchFromStub();
      DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
      assertEquals("6", text(home, R.id.week_no));
      assertEquals("259", text(home, R.id.days));
      // The older home counts days differently: elapsed days plus 14, so 21 + 14 = 35 here.
      assertEquals("35", text(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.days));
    } finally {
      // The default zone is restored so that later tests do not run in the summer-time zone.
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void tilesOfEmptyTablesToastInsteadOfOpening() {
    // Nothing is fetched, so the tiles backed by tables show a toast instead of opening. Tiles
    // whose entry is null are skipped.
    storeUser(daysAgo(21), "0");
    DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    Menu drawer = ((NavigationView) home.findViewById(R.id.shitstuff)).getMenu();
    String[] toasts = {null, "No Names Found", "No Weeks Found", "No Vaccines Found", null, "No Weeks Found"};
    for (int i = 0; i < TILES.length; i++) {
      if (toasts[i] != null) {
        home.findViewById(TILES[i]).performClick();
        assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the drawer item has to raise its own toast, rather than the
        // tile's still being on show.
        ShadowToast.reset();
        drawer.performIdentifierAction(TILES[i], 0);
        assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        // Neither the tile nor the drawer item started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
      }
    }
    // With no week rows, the week number stays empty.
    assertEquals("", text(home, R.id.week_no));
  }

  @Test
  public void languageDialogSwitchesTheLabelsStoresTheChoiceAndTitlesFollow() {
    storeUser(daysAgo(21), "0");
    DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    assertEquals(home.getString(R.string.menu_one_urdu), text(home, R.id.txt_due_date));
    assertEquals(home.getString(R.string.menu_six_urdu), text(home, R.id.txt_tips));
    assertEquals("1", db.getUser().getLanguage());
    // Screens built after the switch take their titles and labels from the stored choice.
    assertEquals(home.getString(R.string.title_vaccines_urdu),
        Robolectric.buildActivity(AllVaccinesActivity.class).setup().get().getTitle().toString());
    assertEquals(home.getString(R.string.menu_two_urdu),
        text(Robolectric.buildActivity(MainActivity2.class).setup().get(), R.id.txt_title));

    ((NavigationView) home.findViewById(R.id.shitstuff)).getMenu().performIdentifierAction(R.id.menu_seven, 0);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    assertEquals(home.getString(R.string.menu_one_english), text(home, R.id.txt_due_date));
    assertEquals("0", db.getUser().getLanguage());
  }

  @Test
  public void namesWithoutDataRedirectToTheOldHomeWithItsWeekPanelAndLanguagePicture() {
    storeUser(daysAgo(7), "1");
    fetchFromStub();
    // The names are emptied after the fetch, so the names screen shows a toast and starts the
    // older home instead.
    db.deleteAllRecords(Constant.NAMES);
    Robolectric.buildActivity(MainActivity2.class).setup();
    assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    MainActivity main = open(MainActivity.class);
    assertEquals(main.getString(R.string.menu_three_urdu), text(main, R.id.txt_week));
    // For a user 7 days in: week 4, and 7 + 14 = 21 days.
    assertEquals("4", text(main, R.id.week_no));
    assertEquals("21", text(main, R.id.days));

    // Tapping the first item hides it and shows its expanded panel in its place.
    main.findViewById(R.id.menu_one).performClick();
    assertEquals(View.VISIBLE, main.findViewById(R.id.menu_one_gone).getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.menu_one).getVisibility());

    // The picture opens the language list; choosing English updates the label and the shared
    // LOGIN_USER.
    main.findViewById(R.id.ivPic).performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    assertEquals(main.getString(R.string.menu_three_english), text(main, R.id.txt_week));
    assertEquals("0", Constant.LOGIN_USER.getLanguage());
  }
}
