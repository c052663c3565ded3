/*
 * Shows a single fixed layout when created and keeps no state, so any visible behaviour comes from
 * that layout alone.
 */
package com.valnevex.weather.frames;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class SecondFrameActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_gwpbkbb27_activity_nvkmob1);
	}
}
