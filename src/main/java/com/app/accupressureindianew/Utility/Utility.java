package com.app.accupressureindianew.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class Utility {
    static ProgressDialog loader;

    /**
     * Any Log_type other than 0, 1 or 2 falls back to debug level.
     */
    public static void DEBUG_Log(int Log_type, String TAG, String msg) {
        // Log_Type : 0-> debug , 1-> info, 2-> error

        switch (Log_type) {
            case 0:
                Log.d(TAG, msg);
                break;
            case 1:
                Log.i(TAG, msg);
                break;
            case 2:
                Log.e(TAG, msg);
                break;
            default:
                Log.d(TAG, msg);
                break;
        }
    }


    /**
     * context must be a FragmentActivity. The hideKeyboard cast runs outside the try, so a
     * non-Activity context throws before the transaction starts.
     */
    public static void FragmentReplace(Context context, int FragmentId, String Tag, Bundle mbundle, Fragment mFragment) {

        hideKeyboard((Activity) context);

        DEBUG_Log(0, Utility.class.getSimpleName(), "Fragment replace TAG : " + Tag);
        try {
            FragmentActivity activity = (FragmentActivity) context;
            if (mbundle != null) {
                mFragment.setArguments(mbundle);
            }

            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // The order is enter, exit, popEnter, popExit: the new fragment slides in from the
            // left, the old one leaves with no animation, and on back the popped one slides out
            // right.
            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, 0, 0, android.R.anim.slide_out_right);

            // Tag is both the fragment tag and the back stack entry name, so findFragmentByTag and
            // popBackStack can use the same string.
            fragmentTransaction.replace(FragmentId, mFragment, Tag).addToBackStack(Tag).commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void GetAlert(Context context, String Title, String Message, Boolean status) {
        AlertDialog.Builder builder_alert = new AlertDialog.Builder(context);
        builder_alert.setTitle(Title);
        builder_alert.setMessage(Message);

        builder_alert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("testing", "OK BUTTON CLICK---------");
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });

        builder_alert.show();
    }


    /**
     * Returns true on the first network in CONNECTED state. Returns false when there is no
     * service, no network list, or nothing connected.
     */
    public static boolean isConnectingToInternet(Context _context) {

        boolean flag_condition_internet = false;
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return flag_condition_internet;
    }


    //load the hide the keyboard
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * With the system property acupressure.server set (e.g. http://127.0.0.1:8099), the scheme,
     * host and port of url are replaced by it; path and query stay. Unset, url is returned as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("acupressure.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    public static String getdata(String data){
        // Maps null to an empty string. Any other value, including "", comes back unchanged.
        return data == null || data.equals("") ? "" : data;
    }



    public static void showProgressBarDialog(Context context){
        // Stored in the static field, so a dialog still showing is dismissed before it is replaced
        // by the one that hideProgressBar() acts on.
        if (loader != null) {
            loader.dismiss();
        }
        loader = ProgressDialog.show(context, "Acupressure", "loading");
        loader.show();
    }

    public static void hideProgressBar(){
        // Catches the NullPointerException when hideProgressBar() is called while no dialog is
        // shown.
        try{
            loader.dismiss();
            loader = null;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }



}
