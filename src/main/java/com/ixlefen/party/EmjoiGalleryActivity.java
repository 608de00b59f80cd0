/*
 * Shows a grid of emoji images from the resource-id array picked by the current selection, and
 * shares a tapped emoji as a PNG. A tap loads the image through the ImageLoader set up in
 * BaseActivity and writes it to one fixed file on external storage. Only if that write succeeds
 * does it open a share chooser for the same file. The button shares a fixed text, and the about
 * area opens AboutActivity.
 */
package com.ixlefen.party;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixlefen.party.adapter.MyBaseAdapter;
import com.ixlefen.party.utils.ClassDataManager;
import com.ixlefen.party.utils.ClassGetSet;
import com.ixlefen.party.utils.Constants;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

public class EmjoiGalleryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private GridView gv_emoji;
	private Button btn_tell;
	/**
	 * This holds the ids given to the adapter, and onItemClick indexes the same array, so a grid
	 * position maps straight to its resource.
	 */
	private int[] myids;
	private MyBaseAdapter adapter;
	private LinearLayout ll_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emoji_gallery);
		initLayout();
	}

	private void initLayout() {
		gv_emoji = (GridView) findViewById(R.id.gv_emoji);
		btn_tell = (Button) findViewById(R.id.btn_tell);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		gv_emoji.setOnItemClickListener(this);
		btn_tell.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		// The match ignores case: "free", "stoner" and "action" each pick their own array, and any
		// other value falls back to the sexy set.
		if (ClassGetSet.getmSelected().equalsIgnoreCase("free")) {
			myids = Constants.basic_free;
		} else {
			if (ClassGetSet.getmSelected().equalsIgnoreCase("stoner")) {
				myids = Constants.stoner_emoji;
			} else {
				if (ClassGetSet.getmSelected().equalsIgnoreCase("action")) {
					myids = Constants.action_emoji;
				} else {
					myids = Constants.sexy_emoji;
				}
			}
		}
		adapter = new MyBaseAdapter(mContext, myids, imageLoader, options);
		gv_emoji.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_about:
			startAAbout();
			break;
		case R.id.btn_tell:
			String ShareText = "Download EmojiParty and Have fun";
			ClassDataManager.shareTextUrl(mContext, ShareText);
			break;

		default:
			break;
		}
	}

	private void startAAbout() {
		Intent intent = new Intent(mContext, AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * Returns true only when the bitmap was compressed and the stream closed without an exception,
	 * and that result decides whether sharing runs.
	 */
	private boolean saveToSDcard(Bitmap bitmapImage) {
		String path = Environment.getExternalStorageDirectory().toString();
		String myPath = path + "/EmojiParty";
		File condition = new File(myPath);
		if (!condition.isDirectory()) {
			condition.mkdir();
		}
		// Every save uses the same file name, so the file from an earlier emoji is deleted and
		// replaced.
		File mypath = new File(myPath, "profile.png");
		if (mypath.isFile() && mypath.exists()) {
			mypath.delete();
		}
		try {
			FileOutputStream fos = new FileOutputStream(mypath);
			bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Shares the fixed file path without checking it exists; it relies on saveToSDcard having just
	 * written it.
	 */
	private void shareImage() {
		String path = Environment.getExternalStorageDirectory().toString();
		String myPath = path + "/EmojiParty";
		File condition = new File(myPath);
		if (!condition.isDirectory()) {
			condition.mkdir();
		}
		File mypath = new File(myPath, "profile.png");

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		// The chooser lets the user pick the receiving app, and the extra carries a file URI for
		// profile.png.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mypath));
		startActivity(Intent.createChooser(share, "Share Emoji"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		String URI = ("drawable://" + myids[position]);
		imageLoader.loadImage(URI, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			// Failure and cancellation are left empty, so a failed load ends silently with nothing
			// saved or shared.
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// A false return from saveToSDcard skips sharing, which would otherwise point at a
				// stale or absent file.
				if (saveToSDcard(loadedImage)) {
					shareImage();
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}
}
