/*
 * Runs a search screen that builds a request URL from the typed query, stores it in the static
 * Share.API and runs Load_Api_Data to fetch and parse one page of results in the background.
 * onPostExecute appends the parsed Youtube_Model items to the shared list, builds a new
 * Youtube_Adapter over it, and starts YoutubePlayerActivity on a row click after copying the row's
 * fields into static Share fields. Paging reuses the nextPageToken and prevPageToken from the last
 * response and the Share.SEARCH_PAGE counter, so every request must finish parsing before the
 * pager buttons can use its tokens. onResume refreshes the favorite check boxes of the visible
 * rows from DBAdapter when Share.CHECK_BOX is set. The native ad helpers insert
 * NativeExpressAdView objects into the same list and load them one after another.
 */
package com.dalleza.videos.trends.hot.movies.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen: builds a request URL from the typed text, loads one page of results in the
 * background, and pages with the next and previous tokens from the last response. The top
 * (btn_next, btn_previous) and bottom (btn_next1, btn_previous1) pagers behave the same and share
 * the Share.SEARCH_PAGE counter.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RecyclerView rv_video;
    private Youtube_Model youtube_model;
    private Youtube_Adapter youtube_adapter;
    /**
     * Backing list for Youtube_Adapter; it holds Youtube_Model rows and, after
     * addNativeExpressAds, NativeExpressAdView entries too. Callers clear it before each request,
     * and onPostExecute only appends to it.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Created in onPreExecute and dismissed in onPostExecute of each load.
     */
    private ProgressDialog pd;
    protected Handler handler;
    private Button btn_retry, btn_cancel, btn_search;
    private LinearLayoutManager layoutManager;
    private boolean isInForeGround;
    private EditText et_searchable;
    private TextView text_msg, tv_page, tv_page1;
    /**
     * Page tokens from the most recent response, used as the value after Url.PAGE_TOKEN_PARAM by
     * the next and previous buttons; both start empty before any load.
     */
    private String next_page = "", previous_page = "";
    //FirebaseAnalytics
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView iv_search, iv_back;

    private CheckBox checkBox;

    private SharedPrefsManager sharedPrefsManager;

    private DBAdapter dbAdapter;

    /**
     * The first pair sits in ll_top_view and the second in ll_bottom_view; each button in a pair
     * has a twin in the other pair, and onClick keeps their enabled state in step.
     */
    private LinearLayout btn_next, btn_previous, btn_next1, btn_previous1;
    private LinearLayout ll_top_view, ll_bottom_view;
    private NestedScrollView nv_view;
    private LinearLayout ll_scrollview;

    /*
    * Native Ads
    * */
    private int native_count = 0;
    /**
     * The Native Express ad height.
     */
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 150;

    /**
     * The Native Express ad unit ID.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1072772517";

    /**
     * The {@link CardView} that holds the Native Express ads.
     */
    private CardView cardView;

    /**
     * The screen density used to size the Native Express ads.
     */
    private float scale;

    /**
     * The number of elements between each ad.
     */
    public static final int ITEMS_PER_AD = 10;
    /*
    * END
    * */


    private String filter = "relevance";

    /**
     * Wires the views, resets the page counter and hides the pager rows and scroll content;
     * nothing is loaded until the user submits a query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        handler = new Handler();
        sharedPrefsManager = new SharedPrefsManager();
        dbAdapter = new DBAdapter(this);

        rv_video = findViewById(R.id.rv_video);
        btn_retry = findViewById(R.id.btn_retry);
        et_searchable = findViewById(R.id.et_searchable);
        iv_back = findViewById(R.id.iv_back);
        btn_cancel = findViewById(R.id.btn_cancel);

        btn_search = findViewById(R.id.btn_search);
        iv_search = findViewById(R.id.iv_search);
        text_msg = findViewById(R.id.text_msg);

        btn_next = findViewById(R.id.btn_next);
        btn_previous = findViewById(R.id.btn_previous);

        btn_next1 = findViewById(R.id.btn_next1);
        btn_previous1 = findViewById(R.id.btn_previous1);

        ll_top_view = findViewById(R.id.ll_top_view);
        ll_bottom_view = findViewById(R.id.ll_bottom_view);

        tv_page = findViewById(R.id.tv_page);
        tv_page1 = findViewById(R.id.tv_page1);
        ll_scrollview = findViewById(R.id.ll_scrollview);
        nv_view = findViewById(R.id.nv_view);

        // The counter is static, so it is reset here so that a value left from an earlier visit to
        // this screen does not carry over.
        Share.SEARCH_PAGE = 1;
        // The label is zero-padded by a literal "0" prefix; onClick drops it from page 10 on, so
        // page 3 shows "Page : 03" and page 12 shows "Page :12".
        tv_page.setText("Page : 0" + Share.PAGE);
        tv_page1.setText("Page : 0" + Share.PAGE);

        btn_retry.setOnClickListener(this);
        rv_video.setHasFixedSize(true);
        iv_search.setOnClickListener(this);

        btn_next.setOnClickListener(this);
        btn_previous.setOnClickListener(this);
        btn_next1.setOnClickListener(this);
        btn_previous1.setOnClickListener(this);

        // Pager rows and the scroll content stay hidden until onPostExecute gets a non-empty
        // result.
        ll_top_view.setVisibility(View.GONE);
        ll_bottom_view.setVisibility(View.GONE);
        ll_scrollview.setVisibility(View.GONE);


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the RecyclerView does not handle nested scroll events
        // itself.
        rv_video.setNestedScrollingEnabled(false);

        // Reacts only to the keyboard's search action; any other action returns false so the
        // default handling still runs.
        et_searchable.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // An empty query is rejected with a toast and no request is made;
                    // whitespace-only text passes this check.
                    if (!et_searchable.getText().toString().equals("")) {

                        if (NetworkManager.isInternetConnected(SearchActivity.this)) {

                            // The load task appends to list, so it must be emptied before a
                            // new query or the old results would stay at the top.
                            list.clear();

                            rv_video.setVisibility(View.INVISIBLE);

                            ll_top_view.setVisibility(View.GONE);
                            ll_bottom_view.setVisibility(View.GONE);
                            // A fresh search always starts on page 1, which has no earlier page,
                            // so the previous buttons are disabled until a next click.
                            btn_previous.setEnabled(false);
                            btn_previous1.setEnabled(false);

                            Share.SEARCH_PAGE = 1;
                            tv_page.setText("Page : 0" + (Share.SEARCH_PAGE));
                            tv_page1.setText("Page : 0" + (Share.SEARCH_PAGE));
                            Log.e("TAG", "url =>" + Url.YOUTUBE_API + et_searchable.getText().toString() + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter);
                            // The query text is percent-encoded into the URL, and filter is appended
                            // after Url.ORDER_PARAM.
                            Share.API = Url.YOUTUBE_API + Uri.encode(et_searchable.getText().toString()) + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter;
                            // execute returns at once; the results are shown later by
                            // onPostExecute on the main thread.
                            new Load_Api_Data().execute();

                        } else {
                            // Offline case: the list is hidden and the retry button is shown, and
                            // btn_retry rebuilds the same request from the current text.
                            Log.e("TAG", "else");
                            rv_video.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Toast.makeText(SearchActivity.this, "Enter text first", Toast.LENGTH_SHORT).show();
                    }
                    // The search action is consumed even when the text was empty, so the keyboard
                    // does not apply its own action.
                    handled = true;

                }
                return handled;
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_searchable.setText("");
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
    }

    /**
     * Shared click handler for the views registered with this in onCreate (retry, search icon and
     * the four pager buttons), matched by view identity; btn_cancel and iv_back have their own
     * listeners.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_retry) {

            // The list is cleared before the text check, so an empty-query retry still empties it.
            list.clear();

            if (et_searchable.getText().toString().equals("")) {
                Toast.makeText(this, "Enter text first", Toast.LENGTH_SHORT).show();
            } else if (NetworkManager.isInternetConnected(SearchActivity.this)) {

                btn_retry.setVisibility(View.GONE);
                rv_video.setVisibility(View.VISIBLE);
                // The scroll content stays hidden until onPostExecute shows it again for a
                // non-empty result.
                ll_scrollview.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Retry restarts from page 1 rather than reloading the page that was open.
                Share.SEARCH_PAGE = 1;
                tv_page.setText("Page : 0" + (Share.SEARCH_PAGE));
                tv_page1.setText("Page : 0" + (Share.SEARCH_PAGE));

                Share.API = Url.YOUTUBE_API + Uri.encode(et_searchable.getText().toString()) + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter;
                new Load_Api_Data().execute();

            } else {
                rv_video.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

        } else if (v == iv_search) {
            if (!et_searchable.getText().toString().equals("")) {

                if (NetworkManager.isInternetConnected(SearchActivity.this)) {

                    // Same flow as the keyboard search action: clear results, hide pagers, reset
                    // to page 1 and load with the current filter.
                    list.clear();
                    rv_video.setVisibility(View.GONE);

                    ll_top_view.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.GONE);
                    btn_previous.setEnabled(false);

                    Share.SEARCH_PAGE = 1;
                    tv_page.setText("Page : 0" + (Share.SEARCH_PAGE));
                    tv_page1.setText("Page : 0" + (Share.SEARCH_PAGE));

                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    Share.API = Url.YOUTUBE_API + Uri.encode(et_searchable.getText().toString()) + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter;
                    new Load_Api_Data().execute();

                } else {
                    rv_video.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }

            } else {
                Toast.makeText(getApplicationContext(), "Enter text first", Toast.LENGTH_SHORT).show();
            }
        } else if (v == btn_next) {

            // The list is emptied before the text check, so a next click with empty text clears
            // the data without a new load.
            list.clear();
            if (!et_searchable.getText().toString().equals("")) {
                if (NetworkManager.isInternetConnected(SearchActivity.this)) {

                    // After moving forward there is always an earlier page, so both previous
                    // buttons are enabled.
                    btn_previous.setEnabled(true);
                    btn_previous1.setEnabled(true);

                    rv_video.setVisibility(View.GONE);
                    ll_top_view.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.GONE);

                    // The counter moves before the response arrives, so the label shows the new
                    // page while it is still loading; from page 9 this step gives 10 and the label
                    // switches to the unpadded form.
                    Share.SEARCH_PAGE++;
                    // The same query and filter are sent again with the nextPageToken stored by
                    // the last successful parse.
                    Share.API = Url.YOUTUBE_API + Uri.encode(et_searchable.getText().toString()) + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter + Url.PAGE_TOKEN_PARAM + next_page;
                    new Load_Api_Data().execute();

                    if (Share.SEARCH_PAGE < 10) {
                        tv_page.setText("Page : 0" + (Share.SEARCH_PAGE));
                        tv_page1.setText("Page : 0" + (Share.SEARCH_PAGE));

                    } else {
                        tv_page.setText("Page :" + (Share.SEARCH_PAGE));
                        tv_page1.setText("Page :" + (Share.SEARCH_PAGE));
                    }

                } else {
                    rv_video.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }

            } else {
                Toast.makeText(this, "Enter text first", Toast.LENGTH_SHORT).show();
            }
        } else if (v == btn_previous) {

            // On page 1 a previous click does nothing, and the list is left as it is.
            if (Share.SEARCH_PAGE == 1) {

            } else {
                list.clear();
                if (NetworkManager.isInternetConnected(SearchActivity.this)) {

                    rv_video.setVisibility(View.GONE);
                    ll_top_view.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.GONE);

                    // Going back decrements the counter and uses the prevPageToken from the last
                    // response.
                    Share.SEARCH_PAGE--;
                    Share.API = Url.YOUTUBE_API + Uri.encode(et_searchable.getText().toString()) + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter + Url.PAGE_TOKEN_PARAM + previous_page;
                    new Load_Api_Data().execute();

                    if (Share.SEARCH_PAGE < 10) {
                        tv_page.setText("Page : 0" + (Share.SEARCH_PAGE));
                        tv_page1.setText("Page : 0" + (Share.SEARCH_PAGE));
                    } else {
                        tv_page.setText("Page :" + (Share.SEARCH_PAGE));
                        tv_page1.setText("Page :" + (Share.SEARCH_PAGE));
                    }

                } else {
                    rv_video.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }
        } else if (v == btn_next1) {

            // Mirrors the btn_next branch so both pagers step the same shared counter and tokens.
            list.clear();
            if (!et_searchable.getText().toString().equals("")) {
                if (NetworkManager.isInternetConnected(SearchActivity.this)) {

                    btn_previous1.setEnabled(true);
                    btn_previous.setEnabled(true);

                    rv_video.setVisibility(View.GONE);
                    ll_top_view.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.GONE);

                    Share.SEARCH_PAGE++;
                    Share.API = Url.YOUTUBE_API + Uri.encode(et_searchable.getText().toString()) + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter + Url.PAGE_TOKEN_PARAM + next_page;
                    new Load_Api_Data().execute();

                    if (Share.SEARCH_PAGE < 10) {
                        tv_page.setText("Page : 0" + (Share.SEARCH_PAGE));
                        tv_page1.setText("Page : 0" + (Share.SEARCH_PAGE));
                    } else {
                        tv_page.setText("Page :" + (Share.SEARCH_PAGE));
                        tv_page1.setText("Page :" + (Share.SEARCH_PAGE));
                    }

                } else {
                    rv_video.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }

            } else {
                Toast.makeText(this, "Enter text first", Toast.LENGTH_SHORT).show();
            }
        } else if (v == btn_previous1) {
            // Mirrors the btn_previous branch, including doing nothing on page 1.
            if (Share.SEARCH_PAGE == 1) {

            } else {
                list.clear();
                if (NetworkManager.isInternetConnected(SearchActivity.this)) {

                    rv_video.setVisibility(View.GONE);
                    ll_top_view.setVisibility(View.GONE);
                    ll_bottom_view.setVisibility(View.GONE);

                    Share.SEARCH_PAGE--;
                    Share.API = Url.YOUTUBE_API + Uri.encode(et_searchable.getText().toString()) + Url.KEY_PARAM + Share.API_KEY + Url.ORDER_PARAM + filter + Url.PAGE_TOKEN_PARAM + previous_page;
                    new Load_Api_Data().execute();

                    if (Share.SEARCH_PAGE < 10) {
                        tv_page.setText("Page : 0" + (Share.SEARCH_PAGE));
                        tv_page1.setText("Page : 0" + (Share.SEARCH_PAGE));
                    } else {
                        tv_page.setText("Page :" + (Share.SEARCH_PAGE));
                        tv_page1.setText("Page :" + (Share.SEARCH_PAGE));
                    }

                } else {
                    rv_video.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the list's layout space while the retry button is shown; the pager rows and
     * scroll content are removed with GONE.
     */
    private void showRetry() {
        rv_video.setVisibility(View.INVISIBLE);
        btn_retry.setVisibility(View.VISIBLE);

        ll_top_view.setVisibility(View.GONE);
        ll_bottom_view.setVisibility(View.GONE);
        ll_scrollview.setVisibility(View.GONE);
    }

 /* ============================================================
            Data api fetch data here
  =============================================================*/
    private class Load_Api_Data extends AsyncTask<String, String, String> {

        /**
         * Raw response body, written in doInBackground and parsed again in onPostExecute.
         */
        String response;
        // The videos of this page, collected off the main thread.
        List<Object> page = new ArrayList<>();

        /**
         * Runs on the main thread before the background work; the dialog is indeterminate and
         * cannot be cancelled by the user.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(SearchActivity.this, "", "Loading...", true, false);
        }

        /**
         * The params are not read and null is returned; the results reach onPostExecute through
         * response, page, next_page and previous_page.
         */
        @Override
        protected String doInBackground(String... params) {

            try {

                // The URL is read from the static Share.API, so callers must assign it before
                // execute().
                // The callers percent-encode the query; here only spaces left in the rest of the
                // URL are escaped.
                URL sourceUrl = new URL(Share.API.replaceAll(" ", "%20"));

                // Webservice.GET receives the URL built from Share.API, and its body is kept for
                // onPostExecute.
                response = Webservice.GET(sourceUrl);
                Log.e("TAG", "response :" + response);

                try {
                    // JSON Parsing of data
                    JSONObject jsonObject = new JSONObject(response.replace("'", ""));

                    // A body without a pageInfo object throws JSONException here, so page stays
                    // empty and the tokens keep their old values.
                    JSONObject total_page = jsonObject.getJSONObject("pageInfo");

                    if (total_page.getString("totalResults").equals(0)) {

                        showRetry();


                    } else {
                        Log.e("TAG", "else =>");
                        // nextPageToken is absent on the last page; next_page is then empty and
                        // onPostExecute disables the next buttons.
                        next_page = jsonObject.optString("nextPageToken");

                        // previous_page is only overwritten when the key is present, so a response
                        // without it keeps the token from an earlier response.
                        if (jsonObject.has("prevPageToken")) {
                            previous_page = jsonObject.getString("prevPageToken");
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        // Each item must have id.videoId, snippet.title, snippet.description and
                        // snippet.thumbnails.medium.url; a missing key throws, ending the loop, so
                        // items already added stay in page and the rest are dropped.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            Log.e("TAG", "ok");
                            JSONObject item = jsonArray.getJSONObject(i);

                            JSONObject id = item.getJSONObject("id");
                            JSONObject snippet = item.getJSONObject("snippet");
                            JSONObject json_thumbnails = snippet.getJSONObject("thumbnails");
                            JSONObject thumbnail = json_thumbnails.getJSONObject("medium");

                            // The share link is built from the watch URL prefix plus the item's
                            // videoId.
                            String video_link = "https://www.youtube.com/watch?v=" + id.getString("videoId");
                            String video_id = id.getString("videoId");
                            String title = snippet.getString("title");
                            String description = snippet.getString("description");
                            String url = thumbnail.getString("url");

                            // Constructor order is thumbnail URL, title, video id, link, then
                            // description; the getters used on click read them back.
                            youtube_model = new Youtube_Model(url, title, video_id, video_link, description);
                            page.add(youtube_model);
                        }
                    }

                } catch (JSONException e) {
                }

            } catch (Exception e) {

            }
            // A failed fetch or parse is caught silently, and onPostExecute decides what to show
            // from response.
            return null;
        }

        /**
         * Runs on the main thread: it closes the dialog, appends the parsed page and then updates
         * the views from a second parse of response.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // The callers cleared list before execute, so after this line it holds only this
            // page's rows.
            list.addAll(page);

            // An empty body counts as a failed load and shows the retry state.
            if (response.equals("")) {

                showRetry();

            } else {

                // JSON Parsing of data
                try {
                    // The body is parsed a second time here, only to decide what to show; the list
                    // was already filled from the page that doInBackground parsed.
                    JSONObject jsonObject = new JSONObject(response.replace("'", ""));

                    JSONObject total_page = jsonObject.getJSONObject("pageInfo");

                    // Zero total results shows the no-match message and hides the whole scroll
                    // view instead of an empty list.
                    if (total_page.getString("totalResults").equals("0")) {

                        text_msg.setText("can't find videos matches.");

                        text_msg.setVisibility(View.VISIBLE);
                        nv_view.setVisibility(View.GONE);

                    } else {
                        Log.e("TAG", "list =>" + list.size());

                        rv_video.setVisibility(View.VISIBLE);

                        ll_top_view.setVisibility(View.VISIBLE);
                        ll_bottom_view.setVisibility(View.VISIBLE);
                        // With no nextPageToken both next buttons are disabled, which ends paging
                        // at the last page.
                        btn_next.setEnabled(!next_page.equals(""));
                        btn_next1.setEnabled(!next_page.equals(""));
                        ll_scrollview.setVisibility(View.VISIBLE);
                        nv_view.setVisibility(View.VISIBLE);

                        text_msg.setVisibility(View.GONE);
                        Log.e("Yaeye!", "1");
                        // A new adapter is built for each load over the same list object, so the
                        // old adapter's listener is replaced too.
                        youtube_adapter = new Youtube_Adapter(SearchActivity.this, list);
                        rv_video.setAdapter(youtube_adapter);
                        Log.e("Yaeye!", "2");
                        youtube_adapter.notifyDataSetChanged();
                        Log.e("Yaeye!", "3");

                        Log.e("Yaeye!", "4");

                        rv_video.invalidate();

                        youtube_adapter.notifyDataSetChanged();

                        youtube_adapter.notifyItemRangeChanged(0, list.size());

                        Log.e("Yaeye!", "5");

                        // Row clicks are handled here; position indexes straight into list and is
                        // cast to Youtube_Model.
                        youtube_adapter.setEventListener(new Youtube_Adapter.EventListener() {

                            @Override
                            public void onItemViewClicked(int position) {
                                Log.e("Yaeye!", "setEventListener");
                                if (list.size() != 0) {

                                    Youtube_Model menuItem = (Youtube_Model) list.get(position);

                                    // The selected video is passed through static Share and Config
                                    // fields, since the player Intent carries no extras.
                                    Config.YOUTUBE_VIDEO_CODE = menuItem.getVideo_id();
                                    Share.THUMB_URL = menuItem.getIv_thumb();
                                    Share.VIDEO_ID = menuItem.getVideo_id();
                                    Share.VIDEO_NAME = menuItem.getTitle();
                                    Share.DESCRIPTION = menuItem.getDescription();
                                    Share.VIDEO_LINK_SHARE = menuItem.getVideo_link();

                                    Intent i = new Intent(SearchActivity.this, YoutubePlayerActivity.class);
                                    startActivity(i);

                                }
                            }

                            // Delete events from the adapter are ignored on this screen.
                            @Override
                            public void onDeleteMember(int position) {

                            }
                        });
                    }

                } catch (JSONException e) {
                }

                // The keyboard is hidden after any non-empty response, including one that failed
                // to parse.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_searchable.getWindowToken(), 0);
            }
        }
    }

    /*
   * Check fav Boolean Value
   * */
    private void check_Fav(CheckBox cb_fav, String videoName) {

        // Checks the box when DBAdapter.getSingleFavData returns at least one row for videoName
        // and clears it otherwise; the loop sets true once per row, which has the same effect as
        // once.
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
            // An exception before this line skips the close and leaves the box unchanged.
            cursor.close();
        } catch (Exception e) {

        }
    }

    /**
     * Inserts a new ad view at native_count, then every ITEMS_PER_AD positions, up to and
     * including the current end of the growing list. With native_count 0 and 25 videos, ads go in
     * at 0, 10 and 20 as the size grows to 28, and i = 30 ends the loop, leaving 9 videos between
     * ads.
     */
    private void addNativeExpressAds() {
        /**
         * Dynamically add ads into the list, one every ITEMS_PER_AD items starting at
         * native_count.
         */
        Log.e("size of updated list", "======> " + list.size());
        Log.e("size of native_count", "======> " + native_count);
        for (int i = native_count; i <= list.size(); i += ITEMS_PER_AD) {
            final NativeExpressAdView adView = new NativeExpressAdView(this);
            list.add(i, adView);
        }
    }

    /**
     * Sets up and loads the Native Express ads.
     */
    private void setUpAndLoadNativeExpressAds() {

        // The work is posted to the RecyclerView so it runs after layout, when the card view has a
        // measured width. It walks the same positions as addNativeExpressAds and casts each entry,
        // so that method must have run first with the same native_count.
        rv_video.post(new Runnable() {
            @Override
            public void run() {
                // Set the ad size and ad unit ID for each Native Express ad in the items list.
                scale = getResources().getDisplayMetrics().density;
                for (int i = native_count; i <= list.size(); i += ITEMS_PER_AD) {
                    final NativeExpressAdView adView =
                            (NativeExpressAdView) list.get(i);

                    cardView = findViewById(R.id.ad_card_view);

                    // The AdSize can be any valid ad size or sizes used in an ad unit.
                    try {
                        // Width in pixels inside the card's padding, turned into dp below; a 1080
                        // px card with no padding at density 3 gives an ad 360 dp wide.
                        final int adWidth =
                                cardView.getWidth() - cardView.getPaddingLeft()
                                        - cardView.getPaddingRight();

                        // If ad_card_view is not in this layout, cardView is null and the
                        // NullPointerException is caught, leaving that ad without a size.
                        AdSize adSize = new AdSize((int) (adWidth / scale), NATIVE_EXPRESS_AD_HEIGHT);

                        adView.setAdSize(adSize);
                        adView.setAdUnitId(getApplicationContext().getResources().getString(R.string.native_ads));

                        if (adView.getAdSize() != null) {
                            // Each sized ad restarts the load chain at index 0, not at
                            // native_count.
                            loadNativeExpressAd(0);
                        }

                    } catch (NullPointerException ex) {

                    }
                }
            }
        });
    }

    /**
     * Loads the Native Express ads in the items list.
     */
    private void loadNativeExpressAd(final int index) {

        // Ends the chain once the index runs past the end of the list.
        if (index >= list.size()) {
            return;
        }

        Object item = list.get(index);
        // The chain expects an ad view at every ITEMS_PER_AD step from the starting index; any
        // other entry stops it with an exception.
        if (!(item instanceof NativeExpressAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }

        final NativeExpressAdView adView = (NativeExpressAdView) item;

        // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            // Loads run one at a time: each callback, loaded or failed, starts the ad ITEMS_PER_AD
            // positions later, so with ads at 0, 10 and 20 the chain goes 0, 10, 20, then 30 ends
            // it.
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
            // Only a view with a size is loaded; otherwise no listener callback follows and the
            // chain stops at this index.
            adView.loadAd(new AdRequest.Builder().build());

        } else {
            Log.e("TAG", "****** not_load ******");
        }
    }

    /**
     * Refreshes favorites only when Share.CHECK_BOX is set, then clears the flag so later resumes
     * skip the work.
     */
    public void onResume() {
        super.onResume();
        Log.e("TAG", "****** onResume ******");

        if (Share.CHECK_BOX) {
            Share.CHECK_BOX = false;
            // With no rows on screen both positions are -1; the loop still runs once and the
            // missing holder's exception is caught.
            int startIndex = layoutManager.findFirstVisibleItemPosition();
            int endIndex = layoutManager.findLastVisibleItemPosition();

            for (int i = startIndex; i <= endIndex; i++) {
                try {
                    RecyclerView.ViewHolder holder = rv_video.findViewHolderForAdapterPosition(i);
                    checkBox = holder.itemView.findViewById(R.id.cb_fav_row);
                    // Each visible row's check box is updated from the database lookup for
                    // Share.VIDEO_NAME.
                    check_Fav(checkBox, Share.VIDEO_NAME);
                } catch (NullPointerException e) {
                }
            }

            try {
                // The adapter is null until the first load has finished; that NullPointerException
                // is caught so resuming before any search does nothing.
                youtube_adapter.notifyDataSetChanged();
            } catch (NullPointerException e) {

            }
        }
    }
}
