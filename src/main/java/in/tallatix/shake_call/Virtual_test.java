/*
 * Runs a practice call screen driven by shake and proximity gestures. Accelerometer and proximity
 * events reach getAccelerometer or getProximity, and each gesture that passes its checks calls
 * attend_n_end_call. The first such call vibrates, switches to a second layout and shows the
 * second toast; a later call closes the activity. The attended and att flags record that the first
 * gesture has happened. Preferences under "Tallatix" switch each gesture on or off for each stage.
 */
package in.tallatix.shake_call;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class Virtual_test extends Activity implements SensorEventListener {
	private SensorManager sensorManager;
	private long lastUpdate;
	Context cc;
	SharedPreferences sett;
	/**
	 * sensor_value is the shake threshold in tenths and is reloaded from preferences on every
	 * accelerometer event.
	 */
	int sensor_value = 20, sense = 0;
	/**
	 * attended chooses between the receive and disconnect preference keys; att chooses between
	 * swapping the layout and finishing.
	 */
	int attended = 0, att = 0;
	/**
	 * Proximity gestures are ignored while pass is 1.
	 */
	int pass = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_virtual_test);		
		toaster(1);		
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		lastUpdate = System.currentTimeMillis();
		sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),SensorManager.SENSOR_DELAY_NORMAL);
		sense = 1;
		
	}
	void toaster(int pp){
		Context context = getApplicationContext();
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    int duration = Toast.LENGTH_LONG;
	    View layout;
	    if(pp==1){
	    	 layout = inflater.inflate(R.layout.toast, null);
	    }else{
	    	 layout = inflater.inflate(R.layout.toast2, null); 
	    }
	    Toast toast = new Toast(context);
	    toast.setView(layout);
	    toast.setGravity(Gravity.TOP|Gravity.CENTER,0, 0);
	    toast.setDuration(duration);
	    toast.show();
	}
	@Override
	public void onBackPressed() {
		stop_sensor();
		finish();
	}
	void stop_sensor(){
		sensorManager.unregisterListener(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		stop_sensor();
	}
	@Override
	protected void onResume() {
		super.onResume();
		start_sensor();
	}
	void start_sensor(){
		sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),SensorManager.SENSOR_DELAY_NORMAL);
	}
	void attend_n_end_call() {
		Vibrator vv = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vv.vibrate(500);		
		// The first gesture moves to the second screen; any later gesture ends the activity.
		if(att==0){
			setContentView(R.layout.test2);
			att=1;
			toaster(2);
		}
		else{
			finish();
		    onBackPressed();
		}
	     
	}
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
		
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType()==Sensor.TYPE_ACCELEROMETER)
		getAccelerometer(event);
		if(event.sensor.getType()==Sensor.TYPE_PROXIMITY)
		getProximity(event);

	}

	// The first proximity reading only arms the handler (pass becomes 2)
	private void getProximity(SensorEvent event) {
    	
    	sett = getSharedPreferences("Tallatix", Context.MODE_PRIVATE);
    	// A reading of 0 acts only once armed; any other reading, or the first reading, falls to
    	// the else branch and leaves pass at 2.
    	if( event.values[0] == 0 && pass==2){
    		if(attended==0){
    			// The preference defaults to true, so a missing key leaves the gesture enabled.
    			if(sett.getBoolean("prox_rec", true)){
    				attend_n_end_call();
    				attended=1;
    			}
    		}
    		else{
    			if(sett.getBoolean("prox_disc", true)){
    				attend_n_end_call();
    			}
    		}
        }
    	else
    		pass =2;
    	}

	private void getAccelerometer(SensorEvent event) {
		sett = getSharedPreferences("Tallatix", Context.MODE_PRIVATE);
		// The threshold is stored as a float and truncated, so a stored 15.7 acts as 15.
		sensor_value = (int) sett.getFloat("sensor_value", 20);
		float[] values = event.values;
		float x = values[0];
		float y = values[1];
		float z = values[2];
		// squared acceleration relative to the square of standard gravity
		float accelerationSquared = (x * x + y * y + z * z)/ (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
		long actualTime = System.currentTimeMillis();
		// The stored value is cast to int and divided by 10 as a float, so 15 gives a threshold of
		// 1.5, above the 1 that a phone at rest reads.
		if (accelerationSquared >= sensor_value / 10f) {
			// Debounce: with triggers at 1000 ms and 1150 ms, the second returns early without
			// moving lastUpdate, so a trigger at 1250 ms still passes.
			if (actualTime - lastUpdate < 200)
				return;
			lastUpdate = actualTime;
			// The first shake uses shake_rec and sets attended; every later shake is checked
			// against shake_disc.
			if(attended==0){
    			if(sett.getBoolean("shake_rec", true)){
    				attend_n_end_call();
    				attended=1;
    			}
    		}
    		else{
    			if(sett.getBoolean("shake_disc", true)){
    				attend_n_end_call();
    			}
    		}
			
		}
	}
}
