/*
 * Loads the quiz questions for one lesson from the server, shows one pager page per question, and
 * hands off to the score screen on submit. The lesson id comes from the intent extra "lession_id"
 * and the login token from the "UserInfo" preferences, and both are sent with the request. A
 * successful non-empty response goes to setup_quiz. That method first clears both local question
 * and answer stores, then saves every question and builds the pages, tabs and navigation buttons.
 * The pager and the stores are created in init, so init must run before any response arrives.
 * Confirming exit on back clears both stores again.
 */
package com.renrevan.foundationforoet.Activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.renrevan.foundationforoet.Adapters.PageAdapter;
import com.renrevan.foundationforoet.Database.QuesTempDB;
import com.renrevan.foundationforoet.Database.QuestionDBAnswer;
import com.renrevan.foundationforoet.Fragments.QuesFragment;
import com.renrevan.foundationforoet.Models.QuestionTempModel;
import com.renrevan.foundationforoet.Models.QuizQues_api_model.DataItem;
import com.renrevan.foundationforoet.Models.QuizQues_api_model.QuizQuestionsResponse;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The next, previous and submit buttons are shown or hidden from the current page index, so only
 * one of next and submit is visible at a time.
 */
public class QuizCourseActivity extends AppCompatActivity {

    ViewPager viewpage;
    PageAdapter pageadptr;
    TabLayout tab;
    Button next, prev, submit;

    TextView quesnumbers;

    /**
     * Holds the number of questions received, and stays 0 until setup_quiz runs. The page counter
     * text and the submit check both read it.
     */
    int quizsize=0;

    int mins;
    QuestionDBAnswer questionDBAnswer;
    QuesTempDB quesTempDB;
    NoInternetDialog noInternetDialog;

    String authtoken, lessionid;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    CustomProgress customProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and shows a blank preview in the recent-apps list while a
        // question is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_quiz_course);

        init();

        noInternetDialog = new NoInternetDialog(QuizCourseActivity.this);
        customProgress = new CustomProgress(QuizCourseActivity.this);

        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        authtoken = sharedPreferences.getString("user_login_token", "");
        lessionid = getIntent().getStringExtra("lession_id");


