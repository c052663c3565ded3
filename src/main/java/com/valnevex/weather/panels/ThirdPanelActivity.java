/*
 * Sets one layout resource as its content when created; it keeps no fields and adds no behaviour
 * beyond that call.
 */
package com.valnevex.weather.panels;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class ThirdPanelActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_etdhjdb29_activity_fpeuqc2);
	}
}
