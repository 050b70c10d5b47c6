/*
 * Checks the launch counter that the splash keeps in shared preferences. An ordinary launch
 * increments it and starts DownloadService. The fifth launch resets it to 1 and, when online,
 * fetches the tables again. launch() sets up a user, one earlier name and the counter, then runs
 * the splash through to the home. refreshFrom() runs the fifth launch against a temporary server
 * root that holds only some tables.
 */
package ixririo.com.gynae;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Helper.Constant;
import Model.Name;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

public class LaunchTest extends AppTest {

  private SharedPreferences prefs() {
    return app.getSharedPreferences(SplashScreenActivity.MyPREFERENCES, Context.MODE_PRIVATE);
  }

  /** A stored user and one name of an earlier fetch, on the launch after the given count. */
  private void launch(String count) {
    storeUser(daysAgo(21), "0");
    Name name = new Name();
    name.setEngName("Old");
    name.setUrName("پرانا");
    name.setUrMeaning("پرانا");
    name.setGender("Boy");
    db.addName(name);
    // commit writes the count before the splash is built, so the splash reads this value.
    prefs().edit().putString(SplashScreenActivity.RANDKEY, count).commit();
    // LOGIN_USER is cleared so the check below proves the splash loaded the user itself.
    Constant.LOGIN_USER = null;
    Robolectric.buildActivity(SplashScreenActivity.class).setup();
    assertEquals("Sara", Constant.LOGIN_USER.getName());
    idleUntilDashboard();
  }

  @Test
  public void ordinaryLaunchCountsStartsTheDownloadsAndOpensTheHome() {
    launch("1");
    // The counter goes from 1 to 2, and the earlier name is still the only row.
    assertEquals("2", prefs().getString(SplashScreenActivity.RANDKEY, null));
    assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    assertEquals(1, db.getDataCount(Constant.NAMES));
  }

  @Test
  public void fifthLaunchRefreshesTheTablesWhenOnline() {
    launch("5");
    // The counter wraps from 5 to 1, and the six served names replace the earlier one.
    assertEquals("1", prefs().getString(SplashScreenActivity.RANDKEY, null));
    assertEquals(6, db.getDataCount(Constant.NAMES));
    assertEquals(3, db.getDataCount(Constant.WEEK));
  }

  @Test
  public void fifthLaunchOfflineGoesStraightToTheHome() {
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    launch("5");
    // Offline, the counter still wraps to 1, but the earlier name is kept.
    assertEquals("1", prefs().getString(SplashScreenActivity.RANDKEY, null));
    assertEquals(1, db.getDataCount(Constant.NAMES));
  }

  @Test
  public void firstLaunchOfflineOpensTheHomeWithoutFetching() {
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    storeUser(daysAgo(21), "0");
    Robolectric.buildActivity(SplashScreenActivity.class).setup();
    // peek leaves the intent in the queue; with no counter set, the home opens and nothing is
    // fetched.
    assertEquals(DashboardActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
    assertEquals(0, db.getDataCount(Constant.NAMES));
  }

  /** The fifth launch, with the stub serving only the given tables: a file name, then its text. */
  private void refreshFrom(String... tables) throws Exception {
    // ROOT is static and read by the running server, so it is restored in finally for the tests
    // that follow.
    Path served = StubServer.ROOT;
    StubServer.ROOT = Files.createTempDirectory("stubs");
    Files.createDirectory(StubServer.ROOT.resolve("data"));
    // Arguments come in pairs, a file name then its contents, hence the step of two; an odd count
    // would throw on tables[i + 1].
    for (int i = 0; i < tables.length; i += 2) {
      Files.write(StubServer.ROOT.resolve("data").resolve(tables[i]), tables[i + 1].getBytes(StandardCharsets.UTF_8));
    }
    try {
      launch("5");
    } finally {
      StubServer.ROOT = served;
    }
    // Every refresh in these tests ends with this toast.
    assertEquals("Registration failed", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void refreshWithNoReplyShowsTheFailureAndOpensTheHome() throws Exception {
    refreshFrom();
    // The earlier name is gone as well, even though no names came back.
    assertEquals(0, db.getDataCount(Constant.NAMES));
  }

  @Test
  public void refreshWithNoVaccinationsReplyKeepsTheNewNamesAndOpensTheHome() throws Exception {
    refreshFrom("get_baby_names.tsv", "name_en\tname_ur\tmeaning_ur\tgender\nAli\tعلی\tبلند\tBoy");
    // Names arrive but get_vaccinations.php gets a 404, and the new names are kept.
    assertEquals("Ali", db.getAllNames().get(0).getEngName());
  }

  @Test
  public void refreshWithNamesLackingAFieldStopsBeforeTheNextTable() throws Exception {
    // The names header has only name_en, so each object lacks the other keys, and the vaccinations
    // served afterwards are never stored.
    refreshFrom("get_baby_names.tsv", "name_en\nAli", "get_vaccinations.tsv", "name\tdays\nBCG\t0");
    assertEquals(0, db.getDataCount(Constant.VACCINATION));
  }
}
