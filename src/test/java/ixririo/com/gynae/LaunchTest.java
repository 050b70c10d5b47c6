package ixririo.com.gynae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Helper.Constant;
import Model.Name;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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
    prefs().edit().putString(SplashScreenActivity.RANDKEY, count).commit();
    Constant.LOGIN_USER = null;
    Robolectric.buildActivity(SplashScreenActivity.class).setup();
    assertEquals("Sara", Constant.LOGIN_USER.getName());
    idleUntilDashboard();
  }

  @Test
  public void ordinaryLaunchCountsStartsTheDownloadsAndOpensTheHome() {
    launch("1");
    assertEquals("2", prefs().getString(SplashScreenActivity.RANDKEY, null));
    assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    assertEquals(1, db.getDataCount(Constant.NAMES));
  }

  @Test
  public void fifthLaunchRefreshesTheTablesWhenOnline() {
    launch("5");
    assertEquals("1", prefs().getString(SplashScreenActivity.RANDKEY, null));
    assertEquals(6, db.getDataCount(Constant.NAMES));
    assertEquals(3, db.getDataCount(Constant.WEEK));
  }

  @Test
  public void fifthLaunchOfflineGoesStraightToTheHome() {
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    launch("5");
    assertEquals("1", prefs().getString(SplashScreenActivity.RANDKEY, null));
    assertEquals(1, db.getDataCount(Constant.NAMES));
  }

  @Test
  public void firstLaunchOfflineOpensTheHomeWithoutFetching() {
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    storeUser(daysAgo(21), "0");
    Robolectric.buildActivity(SplashScreenActivity.class).setup();
    assertEquals(DashboardActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
    assertEquals(0, db.getDataCount(Constant.NAMES));
  }

  @Test
  public void firstLaunchWithTheServiceUnreachableStaysOnTheSplash() {
    storeUser(daysAgo(21), "0");
    String port = System.getProperty("http.proxyPort");
    System.setProperty("http.proxyPort", "1");
    try {
      Robolectric.buildActivity(SplashScreenActivity.class).setup();
      idleUntil("the failure", () -> "Registration failed".equals(ShadowToast.getTextOfLatestToast()));
    } finally {
      System.setProperty("http.proxyPort", port);
    }
    assertNull(shadowOf(app).getNextStartedActivity());
    assertEquals(0, db.getDataCount(Constant.NAMES));
  }
}
