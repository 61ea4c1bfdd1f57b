/*
 * Shows the answer options for one quiz question and records the user's pick. Tapping an option
 * stores its position and rebinds every row. Binding the picked row highlights it, saves or
 * updates the answer for the question number through GameQuestionDBAnswer, plays a short pulse,
 * and half a second later asks the hosting GameQuizActivity to move to the next page. Other rows
 * get the grey background. The picked position lives in the adapter, starts at none, and is kept
 * for the adapter's life.
 */
package com.renrevan.foundationforoet.Adapters.Game;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.foundationforoet.Activitys.Game.GameQuizActivity;
import com.renrevan.foundationforoet.Database.GameQuestionDBAnswer;
import com.renrevan.foundationforoet.Models.QuestionAnswerModel;
import com.renrevan.foundationforoet.Models.QuizModel;
import com.renrevan.foundationforoet.Network.ConstantValues;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecGameAnsAdapter extends RecyclerView.Adapter<RecGameAnsAdapter.ViewHolder> {

    Context context;
    /**
     * -1 matches no row, so until the first tap every option binds grey and nothing is saved.
     */
    private int lastCheckedPosition = -1;
    /**
     * The handler runs on the main looper, so the delayed page change runs on the UI thread.
     * Because there is one handler per adapter, a new pick can cancel the change still waiting
     * from an earlier one.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    List<String> options;
    String correctans;
    String quesid;
    String question;
    int quesnum;
    List<QuizModel> quizModels;

    /**
     * One model instance serves every save and update. Its fields are overwritten each time before
     * it is passed to the database helper.
     */
    QuestionAnswerModel questionAnswerModel;
    GameQuestionDBAnswer questionDBAnswer;


    public RecGameAnsAdapter(Context context, List<String> options, String correctans, String quesid, String question, int quesnum, List<QuizModel> quizModels) {
        this.context = context;
        this.options = options;
        this.correctans = correctans;
        this.quesid = quesid;
        this.question = question;
        this.quesnum = quesnum;
        this.quizModels = quizModels;
        questionAnswerModel = new QuestionAnswerModel();
        questionDBAnswer = new GameQuestionDBAnswer(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_quiz_option_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String option = options.get(position);
        // The markup is rendered only for display. The raw option string is what gets compared and
        // stored later.
        holder.option.setText(String.valueOf(Html.fromHtml(option)));


        // This branch runs on every bind of the picked row, not only right after the tap. If that
        // row is rebound, the saving and the animation run again, and the page change waiting
        // is posted again in its place.
        if (position == lastCheckedPosition) {
            holder.quiz_ans_holder_lay.setBackgroundResource(R.drawable.quiz_stroke);
            holder.option.setTextColor(Color.BLACK);

            // store the picked option

            String ansid = String.valueOf(position + 1);

            Log.e("quiz_json", "" + quesnum);
            Log.e("quiz_json", "" + quesid);
            Log.e("quiz_json", "" + question);
            Log.e("quiz_json", "" + correctans);
            Log.e("quiz_json", "" + option);
            Log.e("quiz_json", "" + ansid);

            // ansid is the 1-based option index as text, so the third option gives "3". The answer
            // stored is the option text itself.
            CheckIfQuestionAdded(quesnum, quesid, question, correctans, option, ansid);




            final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(holder.itemView,
                    PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.2f));
            // With a 300 ms duration and one reversed repeat, the row grows to 1.2 times its size
            // over 300 ms and shrinks back over another 300 ms. The page change posted for 500 ms
            // therefore fires while the shrink is still running.
            anim.setDuration(300);
            anim.setRepeatCount(1);
            anim.setRepeatMode(ObjectAnimator.REVERSE);
            anim.start();

            // A pick still waiting to move on is dropped, so the page advances once.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // A context that is not an Activity makes this cast throw. An Activity of any
                    // other type passes the cast but gets no page change.
                    Activity activity = (Activity) context;
                    if (activity instanceof GameQuizActivity) {
                        ((GameQuizActivity) activity).next_page();
                    }
                }
            }, 500);



        } else {
            holder.quiz_ans_holder_lay.setBackgroundResource(R.drawable.quiz_ans_grey);
            holder.option.setTextColor(Color.BLACK);
        }



    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView option;
        LinearLayout quiz_ans_holder_lay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            option = itemView.findViewById(R.id.option);
            quiz_ans_holder_lay = itemView.findViewById(R.id.quiz_ans_holder_lay);

            quiz_ans_holder_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While layout is in progress, getAdapterPosition can return -1. In that case
                    // no row matches and nothing counts as picked.
                    lastCheckedPosition = getAdapterPosition();
                    // Rebinding every row clears the highlight from the previously picked option.
                    // It also runs the saving branch for the new one.
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Scores the pick and writes it under the question number. Only an exact string match with the
     * correct answer earns ConstantValues.score_multiplier; any other text, "N" included, scores
     * 0. If the database already holds an entry for quesnum, the answer, score and option index
     * are updated; otherwise a full entry is added. Example: if the second option's text equals
     * correctans, it is stored with ansid "2" and score score_multiplier.
     */
    private void CheckIfQuestionAdded(int quesnum, String quesid, String question, String correctans, String userans, String ansid) {

        int score = 0;
        if (userans.equals(correctans)) {
            score = ConstantValues.score_multiplier;
        } else if (userans.equals("N")) {
            score = 0;
        } else {
            score = 0;
        }


        List<QuestionAnswerModel> questionAnswerModelList = questionDBAnswer.checkQuestionPresence(quesnum);
        if (questionAnswerModelList.size() > 0) {
            // Only the first returned entry is checked. If it carries a different number, neither
            // the update nor the insert runs.
            if (questionAnswerModelList.get(0).getQuesno() == quesnum) {
                updateQuestionAnswer(quesnum, userans, score, ansid);
            }
        } else {
            addQuestionAnswer(quesnum, question, quesid, correctans, userans, ansid, score);
        }

    }

    /**
     * The insert is the only place the question text, question id and correct answer are set, so
     * they are written once per question number.
     */
    private void addQuestionAnswer(int quesnum, String question, String quesid, String correctans, String userans, String ansid, int score) {
        Log.e("ques_idd", quesid);
        questionAnswerModel.setQuesno(quesnum);
        questionAnswerModel.setQuestion(question);
        questionAnswerModel.setCorrectans(correctans);
        questionAnswerModel.setUserans(userans);
        questionAnswerModel.setScore(score);
        questionAnswerModel.setQuestionid(quesid);
        questionAnswerModel.setUseransid(ansid);
        questionDBAnswer.addQuestionAnswer(questionAnswerModel);

    }


    /**
     * Sets only the fields a re-pick can change. The question number is the key the update is
     * built around.
     */
    private void updateQuestionAnswer(int quesnum, String userans, int score, String ansid) {
        questionAnswerModel.setQuesno(quesnum);
        questionAnswerModel.setUserans(userans);
        questionAnswerModel.setScore(score);
        questionAnswerModel.setUseransid(ansid);
        questionDBAnswer.UpdateAnswer(questionAnswerModel);

    }
}
