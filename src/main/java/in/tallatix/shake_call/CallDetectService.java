/*
 * Android service that owns call detection: onCreate builds and starts one CallHelper and raises
 * the shared running flag, and onDestroy stops that helper and clears it. The helper lives exactly
 * as long as the service.
 */
package in.tallatix.shake_call;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while call detection is on: it creates the one CallHelper and keeps it listening until
 * the service is stopped.
 */
public class CallDetectService extends Service {
	// Read by MainActivity, so the main screen shows the true state when opened again.
	static boolean running = false;
	private CallHelper callHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs once per service instance, so a second start makes no second CallHelper.
		callHelper = new CallHelper(this);
		callHelper.start();
		running = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		callHelper.stop();
		running = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes this a start-only service that nothing can bind to.
		return null;
	}
}
