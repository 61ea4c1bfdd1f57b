/*
 * Shows one quiz question and its answer options, picked by the question number passed to
 * newInstance. onCreate takes the hosting QuizCourseActivity and opens the database helpers.
 * onCreateView then reads that question's row from QuesTempDB into the text, id, correct-answer
 * and options fields. quiz_setup turns the options JSON into a list, resolves the correct option's
 * text, and hands everything to RecAnsAdapter, which renders the choices.
 */
package com.renrevan.foundationforoet.Fragments;

import android.os.Bundle;
import android.os.Parcel;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renrevan.foundationforoet.Activitys.QuizCourseActivity;
import com.renrevan.foundationforoet.Adapters.RecAnsAdapter;
import com.renrevan.foundationforoet.Database.QuesTempDB;
import com.renrevan.foundationforoet.Database.QuestionDBAnswer;
import com.renrevan.foundationforoet.Models.QuestionAnswerModel;
import com.renrevan.foundationforoet.Models.QuestionTempModel;
import com.renrevan.foundationforoet.R;

import java.io.IOException;
import java.util.List;

public class QuesFragment extends Fragment {
    QuestionAnswerModel questionAnswerModel = new QuestionAnswerModel();
    QuestionDBAnswer questionDBAnswer;
    QuesTempDB quesTempDB;
    QuizCourseActivity quesActivity;
    TextView question;
    RecyclerView recoptionsview;
    RecAnsAdapter recAnsAdapter;
    String questionText, options_str, correctanswer;
    int questionnumber;
    String questionId;
    public QuesFragment() {

    }
    /**
     * The question number travels in the argument Bundle under "quesno", which onCreateView reads
     * back.
     */
    public static QuesFragment newInstance(int quesno) {
        QuesFragment frag = new QuesFragment();
        Bundle args = new Bundle();
        args.putInt("quesno", quesno);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Measures a Bundle by writing it into a pooled Parcel and reading the byte count before the
     * Parcel is recycled.
     */
    public static int getBundleSizeInBytes(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        int bundleSize = parcel.dataSize();
        parcel.recycle();
        return bundleSize;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment must be hosted by QuizCourseActivity, or it throws
        // ClassCastException.
        quesActivity = (QuizCourseActivity) getActivity();
        questionDBAnswer = new QuestionDBAnswer(quesActivity);
        quesTempDB = new QuesTempDB(quesActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ques, container, false);
        // init must run first, because quiz_setup writes into the views it looks up; without
        // arguments the views stay empty.
        init(root);
        if (getArguments() != null) {
           questionnumber = getArguments().getInt("quesno");
          QuestionTempModel dataModel =  quesTempDB.getData_with_quesno(questionnumber);
           questionText = dataModel.getQuestion();
           questionId = dataModel.getQuestionid();
           correctanswer = dataModel.getCorrectans();
           options_str = dataModel.getOptions();
            quiz_setup();
        }
        return root;
    }



    private void quiz_setup() {
        // All non-digits are stripped, so "Option 3" becomes "3" and "12" stays "12"; a null value
        // stays null and leads to the error toast.
        correctanswer = correctanswer == null ? null : correctanswer.replaceAll("[^0-9]", "");
        Log.e("correctanswer",""+correctanswer);
        if (correctanswer != null) {
            if (!correctanswer.isEmpty()) {
                // only the first digit names the correct option (1-based)
                correctanswer = "" + correctanswer.charAt(0);
                // Continuing the example, "12" was cut to "1" above, giving index 1, which selects
                // options.get(0).
                int index = Integer.parseInt(correctanswer);
                List<String> options;
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // The options text must be a JSON array; if it cannot be parsed, a toast is
                    // shown and the views are left unfilled.
                    options = mapper.readValue(options_str, List.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(quesActivity, "Quiz error", Toast.LENGTH_SHORT).show();
                    return;
                }

                String finalcorrectanswer = options.get(index - 1);
                // The question's HTML markup is reduced to plain text.
                question.setText(String.valueOf(Html.fromHtml(questionText)));
                // The adapter receives the correct option's text rather than its index, along with
                // the question id, text and number.
                recAnsAdapter = new RecAnsAdapter(getActivity(), options, finalcorrectanswer, questionId, questionText,questionnumber);
                recoptionsview.setAdapter(recAnsAdapter);
            } else {
                Toast.makeText(quesActivity, "Quiz error", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(quesActivity, "Quiz error", Toast.LENGTH_SHORT).show();
        }
    }

    private void init(View root){
        question = root.findViewById(R.id.question);
        recoptionsview = root.findViewById(R.id.rec_options_view);
      // The list's size is declared independent of adapter content changes, so RecyclerView can
      // skip relayout on item updates.
      recoptionsview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recoptionsview.setLayoutManager(layoutManager);
       recoptionsview.setItemAnimator(new DefaultItemAnimator());

    }

}
