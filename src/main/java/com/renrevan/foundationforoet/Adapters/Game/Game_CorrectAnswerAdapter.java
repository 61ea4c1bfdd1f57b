/*
 * Shows a numbered review list of answered questions, each row giving the question, the correct
 * answer and the user's answer with HTML markup rendered, and coloured by whether the two raw
 * answer strings are equal. Tapping a row opens GameQuizDescActivity for that question and passes
 * its id, its plain question text and its plain correct answer as intent extras. The list passed
 * to the constructor is kept by reference and read on every bind and count.
 */
package com.renrevan.foundationforoet.Adapters.Game;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.foundationforoet.Activitys.Game.GameQuizDescActivity;
import com.renrevan.foundationforoet.Models.CorrectAnswer_Model;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class Game_CorrectAnswerAdapter extends RecyclerView.Adapter<Game_CorrectAnswerAdapter.ViewHolder> {

    Context context;
    List<CorrectAnswer_Model> correctAnswer_models;

    /**
     * These are written only inside a row's click handler, just before the activity starts, so
     * they hold the values of the last row tapped. They belong to the adapter and are shared by
     * every row, not stored per holder.
     */
    String question_id;
    String question;
    String correct_answer;

    public Game_CorrectAnswerAdapter(Context context, List<CorrectAnswer_Model> correctAnswer_models) {
        this.context = context;
        this.correctAnswer_models = correctAnswer_models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_correct_ans_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CorrectAnswer_Model correctAnswer_model = correctAnswer_models.get(position);
        // Java evaluates left to right, so position + 1 is added as an int before the string join.
        // Row 0 therefore reads "1. " followed by the rendered question.
        holder.question.setText(position + 1 + ". " + Html.fromHtml(correctAnswer_model.getQuestiondata()));
        holder.correctans.setText("Correct answer :" + Html.fromHtml(correctAnswer_model.getCorrectans()));
        holder.userans.setText("Your answer :" + Html.fromHtml(correctAnswer_model.getUserans()));
        // The raw strings are compared before any rendering, so answers that differ only in markup
        // or letter case count as different. The correct answer is green in both branches; only
        // the user's answer switches between green and red.
        if (correctAnswer_model.getCorrectans().equals(correctAnswer_model.getUserans())) {
            //correct
            holder.correctans.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.userans.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else {
            holder.correctans.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.userans.setTextColor(context.getResources().getColor(R.color.colorred));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The model captured for this bind is read here, so each row opens its own
                // question even though the fields that receive the values are shared.
                question_id = correctAnswer_model.getQuesid();
                question = Html.fromHtml(correctAnswer_model.getQuestiondata()).toString();
                // The "answer" extra is filled from getCorrectans(), rendered to plain text without
                // markup.
                correct_answer = Html.fromHtml(correctAnswer_model.getCorrectans()).toString();


                context.startActivity(new Intent(context, GameQuizDescActivity.class)
                        .putExtra("questID", question_id)
                        .putExtra("question", question)
                        .putExtra("answer", correct_answer)

                );
            }
        });

    }

    @Override
    public int getItemCount() {
        return correctAnswer_models.size();
    }


    /**
     * Views are looked up once per inflated row, so a rebind only sets text, colours and the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView question;
        TextView userans;
        TextView correctans;
        LinearLayout item_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.questiondata);
            userans = itemView.findViewById(R.id.useransdata);
            correctans = itemView.findViewById(R.id.correctansdata);
            item_layout = itemView.findViewById(R.id.item_layout);
        }
    }
}
