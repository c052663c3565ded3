/*
 * Shows a single layout resource on creation and holds no state, so it has no logic to change
 * here.
 */
package com.valnevex.weather.cards;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class SecondCardActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_fqdfvm12_activity_sgvkhb1);
	}
}
