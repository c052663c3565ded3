/*
 * Displays one layout resource when created and holds no state, so its visible behaviour comes
 * entirely from that layout.
 */
package com.valnevex.weather.panels;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class FirstPanelActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_etdhjdb29_activity_zeskoa0);
	}
}
