/*
 * Shows a grid of images described by JSON and loads ten more at a time as the user scrolls to the
 * bottom. onCreate fetches the first list from Links.FETCH_ANIMAL_ALL, resets the paging state,
 * builds an ImageAdapter over urls and tag, and only then registers this activity as the scroll
 * listener. onScroll, gated by loading, requests the next page with offset count*10 and appends
 * the results to the same lists before notifying the adapter. An empty page sets noMorePages,
 * after which later responses only dismiss their dialog.
 */
package com.alvovio.photoblender.photoframe;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alvovio.photoblender.photoframe.adapter.ImageAdapter;
import com.alvovio.photoblender.photoframe.helper.Links;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Animal extends AppCompatActivity implements AbsListView.OnScrollListener {

    GridView gridView;
    ImageAdapter adapter;
    /**
     * urls and tag are parallel lists: index i of each comes from the same JSON object, and
     * appends are followed by notifyDataSetChanged on the adapter built from these same list
     * objects.
     */
    List<String> urls = new ArrayList<String>() ;
    List<String> tag=new ArrayList<>();
    /**
     * Number of pages loaded beyond the first. It is static, so it outlives this activity and is
     * shared by every instance; it is reset to 0 when the first list arrives.
     */
    public static int count=0;
    /**
     * Set once an empty page comes back; only the first-list response sets it false again.
     */
    private boolean noMorePages=false;
    /** True while a next-page request is on its way; no other page is asked for meanwhile. */
    private boolean loading=false;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal);
        gridView = findViewById(R.id.grid_view);

        final ProgressDialog dialog=new ProgressDialog(this);
        // On a fresh instance noMorePages is still false here, so the dialog is shown.
        if(!noMorePages) {
            dialog.setMessage("Loading...please Wait...");
            dialog.show();
        }

        requestQueue =  Volley.newRequestQueue(this);
        // The first request fetches the whole list, and its response replaces any earlier data
        // rather than appending to it.
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, Links.FETCH_ANIMAL_ALL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog(dialog);
                        try {

                            // Clearing and zeroing here means a repeat of this response starts
                            // paging over, with the next scroll asking for offset 10.
                            urls.clear();
                            tag.clear();
                            count=0;
                            noMorePages=false;

                            // Each element needs string fields url and tag; a missing one throws
                            // JSONException, which is only printed, and no adapter is set for that
                            // response.
                            JSONArray jsonArray=new JSONArray(response);
                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject object=jsonArray.getJSONObject(i);
                                String url=object.getString("url");
                                String t=object.getString("tag");

                                urls.add(url);
                                tag.add(t);

                            }

                            adapter = new ImageAdapter(Animal.this, urls,tag);
                            Log.d("WallpaperApp", adapter.getCount()+"");
                            gridView.setAdapter(adapter);
                            Log.d("WallpaperApp", adapter.getCount()+"");
                            // Paging is attached only after the adapter exists, because onScroll
                            // reads absListView.getAdapter().getCount().
                            gridView.setOnScrollListener(Animal.this);

                        }catch(JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After a failed first request the grid has neither adapter nor scroll
                        // listener from this code, so no further pages are requested.
                        if(!noMorePages) dismissDialog(dialog);
                    }
                });

        // With caching off, each request goes to the network instead of being answered from
        // Volley's cache.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Cancels only a dialog that is still showing, so calling this more than once does nothing
     * further.
     */
    public void dismissDialog(ProgressDialog dialog)
    {
        if(dialog.isShowing())
            dialog.cancel();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes only when no page is on its way and the last item is visible with its bottom edge
        // inside the list, meaning the grid is scrolled fully to the end. Every callback that
        // passes advances count by one.
        if(!loading && absListView.getChildCount() > 0 &&
                (absListView.getLastVisiblePosition() == (absListView.getAdapter().getCount() - 1)) &&
                (absListView.getChildAt(absListView.getChildCount() - 1).getBottom() <= absListView.getHeight()))
        {

            // Incremented before the request so the offset names the next page: the first pass
            // gives count 1 and offset 10, the second count 2 and offset 20.
            count++;
            loading=true;
            final ProgressDialog dialog=new ProgressDialog(this);
            // Once noMorePages is set the dialog stays hidden, but a request is still sent and
            // count still grows.
            if(!noMorePages) {
                dialog.setMessage("Loading More...please Wait...");
                dialog.show();
            }

            // volley starts here,
            Map<String,String> map=new HashMap<>();
            // The page size of ten is fixed here rather than read from the response; count 3 gives
            // offset=30.
            map.put("offset",""+count*10);

            String url=Links.FETCH_NEXT_10_ANIMAL;
            StringBuilder urlString = new StringBuilder(url);
            // The map holds one entry, so the loop appends only "?offset=30" for count 3;
            // iterator.remove empties the map as it goes.
            Iterator<Map.Entry<String,String>> iterator=map.entrySet().iterator();
            int i=1;
            while(iterator.hasNext()) {
                Map.Entry<String,String> param=iterator.next();
                if (i == 1) {
                    urlString.append("?" + param.getKey() + "=" + param.getValue());
                } else {
                    urlString.append("&" + param.getKey() + "=" + param.getValue());
                }
                iterator.remove();
                i++;
            }
            url=urlString.toString();
            final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Cleared first so that the next scroll to the bottom can request
                            // another page even if parsing below fails.
                            loading=false;
                            if(!noMorePages){
                                dismissDialog(dialog);
                                try {

                                    JSONArray jsonArray=new JSONArray(response);

                                    // An empty page marks the end; from then on every response
                                    // takes the else branch and only closes its dialog.
                                    if(jsonArray.length()==0)
                                        noMorePages=true;
                                    else {

                                        for(int i=0;i<jsonArray.length();i++)
                                        {
                                            JSONObject object=jsonArray.getJSONObject(i);
                                            String url=object.getString("url");
                                            String t=object.getString("tag");

                                            urls.add(url);
                                            tag.add(t);

                                        }

                                        // Items appended to urls and tag appear in the grid only
                                        // after this notification.
                                        adapter.notifyDataSetChanged();
                                    }

                                }catch(JSONException e)
                                {
                                    e.printStackTrace();
                                }

                            }
                            else
                                dismissDialog(dialog);
                        }
                    },
                    new Response.ErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The page was not loaded, so the next pass asks for it again.
                            loading=false;
                            count--;
                            if(!noMorePages)
                                dismissDialog(dialog);
                        }
                    });

            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);

        }
    }
}
