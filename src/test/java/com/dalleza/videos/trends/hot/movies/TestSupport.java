package com.dalleza.videos.trends.hot.movies;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalleza.videos.trends.hot.movies.Activity.MainActivity;
import com.dalleza.videos.trends.hot.movies.share.Share;
import com.dalleza.videos.trends.hot.movies.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared set-up: the stand-in server, AsyncTasks run in place, and Share's statics put back. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void reset() {
        StubServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Share.is_button_click = false;
        Share.is_more_apps = true;
        Share.CHECK_BOX = false;
        Share.FAV_LIKE_UNLIKE = false;
        Share.homeMainFragment_response = "";
        Share.moreAppFragment_response = "";
        Share.al_app_center_data.clear();
        Share.al_app_center_home_data.clear();
        Share.app_details();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** MainActivity after its start button: the home screen with its categories loaded. */
    public static MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_start).performClick();
        idle();
        return activity;
    }

    /** Lays out a RecyclerView so that its rows can be read and clicked. */
    public static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv;
    }
}
