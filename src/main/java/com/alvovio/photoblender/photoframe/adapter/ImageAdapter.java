package com.alvovio.photoblender.photoframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.List;

/**
 * Grid adapter over the parallel lists urls and tag, which the activity extends in place. Each cell
 * downloads the picture at its url and has its tag as content description.
 */
public class ImageAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> urls;
    private final List<String> tag;
    private final RequestQueue requestQueue;

    public ImageAdapter(Context context, List<String> urls, List<String> tag) {
        this.context = context;
        this.urls = urls;
        this.tag = tag;
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            int height = (int) (160 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        final String url = urls.get(position);
        imageView.setContentDescription(tag.get(position));
        // A recycled cell may still wait for an earlier picture: only the url it shows now is set.
        imageView.setTag(url);
        imageView.setImageDrawable(null);
        requestQueue.add(new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (url.equals(imageView.getTag()))
                            imageView.setImageBitmap(bitmap);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));
        return imageView;
    }
}
