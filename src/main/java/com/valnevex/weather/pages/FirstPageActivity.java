/*
 * Displays one fixed layout resource when created and keeps no state; nothing else happens in it.
 */
package com.valnevex.weather.pages;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class FirstPageActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_iaduyp15_activity_wrnwba0);
	}
}
