/*
 * Stores one play session's question results in the SQLite file GameQuestionAnswer.db.
 * QuesAnstable holds each question's text, id, correct answer, the user's answer, answer id and
 * score, keyed by question number. Reviewtable holds a review-later mark for each question number.
 * Callers insert a row once with addQuestionAnswer or addreview, use checkQuestionPresence or
 * checkQuestionReviewPresence to see whether a row exists, and change it later with UpdateAnswer
 * or Updatereview. Every method opens its own database handle and closes it before returning, so
 * no connection stays open between calls.
 */
package com.renrevan.foundationforoet.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrevan.foundationforoet.Models.QuestionAnswerModel;
import com.renrevan.foundationforoet.Models.ReviewModel;

import java.util.ArrayList;
import java.util.List;

public class GameQuestionDBAnswer extends SQLiteOpenHelper {
    public static final String DB_NAME = "GameQuestionAnswer.db";
    public static final int DB_VER = 1;
    public static final String TABLE_NAME = "QuesAnstable";
    public static final String TABLE_NAMEREVIEW = "Reviewtable";
    public static final String COL_QUESNO = "QUESTION_NUMBER";
    public static final String COL_QUESTION = "QUESTION";
    public static final String COL_QUESTIONID = "QUESTIONID";
    private static final String COL_CORRECT_ANS = "CORRECT_ANSWER";
    private static final String COL_USER_ANS = "USER_ANSWER";
    private static final String COL_USER_ANSID = "USER_ANSWERID";
    private static final String COL_SCORE = "USER_SCORE";
    /**
     * These column names are private, so outside code cannot build queries from them.
     * QUESTION_NUMBER is the key in both tables, and it is what ties a review mark to an answer
     * row.
     */
    private static final String COL_REVIEW = "USER_QUES_REVIEW_LATER";

    /**
     * Kept so DBdelete can call Context.deleteDatabase.
     */
    Context con;

    public GameQuestionDBAnswer(Context context) {
        super(context, DB_NAME, null, DB_VER);
        con=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // QUESTION_NUMBER is an INTEGER PRIMARY KEY, so it acts as the rowid and there is at most
        // one row per question. USER_SCORE defaults to 0 only when an insert leaves it out, and
        // addQuestionAnswer puts a score into every insert.
        String sql="CREATE TABLE "+ TABLE_NAME+"("+COL_QUESNO+" INTEGER PRIMARY KEY," + COL_QUESTION+" TEXT, "+
                 COL_QUESTIONID+" TEXT, "+  COL_CORRECT_ANS+" TEXT, "+  COL_USER_ANS+" TEXT, "+
                 COL_USER_ANSID+" TEXT, "+  COL_SCORE+" INTEGER DEFAULT 0)";
        db.execSQL(sql);
        // The review table keeps one text mark per question number.
        String sql1="CREATE TABLE "+ TABLE_NAMEREVIEW+"("+COL_QUESNO+" INTEGER PRIMARY KEY," +  COL_REVIEW+" TEXT)";
        db.execSQL(sql1);
    }

