/*
 * Lists other apps from a JSON feed and lets a tap point the shared feed link at the chosen app.
 * onCreateView adjusts the MainActivity toolbar icons and, when online, starts Load_Api_Data,
 * which fetches Url.MORE_APPS only while Share.moreAppFragment_response is empty and caches the
 * reply there. onPostExecute parses the cached text on the UI thread and inflates a row into
 * ll_app_view for each data entry from index 1 onward. Tapping a row writes its api link, name,
 * description and store link into Url and Share and opens CategoryActivity, at once or after an
 * interstitial closes, with isInForeGround gating the deferred start.
 */
package com.dalleza.videos.trends.hot.movies.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalleza.videos.trends.hot.movies.Activity.CategoryActivity;
import com.dalleza.videos.trends.hot.movies.Activity.MainActivity;
import com.dalleza.videos.trends.hot.movies.Activity.MainApplication;
import com.dalleza.videos.trends.hot.movies.Activity.NetworkManager;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.share.Share;
import com.dalleza.videos.trends.hot.movies.share.Url;
import com.dalleza.videos.trends.hot.movies.webservices.Webservice;
import com.squareup.picasso.Picasso;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppFragment extends Fragment {


    private ProgressDialog dialog;
    private Button btn_retry;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout ll_app_view;
    private ScrollView sv_data;
    /**
     * True from onResume until onStop or onDestroy; ad-close callbacks start CategoryActivity only
     * while it holds.
     */
    private boolean isInForeGround;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more_app, container, false);


        //Loaded FirebaseAnalytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        sv_data = view.findViewById(R.id.sv_data);
        btn_retry = view.findViewById(R.id.btn_retry);
        ll_app_view = view.findViewById(R.id.ll_app_view);

        ((MainActivity) getActivity()).img_delete.setVisibility(View.GONE);
        ((MainActivity) getActivity()).img_more_app.setVisibility(View.GONE);
        ((MainActivity) getActivity()).iv_search.setVisibility(View.VISIBLE);
        // Gives the search icon wrap-content size and a 10 px right margin, replacing its previous
        // layout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 10, 0);
        ((MainActivity) getActivity()).iv_search.setLayoutParams(params);
        // When online, retry is hidden and the load starts; offline, the data view is hidden and
        // retry shown.
        if (NetworkManager.isInternetConnected(getActivity())) {
            btn_retry.setVisibility(View.GONE);
            new Load_Api_Data().execute();
        } else {
            sv_data.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);

        }

        // Each tap re-checks connectivity; a new task runs only when online, and a cached response
        // is reused without a request.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isInternetConnected(getActivity())) {
                    sv_data.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.GONE);
                    new Load_Api_Data().execute();
                } else {
                    sv_data.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }

        });


        return view;
    }


    private class Load_Api_Data extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same empty-cache test as doInBackground, so the non-cancelable dialog appears only
            // when a request follows.
            if (Share.moreAppFragment_response == "") {
                dialog = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Any failure here is swallowed and leaves the cache unchanged, so onPostExecute
                // parses an empty string and falls into the retry path.
                if (Share.moreAppFragment_response == "") {
                    URL sourceUrl = new URL(Url.MORE_APPS.replaceAll(" ", "%20"));
                    Share.moreAppFragment_response = Webservice.GET(sourceUrl);
                    Log.e("TAG", "response :" + Share.moreAppFragment_response);
                }
            } catch (Exception ex) {

            }
            // The result is ignored; onPostExecute reads Share.moreAppFragment_response directly.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Null-checked because a load served from the cache never creates the dialog.
            if (dialog != null)
                dialog.dismiss();

            try {

                Log.e("Tag", "" + Share.moreAppFragment_response);
                // Parsing runs on the UI thread; a missing data array or field jumps to the catch
                // below, leaving any rows already added.
                JSONObject jResult = new JSONObject(Share.moreAppFragment_response);

                JSONArray jsonArray = jResult.getJSONArray("data");

                // Old rows are removed so a retry or reload rebuilds the list instead of appending
                // to it.
                ll_app_view.removeAllViews();

                // The loop starts at index 1, so the first data entry never gets a row.
                for (int i = 1; i < jsonArray.length(); i++) {

                    Log.e("JsonArray", "" + jsonArray.get(i));

                    JSONObject row_object = jsonArray.getJSONObject(i);
                    Log.e("row_object", "" + row_object);
                    String icon = row_object.getString("icon");
                    Log.e("row_object", "icon =>" + icon);
                    // link and row_object are captured by the click listener and read again when
                    // the row is tapped.
                    final String link = row_object.getString("api");
                    String pak_name = row_object.getString("package_name");

                    final View view_layout = getActivity().getLayoutInflater().inflate(R.layout.more_app_rowview, null);

                    final ImageView app_image = view_layout.findViewById(R.id.app_image);
                    final TextView app_name = view_layout.findViewById(R.id.app_name);
                    final TextView app_des = view_layout.findViewById(R.id.tv_decription);
                    // The icon is square at 18% of Share.screenWidth, truncated to int: a 1080 px
                    // width gives 194 px per side.
                    app_image.getLayoutParams().height = (int) ((0.18) * (Share.screenWidth));
                    app_image.getLayoutParams().width = (int) ((0.18) * (Share.screenWidth));
                    // The row's id is its index in data, which the click handler reads back from
                    // the clicked view.
                    view_layout.setId(i);

                    // Hide the entry for this app itself
                    if (getActivity().getPackageName().equals(pak_name)) {
                        // The row is still added below but stays GONE, so it takes no space in the
                        // list.
                        view_layout.setVisibility(View.GONE);
                    } else {
                        // Picasso loads the icon asynchronously and shows the animated placeholder
                        // until it arrives.
                        Picasso.with(getActivity()).load(icon).placeholder(R.drawable.progress_animation).into(app_image);
                        app_name.setText(row_object.getString("name"));
                        app_des.setText(row_object.getString("short_description"));

                        view_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // False opens CategoryActivity at once; true defers it to the
                                // interstitial's onAdClosed.
                                if (!MainApplication.getInstance().requestNewInterstitial()) {
                                    int id = v.getId();
                                    Log.e("Tag", "Id:=" + id);
                                    // Share.JSON_RESPONSE is cleared before the new link and names
                                    // are set.
                                    Share.JSON_RESPONSE = "";

                                    if (id == v.getId()) {
                                        try {
                                            // SHARE_LINK becomes the store details page for this
                                            // row's package_name; a JSON failure is only printed
                                            // and keeps the earlier link.
                                            Share.SHARE_LINK = "https://play.google.com/store/apps/details?id=" + row_object.getString("package_name");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Url.JSON_LINK and Share.APP_NAME are the fields
                                        // HomeMainFragment fetches from and shows as its title, so
                                        // they switch to the tapped app.
                                        Url.JSON_LINK = link;
                                        Share.APP_NAME = app_name.getText().toString();
                                        Share.SHORT_DESCRIPTION = app_des.getText().toString();
                                        Intent i = new Intent(getActivity(), CategoryActivity.class);
                                        startActivity(i);
                                    }
                                } else {
                                    // Replaces any listener on the shared ad, so only the row
                                    // tapped last navigates when it closes.
                                    MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            if (isInForeGround) {
                                                // Clears the listener, drops the used ad and its
                                                // request, then calls LoadAds before navigating.
                                                MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                                                MainApplication.getInstance().mInterstitialAd = null;
                                                MainApplication.getInstance().ins_adRequest = null;
                                                MainApplication.getInstance().LoadAds();
                                                int id = v.getId();
                                                Log.e("Tag", "Id:=" + id);
                                                Share.JSON_RESPONSE = "";

                                                if (id == v.getId()) {
                                                    try {
                                                        Share.SHARE_LINK = "https://play.google.com/store/apps/details?id=" + row_object.getString("package_name");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Url.JSON_LINK = link;
                                                    Share.APP_NAME = app_name.getText().toString();
                                                    Share.SHORT_DESCRIPTION = app_des.getText().toString();
                                                    Intent i = new Intent(getActivity(), CategoryActivity.class);
                                                    startActivity(i);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            super.onAdFailedToLoad(i);
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                        }
                                    });
                                }
                            }
                        });

                    }
                    ll_app_view.addView(view_layout);

                }
            } catch (Exception e) {
                // Any parse or view failure lands here; rows added before it stay in ll_app_view
                // behind the hidden scroll view.
                e.printStackTrace();
                // An empty answer (the server could not be reached) shows retry, which asks again.
                sv_data.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isInForeGround = true;
        // Each resume requests an ad when MainApplication has none loaded.
        if (!MainApplication.getInstance().isLoaded()) {
            MainApplication.getInstance().LoadAds();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes a pending ad-close callback skip opening CategoryActivity.
        isInForeGround = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop clears the flag as well, so an ad closed while the screen is hidden does not
        // navigate.
        isInForeGround = false;
    }
}
