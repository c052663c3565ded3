/*
 * Sets one fixed layout as its content on creation, with no fields, no saved state and no further
 * logic.
 */
package com.valnevex.weather.pages;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class ThirdPageActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_iaduyp15_activity_bvhacc2);
	}
}
