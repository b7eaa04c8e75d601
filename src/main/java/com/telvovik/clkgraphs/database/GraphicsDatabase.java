/*
 * Keeps every graphic in one SQLite table, graphics. Each row holds an autoincrement number, a
 * text id, name, type, group id, a date string and two JSON text columns. The save, update and
 * delete methods each open a writable database, apply one insert, update or delete, and close it.
 * The readers run a query, walk the cursor, fill one Graphic per row by column position 0 to 7,
 * and return a list, a single Graphic or a boolean. Dates are written through
 * TimeFormats.getTimestamp(Date) and read back through a TimeFormats parse, and a row that fails
 * to convert is skipped while the rest still load.
 */
package com.telvovik.clkgraphs.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telvovik.clkgraphs.utils.TimeFormats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GraphicsDatabase extends SQLiteOpenHelper {

    private static final String TAG = "clk_GraphicsDatabase";

    private static final String database_NAME = "clk_graphics_db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the file and calls onUpgrade
     * when this one is higher.
     */
    private static final int database_VERSION = 1;
    private static final String table_GRAPHICS = "graphics";


    /**
     * Column names. The readers fetch columns by index, so the column order in
     * CREATE_GRAPHICS_TABLE (NO at 0 through VAR_JSON at 7) must stay in step with every getInt
     * and getString index below.
     */
    private static final String NO = "no";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String TYPE = "type";
    private static final String GROUP_ID = "group_id";
    private static final String DATE = "date";
    private static final String FEA_JSON = "featurejson";
    private static final String VAR_JSON = "variablejson";


    /**
     * Runs once, from onCreate, when the database file does not exist yet. NO is the only key, so
     * nothing in the schema stops two rows from sharing the same text id.
     */
    private static final String CREATE_GRAPHICS_TABLE = "CREATE TABLE graphics" + " (" +
                                                  NO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                                  ID + " TEXT, " +
                                                  NAME + " TEXT, " +
                                                  TYPE + " TEXT, " +
                                                  GROUP_ID + " TEXT, " +
                                                  DATE + " TEXT, " +
                                                  FEA_JSON + " TEXT, " +
                                                  VAR_JSON + " TEXT" +
                                                                 " ) ";


    private Activity activity;


    /**
     * Both constructors pass the same name and version, so every instance opens the same database
     * file. The null factory gives default cursors.
     */
    public GraphicsDatabase(Activity activity) {
        super(activity, database_NAME, null, database_VERSION);
    }

    public GraphicsDatabase(Context context) {
        super(context, database_NAME, null, database_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_GRAPHICS_TABLE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



    //---------------- Save Graphics ----------------------


    public void save(String id, String name, String type, String group_id, Date date, String featurejson, String variablejson) {

        // Adds a new row on every call and never checks for an existing id. The date is stored as
        // the string that TimeFormats.getTimestamp(date) returns, and the readers parse it back
        // from that form.
        SQLiteDatabase database = getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(ID, id);
        cv.put(NAME, name);
        cv.put(TYPE, type);
        cv.put(GROUP_ID, group_id);
        cv.put(DATE, TimeFormats.getTimestamp(date));
        cv.put(FEA_JSON, featurejson);
        cv.put(VAR_JSON, variablejson);

        database.insert(table_GRAPHICS, null, cv);

        Log.d(TAG, "save: " + name);

        database.close();
    }



    //---------------- Update Graphics ----------------------

    public void update(Graphic graphic) {

        // Rewrites name, type, group id and both JSON columns on each row whose id equals
        // graphic.getId() exactly, with no trimming. The NO, ID and DATE columns keep their
        // values.
        SQLiteDatabase database = getWritableDatabase();

        ContentValues cv = new ContentValues();

        String pic_id = graphic.getId();

        cv.put(NAME, graphic.getName());
        cv.put(TYPE, graphic.getType());
        cv.put(GROUP_ID, graphic.getGroup_id());
        cv.put(FEA_JSON, graphic.getFeatureJson());
        cv.put(VAR_JSON, graphic.getVariableJson());

        database.update(table_GRAPHICS, cv, ID + " = ?", new String[]{ pic_id });

        database.close();
    }



    /**
     * Works like update(Graphic) but never touches GROUP_ID, so a graphic's group membership
     * survives edits made through this method.
     */
    public void update(String pic_id, String name, String type, String featurejson, String variablejson) {

        SQLiteDatabase database = getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(NAME, name);
        cv.put(TYPE, type);
        cv.put(FEA_JSON, featurejson);
        cv.put(VAR_JSON, variablejson);

        database.update(table_GRAPHICS, cv, ID + " = ?", new String[]{ pic_id });

        database.close();
    }



    /**
     * Changes only the group id of the rows whose id equals pic_id, which moves a graphic into or
     * out of a group without touching its content.
     */
    public void updateGroup(String pic_id, String group_id) {

        SQLiteDatabase database = getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(GROUP_ID, group_id);

        database.update(table_GRAPHICS, cv, ID + " = ?", new String[]{ pic_id });

        database.close();
    }




    //---------------- Get Graphics ----------------------


    public List<Graphic> GetGraphics() {

        // Returns every row in insertion-independent cursor order. Unlike the other readers, it
        // parses the date with TimeFormats.time_format().parse, so a date string that format
        // rejects throws inside the row try, gets logged, and leaves that row out.
        SQLiteDatabase database;
        List<Graphic> list = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + table_GRAPHICS;

        database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        Log.d(TAG, "GetGraphics: in here");

        try {

            // moveToFirst returns false on an empty result, which skips the loop and returns an
            // empty list.
            if (cursor.moveToFirst()) {
                do {

                    try {

                        Graphic graphic = new Graphic();

                        graphic.setNo(cursor.getInt(0));
                        graphic.setId(cursor.getString(1));
                        graphic.setName(cursor.getString(2));
                        graphic.setType(cursor.getString(3));
                        graphic.setGroup_id(cursor.getString(4));
                        graphic.setDate(TimeFormats.time_format().parse(cursor.getString(5)));
                        graphic.setFeatureJson(cursor.getString(6));
                        graphic.setVariableJson(cursor.getString(7));

                        list.add(graphic);

                    } catch (Exception e) {
                        Log.d(TAG, "GetGraphics: 1" + e.getMessage());
                    }

                } while(cursor.moveToNext());

            }

            cursor.close();

        } catch (Exception e) {
            Log.d(TAG, "GetGraphics: 2" + e.getMessage());
        }


        return list;
    }





    /**
     * Reads every row but keeps only those whose type is neither slide nor group and whose group
     * id is empty. For example, a row with type line and group id "" is kept, while the same row
     * with group id g1 is dropped. A null type or group id throws NullPointerException, which the
     * row catch swallows, so that row is skipped.
     */
    public List<Graphic> GetChartGraphics() {

        SQLiteDatabase database;
        List<Graphic> list = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + table_GRAPHICS;

        database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        Log.d(TAG, "GetGraphics: in here");

        try {

            if (cursor.moveToFirst()) {
                do {

                    try {

                        Graphic graphic = new Graphic();

                        graphic.setNo(cursor.getInt(0));
                        graphic.setId(cursor.getString(1));
                        graphic.setName(cursor.getString(2));
                        graphic.setType(cursor.getString(3));
                        graphic.setGroup_id(cursor.getString(4));
                        graphic.setDate(TimeFormats.getTimestamp(cursor.getString(5)));
                        graphic.setFeatureJson(cursor.getString(6));
                        graphic.setVariableJson(cursor.getString(7));

                        if (!graphic.getType().equals("slide") &&
                                !graphic.getType().equals("group") &&
                                graphic.getGroup_id().equals("")) {

                            list.add(graphic);
                        }


                    } catch (Exception e) {
                        Log.d(TAG, "GetGraphics: 1" + e.getMessage());
                    }

                } while(cursor.moveToNext());

            }

            cursor.close();

        } catch (Exception e) {
            Log.d(TAG, "GetGraphics: 2" + e.getMessage());
        }


        database.close();
        return list;
    }






    public List<Graphic> GetSlideGraphics() {

        // TRIM on the stored type lets a value with surrounding spaces, such as " slide ", still
        // match. SQLite's default '=' comparison is case-sensitive, so "Slide" does not match.
        String selectQuery = "SELECT * FROM " + table_GRAPHICS + " WHERE TRIM(" + TYPE + ") = '" + "slide" + "'";

        SQLiteDatabase database = getReadableDatabase();
        List<Graphic> list = new ArrayList<>();

        Cursor cursor = database.rawQuery(selectQuery, null);

        try {

            if (cursor.moveToFirst()) {
                do {

                    // A row that throws while being converted is dropped silently and the loop
                    // moves on to the next row.
                    try {

                        Graphic graphic = new Graphic();

                        graphic.setNo(cursor.getInt(0));
                        graphic.setId(cursor.getString(1));
                        graphic.setName(cursor.getString(2));
                        graphic.setType(cursor.getString(3));
                        graphic.setGroup_id(cursor.getString(4));
                        graphic.setDate(TimeFormats.getTimestamp(cursor.getString(5)));
                        graphic.setFeatureJson(cursor.getString(6));
                        graphic.setVariableJson(cursor.getString(7));

                        list.add(graphic);

                    } catch (Exception ignored) {
                    }
                } while(cursor.moveToNext());

            }

            cursor.close();

        } catch (Exception ignored) {
        }

        database.close();
        return list;
    }






    public List<Graphic> GetGroupGraphics() {

        // Same query as GetSlideGraphics, but matching the trimmed type "group".
        String selectQuery = "SELECT * FROM " + table_GRAPHICS + " WHERE TRIM(" + TYPE + ") = '" + "group" + "'";

        SQLiteDatabase database = getReadableDatabase();
        List<Graphic> list = new ArrayList<>();

        Cursor cursor = database.rawQuery(selectQuery, null);

        try {

            if (cursor.moveToFirst()) {
                do {

                    try {

                        Graphic graphic = new Graphic();

                        graphic.setNo(cursor.getInt(0));
                        graphic.setId(cursor.getString(1));
                        graphic.setName(cursor.getString(2));
                        graphic.setType(cursor.getString(3));
                        graphic.setGroup_id(cursor.getString(4));
                        graphic.setDate(TimeFormats.getTimestamp(cursor.getString(5)));
                        graphic.setFeatureJson(cursor.getString(6));
                        graphic.setVariableJson(cursor.getString(7));

                        list.add(graphic);

                    } catch (Exception ignored) {
                    }
                } while(cursor.moveToNext());

            }

            cursor.close();

        } catch (Exception ignored) {
        }

        database.close();
        return list;
    }















    /**
     * Trims both the stored id and the argument before comparing them, so " a1" and "a1" match
     * each other. When several rows match, each one replaces graphicTemp in turn. The result is
     * null when no row matches or the query fails, and a null id throws NullPointerException from
     * trim().
     */
    public Graphic GetGraphicById(String id){

        String selectQuery = "SELECT * FROM " + table_GRAPHICS + " WHERE TRIM(" + ID + ") = ?";

        SQLiteDatabase database = getReadableDatabase();
        Graphic graphicTemp = null;

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ id.trim() });
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {

                        Graphic graphic = new Graphic();
                        // the last row read is returned even if filling it fails part way
                        graphicTemp = graphic;

                        graphic.setNo(cursor.getInt(0));
                        graphic.setId(cursor.getString(1));
                        graphic.setName(cursor.getString(2));
                        graphic.setType(cursor.getString(3));
                        graphic.setGroup_id(cursor.getString(4));
                        graphic.setDate(TimeFormats.getTimestamp(cursor.getString(5)));
                        graphic.setFeatureJson(cursor.getString(6));
                        graphic.setVariableJson(cursor.getString(7));

                    } catch (Exception ignored) {}
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {}
        database.close();

        return graphicTemp;
    }




    /**
     * The SQL match on trimmed ids only narrows the candidates. The result becomes true only when
     * some candidate's stored id equals the argument character for character.
     */
    public boolean isGraphicExist(String id){

        String selectQuery = "SELECT * FROM " + table_GRAPHICS + " WHERE TRIM(" + ID + ") = ?";
        
        SQLiteDatabase database = getReadableDatabase();
        boolean check = false;

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ id.trim() });
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        cursor.getInt(0);

                        if (id.equals(cursor.getString(1))) {
                            check = true;
                        }

                    } catch (Exception ignored) {
                    }
                } while(cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {}
        database.close();

        return check;
    }


    /**
     * General form of the slide and group readers. The argument is trimmed and bound as a
     * parameter, and a null type throws from trim() before the query runs.
     */
    public List<Graphic> GetGraphicsByType(String type){

        String selectQuery = "SELECT * FROM " + table_GRAPHICS + " WHERE TRIM(" + TYPE + ") = ?";

        SQLiteDatabase database = getReadableDatabase();

        List<Graphic> list = new ArrayList<>();

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ type.trim() });
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {

                        Graphic graphic = new Graphic();

                        graphic.setNo(cursor.getInt(0));
                        graphic.setId(cursor.getString(1));
                        graphic.setName(cursor.getString(2));
                        graphic.setType(cursor.getString(3));
                        graphic.setGroup_id(cursor.getString(4));
                        graphic.setDate(TimeFormats.getTimestamp(cursor.getString(5)));
                        graphic.setFeatureJson(cursor.getString(6));
                        graphic.setVariableJson(cursor.getString(7));


                        list.add(graphic);

                    } catch (Exception ignored) {}
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {}
        database.close();


        return list;
    }



    /**
     * Returns the rows of one group by comparing trimmed group ids. Because TRIM reduces an
     * all-space value to "", an empty argument returns the rows whose group id is empty or only
     * spaces.
     */
    public List<Graphic> GetGraphicsByGroupId(String group_id){

        String selectQuery = "SELECT * FROM " + table_GRAPHICS + " WHERE TRIM(" + GROUP_ID + ") = ?";

        SQLiteDatabase database = getReadableDatabase();

        List<Graphic> list = new ArrayList<>();

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ group_id.trim() });
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {

                        Graphic graphic = new Graphic();

                        graphic.setNo(cursor.getInt(0));
                        graphic.setId(cursor.getString(1));
                        graphic.setName(cursor.getString(2));
                        graphic.setType(cursor.getString(3));
                        graphic.setGroup_id(cursor.getString(4));
                        graphic.setDate(TimeFormats.getTimestamp(cursor.getString(5)));
                        graphic.setFeatureJson(cursor.getString(6));
                        graphic.setVariableJson(cursor.getString(7));


                        list.add(graphic);

                    } catch (Exception ignored) {}
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {}
        database.close();


        return list;
    }




    /**
     * Compares the stored date string with d after trimming both. So d must be in exactly the text
     * form that save wrote through TimeFormats.getTimestamp(Date).
     */
    public List<Graphic> GetGraphicsByDate(String d){

        String selectQuery = "SELECT * FROM " + table_GRAPHICS + " WHERE TRIM(" + DATE + ") = ?";

        SQLiteDatabase database = getReadableDatabase();

        List<Graphic> list = new ArrayList<>();

        Cursor cursor = database.rawQuery(selectQuery, new String[]{ d.trim() });
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {

                        Graphic graphic = new Graphic();

                        graphic.setNo(cursor.getInt(0));
                        graphic.setId(cursor.getString(1));
                        graphic.setName(cursor.getString(2));
                        graphic.setType(cursor.getString(3));
                        graphic.setGroup_id(cursor.getString(4));
                        graphic.setDate(TimeFormats.getTimestamp(cursor.getString(5)));
                        graphic.setFeatureJson(cursor.getString(6));
                        graphic.setVariableJson(cursor.getString(7));


                        list.add(graphic);

                    } catch (Exception ignored) {}
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {}
        database.close();

        return list;
    }



    //---------------- Delete graphics ----------------------------


    public void delete(String no) {

        // Deletes by the autoincrement NO column, not by id. The number arrives as text, but NO
        // has INTEGER affinity, so SQLite compares it as a number and "5" removes row 5.
        SQLiteDatabase database = getWritableDatabase();
        database.delete(table_GRAPHICS, NO + " = ?", new String[]{no});
        database.close();
    }


    public void deleteInGroup(String group_id) {

        // Removes every row whose GROUP_ID equals group_id exactly. Unlike GetGraphicsByGroupId,
        // no trimming is applied here.
        SQLiteDatabase database = getWritableDatabase();
        database.delete(table_GRAPHICS, GROUP_ID + " = ?", new String[]{group_id});
        database.close();
    }



}
