/*
 * Shows one category's YouTube search results one page at a time, with a sort order the user can
 * change. Each load builds Share.API from the Url constants, the category title, the API key, the
 * order filter and, when paging, a page token. Load_Api_Data fetches that URL, parses the items
 * into Youtube_Model rows and appends them to the shared list, which is cleared before every load.
 * It then rebuilds the adapter and enables the next buttons only when the response returned a
 * next-page token. Tapping a row copies its fields into static Share and Config fields and opens
 * YoutubePlayerActivity, either at once or after an interstitial closes. The sort choice is stored
 * as "POS" (0 to 3), and Share.PAGE is a static counter kept in step with the page labels.
 */
package com.dalleza.videos.trends.hot.movies.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalleza.videos.trends.hot.movies.Database.DBAdapter;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.adapter.Youtube_Adapter;
import com.dalleza.videos.trends.hot.movies.model.Youtube_Model;
import com.dalleza.videos.trends.hot.movies.share.Config;
import com.dalleza.videos.trends.hot.movies.share.Share;
import com.dalleza.videos.trends.hot.movies.share.SharedPrefsManager;
import com.dalleza.videos.trends.hot.movies.share.Url;
import com.dalleza.videos.trends.hot.movies.webservices.Webservice;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView rv_video;
    private Youtube_Adapter youtube_adapter;
    private Button btn_retry;
    private CheckBox checkBox;
    private DBAdapter dbAdapter;
    private Cursor cursor;
    private Toolbar toolbar;
    private ImageView iv_search, img_back;
    private ProgressDialog pd;
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    // A constant String value representing an ad unit ID.
    // Only ad unit IDs for native express ads are accepted by NativeExpressAdView.
    private  static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1072772517";
    // A constant int value representing the number of items in the list before an ad is shown.
    public static final int ITEMS_PER_AD = 10;
    // A constant int value representing the height of the ad in dp.
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    /**
     * Holds Object rather than Youtube_Model so NativeExpressAdView entries can sit between the
     * video rows; the click handler casts entries back to Youtube_Model.
     */
    private List<Object> list = new ArrayList<>();
    private Youtube_Model youtube_model;
    private SwipyRefreshLayout swipyrefreshlayout;
    /**
     * next_page and previous_page hold the page tokens from the most recent response, and the
     * paging buttons append them to the URL; filter is the order value, one of relevance,
     * viewCount, date or rating.
     */
    private String next_page = "", previous_page = "", filter = "relevance";
    private LinearLayoutManager layoutManager;
    private LinearLayout btn_next, btn_previous, btn_next1, btn_previous1;
    private LinearLayout ll_top_view, ll_bottom_view;
    private TextView tv_video_category, tv_page, tv_page1;
    private SharedPrefsManager sharedPrefsManager;
    /**
     * Set true in onResume and false in onStop and onDestroy; a closing interstitial opens the
     * player only while this is true.
     */
    private boolean isInForeGround;
    private NestedScrollView nv_view;
    private float scale;
    private CardView cardView;
    /**
     * Start index for the ad placement loops in addNativeExpressAds and
     * setUpAndLoadNativeExpressAds.
     */
    private int native_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        sharedPrefsManager = new SharedPrefsManager();
        dbAdapter = new DBAdapter(this);
        rv_video = findViewById(R.id.rv_video);
        btn_retry = findViewById(R.id.btn_retry);
        tv_video_category = findViewById(R.id.tv_video_category);

        iv_search = findViewById(R.id.iv_search);
        img_back = findViewById(R.id.img_back);

        btn_next = findViewById(R.id.btn_next);
        btn_previous = findViewById(R.id.btn_previous);
        btn_next1 = findViewById(R.id.btn_next1);
        btn_previous1 = findViewById(R.id.btn_previous1);

        ll_top_view = findViewById(R.id.ll_top_view);
        ll_bottom_view = findViewById(R.id.ll_bottom_view);

        tv_page = findViewById(R.id.tv_page);
        tv_page1 = findViewById(R.id.tv_page1);
        nv_view = findViewById(R.id.nv_view);

        // Resets the shared static page counter so a freshly opened list always starts at page 1,
        // whatever page a previous visit reached.
        Share.PAGE = 1;

        // With PAGE at 1 this reads "Page : 01"; the paging handlers add the zero only for pages
        // below 10.
        tv_page.setText("Page : 0" + Share.PAGE);
        tv_page1.setText("Page : 0" + Share.PAGE);


        btn_retry.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        img_back.setOnClickListener(this);

        btn_next.setOnClickListener(this);
        btn_previous.setOnClickListener(this);
        btn_next1.setOnClickListener(this);
        btn_previous1.setOnClickListener(this);

        rv_video.setHasFixedSize(true);

        Log.e("TAG", "Share.CATEGORY_NAME :" + Share.CATEGORY_NAME);

        tv_video_category.setVisibility(View.VISIBLE);
        tv_video_category.setText(Share.CATEGORY_NAME);

        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rv_video.setLayoutManager(layoutManager);
        rv_video.setNestedScrollingEnabled(false);

        if (NetworkManager.isInternetConnected(this)) {
            // Maps the saved sort index to an order value, for example pos 2 gives "date"; any
            // value outside 0 to 3 keeps the default "relevance".
            int pos = sharedPrefsManager.getIntegerValue(this, "POS");

            if (pos == 0) {
                filter = "relevance";
            } else if (pos == 1) {
                filter = "viewCount";
            } else if (pos == 2) {
                filter = "date";
            } else if (pos == 3) {
                filter = "rating";
            }
            // Both paging bars stay hidden until onPostExecute shows them, and previous starts
            // disabled because page 1 has nowhere to go back to.
            ll_top_view.setVisibility(View.GONE);
            ll_bottom_view.setVisibility(View.GONE);
            btn_previous.setEnabled(false);
            btn_previous1.setEnabled(false);
            // The first-page URL carries no page token. The paging buttons add PAGE_TOKEN_PARAM
            // with next_page or previous_page.
            Share.API = Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter;
            new Load_Api_Data().execute();
        } else {
            Log.e("TAG", "else");
            // Offline start: no request is made, and only the retry button is offered.
            rv_video.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Retry restarts from page 1 with the current filter and no page token; the list is
        // cleared first because onPostExecute appends to it.
        if (v == btn_retry) {
            if (NetworkManager.isInternetConnected(this)) {
                list.clear();
                Share.PAGE = 1;
                tv_page.setText("Page : 0" + Share.PAGE);
                tv_page1.setText("Page : 0" + Share.PAGE);
                nv_view.setVisibility(View.GONE);
                btn_retry.setVisibility(View.GONE);
                rv_video.setVisibility(View.VISIBLE);
                Share.API = Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter;
                new Load_Api_Data().execute();
            } else {
                rv_video.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        } else if (v == iv_search) {
            Intent i = new Intent(getApplicationContext(), SearchActivity.class);
            startActivity(i);
        } else if (v == btn_next) {
            list.clear();
            // Leaving page 1 makes going back possible, so both previous buttons are enabled here.
            btn_previous.setEnabled(true);
            btn_previous1.setEnabled(true);
            ll_top_view.setVisibility(View.GONE);
            ll_bottom_view.setVisibility(View.GONE);

            rv_video.setVisibility(View.INVISIBLE);
            // PAGE is incremented and the label is set as soon as the load starts, not when it
            // finishes; next_page is the token from the last response.
            Share.PAGE++;
            Share.API = Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter + Url.PAGE_TOKEN_PARAM + next_page;

            new Load_Api_Data().execute();

            // Zero-pads only single-digit pages, for example 9 shows "Page : 09" and 10 shows
            // "Page :10".
            if (Share.PAGE < 10) {
                tv_page.setText("Page : 0" + Share.PAGE);
                tv_page1.setText("Page : 0" + Share.PAGE);
            } else {
                tv_page.setText("Page :" + Share.PAGE);
                tv_page1.setText("Page :" + Share.PAGE);
            }
        } else if (v == btn_previous) {
            // On page 1 a click here does nothing, whether or not the button is enabled.
            if (Share.PAGE != 1) {
                list.clear();
                ll_top_view.setVisibility(View.GONE);
                ll_bottom_view.setVisibility(View.GONE);

                rv_video.setVisibility(View.INVISIBLE);
                Share.PAGE--;
                // Uses previous_page, the prevPageToken saved from the last response that carried
                // one.
                Share.API = Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter + Url.PAGE_TOKEN_PARAM + previous_page;
                new Load_Api_Data().execute();

                if (Share.PAGE < 10) {
                    tv_page.setText("Page : 0" + Share.PAGE);
                    tv_page1.setText("Page : 0" + Share.PAGE);
                } else {
                    tv_page.setText("Page :" + Share.PAGE);
                    tv_page1.setText("Page :" + Share.PAGE);
                }
            }
        } else if (v == btn_next1) {
            list.clear();
            btn_previous.setEnabled(true);
            btn_previous1.setEnabled(true);
            ll_top_view.setVisibility(View.GONE);
            ll_bottom_view.setVisibility(View.GONE);

            rv_video.setVisibility(View.INVISIBLE);
            Share.PAGE++;
            Share.API = Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter + Url.PAGE_TOKEN_PARAM + next_page;
            new Load_Api_Data().execute();

            if (Share.PAGE < 10) {
                tv_page.setText("Page : 0" + Share.PAGE);
                tv_page1.setText("Page : 0" + Share.PAGE);
            } else {
                tv_page.setText("Page :" + Share.PAGE);
                tv_page1.setText("Page :" + Share.PAGE);
            }
        } else if (v == btn_previous1) {
            // Same steps as btn_previous, for the second previous button.
            if (Share.PAGE != 1) {
                list.clear();
                rv_video.setVisibility(View.INVISIBLE);
                ll_top_view.setVisibility(View.GONE);
                ll_bottom_view.setVisibility(View.GONE);
                Share.PAGE--;
                Share.API = Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter + Url.PAGE_TOKEN_PARAM + previous_page;
                new Load_Api_Data().execute();

                if (Share.PAGE < 10) {
                    tv_page.setText("Page : 0" + Share.PAGE);
                    tv_page1.setText("Page : 0" + Share.PAGE);
                } else {
                    tv_page.setText("Page :" + Share.PAGE);
                    tv_page1.setText("Page :" + Share.PAGE);
                }
            }
            } else if (v == img_back) {
            finish();
        }
    }

    /**
     * Hides the list and shows retry when a load returns no response.
     */
    private void showRetry() {
        rv_video.setVisibility(View.INVISIBLE);
        btn_retry.setVisibility(View.VISIBLE);
    }

    /**
     * Runs one page request: the dialog opens on the main thread, the fetch and parse run in the
     * background, and the list and views are updated back on the main thread. Results pass through
     * the response and page fields, not the return value.
     */
    private class Load_Api_Data extends AsyncTask<String, String, String> {
        /**
         * Raw body kept so onPostExecute can tell a failed request (null or empty) from a
         * successful one.
         */
        String response;
        // The videos of this page, collected off the main thread.
        List<Object> page = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, so the user cannot act on the screen until
            // onPostExecute dismisses it.
            pd = ProgressDialog.show(VideoListActivity.this, "", "Loading...", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Replaces spaces with %20 so category titles that contain spaces still form a
                // valid URL.
                URL sourceUrl = new URL(Share.API.replaceAll(" ","%20"));  // encode spaces in url
                response = Webservice.GET(sourceUrl);

                Log.e("TAG", "response :" + response);      // Print full content of Response.
                if (response != null) {

                    try {
                        // Apostrophes are stripped from the whole body before parsing, so they
                        // also disappear from titles and descriptions.
                        JSONObject jsonObject = new JSONObject(response.replace("'", ""));
                        // nextPageToken is absent on the last page; next_page is then empty and
                        // onPostExecute disables the next buttons.
                        next_page = jsonObject.optString("nextPageToken");
                        // previous_page is only overwritten when the response has a token, so on a
                        // first page it keeps its earlier value.
                        if (jsonObject.has("prevPageToken")) {
                            previous_page = jsonObject.getString("prevPageToken");
                        }
                         /* all data from Root object*/
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            JSONObject id = item.getJSONObject("id");
                            JSONObject snippet = item.getJSONObject("snippet");
                            JSONObject thumbnail = snippet.getJSONObject("thumbnails").getJSONObject("medium");
                            // The watch link and the id both come from id.videoId; the thumbnail
                            // is the "medium" entry of snippet.thumbnails.
                            String video_link = "https://www.youtube.com/watch?v=" + id.getString("videoId");// Get video_link
                            String video_id = id.getString("videoId");//Get video_id
                            String title = snippet.getString("title");// Get title of the video
                            String description=snippet.getString("description");
                            String url = thumbnail.getString("url");// Get url of thumbnail url

                            youtube_model = new Youtube_Model(url, title, video_id, video_link, description);  // add data in model class
                            // onPostExecute appends the page to the shared list. Every caller
                            // clears it before starting a load, so a page shows only its own videos.
                            page.add(youtube_model);

                        }
                    } catch (JSONException e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute reads response and page directly.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Appended on the main thread so the list the adapter sees is never changed from the
            // background thread.
            list.addAll(page);
            // A body that arrived but failed to parse still takes the success branch and shows
            // whatever items were parsed, possibly none.
            if (response == null || response.equals("")) {
                showRetry();
            } else {
                ll_top_view.setVisibility(View.VISIBLE);
                ll_bottom_view.setVisibility(View.VISIBLE);
                // next_page is the empty string when nextPageToken was absent, so both next
                // buttons are disabled on the last page.
                btn_next.setEnabled(!next_page.equals(""));
                btn_next1.setEnabled(!next_page.equals(""));
                rv_video.setVisibility(View.VISIBLE);
                nv_view.setVisibility(View.VISIBLE);
                // A new adapter is built over the same list on every load, and its click listener
                // is attached again each time.
                youtube_adapter = new Youtube_Adapter(VideoListActivity.this, list);
                rv_video.setAdapter(youtube_adapter);
                youtube_adapter.notifyDataSetChanged();
                youtube_adapter.notifyDataSetChanged();
                // Returns the outer scroll view to the top so each new page is shown from its
                // first item.
                nv_view.scrollTo(0, 0);

                youtube_adapter.setEventListener(new Youtube_Adapter.EventListener() {
                    @Override
                    public void onItemViewClicked(int position) {

                        Log.e("Yaeye!", "setEventListener");

                        // position indexes the shared list directly, so this cast assumes the list
                        // holds only Youtube_Model entries.
                        if (list.size() != 0) {
                            final Youtube_Model menuItem = (Youtube_Model) list.get(position);

                            // When requestNewInterstitial() returns false the player opens at
                            // once; otherwise a listener is attached to the application's
                            // interstitial and navigation waits for the ad to close.
                            if (!MainApplication.getInstance().requestNewInterstitial()){
                                Share.PROGRESS = true;
                                // The player reads the chosen video from these static fields, not
                                // from the intent, so they must be set before startActivity.
                                Config.YOUTUBE_VIDEO_CODE = menuItem.getVideo_id();
                                Share.THUMB_URL = menuItem.getIv_thumb();
                                Share.VIDEO_ID = menuItem.getVideo_id();
                                Share.VIDEO_NAME = menuItem.getTitle();
                                Share.DESCRIPTION = menuItem.getDescription();
                                Share.VIDEO_LINK_SHARE = menuItem.getVideo_link();

                                Intent i = new Intent(getApplicationContext(), YoutubePlayerActivity.class);
                                startActivity(i);
                            }else {
                                MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        // If the ad closes after the activity has stopped, nothing
                                        // here runs, so no player opens.
                                        if (isInForeGround) {
                                            // Drops the used interstitial and its request, then
                                            // calls LoadAds so another ad can be prepared for the
                                            // next tap.
                                            MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                                            MainApplication.getInstance().mInterstitialAd = null;
                                            MainApplication.getInstance().ins_adRequest = null;
                                            MainApplication.getInstance().LoadAds();

                                            Config.YOUTUBE_VIDEO_CODE = menuItem.getVideo_id();
                                            Share.THUMB_URL = menuItem.getIv_thumb();
                                            Share.VIDEO_ID = menuItem.getVideo_id();
                                            Share.VIDEO_NAME = menuItem.getTitle();
                                            Share.DESCRIPTION = menuItem.getDescription();
                                            Share.VIDEO_LINK_SHARE = menuItem.getVideo_link();

                                            Intent i = new Intent(getApplicationContext(), YoutubePlayerActivity.class);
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
                    public void onDeleteMember(int position) {

                    }
                });
            }
        }



    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        int pos = sharedPrefsManager.getIntegerValue(this, "POS");

        // The saved index selects the menu item by position, so the order of items in menu_main
        // must match the 0 to 3 mapping used in onCreate.
        menu.getItem(pos).setChecked(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.submenu1: {
                // Tapping the sort order already in use only unchecks it; no new request is made.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    // A new sort order clears the list, goes back to page 1, saves its index under
                    // "POS" and loads the first page with no page token.
                    list.clear();
                    filter = "relevance";
                    item.setChecked(true);
                    ll_top_view.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.GONE);
                    rv_video.setVisibility(View.INVISIBLE);
                    Share.PAGE = 1;
                    tv_page.setText("Page : 0" + Share.PAGE);
                    tv_page1.setText("Page : 0" + Share.PAGE);
                    sharedPrefsManager.saveInteger(this, "POS", 0);

                    Share.API = Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter;
                    new Load_Api_Data().execute();
                    Log.e("TAG", "Url =>" + Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter);
                }

                break;
            }
            // Same steps as submenu1, with viewCount and index 1.
            case R.id.submenu2: {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    list.clear();
                    filter = "viewCount";
                    item.setChecked(true);
                    ll_top_view.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.GONE);
                    rv_video.setVisibility(View.INVISIBLE);
                    Share.PAGE = 1;
                    tv_page.setText("Page : 0" + Share.PAGE);
                    tv_page1.setText("Page : 0" + Share.PAGE);
                    sharedPrefsManager.saveInteger(this, "POS", 1);
                    Share.API =  Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter;
                    new Load_Api_Data().execute();
                    Log.e("TAG", "Url =>" + Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter);

                }
                break;
            }
            // Same steps as submenu1, with date and index 2.
            case R.id.submenu3: {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    list.clear();
                    filter = "date";
                    item.setChecked(true);
                    ll_top_view.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.GONE);
                    rv_video.setVisibility(View.INVISIBLE);
                    Share.PAGE = 1;
                    tv_page.setText("Page : 0" + Share.PAGE);
                    tv_page1.setText("Page : 0" + Share.PAGE);
                    sharedPrefsManager.saveInteger(this, "POS", 2);
                    Share.API =  Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter;
                    new Load_Api_Data().execute();
                    Log.e("TAG", "Url =>" + Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter);

                }
                break;
            }
            // Same steps as submenu1, with rating and index 3.
            case R.id.submenu4: {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    list.clear();
                    filter = "rating";
                    item.setChecked(true);
                    ll_top_view.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.GONE);
                    rv_video.setVisibility(View.INVISIBLE);
                    Share.PAGE = 1;
                    tv_page.setText("Page : 0" + Share.PAGE);
                    tv_page1.setText("Page : 0" + Share.PAGE);
                    sharedPrefsManager.saveInteger(this, "POS", 3);
                    Share.API =  Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter;
                    new Load_Api_Data().execute();
                    Log.e("TAG", "Url =>" + Url.YOUTUBE_API + Share.TITLE_OF_CATEGORY + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter);

                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isInForeGround = true;
        // Starts an interstitial load whenever the application reports none is loaded, so one may
        // be ready for the next video tap.
        if (!MainApplication.getInstance().isLoaded()) {
            MainApplication.getInstance().LoadAds();
        }
        // The flag is consumed once. The checkbox of each visible row is then set from the
        // database by Share.VIDEO_NAME, which is the last video opened.
        if (Share.CHECK_BOX) {
            Share.CHECK_BOX = false;
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                try {
                    // Returns null for positions with no bound view holder; the resulting
                    // NullPointerException is caught and that row is skipped.
                    RecyclerView.ViewHolder holder = rv_video.findViewHolderForAdapterPosition(i);
                    checkBox = holder.itemView.findViewById(R.id.cb_fav_row);
                    check_Fav(checkBox, Share.VIDEO_NAME);
                } catch (NullPointerException e) {

                }
            }
            try {
                // youtube_adapter is null until the first load finishes; the catch covers a resume
                // before then.
                youtube_adapter.notifyDataSetChanged();
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * Checks the box when the favourites table has at least one row for the name and clears it
     * when there are none. On any exception the box is left unchanged.
     */
    private void check_Fav(CheckBox cb_fav, String videoName) {
        try {
            Cursor cursor = dbAdapter.getSingleFavData(videoName);

            if (cursor.moveToFirst()) {
                do {
                    Log.e("VIDEO_NAME", "name =>" + videoName);
                    cb_fav.setChecked(true);
                } while (cursor.moveToNext());
            } else {
                cb_fav.setChecked(false);
            }
            cursor.close();
        } catch (Exception e) {

        }
    }

    private void addNativeExpressAds() {
        // Loop through the items array and place a new Native Express ad in every ith position in
        // the items List.
        Log.e("size of updated list", "======> "+list.size());
        Log.e("size of native_count", "======> "+native_count);
        // Inserts an ad view every ITEMS_PER_AD positions, counting inserted ads. For 25 videos
        // and native_count 0, ads go in at 0, 10 and 20, and the list grows to 28.
        for (int i = native_count; i <=list.size(); i += ITEMS_PER_AD) {
            try{
                final NativeExpressAdView adView = new NativeExpressAdView(VideoListActivity.this);
                list.add(i, adView);
            }catch (NullPointerException e){

            }

        }
    }

    private void setUpAndLoadNativeExpressAds() {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad. This allows us to set the Native Express ad's
        // width to match the width of the ad card view.
        rv_video.post(new Runnable() {
            @Override
            public void run() {
                // Density lets a pixel width be converted to the dp units AdSize takes.
                scale = getResources().getDisplayMetrics().density;
                // Set the ad size and ad unit ID for each Native Express ad in the items list.
                for (int i = native_count; i <=list.size(); i += ITEMS_PER_AD) {
                    final NativeExpressAdView adView = (NativeExpressAdView) list.get(i);
                    // findViewById returns the first view with this id in the activity's view
                    // tree, so every ad is sized from that single card.
                    cardView = findViewById(R.id.ad_card_view);
                    try{
                        final int adWidth = cardView.getWidth() - cardView.getPaddingLeft() - cardView.getPaddingRight();
                        // For example, a 1080 px card with no padding at density 3.0 gives an ad
                        // 360 dp wide and 150 dp high.
                        AdSize adSize = new AdSize((int) (adWidth / scale), NATIVE_EXPRESS_AD_HEIGHT);
                        adView.setAdSize(adSize);
                        adView.setAdUnitId(getApplicationContext().getResources().getString(R.string.native_ads));

                        if (adView.getAdSize() != null) {
                            // Starts the sequential load chain at index 0 once an ad has a size.
                            loadNativeExpressAd(0);
                        }
                    }catch (NullPointerException e){

                    }

                }

            }

        });
    }

    private void loadNativeExpressAd(final int index) {

        // Ends the chain once the index runs past the list.
        if (index >= list.size()) {
            return;
        }

        Object item = list.get(index);
        // Every index the chain visits must hold an ad view, so the ads must sit exactly
        // ITEMS_PER_AD apart from index 0.
        if (!(item instanceof NativeExpressAdView)) {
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
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        });

        // Load the Native Express ad.
        if (adView.getAdSize() != null) {
            Log.e("TAG", "ads_load");
            adView.loadAd(new AdRequest.Builder().build());
        }
        else {
            Log.e("TAG", "****** not_load ******");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the foreground flag so a closing interstitial never starts the player for a
        // destroyed activity.
        isInForeGround = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stopped activity counts as out of the foreground until onResume sets the flag again.
        isInForeGround = false;
    }

}// End_Main_Class
