/*
 * Runs a timed quiz for one title. onCreate reads the title id, the duration as hours, minutes and
 * seconds, and the pass mark from the intent, requests the questions and starts a countdown. When
 * the questions arrive, setup_quiz clears GameQuestionDBAnswer, adds one GameQuizFragment page per
 * question to a ViewPager with tabs, and wires the previous, next and submit buttons. submit_quiz
 * runs from the button or when time runs out; it opens GameScoreActivity with the question count,
 * title id and pass mark, then finishes. Pausing cancels the timer and finishes; a confirmed back
 * press also clears the answer store.
 */
package com.renrevan.foundationforoet.Activitys.Game;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.SplashActivity;
import com.renrevan.foundationforoet.Adapters.PageAdapter;
import com.renrevan.foundationforoet.Database.GameQuestionDBAnswer;
import com.renrevan.foundationforoet.Fragments.Game.GameQuizFragment;
import com.renrevan.foundationforoet.Models.GameQuizModel.GameItem;
import com.renrevan.foundationforoet.Models.GameQuizModel.GameQuizResponse;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameQuizActivity extends AppCompatActivity {

    ViewPager viewpage;
    PageAdapter pageadptr;
    Button next, prev, submit;
    NoInternetDialog noInternetDialog;
    TextView quesnumbers, questitle, tv_timer;
    /**
     * quizsize stays 0 until questions load, and submit_quiz refuses to hand on a quiz while it is
     * 0.
     */
    int quizsize = 0, quiz_duration = 100;
    GameQuestionDBAnswer questionDBAnswer;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String authtoken, title, titleid;
    CountDownTimer timer;
    LinearLayout game_quiz_layout;
    CustomProgress customProgress;
    TabLayout tab;
    /**
     * hr, min and sec make up the countdown length. passmark is only forwarded to
     * GameScoreActivity.
     */
    int hr, min, mins, sec, passmark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_game_quiz);
        init();
        noInternetDialog = new NoInternetDialog(this);
        customProgress = new CustomProgress(this);
        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        authtoken = getSharedPreferences("UserInfo", MODE_PRIVATE).getString("user_login_token", "");
        titleid = getIntent().getStringExtra("titleid");
        title = getIntent().getStringExtra("title");
        hr = getIntent().getIntExtra("hours", 0);
        min = getIntent().getIntExtra("minutes", 0);
        sec = getIntent().getIntExtra("seconds", 0);
        passmark = getIntent().getIntExtra("passmark", 0);
        questitle.setText("" + title);
        if (SplashActivity.isInternetConnectionAvailable(GameQuizActivity.this)) {
            quiz_question_api(titleid);
        } else {
            noInternetDialog.ShowDialog();
            Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
        }

        // With hr=0, min=5 and sec=30 the string is "0:5:30". Single digits still parse with the
        // pattern below.
        String time_s = hr + ":" + min + ":" + sec;
        Log.e("timer", time_s);
        // SimpleDateFormat is lenient by default, so a field out of range rolls over; for example
        // "0:90:0" parses as 90 minutes.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        // Parsing in UTC makes getTime equal the duration itself. "0:5:30" gives 330000 ms, with
        // no local offset added.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        long milliseconds = 0;
        // If parsing fails, milliseconds stays 0 and the countdown ends at once.
        try {
            date = f.parse(time_s);
            milliseconds = date.getTime();
            Log.e("millisecs_a", String.valueOf(date.getTime()));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // The timer starts here whether or not the questions have loaded, and it ticks once per
        // second.
        timer = new CountDownTimer(milliseconds, 1000) {
            public void onTick(long millisUntilFinished) {
                // For 3725000 ms left this gives seconds 5, minutes 2 and hours 1, shown as
                // "1:2:5". %d does not zero-pad, so 65 s shows as "1:5". Hours wrap at 24.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) (millisUntilFinished / (1000 * 60) % 60);
                int hours = (int) (millisUntilFinished / (1000 * 60 * 60) % 24);
                if (hours>0){
                    tv_timer.setText(String.format("%d:%d:%d", hours,minutes, seconds));
                }else {
                    tv_timer.setText(String.format("%d:%d", minutes, seconds));
                }

            }

            public void onFinish() {
                Toast.makeText(GameQuizActivity.this, "Times up!", Toast.LENGTH_SHORT).show();
                // If the network is down or no questions loaded, submit_quiz only shows a toast,
                // and the finished timer does not fire again.
                submit_quiz();

            }
        }.start();


    }

    private void quiz_question_api(String titleid) {
        Log.e("titleid", titleid);

        // The progress dialog is hidden in both callbacks, so it never stays up after the call
        // ends.
        customProgress.ShowProgressDialog(GameQuizActivity.this);
        NetworkUtils.getApiService().gamequestions(authtoken,titleid).enqueue(new Callback<GameQuizResponse>() {
            @Override
            public void onResponse(Call<GameQuizResponse> call, Response<GameQuizResponse> response) {
                customProgress.HideProgressDialog(GameQuizActivity.this);
                if (response.isSuccessful()) {
                    Log.e("quiz_questionapi", new Gson().toJson(response.body()));
                    if (response.body() != null) {

                        if (response.body().getSuccess().equals("true")) {

                            // check quiz size is zero
                            if (response.body().getGame().size() > 0) {
                                // An empty list skips setup, which leaves the layout hidden and
                                // quizsize at 0.
                                setup_quiz(response.body().getGame());
                            } else {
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
            public void onFailure(Call<GameQuizResponse> call, Throwable t) {
                customProgress.HideProgressDialog(GameQuizActivity.this);
                Toast.makeText(getApplicationContext(), "quiz_question_NCF " + t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("quiz_questionapi_NCF", "" + t.getMessage());
            }
        });
    }

    private void setup_quiz(List<GameItem> questions) {
        game_quiz_layout.setVisibility(View.VISIBLE);
        // This clear runs before any page is built, so stored data from an earlier attempt is gone
        // when this one starts.
        questionDBAnswer.DBdelete();

        quizsize = questions.size();
        // Keeping as many pages off-screen as there are questions keeps every question fragment
        // alive while the user swipes.
        viewpage.setOffscreenPageLimit(quizsize);
        for (int i = 0; i < quizsize; i++) {
            String question = questions.get(i).getTitle();
            String audio = questions.get(i).getAudio();
            String quizid = questions.get(i).getId();

            // Question numbers and tab titles are 1-based, while ViewPager positions start at 0.
            pageadptr.addFragment(GameQuizFragment.newInstance(i + 1, question, quizid, questions.get(i).getOptions(), questions.get(i).getCorrectAnswers(), audio), String.valueOf((i + 1)));
        }

        viewpage.setAdapter(pageadptr);

        // Right after setAdapter the current item is 0, so Prev starts hidden.
        if (viewpage.getCurrentItem() == 0) {
            prev.setVisibility(View.GONE);

        }
        // A single question is both the first and the last page, and no page is ever selected.
        if (quizsize == 1) {
            next.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
        }

        // The tabs take their labels from the adapter's page titles, which are the numbers "1",
        // "2" and so on.
        tab.setupWithViewPager(viewpage);
        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                quesnumbers.setText("Question " + String.valueOf(viewpage.getCurrentItem() + 1) + "/" + String.valueOf(quizsize));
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
            public void onPageScrollStateChanged(int state) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                next_page();

            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ViewPager clamps a target below 0 to 0, so this cannot move past the first page.
                viewpage.setCurrentItem(getItem(-1), true);
                // onPageSelected also updates this label. Setting it here as well keeps the label
                // right even when the call does not change the page.
                quesnumbers.setText("Question " + String.valueOf(viewpage.getCurrentItem() + 1) + "/" + String.valueOf(quizsize));

            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                submit_quiz();

            }
        });
        // onPageSelected does not fire for the first page, so the initial "Question 1/N" is set
        // here.
        quesnumbers.setText("Question " + String.valueOf(viewpage.getCurrentItem() + 1) + "/" + String.valueOf(quizsize));
    }


    /**
     * The timer is cancelled when the quiz is handed on, so that onFinish cannot submit a second
     * time after a manual submit. When nothing is submitted it keeps running.
     */
    private void submit_quiz() {
        if (SplashActivity.isInternetConnectionAvailable(getApplicationContext())) {


            // This guards against the timer firing before any question has loaded.
            if (quizsize > 0) {
                if (timer != null) {
                    timer.cancel();
                }

                Intent intent = new Intent(GameQuizActivity.this, GameScoreActivity.class);
                // The question count is sent as the total score, and as a String. The pass mark is
                // sent as an int.
                intent.putExtra("totalscore", String.valueOf(quizsize));
                intent.putExtra("titleid", String.valueOf(titleid));
                intent.putExtra("passmark", passmark);

                startActivity(intent);
                // Finishing keeps this quiz out of the back stack, so back from the score screen
                // does not return to it.
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Submit error, no questions found", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getApplicationContext(), "No Network", Toast.LENGTH_SHORT).show();
        }
    }


    public void next_page() {
        // A target past the last page is clamped by ViewPager, so on the last page this does
        // nothing.
        viewpage.setCurrentItem(getItem(1), true);
        quesnumbers.setText("Question " + String.valueOf(viewpage.getCurrentItem() + 1) + "/" + String.valueOf(quizsize));


    }

    private void init() {

        game_quiz_layout = findViewById(R.id.game_quiz_lay);
        game_quiz_layout.setVisibility(View.GONE);
        viewpage = findViewById(R.id.viewpager);
        pageadptr = new PageAdapter(getSupportFragmentManager());
        next = findViewById(R.id.nectpage);
        prev = findViewById(R.id.prevpage);
        quesnumbers = findViewById(R.id.ques_count);
        questitle = findViewById(R.id.title);
        tab = findViewById(R.id.tabs);
        submit = findViewById(R.id.submitpage);
        tv_timer = findViewById(R.id.tv_timer);
        questionDBAnswer = new GameQuestionDBAnswer(GameQuizActivity.this);

    }

    private int getItem(int i) {
        // This returns the current position plus an offset; callers use +1 or -1.
        return viewpage.getCurrentItem() + i;
    }

    @Override
    protected void onPause() {
        // Any pause, such as leaving the app or turning the screen off, ends the quiz without
        // submitting. Unlike a confirmed back press, it does not clear GameQuestionDBAnswer.
        super.onPause();

        if (timer != null) {
            timer.cancel();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once; it shows a confirmation dialog. A plain Dialog does not
        // pause the activity, so onPause is not triggered.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.question_exit_dialog);
        TextView ok_exit = dialog.findViewById(R.id.exit_yes);
        TextView cancel_exit = dialog.findViewById(R.id.exit_no);
        dialog.show();
        ok_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirmed exit discards the stored answers and stops the timer, so onFinish
                // cannot submit afterwards.
                questionDBAnswer.DBdelete();

                if (timer != null)
                    timer.cancel();
                dialog.dismiss();
                finish();

            }


        });
        cancel_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
