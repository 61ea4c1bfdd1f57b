/*
 * Shows the preview lessons of a course offered for purchase. It reads the course's sections from
 * the static CourseActivity.sectionsItemList, which must be set before this view is created. It
 * flattens every section's lessons into Course rows numbered from 1 and records each section's
 * title with the flat index of its first lesson. The section headers are converted to
 * SimpleSectionedRecyclerViewAdapter sections. Only lessons whose preview flag is "1" are handed
 * to RecBuyNowLecturesAdapter in a vertical list.
 */
package com.renrevan.foundationforoet.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrevan.foundationforoet.Activitys.CourseActivity;
import com.renrevan.foundationforoet.Adapters.RecBuyNowLecturesAdapter;
import com.renrevan.foundationforoet.Helpers.SimpleSectionedRecyclerViewAdapter;
import com.renrevan.foundationforoet.Models.Course;
import com.renrevan.foundationforoet.Models.CourseDetails_api_model.SectionsItem;
import com.renrevan.foundationforoet.Models.SectionModel;
import com.renrevan.foundationforoet.R;

import java.util.ArrayList;
import java.util.List;

public class BuyNowLectureFragment extends Fragment {

    public BuyNowLectureFragment() {
        // Required empty public constructor
    }

    RecyclerView reclectureview;
    RecBuyNowLecturesAdapter recLecturesAdapter;
    /**
     * Not assigned anywhere in this class.
     */
    String sections_str;

    List<SectionsItem> sectionsItemList;
    List<SectionModel> sectionModels;
    List<Course> courses, preview_courses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lectures, container, false);
        init(view);

        sectionsItemList = new ArrayList<>();

        // When the static list is null, the empty list from above is kept, so the loop adds
        // nothing and no adapter is set.
        if (CourseActivity.sectionsItemList != null) {
            sectionsItemList = CourseActivity.sectionsItemList;
        }

        List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<SimpleSectionedRecyclerViewAdapter.Section>();
        courses = new ArrayList<Course>();
        preview_courses = new ArrayList<Course>();
        sectionModels = new ArrayList<SectionModel>();

        if (sectionsItemList != null) {

            // lessonCount numbers lessons from 1 across all sections. sectionStart is the flat
            // index of each section's first lesson. For sections of 3 and 2 lessons, the offsets
            // are 0 and 3 and the lesson numbers run 1 to 5.
            int lessonCount = 0;
            int sectionStart = 0;

            for (int i = 0; i < sectionsItemList.size(); i++) {
                // A null section, or one with no lesson list, adds neither lessons nor a header
                // and does not move sectionStart, so the offsets stay aligned with the courses
                // list.
                if (sectionsItemList.get(i) != null) {
                    if (sectionsItemList.get(i).getLessons() != null) {
                        for (int j = 0; j < sectionsItemList.get(i).getLessons().size(); j++) {
                            // Each string field is concatenated with "", so a null becomes the
                            // text "null". Files, pictures and preview are passed unchanged.
                            // ++lessonCount pre-increments, so numbering starts at 1.
                            courses.add(new Course(sectionsItemList.get(i).getLessons().get(j).getTitle() + "",
                                    sectionsItemList.get(i).getLessons().get(j).getVideoUrl() + "",
                                    sectionsItemList.get(i).getLessons().get(j).getDuration() + "",
                                    sectionsItemList.get(i).getLessons().get(j).getLessonType() + "",
                                    ++lessonCount + "",
                                    sectionsItemList.get(i).getLessons().get(j).getIsCompleted() + "",
                                    sectionsItemList.get(i).getLessons().get(j).getId() + "",
                                    sectionsItemList.get(i).getLessons().get(j).getFiles(),
                                    sectionsItemList.get(i).getLessons().get(j).getPictures(),
                                    sectionsItemList.get(i).getLessons().get(j).getAttachmentUrl() + "",
                                    sectionsItemList.get(i).getLessons().get(j).getPreview(),
                                    sectionsItemList.get(i).getLessons().get(j).getImage() + "",
                                    sectionsItemList.get(i).getLessons().get(j).getDownload() + ""));
                        }

                        // The header is recorded with the offset before this section's lessons are
                        // added to sectionStart below.
                        sectionModels.add(new SectionModel(
                                sectionStart,
                                sectionsItemList.get(i).getTitle() + ""));

                        sectionStart = sectionStart + sectionsItemList.get(i).getLessons().size();
                    }
                }
            }

            // Logs the recorded section titles and offsets as JSON.
            Log.e("sectionmodel_json", new Gson().toJson(sectionModels));

            if (sectionModels != null) {

                for (int k = 0; k < sectionModels.size(); k++) {

                    sections.add(new SimpleSectionedRecyclerViewAdapter.Section(
                            sectionModels.get(k).getNum(),
                            sectionModels.get(k).getName() + ""));
                }

            }

            if (courses != null && courses.size() > 0) {

                for (int c = 0; c < courses.size(); c++) {

                    // "1".equals(...) tolerates a null preview value, which simply excludes the
                    // lesson.
                    if ("1".equals(courses.get(c).getPreview())) {
                        preview_courses.add(courses.get(c));
                    }
                }


                if (preview_courses != null) {
                    // An adapter is attached only when at least one preview lesson exists;
                    // otherwise the list shows nothing and no message appears.
                    if (preview_courses.size() > 0) {
                        recLecturesAdapter = new RecBuyNowLecturesAdapter(getActivity(), preview_courses);
                        reclectureview.setAdapter(recLecturesAdapter);
                    }
                }
            }

        } else {
            // Reached only when sectionsItemList is null, which the fallback above prevents.
            Toast.makeText(getActivity(), "Server error", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void init(View view) {
        // Sets up a fixed-size vertical list with the default item animations.
        reclectureview = view.findViewById(R.id.rec_lectures_view);
        reclectureview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        reclectureview.setLayoutManager(llm);
        reclectureview.setItemAnimator(new DefaultItemAnimator());
    }
}
