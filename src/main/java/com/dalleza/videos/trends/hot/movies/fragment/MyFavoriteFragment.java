/*
 * onCreateView builds the recycler, shows the shared toolbar buttons and installs the delete-all
 * handler. onResume then rebuilds the list from the favourites table and attaches a new adapter
 * each time, so it relies on onCreateView having run first. Tapping a row's like icon hands the
 * row to the adapter's unfavourite path. Tapping anywhere else copies the row into Config and
 * Share and opens the player.
 */
package com.dalleza.videos.trends.hot.movies.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalleza.videos.trends.hot.movies.Activity.MainActivity;
import com.dalleza.videos.trends.hot.movies.Activity.YoutubePlayerActivity;
import com.dalleza.videos.trends.hot.movies.Database.DBAdapter;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.adapter.Favourite_Adapter;
import com.dalleza.videos.trends.hot.movies.model.Youtube_Model;
import com.dalleza.videos.trends.hot.movies.share.Config;
import com.dalleza.videos.trends.hot.movies.share.Share;

import java.util.ArrayList;

/**
 * My Favorite: the favourites table as a list; the toolbar's delete button empties it.
 */
public class MyFavoriteFragment extends Fragment {
    private RecyclerView rv_favourite;
    private Favourite_Adapter favourite_adapter;
    private DBAdapter dbAdapter;
    /**
     * One list object is cleared and refilled in place, so the adapter and the delete dialog
     * always see the same contents.
     */
    private ArrayList<Object> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_favorite, container, false);
        dbAdapter = new DBAdapter(getActivity());
        rv_favourite = view.findViewById(R.id.rv_favourite);
        rv_favourite.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        final MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.img_delete.setVisibility(View.VISIBLE);
        mainActivity.img_more_app.setVisibility(View.VISIBLE);
        mainActivity.iv_search.setVisibility(View.VISIBLE);
        // This replaces any earlier listener on the toolbar button MainActivity shares, so the
        // most recently created favourites view handles it.
        mainActivity.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("Are you sure you want to delete all favorites ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The table is cleared first and the list second, and then the
                                // adapter redraws. favourite_adapter is already set, because
                                // onResume runs before the button can be tapped.
                                dbAdapter.deleteAllFavData();
                                list.clear();
                                favourite_adapter.notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });
        return view;
    }

    // Reloads on every return, so a change made in the player shows here.
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps each return to the screen from appending the table a second time.
        list.clear();
        Cursor cursor = dbAdapter.getAllFavData();
        while (cursor.moveToNext()) {
            // The query selects every column, so each one is looked up by name. The arguments
            // follow Youtube_Model's order: thumb, title, id, link, description.
            list.add(new Youtube_Model(cursor.getString(cursor.getColumnIndex(DBAdapter.KEY_THUMB)),
                    cursor.getString(cursor.getColumnIndex(DBAdapter.KEY_TITLE)),
                    cursor.getString(cursor.getColumnIndex(DBAdapter.KEY_VIDEO_ID)),
                    cursor.getString(cursor.getColumnIndex(DBAdapter.KEY_VIDEO_LINK)),
                    cursor.getString(cursor.getColumnIndex(DBAdapter.KEY_DESCRIPTION))));
        }
        cursor.close();

        // A new adapter per resume also rebuilds its DBAdapter and drops the old listener.
        favourite_adapter = new Favourite_Adapter(getActivity(), list);
        rv_favourite.setAdapter(favourite_adapter);
        favourite_adapter.setEventListener(new Favourite_Adapter.EventListener() {
            @Override
            public void onItemViewClicked(int position, View v, ImageView iv_like, ImageView iv_unlike) {
                Youtube_Model menuItem = (Youtube_Model) list.get(position);
                // v is the view that was tapped inside the row, and its id chooses between
                // unfavouriting and playing.
                if (v.getId() == R.id.iv_like) {
                    // The adapter's dialog removes the row on Yes.
                    Share.FAV_LIKE_UNLIKE = true;
                    favourite_adapter.handleFav(null, position, iv_like, iv_unlike, menuItem.getTitle());
                } else {
                    // Every field must be set before startActivity, because the player reads them
                    // in its onCreate. The video id goes both to Config and to Share.VIDEO_ID.
                    Config.YOUTUBE_VIDEO_CODE = menuItem.getVideo_id();
                    Share.THUMB_URL = menuItem.getIv_thumb();
                    Share.VIDEO_ID = menuItem.getVideo_id();
                    Share.VIDEO_NAME = menuItem.getTitle();
                    Share.DESCRIPTION = menuItem.getDescription();
                    Share.VIDEO_LINK_SHARE = menuItem.getVideo_link();
                    startActivity(new Intent(getActivity(), YoutubePlayerActivity.class));
                }
            }

            @Override
            public void onDeleteMember(int position, View v, ImageView iv_like, ImageView iv_unlike) {
            }
        });
    }
}
