/*
 * Shows an about screen whose version label comes from the installed package and whose four rows
 * each start an external action through ClassDataManager. The activity is the click listener for
 * every row, so onClick tells the rows apart by view id.
 */
package com.ixlefen.party;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlefen.party.utils.ClassDataManager;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_version;
	private RelativeLayout rl_requestFeature, rl_rateus, rl_policy, rl_contactUs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initLayout();
	}

	private void initLayout() {
		tv_version = (TextView) findViewById(R.id.tv_version);
		rl_requestFeature = (RelativeLayout) findViewById(R.id.rl_requestFeature);
		rl_rateus = (RelativeLayout) findViewById(R.id.rl_rateus);
		rl_policy = (RelativeLayout) findViewById(R.id.rl_policy);
		rl_contactUs = (RelativeLayout) findViewById(R.id.rl_contactUs);
		
		// getPackageInfo looks up the app's own package name; if it throws NameNotFoundException,
		// the label keeps whatever text the layout gave it.
		try {
			PackageInfo pInfo = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0);
			tv_version.setText("Version " + pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		rl_requestFeature.setOnClickListener(this);
		rl_rateus.setOnClickListener(this);
		rl_policy.setOnClickListener(this);
		rl_contactUs.setOnClickListener(this);		
	}

	@Override
	public void onClick(View v) {
		// The feature-request and contact rows pass the same address to sendEmail, and any other
		// id reaching here is ignored.
		switch (v.getId()) {
		case R.id.rl_requestFeature:
			ClassDataManager.sendEmail(mContext,"info@mail.example");
			break;
		case R.id.rl_rateus:
			ClassDataManager.openRateUs(mContext);
			break;
		case R.id.rl_policy:
			String URL="https://privacy.example/policy";
			ClassDataManager.openWebsite(mContext,URL);
			break;
		case R.id.rl_contactUs:			
			ClassDataManager.sendEmail(mContext,"info@mail.example");
			break;	

		default:
			break;
		}
	}

}
