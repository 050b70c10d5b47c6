package ixririo.com.gynae;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Helper.Constant;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FirstLaunchTest extends AppTest {

  @Test
  public void firstLaunchRegistersFetchesAndOpensTheHome() {
    Robolectric.buildActivity(SplashScreenActivity.class).setup();
    RegistrationActivity registration = open(RegistrationActivity.class);

    ((EditText) registration.findViewById(R.id.ed_name)).setText("Sara");
    registration.findViewById(R.id.rb_urdu).performClick();
    registration.findViewById(R.id.btn_submit).performClick();
    assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
    assertEquals(0, db.getUserCount());

    ((EditText) registration.findViewById(R.id.ed_consultant_name)).setText("Dr Khan");
    registration.findViewById(R.id.img_date_picker).performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    String date = daysAgo(14);
    String[] dmy = date.split("/");
    picker.updateDate(Integer.parseInt(dmy[2]), Integer.parseInt(dmy[1]) - 1, Integer.parseInt(dmy[0]));
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    registration.findViewById(R.id.btn_submit).performClick();

    assertEquals(1, db.getUserCount());
    assertEquals(date, db.getUser().getDate());
    assertEquals("1", db.getUser().getLanguage());

    open(SplashScreenActivity.class);
    assertEquals("Sara", Constant.LOGIN_USER.getName());
    idleUntil("the Dashboard", () -> shadowOf(app).peekNextStartedActivity() != null);
    assertEquals(6, db.getDataCount(Constant.NAMES));
    assertEquals(4, db.getDataCount(Constant.VACCINATION));
    assertEquals(2, db.getDataCount(Constant.PDF));
    assertEquals(3, db.getDataCount(Constant.WEEK));

    DashboardActivity home = open(DashboardActivity.class);
    assertEquals("5", text(home, R.id.week_no));
    assertEquals(home.getString(R.string.menu_one_urdu), text(home, R.id.txt_due_date));
    idleUntilPicture(home.findViewById(R.id.img_cur_week));
  }
}
