/*
 * Scores a finished quiz from the answer rows in QuestionDBAnswer and reports the answers to the
 * server. onCreate adds up each row's score against the total from the intent and lists each
 * question with the user's and the correct answer. When there is at least one row, it posts a map
 * of question id to chosen answer id. The continue button is enabled only after the server replies
 * with status "true".
 */
package com.renrevan.foundationforoet.Activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrevan.foundationforoet.Adapters.CorrectAnswerAdapter;
import com.renrevan.foundationforoet.Database.QuestionDBAnswer;
import com.renrevan.foundationforoet.Models.CorrectAnswer_Model;
import com.renrevan.foundationforoet.Models.QuestionAnswerModel;
import com.renrevan.foundationforoet.Models.Submit_quiz_api_model.SubmitQuizResponse;
import com.renrevan.foundationforoet.Models.UserResult_Model;
import com.renrevan.foundationforoet.Network.ConstantValues;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreActivity extends AppCompatActivity {

    NestedScrollView scrollView;
    LinearLayout scorelay;

    /**
     * The score starts at 0 and is increased once per stored answer row in onCreate.
     */
    int score=0;

    TextView subjectname;

    Button btcontinue;

    /**
     * The intent extra holds the question count as text, and onCreate replaces it with that count
     * times ConstantValues.score_multiplier.
     */
    String totalscore="0";
    QuestionDBAnswer questionDBAnswer;

    TextView scorecard;

    RecyclerView correctansrecview;
    CorrectAnswerAdapter correctAnswerAdapter;
    List<QuestionAnswerModel> questionAnswerModelList;
    List<CorrectAnswer_Model> correctAnswer_models;

    NoInternetDialog noInternetDialog;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    String authtoken, lessionid;

    List<UserResult_Model> userResult_models;

    String result;

    CustomProgress customProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_score);

        noInternetDialog = new NoInternetDialog(ScoreActivity.this);
        customProgress = new CustomProgress(ScoreActivity.this);

        scrollView = findViewById(R.id.scrollscore);
        btcontinue = findViewById(R.id.btcontinue);
        // The continue button stays disabled until the submit callback gets status "true". If
        // there are no answer rows, no request is made and the button stays disabled, but the back
        // button still closes the screen.
        btcontinue.setEnabled(false);
        subjectname = findViewById(R.id.subjectname);
        scorelay = findViewById(R.id.scorelayout);
        scorelay.requestFocus();
        questionDBAnswer = new QuestionDBAnswer(this);
        scorecard = findViewById(R.id.scorecard);
        correctansrecview = findViewById(R.id.correctansrecview);

        totalscore = getIntent().getStringExtra("totalscore");

        lessionid=getIntent().getStringExtra("lessionid");

        SharedPreferences prefs = getSharedPreferences("UserInfo",MODE_PRIVATE);
        authtoken=prefs.getString("user_login_token","");

        // The value is scaled only when present, since parseInt would throw on null or empty text.
        // With 5 questions the total becomes 5 times the multiplier, and a missing extra leaves
        // the total null.
        if(totalscore != null && !totalscore.isEmpty() ){
            totalscore = String.valueOf(Integer.parseInt(totalscore)*ConstantValues.score_multiplier);
        }

        correctansrecview.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        correctansrecview.setLayoutManager(layoutManager);
        correctansrecview.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the list scrolls together with the enclosing
        // NestedScrollView instead of scrolling on its own.
        correctansrecview.setNestedScrollingEnabled(false);

        questionAnswerModelList = new ArrayList<>();
        correctAnswer_models = new ArrayList<>();

        // This replaces the empty list created just above with every stored answer row, and all
        // later loops read this list.
        questionAnswerModelList = questionDBAnswer.getAllData();

        for(int i=0;i<questionAnswerModelList.size();i++)
        {
            // The score is the sum of each row's own score value, so its maximum depends on what
            // the rows store rather than on the row count.
            score=score+questionAnswerModelList.get(i).getScore();
        }

        // The display reads as earned over possible, for example "3 / " followed by the scaled
        // total.
        scorecard.setText(String.valueOf(score)+" / "+totalscore);

        Log.e("questionAnswerModelList",new Gson().toJson(questionAnswerModelList));

        // Each answer row gives one list item in the same order, carrying the question, the user's
        // answer, the correct answer and both ids.
        for (int i = 0; i < questionAnswerModelList.size(); i++) {
            correctAnswer_models.add(new CorrectAnswer_Model(questionAnswerModelList.get(i).getQuestion(), questionAnswerModelList.get(i).getUserans(), questionAnswerModelList.get(i).getCorrectans(),questionAnswerModelList.get(i).getQuestionid(),questionAnswerModelList.get(i).getUseransid()));
        }



        userResult_models = new ArrayList<>();
        // Builds question and answer id pairs that are only turned into a JSON string and logged,
        // and are never sent.
        for(int i=0;i<questionAnswerModelList.size();i++)
        {
            userResult_models.add(new UserResult_Model(questionAnswerModelList.get(i).getQuestionid(),questionAnswerModelList.get(i).getUseransid()));
        }

        result=new Gson().toJson(userResult_models);
        Log.e("quiz_result",""+result);


        correctAnswerAdapter = new CorrectAnswerAdapter(ScoreActivity.this, correctAnswer_models);
        correctansrecview.setAdapter(correctAnswerAdapter);


        // sending data to server
        if (correctAnswer_models.size() > 0) {
            if (SplashActivity.isInternetConnectionAvailable(getApplicationContext())) {
                submit_quiz_data_api();
            }
            else{
                noInternetDialog.ShowDialog();
                Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
            }
        }

        btcontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }

    private void submit_quiz_data_api() {

        Log.e("correctAnswer_models",new Gson().toJson(correctAnswer_models));
        // The body is built from the list shown on screen, so the server receives the same answers
        // the user sees.
        HashMap<String, String> senddata = HashData(correctAnswer_models);
        Log.e("hashmap_data",new Gson().toJson(senddata));
        customProgress.ShowProgressDialog(ScoreActivity.this);
        NetworkUtils.getApiService().submit_quiz(authtoken,lessionid, senddata).enqueue(new Callback<SubmitQuizResponse>() {
            @Override
            public void onResponse(Call<SubmitQuizResponse> call, Response<SubmitQuizResponse> response) {
                customProgress.HideProgressDialog(ScoreActivity.this);
                if (response.isSuccessful()) {
                    Log.e("submit_quizapi", new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("true")) {
                            Log.e("submit_quizjson",new Gson().toJson(response.body()));
                            Toast.makeText(getApplicationContext(), "Score submitted", Toast.LENGTH_SHORT).show();
                            // This is the only place the continue button is enabled, so a failed
                            // or rejected submission leaves it disabled.
                            btcontinue.setEnabled(true);
                        } else {
                            Toast.makeText(getApplicationContext(), "Server Error, Response False", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Server Error, Response Null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubmitQuizResponse> call, Throwable t) {
                customProgress.HideProgressDialog(ScoreActivity.this);
                Toast.makeText(getApplicationContext(), "submit_quiz_NCF "+t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("submit_quiz_api_NCF",""+t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
       // Back just closes this screen. The continue button calls this method, so both paths leave
       // the same way.
       finish();
    }

    //json data for submission
    public HashMap<String, String> HashData(List<CorrectAnswer_Model> correctAnswer_models) {

        HashMap<String, String> senddata = new HashMap<>();

        for (int i = 0; i < correctAnswer_models.size(); i++) {

            senddata.put(correctAnswer_models.get(i).getQuesid(), correctAnswer_models.get(i).getAnsid());

        }

        return senddata;
    }
}
