/*
 * Sends a GET request with AsyncHttpClient as soon as it is constructed and shows a modal progress
 * dialog while the request runs. The body or the failure is reported to a ResponseInterface under
 * the same Apitype key. The instance is its own response handler, so onSuccess and onFailure read
 * the fields that the constructor sets.
 */
package com.app.accupressureindianew.Async;

import android.app.ProgressDialog;
import android.content.Context;

import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class Asynclass extends AsyncHttpResponseHandler {
    ResponseInterface MResponseInterface;
    Context mContext;
    AsyncHttpClient client;
    ProgressDialog loader;
    /**
     * Used twice: to build the request URL through Utility.serverUrl, and as the tag handed back
     * to the listener, so one listener can tell several requests apart.
     */
    String Apitype;
    public Asynclass(Context context, String Apitype, ResponseInterface MResponseInterface){
        this.MResponseInterface=MResponseInterface;
        this.Apitype=Apitype;
        client = new AsyncHttpClient();
        client.get(Utility.serverUrl(Apitype), Asynclass.this);
        loader= ProgressDialog.show(context, "Acupressure", "loading");
        loader.show();
        mContext=context;
        Utility.DEBUG_Log(0,"Kiran","Send Api :- "+Apitype);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String response1 = new String(response);
        Utility.DEBUG_Log(0,"Kiran","response1 :- "+response1);
        // The listener runs first and the loader is dismissed after it returns.
        MResponseInterface.TaskComplate(Apitype, response1);
        loader.dismiss();
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,Throwable e) {
        Utility.DEBUG_Log(2,"Kiran","Error occur");
        e.printStackTrace();
        loader.dismiss();
        MResponseInterface.ErrorOccur(Apitype);
    }
}
