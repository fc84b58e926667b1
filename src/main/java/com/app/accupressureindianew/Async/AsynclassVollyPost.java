/*
 * Posts form parameters to the URL that Utility.serverUrl derives from Apitype and shows a
 * progress dialog until a reply or an error arrives. The result is then reported to a
 * ResponseInterface under that Apitype. Requests share one static RequestQueue, whose cache is
 * cleared before each add. Both listeners dismiss the loader, which the constructor assigns after
 * queuing. Volley posts listener calls to the main thread, so when this object is built on that
 * thread, they run only after the constructor has returned.
 */
package com.app.accupressureindianew.Async;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynclassVollyPost {
    ResponseInterface MResponseInterface;
    Context mContext;
    String Apitype;
    ProgressDialog loader;
    static RequestQueue queue;
    /**
     * sparams is returned as is from getParams whenever Volley builds the body, so changes made to
     * the map before the request is sent show up in it.
     */
    public AsynclassVollyPost(final Context context, String Apitype, final Map<String, String> sparams, ResponseInterface MResponseInterface){
        this.MResponseInterface=MResponseInterface;
        this.Apitype=Apitype;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Utility.serverUrl(Apitype), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("HttpClient", "success! response: " + response.toString());
                Utility.DEBUG_Log(0,"Kiran","response1 :- "+response);
                MResponseInterface.TaskComplate(AsynclassVollyPost.this.Apitype, response);
                loader.dismiss();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (error instanceof ServerError && networkResponse != null) {
                    // A short toast is shown only for server errors that carry a response.
                    Toast.makeText(context, ",indd", Toast.LENGTH_SHORT).show();
                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);

                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }

                }
                Utility.DEBUG_Log(2, "Kiran", "Error occur  for " + AsynclassVollyPost.this.Apitype);
                error.printStackTrace();
                loader.dismiss();
                // The loader is dismissed before the listener runs, which is the reverse of the
                // success path.
                MResponseInterface.ErrorOccur(AsynclassVollyPost.this.Apitype);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as the form body of the POST; a null or empty map sends
                // no body.
                return sparams;
            }
        };

       // A first timeout of 30000 ms, with one default retry and backoff multiplier 1, means the
       // retry may wait 30000 + 30000 × 1 = 60000 ms.
       stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue serves every post, so its dispatcher threads are started only once.
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        // Clears the cache of the shared queue before the request is added.
        queue.getCache().clear();
        queue.add(stringRequest);

        loader= ProgressDialog.show(context, "Acupressure", "loading");
        loader.show();
        mContext=context;
        Utility.DEBUG_Log(0,"Kiran","Send Api :- "+Apitype);

    }

}
