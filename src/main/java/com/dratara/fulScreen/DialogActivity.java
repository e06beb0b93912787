/*
 * Shows a small dialog with no title bar that either opens MapActivity or closes itself. Both
 * buttons finish the dialog, so it never stays under the map.
 */
package com.dratara.fulScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class DialogActivity extends Activity {

	Button Cancel, ShowMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showmapdialog);

		ShowMap = (Button) findViewById(R.id.showmap);
		Cancel = (Button) findViewById(R.id.Cancel);

		ShowMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent Map = new Intent(getApplicationContext(),
						MapActivity.class);
				startActivity(Map);
				// Finishing after starting the map means going back from MapActivity does not
				// return to this dialog.
				finish();
			}
		});

		Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
