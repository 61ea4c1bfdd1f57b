/*
 * Stores question results in the SQLite file QuestionAnswer.db, using the same two table layouts
 * as GameQuestionDBAnswer. The file name is different, so the two helpers never share rows.
 * QuesAnstable keeps each question with the correct answer, the user's answer and the score, and
 * Reviewtable keeps a review-later mark, both keyed by question number. The intended sequence is:
 * insert once, look up with the check methods, then change the row with the update methods. Each
 * method opens a handle and closes it before returning.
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

public class QuestionDBAnswer extends SQLiteOpenHelper {
    public static final String DB_NAME = "QuestionAnswer.db";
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
    private static final String COL_REVIEW = "USER_QUES_REVIEW_LATER";
    /**
     * Kept so DBdelete can reach Context.deleteDatabase.
     */
    Context con;

    public QuestionDBAnswer(Context context) {
        super(context, DB_NAME, null, DB_VER);
        con=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making QUESTION_NUMBER the INTEGER PRIMARY KEY allows only one answer row per question.
        // USER_SCORE falls back to 0 only when an insert omits it.
        String sql="CREATE TABLE "+ TABLE_NAME+"("+COL_QUESNO+" INTEGER PRIMARY KEY," + COL_QUESTION+" TEXT, "+
                 COL_QUESTIONID+" TEXT, "+  COL_CORRECT_ANS+" TEXT, "+  COL_USER_ANS+" TEXT, "+
                 COL_USER_ANSID+" TEXT, "+  COL_SCORE+" INTEGER DEFAULT 0)";
        db.execSQL(sql);
        // There is at most one review mark per question number, and it is stored as text.
        String sql1="CREATE TABLE "+ TABLE_NAMEREVIEW+"("+COL_QUESNO+" INTEGER PRIMARY KEY," +  COL_REVIEW+" TEXT)";
        db.execSQL(sql1);
    }

    /**
     * Deletes the file. Handles are closed after every call, so the next access recreates the file
     * and onCreate builds both tables empty.
     */
    public void DBdelete(){
        con.deleteDatabase(DB_NAME);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping both tables on an upgrade discards all answers and marks, and onCreate then
        // rebuilds them empty.
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_NAME);
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_NAMEREVIEW);
        onCreate(db);
    }
    public void addreview(ReviewModel reviewModel){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(COL_QUESNO, reviewModel.getQuesno());
        values.put(COL_REVIEW, reviewModel.getReviewed());
        // A second mark for the same number hits the primary key. insert returns -1 without
        // throwing and keeps the first mark, so use Updatereview to change it.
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
        // If the question number already exists, the insert is rejected with a -1 result and no
        // exception, and the stored answer stays. Callers should check presence first and call
        // UpdateAnswer for an existing number.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Returns every answer row as a fresh model, or an empty list when the table is empty. Row
     * order is not fixed by the query.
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
     * Because the number is the primary key, the result holds zero or one models, and emptiness
     * means the question has no row yet. QUESTIONID and USER_ANSWERID are not filled in here.
     */
    public List<QuestionAnswerModel> checkQuestionPresence(int questionno){
        List<QuestionAnswerModel> questionList=new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        String sql="SELECT * FROM "+TABLE_NAME+" WHERE "+COL_QUESNO+" = ? ";
        // The number is bound as a string, for example 12 becomes "12". Integer affinity on the
        // key column turns it back into 12 for the comparison, so the row still matches.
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
     * Does the same zero-or-one lookup, but for a review mark.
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
     * Only the user answer, answer id and score are written, and the question text and correct
     * answer stay untouched. If no row has the number, zero rows change and nothing is inserted.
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
        // The key is set to the same number the WHERE clause matches, so only the review mark
        // actually changes. If no row matches, nothing is created.
        values.put(COL_QUESNO, reviewModel.getQuesno());
        values.put(COL_REVIEW, reviewModel.getReviewed());
        db.update(TABLE_NAMEREVIEW,values,COL_QUESNO+" = ? ",
                new String[]{String.valueOf(reviewModel.getQuesno())});
        db.close();

    }
}
