/*
 * Has no logic of its own: onCreate only inflates the agreement layout, so all of the content
 * lives in that resource.
 */
package com.jh.common.about.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelmedor.commonlib.R;

/**
 * Shows the user agreement.
 */
public class UserLicenseAgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_license_agreement_activity);
	}
}
