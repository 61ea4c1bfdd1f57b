/*
 * Holds a disclosure Dialog that neither the back button nor an outside touch can close, so the
 * caller must wire the buttons it gets from OkDialog and CancelDialog. Those methods look the
 * buttons up only while the dialog is showing, so ShowDialog must come first. Otherwise, or while
 * the activity is finishing, they return null and the caller must check for it.
 */
package com.renrevan.foundationforoet.Network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.renrevan.foundationforoet.R;

public class PhoneNumberDisclosureDialog {

    Dialog dialog;
    Context context;
    /**
     * Hold the most recent button lookups and stay null until the matching getter finds a showing
     * dialog.
     */
    Button ok,cancel;

    public PhoneNumberDisclosureDialog(Context ctx){

        this.context = ctx;

        if (context != null){
            dialog=new Dialog(context);
            dialog.setContentView(R.layout.phonenumberdisclosuredialog_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

    }


    public void ShowDialog(Activity activity){

        if (activity.isFinishing()){
            return;
        }

        if (dialog != null){
            dialog.show();
        }
    }

    /**
     * Returns the cancel button found in the showing dialog's layout, or null as described above.
     */
    public Button CancelDialog(Activity activity){

        if (activity.isFinishing()){
            return null;
        }

        if (dialog != null){
            if (dialog.isShowing()){
                cancel = dialog.findViewById(R.id.cancel);
                return cancel;

            }
        }

        return null;
    }

    public Button OkDialog(Activity activity){

        if (activity.isFinishing()){
            return null;
        }

        if (dialog != null){
            if (dialog.isShowing()){
                ok = dialog.findViewById(R.id.ok);
                return ok;

            }
        }

        return null;
    }


    /**
     * Skipped while the activity is finishing, in which case the dialog stays as it is.
     */
    public void DismissDialog(Activity activity){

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
