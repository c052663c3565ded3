/*
 * Displays one layout resource when created; the saved-state bundle is passed to the superclass
 * only and is otherwise unused.
 */
package com.valnevex.weather.frames;

import android.app.Activity;
import android.os.Bundle;

import com.lotus.words.horn.R;

public class FirstFrameActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_com_valnevex_weather_gwpbkbb27_activity_kellda0);
	}
}
