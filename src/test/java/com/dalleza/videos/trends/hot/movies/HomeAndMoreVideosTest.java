/*
 * Robolectric tests of the category grid and the More Videos screen. Category tiles sit two to a
 * row. Tapping one stores its title and name in Share and starts VideoListActivity. Offline or
 * with the server unreachable, the screen shows a retry button instead of the grid. More Videos
 * opens another app's categories in CategoryActivity, and that switches the shared API key. Going
 * back Home puts this app's key and link back. The static helpers are package-visible so other
 * tests can reuse them.
 */
package com.dalleza.videos.trends.hot.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.Activity.CategoryActivity;
import com.dalleza.videos.trends.hot.movies.Activity.MainActivity;
import com.dalleza.videos.trends.hot.movies.Activity.VideoListActivity;
import com.dalleza.videos.trends.hot.movies.share.Share;
import com.dalleza.videos.trends.hot.movies.share.Url;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAndMoreVideosTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Returns the item view at a position of rv_category, after TestSupport.layout. Each such view
     * is one grid row holding up to two tiles.
     */
    static View row(android.app.Activity activity, int position) {
        RecyclerView rv = TestSupport.layout((RecyclerView) activity.findViewById(R.id.rv_category));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started Intent. It then checks the target class and the two Share fields
     * that the tapped tile set.
     */
    static void assertOpensVideoList(android.app.Activity activity, String title, String name) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(title, Share.TITLE_OF_CATEGORY);
        assertEquals(name, Share.CATEGORY_NAME);
    }

    @Test
    public void homeShowsTwoTilesARowAndATapOpensThatCategory() {
        MainActivity activity = TestSupport.startHome();
        assertEquals("stub-key-funny-19", Share.API_KEY);
        // Row 0 of five categories is full, so its right tile shows.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.rv_right).getVisibility());
        // Five categories: the last row has no right tile.
        assertEquals("Movie Trailers", text(row(activity, 2), R.id.tv_category_name));
        assertEquals(View.GONE, row(activity, 2).findViewById(R.id.rv_right).getVisibility());

        // With two per row, row 1 holds categories 3 and 4. Its iv_category_image is
        // "prank"/"Pranks" and its iv_category_image1 is "fails"/"Fails".
        row(activity, 1).findViewById(R.id.iv_category_image).performClick();
        assertOpensVideoList(activity, "prank", "Pranks");
        row(activity, 1).findViewById(R.id.iv_category_image1).performClick();
        assertOpensVideoList(activity, "fails", "Fails");

        // Built after the last tap, the list takes its header from Share, which now holds "Fails".
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        assertEquals("Fails", ((TextView) list.findViewById(R.id.tv_video_category)).getText().toString());
    }

    @Test
    public void homeOfflineShowsRetryAndRetryLoadsOnceOnline() {
        TestSupport.setOnline(false);
        MainActivity activity = TestSupport.startHome();
        View retry = activity.findViewById(R.id.btn_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Offline, the scroll view holding the grid is hidden and only retry is left.
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_view).getVisibility());

        TestSupport.setOnline(true);
        retry.performClick();
        // The reload runs after the click, so idling is needed before retry hides and row 0 has
        // its name.
        TestSupport.idle();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("Funny Cats", text(row(activity, 0), R.id.tv_category_name));
    }

    @Test
    public void unreachableServerShowsRetry() {
        // Port 1 on loopback is used so the category request cannot complete. The screen must then
        // show retry and hide the grid.
        Url.JSON_LINK = "http://127.0.0.1:1/art_work/api/category/19";
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_retry).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_category).getVisibility());
    }

    @Test
    public void moreVideosOpensAnotherAppsCategoriesThenHomeIsThisAppAgain() {
        MainActivity activity = TestSupport.startHome();
        activity.findViewById(R.id.img_more_app).performClick();
        TestSupport.idle();
        assertEquals("More Videos", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout apps = activity.findViewById(R.id.ll_app_view);
        // Row 0 of the list is this app itself, which the list leaves out.
        assertEquals(2, apps.getChildCount());
        assertEquals("Kids Videos", text(apps.getChildAt(0), R.id.app_name));
        assertEquals("Music Videos", text(apps.getChildAt(1), R.id.app_name));

        // The tapped app's screen is built from the Intent it started, so its extras reach
        // CategoryActivity.
        apps.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());

        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, started).setup().get();
        TestSupport.idle();
        assertEquals("Kids Videos", ((TextView) category.findViewById(R.id.tv_video_category)).getText().toString());
        assertEquals("Nursery Rhymes", text(row(category, 0), R.id.tv_category_name));
        assertEquals("Learning ABC", text(row(category, 1), R.id.tv_category_name));
        row(category, 0).findViewById(R.id.iv_category_image1).performClick();
        assertOpensVideoList(category, "cartoon", "Cartoons");
        // Opening the other app's category also switched the shared key to that app's key.
        assertEquals("stub-key-kids-21", Share.API_KEY);
        category.findViewById(R.id.iv_search_category).performClick();
        assertTrue(shadowOf(category).getNextStartedActivity().getComponent().getClassName().endsWith("SearchActivity"));

        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Drawer row 0 is Home. It brings back this app's title, categories and key, and resets
        // Url.JSON_LINK to Url.APP_JSON_LINK.
        drawer.performItemClick(drawer, 0, 0);
        TestSupport.idle();
        assertEquals("Funny Videos", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Funny Cats", text(row(activity, 0), R.id.tv_category_name));
        assertEquals("stub-key-funny-19", Share.API_KEY);
        assertEquals(Url.APP_JSON_LINK, Url.JSON_LINK);
    }
}
