/*
 * Holds app-wide static values: LOGIN_USER, a mutable shared user that stays null until some code
 * assigns it, and the table-name strings that SQLiteHandler uses to create and query its tables.
 */
package Helper;

import Model.User;

import android.content.Context;
import android.widget.Toast;

public class Constant {
    public static User LOGIN_USER = null;

    public static String USER = "user";
    public static String NAMES = "names";
    public static String VACCINATION = "vaccination";
    public static String DOB = "date_of_birth";
    public static String WEEK = "week_by_week";
    public static String PDF = "pdf";
    public static String WEIGHT = "weight";
    public static String CHILD = "child";
    public static String CHILD_VACINNE = "child_vaccine";

    /**
     * Shows the text as a short-duration toast on the given Context.
     */
    public static void showToast(Context context,String value) {
        Toast.makeText(context,value,Toast.LENGTH_SHORT).show();
    }
}
