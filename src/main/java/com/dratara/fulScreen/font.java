/*
 * Font settings screen: the user picks one of four typefaces and one of five colors. onCreate
 * shows each typeface on its own radio button and checks the buttons matching the "style" and
 * "color" values saved in the "prefs" preferences. The save button maps the checked buttons back
 * to those keys, as "1" to "4" for style and a color name for color. A group with nothing checked
 * leaves its stored value unchanged.
 */
package com.dratara.fulScreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class font extends Activity {
	SharedPreferences pref;//for saving data
	SharedPreferences.Editor edit;//for saving data
	private RadioGroup fontstyle, fontcolor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font);
		RadioButton rbf0 = (RadioButton)findViewById(R.id.radio0);
		RadioButton rbf1 = (RadioButton)findViewById(R.id.radio1);
		RadioButton rbf2 = (RadioButton)findViewById(R.id.radio2);
		RadioButton rbf3 = (RadioButton)findViewById(R.id.radio3);
		RadioButton rb0=(RadioButton) findViewById(R.id.radioc0);
		RadioButton rb1=(RadioButton) findViewById(R.id.radioc1);
		RadioButton rb2=(RadioButton) findViewById(R.id.radioc2);
		RadioButton rb3=(RadioButton) findViewById(R.id.radioc3);
		RadioButton rb4=(RadioButton) findViewById(R.id.radioc4);
		ImageButton save=(ImageButton)findViewById(R.id.prefb);

		// Each font button is drawn in the typeface it stands for, so the choice is previewed in
		// place.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"truelove.ttf");
		rbf0.setTypeface(tf);
		tf = Typeface.createFromAsset(getAssets(),
				"bonebastic.otf");
		rbf1.setTypeface(tf);
		tf = Typeface.createFromAsset(getAssets(),
				"lighthead.ttf");
		rbf2.setTypeface(tf);
		tf = Typeface.createFromAsset(getAssets(),
				"novabold.otf");
		rbf3.setTypeface(tf);

		pref = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		if(pref != null){
			edit = pref.edit();
			String style = pref.getString("style", null);
			String color = pref.getString("color", null);

			// The constant comes first, so a never-saved null color matches nothing and no color
			// button is checked. Matching ignores case, so a stored "Blue" checks rb2.
			if("red".equalsIgnoreCase(color)){
				rb0.setChecked(true);
			}
			else 
				if("green".equalsIgnoreCase(color)){
					rb1.setChecked(true);
				}
				else
					if("blue".equalsIgnoreCase(color)){
						rb2.setChecked(true);
					}
					else
						if("white".equalsIgnoreCase(color)){
							rb3.setChecked(true);
						}
						else
							if("yellow".equalsIgnoreCase(color)){
								rb4.setChecked(true);
							}

			// Style codes map by order: "1" to rbf0 through "4" to rbf3. These are the codes the
			// save switch writes.
			if("1".equalsIgnoreCase(style)){
				rbf0.setChecked(true);
			}
			else
				if("2".equalsIgnoreCase(style)){
					rbf1.setChecked(true);
				}
				else
					if("3".equalsIgnoreCase(style)){
						rbf2.setChecked(true);
					}
					else
						if("4".equalsIgnoreCase(style)){
							rbf3.setChecked(true);
						}
		}
		// The groups are kept in fields for the save listener and hold the buttons checked above.
		fontstyle = (RadioGroup) findViewById(R.id.radioGroup1);
		fontcolor = (RadioGroup) findViewById(R.id.radioGroup2);


		save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// get selected radio button from radioGroup
				int selectedColor =fontcolor.getCheckedRadioButtonId();
				int selectedStyle =fontstyle.getCheckedRadioButtonId();


				// Style and color are committed separately. If one commit fails, the other can
				// still be saved.
				switch(selectedStyle){
				case R.id.radio0:
					// Commiting the preferences.
					edit = pref.edit();
					edit.putString("style", "1");
					edit.commit();
					break;
				case R.id.radio1:
					// Commiting the preferences.
					edit = pref.edit();
					edit.putString("style", "2");
					edit.commit();

					break;
				case R.id.radio2:

					// Commiting the preferences.
					edit = pref.edit();
					edit.putString("style", "3");
					edit.commit();

					break;
				case R.id.radio3:
					// Commiting the preferences.
					edit = pref.edit();
					edit.putString("style", "4");
					edit.commit();

					break;
				}

				switch(selectedColor){
				case R.id.radioc0:
					// Commiting the preferences.
					edit = pref.edit();
					edit.putString("color", "red");
					edit.commit();



					break;
				case R.id.radioc1:
					// Commiting the preferences.
					edit = pref.edit();
					edit.putString("color", "green");
					edit.commit();
					break;
				case R.id.radioc2:
					// Commiting the preferences.
					edit = pref.edit();
					edit.putString("color", "blue");
					edit.commit();



					break;
				case R.id.radioc3:

					edit = pref.edit();
					edit.putString("color", "white");
					edit.commit();

					break;
				case R.id.radioc4:
					// Commiting the preferences.
					edit = pref.edit();
					edit.putString("color", "yellow");
					edit.commit();
					break;
				}
			}
		});
	}
}
