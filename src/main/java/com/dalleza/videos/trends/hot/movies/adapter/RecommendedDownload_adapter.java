/*
 * Shows a list of Category entries as recommended_item rows, each with a thumbnail, a title and a
 * creation time. Each bind starts an asynchronous thumbnail load from a fixed base address joined
 * with the entry's image name, and it sizes the image only once the bitmap arrives. Row taps are
 * forwarded by position to an optional outside EventListener.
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
import com.dalleza.videos.trends.hot.movies.model.download.Category;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class RecommendedDownload_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Held by reference; every entry must be a Category, because onBindViewHolder casts it without
     * checking.
     */
    private List<Object> list;
    private DBAdapter dbAdapter;
    private DisplayImageOptions options;

    public RecommendedDownload_adapter(Context context, List<Object> list){
        this.context = context;
        this.list = list;
        dbAdapter = new DBAdapter(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.progress_animation)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading().bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuItemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommended_item, parent, false);
        return new MyViewHolder(menuItemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Keeps this holder from being reused while the image callback below may still write into
        // it.
        holder.setIsRecyclable(false);

                final MyViewHolder menuItemHolder = (MyViewHolder) holder;
                final Category menuItem = (Category) list.get(position);
                // Ten percent of screen height, truncated; on a 1920-pixel-tall screen this gives
                // 192 pixels. It is applied only once loading completes, so until then the image
                // keeps the layout's own height.
                final int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.1);

                ImageLoader imageLoader = ImageLoader.getInstance();
                // The image name is appended directly to a fixed base path, so getImage must
                // return a path relative to it rather than a full address.
                imageLoader.loadImage("http://media-host.example/videoStatus/" + menuItem.getImage(), options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        menuItemHolder.progressBar.setVisibility(View.GONE);
                        menuItemHolder.iv_image.setImageBitmap(loadedImage);
                        menuItemHolder.iv_image.getLayoutParams().height = height;
                        // FIT_XY stretches the bitmap to fill the view exactly, ignoring its
                        // aspect ratio.
                        menuItemHolder.iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                });

                menuItemHolder.tv_title.setText(menuItem.getTitle());
                // Fills the second text line with the entry's creation time.
                menuItemHolder.tv_channel_data.setText(menuItem.getCreatedAt());

                menuItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("TAG", "position =>" + position);
                        // Passes the position captured when this row was bound.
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

    /**
     * Null until setEventListener is called, and read again on every tap.
     */
    private EventListener mEventListener;

    /**
     * Interface to implement click event listener for each item
     */
    public interface EventListener {
        void onItemViewClicked(int position);

        void onDeleteMember(int position);
    }

    /**
     * Set onItemClickListener
     */
    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    /**
     * Get onItemClickListener
     */
    public EventListener getEventListener() {
        return mEventListener;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image;
        private TextView tv_title;
        private LinearLayout layout;
        private ProgressBar progressBar;
        private TextView tv_channel_data;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_row_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_channel_data = itemView.findViewById(R.id.tv_channel_data);
            progressBar = itemView.findViewById(R.id.progressBar);


        }
    }
}
