/*
 * Shows the user's favourite videos as a RecyclerView list of Youtube_Model rows. Each row has a
 * thumbnail, a title, a like/unlike icon pair and buttons that share the video link through
 * Facebook, Instagram, email, WhatsApp or a general chooser. Binding loads the thumbnail
 * asynchronously through the shared ImageLoader and sets the icon pair from whether DBAdapter
 * holds a favourite stored under the row's title. Taps on a row or on its like icon go to an
 * outside EventListener, and the like-icon tap first copies the row's thumbnail, title, link and
 * id into the static Share fields. handleFav, called from outside, asks for confirmation when
 * Share.FAV_LIKE_UNLIKE is set, then deletes the favourite named by Share.VIDEO_NAME and removes
 * the row from the list.
 */
package com.dalleza.videos.trends.hot.movies.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.NativeExpressAdView;
import com.dalleza.videos.trends.hot.movies.Database.DBAdapter;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.model.Youtube_Model;
import com.dalleza.videos.trends.hot.movies.share.Share;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class Favourite_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Used only for favourite lookups in check_fav and deletes in handleFav.
     */
    private DBAdapter dbAdapter;
    /**
     * Thumbnails are cached in memory and on disk, subsampled by an integer factor, and decoded as
     * RGB_565 at 2 bytes per pixel instead of 4, which cuts memory for the many row thumbnails.
     */
    private DisplayImageOptions options;
    /**
     * The constructor keeps the caller's list reference rather than a copy, so removals made in
     * handleFav are also seen by whoever supplied the list.
     */
    private ArrayList<Object> list;

    /**
     * Values returned by getItemViewType; onCreateViewHolder inflates the video row for 0 and the
     * ad container for anything else.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

    public Favourite_Adapter(Context context, ArrayList<Object> list) {
        this.context = context;
        this.list = list;
        dbAdapter = new DBAdapter(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.progress_animation)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading().bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public int getItemCount() {
        Log.e("TAG" , "list1 =>" + list.size());
        // Counts every entry in the shared list, so after handleFav removes an entry the count
        // drops by one.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is reported as a video row, so every entry in list must be a
        // Youtube_Model or the cast in onBindViewHolder throws ClassCastException.
        return MENU_ITEM_VIEW_TYPE;
    }

    private void onItemViewClicked(int position, View v, ImageView iv_like, ImageView iv_unlike) {
        // While no listener is set, row and like-icon taps are silently ignored.
        if (mEventListener != null) {
            mEventListener.onItemViewClicked(position, v, iv_like, iv_unlike);
        }
    }

    /**
     * Null until setEventListener is called; it is read on every tap rather than captured at bind
     * time, so a listener set later still receives taps on rows already shown.
     */
    private EventListener mEventListener;

    /**
     * Interface to implement click event listener for each item
     */
    public interface EventListener {
        /**
         * Receives both icons of the tapped row along with its position so the handler can switch
         * which one is visible without looking the row up again.
         */
        void onItemViewClicked(int position, View v, ImageView iv_like, ImageView iv_unlike);

        void onDeleteMember(int position, View v, ImageView iv_like, ImageView iv_unlike);
    }

    /**
     * Set onItemClickListener
     */
    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    /**
     * Get onItemClickListener
     */
    public EventListener getEventListener() {
        return mEventListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                View menuItemLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row, parent, false);
                holder = new MyViewHolder(menuItemLayoutView);
                break;
            default:
                View nativeExpressLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_express_ad_container, parent, false);
                holder = new NativeExpressAdViewHolder(nativeExpressLayoutView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Keeping the holder out of the recycle pool stops the asynchronous image callback below,
        // which writes straight into this holder, from filling a holder that was rebound to
        // another row.
        holder.setIsRecyclable(false);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                final MyViewHolder menuItemHolder = (MyViewHolder) holder;
                // The position is captured as final by every click listener below, so it stays the
                // bind-time position until the row is bound again.
                final Youtube_Model menuItem = (Youtube_Model) list.get(position);
                // Sizes come from screen height and are truncated by the int cast; on a
                // 1920-pixel-tall screen the image becomes 672 pixels (1920 × 0.35) and the
                // indicator strip 153 pixels (1920 × 0.08 = 153.6).
                final int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.35);
                menuItemHolder.iv_image.getLayoutParams().height = height;
                final int indicatorHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.08);
                menuItemHolder.ll_pager_indicator.getLayoutParams().height = indicatorHeight;

                ImageLoader imageLoader = ImageLoader.getInstance();
                // loadImage does not attach to any view, so the listener has to place the bitmap
                // itself; until it completes, the progress bar stays visible and iv_row_img1 stays
                // in its layout state.
                imageLoader.loadImage(menuItem.getIv_thumb(), options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        menuItemHolder.progressBar.setVisibility(View.GONE);
                        menuItemHolder.iv_row_img1.setVisibility(View.VISIBLE);
                        menuItemHolder.iv_image.setImageBitmap(loadedImage);
                    }
                });

                menuItemHolder.tv_title.setText(menuItem.getTitle());
                // The icon pair is refreshed on every bind, so it always reflects the database
                // rather than the last tap.
                check_fav(menuItemHolder.iv_like, menuItemHolder.iv_unlike, menuItem.getTitle());

                menuItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A plain row tap reaches the same listener as a like-icon tap but leaves
                        // the Share fields unchanged.
                        onItemViewClicked(position, v, menuItemHolder.iv_like, menuItemHolder.iv_unlike);

                    }
                });

                menuItemHolder.iv_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These statics are filled before notifying the listener so that the
                        // handler, and later handleFav through Share.VIDEO_NAME, can act on this
                        // row.
                        Share.THUMB_URL = menuItem.getIv_thumb();
                        Share.VIDEO_NAME = menuItem.getTitle();
                        Share.VIDEO_LINK = menuItem.getVideo_link();
                        Share.VIDEO_ID = menuItem.getVideo_id();
                        onItemViewClicked(position, v, menuItemHolder.iv_like, menuItemHolder.iv_unlike);
                    }
                });

                menuItemHolder.iv_facebook_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the package lookup in appInstalledOrNot to choose between sending
                        // directly to the app and sending the user to its store listing.
                        boolean isAppInstalled = appInstalledOrNot("com.facebook.katana");
                        if (isAppInstalled) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setPackage("com.facebook.katana");
                            // The shared text starts with this row's own video link.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, menuItem.getVideo_link() + "\n\nIts awesome,Check out this app! \n\n" + Share.SHORT_DESCRIPTION + "\n\n Watch it for free at \n\n" + Share.SHARE_LINK);
                            sendIntent.setType("text/plain");
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(sendIntent);
                        } else {
                            Toast.makeText(context, "Facebook have been not installed", Toast.LENGTH_SHORT).show();
                            try {
                                // Opens the store app's listing first; when no activity handles
                                // the market scheme, it falls back to the Play Store web page in a
                                // browser.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                            } catch (ActivityNotFoundException e) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                            }
                        }
                    }
                });

                menuItemHolder.iv_instagram_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the Facebook button, a missing app only produces a toast and no
                        // store redirect.
                        boolean isAppInstalled = appInstalledOrNot("com.instagram.android");
                        if (isAppInstalled) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/*");
                            share.setPackage("com.instagram.android");
                            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            share.putExtra(Intent.EXTRA_TEXT, menuItem.getVideo_link() + "\n\nIts awesome,Check out this app! \n\n" + Share.SHORT_DESCRIPTION + "\n\n Watch it for free at \n\n" + Share.SHARE_LINK);
                            context.startActivity(share);

                        } else {
                            Toast.makeText(context, "Instagram have not been installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                menuItemHolder.iv_email_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // SENDTO with an empty mailto address leaves the recipient blank and
                        // limits the chooser to mail apps; when none exists, the
                        // ActivityNotFoundException below turns into a toast.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, menuItem.getVideo_link() + "\n\nIts awesome,Check out this app! \n\n" + Share.SHORT_DESCRIPTION + "\n\n Watch it for free at \n\n" + Share.SHARE_LINK);
                        try {
                            context.startActivity(Intent.createChooser(intent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                menuItemHolder.iv_whatsup_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The installed check and the catch both lead to the same toast, covering
                        // an app that is installed but exposes no activity that accepts the send.
                        boolean isAppInstalled = appInstalledOrNot("com.whatsapp");
                        if (isAppInstalled) {
                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                            whatsappIntent.setType("text/plain");
                            whatsappIntent.setPackage("com.whatsapp");
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, menuItem.getVideo_link() + "\n\nIts awesome,Check out this app! \n\n" + Share.SHORT_DESCRIPTION + "\n\n Watch it for free at \n\n" + Share.SHARE_LINK);
                            try {
                                context.startActivity(whatsappIntent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(context, "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                menuItemHolder.iv_share_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,  context.getResources().getString(R.string.app_name));
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, menuItem.getVideo_link() + "\n\nIts awesome,Check out this app! \n\n" + Share.SHORT_DESCRIPTION + "\n\n Watch it for free at \n\n" + Share.SHARE_LINK);
                        // No target package is set, so the chooser offers every app that accepts
                        // text/plain sends.
                        context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                });
                break;
            default:
                NativeExpressAdViewHolder nativeExpressHolder = (NativeExpressAdViewHolder) holder;

                // get the view of the menu item NativeExpressAdViewHolder is holding
                NativeExpressAdView adView = (NativeExpressAdView) list.get(position);

                // The NativeExpressAdViewHolder recycled by the RecyclerView may be a different
                // instance than the one used previously for this position. Clear the
                // NativeExpressAdViewHolder of any subviews in case it has a different
                // AdView associated with it, and make sure the AdView for this position doesn't
                // already have a parent of a different recycled NativeExpressAdViewHolder.
                ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;
                // The ad container takes exactly one AdView at a time.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A view can have only one parent, and addView throws IllegalStateException if the
                // AdView is still attached to another container.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // the ad in the first row is hidden
                if (position == 0) {
                    adView.setVisibility(View.GONE);
                }
                adCardView.addView(adView);
                break;
        }
    }

    /**
     * Looks up every row view once, when the holder is created, so binding only sets values and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image;
        private TextView tv_title;
        private ProgressBar progressBar;
        private ImageView iv_row_img1;
        private LinearLayout ll_pager_indicator;
        private ImageView iv_facebook_share;
        private ImageView iv_instagram_share;
        private ImageView iv_email_share;
        private ImageView iv_whatsup_share;
        private ImageView iv_share_image;
        private ImageView iv_like;
        private ImageView iv_unlike;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_row_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            progressBar = itemView.findViewById(R.id.progressBar);
            // Made visible only after the thumbnail finishes loading, together with hiding the
            // progress bar.
            iv_row_img1 = itemView.findViewById(R.id.iv_row_img1);
            ll_pager_indicator = itemView.findViewById(R.id.ll_pager_indicator);
            iv_facebook_share = itemView.findViewById(R.id.iv_facebook_share);
            iv_instagram_share = itemView.findViewById(R.id.iv_instagram_share);
            iv_email_share = itemView.findViewById(R.id.iv_email_share);
            iv_whatsup_share = itemView.findViewById(R.id.iv_whatsup_share);
            iv_share_image = itemView.findViewById(R.id.iv_share_image);
            iv_unlike = itemView.findViewById(R.id.iv_unlike);
            iv_like = itemView.findViewById(R.id.iv_like);

        }
    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Does nothing unless Share.FAV_LIKE_UNLIKE is true, and both dialog answers set it back to
     * false, so each confirmation needs the flag to be set again from outside first.
     */
    public void handleFav(final CheckBox cb_fav, final int position, final ImageView iv_like, final ImageView iv_unlike, final String title) {
        if (Share.FAV_LIKE_UNLIKE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Are you sure you want to Remove from Favorite List ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Deletes by Share.VIDEO_NAME rather than by the title argument, so
                            // the right favourite is removed only when the last like-icon tap was
                            // on this row; the list entry removed is the one at the position
                            // argument.
                            Share.FAV_LIKE_UNLIKE = false;
                            dbAdapter.deleteFavData(Share.VIDEO_NAME);
                            list.remove(position);
                            notifyItemRemoved(position);
                            // The full refresh rebinds every row, so the final positions captured
                            // by each row's click listeners match the shortened list.
                            notifyDataSetChanged();


                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Share.FAV_LIKE_UNLIKE = false;
                            // Declining re-reads the database for this title and resets the icon
                            // pair to the stored state.
                            check_fav(iv_like, iv_unlike, title);
                            notifyDataSetChanged();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Shows the like icon when at least one favourite row matches the title and the unlike icon
     * when none does; the loop sets the same state for each extra row, so duplicates change
     * nothing.
     */
    private void check_fav(ImageView iv_like, ImageView iv_unlike, String title) {
        try {
            Cursor cursor = dbAdapter.getSingleFavData(title);
            if (cursor.moveToFirst()) {
                do {
                    iv_like.setVisibility(View.VISIBLE);
                    iv_unlike.setVisibility(View.GONE);
                } while (cursor.moveToNext());
            } else {
                iv_like.setVisibility(View.GONE);
                iv_unlike.setVisibility(View.VISIBLE);
            }
            // Any exception, including a null cursor, is swallowed and leaves both icons as they
            // were.
            cursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * A NameNotFoundException from the lookup means the package is not installed, and the
     * method returns false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            // Only the outcome of the lookup matters here; the returned PackageInfo is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
