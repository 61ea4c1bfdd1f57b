/*
 * Shows one quiz question: either its text or, when the text is empty, an audio player, followed
 * by a vertical list of answer options. newInstance packs the question data into arguments, and
 * onCreateView unpacks them. quiz_setup then parses the options JSON and picks out the correct
 * option's text for the answer adapter. The play button streams audio_url through a MediaPlayer;
 * once the player is prepared, a background thread moves the seek bar while its change listener
 * moves the time label. The player is released on pause, on a stop tap and when the fragment
 * becomes invisible, and a new one is built on the next play.
 */
package com.renrevan.foundationforoet.Fragments.Game;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renrevan.foundationforoet.Activitys.Game.GameQuizActivity;
import com.renrevan.foundationforoet.Adapters.Game.RecGameAnsAdapter;
import com.renrevan.foundationforoet.Database.GameQuestionDBAnswer;
import com.renrevan.foundationforoet.Models.QuizModel;
import com.renrevan.foundationforoet.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameQuizFragment extends Fragment {

    TextView question;
    ImageView playbutton;
    RecyclerView recoptionsview;
    GameQuizActivity quesActivity;
    /**
     * Created along with the fragment. clearMediaPlayer releases the player and nulls this field,
     * and playSong builds a new player whenever it finds null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * True only within a single playSong call, to skip starting playback right after a stop. It is
     * cleared again before the call ends.
     */
    boolean wasPlaying = false;
    SeekBar seekBar;
    TextView seekBarHint;
    ProgressBar audioprogressbar;
    LinearLayout audioplayerlayout;
    String questionId, correctanswer, questionText, audio_url, options_str;
    RecGameAnsAdapter recAnsAdapter;
    int questionnumber;
    GameQuestionDBAnswer questionDBAnswer;

    /**
     * The keys written here must match the ones read in onCreateView. The framework keeps the
     * argument bundle when it recreates the fragment, which constructor arguments would not
     * survive.
     */
    public static GameQuizFragment newInstance(int quesno, String ques, String questionid, String options, String correctanswer, String audiouri) {
        GameQuizFragment fragment = new GameQuizFragment();
        Bundle arg = new Bundle();
        arg.putInt("quesno", quesno);
        arg.putString("question", ques);
        arg.putString("audio_url", audiouri);
        arg.putString("questionid", questionid);
        arg.putString("options", options);
        arg.putString("correctanswer", correctanswer);
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a GameQuizActivity, or this cast throws ClassCastException. The
        // activity also serves as the context for toasts and for the answer database helper.
        quesActivity = (GameQuizActivity) getActivity();
        questionDBAnswer = new GameQuestionDBAnswer(quesActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_game_quiz, container, false);
        init(rootview);


        // Without arguments, quiz_setup never runs, so the question stays hidden and the option
        // list stays empty.
        if (getArguments() != null) {
            questionText = getArguments().getString("question");
            audio_url = getArguments().getString("audio_url");
            questionId = getArguments().getString("questionid");
            questionnumber = getArguments().getInt("quesno");
            correctanswer = getArguments().getString("correctanswer");
            options_str = getArguments().getString("options");

            quiz_setup();

        }

        playbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no audio URL, the click does nothing.
                if (audio_url != null) {
                    Log.e("audiouri", audio_url);
                    playSong();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarHint.setVisibility(View.VISIBLE);
                // Progress is in milliseconds, because onPrepared sets the max to the track
                // duration, and it is rounded up to whole seconds. For example, 12300 becomes 13
                // and shows as "0:13", while 4500 becomes 5 and is padded to "0:05".
                int timeInSec = (int) Math.ceil(progress / 1000f);
                if (timeInSec < 10) {
                    seekBarHint.setText("0:0" + timeInSec);
                } else {
                    seekBarHint.setText("0:" + timeInSec);
                }
                // Moves the label along with the thumb. With a 500 px bar, a 20 px thumb offset, a
                // 40 px label and progress at half the max, val is round(0.5 × 460) = 230. The
                // label's x is then the bar's x plus 20 + 230 − 10 − 10 = 230.
                double percent = progress / (double) seekBar.getMax();
                int offset = seekBar.getThumbOffset();
                int seekWidth = seekBar.getWidth();
                int val = (int) Math.round(percent * (seekWidth - 2 * offset));
                int labelWidth = seekBarHint.getWidth();
                seekBarHint.setX(offset + seekBar.getX() + val
                        - Math.round(percent * offset)
                        - Math.round(percent * labelWidth / 2));

                // Any non-zero position while a player exists but isn't playing releases the
                // player and rewinds the bar, for example when an update lands after the track has
                // finished. The nested setProgress(0) can call this method again, but with 0
                // progress, so this branch doesn't repeat.
                if (progress > 0 && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    clearMediaPlayer();
                    playbutton.setImageResource(R.drawable.ic_play_button);
                    GameQuizFragment.this.seekBar.setProgress(0);

                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback follows the thumb only if the drag ends while audio is playing.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        return rootview;
    }

    private void quiz_setup() {
        // Keeps only the digits, so "Option 2" becomes "2". The charAt(0) below then keeps just
        // the first digit, so "12" becomes "1".
        correctanswer=correctanswer==null ? null : correctanswer.replaceAll("[^0-9]", "");
        Log.e("correctanswer",""+correctanswer);

        // A null correct answer, or one with no digits, ends in the "Quiz error" toast and no
        // options are shown.
        if(correctanswer!=null)
        {
            if(!correctanswer.isEmpty()) {
                correctanswer=""+correctanswer.charAt(0);
                List<String> options;
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // The options arrive as a JSON array string such as ["a","b","c"]. A malformed
                    // string shows the error toast and leaves the option list empty.
                    options = mapper.readValue(options_str, List.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(quesActivity, "Quiz error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The answer number counts from 1, so "2" picks index 1, the second option. That
                // option's text is what the adapter receives as the correct answer.
                String correctans = options.get(Integer.parseInt(correctanswer) - 1);

                // The question HTML is reduced to plain text for display, while the adapter
                // receives the original string.
                String plainText = String.valueOf(Html.fromHtml(questionText));
                // An empty plain text marks an audio-only question, so this is the only case in
                // which the audio player is shown.
                if(plainText.isEmpty()) {
                    audioplayerlayout.setVisibility(View.VISIBLE);
                    question.setVisibility(View.VISIBLE);
                    question.setText(plainText);
                }
                else {
                    audioplayerlayout.setVisibility(View.GONE);
                    question.setVisibility(View.VISIBLE);
                    question.setText(plainText);
                }

                // The adapter starts with an empty list of results.
                List<QuizModel>data=new ArrayList<QuizModel>();

                recAnsAdapter = new RecGameAnsAdapter(getActivity(), options, correctans, questionId, questionText,
                        questionnumber,data);
                recoptionsview.setAdapter(recAnsAdapter);

            }
            else {
                Toast.makeText(quesActivity, "Quiz error", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(quesActivity, "Quiz error", Toast.LENGTH_SHORT).show();
        }

    }


    private void init(View rootview) {
        question = rootview.findViewById(R.id.question);
        // The question stays hidden until quiz_setup has text for it, and the audio player and its
        // spinner stay hidden until they are needed.
        question.setVisibility(View.GONE);

        playbutton = rootview.findViewById(R.id.button);
        playbutton.setImageResource(R.drawable.ic_play_button);

        seekBar = rootview.findViewById(R.id.seekbar);
        seekBarHint = rootview.findViewById(R.id.textView);
        audioplayerlayout = rootview.findViewById(R.id.audio_player_layout);
        audioplayerlayout.setVisibility(View.GONE);
        audioprogressbar = rootview.findViewById(R.id.audio_progress_bar);
        audioprogressbar.setVisibility(View.GONE);

        recoptionsview = rootview.findViewById(R.id.rec_options_view);
        recoptionsview.setHasFixedSize(true);
        LinearLayoutManager vLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recoptionsview.setLayoutManager(vLinearLayoutManager);
        recoptionsview.setItemAnimator(new DefaultItemAnimator());




    }

    public void playSong() {
        // While the source prepares, the button is hidden and disabled so it can't be tapped.
        // onPrepared or showPlayButton brings it back.
        audioprogressbar.setVisibility(View.VISIBLE);
        playbutton.setVisibility(View.GONE);
        playbutton.setEnabled(false);
        try {
            // A tap while audio is playing acts as stop: the player is released and the bar
            // rewound. wasPlaying then makes the block below skip starting playback again.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                clearMediaPlayer();
                seekBar.setProgress(0);
                wasPlaying = true;
                showPlayButton();
            }

            if (!wasPlaying) {
                // clearMediaPlayer leaves this field null, so a new player is built for each play
                // that follows a stop or a pause.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                playbutton.setImageResource(R.drawable.ic_pause);
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(audio_url);
                // Preparation runs asynchronously, so opening the stream doesn't block the UI
                // thread. Playback begins only in onPrepared.
                mediaPlayer.prepareAsync();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer = mp;
                        mediaPlayer.start();
                        audioprogressbar.setVisibility(View.GONE);
                        playbutton.setVisibility(View.VISIBLE);
                        playbutton.setEnabled(true);
                        // The bar's max becomes the duration in milliseconds. This matches the
                        // positions update_seekbar feeds it and the seconds calculation in the
                        // change listener.
                        seekBar.setMax(mediaPlayer.getDuration());
                        // Polling runs on its own thread, because update_seekbar sleeps between
                        // reads.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                update_seekbar();
                            }
                        }).start();

                    }
                });
                // A failed preparation brings the play button back so that playback can be tried again.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        showPlayButton();
                        return false;
                    }
                });

            }
            // Cleared in either branch, so the next tap starts from a clean state.
            wasPlaying = false;

        } catch (Exception e) {
            e.printStackTrace();
            // The play button comes back so that playback can be tried again.
            showPlayButton();
            quesActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(quesActivity, "" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Hides the loading spinner and brings back an enabled play button.
     */
    private void showPlayButton() {
        playbutton.setImageResource(R.drawable.ic_play_button);
        audioprogressbar.setVisibility(View.GONE);
        playbutton.setVisibility(View.VISIBLE);
        playbutton.setEnabled(true);
    }

    /**
     * Runs on the thread started in onPrepared. It reads the playback position once a second and
     * pushes it to the bar until playback stops or the position reaches the duration, so a 30000
     * ms track gets about 30 updates. An exception from the sleep or from a position read inside
     * the loop ends polling without notice. An IllegalStateException from the first reads or from
     * the loop condition is caught outside the loop and shown as a toast on the UI thread.
     */
    public void update_seekbar() {
        if (mediaPlayer != null) {
            try {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                while (mediaPlayer != null && mediaPlayer.isPlaying() && position < duration) {
                    try {
                        Thread.sleep(1000);
                        position = mediaPlayer.getCurrentPosition();
                    } catch (Exception e) {
                        return;
                    }
                    seekBar.setProgress(position);
                }
            } catch (IllegalStateException ee) {
                ee.printStackTrace();
                quesActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(quesActivity, "" + ee.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the player here stops the audio whenever the fragment leaves the foreground.
        // The next tap builds a new player.
        clearMediaPlayer();
    }

    public void clearMediaPlayer() {
        // The null check makes repeated calls harmless, since onPause, the visibility hint,
        // playSong and the seek listener can each call this.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (playbutton != null) {
                playbutton.setImageResource(R.drawable.ic_play_button);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is marked as not visible to the user, its audio is released and the
        // bar rewound. seekBar can still be null if this hint arrives before onCreateView.
        if (!isVisibleToUser) {
            Log.e("visible", "visibleee");
            if (mediaPlayer != null) {
                clearMediaPlayer();
                if (seekBar != null)
                    seekBar.setProgress(0);
            }

        }
    }
}
