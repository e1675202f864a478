/*
 * Feeds a RecyclerView from a list of Objects in which each row element is a common holding up to
 * two categories, a left and a right, shown side by side as images with names. onCreateViewHolder
 * and onBindViewHolder both switch on getItemViewType. The row type inflates row_category and
 * binds a pair, while the ad type places a NativeExpressAdView taken from the same list position
 * into a card container. Image clicks go through onItemViewClicked to the EventListener set by the
 * host, carrying the row position and the clicked image view.
 */
package com.dalleza.videos.trends.hot.movies.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.model.common;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Category_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private Context context;
	/**
	 * Replaced by the constructor's list. Binding casts each element, so every element must match
	 * the type its view type expects.
	 */
	private ArrayList<Object> list=new ArrayList<>();
	private EventListener mEventListener;
	private DisplayImageOptions options;
 
	public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder
	{
		CardView cardView;
		NativeExpressAdViewHolder(View view) 
		{
			super(view);
			this.cardView = view.findViewById(R.id.ad_card_view);		
		}
    }
	
	public class MyView extends RecyclerView.ViewHolder
	{
		TextView tv_category_name, tv_category_name1;
		ImageView category_image,category_image1;
		RelativeLayout rv_right;

		public MyView(View view) 
		{
			super(view);
			
			category_image = view.findViewById(R.id.iv_category_image);
			tv_category_name = view.findViewById(R.id.tv_category_name);
			category_image1 = view.findViewById(R.id.iv_category_image1);
			tv_category_name1 = view.findViewById(R.id.tv_category_name1);
			rv_right = view.findViewById(R.id.rv_right);
		
		} 
	}
	
	private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    
	public Category_Adapter(Context context, ArrayList<Object> list) 
	{
		this.context = context;
		this.list = list;
		// Shows a loading animation and caches in memory and on disk. It decodes with integer
		// downsampling and RGB_565, which uses 2 bytes per pixel instead of 4, and clears the
		// image view before each load.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.progress_animation).cacheInMemory(true)
									.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading()
									.bitmapConfig(Bitmap.Config.RGB_565).build();

	}
	
	/**
	 * Clicks are dropped while no listener is set.
	 */
	private void onItemViewClicked(int position, View view)
	{
        if (mEventListener != null) 
        {
            mEventListener.onItemViewClicked(position, view);
        }
    }
	
    /**
     * Implemented by the host screen. A click on either image in a row arrives through
     * onItemViewClicked, and the host tells left from right by the view it receives.
     */
    public interface EventListener 
    {
    	public void onItemViewClicked(int position,View v);
        public void onDeleteMember(int position, View v);
        
    }

    public EventListener getEventListener()
    {
        return mEventListener;
        
    }

    public void setEventListener(EventListener eventListener) 
    {
    	this.mEventListener = eventListener;
    }
       
    @Override
    public int getItemViewType(int position) 
    {
        return MENU_ITEM_VIEW_TYPE;
    }
	
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        
        switch (viewType) 
        {
        	case MENU_ITEM_VIEW_TYPE:
        		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        		holder = new MyView(view);
        		break;
        		
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
            // Any view type other than the row type gets the ad container.
            default:
            {
                View nativeExpressLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_express_ad_container,
                        parent, false);
                holder = new NativeExpressAdViewHolder(nativeExpressLayoutView);
            }
        }
        
        return holder;
    }
	
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) 
    {
    	 // Nothing below sets the hidden right half back to visible, so this holder is kept out of
    	 // reuse for other rows.
    	 holder.setIsRecyclable(false);
    	 int viewType = getItemViewType(position);
    	 switch (viewType) 
    	 {
    	 	case MENU_ITEM_VIEW_TYPE:
    	 	{
    	 		MyView menuItemHolder = (MyView) holder;
    	 		final common menuItem = (common) list.get(position);
    	 		// Both images get 22% of the screen height, e.g. 1920 px gives 422 px (422.4
    	 		// truncated by the cast).
    	 		int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.22);
    	 		menuItemHolder.category_image.getLayoutParams().height = height;
    	 		menuItemHolder.category_image1.getLayoutParams().height = height;

    	 		if (menuItem.left_obj != null) 
    	 		{
					ImageLoader.getInstance().displayImage(menuItem.left_obj.getCategory_image(), menuItemHolder.category_image, options);	
				}
    			
    	 		if (menuItem.right_obj != null) 
        	 	{
					ImageLoader.getInstance().displayImage(menuItem.right_obj.getCategory_image(), menuItemHolder.category_image1, options);	
				}
    	 		else
				{
    	 			// A row with only a left category hides its right half entirely.
    	 			menuItemHolder.rv_right.setVisibility(View.GONE);
				}  
    	 		menuItemHolder.category_image.setOnClickListener(new View.OnClickListener() 
    	 		{
    	 			public void onClick(View v) 
    	 			{
    	 				// position is the row index, not a category index. The listener learns
    	 				// which half was tapped from v.
    	 				Log.e("TAG", "position =>"+position);
    	 				Log.e("TAG", "title =>"+list.get(position));
    	 				onItemViewClicked(position, v);
    	 			}
    	 		});
    	 		
    	 		menuItemHolder.category_image1.setOnClickListener(new View.OnClickListener() 
    	 		{
    	 			public void onClick(View v) 
    	 			{
    	 				Log.e("TAG", "position =>"+position);
    	 				Log.e("TAG", "title =>"+list.get(position));
    	 				onItemViewClicked(position, v);
    	 			}
    	 		});
    	 		
    	 		if (menuItem.left_obj != null) 
    	 		{
    	 			menuItemHolder.tv_category_name.setText(menuItem.left_obj.getCategory_name());
    			}
    			
    	 		if (menuItem.right_obj != null) 
        	 	{
    	 			menuItemHolder.tv_category_name1.setText(menuItem.right_obj.getCategory_name());
        	 	}
    	 		break;
    	 	}
    		 	
    	 	 case NATIVE_EXPRESS_AD_VIEW_TYPE:
    	 	 default:
             {
            	 NativeExpressAdViewHolder nativeExpressHolder = (NativeExpressAdViewHolder)holder;
            	 // At an ad position the list element must itself be the ad view.
            	 NativeExpressAdView adView = (NativeExpressAdView) list.get(position);
            	 
                 ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;
                 if (adCardView.getChildCount() > 0)
                 {
                     adCardView.removeAllViews();
                 }
                 // A view can have only one parent, so the ad is detached from any earlier card
                 // before being added here. The card is emptied first for the same reason.
                 if (adView.getParent() != null)
                 {
                     ((ViewGroup) adView.getParent()).removeView(adView);
                 }
                 
                 // The ad at the first position is still added, but hidden.
                 if (position == 0) 
                 {
                	 adView.setVisibility(View.GONE);
				}
                 adCardView.addView(adView);
             }
    	 }   	 
    }

	@Override
	public int getItemCount()
	{
		return list.size();
	} 
}
