/*
 * Walks through a first launch. The splash, finding no stored user, leads to registration, where a
 * half-filled form is refused and a full one stores the user. The next splash then loads that
 * user, fetches every table and reaches an Urdu home.
 */
package ixririo.com.gynae;

import static org.junit.Assert.assertEquals;

import Helper.Constant;
import android.widget.EditText;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FirstLaunchTest extends AppTest {

  @Test
  public void firstLaunchRegistersFetchesAndOpensTheHome() {
    Robolectric.buildActivity(SplashScreenActivity.class).setup();
    RegistrationActivity registration = open(RegistrationActivity.class);

    ((EditText) registration.findViewById(R.id.ed_name)).setText("Sara");
    registration.findViewById(R.id.rb_urdu).performClick();
    // Only the name and the language are set, so the form is refused and no user row is written.
    registration.findViewById(R.id.btn_submit).performClick();
    assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
    assertEquals(0, db.getUserCount());

    ((EditText) registration.findViewById(R.id.ed_consultant_name)).setText("Dr Khan");
    registration.findViewById(R.id.img_date_picker).performClick();
    pickDate(LocalDate.now().minusDays(14));
    registration.findViewById(R.id.btn_submit).performClick();

    // Choosing Urdu stores language "1", and the date is stored in the same form that daysAgo
    // produces.
    assertEquals(1, db.getUserCount());
    assertEquals(daysAgo(14), db.getUser().getDate());
    assertEquals("1", db.getUser().getLanguage());

    open(SplashScreenActivity.class);
    assertEquals("Sara", Constant.LOGIN_USER.getName());
    idleUntilDashboard();
    // These counts match the number of rows in each table the server serves.
    assertEquals(6, db.getDataCount(Constant.NAMES));
    assertEquals(4, db.getDataCount(Constant.VACCINATION));
    assertEquals(2, db.getDataCount(Constant.PDF));
    assertEquals(3, db.getDataCount(Constant.WEEK));

    DashboardActivity home = open(DashboardActivity.class);
    // Fourteen days in gives week 5, in the same way that HomeTest's 21 days give week 6: whole
    // weeks elapsed plus three.
    assertEquals("5", text(home, R.id.week_no));
    assertEquals(home.getString(R.string.menu_one_urdu), text(home, R.id.txt_due_date));
    idleUntilPicture(home.findViewById(R.id.img_cur_week));
  }
}
