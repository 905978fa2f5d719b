/*
 * Shows one entry that, when tapped, asks the system to view the developer's store page through an
 * ACTION_VIEW intent.
 */
package com.valbezo.birthday.reminder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Recommended-apps screen, opened by back on HomePage: its entry opens the developer's store page.
 */
public class RecommendedAppsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold a view with id more_apps_id, or findViewById returns null and the
		// next line throws.
		setContentView(R.layout.activity_recommended_apps);
		findViewById(R.id.more_apps_id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
			}
		});
	}
}
