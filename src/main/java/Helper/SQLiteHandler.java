/*
 * Keeps the app's local data in one SQLite database through SQLiteOpenHelper, with one table per
 * kind of record: user, names, vaccines, week pages, PDFs, weights, children and per-child
 * vaccines. onCreate builds each table as an autoincrement integer id followed by TEXT columns.
 * The read methods map cursor columns by position, so the column order in a CREATE statement and
 * the getter indices for that table must change together. Every add, update and list method opens
 * the database, runs one statement and closes the connection before returning. Weight values are
 * read back from TEXT columns with Double.parseDouble.
 */
package Helper;

import Model.Child;
import Model.Name;
import Model.PDF;
import Model.User;
import Model.Vaccination;
import Model.WeekByWeek;
import Model.Weight;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The database is opened under the name db_gynae at schema version 1. SQLiteOpenHelper calls
 * onCreate on the first open and calls onUpgrade only when DATABASE_VERSION is raised above the
 * stored version.
 */
public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String TAG = SQLiteHandler.class.getSimpleName();

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "db_gynae";

    // Login table name
    private static final String TABLE_USER = Constant.USER;
    /**
     * Table names come from Constant, so callers that pass a table name to getDataCount or
     * deleteAllRecords use the same strings. TABLE_DOB resolves to the text date_of_birth, which
     * is also the column name in KEY_DATE_OF_BIRTH.
     */
    private static final String TABLE_NAMES = Constant.NAMES;
    private static final String TABLE_VACCINATION = Constant.VACCINATION;
    private static final String TABLE_DOB = Constant.DOB;
    private static final String TABLE_WEEK = Constant.WEEK;
    private static final String TABLE_PDF = Constant.PDF;
    private static final String TABLE_WEIGHT = Constant.WEIGHT;
    private static final String TABLE_CHILD = Constant.CHILD;
    private static final String TABLE_CHILD_VACCINE = Constant.CHILD_VACINNE;

    // Login Table Columns names
    private static final String KEY_ID = "id";
    /**
     * user_id holds the User's own id and is kept apart from the autoincrement id column. getUser
     * returns the autoincrement id as the user's key.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_CONSULTANT_NAME = "consultant_name";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_DATE_OF_MENSORY = "date_of_mensory";

    //Names Columns
    private static final String KEY_ENG_NAME = "en_name";
    private static final String KEY_UR_NAME = "ur_name";
    private static final String KEY_UR_MEANING = "ur_meaning";
    private static final String KEY_GENDER = "gender";

    //PDF and Vaccination Columns
    private static final String KEY_TITLE = "title";
    /**
     * days is shared by the vaccination and child_vaccine tables and is stored and returned as
     * text.
     */
    private static final String KEY_DAYS = "days";

    //Week by week Columns
    private static final String KEY_IMAGE = "image";
    private static final String KEY_WEEK = "week";
    private static final String KEY_HOWS_MOM = "hows_mom";
    private static final String KEY_HOWS_BABY = "hows_baby";

    private static final String KEY_DOB = "dob";
    private static final String KEY_PATH = "path";

    /**
     * The column text for KEY_WEIGHT_EXPECTED is expected_current. All weight columns are TEXT,
     * and every weight reader parses them with Double.parseDouble, so each stored value must be
     * numeric text.
     */
    private static final String KEY_WEIGHT_START = "weight_start";
    private static final String KEY_WEIGHT_CURRENT = "weight_current";
    private static final String KEY_WEIGHT_EXPECTED = "expected_current";
    private static final String KEY_WEIGHT_DIFFERENCE = "weight_difference";
    private static final String KEY_HEIGHT = "height";

    //Child Born Info
    private static final String KEY_CHILD_ID = "child_id";
    /**
     * child_id in child_vaccine is compared as text with the argument of getAllChildVaccines.
     * is_checked holds whatever string addChildVaccination or updateVaccine wrote.
     */
    private static final String KEY_DATE_OF_BIRTH = "date_of_birth";
    private static final String KEY_IS_CHECKED = "is_checked";

    /**
     * No database file is opened here. The first getReadableDatabase or getWritableDatabase call
     * opens or creates it and triggers onCreate or onUpgrade when needed.
     */
    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // getUser depends on this column order: 0 id, 1 name, 2 consultant_name, 3
        // date_of_mensory, 4 user_id, 5 language.
        String CREATE_USER_TABLE = "CREATE TABLE " + TABLE_USER + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NAME + " TEXT,"
                + KEY_CONSULTANT_NAME + " TEXT,"
                + KEY_DATE_OF_MENSORY + " TEXT,"
                + KEY_USER_ID + " TEXT,"
                + KEY_LANGUAGE + " TEXT" + ")";

        String CREATE_NAMES_TABLE = "CREATE TABLE " + TABLE_NAMES + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_ENG_NAME + " TEXT,"
                + KEY_UR_NAME + " TEXT,"
                + KEY_UR_MEANING + " TEXT,"
                + KEY_GENDER + " TEXT" + ")";
        String CREATE_VACCINATION_TABLE = "CREATE TABLE " + TABLE_VACCINATION + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NAME + " TEXT,"
                + KEY_DAYS + " TEXT" + ")";
        String CREATE_DOB_TABLE = "CREATE TABLE " + TABLE_DOB + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NAME + " TEXT,"
                + KEY_DOB + " TEXT" + ")";
        // getAllWeeks reads the columns by position: 0 id, 1 image, 2 week, 3 hows_mom, 4
        // hows_baby.
        String CREATE_WEEK_TABLE = "CREATE TABLE " + TABLE_WEEK + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_IMAGE + " TEXT,"
                + KEY_WEEK + " TEXT,"
                + KEY_HOWS_MOM + " TEXT,"
                + KEY_HOWS_BABY + " TEXT" + ")";

        String CREATE_PDF_TABLE = "CREATE TABLE " + TABLE_PDF + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_TITLE + " TEXT,"
                + KEY_PATH + " TEXT" + ")";

        String CREATE_CHILD_TABLE = "CREATE TABLE " + TABLE_CHILD + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NAME + " TEXT,"
                + KEY_DATE_OF_BIRTH + " TEXT" + ")";
        // The weight readers use these indices: 0 id, 1 user_id, 2 weight_start, 3 weight_current,
        // 4 expected_current, 5 weight_difference, 6 height.
        String CREATE_WEIGHT_TABLE = "CREATE TABLE " + TABLE_WEIGHT + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_USER_ID + " TEXT,"
                + KEY_WEIGHT_START + " TEXT,"
                + KEY_WEIGHT_CURRENT + " TEXT,"
                + KEY_WEIGHT_EXPECTED + " TEXT,"
                + KEY_WEIGHT_DIFFERENCE + " TEXT,"
                + KEY_HEIGHT + " TEXT" + ")";

        // getAllChildVaccines reads 0 id, 1 child_id, 2 name, 3 days, 4 is_checked in this order.
        String CREATE_CHILD_VACCINATION_TABLE = "CREATE TABLE " + TABLE_CHILD_VACCINE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_CHILD_ID + " TEXT,"
                + KEY_NAME + " TEXT,"
                + KEY_DAYS + " TEXT,"
                + KEY_IS_CHECKED + " TEXT" + ")";

        // SQLiteOpenHelper runs onCreate inside a transaction. If any of these statements throws,
        // no table is kept, and creation is tried again on the next open.
        db.execSQL(CREATE_USER_TABLE);
        db.execSQL(CREATE_NAMES_TABLE);
        db.execSQL(CREATE_VACCINATION_TABLE);
        db.execSQL(CREATE_DOB_TABLE);
        db.execSQL(CREATE_WEEK_TABLE);
        db.execSQL(CREATE_PDF_TABLE);
        db.execSQL(CREATE_WEIGHT_TABLE);
        db.execSQL(CREATE_CHILD_TABLE);
        db.execSQL(CREATE_CHILD_VACCINATION_TABLE);

        Log.d(TAG, "Database table created");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        // DROP TABLE IF EXISTS raises no error for a table the old schema lacked, so the drop
        // order does not matter. Every stored row, including the user, is lost, and onCreate then
        // rebuilds all tables empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VACCINATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOB);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WEEK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PDF);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHILD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WEIGHT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHILD_VACCINE);

        // Create tables again
        onCreate(db);
    }

    /**
     * Storing user details in database
     * */
    public void addUser(User user) {
        // user.getId() goes into user_id. SQLite assigns the id column itself.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USER_ID, user.getId());
        values.put(KEY_NAME, user.getName());
        values.put(KEY_CONSULTANT_NAME, user.getConsultantName());
        values.put(KEY_DATE_OF_MENSORY, user.getDate());
        values.put(KEY_LANGUAGE, user.getLanguage());

        // Inserting Row
        long id = db.insert(TABLE_USER, null, values);
        // insert returns -1 on failure instead of throwing. Here that value is only logged, so the
        // caller cannot tell whether the row was stored.
        db.close(); // Closing database connection

        Log.d(TAG, "New User inserted into sqlite: " + id);
    }

    /**
     * Passing null as the where clause updates every row of the user table. getUser reads a user
     * only when that table holds exactly one row.
     */
    public void updateLanguage(String num) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_LANGUAGE, num);
        db.update(TABLE_USER,values,null,null);
        db.close(); // Closing database connection

        Log.d(TAG, "Update Language");
    }

    /**
     * No column is unique, so adding the same name twice stores two rows and both show up in
     * getAllNames and getNamesByGender.
     */
    public void addName(Name name) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ENG_NAME,name.getEngName());
        values.put(KEY_UR_NAME,name.getUrName());
        values.put(KEY_UR_MEANING,name.getUrMeaning());
        values.put(KEY_GENDER,name.getGender());

        // Inserting Row
        long id = db.insert(TABLE_NAMES, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New Name inserted into sqlite: " + id);
    }

    /**
     * Only name and days are stored. getAllVaccines returns those two fields and sets no id.
     */
    public void addVaccination(Vaccination vaccination) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME,vaccination.getName());
        values.put(KEY_DAYS,vaccination.getDays());

        // Inserting Row
        long id = db.insert(TABLE_VACCINATION, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New Vaccine inserted into sqlite: " + id);
    }

    /**
     * The vaccination's id is written to child_id. getAllChildVaccines finds this row only when
     * its argument equals that id as text. is_checked starts as getIsChecked.
     */
    public void addChildVaccination(Vaccination vaccination) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CHILD_ID,vaccination.getId());
        values.put(KEY_NAME,vaccination.getName());
        values.put(KEY_DAYS,vaccination.getDays());
        values.put(KEY_IS_CHECKED,vaccination.getIsChecked());

        // Inserting Row
        long id = db.insert(TABLE_CHILD_VACCINE, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New Child Vaccine inserted into sqlite: " + id);
    }


    /**
     * Each call appends a new row. Ids only grow, so the row added last is the one getLatestWeight
     * returns.
     */
    public void addWeight(Weight weight) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USER_ID,weight.getUserId());
        values.put(KEY_WEIGHT_START,weight.getStartWeight());
        values.put(KEY_WEIGHT_CURRENT,weight.getCurrentWeight());
        values.put(KEY_WEIGHT_EXPECTED,weight.getExpectedWeight());
        values.put(KEY_WEIGHT_DIFFERENCE,weight.getDifference());
        values.put(KEY_HEIGHT,weight.getHeight());

        // Inserting Row
        long id = db.insert(TABLE_WEIGHT, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New Weight inserted into sqlite: " + id);
    }

    /**
     * The title and path are stored as given. getAllPdf returns them without the row id.
     */
    public void addPDF(PDF pdf) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE,pdf.getTitle());
        values.put(KEY_PATH,pdf.getPath());

        // Inserting Row
        long id = db.insert(TABLE_PDF, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New PDF inserted into sqlite: " + id);
    }

    /**
     * Returns the new row id, or -1 if the insert failed. On a fresh table the first child gets 1,
     * and getAllChild later sets that value, as a string, as the Child's id.
     */
    public long addNewChild(Child child) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME,child.getName());
        values.put(KEY_DATE_OF_BIRTH,child.getDateOfBirth());

        // Inserting Row
        long id = db.insert(TABLE_CHILD, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New Born Child inserted into sqlite: " + id);
        return id;
    }

    /**
     * The id column is left to SQLite. getAllWeeks copies it into WeekByWeek, and updateWeekImage
     * needs it.
     */
    public void addWeek(WeekByWeek weekByWeek) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IMAGE,weekByWeek.getImage());
        values.put(KEY_WEEK,weekByWeek.getWeek());
        values.put(KEY_HOWS_MOM,weekByWeek.getHowsMom());
        values.put(KEY_HOWS_BABY,weekByWeek.getHowsBaby());

        // Inserting Row
        long id = db.insert(TABLE_WEEK, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New Week inserted into sqlite: " + id);
    }


    /**
     * Counts rows by running SELECT * and taking cursor.getCount, which steps through every row.
     * tableName is placed directly into the SQL text, so it must name an existing table such as a
     * Constant value. An unknown name makes rawQuery throw SQLiteException.
     */
    public int getDataCount(String tableName) {
        String countQuery = "SELECT  * FROM " + tableName;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        cursor.close();

        return rowCount;
    }

    /**
     * Never returns null. Fields are filled only when the table has exactly one row, so with 0
     * rows or 2 or more rows the returned User is new with nothing set. Column 0, the
     * autoincrement id, becomes the key, and column 4, user_id, becomes the id.
     */
    public User getUser() {
        User user = new User();
        String selectQuery = "SELECT  * FROM " + TABLE_USER;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        // moveToFirst returns false on an empty cursor. Its result is ignored because this count
        // check guards every read.
        if (cursor.getCount() == 1) {
            user.setKey(cursor.getString(0));
            user.setName(cursor.getString(1));
            user.setConsultantName(cursor.getString(2));
            user.setDate(cursor.getString(3));
            user.setId(cursor.getString(4));
            user.setLanguage(cursor.getString(5));
        }
        cursor.close();
        db.close();
        // return user
        Log.d(TAG, "Fetching user from Sqlite: " + user.getId());

        return user;
    }

    /**
     * ORDER BY en_name uses SQLite's default BINARY collation, so capitalised names sort before
     * lowercase ones: "Zara" comes before "aisha". Column 0 is skipped, so the returned names
     * carry no id.
     */
    public List<Name> getAllNames() {
        List<Name> nameList = new ArrayList<Name>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAMES+" ORDER BY "+KEY_ENG_NAME;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        //Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            // A do-while is used because moveToFirst has already positioned the cursor on the
            // first row. moveToNext returns false after the last row, which ends the loop.
            do {
                Name name = new Name();
                name.setEngName(cursor.getString(1));
                name.setUrName(cursor.getString(2));
                name.setUrMeaning(cursor.getString(3));
                name.setGender(cursor.getString(4));
                // adding to list
                nameList.add(name);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return nameList;
    }

    /**
     * With no ORDER BY, rows come back in whatever order SQLite yields. The id from column 0 is
     * kept so a page can later be passed to updateWeekImage.
     */
    public List<WeekByWeek> getAllWeeks() {
        List<WeekByWeek> weekByWeekList = new ArrayList<WeekByWeek>();
        String selectQuery = "SELECT  * FROM " + TABLE_WEEK;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        //Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                WeekByWeek weekByWeek = new WeekByWeek();
                weekByWeek.setId(cursor.getString(0));
                weekByWeek.setImage(cursor.getString(1));
                weekByWeek.setWeek(cursor.getString(2));
                weekByWeek.setHowsMom(cursor.getString(3));
                weekByWeek.setHowsBaby(cursor.getString(4));
                // adding to list
                weekByWeekList.add(weekByWeek);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return list
        return weekByWeekList;
    }

    /**
     * gender is bound to ? and compared exactly, so the match is case-sensitive. String.valueOf
     * turns a null gender into the text "null", which matches only rows whose gender is literally
     * that string.
     */
    public List<Name> getNamesByGender(String gender) {
        List<Name> nameList = new ArrayList<Name>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAMES+" WHERE "+KEY_GENDER+"=? ORDER BY "+KEY_ENG_NAME;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(gender)});

        //Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                Name name = new Name();
                name.setEngName(cursor.getString(1));
                name.setUrName(cursor.getString(2));
                name.setUrMeaning(cursor.getString(3));
                name.setGender(cursor.getString(4));
                // adding to list
                nameList.add(name);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return nameList;
    }

    /**
     * ORDER BY id DESC LIMIT 1 keeps only the newest row, so the list has one element, or none
     * when the table is empty.
     */
    public List<Weight> getLatestWeight() {
        List<Weight> weightList = new ArrayList<Weight>();
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT+" ORDER BY "+KEY_ID+" DESC LIMIT 1";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        //Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                Weight weight = new Weight();
                weight.setId(cursor.getString(0));
                weight.setUserId(cursor.getString(1));
                // Stored text "62.5" parses to 62.5. A null column throws NullPointerException,
                // non-numeric text throws NumberFormatException, and either exception propagates
                // out of the method.
                weight.setStartWeight(Double.parseDouble(cursor.getString(2)));
                weight.setCurrentWeight(Double.parseDouble(cursor.getString(3)));
                weight.setExpectedWeight(Double.parseDouble(cursor.getString(4)));
                weight.setDifference(Double.parseDouble(cursor.getString(5)));
                weight.setHeight(Double.parseDouble(cursor.getString(6)));
                // adding to list
                weightList.add(weight);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return weightList;
    }

    /**
     * Returns the same mapping as getAllWeight, but oldest first: ascending id follows insertion
     * order.
     */
    public List<Weight> getAllWeightAsc() {
        List<Weight> weightList = new ArrayList<Weight>();
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT+" ORDER BY "+KEY_ID+" ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        //Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                Weight weight = new Weight();
                weight.setId(cursor.getString(0));
                weight.setUserId(cursor.getString(1));
                weight.setStartWeight(Double.parseDouble(cursor.getString(2)));
                weight.setCurrentWeight(Double.parseDouble(cursor.getString(3)));
                weight.setExpectedWeight(Double.parseDouble(cursor.getString(4)));
                weight.setDifference(Double.parseDouble(cursor.getString(5)));
                weight.setHeight(Double.parseDouble(cursor.getString(6)));
                // adding to list
                weightList.add(weight);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return weightList;
    }

    /**
     * Returns every row newest first, so element 0 matches what getLatestWeight returns. Any row
     * with non-numeric weight text makes the whole call throw.
     */
    public List<Weight> getAllWeight() {
        List<Weight> weightList = new ArrayList<Weight>();
        String selectQuery = "SELECT  * FROM " + TABLE_WEIGHT+" ORDER BY "+KEY_ID+" DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        //Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                Weight weight = new Weight();
                weight.setId(cursor.getString(0));
                weight.setUserId(cursor.getString(1));
                weight.setStartWeight(Double.parseDouble(cursor.getString(2)));
                weight.setCurrentWeight(Double.parseDouble(cursor.getString(3)));
                weight.setExpectedWeight(Double.parseDouble(cursor.getString(4)));
                weight.setDifference(Double.parseDouble(cursor.getString(5)));
                weight.setHeight(Double.parseDouble(cursor.getString(6)));
                // adding to list
                weightList.add(weight);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return weightList;
    }


    /**
     * Only name and days are read. The Vaccination's id and key stay unset.
     */
    public List<Vaccination> getAllVaccines() {
        List<Vaccination> vaccinationList = new ArrayList<Vaccination>();
        String selectQuery = "SELECT  * FROM " + TABLE_VACCINATION;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        //Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                Vaccination vaccination = new Vaccination();
                vaccination.setName(cursor.getString(1));
                vaccination.setDays(cursor.getString(2));
                // adding to list
                vaccinationList.add(vaccination);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return vaccinationList;
    }

    /**
     * Only rows whose child_id equals childId as text are returned.
     */
    public List<Vaccination> getAllChildVaccines(String childId) {
        List<Vaccination> vaccinationList = new ArrayList<Vaccination>();
        String selectQuery = "SELECT  * FROM " + TABLE_CHILD_VACCINE+" WHERE "+KEY_CHILD_ID+"=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(childId)});
        //Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                Vaccination vaccination = new Vaccination();
                // The row id goes into key and child_id goes into id. updateVaccine matches on the
                // row id, so it must be given getKey, not getId.
                vaccination.setKey(cursor.getString(0));
                vaccination.setId(cursor.getString(1));
                vaccination.setName(cursor.getString(2));
                vaccination.setDays(cursor.getString(3));
                vaccination.setIsChecked(cursor.getString(4));
                // adding to list
                vaccinationList.add(vaccination);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return vaccinationList;
    }

    /**
     * The row id is set as the Child's id in string form, for example "1" for the first child
     * inserted.
     */
    public List<Child> getAllChild() {
        List<Child> childList = new ArrayList<Child>();
        String selectQuery = "SELECT  * FROM " + TABLE_CHILD;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        //Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                Child child = new Child();
                child.setId(cursor.getString(0));
                child.setName(cursor.getString(1));
                child.setDateOfBirth(cursor.getString(2));
                // adding to list
                childList.add(child);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return childList;
    }

    /**
     * Rows come back in SQLite's order with only title and path set.
     */
    public List<PDF> getAllPdf() {
        List<PDF> pdfList = new ArrayList<PDF>();
        String selectQuery = "SELECT  * FROM " + TABLE_PDF;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        //Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                PDF pdf = new PDF();
                pdf.setTitle(cursor.getString(1));
                pdf.setPath(cursor.getString(2));
                // adding to list
                pdfList.add(pdf);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return pdfList;
    }



    /**
     * Getting user row count from database
     * */
    public int getUserCount() {
        // Gives the same count as getDataCount(TABLE_USER). getUser fills its result only when
        // this count is 1.
        String countQuery = "SELECT  * FROM " + TABLE_USER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int rowCount = cursor.getCount();
        cursor.close();

        return rowCount;
    }

    /**
     * Deleting all records of the given table
     * */
    public void deleteAllRecords(String tableName) {
        // A DELETE without WHERE empties the table but keeps it. AUTOINCREMENT remembers the
        // highest id ever used, so after deleting weight rows 1 to 3 the next insert gets id 4,
        // and ordering by id stays newest-last.
        String deleteQuery = "DELETE FROM "+tableName;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * id matches the child_vaccine row's own id column, which getAllChildVaccines returns as the
     * key, not child_id. isTrue is stored unchanged as text.
     */
    public void updateVaccine(String id, String isTrue) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IS_CHECKED,isTrue);
        db.update(TABLE_CHILD_VACCINE,values,KEY_ID+"=?",new String[]{String.valueOf(id)});

        db.close(); // Closing database connection

        Log.d(TAG, "Update Child Vaccine");
    }

    /**
     * id is the user table's autoincrement id, which getUser returns as the key, not user_id. If
     * no row matches, update changes zero rows and raises no error.
     */
    public void updateDate(String id, String date) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DATE_OF_MENSORY, date);
        db.update(TABLE_USER,values,KEY_ID+"=?",new String[]{String.valueOf(id)});
        db.close(); // Closing database connection

        Log.d(TAG, "Update User Date");
    }

    /**
     * id is the week row's id column as returned by getAllWeeks. The path replaces the image value
     * for that row only.
     */
    public void updateWeekImage(String id, String path) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IMAGE, path);
        db.update(TABLE_WEEK,values,KEY_ID+"=?",new String[]{String.valueOf(id)});
        db.close(); // Closing database connection

        Log.d(TAG, "Update Week Image");
    }
}
