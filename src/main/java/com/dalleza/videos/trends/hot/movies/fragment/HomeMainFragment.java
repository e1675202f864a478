/*
 * Shows the home list of categories in two columns. On creation it checks connectivity and either
 * starts Load_Api_Data or shows the retry button. Load_Api_Data fetches the JSON from
 * Url.JSON_LINK only while the shared cache Share.homeMainFragment_response is empty, stores the
 * reply's key in Share.API_KEY, splits the data entries into left and right columns and pairs them
 * into rows of list_object. onPostExecute binds those rows to the RecyclerView and wires item
 * clicks, which put the chosen category into Share and open VideoListActivity, either at once or
 * after an interstitial closes. The isInForeGround flag, kept by onResume, onStop and onDestroy,
 * gates that deferred navigation.
 */
package com.dalleza.videos.trends.hot.movies.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalleza.videos.trends.hot.movies.Activity.MainActivity;
import com.dalleza.videos.trends.hot.movies.Activity.MainApplication;
import com.dalleza.videos.trends.hot.movies.Activity.NetworkManager;
import com.dalleza.videos.trends.hot.movies.Activity.VideoListActivity;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.adapter.Category_Adapter;
import com.dalleza.videos.trends.hot.movies.adapter.Download_Adapter;
import com.dalleza.videos.trends.hot.movies.model.Category_Model;
import com.dalleza.videos.trends.hot.movies.model.common;
import com.dalleza.videos.trends.hot.movies.model.download.Category;
import com.dalleza.videos.trends.hot.movies.share.Share;
import com.dalleza.videos.trends.hot.movies.share.Url;
import com.dalleza.videos.trends.hot.movies.webservices.Webservice;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMainFragment extends Fragment implements View.OnClickListener {

    Activity activity;
    public static int DOWNLOAD_CLICK_ID = 0;
    public static final int ITEMS_PER_AD = 5;
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1072772517";
    private LinearLayoutManager layoutManager;

    private Category_Adapter category_adapter;
    private Download_Adapter download_adapter;
    private Button btn_retry;

    private RecyclerView rv_category;
    private CardView cardView;
    DisplayMetrics displaymetrics;
    private float scale;

    private ProgressDialog dialog;
    private ProgressDialog dialog1;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ScrollView scrollView;
    private int native_count = 0;
    /**
     * True from onResume until onStop or onDestroy; ad-close callbacks start VideoListActivity
     * only while it holds, so closing an ad after the user has left does not navigate.
     */
    private boolean isInForeGround;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        activity = getActivity();
        //Loaded FirebaseAnalytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        rv_category = view.findViewById(R.id.rv_category);
        btn_retry = view.findViewById(R.id.btn_retry);
        scrollView = view.findViewById(R.id.scroll_view);

        //Retry click listener
        btn_retry.setOnClickListener(this);

        ((MainActivity) getActivity()).tv_title.setText(Share.APP_NAME);
        ((MainActivity) getActivity()).iv_search.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).img_more_app.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).img_delete.setVisibility(View.GONE);

        layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rv_category.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list scrolls as part of the enclosing scroll_view
        // rather than on its own.
        rv_category.setNestedScrollingEnabled(false);

        // Without a connection no task runs; the scroll view is hidden and the retry button shown,
        // and onClick repeats this check.
        if (NetworkManager.isInternetConnected(getActivity())) {
            new Load_Api_Data().execute();
        } else {
            scrollView.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == btn_retry) {
            // Sets the shared PROGRESS flag on every retry tap, whether or not the network turns
            // out to be up.
            Share.PROGRESS = true;
            // Connectivity is checked again on each tap; while still offline the retry state stays
            // as it was and no task starts.
            if (NetworkManager.isInternetConnected(getActivity())) {
                btn_retry.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                new Load_Api_Data().execute();
            } else {
                scrollView.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called from onPostExecute when the shared response is still or again empty after a load.
     */
    private void showRetry() {
        scrollView.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
    }

    float value = 0;

    /**
     * One run per execute: the cache test and dialog run on the UI thread, fetch and parse on a
     * worker thread, binding back on the UI thread. Its String result carries nothing; the outcome
     * lives in the fragment's lists and in Share.
     */
    private class Load_Api_Data extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the same empty-cache test as doInBackground, so the blocking, non-cancelable
            // dialog appears only for a load that goes to the network; a cached response loads
            // without it.
            if (Share.homeMainFragment_response == "") {
                dialog = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // The lists are cleared first so a retry or a second load rebuilds the rows instead of
            // appending duplicates.
            list_object.clear();
            left_list.clear();
            right_list.clear();
            try {
                if (Share.homeMainFragment_response == "") {
                    // Spaces in the configured link are escaped by hand because java.net.URL does
                    // not encode them.
                    URL sourceUrl = new URL(Url.JSON_LINK.replaceAll(" ", "%20"));
                    // The reply is kept in Share, so later loads in this process parse it again
                    // without a request until it is reset to empty.
                    Share.homeMainFragment_response = Webservice.GET(sourceUrl);
                    Log.e("TAG", "response :" + Share.homeMainFragment_response);
                }
                try {
                    if (Share.homeMainFragment_response != null) {
                        JSONObject jsonObject = new JSONObject(Share.homeMainFragment_response);
                        Log.e("TAG", "Key = >" + jsonObject.getString("key"));
                        // The server's key is published to Share.API_KEY; a missing key throws
                        // JSONException, which resets the cache below.
                        Share.API_KEY = jsonObject.getString("key");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Log.e("TAG", "length =>" + jsonArray.length());

                        // Even-indexed categories go to the left column, odd-indexed to the right
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject category = jsonArray.getJSONObject(i);
                            String category_image = category.getString("image");
                            String category_name = category.getString("name");
                            String category_title = category.getString("title");

                            Category_Model category_model = new Category_Model(category_name, category_title, category_image);
                            if (i % 2 == 0) {
                                left_list.add(category_model);
                            } else {
                                right_list.add(category_model);
                            }
                        }
                        // Rows pair the two columns by index; the longer column sets the row count
                        // and the shorter leaves its last cell null. Example: 5 categories give
                        // left = 0,2,4 and right = 1,3, so 3 rows, the third with a null
                        // right_obj.
                        if ((left_list.size() - right_list.size()) >= 0) {
                            for (int i = 0; i < left_list.size(); i++) {
                                common cm = new common();
                                cm.left_obj = left_list.get(i);
                                if (right_list.size() - 1 >= i)
                                    cm.right_obj = right_list.get(i);
                                list_object.add(cm);
                            }
                        } else {
                            // Mirror of the branch above for a longer right column: rows follow
                            // right_list and left_obj stays null past the end of left_list.
                            for (int j = 0; j < right_list.size(); j++) {
                                common cm = new common();
                                if (left_list.size() - 1 >= j)
                                    cm.left_obj = left_list.get(j);
                                cm.right_obj = right_list.get(j);
                                list_object.add(cm);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed answer is not kept: onPostExecute shows retry, which asks again.
                    Share.homeMainFragment_response = "";
                }
            } catch (Exception e) {
            }
            // onPostExecute ignores this value and reads the shared response and the lists
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog exists only when onPreExecute created it, hence the null check.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();


            // Empty here means the request or parse failed; retry is shown, yet an adapter is
            // still bound below over list_object, which is then empty because rows are built only
            // after the whole array parses.
            if (Share.homeMainFragment_response.equals("")) {
                showRetry();
            }

            // A new adapter is created on every load over list_object, whose entries are common
            // rows holding left_obj and right_obj.
            category_adapter = new Category_Adapter(getActivity(), list_object);
            rv_category.setAdapter(category_adapter);
            category_adapter.notifyDataSetChanged();
            rv_category.invalidate();
            category_adapter.notifyDataSetChanged();
            category_adapter.notifyItemRangeChanged(0, left_list.size());
            category_adapter.notifyItemRangeChanged(0, right_list.size());
            // Clicks report the row position in list_object; the clicked view's id tells which
            // column was tapped.
            category_adapter.setEventListener(new Category_Adapter.EventListener() {
                @Override
                public void onItemViewClicked(int position, View v) {
                    common menuItem = (common) list_object.get(position);
                    // Tapping iv_category_image selects the row's left category; any other view in
                    // the row selects the right one.
                    if (v.getId() == R.id.iv_category_image) {
                        // When requestNewInterstitial returns false the category opens at once;
                        // when it returns true, navigation waits until the ad closes.
                        if (!MainApplication.getInstance().requestNewInterstitial()) {
                            Share.TITLE_OF_CATEGORY = menuItem.left_obj.getCategory_title();
                            Share.CATEGORY_NAME = menuItem.left_obj.getCategory_name();
                            Intent i = new Intent(getActivity(), VideoListActivity.class);
                            startActivity(i);
                        } else {
                            // The listener is set on the shared MainApplication ad, so it replaces
                            // any listener left by an earlier tap and only the latest tap
                            // navigates.
                            MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // Navigates only while the fragment is in the foreground;
                                    // otherwise the ad and its listener are left as they are.
                                    if (isInForeGround) {
                                        // Clears the listener, drops the used ad and its request,
                                        // then calls LoadAds before leaving the screen.
                                        MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                                        MainApplication.getInstance().mInterstitialAd = null;
                                        MainApplication.getInstance().ins_adRequest = null;
                                        MainApplication.getInstance().LoadAds();
                                        // Share.TITLE_OF_CATEGORY and Share.CATEGORY_NAME carry
                                        // the choice to VideoListActivity, since the intent
                                        // carries no extras.
                                        Share.TITLE_OF_CATEGORY = menuItem.left_obj.getCategory_title();
                                        Share.CATEGORY_NAME = menuItem.left_obj.getCategory_name();
                                        Intent i = new Intent(getActivity(), VideoListActivity.class);
                                        startActivity(i);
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
                    } else {
                        // Same flow as the left column, reading the row's right_obj instead.
                        if (!MainApplication.getInstance().requestNewInterstitial()) {
                            Share.TITLE_OF_CATEGORY = menuItem.right_obj.getCategory_title();
                            Share.CATEGORY_NAME = menuItem.right_obj.getCategory_name();
                            Intent i = new Intent(getActivity(), VideoListActivity.class);
                            startActivity(i);
                        } else {
                            MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    if (isInForeGround) {
                                        MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                                        MainApplication.getInstance().mInterstitialAd = null;
                                        MainApplication.getInstance().ins_adRequest = null;
                                        MainApplication.getInstance().LoadAds();
                                        Log.e("TAG","title ==>"+ menuItem.right_obj.getCategory_title());
                                        Share.TITLE_OF_CATEGORY = menuItem.right_obj.getCategory_title();
                                        Share.CATEGORY_NAME = menuItem.right_obj.getCategory_name();
                                        Intent i = new Intent(getActivity(), VideoListActivity.class);
                                        startActivity(i);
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
                }

                @Override
                public void onDeleteMember(int position, View v) {

                }


            });
        }
    }

    /**
     * Rows handed to Category_Adapter, built in doInBackground from left_list and right_list,
     * which hold the even- and odd-indexed categories of the data array.
     */
    private ArrayList<Object> list_object = new ArrayList<>();
    private ArrayList<Category_Model> left_list = new ArrayList<>();
    private ArrayList<Category_Model> right_list = new ArrayList<>();

    private ArrayList<Object> list_obj = new ArrayList<>();
    private ArrayList<Category> listt = new ArrayList<>();
    private ArrayList<Category> listt1 = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        isInForeGround = true;
        // Each resume asks MainApplication to load an ad when none is loaded, so one can be ready
        // for the next category tap.
        if (!MainApplication.getInstance().isLoaded()) {
            MainApplication.getInstance().LoadAds();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes any pending ad-close callback skip navigation.
        isInForeGround = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop clears the flag too, so an ad closed while the screen is hidden does not open
        // VideoListActivity.
        isInForeGround = false;
    }
}
