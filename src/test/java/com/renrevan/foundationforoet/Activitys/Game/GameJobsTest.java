/*
 * Robolectric tests for the quiz game against the stub server, covering the games tab,
 * micro-categories, titles, the timed quiz, the score screen, answer review and share. The helpers
 * chain together. startTitle opens the titles of a micro-category and taps Start to get the quiz
 * intent. play launches that quiz, taps one option per page, checks Submit has replaced Next, and
 * returns the score intent. score launches the score screen and waits until Continue is enabled,
 * which marks the submit reply as handled. The main looper is idled by hand throughout, because
 * network callbacks and page moves are posted to it.
 */
package com.renrevan.foundationforoet.Activitys.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.MainActivity;
import com.renrevan.foundationforoet.Adapters.Game.RecGameTitleAdapter;
import com.renrevan.foundationforoet.AppTestSupport;
import com.renrevan.foundationforoet.Database.GameQuestionDBAnswer;
import com.renrevan.foundationforoet.Models.GameCategoryModels.TitleItem;
import com.renrevan.foundationforoet.Models.GameQuizModel.GameQuizResponse;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Models.QuestionAnswerModel;
import com.renrevan.foundationforoet.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.LearningServer;

/** The quiz game: categories, micro-categories, titles, the timed quiz, score, review and share. */
@Config(qualifiers = "w411dp-h891dp")
public class GameJobsTest extends AppTestSupport {

