/*
 * Shows and saves whether a proximity reading may answer calls and end them, stored as prox_rec
 * and prox_disc in the "Tallatix" preferences. These are the keys CallHelper's proximity handler
 * reads. Both boxes show as checked when the keys are missing. While the screen is in front, the
 * progress bar shows the live proximity reading, so the user can see the sensor react. Ticking a
 * box only marks the Save button, and nothing is stored until Save commits both values together.
 */
package in.tallatix.shake_call;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Proximity_settings extends Activity implements SensorEventListener{
	Button save,back;
	TextView senst;
	CheckBox rec,disc;
	ProgressBar pbar;
	int  shown = 0;
	private SensorManager sensorManager;
	public static void start() {
		return;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_proximity_settings);
		  sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		pbar = (ProgressBar) findViewById(R.id.pbar);
		senst = (TextView) findViewById(R.id.sensitivity);
		save = (Button) findViewById(R.id.button1);
		back = (Button) findViewById(R.id.back);
		rec = (CheckBox) findViewById(R.id.prox_rec);
		disc= (CheckBox) findViewById(R.id.prox_disc);
		final SharedPreferences sett = getSharedPreferences("Tallatix",
				Context.MODE_PRIVATE);
		final Editor editor = sett.edit();
		rec.setChecked(sett.getBoolean("prox_rec", true));
		disc.setChecked(sett.getBoolean("prox_disc", true));
		// Either checkbox click relabels Save as "Save Changes" to show there are unsaved edits.
		rec.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				save.setBackgroundResource(R.drawable.btn);
				save.setText("Save Changes");
				
			}
			
		});
		disc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				save.setBackgroundResource(R.drawable.btn);
				save.setText("Save Changes");
			}
			
		});
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (rec.isChecked()) {
					editor.putBoolean("prox_rec", true);
				} else
					editor.putBoolean("prox_rec", false);

				if (disc.isChecked()) {
					editor.putBoolean("prox_disc", true);
				} else
					editor.putBoolean("prox_disc", false);

				// commit stores both choices synchronously, before the button changes to "Saved".
				editor.commit();
				save.setText("Saved");
				save.setBackgroundResource(R.drawable.btn_clicked);

			}

		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}

	@Override
	protected void onResume() {
		// Paired with the unregister in onPause, so the sensor is only read while this screen is
		// visible.
		super.onResume();
		// register this class as a listener for the proximity sensor
		sensorManager.registerListener(this,
		        sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
		        SensorManager.SENSOR_DELAY_NORMAL);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// unregister listener
		sensorManager.unregisterListener(this);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			getProximity(event);
		}
	}

	private void getProximity(SensorEvent sensorEvent) {
		float dis = sensorEvent.values[0];
		// A reading of exactly 0, the same value CallHelper acts on, fills the bar to 100. Any
		// other reading drops it to 6.
		if (dis == 0) {

		pbar.setProgress(100);
		} else
		{
			pbar.setProgress(6);
		}
	}
}
