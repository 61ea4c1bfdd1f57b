/*
 * Exercises the quiz flow: QuizCourseActivity pages questions from the stub server, stores each
 * answer locally, and ScoreActivity grades the stored answers and submits them. openQuiz launches
 * the quiz for a lesson and waits until the pager holds the expected number of pages and the last
 * page has a view, so page can reach any question's view. tap clicks one option and advances the
 * main looper past the 500 ms auto-advance. Answers live in QuestionDBAnswer and QuesTempDB, so
 * the tests read those tables to check replacement and wiping. The score screen's submit form
 * carries the lesson id plus one entry per question id, mapped to the chosen option's id.
 */
package com.renrevan.foundationforoet.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.Database.QuesTempDB;
import com.renrevan.foundationforoet.Database.QuestionDBAnswer;
import com.renrevan.foundationforoet.Models.QuestionAnswerModel;
import com.renrevan.foundationforoet.Models.QuizQues_api_model.QuizQuestionsResponse;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.LearningServer;

public class LessonQuizJobsTest extends AppTestSupport {

    @Test
    public void takeQuizSeeScoreAndCorrectAnswersThenSubmit() throws Exception {
        LearningServer.User user = signIn();
        // Lesson 6 has three questions.
        QuizCourseActivity quiz = openQuiz("6", 3);
        assertEquals("Question 1/3", text(quiz, R.id.quess));
        assertEquals("How many carpal bones are there?", text(page(quiz, 0), R.id.question));

        // Two taps, each bound before the page moves on, move it on once.
        RecyclerView options = page(quiz, 0).findViewById(R.id.rec_options_view);
        row(options, 1).findViewById(R.id.quiz_ans_holder_lay).performClick();
        row(options, 1).findViewById(R.id.quiz_ans_holder_lay).performClick();   // "8", right
        row(options, 1);
        // Advancing 600 ms lets the 500 ms auto-advance fire for the first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Question 2/3", text(quiz, R.id.quess));
        tap(quiz, 1, 0);   // "Ulna", wrong
        tap(quiz, 2, 0);   // "True", right
        // The submit button is visible once the last page has been answered.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.submitpage).getVisibility());
        quiz.findViewById(R.id.submitpage).performClick();
        Intent toScore = nextStarted(quiz);
        // Submitting starts the score screen and finishes the quiz, so the quiz cannot be resumed.
        assertTrue(quiz.isFinishing());

        ScoreActivity score = launch(ScoreActivity.class, toScore);
        // Two right out of three: "8" on question 1 and "True" on question 3, with question 2
        // wrong.
        assertEquals("2 / 3", text(score, R.id.scorecard));
        RecyclerView list = score.findViewById(R.id.correctansrecview);
        // Position 1 is the second question, the wrong one, which is numbered from 1 in its text.
        View wrong = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2. Which bone is on the thumb side?", text(wrong, R.id.questiondata));
        assertEquals("Correct answer :\nRadius", text(wrong, R.id.correctansdata));
        assertEquals("Your answer :\nUlna", text(wrong, R.id.useransdata));
        // A wrong user answer is drawn red, while the right one at position 0 uses colorGreen.
        assertEquals(Color.RED, ((TextView) wrong.findViewById(R.id.useransdata)).getCurrentTextColor());
        assertEquals(score.getResources().getColor(R.color.colorGreen), ((TextView) list
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.useransdata)).getCurrentTextColor());

