/*
 * Robolectric tests of SearchActivity. A query can be started by the keyboard's search action or
 * by the search icon. An empty field shows a toast instead. The results fill a list that pages
 * with two sets of next and previous controls. Offline, a retry button runs the same query again.
 * Each test builds a fresh activity in setUp, after setting the API key it searches with.
 */
package com.dalleza.videos.trends.hot.movies;

import static com.dalleza.videos.trends.hot.movies.VideoListActivityTest.rows;
import static com.dalleza.videos.trends.hot.movies.VideoListActivityTest.text;
import static com.dalleza.videos.trends.hot.movies.VideoListActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalleza.videos.trends.hot.movies.Activity.SearchActivity;
import com.dalleza.videos.trends.hot.movies.Activity.YoutubePlayerActivity;
import com.dalleza.videos.trends.hot.movies.share.Config;
import com.dalleza.videos.trends.hot.movies.share.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Rebuilt for each test in setUp, so the page number and results never carry over between
     * tests.
     */
    private SearchActivity activity;
    private EditText field;

    @Before
    public void setUp() {
        TestSupport.reset();
        Share.API_KEY = "stub-key-funny-19";
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        field = activity.findViewById(R.id.et_searchable);
    }

    /**
     * Types the query, fires the keyboard's search action and returns the laid-out result list.
     */
    private RecyclerView searchByKeyboard(String query) {
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return rows(activity);
    }

    @Test
    public void keyboardSearchShowsResultsAndATapOpensThePlayer() {
        RecyclerView rv = searchByKeyboard("funny cats");
        // "funny cats" gives a full first page of 10 results.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("Funny Cats Knocking Things Off Tables", title(rv, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_top_view).getVisibility());

        // Tapping a result stores its video code and title in Config and Share, then starts the
        // player.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("FPZyslShNh0", Config.YOUTUBE_VIDEO_CODE);
        assertEquals("Funny Cats Knocking Things Off Tables", Share.VIDEO_NAME);
    }

    @Test
    public void searchIconSearchesTheTypedText() {
        field.setText("comedy");
        activity.findViewById(R.id.iv_search).performClick();
        RecyclerView rv = rows(activity);
        // The icon searches whatever text is in the field. "comedy" gives 4 results.
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void emptyFieldAsksForTextFirst() {
        activity.findViewById(R.id.iv_search).performClick();
        assertEquals("Enter text first", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Enter text first", ShadowToast.getTextOfLatestToast());
        // Neither trigger ran a search, so the list never got an adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_video)).getAdapter());
    }

    @Test
    public void queryIsSentAsTypedEvenWithAnAmpersand() {
        RecyclerView rv = searchByKeyboard("cats & dogs");
        // A single exact match shows that the "&" stayed part of the query text.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Cats & Dogs Share One Sofa", title(rv, 0));
    }

    @Test
    public void noMatchSaysSo() {
        searchByKeyboard("submarine opera");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_msg).getVisibility());
        assertEquals("can't find videos matches.", text(activity, R.id.text_msg));
        // With no match, the message shows and nv_view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.nv_view).getVisibility());
    }

    @Test
    public void pagesThroughToTheLastPageAndBack() {
        RecyclerView rv = searchByKeyboard("funny cats");
        activity.findViewById(R.id.btn_next).performClick();
        // The next page reaches the shown list only on the main thread, when it is shown.
        assertEquals(0, rv.getAdapter().getItemCount());
        rv = rows(activity);
        // Page numbers have two digits: page 2 reads "Page : 02" in tv_page.
        assertEquals("Page : 02", text(activity, R.id.tv_page));
        String secondPageFirst = title(rv, 0);
        assertNotEquals("Funny Cats Knocking Things Off Tables", secondPageFirst);

        // The second control set (btn_next1, btn_previous1, tv_page1) moves the same paging. Page
        // 3 is the last one and holds 5 results.
        activity.findViewById(R.id.btn_next1).performClick();
        rv = rows(activity);
        assertEquals("Page : 03", text(activity, R.id.tv_page1));
        assertEquals(5, rv.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_previous1).performClick();
        rv = rows(activity);
        assertEquals("Page : 02", text(activity, R.id.tv_page));
        // Going back lands on the same page 2 content, with the same first title.
        assertEquals(secondPageFirst, title(rv, 0));
    }

    @Test
    public void offlineShowsRetryAndRetrySearchesOnceOnline() {
        TestSupport.setOnline(false);
        searchByKeyboard("comedy");
        View retry = activity.findViewById(R.id.btn_retry);
        // Offline, the search shows retry instead of results.
        assertEquals(View.VISIBLE, retry.getVisibility());

        TestSupport.setOnline(true);
        // Once online, retry runs the last query again: retry hides and the 4 "comedy" results
        // appear.
        retry.performClick();
        RecyclerView rv = rows(activity);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(4, rv.getAdapter().getItemCount());
    }
}
