/*
 * Caches questions with their options and correct answer in QuesTempDB.db, one row per question
 * number. addQuestionAnswer stores a question, getAllData returns every cached row, and
 * getData_with_quesno fetches one row by number. Each call opens and closes its own handle.
 * DBdelete removes the file, so the next access rebuilds an empty table.
 */
package com.renrevan.foundationforoet.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrevan.foundationforoet.Models.QuestionTempModel;

import java.util.ArrayList;
import java.util.List;

public class QuesTempDB extends SQLiteOpenHelper {
    public static final String DB_NAME = "QuesTempDB.db";
    public static final int DB_VER = 1;
    public static final String TABLE_NAME = "QuesTempTable";
    public static final String COL_QUESNO = "QUESTION_NUMBER";
    public static final String COL_QUESTION = "QUESTION";
    public static final String COL_QUESTIONID = "QUESTIONID";
    private static final String COL_CORRECT_ANS = "CORRECT_ANSWER";
    public static final String COL_OPTIONS = "OPTIONS";
    /**
     * Used by DBdelete to remove the database file.
     */
    Context con;

    public QuesTempDB(Context context) {
        super(context, DB_NAME, null, DB_VER);
        con=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // the last column is named INTEGER and has no declared type
        String sql="CREATE TABLE "+ TABLE_NAME+"("+COL_QUESNO+" INTEGER PRIMARY KEY," + COL_QUESTION+" TEXT, "+
                 COL_QUESTIONID+" TEXT, "+  COL_OPTIONS+" TEXT, "+  COL_CORRECT_ANS+" TEXT, "+" INTEGER DEFAULT 0)";
        // QUESTION_NUMBER is the INTEGER PRIMARY KEY, so it doubles as the rowid and each number
        // has at most one row. OPTIONS is stored as a single TEXT value.
        db.execSQL(sql);
    }

    public void DBdelete(){
        con.deleteDatabase(DB_NAME);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version bump drops every cached question and recreates the empty table.
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    public void addQuestionAnswer(QuestionTempModel questionAnswerModel){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(COL_QUESNO, questionAnswerModel.getQuesno());
        values.put(COL_QUESTION, questionAnswerModel.getQuestion());
        values.put(COL_QUESTIONID, questionAnswerModel.getQuestionid());
        values.put(COL_OPTIONS, questionAnswerModel.getOptions());
        values.put(COL_CORRECT_ANS, questionAnswerModel.getCorrectans());
        // If the question number is already stored, the primary key makes insert return -1 without
        // throwing, and the earlier row is kept unchanged.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Builds one new model per row. An empty table gives an empty list, and without ORDER BY the
     * rows come in whatever order SQLite yields.
     */
    public List<QuestionTempModel> getAllData(){
        List<QuestionTempModel> questionList=new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        String sql="SELECT * FROM "+TABLE_NAME;
        Cursor cursor=db.rawQuery(sql,null);
        if(cursor.moveToFirst()){
            do{
                QuestionTempModel questionAnswerModel=new QuestionTempModel();
                questionAnswerModel.setQuesno(cursor.getInt(cursor.getColumnIndex(COL_QUESNO)));
                questionAnswerModel.setQuestion(cursor.getString(cursor.getColumnIndex(COL_QUESTION)));
                questionAnswerModel.setQuestionid(cursor.getString(cursor.getColumnIndex(COL_QUESTIONID)));
                questionAnswerModel.setOptions(cursor.getString(cursor.getColumnIndex(COL_OPTIONS)));
                questionAnswerModel.setCorrectans(cursor.getString(cursor.getColumnIndex(COL_CORRECT_ANS)));
                questionList.add(questionAnswerModel);

            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return questionList;

    }
    /**
     * Fills one model that is created before the query runs. If no row has the number, the model
     * is returned with its default field values rather than null, so a miss cannot be detected
     * with a null check. The number is the primary key, so the loop body runs at most once.
     */
    public QuestionTempModel getData_with_quesno(int quesno){
        QuestionTempModel questionAnswerModel=new QuestionTempModel();
        SQLiteDatabase db=getReadableDatabase();
        // quesno is an int, so appending it adds only digits, for example 7 gives "... WHERE
        // QUESTION_NUMBER = 7".
        String sql="SELECT * FROM "+TABLE_NAME +" WHERE "+ COL_QUESNO+" = "+quesno;
        Cursor cursor=db.rawQuery(sql,null);
        if(cursor.moveToFirst()){
            do{
                questionAnswerModel.setQuesno(cursor.getInt(cursor.getColumnIndex(COL_QUESNO)));
                questionAnswerModel.setQuestion(cursor.getString(cursor.getColumnIndex(COL_QUESTION)));
                questionAnswerModel.setQuestionid(cursor.getString(cursor.getColumnIndex(COL_QUESTIONID)));
                questionAnswerModel.setOptions(cursor.getString(cursor.getColumnIndex(COL_OPTIONS)));
                questionAnswerModel.setCorrectans(cursor.getString(cursor.getColumnIndex(COL_CORRECT_ANS)));
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return questionAnswerModel;

    }
}
