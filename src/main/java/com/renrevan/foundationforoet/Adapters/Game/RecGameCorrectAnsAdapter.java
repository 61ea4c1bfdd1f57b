/*
 * Shows a numbered list of answered questions. Each row gives the question, the correct answer and
 * the user's answer, rendered from HTML, with each answer placed on a new line after its label.
 * Only the user's answer is coloured: green when its raw string equals the correct answer, red
 * otherwise. Rows have no click handling.
 */
package com.renrevan.foundationforoet.Adapters.Game;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.foundationforoet.Models.CorrectAnswer_Model;
import com.renrevan.foundationforoet.R;

import java.util.List;

public class RecGameCorrectAnsAdapter extends RecyclerView.Adapter<RecGameCorrectAnsAdapter.ViewHolder> {

    Context context;
    List<CorrectAnswer_Model> correctAnswer_models;

    public RecGameCorrectAnsAdapter(Context context, List<CorrectAnswer_Model> correctAnswer_models) {
        this.context = context;
        this.correctAnswer_models = correctAnswer_models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.correct_ans_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CorrectAnswer_Model correctAnswer_model = correctAnswer_models.get(position);
        // The 0-based position is added to 1 before the string join, so the first row is labelled
        // "1. ".
        holder.question.setText(position + 1 + ". " + Html.fromHtml(correctAnswer_model.getQuestiondata()));
        holder.correctans.setText("Correct answer :\n" + Html.fromHtml(correctAnswer_model.getCorrectans()));
        holder.userans.setText("Your answer :\n" + Html.fromHtml(correctAnswer_model.getUserans()));
        // The raw strings are compared before rendering, and equals is called on the correct
        // answer, so that answer must not be null.
        if (correctAnswer_model.getCorrectans().equals(correctAnswer_model.getUserans())) {
            //correct
            holder.userans.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else {
            // Both branches set a colour, so a recycled row never keeps the colour of the item it
            // showed before.
            holder.userans.setTextColor(Color.RED);
        }
    }

    @Override
    public int getItemCount() {
        return correctAnswer_models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView question;
        TextView userans;
        TextView correctans;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.questiondata);
            userans = itemView.findViewById(R.id.useransdata);
            correctans = itemView.findViewById(R.id.correctansdata);
        }
    }
}
