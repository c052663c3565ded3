/*
 * Sets one fixed layout as its content when created, with no fields, no saved state and no other
 * behaviour.
 */
package com.valnevex.weather.cards;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class ThirdCardActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_fqdfvm12_activity_swotlc2);
	}
}
