/*
 * Feeds a RecyclerView with rows of video entries, each showing a remotely loaded thumbnail, a
 * title and a description. The constructor builds one set of image-loading options that every row
 * shares. onCreateViewHolder inflates a row, MyViewHolder looks up its views, and onBindViewHolder
 * fills the row from the list item at that position. Thumbnails load asynchronously through the
 * shared ImageLoader, and the load callback writes straight into the bound holder. A tapped row is
 * passed by position to the EventListener set through setEventListener.
 */
package com.dalleza.videos.trends.hot.movies.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.Database.DBAdapter;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.model.Youtube_Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class Recommended_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Every element must be a Youtube_Model, because onBindViewHolder casts without checking and
     * any other type throws ClassCastException. The adapter keeps the caller's reference, so
     * callers that change the list must notify the adapter.
     */
    private List<Object> list;
    private EventListener mEventListener;

    private DisplayImageOptions options;
    private DBAdapter dbAdapter;

    public Recommended_adapter(Context activity, List<Object> list) {
        this.context = activity;
        this.list = list;
        dbAdapter = new DBAdapter(activity);

        // Thumbnails are cached in memory and on disk. They are decoded as RGB_565, which uses two
        // bytes per pixel and drops alpha, to keep bitmap memory small.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.progress_animation)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading()
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_item, parent, false);
        return new MyViewHolder(menuItemLayoutView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows are not recycled because the image callback below keeps this holder. A reused
        // holder could otherwise receive a late thumbnail that belongs to a different item.
        holder.setIsRecyclable(false);
        final MyViewHolder menuItemHolder = (MyViewHolder) holder;
        final Youtube_Model menuItem = (Youtube_Model) list.get(position);

        // The thumbnail height is a tenth of the screen height, truncated by the int cast: a
        // display 1920 pixels tall gives 192 pixels.
        final int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.1);


        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(menuItem.getIv_thumb(), options, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // This runs only when the load succeeds. On failure the progress bar stays visible
                // and no image is set.
                menuItemHolder.progressBar.setVisibility(View.GONE);
                menuItemHolder.iv_image.setImageBitmap(loadedImage);
                menuItemHolder.iv_image.getLayoutParams().height = height;
                menuItemHolder.iv_image.setScaleType(ImageView.ScaleType.FIT_XY);

            }

        });

        menuItemHolder.tv_title.setText(menuItem.getTitle());
        menuItemHolder.tv_channel_data.setText(menuItem.getDescription());


        menuItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "position =>" + position);

                onItemViewClicked(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private void onItemViewClicked(int position) {
        // With no listener set, taps are ignored.
        if (mEventListener != null) {
            mEventListener.onItemViewClicked(position);
        }
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title,tv_channel_data;
        private ImageView iv_image;
        private LinearLayout layout;
        private ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_row_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_channel_data = itemView.findViewById(R.id.tv_channel_data);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }



    public interface EventListener {

        void onItemViewClicked(int position);

        void onDeleteMember(int position);
    }
}
