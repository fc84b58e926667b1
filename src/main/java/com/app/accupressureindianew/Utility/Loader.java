/*
 * Wraps one ProgressDialog built for the given context; Show sets its message and makes it
 * non-cancelable before showing it, and Hide dismisses it.
 */
package com.app.accupressureindianew.Utility;

import android.app.ProgressDialog;
import android.content.Context;

public class Loader {


    ProgressDialog pDialog;

    public Loader(Context context){

        pDialog = new ProgressDialog(context);
    }

    public void Show(String Message){

        pDialog.setMessage(Message);
        // showing progress dialog
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void Hide(){

        pDialog.dismiss();
    }
}
