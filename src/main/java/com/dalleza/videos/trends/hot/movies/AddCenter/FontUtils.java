/*
 * Holds static helpers used across screens: a typeface loaded from assets or a raw resource and
 * applied to text views, and a ready-built exit dialog. loadFont stores the typeface in the static
 * sTypeface, and both setFont overloads read it, so loadFont has to run before them.
 * getTypefaceFromRaw returns its typeface without touching sTypeface. setExitDialog builds, wires
 * and shows a dialog tied to the given activity, and its buttons read and reset state kept in
 * Share.
 */
package com.dalleza.videos.trends.hot.movies.AddCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalleza.videos.trends.hot.movies.R;
import com.dalleza.videos.trends.hot.movies.share.Share;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FontUtils 
{
    /**
     * Every setFont call reads this field. It stays null until loadFont runs, and until then
     * setFont passes null to setTypeface.
     */
    public static Typeface sTypeface = null;

    public static Typeface loadFont(Context context, String file) 
    {
        // Overwrites the shared typeface, so every later setFont call uses the last file loaded.
        sTypeface = Typeface.createFromAsset(context.getAssets(), file);
        return sTypeface;
    }

    /**
     * Walks the view tree depth first. A TextView, including its subclasses, gets the typeface,
     * any other ViewGroup is descended into, and plain views are skipped.
     */
    public static void setFont(ViewGroup group) 
    {
        int count = group.getChildCount();

        for (int i = 0; i < count; i++) 
        {
            View v = group.getChildAt(i);

            if (v instanceof TextView)
            {
                ((TextView) v).setTypeface(sTypeface);
            }
            else if (v instanceof ViewGroup)
            {
                setFont((ViewGroup) v);
            }
        }
    }

    public static void setFont(View v)
    {
        if (v instanceof TextView) 
            ((TextView) v).setTypeface(sTypeface);
    }
    
    
    // Copies the raw resource into a temporary cache file, loads the typeface from it and deletes the file
    public static Typeface getTypefaceFromRaw(Context ctx, int resourceId)
    {
    	Typeface tp = null;
    	InputStream is = null;
    	String tmppath = "";
    	OutputStream os = null;
    	BufferedOutputStream bos = null;
    	try 
    	{
    	    is = ctx.getResources().openRawResource(resourceId);
    	    // Typeface.createFromFile needs a real path, which is why the resource is copied to
    	    // the cache first. The timestamp keeps file names apart between calls.
    	    tmppath = ctx.getCacheDir() + "/tmp" + System.currentTimeMillis() + ".raw";
    	    os = new FileOutputStream(tmppath);
    	    bos = new BufferedOutputStream(os);
    	    // The buffer is sized from available(), and the loop keeps copying chunks until read
    	    // reports nothing more.
    	    byte[] bytes = new byte[is.available()];
    	    int read = 0;
    	    while ((read = is.read(bytes)) > 0) 
    	    {
    	        bos.write(bytes, 0, read);
    	    }
    	    // Flushing before createFromFile puts the whole font on disk before it is read back.
    	    bos.flush();
    	    tp = Typeface.createFromFile(tmppath);
    	    new File(tmppath).delete();
    	}
    	catch (IOException e) 
    	{
    	    // On any IOException the method returns null.
    	    e.printStackTrace();
    	}
    	finally
    	{
    	    // The buffered wrapper closes first so its bytes reach the file stream before that
    	    // stream closes. Each close is guarded on its own.
    	    tryClose(bos);
    	    tryClose(os);
    	    tryClose(is);
    	}
    	
    	return tp;
    }
    
    /**
     * Closes quietly, so a failure on one stream still lets the caller close the rest.
     */
    private static void tryClose(Closeable obj)
    {
        try 
        {
            if (obj != null)
                obj.close();
        } 
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    
public static void setExitDialog(final Activity activity)
{
    
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dlg_exit);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // The dialog is the screen width less 50 pixels, e.g. 1080 becomes 1030, and its height wraps
    // its content.
    int width = DisplayMetricsHandler.getScreenWidth() - 50;
    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    
    
    TextView tv_rate = dialog.findViewById(R.id.tv_rate);
    TextView tv_yes = dialog.findViewById(R.id.tv_yes);
    TextView tv_no = dialog.findViewById(R.id.tv_no);

    
    
    // The yes button can be pressed only while Share.is_more_apps is set at the time the dialog is
    // built.
    if (Share.is_more_apps) 
    {
    	tv_yes.setEnabled(true);
	}
    else
    {
    	tv_yes.setEnabled(false);

	}
    
    
    
    tv_no.setOnClickListener(new View.OnClickListener() 
    {
        @Override
        public void onClick(View v)
        {
       
        	Share.is_start=false;
        	Share.al_app_center_data.clear();
        	Share.al_app_center_home_data.clear();

        	Share.al_ad_data.clear();

        	// Dismissing before finish() keeps the dialog window from outliving its activity.
        	dialog.dismiss();
            activity.finish();
          
        }         
    });
      
    tv_yes.setOnClickListener(new View.OnClickListener() 
    {
        @Override
        public void onClick(View v)
        {
            dialog.cancel();

        	// The flag is read again at click time, since it may have changed after the button's
        	// enabled state was set.
        	if(Share.is_more_apps){
        		AccountRedirectActivity.get_url(activity);
        	}
        }         
    });
    
    tv_rate.setOnClickListener(new View.OnClickListener() 
    {
        @Override
        public void onClick(View v) 
        {
            dialog.cancel();

            try{
                // Tries the store app's market: URI first. If no activity handles it, the catch
                // opens the same package's page over HTTPS.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(("market://details?id="+activity.getPackageName()))));
            } catch (ActivityNotFoundException anf) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+activity.getPackageName())));
            }  
        }
    });
    // Cancels the dialog if it is already visible and otherwise shows it.
    if(dialog.isShowing())
    {
    	dialog.cancel();
    }
    else
	    dialog.show();
}

    
   
}
