/*
 * Shows the start page of fragment_main. Its button sets Share.is_button_click, enables
 * MainActivity's more-app and delete buttons, and asks MainActivity for page 0. The fragment must
 * sit inside MainActivity, because the click handler casts its host to that class.
 */
package com.dalleza.videos.trends.hot.movies.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalleza.videos.trends.hot.movies.Activity.MainActivity;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.share.Share;

/**
 * The start page: its button opens the rest of the app.
 */
public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        Button btn_start = view.findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share.is_button_click = true;
                // getActivity returns null once the fragment is detached, and the next line would
                // then throw.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.img_more_app.setEnabled(true);
                mainActivity.img_delete.setEnabled(true);
                mainActivity.setFragmentView(0);
            }
        });
        return view;
    }
}