    /** The rows of a RecyclerView, once its adapter has at least one. */
    private static List<View> rows(View root, int id) {
        // The test waits until the adapter has at least one item. It then collects the view bound
        // at every position, so callers can index rows by adapter position.
        RecyclerView rv = root.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        List<View> list = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            list.add(row(rv, i));
        }
        return list;
    }

    private static List<View> rows(Activity activity, int id) {
        return rows(activity.getWindow().getDecorView(), id);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Every intent built here carries a placeholder "title" extra next to the single id extra the
     * screen loads by.
     */
    private static Intent open(Class<?> activity, String key, String value) {
        return new Intent(context(), activity).putExtra(key, value).putExtra("title", "t");
    }

    /** Opens the titles of a micro-category and taps Start on a row: the intent that starts the quiz. */
    private static Intent startTitle(String micrid, int row) {
        // The Start button sits on the row itself. Tapping it starts the quiz, and the started
        // intent is returned unlaunched.
        GameTitleCatActivity titles = launch(GameTitleCatActivity.class, open(GameTitleCatActivity.class, "micrid", micrid));
        rows(titles, R.id.rec_view).get(row).findViewById(R.id.game_sub_start).performClick();
        return nextStarted(titles);
    }

    /** Plays a title, picking the given 0-based option on each page, and submits: the intent of the score screen. */
    private static Intent play(String micrid, int row, int... picks) {
        // quizsize becomes positive once the questions reply is handled. The short idle lets the
        // pager build its pages before options are tapped.
        GameQuizActivity quiz = launch(GameQuizActivity.class, startTitle(micrid, row));
        waitFor(() -> quiz.quizsize > 0);
        idle(10);
        // picks[page] is a 0-based option index for that page. Each tap is followed by a second of
        // idling, because the move to the next page is delayed. For example, play("1", 0, 1, 1, 1)
        // taps option 1 on all three pages.
        for (int page = 0; page < picks.length; page++) {
            rows(quiz.pageadptr.getItem(page).getView(), R.id.rec_options_view).get(picks[page])
                    .findViewById(R.id.quiz_ans_holder_lay).performClick();
            idle(1000);
        }
        // On the last page, Next is hidden and Submit is shown. Submit starts the score screen.
        assertEquals(View.GONE, quiz.next.getVisibility());
        assertEquals(View.VISIBLE, quiz.submit.getVisibility());
        quiz.submit.performClick();
        return nextStarted(quiz);
    }

    private static GameScoreActivity score(Intent intent) {
        GameScoreActivity score = launch(GameScoreActivity.class, intent);
        // Continue is enabled only after the submit reply, so waiting on it means the score and
        // coins have arrived.
        waitFor(() -> score.btcontinue.isEnabled());
        return score;
    }

    @Test
    public void gamesTabShowsCoinsCategoriesAndTheSelectedCategorysSubcategories() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class, null);
        // Opening the games tab loads the user's coins. A new user shows "0 coins".
        main.findViewById(R.id.navigation_games).performClick();
        waitFor(() -> main.findViewById(R.id.user_coins) != null && text(main, R.id.user_coins).equals("0 coins"));
        View tab = main.findViewById(R.id.new_game_layout);
        assertEquals(View.VISIBLE, tab.getVisibility());
        // The first category is selected by default, so the subcategory list shows its two
        // entries.
        List<View> categories = rows(tab, R.id.rec_mainview);
        assertEquals("Anatomy", text(categories.get(0), R.id.name));
        List<View> subs = rows(tab, R.id.rec_subview);
        assertEquals(2, subs.size());
        assertEquals("Upper limb", text(subs.get(0), R.id.game_sub_title));
        assertFalse(text(subs.get(0), R.id.game_sub_time).isEmpty());

        // Tapping the second category reloads the subcategory list with its single entry. Tapping
        // that entry opens the micro-categories with its subid and title.
        categories.get(1).performClick();
        rows(tab, R.id.rec_mainview);
        subs = rows(tab, R.id.rec_subview);
        assertEquals(1, subs.size());
        assertEquals("Splinting", text(subs.get(0), R.id.game_sub_title));
        subs.get(0).performClick();
        Intent micro = nextStarted(main);
        assertEquals(GameMicroCatActivity.class.getName(), micro.getComponent().getClassName());
        assertEquals("3", micro.getStringExtra("subid"));
        assertEquals("Splinting", micro.getStringExtra("title"));
    }

    @Test
    public void microCategoriesShowLocksAndStartOpensTheTitles() throws Exception {
        signIn();
        GameMicroCatActivity micro = launch(GameMicroCatActivity.class, open(GameMicroCatActivity.class, "subid", "1"));
        List<View> rows = rows(micro, R.id.rec_view);
        assertEquals("Muscles", text(rows.get(1), R.id.game_sub_title));
        // A locked row shows the lock image and hides Start, while an unlocked row does the
        // opposite. The list request posts the subid as subcat_id.
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.lockimg).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.game_sub_start).getVisibility());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.lockimg).getVisibility());
        assertEquals("1", server.lastForm("api/game_microcategory").get("subcat_id"));

        // Start on the unlocked row passes its id as "micrid" and its name as "title".
        rows.get(0).findViewById(R.id.game_sub_start).performClick();
        Intent titles = nextStarted(micro);
        assertEquals(GameTitleCatActivity.class.getName(), titles.getComponent().getClassName());
        assertEquals("1", titles.getStringExtra("micrid"));
        assertEquals("Bones", titles.getStringExtra("title"));
    }

    @Test
    public void titlesListTagNameCountAndLockAndStartOpensTheTimedQuiz() throws Exception {
        signIn();
        GameTitleCatActivity titles = launch(GameTitleCatActivity.class, open(GameTitleCatActivity.class, "micrid", "1"));
        List<View> rows = rows(titles, R.id.rec_view);
        // The tag shows as "LEVEL 1", and the count shows as "N questions".
        assertEquals("LEVEL 1", text(rows.get(0), R.id.game_sub_desc));
        assertEquals("Hand bones", text(rows.get(0), R.id.game_sub_title));
        assertEquals("3 questions", text(rows.get(0), R.id.game_sub_time));
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.lockimg).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.game_sub_start).getVisibility());
        // The row recycled for a title without a tag shows no tag.
        RecyclerView list = titles.findViewById(R.id.rec_view);
        // The adapter's private titleItems list is read by reflection. An untagged title parsed
        // with Gson is added to it, and the holder of the tagged second row is rebound to that new
        // position 2. An empty tag text proves binding clears what the holder showed before.
        List<TitleItem> items = (List<TitleItem>) field(list.getAdapter(), "titleItems");
        items.add(new Gson().fromJson("{\"id\":\"9\",\"name\":\"Untagged\",\"is_lock\":\"0\"}", TitleItem.class));
        ((RecGameTitleAdapter) list.getAdapter()).onBindViewHolder((RecGameTitleAdapter.ViewHolder) list.getChildViewHolder(rows.get(1)), 2);
        assertEquals("", text(rows.get(1), R.id.game_sub_desc));

        rows.get(0).findViewById(R.id.game_sub_start).performClick();
        Intent quiz = nextStarted(titles);
        assertEquals(GameQuizActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz intent carries the title id, its time as separate hours, minutes and seconds
        // extras, and its pass mark: here 0 h 2 min 0 s with pass mark 2.
        assertEquals("1", quiz.getStringExtra("titleid"));
        assertEquals(0, quiz.getIntExtra("hours", -1));
        assertEquals(2, quiz.getIntExtra("minutes", -1));
        assertEquals(0, quiz.getIntExtra("seconds", -1));
        assertEquals(2, quiz.getIntExtra("passmark", -1));
    }

    @Test
    public void timedQuizKeepsEachAnswerMovesOnPlaysAudioUntilItsPageIsLeftAndSubmits() throws Exception {
        signIn();
        GameQuizActivity quiz = launch(GameQuizActivity.class, startTitle("1", 0));
        waitFor(() -> quiz.quizsize == 3);
        idle(10);
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        View first = quiz.pageadptr.getItem(0).getView();
        assertEquals("How many phalanges are in the thumb?", text(first, R.id.question).trim());
        // The first question has no audio, so its player layout is gone.
        assertEquals(View.GONE, first.findViewById(R.id.audio_player_layout).getVisibility());

        // Two taps, each bound before the page moves on, move it on once.
        RecyclerView options = first.findViewById(R.id.rec_options_view);
        // Both taps happen before the delayed page move runs, and row(options, 1) binds the row
        // again. After a second of idling, the pager is on page 1, not page 2, and the counter
        // reads "Question 2/3".
        row(options, 1).findViewById(R.id.quiz_ans_holder_lay).performClick();
        row(options, 1).findViewById(R.id.quiz_ans_holder_lay).performClick();
        row(options, 1);
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Question 2/3", text(quiz, R.id.ques_count));

        View audio = quiz.pageadptr.getItem(1).getView();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_player_layout).getVisibility());
        String url = server.baseUrl() + "files/tone.wav";
        // The shadow player is given a 4000 ms duration for the tone URL, so prepare succeeds and
        // the seek bar's maximum becomes 4000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));
        audio.findViewById(R.id.button).performClick();
        idle(100);
        SeekBar seekBar = audio.findViewById(R.id.seekbar);
        assertEquals(4000, seekBar.getMax());
        // The page's private mediaPlayer is read by reflection so its state can be checked
        // directly.
        MediaPlayer player = (MediaPlayer) field(quiz.pageadptr.getItem(1), "mediaPlayer");
        assertTrue(player.isPlaying());
        // Answering moves off the audio page. The player is then released to END and the seek bar
        // goes back to 0, even though it was at 2000.
        seekBar.setProgress(2000);
        rows(audio, R.id.rec_options_view).get(1).findViewById(R.id.quiz_ans_holder_lay).performClick();
        idle(1000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(0, seekBar.getProgress());
        rows(quiz.pageadptr.getItem(2).getView(), R.id.rec_options_view).get(1)
                .findViewById(R.id.quiz_ans_holder_lay).performClick();
        idle(1000);

        // Each answered question is stored in the local answer table, three rows here. The second
        // stores option id "2" with score 0, and the third scores 1.
        List<QuestionAnswerModel> answers = new GameQuestionDBAnswer(context()).getAllData();
        assertEquals(3, answers.size());
        assertEquals("2", answers.get(1).getUseransid());
        assertEquals(0, answers.get(1).getScore());
        assertEquals(1, answers.get(2).getScore());
        assertEquals(View.VISIBLE, quiz.submit.getVisibility());
        quiz.submit.performClick();
        Intent score = nextStarted(quiz);
        assertEquals(GameScoreActivity.class.getName(), score.getComponent().getClassName());
        // The score intent carries totalscore "3", the title id and the pass mark 2 taken from the
        // quiz intent.
        assertEquals("3", score.getStringExtra("totalscore"));
        assertEquals("1", score.getStringExtra("titleid"));
        assertEquals(2, score.getIntExtra("passmark", -1));
    }

    @Test
    public void anAudioThatCannotBeLoadedBringsThePlayButtonBack() throws Exception {
        signIn();
        GameQuizActivity quiz = launch(GameQuizActivity.class, startTitle("1", 0));
        waitFor(() -> quiz.quizsize == 3);
        idle(10);
        View audio = quiz.pageadptr.getItem(1).getView();
        // Preparing the tone URL now throws. The play button returns, enabled, and the loading bar
        // is hidden.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.baseUrl() + "files/tone.wav"), new IOException("unreachable"));
        audio.findViewById(R.id.button).performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.button).getVisibility());
        assertTrue(audio.findViewById(R.id.button).isEnabled());
        assertEquals(View.GONE, audio.findViewById(R.id.audio_progress_bar).getVisibility());
    }

    @Test
    public void aQuestionWithoutACorrectAnswerOrWithUnreadableOptionsShowsQuizError() throws Exception {
        signIn();
        // The real questions reply is fetched and edited: the first question loses its correct
        // answers, and the second gets options that are not a JSON list. answer serves this edited
        // reply, so the quiz toasts "Quiz error", while the untouched third question still lists 2
        // options.
        GameQuizResponse questions = NetworkUtils.getApiService()
                .gamequestions(userInfo().getString("user_login_token", ""), "1").execute().body();
        questions.getGame().get(0).setCorrectAnswers(null);
        questions.getGame().get(1).setOptions("not a list");
        answer("api/game", questions);
        GameQuizActivity quiz = launch(GameQuizActivity.class, open(GameQuizActivity.class, "titleid", "1"));
        waitFor(() -> quiz.quizsize == 3);
        idle(10);
        assertEquals("Quiz error", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((RecyclerView) quiz.pageadptr.getItem(2).getView().findViewById(R.id.rec_options_view))
                .getAdapter().getItemCount());
    }

    @Test
    public void countdownRunsForTheHoursMinutesAndSecondsThenTimesUpSubmits() throws Exception {
        signIn();
        // The timer is set to 1 h 2 min 3 s, 3723 s in total. After 1 s, the display is 1:2:2, or
        // 1:2:1 if the tick has already passed.
        GameQuizActivity quiz = launch(GameQuizActivity.class, new Intent(context(), GameQuizActivity.class)
                .putExtra("titleid", "1").putExtra("hours", 1).putExtra("minutes", 2).putExtra("seconds", 3));
        waitFor(() -> quiz.quizsize == 3);
        idle(1000);
        assertTrue(text(quiz, R.id.tv_timer).matches("1:2:[12]"));
        // At 3722 s no screen has been started yet. The extra second reaches 3723 s, which toasts
        // "Times up!" and submits to the score screen.
        idle(3721_000);
        assertNull(shadowOf(quiz).peekNextStartedActivity());
        idle(1000);
        assertEquals("Times up!", ShadowToast.getTextOfLatestToast());
        assertEquals(GameScoreActivity.class.getName(), nextStarted(quiz).getComponent().getClassName());

        // Launched without time extras, the screen shows the submit-error toast right away and
        // starts no score screen.
        GameQuizActivity untimed = launch(GameQuizActivity.class, new Intent(context(), GameQuizActivity.class)
                .putExtra("titleid", "1"));
        assertEquals("Submit error, no questions found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(untimed).peekNextStartedActivity());
    }

    @Test
    public void scoreShowsLocalPercentageSubmitsAndAPassContinuesToTheNextTitle() throws Exception {
        LearningServer.User user = signIn();
        // Two of the three picks are right, so the locally computed percentage is 2 / 3 × 100 =
        // 66.67 after rounding. The submit form maps each question id to the chosen option id, "2"
        // for all three.
        GameScoreActivity score = score(play("1", 0, 1, 1, 1));
        assertEquals("66.67", field(score.circleProgressBar, "text"));
        Map<String, String> form = server.lastForm("api/submit_game");
        assertEquals("1", form.get("title_id"));
        assertEquals("2", form.get("1"));
        assertEquals("2", form.get("2"));
        assertEquals("2", form.get("3"));
        // The coins come from the submit reply and match the server-side user. Two right answers
        // meet pass mark 2, so the win text is shown.
        assertEquals("20 coins", text(score, R.id.game_coins));
        assertEquals(20, user.coins);
        assertEquals("2 / 3", text(score, R.id.user_total_ans_count));
        assertEquals("You won it!!!", text(score, R.id.score_desc));

        // After a pass, Continue starts the next title, 2, with its own 30-second time and pass
        // mark 1.
        score.btcontinue.performClick();
        Intent next = nextStarted(score);
        assertEquals(GameQuizActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("titleid"));
        assertEquals(30, next.getIntExtra("seconds", -1));
        assertEquals(1, next.getIntExtra("passmark", -1));
    }

    @Test
    public void aOneQuestionTitleIsSubmittedAndUnderThePassMarkContinueRetriesIt() throws Exception {
        signIn();
        // Micro-category 2's first title has one question. Picking option 1 scores 0 / 1, which is
        // under the pass mark. Continue then starts the quiz with titleid "3".
        GameScoreActivity score = score(play("2", 0, 1));
        assertEquals("0 / 1", text(score, R.id.user_total_ans_count));
        assertEquals("Need Improvement", text(score, R.id.score_desc));
        score.btcontinue.performClick();
        assertEquals("3", nextStarted(score).getStringExtra("titleid"));
    }

    @Test
    public void reviewColoursEachAnswerARowOpensItsExplanationAndHomeOpensMain() throws Exception {
        signIn();
        GameScoreActivity score = score(play("1", 0, 1, 1, 1));
        score.findViewById(R.id.view_answers).performClick();
        GameAnsActivity answers = launch(GameAnsActivity.class, nextStarted(score));
        // Each review row shows "Your answer :" plus the user's option text. Right answers are
        // coloured green and wrong ones red.
        List<View> rows = rows(answers, R.id.game_correctansrecview);
        assertEquals(3, rows.size());
        TextView right = rows.get(0).findViewById(R.id.useransdata);
        TextView wrong = rows.get(1).findViewById(R.id.useransdata);
        assertEquals("Your answer :2", right.getText().toString());
        assertEquals(context().getColor(R.color.colorGreen), right.getCurrentTextColor());
        assertEquals("Your answer :Ulna", wrong.getText().toString());
        assertEquals(context().getColor(R.color.colorred), wrong.getCurrentTextColor());

        // Tapping a row passes that question's id as "questID". The explanation screen shows the
        // correct answer and its description.
        rows.get(1).performClick();
        Intent desc = nextStarted(answers);
        assertEquals("2", desc.getStringExtra("questID"));
        GameQuizDescActivity explanation = launch(GameQuizDescActivity.class, desc);
        assertEquals("Answer: Radius", text(explanation, R.id.answer));
        assertEquals("Listen again: the radius.", text(explanation, R.id.description));

        // Home on the score screen starts MainActivity.
        score.findViewById(R.id.bthome).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(score).getComponent().getClassName());
    }

    @Test
    public void shareWritesTheScreenAndSendsItThroughTheFileProvider() throws Exception {
        signIn();
        GameScoreActivity score = score(play("1", 0, 1, 1, 1));
        // The write permission is granted so the share action can write screenshot.png to external
        // storage.
        shadowOf(score.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        score.findViewById(R.id.btshare).performClick();
        Intent chooser = nextStarted(score);
        // The chooser wraps an ACTION_SEND whose stream is a content URI under the app's
        // file-provider authority. The written file must be non-empty.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renrevan.foundationforoet.myfileprovider", uri.getAuthority());
        File shot = new File(Environment.getExternalStorageDirectory(), "screenshot.png");
        assertTrue(shot.length() > 0);
    }

    @Test
    public void serverAnsweringFalseShowsEachScreensErrorState() throws Exception {
        signIn();
        // The quiz is played with a valid token. The stored token is then replaced so every later
        // call gets a false status.
        Intent scoreIntent = play("1", 0, 1, 1, 1);
        userInfo().edit().putString("user_login_token", "expired").apply();

        // The score screen matches the toast "Server Error, Response False" exactly, and Continue
        // stays disabled because no reply was handled.
        GameScoreActivity score = launch(GameScoreActivity.class, scoreIntent);
        waitFor(() -> "Server Error, Response False".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(score.btcontinue.isEnabled());
        launch(GameMicroCatActivity.class, open(GameMicroCatActivity.class, "subid", "1"));
        waitFor(() -> "Server Error, Response false".equals(ShadowToast.getTextOfLatestToast()));
        // Toasts are reset between launches so each waitFor sees the next screen's own toast, not
        // a leftover one.
        ShadowToast.reset();
        launch(GameTitleCatActivity.class, open(GameTitleCatActivity.class, "micrid", "1"));
        waitFor(() -> "Server Error, Response false".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        launch(GameQuizActivity.class, open(GameQuizActivity.class, "titleid", "1").putExtra("minutes", 1));
        waitFor(() -> "Server Error, Response false".equals(ShadowToast.getTextOfLatestToast()));

        // With the expired token, the games tab shows course_available_layout instead of the game
        // layout.
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.navigation_games).performClick();
        waitFor(() -> main.findViewById(R.id.course_available_layout) != null
                && main.findViewById(R.id.course_available_layout).getVisibility() == View.VISIBLE);
    }
}
