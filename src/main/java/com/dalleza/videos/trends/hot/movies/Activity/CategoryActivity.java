/*
 * Shows a list of video categories as rows of two entries and opens the video list for the one
 * tapped. When the device is online, the Load_Api_Data task fetches JSON from Url.JSON_LINK behind
 * a progress dialog and stores its "key" in Share.API_KEY. It deals the "data" entries into left
 * and right columns, pairs them into common rows in list_object, and hands those rows to a
 * Category_Adapter. A tap writes the chosen entry's title and name into Share statics, then starts
 * VideoListActivity either at once or after an interstitial closes. isInForeGround, set by
 * onResume and cleared by onStop and onDestroy, keeps the deferred start from running while the
 * screen is hidden. The helpers at the end insert NativeExpressAdView slots every ITEMS_PER_AD
 * positions and load them one after another.
 */
package com.dalleza.videos.trends.hot.movies.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.adapter.Category_Adapter;
import com.dalleza.videos.trends.hot.movies.model.Category_Model;
import com.dalleza.videos.trends.hot.movies.model.common;
import com.dalleza.videos.trends.hot.movies.share.Share;
import com.dalleza.videos.trends.hot.movies.share.Url;
import com.dalleza.videos.trends.hot.movies.webservices.Webservice;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the retry, back and search views, telling them apart by comparing view
 * references.
 */
