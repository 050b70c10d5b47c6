/*
 * Drives the drawer's book items and the picture download service for a user 7 days in, then
 * checks notifications, toasts, preferences, external storage and the database. The book tests
 * share drawer(), which builds the home and returns its drawer menu. Each test taps an item, then
 * idles the looper until the result shows, since these results arrive only after the looper has
 * run.
 */
package ixririo.com.gynae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Model.WeekByWeek;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DownloadsTest extends AppTest {

  /**
   * The user is stored before the home is built, because the home reads the user when it is set
   * up; language "0" gives English labels.
   */
  private Menu drawer() {
    storeUser(daysAgo(7), "0");
    DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    return ((NavigationView) home.findViewById(R.id.shitstuff)).getMenu();
  }

  @Test
  public void bookDownloadsOnceThenOpensTheStoredFile() throws Exception {
    Menu drawer = drawer();
    drawer.performIdentifierAction(R.id.menu_eight, 0);
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Exactly one notification means the completion has been posted, so its text can be checked.
    idleUntil("the notification", () -> shadowOf(notifications).size() == 1);
    Notification done = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("Download Completed!", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

    // The file name comes from the URL1 preference; if that is unset, new File with a null child
    // throws before any content check.
    String name = app.getSharedPreferences(DashboardActivity.MyPREFERENCES, Context.MODE_PRIVATE)
        .getString(DashboardActivity.URL1, null);
    File book = new File(Environment.getExternalStorageDirectory(), name);
    assertTrue(new String(Files.readAllBytes(book.toPath())).contains("(Book One)"));
    File copies = new File(Environment.getExternalStorageDirectory(), "pregApp");
    // The pregApp copy must reach the first file's byte count, which shows the copy has finished
    // and not merely started.
    idleUntil("FileDownloader's copy", () -> copies.listFiles().length == 1 && copies.listFiles()[0].length() == book.length());

    // A second tap on the same item starts a view intent for the stored file, with the PDF type.
    drawer.performIdentifierAction(R.id.menu_eight, 0);
    Intent open = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals(Uri.fromFile(book), open.getData());
    assertEquals("application/pdf", open.getType());
  }

  @Test
  public void bookDownloadFailingShowsTheFailureAndKeepsTheWebAddress() {
    Menu drawer = drawer();
    // Setting the proxy port to 1 sends the app's requests somewhere other than StubServer, so the
    // download fails. The finally block restores the old port so later tests in this JVM still
    // reach the server.
    String port = System.getProperty("http.proxyPort");
    System.setProperty("http.proxyPort", "1");
    try {
      drawer.performIdentifierAction(R.id.menu_nine, 0);
      idleUntil("the failure", () -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
    } finally {
      System.setProperty("http.proxyPort", port);
    }
    // After the failure, no notification has been posted and the URL2 preference was never
    // written.
    assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    assertNull(app.getSharedPreferences(DashboardActivity.MyPREFERENCES, Context.MODE_PRIVATE).getString(DashboardActivity.URL2, null));
  }

  @Test
  public void bookOfflineShowsTheInternetError() {
    // The network is removed before the home is built, so the tap shows the error dialog at once,
    // with no idling.
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    drawer().performIdentifierAction(R.id.menu_nine, 0);
    assertEquals("Internet Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
  }

  @Test
  public void weekPicturesAreKeptLocallyAndTheHomeShowsThem() throws Exception {
    storeUser(daysAgo(7), "0");
    fetchFromStub();
    // A fourth week, added after the fetch, whose picture must not be stored: afterwards its image
    // must still be this web address.
    WeekByWeek missing = new WeekByWeek();
    missing.setImage("http://smartgyne.example/smartgyneftp/images/missing.png");
    missing.setWeek("7");
    missing.setHowsMom("-");
    missing.setHowsBaby("-");
    db.addWeek(missing);

    Robolectric.buildActivity(SplashScreenActivity.class).setup();
    // Robolectric records the service start but does not run it. The test builds the service from
    // that intent, gives it one start command, then waits until it stops itself.
    idleUntil("the service", () -> shadowOf(app).peekNextStartedService() != null);
    DownloadService service = Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService())
        .create().startCommand(0, 1).get();
    idleUntil("the service to stop", () -> shadowOf(service).isStoppedBySelf());

    // The three fetched weeks come first, so index i holds the picture of
    // stubs/files/week_<i+4>.png, now a file in pregApp of the same size. Index 3 is the added
    // week.
    List<WeekByWeek> weeks = db.getAllWeeks();
    for (int i = 0; i < 3; i++) {
      File picture = new File(weeks.get(i).getImage());
      assertEquals(new File(Environment.getExternalStorageDirectory(), "pregApp"), picture.getParentFile());
      assertEquals(Files.size(new File("stubs/files/week_" + (i + 4) + ".png").toPath()), picture.length());
    }
    assertEquals(missing.getImage(), weeks.get(3).getImage());

    // A new home then shows the current week's picture from storage.
    DashboardActivity home = open(DashboardActivity.class);
    idleUntilPicture(home.findViewById(R.id.img_cur_week));
  }
}
