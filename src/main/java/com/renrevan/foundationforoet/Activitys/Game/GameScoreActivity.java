/*
 * Shows the result of a finished game quiz round and sends the player's answers to the server.
 * onCreate reads the round's answers from GameQuestionDBAnswer and sums their scores against the
 * total from the intent to fill the progress circle. If there are answers and a connection, it
 * calls submit_quiz_data_api, which builds its question-to-answer map through HashData. The server
 * reply replaces the local score with its count of correct answers, sets the coins and labels, and
 * enables Continue. Continue then either moves the shared App title to the next one or replays the
 * current one. Sharing runs as a permission check, then takeScreenshot, saveBitmap and shareIt,
 * linked by the imagePath field.
 */
package com.renrevan.foundationforoet.Activitys.Game;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.renrevan.foundationforoet.Activitys.MainActivity;
import com.renrevan.foundationforoet.Activitys.SplashActivity;
import com.renrevan.foundationforoet.App;
import com.renrevan.foundationforoet.Database.GameQuestionDBAnswer;
import com.renrevan.foundationforoet.Helpers.CircleProgressBar;
import com.renrevan.foundationforoet.Models.CorrectAnswer_Model;
import com.renrevan.foundationforoet.Models.GameAnsModel.GameAnsResponse;
import com.renrevan.foundationforoet.Models.GameAnsModel.SubmittedGameInfoItem;
import com.renrevan.foundationforoet.Models.GameCategoryModels.TitleItem;
import com.renrevan.foundationforoet.Models.QuestionAnswerModel;
import com.renrevan.foundationforoet.Models.UserResult_Model;
import com.renrevan.foundationforoet.Network.ConstantValues;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.Network.NetworkUtils;
import com.renrevan.foundationforoet.Network.NoInternetDialog;
import com.renrevan.foundationforoet.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameScoreActivity extends AppCompatActivity {

    Button shareresults,btcontinue;
    TextView game_coins,home,tv_user_ans_count,view_my_ans,score_desc;
    List<QuestionAnswerModel> questionAnswerModelList;
    /**
     * Static, so one list is shared by every instance of this activity, and each onCreate replaces
     * it with a fresh list.
     */
    static List<CorrectAnswer_Model> correctAnswer_models;
    GameQuestionDBAnswer questionDBAnswer;
    /**
     * The "0" default is overwritten in onCreate by getStringExtra, which gives null when the
     * extra is absent; both totalscore checks in onCreate guard that case.
     */
    String totalscore = "0",titleid,result,authtoken;
    List<UserResult_Model> userResult_models;
    int passmark;
    NoInternetDialog noInternetDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    CustomProgress customProgress;
    App app;
    List<TitleItem> titleItems;
    /**
     * Holds the sum of the locally stored answer scores until a successful server reply replaces
     * it with the server's count of correct answers.
     */
    int score = 0;
    CircleProgressBar circleProgressBar;
    NestedScrollView scrollView;
    LinearLayout scorelay;
    ImageView emojiimg;
    /**
     * Static, so it outlives this activity; each successful reply that carries data overwrites it.
     */
    static List<SubmittedGameInfoItem> submittedGameInfo;
    File imagePath = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is marked secure, so the system blocks screenshots and screen recording of
        // it. The share button still works because takeScreenshot reads the view's own drawing
        // cache inside the app.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_game_score);
        noInternetDialog = new NoInternetDialog(this);
        customProgress = new CustomProgress(this);

       scrollView = findViewById(R.id.scrollscore);
       emojiimg = findViewById(R.id.emojiimg);
        btcontinue = findViewById(R.id.btcontinue);
        game_coins = findViewById(R.id.game_coins);
        tv_user_ans_count = findViewById(R.id.user_total_ans_count);
        view_my_ans = findViewById(R.id.view_answers);
        // ORs the underline flag into the current paint flags so the flags already set are kept.
        view_my_ans.setPaintFlags(view_my_ans.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        shareresults = findViewById(R.id.btshare);
        home = findViewById(R.id.bthome);
        circleProgressBar=findViewById(R.id.scoreprogressBar);
        score_desc=findViewById(R.id.score_desc);
        app = (App) getApplicationContext();
        titleItems=app.getTitleItemList();
        View close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Finishing after starting MainActivity keeps this score screen off the back
                    // stack.
                    startActivity(new Intent(GameScoreActivity.this,MainActivity.class));
                    finish();
            }
        });
        shareresults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Asks for WRITE_EXTERNAL_STORAGE before anything is written; the outcome goes to
               // permissionlistener, which takes, saves and shares the screenshot only when the
               // permission is granted.
               TedPermission.with(GameScoreActivity.this)
                       .setPermissionListener(permissionlistener)
                       .setDeniedMessage("If you reject this permission, you won't be able to share files.\n\nPlease turn on permissions at [Setting] > [Permission]")
                       .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                       .check();
            }
        });

        // Flashes the coins text for 1000 ms, repeated twice.
        YoYo.with(Techniques.Flash)
                .duration(1000)
                .repeat(2)
                .playOn(findViewById(R.id.game_coins));

       view_my_ans.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               startActivity(new Intent(GameScoreActivity.this,GameAnsActivity.class));
           }
       });
       // Continue stays disabled until a submission returns status "true" with data. Without any
       // answers, offline, or on a failed request, it is never enabled.
       btcontinue.setEnabled(false);


        scorelay = findViewById(R.id.scorelayout);
        scorelay.requestFocus();
        questionDBAnswer = new GameQuestionDBAnswer(GameScoreActivity.this);
        totalscore = getIntent().getStringExtra("totalscore");
        titleid = getIntent().getStringExtra("titleid");
        // A missing passmark extra gives 0, so any score counts as a pass on Continue.
        passmark= getIntent().getIntExtra("passmark",0);


        sharedPreferences=getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // An empty string is sent as the token when the user has no stored login token.
        authtoken=sharedPreferences.getString("user_login_token","");


        // Scales the total by score_multiplier before any percentage is taken, e.g. "10" with a
        // multiplier of 2 becomes "20". A value that is not an integer makes parseInt throw
        // NumberFormatException.
        if (totalscore!=null && !totalscore.isEmpty()){
            Log.e("score_multiplier", String.valueOf(ConstantValues.score_multiplier));
            totalscore= String.valueOf(Integer.parseInt(totalscore)*ConstantValues.score_multiplier);
        }

        questionAnswerModelList =new ArrayList<>();
        correctAnswer_models = new ArrayList<>();

        questionAnswerModelList = questionDBAnswer.getAllData();


        // Adds up the per-answer scores saved in the local answer table during the round.
        for (int i=0;i<questionAnswerModelList.size();i++){
            score += questionAnswerModelList.get(i).getScore();
        }

        // Resets the count, circle and label to zero first, so they stay at 0 when no total was
        // passed in.
        tv_user_ans_count.setText("");
        circleProgressBar.setProgress(0);
        circleProgressBar.setText("0");


        if (totalscore!=null && !totalscore.isEmpty()) {
            // Example: a local score of 6 against a scaled total of 8 gives 75.0, shown as
            // "75.00". The default locale may use a comma as the decimal separator.
            float percentage = (score / Float.parseFloat(totalscore)) * 100;
            String strDouble = String.format(Locale.getDefault(), "%.02f", percentage);
            circleProgressBar.setProgress(percentage);
            circleProgressBar.setText(""+strDouble);
        }


                Log.e("questionAnswerModelList",new Gson().toJson(questionAnswerModelList));


                // Copies each stored answer, in the order the table returns them, into a
                // CorrectAnswer_Model; the size of this list later decides whether anything is
                // submitted.
                for (int i = 0; i<questionAnswerModelList.size(); i++){
                correctAnswer_models.add(new CorrectAnswer_Model(questionAnswerModelList.get(i).getQuestion(),
                                                                                                             questionAnswerModelList.get(i).getUserans(),
                                                                                                             questionAnswerModelList.get(i).getCorrectans(),
                                                                                                             questionAnswerModelList.get(i).getQuestionid(),
                                                                                                             questionAnswerModelList.get(i).getUseransid()));

                }



                // Builds a JSON list of question id and chosen answer id pairs; here it is only
                // written to the log.
                userResult_models= new ArrayList<>();
                for(int i=0;i<questionAnswerModelList.size();i++){
                userResult_models.add(new UserResult_Model(questionAnswerModelList.get(i).getQuestionid(),questionAnswerModelList.get(i).getUseransid()));
                }
                result = new Gson().toJson(userResult_models);
            Log.e("game_quiz_result",""+result);

        if (correctAnswer_models.size() > 0) {
            if (SplashActivity.isInternetConnectionAvailable(getApplicationContext())) {
                submit_quiz_data_api();
            } else {
                noInternetDialog.ShowDialog();
                Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
            }
        }

        btcontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continue is enabled only after a reply with data, so score here is the server's
                // correct-answer count, compared against the pass mark from the intent.
                if(score>=passmark){
                       // advance to the title after the current one, or none if it was the last
                       for(int i=0;i<titleItems.size();i++){
                           // Compares by reference, so only the exact TitleItem object held by App
                           // matches. If none matches, the current title stays as it is and is
                           // replayed.
                           if(titleItems.get(i)==app.getApptitleItem()){
                            // Example: with titles [A, B, C] and B current, i becomes 2 and C is
                            // chosen; with C current, i becomes 3, which is past the end, so the
                            // current title is cleared.
                            i++;
                            if(i<titleItems.size())
                                app.setApptitleItem(titleItems.get(i));
                            else
                                app.setApptitleItem(null);
                            break;
                           }
                       }
                    // A null title means the last one was passed or none was set. onBackPressed
                    // then just finishes, returning to the previous screen.
                    if(app.getApptitleItem()!=null) {
                        startActivity(new Intent(GameScoreActivity.this, GameQuizActivity.class)
                                .putExtra("titleid", app.getApptitleItem().getId())
                                .putExtra("title", app.getApptitleItem().getName())
                                .putExtra("hours", app.getApptitleItem().getHours())
                                .putExtra("minutes", app.getApptitleItem().getMinutes())
                                .putExtra("seconds", app.getApptitleItem().getSeconds())
                                .putExtra("passmark", app.getApptitleItem().getPass_mark())
                        );
                           finish();
                    }
                    else{
                        onBackPressed();
                    }
                }
                else{
                    // On a fail, the same title is started again with the same extras, and this
                    // score screen is finished so it is not left behind.
                    if(app.getApptitleItem()!=null) {
                    startActivity(new Intent(GameScoreActivity.this, GameQuizActivity.class)
                            .putExtra("titleid", app.getApptitleItem().getId())
                            .putExtra("title", app.getApptitleItem().getName())
                            .putExtra("hours", app.getApptitleItem().getHours())
                            .putExtra("minutes", app.getApptitleItem().getMinutes())
                            .putExtra("seconds", app.getApptitleItem().getSeconds())
                            .putExtra("passmark", app.getApptitleItem().getPass_mark()));
                    finish();
                }
                else{
                    onBackPressed();
                }}
            }
        });


    }


    private  void  submit_quiz_data_api(){
        Log.e("correctAnswer_models",new Gson().toJson(correctAnswer_models));
        // Turns the answers into the form fields sent with the request, keyed by question id.
        HashMap<String, String> hashMap = HashData(correctAnswer_models);
        Log.e("hashmap_data",new Gson().toJson(hashMap));
        // The progress dialog is shown before the call is queued and hidden first thing in both
        // onResponse and onFailure, so it never stays up after the request ends.
        customProgress.ShowProgressDialog(GameScoreActivity.this);
        Call<GameAnsResponse> gameAnsResponseCall = NetworkUtils.getApiService().submit_game(authtoken,titleid,hashMap);
        gameAnsResponseCall.enqueue(new Callback<GameAnsResponse>() {
            @Override
            public void onResponse(Call<GameAnsResponse> call, Response<GameAnsResponse> response) {
                customProgress.HideProgressDialog(GameScoreActivity.this);
                if (response.isSuccessful()) {
                    Log.e("submit_quizapi",  new Gson().toJson(response.body()));
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("true")) {
                            Log.e("submit_quizjson",new Gson().toJson(response.body()));
                            if(response.body().getData()!=null){
                                // Fills the views from the server's numbers, e.g. 7 correct out of
                                // 10 is shown as "7 / 10".
                                game_coins.setText(response.body().getData().getTotal_coins()+" coins");
                                tv_user_ans_count.setText(response.body().getData().getTotalCorrectAnswers()+" / "+response.body().getData().getTotalQuestions());
                                score=response.body().getData().getTotalCorrectAnswers();
                                Log.e("passmarkk", String.valueOf(passmark));
                                // Example: with a pass mark of 5 and 4 correct answers, the button
                                // reads "Try again" and the sad image is shown; 5 or more shows
                                // "Take new quiz" and the happy image.
                                if(score<passmark){
                                    btcontinue.setText("Try again");
                                    score_desc.setText("Need Improvement");
                                    emojiimg.setImageResource(R.drawable.ic_sad);
                                }
                                else {
                                    btcontinue.setText("Take new quiz");
                                    score_desc.setText("You won it!!!");
                                    emojiimg.setImageResource(R.drawable.ic_happy);
                                }

                                submittedGameInfo=response.body().getData().getSubmittedGameInfo();
                            }
                            else{
                                game_coins.setText("server error");
                            }
                            // Continue stays disabled when data is null: the local score is not
                            // in the pass mark's units.
                            btcontinue.setEnabled(response.body().getData()!=null);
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
            public void onFailure(Call<GameAnsResponse> call, Throwable t) {
                customProgress.HideProgressDialog(GameScoreActivity.this);
                // Shows the throwable's cause, which is null when the failure has no separate
                // cause.
                Toast.makeText(getApplicationContext(), "submit_quiz_NCF " + t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("submit_quiz_api_NCF", String.valueOf(t.getCause()));
            }
        });

    }



    @Override
    public void onBackPressed() {
        // Only finishes the activity; the close button and Continue's fallback both come here, so
        // they leave the same way.
        finish();
    }


    /**
     * Maps each question id to the user's chosen answer id. If a question id appears twice, the
     * later answer overwrites the earlier one. An empty list gives an empty map.
     */
    public HashMap<String, String> HashData(List<CorrectAnswer_Model> correctAnswer_models) {

        HashMap<String, String> hashMapCheckAnswer = new HashMap<>();

        for (int i=0; i<correctAnswer_models.size(); i++){
            hashMapCheckAnswer.put(correctAnswer_models.get(i).getQuesid() , correctAnswer_models.get(i).getAnsid());
        }


        return hashMapCheckAnswer;
    }


    /**
     * Turns on the drawing cache of the window's root view and returns that bitmap, which holds
     * the screen as it looks when Share is tapped.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap) {
        // Uses one fixed file in the external storage root, so each share overwrites the previous
        // screenshot.
        imagePath = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // Compresses as JPEG at the highest quality, 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // A write error clears imagePath, so nothing is shared.
            Log.e("GREC", e.getMessage(), e);
            imagePath = null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            imagePath = null;
        }
    }

    /**
     * The order matters: saveBitmap sets imagePath, which shareIt then needs; it is null when the
     * screenshot could not be written.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Bitmap bitmap = takeScreenshot();
            saveBitmap(bitmap);
            if (imagePath != null) {
                shareIt();
            } else {
                Toast.makeText(getApplicationContext(), "Screenshot not saved", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(getApplicationContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }

    };


    private void shareIt() {
        // The authority is the package name plus ".myfileprovider"; it must match a FileProvider
        // declared for the app, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider
                .getUriForFile(GameScoreActivity.this, getApplicationContext().getPackageName() +
                        ".myfileprovider", imagePath);

        // Sends the image with a subject and text through a chooser, so the user picks the target
        // app each time.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "My Examplo Games score");
        share.putExtra(Intent.EXTRA_TEXT, "In Examplo Games, My highest score with screen shot");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share via"));
    }


}
