/*
 * Listens for call state changes and, while a call rings or is off the hook, reads the
 * accelerometer and proximity sensor to answer or end it by sending a headset hook release. start
 * must run before stop, because it gets the telephony service and registers the receiver that stop
 * removes. The inner listener shares the outer fields. attended chooses answer (0) or end (1),
 * pass holds back the first proximity reading, and lastUpdate spaces shakes 200 ms apart. On idle
 * the sensors are released and attended and pass are reset.
 */
package in.tallatix.shake_call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Watches the call state and, while a call rings or is active, uses shake and proximity readings
 * to answer or end it. It follows the settings stored in "Tallatix".
 */
public class CallHelper {
	private Context ctx;
	private TelephonyManager tm;
	private CallStateListener callStateListener;
	private OutgoingReceiver outgoingReceiver;
	private SensorManager sensorManager;
	private long lastUpdate;
	Context cc;
	SharedPreferences sett;
	/**
	 * sensor_value is reloaded from preferences on every accelerometer reading. sense becomes 1
	 * once the sensors are registered.
	 */
	int sensor_value = 20, sense = 0, attended = 0,pass = 1;

	public CallHelper(Context context) {
		ctx = context;
		callStateListener = new CallStateListener();
		outgoingReceiver = new OutgoingReceiver();

	}

	public void start() {
		tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// Registering OutgoingReceiver
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_NEW_OUTGOING_CALL);
		ctx.registerReceiver(outgoingReceiver, intentFilter);

	}

	public void stop() {

		// Unregister phone and outgoing call receivers
		tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		ctx.unregisterReceiver(outgoingReceiver);
	}

	public class OutgoingReceiver extends BroadcastReceiver {
		public OutgoingReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class CallStateListener extends PhoneStateListener implements
			SensorEventListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// Off the hook covers both answered and outgoing calls, so the next trigger ends
				// the call instead of answering it.
				attended = 1;
				toaster(2);
				start_sensor();
				// cc is the context that the "Handling Call" toast in attend_n_end_call is shown
				// on.
				cc = ctx;
				break;

			case TelephonyManager.CALL_STATE_RINGING:
				toaster(1);
				start_sensor();
				cc = ctx;
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				if (sense == 1) {
					stop_sensor();
				}
				// The next call starts unanswered and unarmed.
				attended = 0;
				pass = 1;
				break;
			}
		}

		void stop_sensor() {
			sensorManager.unregisterListener(this);

		}

		void start_sensor() {
			sensorManager = (SensorManager) ctx
					.getSystemService(Context.SENSOR_SERVICE);
			lastUpdate = System.currentTimeMillis();
			// Both sensors report to this one listener, and onSensorChanged splits the events by
			// sensor type.
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
					SensorManager.SENSOR_DELAY_NORMAL);
			sense = 1;
		}

		void attend_n_end_call() {
			// Simulate a headset hook button release to answer or end the call
			Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
			buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
					KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
			// Only receivers holding CALL_PRIVILEGED get this ordered broadcast.
			ctx.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
			String status_string = "Handling Call , Please wait ..";
			Toast.makeText(cc, status_string, Toast.LENGTH_SHORT).show();
			Vibrator v = (Vibrator) ctx
					.getSystemService(Context.VIBRATOR_SERVICE);
			// A 500 ms vibration confirms that a trigger fired.
			v.vibrate(500);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent sensorEvent) {

			if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
				getAccelerometer(sensorEvent);
			if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
				getProximity(sensorEvent);
			}

		}

		void toaster(int pp) 
 
		{
			Context context = ctx.getApplicationContext();
			// Inflate the custom toast layout for the current call state

			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout;
			// 1, sent while ringing, uses the toast layout. Any other value, such as 2 when off
			// the hook, uses toast2.
			if(pp==1)
			layout = inflater.inflate(R.layout.toast, null);
			else
			layout = inflater.inflate(R.layout.toast2, null);
			
			Toast toast = new Toast(context);
			toast.setView(layout);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();

		}

		private void getProximity(SensorEvent sensorEvent) {
			// Preferences are read again on every reading, so settings saved during a call apply
			// to the next event.
			sett = ctx.getSharedPreferences(
					"Tallatix", Context.MODE_PRIVATE);
			float dis = sensorEvent.values[0];
			// Only a reading of exactly 0 acts, and only once pass is 2. Any other reading, and
			// the first reading after pass is reset, just set pass to 2, so the first event of a
			// call never answers or ends it.
			if (dis == 0 && pass == 2) {

				if (attended == 0) {
					if (sett.getBoolean("prox_rec", true)) {
						attend_n_end_call();
						// Marking the call attended makes the next trigger end it rather than
						// answer again. attended stays 1 until idle resets it.
						attended = 1;

					}
				} else {
					if (sett.getBoolean("prox_disc", true)) {
						attend_n_end_call();
						
					}
				}
							}
				else
					pass = 2;
			

		}
		private void getAccelerometer(SensorEvent sensorEvent) {
			sett = ctx.getSharedPreferences(
					"Tallatix", Context.MODE_PRIVATE);
			// A missing key gives 20, which is a threshold of 2.0 g².
			sensor_value = (int) sett.getFloat("sensor_value", 20f);

			float[] values = sensorEvent.values;
			float x = values[0];
			float y = values[1];
			float z = values[2];
			float accelerationSquared = (x * x + y * y + z * z)
					/ (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
			long actualTime = System.currentTimeMillis();
			// A stored 15 gives 1.5 and 25 gives 2.5, so even the lowest setting stays above the
			// 1 that a phone at rest reads.
			if (accelerationSquared >= sensor_value / 10f) {
				// Drops readings within 200 ms of the last accepted one, so one shake does not
				// fire several times.
				if (actualTime - lastUpdate < 200) {
					return;
				}
				lastUpdate = actualTime;

				if (attended == 0) {
					if (sett.getBoolean("shake_rec", true)) {
						attend_n_end_call();
						attended = 1;
					}
				} else {
					if (sett.getBoolean("shake_disc", true)) {
						attend_n_end_call();
					}
				}
			}
		}
	}
}
