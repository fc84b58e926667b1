/*
 * Keeps cart rows in one SQLite table whose ten TEXT columns match the CARTDATA fields, and finds
 * rows by ITEMID. The add, update and delete methods write to the table, and getItems,
 * getSingleItem and getItemsCount read from it. Each method opens the database through the helper
 * itself, so callers only construct a handler with a database name and version. The readers take
 * columns by position from 0 to 9, so column order in onCreate fixes those indices. An upgrade
 * drops the table, so saved cart rows are lost when the version rises.
 */
package com.app.accupressureindianew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    public DatabaseHandler(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here sets the indices 0 to 9 used by getSingleItem and getItems, so a
        // new column must go last or every index shifts. There is no key or unique constraint, so
        // several rows may share one ITEMID.
        String CREATE_CART_TABLE = "CREATE TABLE " + Constants.TABLENAME + " (" +
                "ITEMNAME TEXT," +
                "ITEMID TEXT," +
                "ITEMURL TEXT," +
                "ITEMPRICE TEXT," +
                "Doller TEXT," +
                "SIZE TEXT," +
                "QTY TEXT," +
                "descr TEXT," +
                "json TEXT,"+
                "code TEXT"+")";
        db.execSQL(CREATE_CART_TABLE);
    }

    /**
     * Any upgrade throws away every saved cart row rather than migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + Constants.TABLENAME);
        // Creating tables again
        onCreate(db);
    }


    /**
     * Inserts a new row on every call without checking for an existing ITEMID. Adding the same
     * item twice gives two rows, which DeleteItem and updateItem later treat together. The
     * database is closed afterwards, and the next method reopens it through the helper.
     */
    public void addItem(CARTDATA cards) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ITEMNAME", cards.getITEMNAME()); // Item name
        values.put("ITEMID", cards.getITEMID()); // Item id
        values.put("ITEMURL", cards.getITEMURL());//Item picture url.
        values.put("ITEMPRICE", cards.getITEMPRICE()); //Item price
        values.put("Doller", cards.getDoller());//Item doller price
        values.put("SIZE", cards.getSIZE());//Item Material size.
        values.put("QTY", cards.getQTY());//Item Quantity
        values.put("descr", cards.getDescr());
        values.put("json", cards.getJson());
        values.put("code", cards.getCode());
        db.insert(Constants.TABLENAME, null, values);
        db.close(); // Closing database connection
    }
    /**
     * Counts rows by running a full select and reading the cursor's count, so an empty table gives
     * 0.
     */
    public int getItemsCount() {
        String countQuery = "SELECT  * FROM " + Constants.TABLENAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * The int id becomes text to match the TEXT ITEMID column, so 42 matches "42" but not "042".
     * Only the first matching row is returned. The method returns null when no row matches or when
     * any exception is caught.
     */
    public CARTDATA getSingleItem(int id){
        Cursor cursor=null;
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query(Constants.TABLENAME,
                    new String[]{"ITEMNAME","ITEMID","ITEMURL","ITEMPRICE","Doller","SIZE","QTY","descr","json","code"},"ITEMID=?",
                    new String[]{String.valueOf(id)},null,null,null,null);
            Utility.DEBUG_Log(0,"AppDebug","Item ");
            // A new cursor sits before the first row, so one moveToNext moves it onto the first
            // match.
            if (cursor != null && cursor.moveToNext()) {
                Utility.DEBUG_Log(0,"AppDebug","Item 2 ITEM NAme :- "+cursor.getString(1));
                CARTDATA card = new CARTDATA(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9));
                cursor.close();
                return card;
            }
        }catch(Exception e){
            e.printStackTrace();

            Utility.DEBUG_Log(0,"AppDebug",e.getMessage());
            return null;}

        // Reached only when nothing matched; the cursor is closed here before returning null.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Builds one CARTDATA per row from the positional columns. An empty table gives an empty list,
     * never null. There is no ORDER BY, so the list keeps whatever order SQLite returns.
     */
    public List<CARTDATA> getItems(){
        List<CARTDATA> cardList = new ArrayList<CARTDATA>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + Constants.TABLENAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CARTDATA item = new CARTDATA();
                item.setITEMNAME(cursor.getString(0));
                item.setITEMID(cursor.getString(1));
                item.setITEMURL(cursor.getString(2));
                item.setITEMPRICE(cursor.getString(3));
                item.setDoller(cursor.getString(4));
                item.setSIZE(cursor.getString(5));
                item.setQTY(cursor.getString(6));
                item.setDescr(cursor.getString(7));
                item.setJson(cursor.getString(8));
                item.setCode(cursor.getString(9));
                Utility.DEBUG_Log(0, "AppDebug", "Cursor 0 :- " + cursor.getString(0) + "\n Cursor 1 :- " + cursor.getString(1) + "\n Cursor 2 :- " + cursor.getString(2) + "\n cursor 3 :- " + cursor.getString(3) + "\n cursor 4 :- " + cursor.getString(4) + "\n cursor 5 :- " + cursor.getString(5) + "\n cursor 6 :-" + cursor.getString(6) + "\n cursor 7 :- " + cursor.getString(7));
                // Adding item to list
                cardList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return cart item list
        return cardList;
    }
    /**
     * Rewrites every column, ITEMID included, in all rows whose ITEMID equals the item's own. It
     * returns the number of rows changed, which is 0 when no row matches.
     */
    public int updateItem(CARTDATA cards) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ITEMNAME", cards.getITEMNAME()); // Item name
        values.put("ITEMID", cards.getITEMID()); // Item id
        values.put("ITEMURL", cards.getITEMURL());//Item picture url.
        values.put("ITEMPRICE", cards.getITEMPRICE()); //Item price
        values.put("Doller", cards.getDoller());//Item doller price
        values.put("SIZE", cards.getSIZE());//Item Material size.
        values.put("QTY", cards.getQTY());//Item Quantity
        Utility.DEBUG_Log(0,"AppDebug","qty :-"+cards.getQTY());
        values.put("descr", cards.getDescr());
        values.put("json", cards.getJson());
        values.put("code", cards.getCode());
        return db.update(Constants.TABLENAME, values,  "ITEMID = ?",
                new String[]{String.valueOf(cards.getITEMID())});
    }
    /**
     * Removes every row carrying this ITEMID, so duplicates made by addItem go together.
     */
    public void DeleteItem(CARTDATA cards){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Constants.TABLENAME, "ITEMID = ?",
                new String[]{String.valueOf(cards.getITEMID())});
        db.close();
    }
    /**
     * Empties the cart table. On an empty table the loop body never runs and nothing is deleted.
     */
    public void DeleteAllItem(){
        // Select All Query
        String selectQuery = "SELECT  * FROM " + Constants.TABLENAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // clears the whole table once per row found
        if (cursor.moveToFirst()) {
            do {
                // A null where clause removes all rows. The first call returns the full row count,
                // and later calls find nothing left.
                int i= db.delete(Constants.TABLENAME, null, null);

                Utility.DEBUG_Log(0, "AppDebug01", "Delete item output :- "+i);
            } while (cursor.moveToNext());
        }
        cursor.close();

        db.close();

    }

}
