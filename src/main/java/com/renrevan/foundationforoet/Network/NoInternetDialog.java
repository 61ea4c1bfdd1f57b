/*
 * Holds a Dialog showing the no-internet layout on a transparent background. A null context leaves
 * the dialog null, which makes both methods do nothing. Unlike CustomProgress, showing and hiding
 * check no activity state.
 */
package com.renrevan.foundationforoet.Network;

import android.app.Dialog;
import android.content.Context;

import com.renrevan.foundationforoet.R;

import java.util.Objects;

public class NoInternetDialog {

    Dialog dialog;
    Context context;

    public NoInternetDialog(Context ctx){

        this.context = ctx;

        if (context != null){
            dialog=new Dialog(context);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.activity_no_internet);
        }

    }


    public void ShowDialog(){

        if (dialog != null){
            dialog.show();
        }
    }


    /**
     * Only dismisses when showing, so calling it twice is harmless.
     */
    public void HideDialog(){

        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
}
