/*
 * Stores received notification texts in a local SQLite table, each stamped with the day it was
 * saved as a "dd-MMM-yyyy" string in the default locale. The push service writes through saveData
 * and reads everything back through selectAllData to detect duplicates within one day. Creating an
 * instance opens the database at once, which runs onCreate the first time.
 */
package com.brironia.utils.notifications;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatabaseNotification extends SQLiteOpenHelper {
    /**
     * Field initializers run after the super constructor has set the name and version, so both
     * handles open here on construction.
     */
    SQLiteDatabase writeData=getWritableDatabase();
    SQLiteDatabase readData=getReadableDatabase();
    public DatabaseNotification(Context context) {
        super(context, "Notification.db ", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column autoincrements; the text and the day are plain strings, so "same day"
        // means an exact string match.
        db.execSQL("create table notification(id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "notification varchar(500),date varchar(500))");
        Log.e("Create","Table Created");
    }


    void saveData(String notification){
        ContentValues cValues= new ContentValues();

        Date currentTime = Calendar.getInstance().getTime();

        // Only the date is kept, so every save on one calendar day gets the same string, such as
        // "05-Mar-2024" in an English locale.
        SimpleDateFormat curFormatter = new SimpleDateFormat("dd-MMM-yyyy",Locale.getDefault());
        String today = curFormatter.format(currentTime);

        cValues.put("notification",notification);
        cValues.put("date",today);

        writeData.insert("notification",null,cValues);
        Log.e("Data","Data Saved");
    }
    /**
     * Column 0 is the text and column 1 the date; the caller must close the cursor.
     */
    public Cursor selectAllData(){
        return readData.rawQuery("select notification,date from notification",null);
    }
    public void deleteAllNotification(){
        Log.e("data","cleared");
        writeData.delete("notification",null,null);

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