public class CategoryActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rv_category;
    private Button btn_retry;
    Activity activity;
    private Category_Adapter category_adapter;
    private LinearLayoutManager layoutManager;
    private ProgressDialog dialog;
    DisplayMetrics displaymetrics;
    private ImageView img_back,iv_search_category;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * True from onResume until onStop or onDestroy; the interstitial close handlers read it so
     * they only start VideoListActivity while this screen is visible.
     */
    private boolean isInForeGround;
    private TextView tv_video_category;
    /**
     * First list position that receives a native ad slot; nothing here changes it from 0, so slots
     * start at the top of the list.
     */
    private int native_count = 0;
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1072772517";
    /**
     * Ad height in dp, passed directly to AdSize, while the width is converted from pixels.
     */
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    private CardView cardView;
    private float scale;
    /**
     * Spacing between native ad slots, used both for inserting slots and for stepping the
     * sequential ad loads.
     */
    public static final int ITEMS_PER_AD = 5;
    /**
     * Backing list for the adapter: common rows, plus NativeExpressAdView entries once ads are
     * inserted; click positions index straight into it.
     */
    private ArrayList<Object> list_object = new ArrayList<>();
    /**
     * Column lists refilled by each load; they exist only to build the paired rows in list_object.
     */
    private ArrayList<Category_Model> left_list = new ArrayList<>();
    private ArrayList<Category_Model> right_list = new ArrayList<>();

    float value = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Obtain the Firebase Analytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        activity = this;

        rv_category = findViewById(R.id.rv_category);
        btn_retry = findViewById(R.id.btn_retry);
        img_back = findViewById(R.id.img_back);
        iv_search_category = findViewById(R.id.iv_search_category);
        tv_video_category = findViewById(R.id.tv_video_category);

        btn_retry.setOnClickListener(this);
        img_back.setOnClickListener(this);
        iv_search_category.setOnClickListener(this);
        tv_video_category.setText(Share.APP_NAME);


        layoutManager
                = new LinearLayoutManager(CategoryActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_category.setLayoutManager(layoutManager);


        // The fetch starts only when a connection is present; otherwise the list is hidden and the
        // retry button is shown in its place.
        if (NetworkManager.isInternetConnected(getApplicationContext())) {
            new Load_Api_Data().execute();

        } else {
            rv_category.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onClick(View v) {

        if(v == btn_retry)
        {
            Share.PROGRESS = true;
            // Retry checks the connection again before swapping the button back to the list, so a
            // tap while still offline leaves the retry state unchanged.
            if (NetworkManager.isInternetConnected(getApplicationContext())) {
                btn_retry.setVisibility(View.GONE);
                rv_category.setVisibility(View.VISIBLE);
                new Load_Api_Data().execute();

            } else {
                rv_category.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);

            }
        }else if(v == img_back)
        {
            finish();
        }
        else if(v == iv_search_category)
        {
            Intent i = new Intent(CategoryActivity.this,SearchActivity.class);
            startActivity(i);
        }
    }

    /**
     * Used by onPostExecute when parsing fails; it matches the offline branch in onCreate and
     * onClick.
     */
    private void showRetry(){
        rv_category.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);

    }

    /**
     * Runs the network fetch and JSON parsing off the UI thread and builds the adapter on the UI
     * thread in onPostExecute. The outcome is passed through the response field and the shared
     * lists, not through the return value.
     */
    private class Load_Api_Data extends AsyncTask<String, String, String> {

        /**
         * Holds the raw body, or "" after a JSON error; onPostExecute reads this field, not its
         * own parameter, to decide whether to show retry.
         */
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
            // it.
            dialog = ProgressDialog.show(CategoryActivity.this, "", "Loading...", true, false);
        }

        @Override
        protected String doInBackground(String... strings) {


            // The lists are cleared before refilling so a retry rebuilds the rows instead of
            // appending to the previous results.
            list_object.clear();
            left_list.clear();
            right_list.clear();


            try {

                // Spaces in the configured link are encoded as %20 before the URL object is built.
                URL sourceUrl = new URL(Url.JSON_LINK.replaceAll(" ", "%20"));
                response = Webservice.GET(sourceUrl);
                Log.e("TAG", "response :" + response);


                try {
                    JSONObject sourceitem = new JSONObject(response);

                    // A missing "key" or "data" field throws before any row is built, so the lists
                    // stay empty and the catch below has the retry button shown.
                    Log.e("TAG", "Key = >" + sourceitem.getString("key"));
                    Share.API_KEY = sourceitem.getString("key");

                    JSONArray arr = sourceitem.getJSONArray("data");
                    // Every entry must have "image", "name" and "title"; one missing field throws
                    // to the catch below, so no rows are built even though some entries are
                    // already in the column lists.
                    for(int i=0; i < arr.length(); i++){
                        JSONObject ob = arr.getJSONObject(i);
                        String category_image = ob.getString("image");
                        String category_name = ob.getString("name");
                        String category_title = ob.getString("title");


                        Log.e("TAG", "title ==>" + i);
                        Category_Model category_model = new Category_Model(category_name,category_title,category_image);
                        // Even entries fill the left column, odd entries the right one.
                        if( i % 2 == 0){
                            left_list.add(category_model);
                        }else{
                            right_list.add(category_model);
                        }


                    }


                    // Rows pair entry 2n with 2n+1; the longer column sets the row count and the
                    // shorter side stays null. With 5 entries, left_list holds 0,2,4 and
                    // right_list holds 1,3, giving rows (0,1), (2,3), (4,null).
                    if(left_list.size() - right_list.size() >= 0) {
                        for (int i = 0; i < left_list.size(); i++) {

                            common row = new common();
                            row.left_obj = left_list.get(i);
                            // The right side is filled only while i is still a valid index into
                            // right_list, which keeps the last row's right entry null when the
                            // count is odd.
                            if (right_list.size() - 1 >= i) {
                                row.right_obj = right_list.get(i);
                            }
                            list_object.add(row);
                        }
                    }else{
                        for (int i = 0; i < right_list.size(); i++) {

                            common row = new common();
                            if(left_list.size()-1 >= i){
                                row.left_obj = left_list.get(i);
                            }
                            row.right_obj = right_list.get(i);
                            list_object.add(row);
                        }
                    }

                } catch (JSONException e) {
                    // An empty response marks a JSON failure for onPostExecute.
                    response = "";
                }

            } catch (Exception e1) {

            }

            // Always null; onPostExecute gets its data from the task's response field and from
            // list_object.
            return null;

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }


            // Retry is shown when parsing failed, but the adapter is still built below, so an
            // empty list is attached either way.
            if (this.response.equals("")) {
                showRetry();

            }

            // A new adapter is created on every load and wraps the same list_object instance that
            // the click handler reads.
            category_adapter = new Category_Adapter(getApplicationContext(), list_object);
            rv_category.setAdapter(category_adapter);
            category_adapter.notifyDataSetChanged();

            rv_category.invalidate();

            category_adapter.notifyDataSetChanged();

            category_adapter.notifyItemRangeChanged(0, left_list.size());
            category_adapter.notifyItemRangeChanged(0, right_list.size());

            // The listener closes over list_object, so a position maps straight to the row that
            // was tapped.
            category_adapter.setEventListener(new Category_Adapter.EventListener() {
                @Override
                public void onDeleteMember(int position, View view) {
                }

                @Override
                public void onItemViewClicked(int position, View v) {

                    final common menuItem = (common) list_object.get(position);

                    // Tapping the category image opens the row's left entry; a click from any
                    // other view id opens the right entry.
                    if (v.getId() == R.id.iv_category_image) {

                        // When requestNewInterstitial returns false, navigation happens at once.
                        // Otherwise it is deferred to this listener's onAdClosed.
                        if (!MainApplication.getInstance().requestNewInterstitial()) {
                            Share.TITLE_OF_CATEGORY = menuItem.left_obj.getCategory_title();
                            Share.CATEGORY_NAME = menuItem.left_obj.getCategory_name();
                            Intent i = new Intent(CategoryActivity.this, VideoListActivity.class);
                            startActivity(i);
                        } else {
                            MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                }


                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // After the ad closes, the listener, the ad and its request
                                    // are cleared on the application and LoadAds is called before
                                    // navigating. If the screen is no longer in the foreground,
                                    // nothing at all happens here.
                                    if (isInForeGround) {
                                        MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                                        MainApplication.getInstance().mInterstitialAd = null;
                                        MainApplication.getInstance().ins_adRequest = null;
                                        MainApplication.getInstance().LoadAds();

                                        Share.TITLE_OF_CATEGORY = menuItem.left_obj.getCategory_title();
                                        Share.CATEGORY_NAME = menuItem.left_obj.getCategory_name();

                                        Intent i = new Intent(CategoryActivity.this, VideoListActivity.class);
                                        startActivity(i);
                                    }
                                }

                            });
                        }
                    } else {
                        if (!MainApplication.getInstance().requestNewInterstitial()) {

                            Share.TITLE_OF_CATEGORY = menuItem.right_obj.getCategory_title();
                            Share.CATEGORY_NAME = menuItem.right_obj.getCategory_name();
                            Intent i = new Intent(CategoryActivity.this, VideoListActivity.class);
                            startActivity(i);
                        } else {
                            MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                }


                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // This is the same close handling as for the left entry, but
                                    // it reads right_obj.
                                    if (isInForeGround) {
                                        MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                                        MainApplication.getInstance().mInterstitialAd = null;
                                        MainApplication.getInstance().ins_adRequest = null;
                                        MainApplication.getInstance().LoadAds();
                                        Log.e("TAG", "title ==>" + menuItem.right_obj.getCategory_title());
                                        Share.TITLE_OF_CATEGORY = menuItem.right_obj.getCategory_title();
                                        Share.CATEGORY_NAME = menuItem.right_obj.getCategory_name();
                                        Intent i = new Intent(CategoryActivity.this, VideoListActivity.class);
                                        startActivity(i);

                                    }
                                }

                            });

                        }
                    }

                }
            });

        }
    }

    /**
     * Adds Native Express ads to the items list.
     */
    private void addNativeExpressAds() {

        // The bound is read again after every insert, and i <= size allows a slot at the very end.
        // With 10 rows, slots go in at 0 (size 11), 5 (size 12) and 10 (size 13); then 15 > 13
        // ends the loop. This leaves each ad followed by four rows.
        for (int i = native_count; i <= list_object.size(); i += ITEMS_PER_AD) {
            final NativeExpressAdView adView = new NativeExpressAdView(CategoryActivity.this);
            list_object.add(i, adView);
        }
    }

    /**
     * Sets up and loads the Native Express ads.
     */
    private void setUpAndLoadNativeExpressAds() {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad. The ad's width is taken from the ad card view.
        rv_category.post(new Runnable() {
            @Override
            public void run() {

                scale = getResources().getDisplayMetrics().density;

                // This walks the same positions addNativeExpressAds filled, so each index is
                // expected to hold a NativeExpressAdView.
                for (int i = native_count; i <= list_object.size(); i += ITEMS_PER_AD) {

                    final NativeExpressAdView adView = (NativeExpressAdView) list_object.get(i);
                    // If the layout has no ad_card_view, cardView is null, getWidth throws, and
                    // the catch below skips sizing that slot.
                    cardView = findViewById(R.id.ad_card_view);
                    try {
                        final int adWidth
                                = cardView.getWidth() - cardView.getPaddingLeft() - cardView.getPaddingRight();
                        // Pixels are converted to dp by dividing by the density. A 1080 px card
                        // with no padding at density 3 gives an ad of 360 x 150 dp.
                        AdSize adSize = new AdSize((int) (adWidth / scale), NATIVE_EXPRESS_AD_HEIGHT);
                        Log.e("TAG", "adSize :" + adSize);
                        // Set the Native Express ad size and ad unit ID for the Native Express ad view.
                        adView.setAdSize(adSize);
                        adView.setAdUnitId(getApplicationContext().getResources().getString(R.string.native_ads));
                        if (adView.getAdSize() != null) {
                            // Load the first Native Express ad in the items list.

                            loadNativeExpressAd(0);
                        }
                    }catch (NullPointerException e)
                    {

                    }

                }
            }
        });
    }

    /**
     * Loads the Native Express ads in the items list.
     */
    private void loadNativeExpressAd(final int index) {

        // An index past the end of the list stops the chain.
        if (index < list_object.size()) {
            Object item = list_object.get(index);
            if (!(item instanceof NativeExpressAdView)) {
                // The chain assumes an ad sits at index, index + ITEMS_PER_AD, and so on; any
                // other object there aborts it with an exception.
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;

            // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
            // to finish loading before loading the next ad in the items list.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The previous Native Express ad loaded successfully, call this method again to
                    // load the next ad in the items list.
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The previous Native Express ad failed to load. Call this method again to load
                    // the next ad in the items list.
                    Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                            + " load the next Native Express ad in the items list.");
                    // A failed ad still advances the chain, so one error does not stop the later
                    // slots.
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }
            });

            // A slot whose size was never set is logged and not loaded, and because its listener
            // never fires, the chain ends there.
            if (adView.getAdSize() != null) {

                adView.loadAd(new AdRequest.Builder().build());

            } else {
                Log.e("TAG", "****** not_load ******");
            }
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // The foreground flag is set again here so interstitial closes can navigate, and ads are
        // reloaded if the application reports none loaded.
        isInForeGround = true;
        if (!MainApplication.getInstance().isLoaded()) {
            MainApplication.getInstance().LoadAds();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Clearing the flag here and in onStop keeps any pending onAdClosed from starting
        // VideoListActivity after the screen is gone.
        isInForeGround = false;
    }


    @Override
    public void onStop() {

        super.onStop();
        isInForeGround = false;
    }

}
