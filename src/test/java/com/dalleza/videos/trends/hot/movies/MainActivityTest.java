/*
 * Robolectric tests of MainActivity's drawer, toolbar and exit dialog. Before a start, drawer
 * items 1 to 5 start nothing. After TestSupport.startHome, each item starts its own Intent: rate,
 * share, contact, app center or more apps. With checkActivities(true), starting an Intent that no
 * activity resolves throws. Together with installHandler, this decides which fallback path a click
 * takes. The app-center lists are static lists in Share, so entries added in one test stay until
 * setUp clears them. The exit dialog is opened through FontUtils.setExitDialog and checked button
 * by button.
 */
package com.dalleza.videos.trends.hot.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.Activity.HomePageActivity;
import com.dalleza.videos.trends.hot.movies.Activity.MainActivity;
import com.dalleza.videos.trends.hot.movies.Activity.SearchActivity;
import com.dalleza.videos.trends.hot.movies.AddCenter.FontUtils;
import com.dalleza.videos.trends.hot.movies.fragment.HomeMainFragment;
import com.dalleza.videos.trends.hot.movies.fragment.MainFragment;
import com.dalleza.videos.trends.hot.movies.fragment.MoreAppFragment;
import com.dalleza.videos.trends.hot.movies.fragment.MyFavoriteFragment;
import com.dalleza.videos.trends.hot.movies.share.Share;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app's own package name, used to build the expected store links for this app.
     */
    private static final String PKG = "com.dalleza.videos.trends.hot.movies";
    /**
     * The prefix of the store's search-by-publisher link that More Apps and the exit dialog's Yes
     * open.
     */
    private static final String DEV_PAGE = "market://search?q=pub:";

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Unlike the helper in FavouritesTest, this passes the adapter's own id for the row. It then
     * idles so any fragment change has happened.
     */
    private static void click(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.left_drawer);
        list.performItemClick(list, position, list.getItemIdAtPosition(position));
        TestSupport.idle();
    }

    /**
     * The fragment in containerView is the page the screen is showing.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    /**
     * Robolectric hands out started Intents one at a time. Each call consumes one and returns null
     * when none are left, which is how the tests assert "nothing started".
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Installs an app whose activity answers the filter, so that resolveActivity finds it. */
    private static void installHandler(String pkg, IntentFilter filter) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        // Android only resolves implicit Intents to filters that include CATEGORY_DEFAULT, so
        // without it resolveActivity would still find nothing.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    /**
     * Builds one app-center entry. For example, app("Puzzles", "com.example.puzzles") gives the
     * description "Puzzles app" and an icon under the videos.server system property.
     */
    private static JSONObject app(String name, String pkg) throws Exception {
        return new JSONObject().put("name", name).put("package_name", pkg).put("short_description", name + " app")
                .put("icon", System.getProperty("videos.server") + "/img/x.png");
    }

    @Test
    public void beforeStartDrawerItemsOneToFiveAndMoreAppsButtonDoNothing() {
        // Built with setup only, not startHome. It shows how items 1 to 5 behave before the home
        // screen has started.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 1; i <= 5; i++) {
            click(activity, i);
            assertNull("item " + i, next(activity));
            assertTrue("item " + i, shown(activity) instanceof MainFragment);
            assertEquals("Funny Videos", activity.tv_title.getText().toString());
        }

        assertTrue(activity.img_more_app.isEnabled());
        // One click disables both toolbar buttons. The page stays MainFragment and no Intent is
        // started.
        activity.img_more_app.performClick();
        TestSupport.idle();
        assertFalse(activity.img_more_app.isEnabled());
        assertFalse(activity.img_delete.isEnabled());
        assertTrue(shown(activity) instanceof MainFragment);
        assertNull(next(activity));
    }

    @Test
    public void drawerListsEightItemsWithNamesAndIcons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.left_drawer);
        String[] names = {"Home", "More Videos", "My Favorite", "Rate App", "Share App", "Contact Us", "App Center",
                "More Apps"};
        int[] icons = {R.drawable.ic_home, R.drawable.ic_video_player, R.drawable.ic_fav, R.drawable.ic_side_menu_rate_us,
                R.drawable.ic_share_menu, R.drawable.ic_contact, R.drawable.ic_app_center, R.drawable.ic_more_apps_header};
        assertEquals(8, list.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.drawer_itemName)).getText().toString());
            ImageView icon = row.findViewById(R.id.drawer_icon);
            // getCreatedFromResId compares the drawable's resource id, so a wrong icon fails at
            // its own index, named by names[i].
            assertEquals(names[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void rateAppOpensTheStoreLinkAndShareAppOffersAChooser() {
        MainActivity activity = TestSupport.startHome();
        // Item 3 is Rate App: an ACTION_VIEW on Share.SHARE_LINK.
        click(activity, 3);
        Intent rate = next(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Share.SHARE_LINK, rate.getDataString());

        // Item 4 is Share App. It wraps a text/plain send, whose text contains this app's store
        // link, in a chooser and leaves the home page shown.
        click(activity, 4);
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + PKG));
        assertTrue(shown(activity) instanceof HomeMainFragment);

        // No app opens the rate link: the screen stays and says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on and no store app installed, starting the rate Intent throws. The
        // toast shows that item 3 catches this.
        click(activity, 3);
        assertEquals("No app can open the store page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsWritesAMailOnlyWhenAnEmailAppIsInstalled() {
        MainActivity activity = TestSupport.startHome();
        // Nothing handles mailto yet, so Contact Us starts nothing. Once a SENDTO mailto handler
        // is installed, it sends SENDTO with the bare "mailto:".
        click(activity, 5);
        assertNull(next(activity));

        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        installHandler("com.example.mail", mail);
        click(activity, 5);
        Intent sent = next(activity);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
    }

    @Test
    public void moreAppsOpensTheDeveloperPageInTheStoreOrElseOnTheWeb() {
        MainActivity activity = TestSupport.startHome();
        // Without checkActivities, the market: developer link is started as is.
        click(activity, 7);
        Intent store = next(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith(DEV_PAGE));

        // No store app: market: does not resolve and throws, and a browser takes the https page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        installHandler("com.example.browser", web);
        click(activity, 7);
        Intent page = next(activity);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(),
                page.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        // Only the https page was started after the failed market: attempt, so the fallback starts
        // exactly one Intent.
        assertNull(next(activity));
    }

    @Test
    public void appCenterOpensOnlyWhenItHasEntries() throws Exception {
        MainActivity activity = TestSupport.startHome();
        // With the app-center list empty, item 6 starts nothing and home stays shown.
        click(activity, 6);
        assertNull(next(activity));
        assertTrue(shown(activity) instanceof HomeMainFragment);

        Share.al_app_center_data.add(app("Puzzles", "com.example.puzzles"));
        click(activity, 6);
        Intent center = next(activity);
        assertEquals(HomePageActivity.class.getName(), center.getComponent().getClassName());
        // The CLEAR_TOP bit must be among the flags; other bits may be set too.
        assertTrue((center.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void appCenterListsBothListsAndARowOpensItsStorePage() throws Exception {
        // Home entries come first, then the app-center entries, so "Cooking" is row 0 and
        // "Puzzles" is row 1.
        Share.al_app_center_home_data.add(app("Cooking", "com.example.cooking"));
        Share.al_app_center_data.add(app("Puzzles", "com.example.puzzles"));
        HomePageActivity center = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TestSupport.idle();

        LinearLayout rows = center.findViewById(R.id.ll_app_center);
        assertEquals(2, rows.getChildCount());
        assertEquals("Cooking", ((TextView) rows.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        assertEquals("Puzzles", ((TextView) rows.getChildAt(1).findViewById(R.id.app_name)).getText().toString());

        rows.getChildAt(1).performClick();
        Intent store = next(center);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.puzzles", store.getDataString());
    }

    @Test
    public void toolbarButtonsAfterStartOpenMoreVideosAndSearch() {
        MainActivity activity = TestSupport.startHome();
        activity.img_more_app.performClick();
        TestSupport.idle();
        assertTrue(shown(activity) instanceof MoreAppFragment);
        assertEquals("More Videos", activity.tv_title.getText().toString());
        LinearLayout apps = (LinearLayout) shown(activity).getView().findViewById(R.id.ll_app_view);
        // After a start, More Videos lists two apps, because row 0 of the list is this app and is
        // left out.
        assertEquals(2, apps.getChildCount());
        assertEquals("Kids Videos", ((TextView) apps.getChildAt(0).findViewById(R.id.app_name)).getText().toString());

        activity.iv_search.performClick();
        Intent search = next(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void pageExtraMyFavOpensMyFavorite() {
        Share.is_button_click = true;
        // The "Page" extra with "MyFav" opens My Favorite at start, without a drawer click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Page", "MyFav");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.idle();
        assertTrue(shown(activity) instanceof MyFavoriteFragment);
        assertEquals("My Favorite", activity.tv_title.getText().toString());
    }

    /**
     * Opens the exit dialog for any activity and idles. It fails unless a dialog is now showing.
     */
    private static Dialog exitDialog(Activity activity) {
        FontUtils.setExitDialog(activity);
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitDialogNoClearsTheAppCenterAndFinishes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Share.al_app_center_data.add(app("Puzzles", "com.example.puzzles"));
        Share.al_app_center_home_data.add(app("Cooking", "com.example.cooking"));
        Dialog dialog = exitDialog(activity);

        // No closes the dialog, finishes the activity and empties both app-center lists.
        dialog.findViewById(R.id.tv_no).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertTrue(Share.al_app_center_data.isEmpty());
        assertTrue(Share.al_app_center_home_data.isEmpty());
    }

    @Test
    public void exitDialogYesOpensTheDeveloperPageOnlyWhenMoreAppsIsOnAndRateOpensThisApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Yes opens the developer search page while Share.is_more_apps is left as setUp has it.
        exitDialog(activity).findViewById(R.id.tv_yes).performClick();
        assertTrue(next(activity).getDataString().startsWith(DEV_PAGE));

        // Once the flag is cleared, a new dialog has Yes disabled.
        Share.is_more_apps = false;
        Dialog dialog = exitDialog(activity);
        assertFalse(dialog.findViewById(R.id.tv_yes).isEnabled());

        // Rate opens this app's store details page and does not finish the activity.
        dialog.findViewById(R.id.tv_rate).performClick();
        Intent rate = next(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PKG, rate.getDataString());
        assertFalse(activity.isFinishing());
    }
}
