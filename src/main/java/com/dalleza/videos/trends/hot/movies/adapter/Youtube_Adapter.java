/*
 * Binds a list of Youtube_Model objects to rows. Each row has a thumbnail loaded through the
 * shared ImageLoader, a title and a favourite box. The box state is read from the favourites table
 * on every bind and written back on click. Row taps go to an optional EventListener with the
 * position the row has when clicked.
 */
package com.dalleza.videos.trends.hot.movies.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.Database.DBAdapter;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.model.Youtube_Model;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Video rows: thumbnail, title and a favourite box that shows and toggles the favourites table
 * entry for the row's title.
 */
public class Youtube_Adapter extends RecyclerView.Adapter<Youtube_Adapter.MyViewHolder> {
    /**
     * Every element must be a Youtube_Model, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    private List<Object> list;
    private DBAdapter dbAdapter;
    /**
     * Null until setEventListener is called, and row taps are ignored until then.
     */
    private EventListener mEventListener;

    public Youtube_Adapter(Context context, List<Object> list) {
        this.list = list;
        dbAdapter = new DBAdapter(context);
    }

    public interface EventListener {
        void onItemViewClicked(int position);

        void onDeleteMember(int position);
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_youtube, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Youtube_Model menuItem = (Youtube_Model) list.get(position);
        ImageLoader.getInstance().displayImage(menuItem.getIv_thumb(), holder.iv_image);
        holder.tv_title.setText(menuItem.getTitle());

        // The box is queried on every bind, so a favourite changed on another screen shows once
        // the row is bound again.
        Cursor cursor = dbAdapter.getSingleFavData(menuItem.getTitle());
        holder.cb_fav_row.setChecked(cursor.moveToFirst());
        cursor.close();

        // The listener is set again on each bind, so a recycled holder acts on the item it now
        // shows rather than the one it showed before.
        holder.cb_fav_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cb_fav_row.isChecked()) {
                    dbAdapter.insertFavData(menuItem.getIv_thumb(), menuItem.getTitle(), menuItem.getVideo_id(),
                            menuItem.getVideo_link(), menuItem.getDescription());
                } else {
                    dbAdapter.deleteFavData(menuItem.getTitle());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    // getAdapterPosition is read at click time because the bind-time position can
                    // be stale after items move. It returns NO_POSITION (-1) while the row is
                    // being removed.
                    mEventListener.onItemViewClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image;
        private TextView tv_title;
        private CheckBox cb_fav_row;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_row_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            cb_fav_row = itemView.findViewById(R.id.cb_fav_row);
        }
    }
}
