/*
 * Serves as the common parent for the app's activities: onCreate hides the title bar, stores the
 * activity as mContext, sets up the shared ImageLoader with one set of display options, and loads
 * three unlock flags from preferences. Subclasses must call super.onCreate before they use
 * mContext, imageLoader or options, and before setContentView, because the no-title request has to
 * come first. The nested listener fades in each image the first time its URI is shown and clears
 * the loader caches when a load runs out of memory.
 */
package com.ixlefen.party;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixlefen.party.utils.Constants;
import com.ixlefen.party.utils.PrefrencesClass;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends FragmentActivity{
	
	public Context mContext;
	
	public ImageLoader imageLoader ;
	
	
	public  ImageLoadingListener listener = new AnimateFirstDisplayListener();
	
	/**
	 * These are static, so every activity sees the values stored by the most recent onCreate of
	 * any subclass.
	 */
	public static boolean isStoner=false,isAction=false,isSexy=false;
	
	public DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = BaseActivity.this;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

		// The same gallery_thumb drawable is shown while loading, for an empty URI and on failure,
		// and results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.drawable.gallery_thumb)
				.showImageForEmptyUri(android.R.drawable.gallery_thumb)
				.showImageOnFail(android.R.drawable.gallery_thumb)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		// The flags are read again each time an activity is created, so the next screen opened
		// picks up a preference change.
		isStoner =PrefrencesClass.getBoolPreference(mContext, Constants.APPSPREF, Constants.STONER);
		isAction =PrefrencesClass.getBoolPreference(mContext, Constants.APPSPREF, Constants.ACTION);
		isSexy =PrefrencesClass.getBoolPreference(mContext, Constants.APPSPREF, Constants.SEXY);
		}
	
	private static class AnimateFirstDisplayListener extends	SimpleImageLoadingListener {

		/**
		 * All listener instances share this list for the life of the process, so a URI added here
		 * never fades in again.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {

			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// This fades in over 500 ms, and later loads of the same URI appear without
					// animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);
			switch (failReason.getType()) {
			// Only OUT_OF_MEMORY clears the disk and memory caches; every other failure type
			// leaves them untouched.
			case OUT_OF_MEMORY:
				ImageLoader.getInstance().clearDiskCache();
				ImageLoader.getInstance().clearMemoryCache();
				break;

			default:
				break;
			}
		}

	}
}
