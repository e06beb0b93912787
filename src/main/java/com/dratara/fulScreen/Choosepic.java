/*
 * Lets the user pick one of four backgrounds for the call screen and stores the choice under "ID"
 * in the "prefs" preferences, which Background reads to draw its background. On open, the
 * thumbnails are sized from the screen metrics, and the saved choice is shown with its "o"
 * drawable; tapping a thumbnail saves its name and redraws all four so only the chosen one uses
 * the "o" drawable.
 */
package com.dratara.fulScreen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

public class Choosepic extends Activity {

	SharedPreferences pref;
	SharedPreferences.Editor edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choose);

		final ImageView iv = (ImageView) findViewById(R.id.imageVi1);
		final ImageView iv1 = (ImageView) findViewById(R.id.imageVi2);
		final ImageView iv2 = (ImageView) findViewById(R.id.imageVi3);
		final ImageView iv3 = (ImageView) findViewById(R.id.imageVi4);
        // The same "prefs" file that Background reads "ID", "style" and "color" from.
        pref = getSharedPreferences("prefs", MODE_PRIVATE);
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Each thumbnail takes half the screen width minus 10 px and half the height minus 60 px;
        // on a 1080x1920 screen that is 530x900.
        iv.getLayoutParams().width = (width/2)-10;
        iv.getLayoutParams().height=(height/2)-60;
        iv1.getLayoutParams().width = (width/2)-10;
        iv1.getLayoutParams().height=(height/2)-60;
        iv2.getLayoutParams().width = (width/2)-10;
        iv2.getLayoutParams().height=(height/2)-60;
        iv3.getLayoutParams().width = (width/2)-10;
        iv3.getLayoutParams().height=(height/2)-60;
        //for show on image when open settings

        String	bg_set=pref.getString("ID", null);
        // The stored value is a "type/name" string that Background passes to getIdentifier, so it
        // must name an existing drawable; when nothing is stored, the layout's own images stay.
        if(("drawable/bg").equals(bg_set))
        {
        	iv.setImageResource(R.drawable.bgo);
            iv1.setImageResource(R.drawable.bg2);
            iv2.setImageResource(R.drawable.bg3);
            iv3.setImageResource(R.drawable.bg4);

        }
        else if(("drawable/bg2").equals(bg_set))
        {
        	iv.setImageResource(R.drawable.bg);
            iv1.setImageResource(R.drawable.bg2o);
            iv2.setImageResource(R.drawable.bg3);
            iv3.setImageResource(R.drawable.bg4);
        }
        else if(("drawable/bg3").equals(bg_set))
        {
            iv.setImageResource(R.drawable.bg);
            iv1.setImageResource(R.drawable.bg2);
            iv2.setImageResource(R.drawable.bg3o);
            iv3.setImageResource(R.drawable.bg4);

        }
        else if(("drawable/bg4").equals(bg_set))
        {
            iv.setImageResource(R.drawable.bg);
            iv1.setImageResource(R.drawable.bg2);
            iv2.setImageResource(R.drawable.bg3);
            iv3.setImageResource(R.drawable.bg4o);
        }
        
        //***on Image click store the respective id into shared preferences and mark it as selected

		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Saved in the exact form that Background resolves with getIdentifier.
					String uri = "drawable/bg";
					edit = pref.edit();
					edit.putString("ID", uri);
					// commit writes synchronously, so the choice is saved before the thumbnails
					// are redrawn.
					edit.commit();
					iv.setImageResource(R.drawable.bgo);
					iv1.setImageResource(R.drawable.bg2);
					iv2.setImageResource(R.drawable.bg3);
					iv3.setImageResource(R.drawable.bg4);
			}
		});
        
		// Each listener saves its own background name and then resets all four images, so only one
		// thumbnail shows its "o" drawable at a time.
		iv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String uri = "drawable/bg3";
				edit = pref.edit();
				edit.putString("ID", uri);
				edit.commit();
				iv.setImageResource(R.drawable.bg);
				iv1.setImageResource(R.drawable.bg2);
				iv2.setImageResource(R.drawable.bg3o);
				iv3.setImageResource(R.drawable.bg4);
			}
		});
		
		iv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String uri = "drawable/bg2";
				edit = pref.edit();
				edit.putString("ID", uri);
				edit.commit();
				iv.setImageResource(R.drawable.bg);
				iv1.setImageResource(R.drawable.bg2o);
				iv2.setImageResource(R.drawable.bg3);
				iv3.setImageResource(R.drawable.bg4);
			}
		});
		
		iv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String uri = "drawable/bg4";
				edit = pref.edit();
				edit.putString("ID", uri);
				edit.commit();
				iv.setImageResource(R.drawable.bg);
				iv1.setImageResource(R.drawable.bg2);
				iv2.setImageResource(R.drawable.bg3);
				iv3.setImageResource(R.drawable.bg4o);
			}
		});

	}
}
