/*
 * Lets the user set the shake threshold, either by shaking the phone or by dragging a seek bar,
 * and choose whether a shake answers calls, ends them, or both. The threshold and both choices are
 * read from the "Tallatix" preferences on create. They are written back under sensor_value,
 * shake_rec and shake_disc only when Save is pressed. A checkbox click, a bar move or a shake
 * resets the Save button to "Save Changes". The accelerometer is only listened to between onResume
 * and onPause.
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
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

public class Caliberate_shake extends Activity implements SensorEventListener {
	Button save, back;
	SeekBar sbar;
	TextView senst;
	CheckBox rec, disc;
	/**
	 * Threshold being edited, kept at 15 or more. Save writes this value whether it came from the
	 * bar or from a shake.
	 */
	int sensed_value = 0;
	ProgressBar pbar;
	/**
	 * Set to 1 after the minimum-value warning, so the warning appears once per screen instance.
	 */
	int shown = 0;
	private SensorManager sensorManager;
	float sensor_value;
	/**
	 * Time of the last accepted shake, used to drop readings that come within 200 ms of it.
	 */
	private long lastUpdate;
	
	public static void start() {
		return;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_caliberate_shake);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		lastUpdate = System.currentTimeMillis();
		pbar = (ProgressBar) findViewById(R.id.pbar);
		senst = (TextView) findViewById(R.id.sensitivity);
		save = (Button) findViewById(R.id.button1);
		back = (Button) findViewById(R.id.back);
		sbar = (SeekBar) findViewById(R.id.seekBar1);
		rec = (CheckBox) findViewById(R.id.prox_rec);
		disc = (CheckBox) findViewById(R.id.prox_disc);
		final SharedPreferences sett = getSharedPreferences("Tallatix",
				Context.MODE_PRIVATE);
		final Editor editor = sett.edit();
		// A missing key gives 15, the same floor the bar and shakes enforce. The float is
		// truncated for the int widgets.
		sensor_value = sett.getFloat("sensor_value", 15f);
		sensed_value = (int) sensor_value;
		rec.setChecked(sett.getBoolean("shake_rec", true));
		disc.setChecked(sett.getBoolean("shake_disc", true));
		senst.setHint("Your current sensitivity is " + sensor_value
				+ " , Shake your device to change the accelerometer sensitivity .");
		pbar.setProgress((int) sensor_value);
		sbar.setProgress((int) sensor_value);
		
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

				editor.putFloat("sensor_value", sensed_value);

				if (rec.isChecked()) {
					editor.putBoolean("shake_rec", true);
				} else
					editor.putBoolean("shake_rec", false);

				if (disc.isChecked()) {
					editor.putBoolean("shake_disc", true);
				} else
					editor.putBoolean("shake_disc", false);

				// commit writes synchronously, so the values are stored before the button shows
				// "Saved".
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

		sbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				save.setBackgroundResource(R.drawable.btn);
				save.setText("Save Changes");
				sensed_value = progress;
				// Values below 15 are pushed back to 15. setProgress runs this listener again with
				// 15, which passes the check, so there is only one extra call.
				if (sensed_value < 15) {
					sensed_value = 15;
					sbar.setProgress(sensed_value);
					if (shown == 0) {
						toaster("The minimum value should be 15 , otherwise the calls may be auto-answered .");
						shown = 1;
					}
				}
				pbar.setProgress(sensed_value);
				senst.setText("The detected sensitivity is : " + sensed_value
						+ sensitivity(sensed_value));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

		});
	}

	/**
	 * The band comes from the sensed_value field: under 25 is low, 25 to 49 Normal, 50 to 79 High
	 * and 80 to 100 Very High. For example, 30 gives Normal, and anything above 100 gives the
	 * empty string.
	 */
	protected String sensitivity(int progress) {
		String ss = "";
		if (sensed_value < 25)
			ss = "\n\nSensitivity : low";
		if (sensed_value >= 25 && sensed_value < 50)
			ss = "\n\nSensitivity : Normal (Recommended)";
		if (sensed_value >= 50 && sensed_value < 80)
			ss = "\n\nSensitivity : High";
		if (sensed_value >= 80 && sensed_value <= 100)
			ss = "\n\nSensitivity : Very High";
		return ss;
	}

	protected void toaster(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			getAccelerometer(sensorEvent);
	}

	private void getAccelerometer(SensorEvent sensorEvent) {
		float[] values = sensorEvent.values;
		float x = values[0];
		float y = values[1];
		float z = values[2];
		float accelerationSquared = (x * x + y * y + z * z)
				/ (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
		long actualTime = System.currentTimeMillis();
		// Squared magnitude in units of g, so a phone at rest reads about 1. Only 2 g² or more
		// counts, and a shake within 200 ms of the last accepted one is dropped.
		if (accelerationSquared >= 2) {
			if (actualTime - lastUpdate < 200) {
				return;
			}
			lastUpdate = actualTime;
			// Scales by 5: 2.5 gives 12, which is raised to 15; 6 gives 30; 20 or more is capped
			// at 100.
			sensed_value = (int) (accelerationSquared * 5);
			if (sensed_value > 100)
				sensed_value = 100;
			else if (sensed_value < 15)
				sensed_value = 15;
			save.setBackgroundResource(R.drawable.btn);
			save.setText("Save Changes");
			
			senst.setText("The detected sensitivity is : " + sensed_value
					+ sensitivity(sensed_value));
			pbar.setProgress(sensed_value);
			// Setting the bar also runs its change listener, which repeats the label and progress
			// updates with the same value.
			sbar.setProgress(sensed_value);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so shakes are read only while this screen is in
		// front.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}
}
