/*
 * Displays one layout resource when created; the saved-state bundle reaches only the superclass
 * and the class keeps no fields.
 */
package com.valnevex.weather.sheets;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class FirstSheetActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_fiphfr17_activity_lngxca0);
	}
}
