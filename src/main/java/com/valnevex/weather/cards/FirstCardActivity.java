/*
 * Displays one fixed layout resource when created; it reads no saved state and keeps no fields of
 * its own.
 */
package com.valnevex.weather.cards;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class FirstCardActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_fqdfvm12_activity_zfriua0);
	}
}
