// Starts the app in its host here, Robolectric: the stand-in server, then the launcher activity of the
// manifest; presses the start button and prints the categories that the home screen shows.
// Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package com.dalleza.videos.trends.hot.movies.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + StubServer.start());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + "; pressing the start button");
        activity.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The categories load on an AsyncTask thread; the main looper then shows them.
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_category);
        for (int i = 0; i < 500 && (rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());

        System.out.println("Home: " + ((TextView) activity.findViewById(R.id.tv_title)).getText());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tv_category_name)).getText());
            if (row.findViewById(R.id.rv_right).getVisibility() == View.VISIBLE) {
                System.out.println("  " + ((TextView) row.findViewById(R.id.tv_category_name1)).getText());
            }
        }
    }
}
