package it.raf.notizienerazzurre;

import android.app.Application;

import com.a.a.b.d_2;
import com.a.a.b.e_2;

/**
 * Application subclass. onCreate runs once per process before any activity starts, so the library
 * setup below happens first.
 */
public class NNApplication extends Application {

	private static final String PROPERTY_ID = "UA-00000000-0";

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Initialize the bundled library with a configuration built from the
		// application context
		d_2.a().a(e_2.a(getApplicationContext()));
	}

}
