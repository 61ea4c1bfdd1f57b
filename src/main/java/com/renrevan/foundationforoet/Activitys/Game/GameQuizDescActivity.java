/*
 * Shows one question, its answer and its description. The question and answer come from the
 * intent. The description is found by matching the intent's questID against GameScoreActivity's
 * static submittedGameInfo list.
 */
package com.renrevan.foundationforoet.Activitys.Game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrevan.foundationforoet.Models.GameAnsModel.SubmittedGameInfoItem;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class GameQuizDescActivity extends AppCompatActivity {
    ImageView back;
    TextView question, answer, desc;
    List<SubmittedGameInfoItem> submittedGameInfo;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_game_quiz_desc);
init();

question.setText(""+getIntent().getStringExtra("question"));
// A missing extra shows as "Answer: null", because concatenation turns null into text.
answer.setText("Answer: "+getIntent().getStringExtra("answer"));
id=getIntent().getStringExtra("questID");
        if (GameScoreActivity.submittedGameInfo != null) {

            submittedGameInfo = GameScoreActivity.submittedGameInfo;
        }
// When the static list is null, the description keeps the layout's own text.
if (submittedGameInfo != null) {
for (int i=0;i<submittedGameInfo.size();i++){
    // The loop does not break, so if several items share an id the last match sets the text.
    if (submittedGameInfo.get(i).getQuestionId().equals(id)){
        desc.setText(""+submittedGameInfo.get(i).getAnswer_description());
    }
}
}
        // Back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
onBackPressed();

            }
        });

    }

    private void init() {
        back = findViewById(R.id.back);
        question = findViewById(R.id.question);
        answer = findViewById(R.id.answer);
        desc = findViewById(R.id.description);
    }

    @Override
    public void onBackPressed() {
// This only closes the screen; the shared static list is left untouched.
finish();
    }
}
