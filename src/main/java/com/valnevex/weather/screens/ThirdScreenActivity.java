/*
 * Sets one fixed layout as its content on creation, with no fields, no saved state handling and no
 * other logic.
 */
package com.valnevex.weather.screens;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class ThirdScreenActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_kqlimg6_activity_btcohc2);
	}
}
