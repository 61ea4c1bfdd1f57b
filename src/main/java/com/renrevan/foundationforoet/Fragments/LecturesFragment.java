/*
 * Shows a course's lectures grouped under section headers, taken from the static
 * CourseActivity.sectionsItemList at the moment the view is created. Every section's lessons are
 * flattened into one Course list, numbered from 1 across all sections, and the position where each
 * section begins is recorded as a SectionModel. RecLecturesAdapter shows the flattened list, and
 * SimpleSectionedRecyclerViewAdapter wraps it, using those positions to place the section titles.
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
import com.renrevan.foundationforoet.Adapters.RecLecturesAdapter;
import com.renrevan.foundationforoet.Helpers.SimpleSectionedRecyclerViewAdapter;
import com.renrevan.foundationforoet.Models.Course;
import com.renrevan.foundationforoet.Models.CourseDetails_api_model.SectionsItem;
import com.renrevan.foundationforoet.Models.SectionModel;
import com.renrevan.foundationforoet.Network.CustomProgress;
import com.renrevan.foundationforoet.R;

import java.util.ArrayList;
import java.util.List;

public class LecturesFragment extends Fragment {
    RecyclerView reclectureview;
    List<Course> courses;
    RecLecturesAdapter recLecturesAdapter;
    List<SectionModel> sectionModels;


    /**
     * Starts as an empty list and is replaced by CourseActivity's static list when that list is
     * set.
     */
    List<SectionsItem> sectionsItemList;
    String sections_str;
    CustomProgress customProgress;

    public LecturesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_lectures, container, false);
        init(rootView);
        customProgress = new CustomProgress(getActivity());

        sectionsItemList = new ArrayList<>();
        // When the static list is null, the empty list stays, the loops add nothing, and no
        // adapter is attached.
        if (CourseActivity.sectionsItemList != null){
            sectionsItemList = CourseActivity.sectionsItemList;
        }

        List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<SimpleSectionedRecyclerViewAdapter.Section>();

        if (sectionsItemList != null) {

            courses = new ArrayList<>();
            sectionModels = new ArrayList<>();

            // lessonCount numbers lectures across all sections; sectionStart is the position where the current section starts
            int lessonCount = 0;
            int sectionStart = 0;

            for (int i = 0; i < sectionsItemList.size(); i++) {

                // A null section, or one whose lessons are null, is skipped entirely. It gets no
                // header and does not advance lessonCount, so the numbering of the lessons after
                // it is unchanged.
                if (sectionsItemList.get(i) != null && sectionsItemList.get(i).getLessons() != null) {
                    for (int j = 0; j < sectionsItemList.get(i).getLessons().size(); j++) {

                        // Each "" + value turns a null field into the text "null" rather than
                        // null. The lesson number is 1-based, so the first lesson of the second
                        // section continues from the last number of the first.
                        Course course = new Course(
                                "" + sectionsItemList.get(i).getLessons().get(j).getTitle(),
                                "" + sectionsItemList.get(i).getLessons().get(j).getVideoUrl(),
                                "" + sectionsItemList.get(i).getLessons().get(j).getDuration(),
                                "" + sectionsItemList.get(i).getLessons().get(j).getLessonType(),
                                String.valueOf(lessonCount + 1),
                                "" + sectionsItemList.get(i).getLessons().get(j).getIsCompleted(),
                                "" + sectionsItemList.get(i).getLessons().get(j).getId(),
                                sectionsItemList.get(i).getLessons().get(j).getFiles(),
                                sectionsItemList.get(i).getLessons().get(j).getPictures(),
                                "" + sectionsItemList.get(i).getLessons().get(j).getAttachmentUrl(),
                                sectionsItemList.get(i).getLessons().get(j).getPreview(),
                                "" + sectionsItemList.get(i).getLessons().get(j).getImage(),
                                "" + sectionsItemList.get(i).getLessons().get(j).getDownload());
                        courses.add(course);
                        lessonCount++;
                    }
                    // A section's header records the position of its first lesson, and
                    // sectionStart then moves past its lessons. For example, sections A with 3
                    // lessons and B with 2 give lessons 1 to 5 and headers (0, A) and (3, B). A
                    // section with an empty lesson list gets the same position as the next header.
                    sectionModels.add(new SectionModel(sectionStart, "" + sectionsItemList.get(i).getTitle()));
                    sectionStart = lessonCount;
                }

            }
            Log.e("sectionmodel_json", new Gson().toJson(sectionModels));

            if (sectionModels != null) {
                for (int i = 0; i < sectionModels.size(); i++) {
                    // Each recorded start position and title becomes one adapter section, in
                    // section order. The positions index into the courses list.
                    sections.add(new SimpleSectionedRecyclerViewAdapter.Section(sectionModels.get(i).getNum(), "" + sectionModels.get(i).getName()));
                }
            }

            // With no lessons at all, nothing is attached and the list stays blank.
            if (courses != null && courses.size() > 0) {
                recLecturesAdapter = new RecLecturesAdapter(getActivity(), courses, customProgress);
                // The array is sized to the section count, so toArray fills it in place rather
                // than allocating another one.
                SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
                SimpleSectionedRecyclerViewAdapter mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(getActivity(), R.layout.section,
                        R.id.section_text, recLecturesAdapter);
                // The sections are set before the wrapper is attached, so the first layout already
                // includes the headers.
                mSectionedAdapter.setSections(sections.toArray(dummy));

                //Apply this adapter to the RecyclerView
                reclectureview.setAdapter(mSectionedAdapter);
            }
        } else {
            Toast.makeText(getActivity(), "Server error", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void init(View rootView) {

        reclectureview = rootView.findViewById(R.id.rec_lectures_view);
        // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
        reclectureview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        reclectureview.setLayoutManager(linearLayoutManager);
        reclectureview.setItemAnimator(new DefaultItemAnimator());
    }

}
