/*
 * Hosts a navigation drawer whose rows either swap the fragment shown in the content container or
 * launch an outside action such as rating, sharing, email or other screens. onCreate wires the
 * views and toolbar, builds the drawer list, then picks the first page. Every selection goes
 * through setFragmentView, which maps a row index to an action. The static flag
 * Share.is_button_click gates most actions and the toolbar buttons. The static Share.SELECTED
 * records the current row.
 */
package com.dalleza.videos.trends.hot.movies.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalleza.videos.trends.hot.movies.AddCenter.AccountRedirectActivity;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.adapter.CustomDrawerAdapter;
import com.dalleza.videos.trends.hot.movies.fragment.HomeMainFragment;
import com.dalleza.videos.trends.hot.movies.fragment.MainFragment;
import com.dalleza.videos.trends.hot.movies.fragment.MoreAppFragment;
import com.dalleza.videos.trends.hot.movies.fragment.MyFavoriteFragment;
import com.dalleza.videos.trends.hot.movies.model.DrawerItem;
import com.dalleza.videos.trends.hot.movies.share.Share;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    private LinearLayout ll_Main;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CustomDrawerAdapter adapter;
    private List<DrawerItem> dataList;

    private Toolbar toolbar;
    public TextView tv_title;
    /**
     * Titles for the toolbar, indexed by drawer position. Only indexes 0 to 2 are read, by the
     * content-page cases.
     */
    String[] mTitle = {"Funny Videos", "More Videos", "My Favorite", "Rate App", "Share App", "Contact Us", "More Apps"};
    /**
     * Holds the last chosen content fragment. A case that assigns nothing leaves the previous
     * value, which the tail of setFragmentView then commits again.
     */
    public Fragment fragment = null;
    public ImageView img_more_app;
    public ImageView img_delete, iv_search;
    private MenuItem mi_share;
    private FirebaseAnalytics mFirebaseAnalytics;
    MoreAppFragment moreAppFragment;
    MyFavoriteFragment myFavoriteFragment;
    FragmentManager fragmentManager;
    HomeMainFragment homeMainFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        drawerLayout = findViewById(R.id.drawer);
        ll_Main = findViewById(R.id.ll_Main);
        img_delete = findViewById(R.id.img_delete);
        mDrawerList = findViewById(R.id.left_drawer);
        iv_search = findViewById(R.id.iv_search);
        // These three fragments are created once and reused on each selection. MainFragment, by
        // contrast, is created fresh every time.
        homeMainFragment = new HomeMainFragment();
        moreAppFragment = new MoreAppFragment();
        myFavoriteFragment = new MyFavoriteFragment();
        fragmentManager = getSupportFragmentManager();


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tv_title = toolbar.findViewById(R.id.tv_title);
        img_more_app = toolbar.findViewById(R.id.img_more_app);
        img_more_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read on every click rather than once, so a later change to it takes
                // effect without rebuilding the listener.
                if (Share.is_button_click) {
                    more_app();
                } else {
                    img_more_app.setEnabled(false);
                    img_delete.setEnabled(false);
                }
            }
        });


        if (!Share.is_button_click) {
            img_delete.setEnabled(false);
        }

        // Must run in this order before the initial page is picked. performItemClick needs the
        // adapter and click listener from InitViewAction, and setFragmentView uses tv_title and
        // drawerLayout.
        SetToolBar();
        InitViewAction();

        // On a fresh launch with extras, only Page == "MyFav" selects a page, by simulating a
        // click on drawer position 2, My Favorite. Any other extras leave the container empty.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                // With no extras at all, the home page (position 0) is shown.
                setFragmentView(0);
            } else {
                if ("MyFav".equals(bundle.getString("Page"))) {
                    mDrawerList.performItemClick(mDrawerList, 2, mDrawerList.getItemIdAtPosition(2));
                }
            }
        } else {
            // On recreation the home page is committed again, replacing whatever fragment the
            // manager restored.
            setFragmentView(0);
        }

        iv_search .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent( getApplicationContext(), SearchActivity.class );
                startActivity( i );
            }
        });
    }

    /**
     * Row order matters: each list position is the case number that setFragmentView dispatches on,
     * from Home at 0 to More Apps at 7.
     */
    private void InitViewAction() {
        dataList = new ArrayList<>();
        dataList.add(new DrawerItem("Home", R.drawable.ic_home));
        dataList.add(new DrawerItem("More Videos", R.drawable.ic_video_player));

        dataList.add(new DrawerItem("My Favorite", R.drawable.ic_fav));
        dataList.add(new DrawerItem("Rate App", R.drawable.ic_side_menu_rate_us));
        dataList.add(new DrawerItem("Share App", R.drawable.ic_share_menu));
        dataList.add(new DrawerItem("Contact Us", R.drawable.ic_contact));

        dataList.add(new DrawerItem("App Center", R.drawable.ic_app_center));
        dataList.add(new DrawerItem("More Apps", R.drawable.ic_more_apps_header));

        adapter = new CustomDrawerAdapter( this, R.layout.drawer_menu_layout, dataList );
        mDrawerList.setAdapter( adapter );

        mDrawerList.setOnItemClickListener( new DrawerItemClickListener() );

        // On API 11 and up the framework's actionBarSize attribute is read; older versions use the
        // app's own attribute.
        int[] abSzAttr;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            abSzAttr = new int[] { android.R.attr.actionBarSize };
        } else {
            abSzAttr = new int[] { R.attr.actionBarSize };
        }

        TypedArray abSz = obtainStyledAttributes( abSzAttr );
        abSz.getDimensionPixelSize( 0, -1 );
        // The TypedArray is recycled as soon as it has been read, as the styled-attributes API
        // requires.
        abSz.recycle();

        Share.SELECTED = 0;
    }


    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
            // The position is stored in shared state before dispatching, so other code sees the
            // new selection even for rows that return early.
            Share.SELECTED = position;
            setFragmentView( position );
        }

    }

    /**
     * Cases 0 to 2 choose a fragment and fall into the shared tail, which commits it, checks the
     * row and closes the drawer. Cases 3, 4, 5 and 7 launch an outside action and return before
     * the tail, so the checked row stays on the last content page. Case 6 breaks into the tail.
     */
    public void setFragmentView(int i) {

        switch (i) {
            case 0:
                if (Share.is_button_click) {
                    Log.e("", "setFragmentView:>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + (Share.is_button_click));
                    // With the flag set, Share.app_details is called and the cached home fragment
                    // is reused. Without it, a new MainFragment is built on each selection.
                    Share.app_details();
                    fragment = homeMainFragment;
                    tv_title.setText(mTitle[0]);
                } else {
                    fragment = new MainFragment();
                    tv_title.setText(mTitle[0]);
                }
                break;
            case 1:
                if( Share.is_button_click ) {
                    if (Share.is_button_click) {
                        Log.e("", "setFragmentView:>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + (Share.is_button_click));
                        Share.app_details();
                        fragment = moreAppFragment;
                        tv_title.setText(mTitle[1]);
                    } else {
                        fragment = new MainFragment();
                        tv_title.setText(mTitle[1]);
                    }

                }
                break;
            case 2:

                if (Share.is_button_click) {
                    fragment = myFavoriteFragment;
                    tv_title.setText(mTitle[2]);
                }
                break;
            case 3:
                if (Share.is_button_click) {

                    try {
                        if (Share.is_button_click) {
                        } else {
                            Share.app_details();
                        }
                        // Opens Share.SHARE_LINK with any app that handles the view action. If no
                        // app can, the toast below is shown instead of the activity crashing.
                        startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( Share.SHARE_LINK ) ) );
                    } catch ( ActivityNotFoundException e ) {
                        Toast.makeText( this, "No app can open the store page", Toast.LENGTH_SHORT ).show();
                    }
                    return;
                }
            case 4:
                if (Share.is_button_click) {
                    try {
                        // Share failures are only logged, so the drawer still closes.
                        shareLink();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    drawerLayout.closeDrawer(Gravity.START);
                    return;
                }
            case 5:
                if (Share.is_button_click) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@contact.example"});
                    // Checking for a resolving app first avoids ActivityNotFoundException when no
                    // email app is installed.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    drawerLayout.closeDrawer(Gravity.START);
                    return;
                }

            case 6:
                Log.e("TAG", "al_app_center_data-------->" + Share.al_app_center_data.size());
                Log.e("TAG", "al_app_center_home_data-------->" + Share.al_app_center_home_data.size());
                // The app center opens only when online and when at least one of the two cached
                // lists has entries. Otherwise nothing is launched, but the tail still runs.
                if ((NetworkManager.isInternetConnected(this))) {
                    if ((Share.al_app_center_data.size() > 0) || (Share.al_app_center_home_data.size() > 0)) {
                        Intent go2appcenter = new Intent(this, HomePageActivity.class);
                        // CLEAR_TOP reuses an existing HomePageActivity in the back stack and
                        // removes the activities above it.
                        go2appcenter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(go2appcenter);
                    }
                }

                break;
            case 7:
                drawerLayout.closeDrawer(Gravity.START);
                if ((NetworkManager.isInternetConnected(this))) {
                    if (Share.is_button_click) {
                        AccountRedirectActivity.get_url(this);
                    }
                }
                return;
            default:
                break;
        }

        // mi_share is touched only when it is non-null. It is shown for "My Favorite", hidden for
        // "More Videos", and any other title leaves its visibility unchanged.
        if (mi_share != null) {
            if (tv_title.getText().equals("Draw Birds") || tv_title.getText().equals("My Favorite")) {
                mi_share.setVisible(true);
            } else if (tv_title.getText().equals("More Videos")) {
                mi_share.setVisible(false);
            }
        }

        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.containerView, fragment).commit();
        } else {

            // Reached only if no case has assigned a fragment since the activity was created.
            Toast.makeText(getApplicationContext(), "Something not right...", Toast.LENGTH_LONG).show();
        }

        // Row 6 opens another screen, so it is not marked as checked. Every other row reaching
        // here is checked.
        if (i == 6) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerList.setItemChecked(i, true);
            drawerLayout.closeDrawer(Gravity.START);
        }
    }


    private void SetToolBar() {

        // The built-in title is blanked because tv_title shows the page name.
        getSupportActionBar().setTitle("");
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.app_name,
                R.string.app_name) {

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Slide the main content along with the drawer
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The content follows the drawer edge. For example, a 300 px wide drawer at
                    // offset 0.5 shifts ll_Main by 150 px.
                    float moveFactor = (drawerView.getWidth() * slideOffset);
                    ll_Main.setTranslationX(moveFactor);
                }
            }

        };

        drawerLayout.setDrawerListener(mDrawerToggle);
        // Syncs the toggle icon with the drawer's current open or closed state after it is
        // attached.
        mDrawerToggle.syncState();
        getSupportActionBar().setHomeButtonEnabled(true);

        // Set Drawer Open Close
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_side_menu);

    }


    /**
     * Back ends the activity at once, even when the drawer is open or other fragments were shown.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * The simulated click on row 1 runs setFragmentView(1), which commits the cached fragment. The
     * replace right after then commits a new MoreAppFragment, and because it is committed later,
     * that instance is the one left in the container.
     */
    private void more_app() {
        tv_title.setText("More Videos");
        mDrawerList.performItemClick(mDrawerList, 1, mDrawerList.getItemIdAtPosition(1));
        MoreAppFragment moreAppFragment = new MoreAppFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.containerView, moreAppFragment).commit();
    }

    /**
     * Builds a plain-text share containing the app's short description and a Play Store link
     * formed from this package name, then lets the user pick the target app from a chooser.
     */
    private void shareLink() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, Share.APP_NAME);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Its awesome,Check out this app! \n\n" + Share.SHORT_DESCRIPTION + "\n\n Download it for free at \n\n"
                + "https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

}