    /**
     * Removes the whole database file. Every method closes its handle, so the next access reopens
     * the helper, finds no file and runs onCreate again, which gives empty tables.
     */
    public void DBdelete(){
        con.deleteDatabase(DB_NAME);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DB_VER drops both tables and rebuilds them, so stored answers and review marks
        // are discarded rather than carried over.
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_NAME);
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_NAMEREVIEW);
        onCreate(db);
    }
    public void addreview(ReviewModel reviewModel){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(COL_QUESNO, reviewModel.getQuesno());
        values.put(COL_REVIEW, reviewModel.getReviewed());
        // This is a plain insert. If a mark for this question number already exists, the primary
        // key conflict makes insert return -1 without throwing, and the old row stays as it was.
        // An existing mark must be changed through Updatereview.
        db.insert(TABLE_NAMEREVIEW, null, values);
        db.close();
    }

    public void addQuestionAnswer(QuestionAnswerModel questionAnswerModel){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(COL_QUESNO, questionAnswerModel.getQuesno());
        values.put(COL_QUESTION, questionAnswerModel.getQuestion());
        values.put(COL_QUESTIONID, questionAnswerModel.getQuestionid());
        values.put(COL_CORRECT_ANS, questionAnswerModel.getCorrectans());
        values.put(COL_USER_ANS, questionAnswerModel.getUserans());
        values.put(COL_USER_ANSID, questionAnswerModel.getUseransid());
        values.put(COL_SCORE, questionAnswerModel.getScore());
        // If the question number is already stored, the primary key makes insert return -1 and the
        // earlier row is kept. Check with checkQuestionPresence first, and use UpdateAnswer for a
        // number that is already present.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Builds one new model per row. On an empty table moveToFirst is false, so an empty list is
     * returned. There is no ORDER BY, so rows come in whatever order SQLite yields.
     */
    public List<QuestionAnswerModel> getAllData(){
        List<QuestionAnswerModel> questionList=new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        String sql="SELECT * FROM "+TABLE_NAME;
        Cursor cursor=db.rawQuery(sql,null);
        if(cursor.moveToFirst()){
            do{
                QuestionAnswerModel questionAnswerModel=new QuestionAnswerModel();
                questionAnswerModel.setQuesno(cursor.getInt(cursor.getColumnIndex(COL_QUESNO)));
                questionAnswerModel.setQuestion(cursor.getString(cursor.getColumnIndex(COL_QUESTION)));
                questionAnswerModel.setQuestionid(cursor.getString(cursor.getColumnIndex(COL_QUESTIONID)));
                questionAnswerModel.setCorrectans(cursor.getString(cursor.getColumnIndex(COL_CORRECT_ANS)));
                questionAnswerModel.setUserans(cursor.getString(cursor.getColumnIndex(COL_USER_ANS)));
                questionAnswerModel.setUseransid(cursor.getString(cursor.getColumnIndex(COL_USER_ANSID)));
                questionAnswerModel.setScore(cursor.getInt(cursor.getColumnIndex(COL_SCORE)));
                questionList.add(questionAnswerModel);

            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return questionList;

    }

    /**
     * The number is the primary key, so the list has zero or one entries, and callers test it for
     * emptiness. QUESTIONID and USER_ANSWERID are not read here and keep the model's default
     * values.
     */
    public List<QuestionAnswerModel> checkQuestionPresence(int questionno){
        List<QuestionAnswerModel> questionList=new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        String sql="SELECT * FROM "+TABLE_NAME+" WHERE "+COL_QUESNO+" = ? ";
        // The int is bound as text, for example 5 becomes "5". SQLite applies the column's integer
        // affinity in the comparison, so it still matches the row whose key is 5.
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(questionno)});
        if(cursor.moveToFirst()){
            do{
                QuestionAnswerModel questionAnswerModel=new QuestionAnswerModel();
                questionAnswerModel.setQuesno(cursor.getInt(cursor.getColumnIndex(COL_QUESNO)));
                questionAnswerModel.setQuestion(cursor.getString(cursor.getColumnIndex(COL_QUESTION)));
                questionAnswerModel.setCorrectans(cursor.getString(cursor.getColumnIndex(COL_CORRECT_ANS)));
                questionAnswerModel.setUserans(cursor.getString(cursor.getColumnIndex(COL_USER_ANS)));
                questionAnswerModel.setScore(cursor.getInt(cursor.getColumnIndex(COL_SCORE)));
                questionList.add(questionAnswerModel);

            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return questionList;

    }

    /**
     * Does the same zero-or-one lookup, but against the review table.
     */
    public List<ReviewModel> checkQuestionReviewPresence(int questionno){
        List<ReviewModel> reviewList=new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        String sql="SELECT * FROM "+TABLE_NAMEREVIEW+" WHERE "+COL_QUESNO+" = ? ";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(questionno)});
        if(cursor.moveToFirst()){
            do{
                ReviewModel reviewModel=new ReviewModel();
                reviewModel.setQuesno(cursor.getInt(cursor.getColumnIndex(COL_QUESNO)));
                reviewModel.setReviewed(cursor.getString(cursor.getColumnIndex(COL_REVIEW)));
                reviewList.add(reviewModel);

            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return reviewList;

    }

    /**
     * Changes only the user answer, answer id and score of the row with a matching number. The
     * question text and correct answer stay as stored. If no row has that number, nothing changes
     * and no row is inserted.
     */
    public void UpdateAnswer(QuestionAnswerModel questionAnswerModel){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(COL_USER_ANS, questionAnswerModel.getUserans());
        values.put(COL_USER_ANSID, questionAnswerModel.getUseransid());
        values.put(COL_SCORE, questionAnswerModel.getScore());
        db.update(TABLE_NAME,values,COL_QUESNO+" = ? ",
                new String[]{String.valueOf(questionAnswerModel.getQuesno())});
        db.close();

    }

    public void Updatereview(ReviewModel reviewModel){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        // The key is written back with the same value the WHERE clause matches, so the row keeps
        // its number and only the mark changes. If no row matches, nothing is created.
        values.put(COL_QUESNO, reviewModel.getQuesno());
        values.put(COL_REVIEW, reviewModel.getReviewed());
        db.update(TABLE_NAMEREVIEW,values,COL_QUESNO+" = ? ",
                new String[]{String.valueOf(reviewModel.getQuesno())});
        db.close();

    }
}
