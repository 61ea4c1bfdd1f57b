/*
 * Shows, after a game, one row per question with the question, the player's answer and the correct
 * answer. It reads two static lists that GameScoreActivity holds: the player's answered rows
 * (correctAnswer_models) and the server's per-question data (submittedGameInfo). Each
 * submittedGameInfo item becomes one CorrectAnswer_Model row, and the submitted answer is kept
 * only when that question's id is among the ids the player answered. The rows feed a
 * Game_CorrectAnswerAdapter in a vertical RecyclerView, which init must set up before the adapter
 * is attached.
 */
package com.renrevan.foundationforoet.Activitys.Game;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.foundationforoet.Adapters.Game.Game_CorrectAnswerAdapter;
import com.renrevan.foundationforoet.Models.CorrectAnswer_Model;
import com.renrevan.foundationforoet.Models.GameAnsModel.SubmittedGameInfoItem;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;

import java.util.ArrayList;
import java.util.List;

public class GameAnsActivity extends AppCompatActivity {

    ImageView back;
    RecyclerView correctansrecview;
    String authtoken;
    List<CorrectAnswer_Model> correctAnswer_models;
    Game_CorrectAnswerAdapter game_correctAnswerAdapter;
    NoInternetDialog noInternetDialog;
    CustomProgress customProgress;
    List<String> attended_questionids;
    List<CorrectAnswer_Model> correctAnswer_models2;
    List<SubmittedGameInfoItem> submittedGameInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_game_ans);
        init();
        correctAnswer_models = new ArrayList<>();
        attended_questionids = new ArrayList<>();
        correctAnswer_models2 = new ArrayList<>();
        // This assigns the static list by reference, so the loop below reads GameScoreActivity's
        // list as it is now. It is null if that activity never filled it.
        correctAnswer_models2 = GameScoreActivity.correctAnswer_models;
        if (correctAnswer_models2 != null) {
            // Collects the ids of the questions the player answered. These ids decide which rows
            // keep a submitted answer.
            for (int i = 0; i < correctAnswer_models2.size(); i++) {
                attended_questionids.add(correctAnswer_models2.get(i).getQuesid());
            }
        }


        // When this list is null, no rows are built and the adapter shows an empty list.
        if (GameScoreActivity.submittedGameInfo != null) {
            submittedGameInfo = GameScoreActivity.submittedGameInfo;
            for (int i = 0; i < submittedGameInfo.size(); i++) {
                // contains scans the id list for each item. For example, with answered ids [q1,
                // q3] and server items q1, q2, q3, rows q1 and q3 carry the submitted answer and
                // q2 gets an empty one.
                if (attended_questionids.contains(submittedGameInfo.get(i).getQuestionId())) {
                    correctAnswer_models.add(new CorrectAnswer_Model(submittedGameInfo.get(i).getQuestion(),
                            submittedGameInfo.get(i).getSubmittedAnswer(),
                            submittedGameInfo.get(i).getCorrectAnswer(),
                            submittedGameInfo.get(i).getQuestionId(), ""));
                } else {
                    // The question was not answered, so its submitted-answer slot is blank while
                    // the correct answer is still shown.
                    correctAnswer_models.add(new CorrectAnswer_Model(submittedGameInfo.get(i).getQuestion(),
                            "",
                            submittedGameInfo.get(i).getCorrectAnswer(),
                            submittedGameInfo.get(i).getQuestionId(), ""));
                }
            }


        }


        SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        authtoken = sharedPreferences.getString("user_login_token", "");

        // The rows are fully built before the adapter is created, so no change notification is
        // needed.
        game_correctAnswerAdapter = new Game_CorrectAnswerAdapter(GameAnsActivity.this, correctAnswer_models);
        correctansrecview.setAdapter(game_correctAnswerAdapter);

        // Back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    private void init() {
        noInternetDialog = new NoInternetDialog(this);
        customProgress = new CustomProgress(this);
        // The RecyclerView must be found here, because onCreate sets its adapter right after init
        // returns.
        correctansrecview = findViewById(R.id.game_correctansrecview);
        back = findViewById(R.id.back);

        correctansrecview.setHasFixedSize(true);
        correctansrecview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        correctansrecview.setItemAnimator(new DefaultItemAnimator());
        correctansrecview.setNestedScrollingEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // This only closes the screen, so the static lists in GameScoreActivity stay as they were.
        finish();
    }
}
