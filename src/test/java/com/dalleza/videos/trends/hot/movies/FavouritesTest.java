/*
 * Robolectric tests of favourites. A video's favourite state is a row in the DBAdapter table. The
 * player's box, the row boxes on the video list and search screens, and the My Favorite screen of
 * MainActivity all change that row. Each test sets Share and Config statics before building an
 * activity, then drives clicks. It checks both the ticks on screen and the table, through
 * isFavourite. The shared helper takes a list screen away to the player and back, so the list's
 * resume can be seen picking up the player's change.
 */
package com.dalleza.videos.trends.hot.movies;

import static com.dalleza.videos.trends.hot.movies.VideoListActivityTest.rows;
import static com.dalleza.videos.trends.hot.movies.VideoListActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.Activity.MainActivity;
import com.dalleza.videos.trends.hot.movies.Activity.SearchActivity;
import com.dalleza.videos.trends.hot.movies.Activity.VideoListActivity;
import com.dalleza.videos.trends.hot.movies.Activity.YoutubePlayerActivity;
import com.dalleza.videos.trends.hot.movies.Database.DBAdapter;
import com.dalleza.videos.trends.hot.movies.share.Config;
import com.dalleza.videos.trends.hot.movies.share.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Built in setUp on the test application. It seeds favourite rows directly and checks what the
     * screens wrote.
     */
    private DBAdapter db;

    @Before
    public void setUp() {
        TestSupport.reset();
        // The category, its name and the API key are set before any activity is built in the tests
        // below, since these screens are started from the statics rather than from intent extras.
        Share.TITLE_OF_CATEGORY = "comedy";
        Share.CATEGORY_NAME = "Comedy";
        Share.API_KEY = "stub-key-funny-19";
        db = new DBAdapter(RuntimeEnvironment.getApplication());
    }

    /**
     * A title counts as a favourite when the single-title query returns one or more rows. A count
     * of 0 means it is absent.
     */
    private boolean isFavourite(String title) {
        return db.getSingleFavData(title).getCount() > 0;
    }

    /**
     * The clicked position is also passed as the row id. Idling afterwards lets the screen change
     * finish before the caller asserts. Position 2 is "My Favorite", as the drawer test in
     * MainActivityTest checks.
     */
    private static void choose(MainActivity activity, int position) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer, position, position);
        TestSupport.idle();
    }

    /**
     * The tests call this again after every dialog answer, so counts and view holders are read
     * from the list as it now stands.
     */
    private static RecyclerView favourites(Activity activity) {
        return TestSupport.layout((RecyclerView) activity.findViewById(R.id.rv_favourite));
    }

    /**
     * Takes BUTTON_POSITIVE or BUTTON_NEGATIVE and clicks that button of the newest AlertDialog.
     * It then idles so the answer's effect on the table and the list is complete.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        TestSupport.idle();
    }

    /** Opens the player from row 0 of a list screen, ticks its favourite box, and returns to the list. */
    private void favouriteFirstRowFromThePlayer(ActivityController<? extends Activity> list) {
        RecyclerView rv = rows(list.get());
        CheckBox box = (CheckBox) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_fav_row);
        // Precondition: row 0 starts unticked, so the ticks asserted at the end can only come from
        // the player's click.
        assertFalse(box.isChecked());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric only records the row click's Intent. The player is then built from that same
        // Intent, so it sees what the row put into it.
        Intent player = shadowOf(list.get()).getNextStartedActivity();
        // Pausing and stopping the list before the player runs, then restarting it, gives the list
        // a real return through onResume.
        list.pause().stop();
        YoutubePlayerActivity activity = Robolectric.buildActivity(YoutubePlayerActivity.class, player).setup().get();
        activity.findViewById(R.id.cb_fav).performClick();
        list.restart().start().resume();
        // onResume re-reads the boxes of the rows on screen from the table.
        assertTrue(box.isChecked());
        // Both the kept box and a freshly laid-out row 0 are checked, so the tick holds whether
        // the holder is reused or rebuilt.
        rv = rows(list.get());
        assertTrue(((CheckBox) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_fav_row)).isChecked());
        // The row's title is the key the table was written under.
        assertTrue(isFavourite(title(rv, 0)));
    }

    @Test
    public void playerPlaysTheVideoAndItsBoxAddsItToMyFavorite() {
        // These four statics are what the player shows, loads and shares. They are set before
        // buildActivity so the player starts with them.
        Config.YOUTUBE_VIDEO_CODE = "abc123XYZ_0";
        Share.VIDEO_NAME = "A Funny Clip";
        Share.DESCRIPTION = "It is funny.";
        Share.VIDEO_LINK_SHARE = "https://www.youtube.com/watch?v=abc123XYZ_0";
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class).setup().get();
        WebView web = player.findViewById(R.id.webview);
        // The code is appended to the embed path: "abc123XYZ_0" gives ".../embed/abc123XYZ_0".
        assertEquals("https://www.youtube.com/embed/abc123XYZ_0", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("A Funny Clip", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("It is funny.", ((TextView) player.findViewById(R.id.tv_description)).getText().toString());

        CheckBox box = player.findViewById(R.id.cb_fav);
        assertFalse(box.isChecked());
        // One click both inserts a row under the video name and sets Share.CHECK_BOX.
        box.performClick();
        assertTrue(isFavourite("A Funny Clip"));
        assertTrue(Share.CHECK_BOX);

        player.findViewById(R.id.iv_share).performClick();
        // The share icon starts a chooser. The ACTION_SEND inside it, under EXTRA_INTENT, carries
        // Share.VIDEO_LINK_SHARE as its text.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.youtube.com/watch?v=abc123XYZ_0", send.getStringExtra(Intent.EXTRA_TEXT));

        // Every My Favorite test here sets this flag before building MainActivity.
        // MainActivityTest shows that without a start, drawer items 1 to 5 do nothing.
        Share.is_button_click = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        choose(main, 2);
        assertEquals("My Favorite", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = favourites(main);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("A Funny Clip", title(rv, 0));

        // Unticked again in a new player, the video leaves the table.
        YoutubePlayerActivity again = Robolectric.buildActivity(YoutubePlayerActivity.class).setup().get();
        box = again.findViewById(R.id.cb_fav);
        // A second player for the same video name opens already ticked, so a single click is an
        // untick.
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(isFavourite("A Funny Clip"));
    }

    @Test
    public void videoListRowBoxTogglesTheFavouriteAndFollowsThePlayer() {
        ActivityController<VideoListActivity> list = Robolectric.buildActivity(VideoListActivity.class).setup();
        favouriteFirstRowFromThePlayer(list);

        RecyclerView rv = rows(list.get());
        // A row box writes to the table by itself, with no player involved: one click adds the
        // title and a second click removes it.
        CheckBox second = (CheckBox) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_fav_row);
        second.performClick();
        assertTrue(isFavourite(title(rv, 1)));
        second.performClick();
        assertFalse(isFavourite(title(rv, 1)));
    }

    @Test
    public void searchRowBoxFollowsThePlayer() {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        EditText field = (EditText) search.get().findViewById(R.id.et_searchable);
        field.setText("comedy");
        // The keyboard's search action fills the result list that the shared helper then uses as
        // its list screen.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        favouriteFirstRowFromThePlayer(search);
    }

    @Test
    public void myFavoriteRemovesOnYesKeepsOnNoAndPlaysOnTap() {
        // The rows are inserted in this order, and the list shows them in it: "First Clip" is at
        // position 0 and "Second Clip" at position 1.
        db.insertFavData("t1", "First Clip", "id1", "https://www.youtube.com/watch?v=id1", "one");
        db.insertFavData("t2", "Second Clip", "id2", "https://www.youtube.com/watch?v=id2", "two");
        Share.is_button_click = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        choose(main, 2);
        RecyclerView rv = favourites(main);

        // The like icon only asks first. Answering No must leave both the list and the table
        // unchanged.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like).performClick();
        assertEquals("Are you sure you want to Remove from Favorite List ?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        rv = favourites(main);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(isFavourite("First Clip"));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like).performClick();
        // Yes removes row 0 from both the table and the list. "Second Clip" then moves up to
        // position 0.
        answer(DialogInterface.BUTTON_POSITIVE);
        rv = favourites(main);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Second Clip", title(rv, 0));
        assertFalse(isFavourite("First Clip"));

        // Tapping a row copies its video id and name into Config and Share, which the player
        // reads, and then starts the player.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("id2", Config.YOUTUBE_VIDEO_CODE);
        assertEquals("Second Clip", Share.VIDEO_NAME);
    }

    @Test
    public void deleteButtonEmptiesMyFavoriteAfterConfirming() {
        db.insertFavData("t1", "First Clip", "id1", "https://www.youtube.com/watch?v=id1", "one");
        db.insertFavData("t2", "Second Clip", "id2", "https://www.youtube.com/watch?v=id2", "two");
        Share.is_button_click = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        choose(main, 2);
        assertTrue(main.findViewById(R.id.img_delete).isShown());

        // Delete asks first. No keeps both rows and Yes empties the list and the whole table.
        main.findViewById(R.id.img_delete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, favourites(main).getAdapter().getItemCount());

        main.findViewById(R.id.img_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, favourites(main).getAdapter().getItemCount());
        assertEquals(0, db.getAllFavData().getCount());
    }

    @Test
    public void eachFavouriteRowSharesItsOwnLink() {
        db.insertFavData("t1", "First Clip", "id1", "https://www.youtube.com/watch?v=id1", "one");
        db.insertFavData("t2", "Second Clip", "id2", "https://www.youtube.com/watch?v=id2", "two");
        // A different global link is set first. A row that shared Share.VIDEO_LINK_SHARE instead
        // of its own link would then fail the startsWith check.
        Share.VIDEO_LINK_SHARE = "https://www.youtube.com/watch?v=lastOpened";
        Share.is_button_click = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        choose(main, 2);
        // Position 1 is "Second Clip", so its text must begin with its own "id2" link followed by
        // a newline.
        favourites(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_share_image).performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://www.youtube.com/watch?v=id2\n"));
        // Only text is sent, so the type says text.
        assertEquals("text/plain", send.getType());
    }
}
