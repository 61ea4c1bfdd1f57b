/*
 * Wraps one Dialog that shows the custom progress layout on a transparent background and is not
 * closed by touches outside it. The dialog is built once in the constructor, and a null context
 * leaves it null, so show and hide then do nothing. Showing is skipped while the activity is
 * finishing.
 */
package com.renrevan.foundationforoet.Network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.renrevan.foundationforoet.R;

import java.util.Objects;

public class CustomProgress {

    Dialog dialog;
    Context context;

    public CustomProgress(Context ctx){

        this.context = ctx;

        if (context != null){
            dialog=new Dialog(context);
            // requireNonNull throws a NullPointerException here if the dialog has no window.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.setCanceledOnTouchOutside(false);
        }

    }


    public void ShowProgressDialog(Activity activity){
        if (activity.isFinishing()){
            return;
        }

        if (dialog != null){
            dialog.show();
        }
    }


    /**
     * Returns early if the activity is null, destroyed or finishing, and in those cases the dialog
     * is left as it is.
     */
    public void HideProgressDialog(Activity activity){
        if (activity == null){
            return;
        }

        if (activity.isDestroyed()){
            return;
        }

        if (activity.isFinishing()){
            return;
        }

        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
}
