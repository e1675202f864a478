package com.dalleza.videos.trends.hot.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.Activity.VideoListActivity;
import com.dalleza.videos.trends.hot.movies.Activity.YoutubePlayerActivity;
import com.dalleza.videos.trends.hot.movies.share.Config;
import com.dalleza.videos.trends.hot.movies.share.Share;
import com.dalleza.videos.trends.hot.movies.share.SharedPrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        Share.TITLE_OF_CATEGORY = "funny cats";
        Share.CATEGORY_NAME = "Funny Cats";
        Share.API_KEY = "stub-key-funny-19";
    }

    static RecyclerView rows(android.app.Activity activity) {
        TestSupport.idle();
        return TestSupport.layout((RecyclerView) activity.findViewById(R.id.rv_video));
    }

    static String title(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstPageOfTheCategoryThenNextAndPreviousPages() {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView rv = rows(activity);
        assertEquals("Funny Cats", text(activity, R.id.tv_video_category));
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("Funny Cats Knocking Things Off Tables", title(rv, 0));
        assertEquals("Page : 01", text(activity, R.id.tv_page));

        activity.findViewById(R.id.btn_next).performClick();
        // The next page reaches the shown list only on the main thread, when it is shown.
        assertEquals(0, rv.getAdapter().getItemCount());
        rv = rows(activity);
        assertEquals("Page : 02", text(activity, R.id.tv_page1));
        assertEquals(10, rv.getAdapter().getItemCount());
        String secondPageFirst = title(rv, 0);
        assertNotEquals("Funny Cats Knocking Things Off Tables", secondPageFirst);

        // The last page has no nextPageToken and still shows its videos.
        activity.findViewById(R.id.btn_next1).performClick();
        rv = rows(activity);
        assertEquals("Page : 03", text(activity, R.id.tv_page));
        assertEquals(5, rv.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_previous).performClick();
        rv = rows(activity);
        assertEquals("Page : 02", text(activity, R.id.tv_page));
        assertEquals(secondPageFirst, title(rv, 0));
    }

    @Test
    public void previousOnTheFirstPageStaysThere() {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        rows(activity);
        activity.findViewById(R.id.btn_previous1).performClick();
        RecyclerView rv = rows(activity);
        assertEquals("Page : 01", text(activity, R.id.tv_page1));
        assertEquals("Funny Cats Knocking Things Off Tables", title(rv, 0));
    }

    @Test
    public void sortOrderReloadsTheFirstPageAndIsRememberedForTheNextStart() {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        rows(activity);
        activity.findViewById(R.id.btn_next).performClick();
        rows(activity);

        shadowOf(activity).clickMenuItem(R.id.submenu2);
        RecyclerView rv = rows(activity);
        assertEquals("Page : 01", text(activity, R.id.tv_page));
        assertEquals("Funny Cats Meet Cucumbers", title(rv, 0));
        assertEquals(1, new SharedPrefsManager().getIntegerValue(activity, "POS"));

        ActivityController<VideoListActivity> next = Robolectric.buildActivity(VideoListActivity.class).setup();
        assertEquals("Funny Cats Meet Cucumbers", title(rows(next.get()), 0));
        Menu menu = new RoboMenu(next.get());
        next.get().onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.submenu2).isChecked());
        assertFalse(menu.findItem(R.id.submenu1).isChecked());
    }

    @Test
    public void eachSortItemAsksForItsOrder() {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        rows(activity);
        int[] items = {R.id.submenu3, R.id.submenu4, R.id.submenu1};
        String[] orders = {"date", "rating", "relevance"};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            rows(activity);
            assertTrue(Share.API.endsWith("&order=" + orders[i]));
            assertEquals(i == 2 ? 0 : i + 2, new SharedPrefsManager().getIntegerValue(activity, "POS"));
        }
    }

    @Test
    public void tappingAVideoOpensThePlayerWithIt() {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView rv = rows(activity);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Funny Cats Meet Cucumbers", Share.VIDEO_NAME);
        assertEquals("nCZJZO6xJM1", Config.YOUTUBE_VIDEO_CODE);
        assertEquals("https://www.youtube.com/watch?v=nCZJZO6xJM1", Share.VIDEO_LINK_SHARE);
    }

    @Test
    public void offlineShowsRetryAndRetryLoadsOnceOnline() {
        TestSupport.setOnline(false);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        TestSupport.idle();
        View retry = activity.findViewById(R.id.btn_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        TestSupport.setOnline(true);
        retry.performClick();
        RecyclerView rv = rows(activity);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, retry.getVisibility());
    }
}
