/*
 * Queues a Volley string request for the URL that Utility.serverUrl builds from Apitype and hands
 * the result to a ResponseInterface, tagged with that same Apitype. All instances share one static
 * RequestQueue, created on first use. No progress dialog is shown here, unlike the other two
 * request classes.
 */
package com.app.accupressureindianew.Async;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.interfaces.ResponseInterface;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynclassVolly {
    ResponseInterface MResponseInterface;
    Context mContext;
    String Apitype;
    static RequestQueue queue;
    public AsynclassVolly(Context context, String Apitype, ResponseInterface MResponseInterface){
        this.MResponseInterface=MResponseInterface;
        this.Apitype=Apitype;

        Utility.DEBUG_Log(0,"Kiran","Apitype-----:-----"+Apitype);
        // DEPRECATED_GET_OR_POST makes Volley send a POST only when the request has a body; this
        // StringRequest overrides no params, so it goes out as a GET.
        StringRequest strReq = new StringRequest(Request.Method.DEPRECATED_GET_OR_POST,Utility.serverUrl(Apitype), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utility.DEBUG_Log(0,"Kiran","response1 :- "+response);
                Log.e("Kiran", "APITYPE"+Apitype);
                MResponseInterface.TaskComplate(Apitype, response);
            }
        },new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                Log.d("Kiran","VolleyError--------------"+error.getLocalizedMessage());
                Log.d("Kiran","NetworkResponse--------------"+networkResponse);
                // Only a server error that has a response carries a body; it is decoded with the
                // charset from the headers, falling back to utf-8, and parsed as JSON only so it
                // can be logged.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj =new JSONObject(res);
                        Log.d("Kiran","obj===="+obj);
                    }
                    catch (UnsupportedEncodingException e1)
                    {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }

                }
                Utility.DEBUG_Log(2,"Kiran","Error occur  for "+Apitype);
                error.printStackTrace();
                // Reached for every error type, whether or not the body decoded or parsed, so the
                // listener always hears of the failure.
                MResponseInterface.ErrorOccur(Apitype);
            }
        });

        // A first timeout of 100000 ms, with Volley's default single retry and backoff multiplier
        // of 1, means the retry waits up to 100000 + 100000 × 1 = 200000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // add the request object to the queue to be executed; one queue serves every request, so
        // its dispatcher threads are started only once
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        queue.add(strReq);
        mContext=context;

        Utility.DEBUG_Log(0,"Kiran","Send Api :- "+Apitype);

    }

}
