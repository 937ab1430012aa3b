/*
 * Stores favourite stations in one SQLite table and reads them back as Favorite_model lists. Each
 * public method opens the writable database, runs one statement or query, and closes the cursor
 * and database afterwards. dislike() and update() take their row key from the static fields
 * dislikeid and updatevalue, so a caller must set the field first, as the favourites adapter does
 * before removing a row. The lookup helper reports its answer both as its return value and through
 * CustomRecycle_AllStationAdapter.status.
 */
package in.calrivio.tuneradio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.calrivio.tuneradio.adapter.CustomRecycle_AllStationAdapter;
import in.calrivio.tuneradio.model.Allstation_model;
import in.calrivio.tuneradio.model.Favorite_model;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Favorite table name
    private static final String TABLE_FAVORITE = "favorite_fav";

    // Favorite Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_PLACE = "place";
    private static final String KEY_IMG_URL = "image";
    private static final String KEY_STREAM_URL = "streamurl";


    Context context;
    /**
     * Key of the rows dislike() removes; it is read at call time, so it must be set before each
     * call.
     */
    public static String dislikeid;
    /**
     * Key that selects the rows update() rewrites; it is separate from the new id that update()
     * writes from the model.
     */
    public static String updatevalue;

    public DatabaseHandler(Context context) {
        // The database file is named after the table, so both are called favorite_fav.
        super(context, TABLE_FAVORITE, null, DATABASE_VERSION);

    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id has no primary key or unique constraint, so the same station can be stored more than
        // once; addFevorite itself does not check for an existing row.
        String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_FAVORITE + "("
                + KEY_ID + " integer,"
                + KEY_NAME + " TEXT,"
                + KEY_LANGUAGE + " TEXT,"
                + KEY_COUNTRY + " TEXT,"
                + KEY_PLACE + " TEXT,"
                + KEY_IMG_URL + " TEXT,"
                + KEY_STREAM_URL + " TEXT"
                + ")";
        db.execSQL(CREATE_FAVORITE_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);

        // Create tables again
        onCreate(db);
    }

    /*
     * Adding radio details to favorite
     */
    public void addFevorite(Allstation_model allstation_model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Values go into the columns of CREATE TABLE, whose order the readers rely on when they
        // fetch columns by index.
        values.put(KEY_ID, allstation_model.getId());
        values.put(KEY_NAME, allstation_model.getName());
        values.put(KEY_LANGUAGE, allstation_model.getLanguage());
        values.put(KEY_COUNTRY, allstation_model.getCountry());
        values.put(KEY_PLACE, allstation_model.getPlace());
        values.put(KEY_IMG_URL, allstation_model.getImage());
        values.put(KEY_STREAM_URL, allstation_model.getStremurl());
        // Inserting Row
        db.insert(TABLE_FAVORITE, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    //get all the data from database
    public List<Favorite_model> getallFevorite() {
        List<Favorite_model> favoriteList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst guards the loop, so an empty table yields an empty list and no row is
            // read from an empty cursor.
            do {

                Favorite_model favorite = new Favorite_model();
                // Indices 0 to 6 follow the CREATE TABLE column order; the integer id comes back
                // as its text form through getString.
                favorite.setId(cursor.getString(0));
                favorite.setName(cursor.getString(1));
                favorite.setLanguage(cursor.getString(2));
                favorite.setCountry(cursor.getString(3));
                favorite.setPlace(cursor.getString(4));
                favorite.setImage(cursor.getString(5));
                favorite.setStremurl(cursor.getString(6));
                // Adding favorite to list
                favoriteList.add(favorite);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return favoriteList;
    }

    //dislike the favorite radio station
    public void dislike() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row whose id matches is removed, duplicates included; String.valueOf turns a null
        // dislikeid into the text "null".
        db.delete(TABLE_FAVORITE, KEY_ID + " = ?",
                new String[]{String.valueOf(dislikeid)});
        db.close(); // Closing database connection
    }

    //update the favorite radio station
    public int update(Allstation_model allstation_model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id column is rewritten too, so a matched row takes the model's id even when it
        // differs from updatevalue.
        values.put(KEY_ID, allstation_model.getId());
        values.put(KEY_NAME, allstation_model.getName());
        values.put(KEY_LANGUAGE, allstation_model.getLanguage());
        values.put(KEY_COUNTRY, allstation_model.getCountry());
        values.put(KEY_PLACE, allstation_model.getPlace());
        values.put(KEY_IMG_URL, allstation_model.getImage());
        values.put(KEY_STREAM_URL, allstation_model.getStremurl());
        // updating row
        int rows = db.update(TABLE_FAVORITE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(updatevalue)});
        // rows is the count of rows matched by updatevalue; 0 means no favourite had that id.
        db.close();
        return rows;
    }

    public boolean CheckIsDataAlreadyInDBorNot(String TableName,
                                               String dbfield, String fieldValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        // the value is bound as an argument; table and column names cannot be
        String Query = "Select * from " + TableName + " where " + dbfield + " = ?";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(fieldValue)});
        // A count of zero sets status to "False" and one or more sets it to "true", so readers of
        // the adapter flag see the same answer as the return value.
        if(cursor.getCount() <= 0){
            cursor.close();
            CustomRecycle_AllStationAdapter.status="False";

            return false;
        }
        cursor.close();
        CustomRecycle_AllStationAdapter.status="true";
       db.close();
        return true;
    }

    /**
     * Returns the same full-table snapshot as getallFevorite, built by an identical loop over the
     * same column indices.
     */
    public List<Favorite_model> check() {
        List<Favorite_model> favoriteList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                Favorite_model favorite = new Favorite_model();
                favorite.setId(cursor.getString(0));
                favorite.setName(cursor.getString(1));
                favorite.setLanguage(cursor.getString(2));
                favorite.setCountry(cursor.getString(3));
                favorite.setPlace(cursor.getString(4));
                favorite.setImage(cursor.getString(5));
                favorite.setStremurl(cursor.getString(6));
                // Adding favorite to list
                favoriteList.add(favorite);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return favoriteList;

    }


}
