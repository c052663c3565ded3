/*
 * Shows a single fixed layout on creation and holds no state, so its visible behaviour lies
 * entirely in that layout.
 */
package com.valnevex.weather.sheets;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class SecondSheetActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_fiphfr17_activity_hbbdmb1);
	}
}
