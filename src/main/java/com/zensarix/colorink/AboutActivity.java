/*
 * Shows the about text in a single TextView that is the activity's whole content view, with no
 * layout file.
 */
package com.zensarix.colorink;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setText(R.string.about_text);
		setContentView(about);
	}
}
