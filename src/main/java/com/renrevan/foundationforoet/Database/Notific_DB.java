/*
 * Keeps received notifications in NOTIFICATION.db as rows of id, title, message, time and image
 * URL. addNotifiItem appends a row, getNotifiItems reads all rows back as NotificationModel
 * objects, and deleteItems empties the table. Each method opens and closes its own handle.
 */
package com.renrevan.foundationforoet.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrevan.foundationforoet.Models.NotificationModel;

import java.util.ArrayList;

public class Notific_DB extends SQLiteOpenHelper {

    public static final String DB_NAME = "NOTIFICATION.db";
    public static final int DB_VER = 1;
    public static final String TABLE_NOTIFICATION = "notificationtable";
    public static final String  NOTIFI_NO= "notifi_no";
    public static final String  NOTIFI_ID= "notifi_id";
    public static final String  NOTIFI_TITLE= "notifi_title";
    public static final String  NOTIFI_MESSAGE= "notifi_message";
    public static final String  NOTIFI_TIME= "notifi_time";
    public static final String  NOTIFI_IMAGEURL= "notifi_img_url";
    Context con;
    public Notific_DB(Context context) {
        super(context, DB_NAME, null, DB_VER);
        con=context;
    }

    public void addNotifiItem(NotificationModel item){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(NOTIFI_ID, item.getNotificationid());
        values.put(NOTIFI_TITLE, item.getMaincontent());
        values.put(NOTIFI_MESSAGE, item.getSubcontent());
        values.put(NOTIFI_TIME, item.getTime());
        values.put(NOTIFI_IMAGEURL, item.getImage());
        // notifi_no is left out, so AUTOINCREMENT assigns the next number. No other column is
        // unique, so the same notification added twice is stored twice.
        db.insert(TABLE_NOTIFICATION,null,values);
        db.close();
    }

    /**
     * Title maps to maincontent and message maps to subcontent, and notifi_no is not read back.
     * There is no ORDER BY, so rows come in the order SQLite returns, and an empty table gives an
     * empty list.
     */
    public ArrayList<NotificationModel> getNotifiItems(){
        SQLiteDatabase db=getReadableDatabase();
        String sql="SELECT * FROM "+ TABLE_NOTIFICATION;
        Cursor cursor=db.rawQuery(sql,null);
        ArrayList<NotificationModel> notifications=new ArrayList<>();
        if(cursor.moveToFirst()){
            do{
                NotificationModel model=new NotificationModel();
                model.setNotificationid(cursor.getString(cursor.getColumnIndex(NOTIFI_ID)));
                model.setMaincontent(cursor.getString(cursor.getColumnIndex(NOTIFI_TITLE)));
                model.setSubcontent(cursor.getString(cursor.getColumnIndex(NOTIFI_MESSAGE)));
                model.setTime(cursor.getString(cursor.getColumnIndex(NOTIFI_TIME)));
                model.setImage(cursor.getString(cursor.getColumnIndex(NOTIFI_IMAGEURL)));
                notifications.add(model);
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return notifications;
    }

    public void deleteItems(){
        SQLiteDatabase db=getWritableDatabase();
        // Removes every row but keeps the table. AUTOINCREMENT keeps its counter in
        // sqlite_sequence, so numbers that belonged to deleted rows are not given out again.
        String del="delete from "+ TABLE_NOTIFICATION;
        db.execSQL(del);
        db.close();
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except the key is TEXT, so the time is stored as whatever string the model
        // supplies.
        String sql="CREATE TABLE "+ TABLE_NOTIFICATION+"("+
                NOTIFI_NO+" INTEGER PRIMARY KEY AUTOINCREMENT," +
                NOTIFI_ID+" TEXT,"+
                NOTIFI_TITLE+" TEXT,"+
                NOTIFI_MESSAGE+" TEXT,"+
                NOTIFI_TIME+" TEXT,"+
                NOTIFI_IMAGEURL+" TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DB_VER discards every stored notification before the table is recreated.
        db.execSQL(" DROP TABLE IF EXISTS "+ TABLE_NOTIFICATION);
        onCreate(db);
    }
}
