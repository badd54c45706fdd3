/*
 * Main screen that starts or stops CallDetectService from one toggle button and keeps the status
 * text and button label in step with that choice. The toggle's starting value comes from the
 * service's static running flag, so reopening the screen after the service was started shows it as
 * on. Three other buttons each open a settings or test screen through opener.
 */
package in.tallatix.shake_call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Main screen: turns call detection on and off and opens the calibration, proximity and virtual
 * test screens.
 */
public class MainActivity extends Activity {
	TextView status;
	Button detect;
	boolean detectEnabled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		status = (TextView) findViewById(R.id.status);
		detect = (Button) findViewById(R.id.buttonDetectToggle);
		// This must be read before show_state, which draws only from detectEnabled.
		detectEnabled = CallDetectService.running;
		show_state();
		detect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag flips first, so the same new value picks start or stop and the labels
				// drawn next.
				detectEnabled = !detectEnabled;
				Intent intent = new Intent(MainActivity.this,
						CallDetectService.class);
				if (detectEnabled)
					startService(intent);
				else
					stopService(intent);
				show_state();
			}

		});
		opener(R.id.caliberate, Caliberate_shake.class);
		opener(R.id.prox, Proximity_settings.class);
		opener(R.id.vtest, Virtual_test.class);
		findViewById(R.id.buttonExit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This only closes the screen; a detection service that was already started keeps
				// running.
				finish();
			}

		});
	}

	void opener(int id, final Class<? extends Activity> screen) {
		findViewById(id).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}

		});
	}

	void show_state() {
		if (detectEnabled) {
			status.setText("Call detection is on");
			detect.setText("Turn detection off");
		} else {
			status.setText("Call detection is off");
			detect.setText("Turn detection on");
		}
	}
}
