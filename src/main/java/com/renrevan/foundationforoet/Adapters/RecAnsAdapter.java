/*
 * Shows the answer options of one quiz question as rows lettered A to D and records the user's
 * pick in the local QuestionDBAnswer store. A tap stores the row's position in lastCheckedPosition
 * and redraws every row. The bind of that row then highlights it, saves the answer by inserting or
 * updating the entry for this question number, plays a short pulse, and after 500 ms calls
 * next_page when the host is a QuizCourseActivity. All other rows get the grey background and
 * black text. A single QuestionAnswerModel instance is reused for every save.
 */
package com.renrevan.foundationforoet.Adapters;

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

import com.renrevan.foundationforoet.Activitys.QuizCourseActivity;
import com.renrevan.foundationforoet.Database.QuestionDBAnswer;
import com.renrevan.foundationforoet.Models.QuestionAnswerModel;
import com.renrevan.foundationforoet.Network.ConstantValues;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecAnsAdapter extends RecyclerView.Adapter<RecAnsAdapter.ViewHolder> {


    /**
     * -1 means nothing is picked yet, so on the first bind no position matches and every row is
     * grey.
     */
    private int lastCheckedPosition = -1;
    /**
     * Bound to the main looper so the delayed next_page call runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    Context context;
    List<String> options;
    String correctans, quesid, question;
    int quesnum;
    QuestionAnswerModel questionAnswerModel;
    QuestionDBAnswer questionDBAnswer;

    /**
     * Letters are looked up by row position, so this list covers at most four options.
     */
    String[] option = {"A", "B", "C", "D"};

    public RecAnsAdapter(Context context, List<String> options, String correctans, String quesid, String question, int quesnum) {

        this.context = context;
        this.options = options;
        this.correctans = correctans;
        this.quesid = quesid;
        this.question = question;
        this.quesnum = quesnum;
        questionAnswerModel = new QuestionAnswerModel();
        questionDBAnswer = new QuestionDBAnswer(context);
    }

    @NonNull
    @Override
    public RecAnsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.option_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecAnsAdapter.ViewHolder holder, int position) {

        String option_ans = options.get(position);

        holder.option_letter.setText(option[position] + "");
        // String.valueOf turns the parsed HTML into plain text, keeping decoded characters but
        // dropping styling.
        holder.option.setText(String.valueOf(Html.fromHtml(option_ans)));

        // Every rebind of the selected row repeats the save and the animation, and posts the
        // delayed next_page call again in place of one still waiting.
        if (position == lastCheckedPosition) {

            holder.quiz_ans_holder_lay.setBackgroundResource(R.drawable.quiz_gradient);
            holder.option.setTextColor(Color.WHITE);

            // The stored answer id is the 1-based position: picking B, at position 1, saves "2".
            String ansid = String.valueOf(position + 1);

            Log.e("quiz_json", quesnum + "");
            Log.e("quiz_json", quesid + "");
            Log.e("quiz_json", question + "");
            Log.e("quiz_json", correctans + "");
            Log.e("quiz_json", option_ans + "");
            Log.e("quiz_json", ansid + "");


            CheckIfQuestionAdded(quesnum, quesid, question, correctans, option_ans, ansid);

            // The row scales to 1.1 over 300 ms and then, with one reverse repeat, back to normal,
            // 600 ms in all.
            ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(holder.itemView,
                    PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.1f));
            scaleDown.setDuration(300);
            scaleDown.setRepeatCount(1);
            scaleDown.setRepeatMode(ObjectAnimator.REVERSE);


            scaleDown.start();


            // next_page fires after 500 ms, before the 600 ms animation ends.
            // A pick still waiting to move on is dropped, so the page advances once.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Activity activity = (Activity) context;
                    // Only a QuizCourseActivity host advances; under any other activity the row is
                    // still highlighted and saved but the page stays.
                    if (activity instanceof QuizCourseActivity) {
                        ((QuizCourseActivity) activity).next_page();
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

        TextView option, option_letter;
        LinearLayout quiz_ans_holder_lay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            option = itemView.findViewById(R.id.option);
            option_letter = itemView.findViewById(R.id.option_letter);

            quiz_ans_holder_lay = itemView.findViewById(R.id.quiz_ans_holder_lay);

            quiz_ans_holder_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // During a layout change getAdapterPosition can return -1; then no row matches
                    // and all rows are drawn grey.
                    lastCheckedPosition = getAdapterPosition();
                    // Rebinding every row is what turns the previously picked row back to grey.
                    notifyDataSetChanged();

                }
            });

        }
    }

    /**
     * A pick scores ConstantValues.score_multiplier only when its raw option text equals
     * correctans exactly, for example "Paris" against "Paris"; any other option, including "N",
     * scores 0.
     */
    private void CheckIfQuestionAdded(int quesnum, String quesid, String question, String correctans, String option, String ansid) {

        int score = 0;

        if (option.equals(correctans)) {
            score = ConstantValues.score_multiplier;
        } else if (option.equals("N")) {
            score = 0;
        }
        
    List<QuestionAnswerModel> questionAnswerModels = questionDBAnswer.checkQuestionPresence(quesnum);
        // An entry whose first row has this question number is updated. An empty result inserts a
        // new entry. A non-empty result whose first row has a different number saves nothing.
        if (questionAnswerModels.size() > 0){

            if (questionAnswerModels.get(0).getQuesno() == quesnum){

                updateQuestionAnswer(quesnum,option,score,ansid);
            }
        }else {

            addQuestionAnswer(quesnum,question,quesid,correctans,option,ansid,score);
        }
        
    }

    /**
     * Fills every field of the shared model, including question text, question id and correct
     * answer, before the insert.
     */
    private void addQuestionAnswer(int quesnum, String question, String quesid, String correctans, String option, String ansid, int score) {

        Log.e("ques_idd",quesid);

        questionAnswerModel.setQuesno(quesnum);
        questionAnswerModel.setQuestion(question);
        questionAnswerModel.setCorrectans(correctans);
        questionAnswerModel.setUserans(option);
        questionAnswerModel.setScore(score);
        questionAnswerModel.setQuestionid(quesid);
        questionAnswerModel.setUseransid(ansid);

        questionDBAnswer.addQuestionAnswer(questionAnswerModel);

    }

    /**
     * Sets only the fields a new pick changes; the question text, id and correct answer on the
     * shared model keep whatever was last written to them.
     */
    private void updateQuestionAnswer(int quesnum, String option, int score, String ansid) {

        questionAnswerModel.setQuesno(quesnum);
        questionAnswerModel.setUserans(option);
        questionAnswerModel.setScore(score);
        questionAnswerModel.setUseransid(ansid);
        questionDBAnswer.UpdateAnswer(questionAnswerModel);

    }
}
