/*
 * Home screen that sends taps either to the About screen or to the emoji gallery, and gates three
 * of the four categories behind in-app purchases. The free category opens at once. A locked
 * category opens only if its flag is set, and otherwise shows a dialog that can buy that category
 * or all of them. Billing setup starts during layout setup and sets isStarted, which every
 * purchase launch checks. A finished purchase, or an owned item found after a failure, goes to
 * updateStatus or unlockAllSuccessPurchase, which save the unlock to preferences, set the flags
 * and open the gallery.
 */
package com.ixlefen.party;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlefen.party.R;
import com.ixlefen.party.inapp.IabHelper;
import com.ixlefen.party.inapp.IabResult;
import com.ixlefen.party.inapp.Inventory;
import com.ixlefen.party.inapp.Purchase;
import com.ixlefen.party.utils.ClassDataManager;
import com.ixlefen.party.utils.ClassGetSet;
import com.ixlefen.party.utils.Constants;
import com.ixlefen.party.utils.PrefrencesClass;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Category tiles; each one sets the ClassGetSet selection before opening the gallery or the
	 * buy dialog.
	 */
	private RelativeLayout ll_basic, ll_stoner, ll_action, ll_sexy;
	private LinearLayout ll_about;
	private Button btn_tell;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initLayout();
		
	}

	private void initLayout() {
		ll_basic = (RelativeLayout) findViewById(R.id.ll_basic);
		ll_stoner = (RelativeLayout) findViewById(R.id.ll_stoner);
		ll_action = (RelativeLayout) findViewById(R.id.ll_action);
		ll_sexy = (RelativeLayout) findViewById(R.id.ll_sexy);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);

		btn_tell = (Button) findViewById(R.id.btn_tell);
		btn_tell.setOnClickListener(this);
		ll_basic.setOnClickListener(this);
		ll_stoner.setOnClickListener(this);
		ll_action.setOnClickListener(this);
		ll_sexy.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		
		// Billing setup finishes asynchronously, so a purchase tapped before its callback arrives
		// is only logged as not started.
		initializeInApp();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_about:
			startAAbout();
			break;
		case R.id.btn_tell:
			String ShareText="";
			ClassDataManager.shareTextUrl(mContext, ShareText);
			break;
		case R.id.ll_basic:
			// The free category has no purchase check and always opens the gallery.
			ClassGetSet.setmSelected("free");
			startActivityNext();
			break;
		case R.id.ll_stoner:
			ClassGetSet.setmSelected("stoner");
			// isStoner, isAction and isSexy are not declared here; this class sets them to true
			// when a purchase is confirmed.
			if (isStoner) {
				startActivityNext();
			} else {
				showBuyDialog(ClassGetSet.getmSelected());
			}

			break;
		case R.id.ll_action:
			ClassGetSet.setmSelected("action");
			if (isAction) {
				startActivityNext();
			} else {
				showBuyDialog(ClassGetSet.getmSelected());
			}

			break;
		case R.id.ll_sexy:
			ClassGetSet.setmSelected("sexy");
			if (isSexy) {
				startActivityNext();
			} else {
				showBuyDialog(ClassGetSet.getmSelected());
			}

			break;

		default:
			break;
		}
	}

	private void showBuyDialog(final String item) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog cannot be dismissed by back or an outside touch, so each of its three buttons
		// has to close it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.custom_locked_dialog);
		TextView txt_locked = (TextView) dialog.findViewById(R.id.txt_locked);
		ImageView img_locked = (ImageView) dialog.findViewById(R.id.img_locked);
		// Any item other than stoner or action falls through to the sexy text and image.
		if (item.equalsIgnoreCase("stoner")) {
			txt_locked.setText("Stoner Category is Locked");
			img_locked.setBackgroundResource(R.drawable.home_stoner);
		} else if (item.equalsIgnoreCase("action")) {
			txt_locked.setText("Action Category is Locked");
			img_locked.setBackgroundResource(R.drawable.home_actions);
		} else {
			txt_locked.setText("Sexy Category is Locked");
			img_locked.setBackgroundResource(R.drawable.home_sexy);
		}
		// set values for buttons
		LinearLayout ll_cancel = (LinearLayout) dialog
				.findViewById(R.id.ll_cancel);
		LinearLayout ll_unlockthis = (LinearLayout) dialog
				.findViewById(R.id.ll_unlockthis);
		LinearLayout ll_all = (LinearLayout) dialog.findViewById(R.id.ll_all);

		ll_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		// start the purchase for the selected category, then close the dialog
		ll_unlockthis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getKeyItem returns the matching constant, so for stoner the flow receives SKU
				// stoner_emoji, request code 1003 and token mypurchasetoken3.
				if(item.equalsIgnoreCase("stoner")){
					launchPurchaseFlow(getKeyItem(ITEM_STONER), getKeyRequestCode(ITEM_STONER), getKeyRequestToken(ITEM_STONER));
				}else if(item.equalsIgnoreCase("action")){
					launchPurchaseFlow(getKeyItem(ITEM_ACTION), getKeyRequestCode(ITEM_ACTION), getKeyRequestToken(ITEM_ACTION));
				}else{
					launchPurchaseFlow(getKeyItem(ITEM_SEXY), getKeyRequestCode(ITEM_SEXY), getKeyRequestToken(ITEM_SEXY));
				}
				// The dialog closes right after the launch call, even when launchPurchaseFlow only
				// logs because billing is not started.
				dialog.cancel();
			}
		});

		ll_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 2000 keeps the unlock-all flow apart from the per-category codes
				// 1003 to 1005.
				launchPurchaseFlow(ITEM_ALL, 2000, "myallemojitoken");
				dialog.cancel();
			}
		});

		dialog.show();
	}

	private void startActivityNext() {
		Intent intent = new Intent(mContext, EmjoiGalleryActivity.class);
		startActivity(intent);
	}

	private void startAAbout() {
		Intent intent = new Intent(mContext, AboutActivity.class);
		startActivity(intent);
	}

	private static final String ITEM_STONER="stoner_emoji";
	private static final String ITEM_ACTION="action_emoji";
	private static final String ITEM_SEXY="sexy_emoji";
	private static final String ITEM_ALL="unlockall";

	/**
	 * Created in initializeInApp; onActivityResult and consumeItem dereference it without a null
	 * check.
	 */
	private IabHelper mHelper;
	/** Consumable reference on premium purchase */
	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (mHelper == null || result.isFailure())
				return;
			mHelper.consumeAsync(inventory.getPurchase(ITEM_SEXY),
					mConsumeFinishedListener);
		}
	};

	/** Notifying the app that user has consumed purchase */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null)
				return;
			// Only a successful consume shows the toast; a failure does nothing.
			if (result.isSuccess()) {
				Toast.makeText(mContext, "Thank you for your donation!!",
						Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * Starts the query and consume chain through mReceivedInventoryListener.
	 */
	public void consumeItem() {
		mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}


	private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	private void initializeInApp() {
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		// An exception thrown by startSetup is only printed, so isStarted stays false and
		// purchases stay disabled.
		try {
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						Log.d("TAG", "In-app Billing setup failed: " + result);
						isStarted=false;
					} else {
						Log.d("TAG", "In-app Billing is set up OK");
						isStarted=true;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Written only by the setup callback; launchPurchaseFlow reads it before every purchase.
	 */
	private boolean isStarted=false;
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(
				IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				// When the failure message contains the character 7, the message is shown as a
				// toast and the inventory is queried so an owned mPendingItem can still unlock;
				// any other failure shows an alert and unlocks nothing.
				if (result.getMessage().contains("7")) {
					ClassDataManager.ShowToast(mContext,
							"" + result.getMessage());
					if (mHelper != null) {
						mHelper.queryInventoryAsync(mOwnedInventoryListener);
					}
				} else {
					ClassDataManager.ShowAlerMessage(mContext,
							"" + result.getMessage());
				}
				return;
			} else {
				String keyString = purchase.getSku();
				// SKUs are compared without regard to case; the unlock-all SKU unlocks every
				// category, and any other SKU goes to updateStatus.
				if (keyString.equalsIgnoreCase(ITEM_ALL)) {
					unlockAllSuccessPurchase();
				} else {
					updateStatus(keyString);
				}
			}

		}
	};

	/**
	 * Set at each launch and read by mOwnedInventoryListener, so it holds only the most recently
	 * launched SKU.
	 */
	private String mPendingItem;

	/** Unlocks the pending item only when the inventory reports it as owned */
	private IabHelper.QueryInventoryFinishedListener mOwnedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			// Gives up when the helper, the result, the inventory or the pending SKU is missing,
			// or when the inventory has no purchase for that SKU.
			if (mHelper == null || result.isFailure() || inventory == null
					|| mPendingItem == null
					|| inventory.getPurchase(mPendingItem) == null)
				return;
			if (mPendingItem.equalsIgnoreCase(ITEM_ALL)) {
				unlockAllSuccessPurchase();
			} else {
				updateStatus(mPendingItem);
			}
		}
	};

	private void launchPurchaseFlow(String Item_key, int requestCode, String token) {
		// Before setup succeeds, nothing is recorded in mPendingItem and no flow starts.
		if(isStarted){
			mPendingItem = Item_key;
			mHelper.launchPurchaseFlow(this, Item_key, requestCode, mPurchaseFinishedListener, token);
		}else{
			Log.d("TAG", "Not Started");
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper returns true when it handled the result for its purchase flow; only other
		// results reach the superclass.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Leaves the ClassGetSet selection as it was when the tile was tapped, so the gallery opens on
	 * that category.
	 */
	private void unlockAllSuccessPurchase() {
		PrefrencesClass.setBoolPreference(mContext, Constants.APPSPREF,
				Constants.STONER, true);
		PrefrencesClass.setBoolPreference(mContext, Constants.APPSPREF,
				Constants.ACTION, true);
		PrefrencesClass.setBoolPreference(mContext, Constants.APPSPREF,
				Constants.SEXY, true);
		isAction = true;
		isSexy = true;
		isStoner = true;
		ClassDataManager.ShowToast(mContext, "All categories are unlocked");
		// Start the activity
		startActivityNext();
	}

	/**
	 * Any SKU other than stoner or action unlocks the sexy category. The selection is reset so the
	 * gallery opens on the bought category.
	 */
	private void updateStatus(String keyString) {
		if (keyString.equalsIgnoreCase(ITEM_STONER)) {
			PrefrencesClass.setBoolPreference(mContext, Constants.APPSPREF,
					Constants.STONER, true);
			isStoner = true;
			ClassGetSet.setmSelected("stoner");
			startActivityNext();
		} else if (keyString.equalsIgnoreCase(ITEM_ACTION)) {
			PrefrencesClass.setBoolPreference(mContext, Constants.APPSPREF,
					Constants.ACTION, true);
			isAction = true;
			ClassGetSet.setmSelected("action");
			startActivityNext();
		} else {
			PrefrencesClass.setBoolPreference(mContext, Constants.APPSPREF,
					Constants.SEXY, true);
			isSexy = true;
			ClassGetSet.setmSelected("sexy");
			startActivityNext();
		}
	}
	/**
	 * Maps a SKU to its request code, ignoring case; an unknown SKU gives 0.
	 */
	private int getKeyRequestCode(String KeyItem){
		int KEYCode=0;
		if(KeyItem.equalsIgnoreCase(ITEM_STONER)){
			KEYCode=1003;
		}else if(KeyItem.equalsIgnoreCase(ITEM_ACTION)){
			KEYCode=1004;
		}else if(KeyItem.equalsIgnoreCase(ITEM_SEXY)){
			KEYCode=1005;
		}
		return KEYCode;
	}
	/**
	 * Token for each SKU, ignoring case; an unknown SKU gives an empty string.
	 */
	private String getKeyRequestToken(String KeyItem){
		String KEYCode="";
		if(KeyItem.equalsIgnoreCase(ITEM_STONER)){
			KEYCode="mypurchasetoken3";
		}else if(KeyItem.equalsIgnoreCase(ITEM_ACTION)){
			KEYCode="mypurchasetoken4";
		}else if(KeyItem.equalsIgnoreCase(ITEM_SEXY)){
			KEYCode="mypurchasetoken5";
		}
		return KEYCode;
	}
	/**
	 * Returns the constant that matches regardless of case, so STONER_EMOJI gives stoner_emoji; an
	 * unknown SKU gives an empty string.
	 */
	private String getKeyItem(String KeyItem){
		String KEYCode="";
		if(KeyItem.equalsIgnoreCase(ITEM_STONER)){
			KEYCode=ITEM_STONER;
		}else if(KeyItem.equalsIgnoreCase(ITEM_ACTION)){
			KEYCode=ITEM_ACTION;
		}else if(KeyItem.equalsIgnoreCase(ITEM_SEXY)){
			KEYCode=ITEM_SEXY;
		}
		return KEYCode;
	}

}
