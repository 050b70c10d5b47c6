package ixririo.com.gynae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Helper.Constant;
import Helper.SQLiteHandler;
import Model.User;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.StubServer;

/** What the tests share: the stub server, the app's database and a way to follow the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected Application app;
  protected SQLiteHandler db;

  @BeforeClass
  public static void startStub() throws Exception {
    StubServer.start();
  }

  @Before
  public void openDatabase() {
    app = RuntimeEnvironment.getApplication();
    db = new SQLiteHandler(app);
  }

  /** Runs the main looper, in real time too, until the condition holds. */
  protected static void idleUntil(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** The day that many days ago, in the d/M/yyyy form the app stores. */
  protected static String daysAgo(int days) {
    return dmy(LocalDate.now().minusDays(days), "/");
  }

  protected static String dmy(LocalDate day, String separator) {
    return day.getDayOfMonth() + separator + day.getMonthValue() + separator + day.getYear();
  }

  /** Picks the day in the date picker that the screen showed last. */
  protected static void pickDate(LocalDate day) {
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A registered user, as RegistrationActivity stores one, signed in as the splash does. */
  protected void storeUser(String date, String language) {
    User user = new User();
    user.setName("Sara");
    user.setConsultantName("Dr Khan");
    user.setDate(date);
    user.setLanguage(language);
    db.addUser(user);
    Constant.LOGIN_USER = db.getUser();
  }

  /** The screen the app started last, created with the app's intent; it must be of the given class. */
  protected <T extends Activity> T open(Class<T> screen) {
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** A launch of the splash with a stored user and no names: it fetches every table from the stub and opens the Dashboard. */
  protected void fetchFromStub() {
    Robolectric.buildActivity(SplashScreenActivity.class).setup();
    idleUntilDashboard();
    shadowOf(app).getNextStartedActivity();
  }

  /** Waits until the app starts its next screen, which must be the Dashboard. */
  protected void idleUntilDashboard() {
    idleUntil("the Dashboard", () -> shadowOf(app).peekNextStartedActivity() != null);
    assertEquals(DashboardActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
  }

  protected static String text(Activity screen, int id) {
    return text(screen.getWindow().getDecorView(), id);
  }

  protected static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /** Waits until Picasso has put a picture, resized to 200 by 200, in place of the placeholder. */
  protected static void idleUntilPicture(View view) {
    idleUntil("the picture", () -> ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() == 200);
  }
}