        View cont = score.findViewById(R.id.btcontinue);
        // Continue is enabled once the submission finishes, so waiting on it replaces a fixed
        // delay.
        waitFor(cont::isEnabled);
        assertEquals("Score submitted", ShadowToast.getTextOfLatestToast());
        Map<String, String> form = server.lastForm("api/submit_quiz");
        assertEquals("6", form.get("lesson_id"));
        // Option ids count from 1 in row order: index 1 tapped on question 1 sends "2", and index
        // 0 on questions 2 and 3 sends "1".
        assertEquals("2", form.get("1"));
        assertEquals("1", form.get("2"));
        assertEquals("1", form.get("3"));
        // The stub server keeps what it graded under the lesson id.
        JsonObject graded = user.quizResults.get("6");
        assertEquals(2, graded.get("total_correct_answers").getAsInt());
        cont.performClick();
        assertTrue(score.isFinishing());
    }

    /** Lesson 8 has one question whose correct_answers is ["2"]; the refused submit keeps Continue off. */
    @Test
    public void correctOptionIsFirstDigitChangedAnswerReplacesKeptOneAndRefusedSubmitKeepsContinueOff() throws Exception {
        LearningServer.User user = signIn();
        QuizCourseActivity quiz = openQuiz("8", 1);
        // Index 1 is the right option, so the stored row scores 1.
        tap(quiz, 0, 1);   // "Slight extension", right
        List<QuestionAnswerModel> rows = new QuestionDBAnswer(context()).getAllData();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getScore());
        assertEquals("Slight extension", rows.get(0).getCorrectans());
        // Answering the same page again replaces the kept row instead of adding one: still one
        // row, now with option id "1" and score 0.
        tap(quiz, 0, 0);   // "Flexion", wrong
        rows = new QuestionDBAnswer(context()).getAllData();
        assertEquals(1, rows.size());
        assertEquals("Flexion", rows.get(0).getUserans());
        assertEquals("1", rows.get(0).getUseransid());
        assertEquals(0, rows.get(0).getScore());

        assertEquals(View.VISIBLE, quiz.findViewById(R.id.submitpage).getVisibility());
        quiz.findViewById(R.id.submitpage).performClick();
        Intent toScore = nextStarted(quiz);
        // The token is spoiled after the quiz ends but before the score screen launches, so only
        // the submit is refused.
        userInfo().edit().putString("user_login_token", "expired").apply();
        ScoreActivity score = launch(ScoreActivity.class, toScore);
        // The card still reads 0 / 1, so the score does not come from the server's reply.
        assertEquals("0 / 1", text(score, R.id.scorecard));
        waitFor(() -> "Server Error, Response False".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(score.findViewById(R.id.btcontinue).isEnabled());
        // The refused submit leaves nothing graded on the server for lesson 8.
        assertNull(user.quizResults.get("8"));
    }

    @Test
    public void emptyQuestionListSaysSo() throws Exception {
        signIn();
        QuizCourseActivity quiz = launch(QuizCourseActivity.class,
                new Intent(context(), QuizCourseActivity.class).putExtra("lession_id", "10"));
        // Lesson 10 returns no questions, so the pager never gets an adapter.
        waitFor(() -> "Questions are empty".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(quiz.viewpage.getAdapter());
    }

    @Test
    public void aQuestionWithoutACorrectAnswerOrWithUnreadableOptionsShowsQuizError() throws Exception {
        signIn();
        // The real response for lesson 6 is fetched with the stored token so that it can be
        // altered before the quiz sees it.
        QuizQuestionsResponse questions = NetworkUtils.getApiService()
                .quiz_question(userInfo().getString("user_login_token", ""), "6").execute().body();
        questions.getData().get(0).setCorrectAnswers(null);
        questions.getData().get(1).setOptions("not a list");
        // The altered body, with no correct answers on question 1 and an unparsable options string
        // on question 2, is handed to answer so the quiz loads it instead.
        answer("api/quiz_question", questions);
        QuizCourseActivity quiz = openQuiz("6", 3);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Quiz error", ShadowToast.getTextOfLatestToast());
        // The quiz still builds all three pages, and the untouched third page keeps its two
        // options.
        assertEquals(2, ((RecyclerView) page(quiz, 2).findViewById(R.id.rec_options_view)).getAdapter().getItemCount());
    }

    @Test
    public void backAsksFirstAndConfirmingWipesBothTablesAndEndsQuiz() throws Exception {
        signIn();
        QuizCourseActivity quiz = openQuiz("6", 3);
        // One answer is stored first, so there is data for the wipe to remove.
        tap(quiz, 0, 1);
        quiz.onBackPressed();
        // Choosing "no" only closes the dialog, and the quiz keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes).performClick();
        assertTrue(quiz.isFinishing());
        // Confirming empties the answer table and the temporary question table.
        assertTrue(new QuestionDBAnswer(context()).getAllData().isEmpty());
        assertTrue(new QuesTempDB(context()).getAllData().isEmpty());
    }

    private static QuizCourseActivity openQuiz(String lessonId, int questions) {
        QuizCourseActivity quiz = launch(QuizCourseActivity.class,
                new Intent(context(), QuizCourseActivity.class).putExtra("lession_id", lessonId));
        // Checking the last page's view as well as the count means page() will not return null for
        // any index the tests use.
        waitFor(() -> quiz.viewpage.getAdapter() != null && quiz.viewpage.getAdapter().getCount() == questions
                && page(quiz, questions - 1) != null);
        return quiz;
    }

    private static View page(QuizCourseActivity quiz, int index) {
        // Returns the page fragment's view, which is null until that fragment has been created.
        return quiz.pageadptr.getItem(index).getView();
    }

    /** Taps an option on a page, then lets the 500 ms auto-advance run. */
    private static void tap(QuizCourseActivity quiz, int pageIndex, int option) {
        RecyclerView options = page(quiz, pageIndex).findViewById(R.id.rec_options_view);
        // findViewHolderForAdapterPosition needs the option rows to be laid out, which openQuiz's
        // wait ensures.
        options.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.quiz_ans_holder_lay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
