// Small stand-in for the AndExoPlayer library (com.potyvideo.library), written for this project:
// only the members the app calls. It is not a player: it keeps the source it is given and holds
// the quality button as its only child. Nothing is played.
package com.potyvideo.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;

public class AndExoPlayerView extends LinearLayout {

    private AppCompatImageButton qualityButton;
    private String source;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        qualityButton = new AppCompatImageButton(context);
        addView(qualityButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void pausePlayer() {
    }

    public void exitFullScreen() {
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public AppCompatImageButton getQualityButton() {
        return qualityButton;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
