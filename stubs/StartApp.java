/*
 * The start, standing in for the device's launcher under Robolectric, the app's host here. It
 * starts StubServer, launches the activity that the manifest names MAIN/LAUNCHER, answers the
 * first launch's registration as a user would (Sara, Dr Khan, a period that began 14 days ago,
 * English), follows each screen that the app opens until the Dashboard, and prints where it got
 * to. Run it with: mvn -q test -Dtest=StartApp
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import Helper.Constant;
import Helper.SQLiteHandler;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import ixririo.com.gynae.DashboardActivity;
import ixririo.com.gynae.R;
import ixririo.com.gynae.RegistrationActivity;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
  Application app;

  @Test
  public void start() throws Exception {
    StubServer.start();
    app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity screen = null;
    while (intent != null) {
      Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      screen = Robolectric.buildActivity(next, intent).setup().get();
      System.out.println("START: screen " + next.getSimpleName());
      if (screen instanceof DashboardActivity) {
        break;
      }
      if (screen instanceof RegistrationActivity) {
        register(screen);
      }
      intent = nextScreen();
    }
    SQLiteHandler db = new SQLiteHandler(app);
    System.out.println("START: rows fetched: names " + db.getDataCount(Constant.NAMES) + ", vaccinations "
        + db.getDataCount(Constant.VACCINATION) + ", PDFs " + db.getDataCount(Constant.PDF) + ", weeks "
        + db.getDataCount(Constant.WEEK));
    if (screen instanceof DashboardActivity) {
      ImageView picture = (ImageView) screen.findViewById(R.id.img_cur_week);
      for (int i = 0; i < 100 && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() != 200; i++) {
        idle();
      }
      System.out.println("START: home shows week " + ((TextView) screen.findViewById(R.id.week_no)).getText()
          + ", picture " + ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() + " px wide");
    }
  }

  void register(Activity screen) {
    ((EditText) screen.findViewById(R.id.ed_name)).setText("Sara");
    ((EditText) screen.findViewById(R.id.ed_consultant_name)).setText("Dr Khan");
    screen.findViewById(R.id.img_date_picker).performClick();
    LocalDate day = LocalDate.now().minusDays(14);
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    screen.findViewById(R.id.rb_english).performClick();
    idle();
    screen.findViewById(R.id.btn_submit).performClick();
  }

  /** The next screen that the app starts, within 20 seconds, or null. */
  Intent nextScreen() {
    for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
      idle();
    }
    return shadowOf(app).getNextStartedActivity();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    try {
      Thread.sleep(10);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }
}
