/*
 * Shows a results list in which each row pairs one question with its correct answer and the user's
 * answer, colouring the user's answer green on an exact match and red otherwise. The adapter keeps
 * the list it is given and reads it by position on every bind, so the caller must notify the
 * adapter after changing that list. Rows are numbered from their position, so item 0 is shown as
 * "1. ".
 */
package com.renrevan.foundationforoet.Adapters;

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

public class CorrectAnswerAdapter extends RecyclerView.Adapter<CorrectAnswerAdapter.ViewHolder> {

    Context context;
    List<CorrectAnswer_Model> correctAnswer_models;

    public CorrectAnswerAdapter(Context context, List<CorrectAnswer_Model> correctAnswer_models) {
        this.context = context;
        this.correctAnswer_models = correctAnswer_models;
    }

    @NonNull
    @Override
    public CorrectAnswerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.correct_ans_view,parent,false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CorrectAnswerAdapter.ViewHolder holder, int position) {



        CorrectAnswer_Model correctAnswer_model = correctAnswer_models.get(position);

        // Joining a String with the Spanned from Html.fromHtml calls its toString, so tags are
        // parsed and entities decoded, but styling such as bold is dropped from the shown text.
        holder.question.setText((position+1)+". "+ Html.fromHtml(correctAnswer_model.getQuestiondata()));
        holder.correctans.setText("Correct answer :\n"+Html.fromHtml(correctAnswer_model.getCorrectans()));
        holder.userans.setText("Your answer :\n"+Html.fromHtml(correctAnswer_model.getUserans()));

        // The match is tested on the raw stored strings before any HTML parsing and is
        // case-sensitive, so two answers that look the same on screen but differ in markup count
        // as different.
        if (correctAnswer_model.getCorrectans().equals(correctAnswer_model.getUserans())){

            // Both branches set a colour because holders are recycled: a row reused after showing
            // a wrong answer would otherwise keep its red text.
            holder.userans.setTextColor(context.getResources().getColor(R.color.colorGreen));

        }else {

            holder.userans.setTextColor(Color.RED);
        }


    }

    @Override
    public int getItemCount() {
        return correctAnswer_models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView question;
        TextView correctans;
        TextView userans;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            question = itemView.findViewById(R.id.questiondata);
            userans = itemView.findViewById(R.id.useransdata);
            correctans = itemView.findViewById(R.id.correctansdata);



        }
    }
}
