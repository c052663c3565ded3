/*
 * Sets one layout resource as its content when created; it has no fields and adds no behaviour
 * beyond that call.
 */
package com.valnevex.weather.sheets;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class ThirdSheetActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_fiphfr17_activity_pogrmc2);
	}
}