        // With no connection no request is made, so the pager stays without an adapter and the
        // buttons keep their layout state.
        if (SplashActivity.isInternetConnectionAvailable(QuizCourseActivity.this)) {
            quiz_question_api(lessionid);
        }
        else {
            noInternetDialog.ShowDialog();
            Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
        }

    }

    private void quiz_question_api(String lession_id) {
        customProgress.ShowProgressDialog(QuizCourseActivity.this);
        // The request runs asynchronously, so setup_quiz runs later on the main thread from this
        // callback. It never runs inside onCreate.
        NetworkUtils.getApiService().quiz_question(authtoken, lession_id).enqueue(new Callback<QuizQuestionsResponse>() {
            @Override
            public void onResponse(Call<QuizQuestionsResponse> call, Response<QuizQuestionsResponse> response) {
                // The progress dialog is hidden first in both callbacks, so it closes whichever
                // branch below runs.
                customProgress.HideProgressDialog(QuizCourseActivity.this);
                if (response.isSuccessful()) {
                    Log.e("quiz_questionapi", new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        // Status arrives as a string, so only the exact text "true" counts as
                        // success. Any other value falls through to the error toast.
                        if (response.body().getStatus().equals("true")) {

                            if (response.body().getData().size() > 0) {
                                setup_quiz(response.body().getData());
                            }
                            else{
                                Toast.makeText(getApplicationContext(), "Questions are empty", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Server Error, Response false", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Server Error, Response Null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuizQuestionsResponse> call, Throwable t) {
                customProgress.HideProgressDialog(QuizCourseActivity.this);
                Toast.makeText(getApplicationContext(), "quiz_question_NCF " + t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("quiz_questionapi_NCF", "" + t.getMessage());
            }
        });
    }

    /**
     * Rebuilds all quiz state from one response. Both stores are emptied first, so answers from an
     * earlier attempt never count toward this score.
     */
    private void setup_quiz(List<DataItem> data) {

        // One model object is refilled and passed to the store on every pass of the loop below.
        QuestionTempModel tempmodel = new QuestionTempModel();

        quesTempDB.DBdelete();

        questionDBAnswer.DBdelete();

        quizsize = data.size();  //n no of pages
        // The off-screen limit is set to the question count, so the pager keeps every question
        // page alive. For example, 10 questions give a limit of 10, so no page is destroyed while
        // the user swipes.
        viewpage.setOffscreenPageLimit(quizsize);

        for (int i = 0; i < quizsize; i++) {

            String question = data.get(i).getTitle();
            String questionid = data.get(i).getId();
            String options = data.get(i).getOptions();
            String correctanswer = data.get(i).getCorrectAnswers();
            // Question numbers are 1-based. Index 0 becomes question "1", which is also the tab
            // title and the value given to QuesFragment.newInstance.
            String page_title = String.valueOf(i + 1);


            tempmodel.setQuesno(i + 1);
            tempmodel.setQuestion(question);
            tempmodel.setQuestionid(questionid);
            tempmodel.setOptions(options);

            tempmodel.setCorrectans(correctanswer);

            quesTempDB.addQuestionAnswer(tempmodel);

            pageadptr.addFragment(QuesFragment.newInstance(i + 1), page_title);

        }

        viewpage.setAdapter(pageadptr);

        // The pager starts on index 0, so the previous button is hidden before any page-selected
        // event fires.
        if (viewpage.getCurrentItem() == 0) {
            prev.setVisibility(View.GONE);
        }
        // A single question is both the first and the last page, and no page is ever selected.
        if (quizsize == 1) {
            next.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
        }

        tab.setupWithViewPager(viewpage);
        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // The counter is rebuilt from the current index. Index 2 of 5 shows "Question
                // 3/5".
                quesnumbers.setText("Question " + String.valueOf(viewpage.getCurrentItem() + 1) + "/" + String.valueOf(quizsize));
                // The index is checked against the first page before the last. With a single
                // question both match, which is why setup_quiz sets that case separately.
                if (viewpage.getCurrentItem() == 0) {
                    prev.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);
                } else if (viewpage.getCurrentItem() == quizsize - 1) {
                    next.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    prev.setVisibility(View.VISIBLE);
                } else {
                    prev.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_page();
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous button is hidden on page 0, so getItem(-1) is only requested from
                // index 1 or higher.
                viewpage.setCurrentItem(getItem(-1), true);

                quesnumbers.setText("Question " + String.valueOf(viewpage.getCurrentItem() + 1) + "/" + String.valueOf(quizsize));
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submitting needs a connection because the score screen posts the answers to the
                // server.
                if (SplashActivity.isInternetConnectionAvailable(getApplicationContext())) {

                    if (quizsize > 0) {
                        Intent intent = new Intent(QuizCourseActivity.this, ScoreActivity.class);
                        // The question count is sent as the total, as a string. ScoreActivity
                        // parses it and scales it by its multiplier.
                        intent.putExtra("totalscore", String.valueOf(quizsize));
                        intent.putExtra("lessionid", String.valueOf(lessionid));
                        startActivity(intent);
                        // Calling finish removes the quiz from the back stack, so returning from
                        // the score screen does not reopen it.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Submit error, no questions found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Network", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sets the initial counter, for example "Question 1/4", because no page-selected event
        // fires for the first page.
        quesnumbers.setText("Question " + String.valueOf(viewpage.getCurrentItem() + 1) + "/" + String.valueOf(quizsize));
    }

    private void init() {
        viewpage = findViewById(R.id.viewpager);
        pageadptr = new PageAdapter(getSupportFragmentManager());

        next = findViewById(R.id.nectpage);
        prev = findViewById(R.id.prevpage);

        quesnumbers = findViewById(R.id.quess);

        tab = findViewById(R.id.tabs);

        submit = findViewById(R.id.submitpage);

        questionDBAnswer = new QuestionDBAnswer(this);
        quesTempDB = new QuesTempDB(this);

    }

    /**
     * Returns the current pager index shifted by the given offset, with no bounds check of its
     * own.
     */
    private int getItem(int i) {
        return viewpage.getCurrentItem() + i;
    }

    /**
     * Puts a custom tab view with the 1-based page number on the tab at the current pager
     * position.
     */
    public void colortab() {
        View viewtab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tabtext = viewtab.findViewById(R.id.tab_text);
        tabtext.setText(String.valueOf(viewpage.getCurrentItem() + 1));

        int pos = viewpage.getCurrentItem();
        tab.getTabAt(pos).setCustomView(viewtab);

    }

    @Override
    public void onBackPressed() {
        // The inherited back behaviour is not called, so the screen closes only through the
        // dialog's exit choice.
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.question_exit_dialog);

        TextView exit = d.findViewById(R.id.exit_yes);
        TextView go_back = d.findViewById(R.id.exit_no);

        d.show();

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving the quiz mid-way clears both stores, so no partial answers reach a later
                // score screen.
                questionDBAnswer.DBdelete();
                quesTempDB.DBdelete();
                d.dismiss();
                finish();
            }
        });
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

    }

    /**
     * The next button is hidden on the last page, so the offset of +1 stays within the page count
     * when the button is used.
     */
    public void next_page() {
        viewpage.setCurrentItem(getItem(1), true);
        quesnumbers.setText("Question " + String.valueOf(viewpage.getCurrentItem() + 1) + "/" + String.valueOf(quizsize));
    }
}
