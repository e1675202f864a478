/*
 * Robolectric test of app start. MainActivity must open on MainFragment. After the start button is
 * clicked and pending work has run, it must show HomeMainFragment with category rows. The expected
 * texts come from the category data fetched during that work.
 */
package com.dalleza.videos.trends.hot.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.Activity.MainActivity;
import com.dalleza.videos.trends.hot.movies.fragment.HomeMainFragment;
import com.dalleza.videos.trends.hot.movies.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Share keeps its state in static fields that survive between tests in one JVM, so each
        // test starts from reset values.
        TestSupport.reset();
    }

    @Test
    public void startButtonOpensHomeWithTheServersCategories() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof MainFragment);

        activity.findViewById(R.id.btn_start).performClick();
        // The click only schedules the fragment switch and the category fetch, so they must finish
        // before the assertions.
        TestSupport.idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof HomeMainFragment);
        RecyclerView rv = TestSupport.layout((RecyclerView) activity.findViewById(R.id.rv_category));
        // Three adapter items are expected. The first item's two name views hold the first two
        // categories, which are checked next.
        assertEquals(3, rv.getAdapter().getItemCount());
        TextView first = (TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_category_name);
        TextView second = (TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_category_name1);
        assertEquals("Funny Cats", first.getText().toString());
        assertEquals("Comedy", second.getText().toString());
    }
}
