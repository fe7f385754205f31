/*
 * Runs as a program: main() runs the launch test through JUnit, prints any failure traces, and
 * exits with 0 on success or 1 otherwise. launch() starts the backend at PushApplication.url,
 * builds MainActivity, idles the main looper so the fragment is attached, and prints the activity,
 * its title, the fragment and the url its web view last loaded.
 */
package com.telroria.jiazhuangguajia_jzzs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The program's start: the backend stand-in from stubs/, then MainActivity in Robolectric, and what
 * the screen holds. Run by the README's start command (exec:java).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		// Robolectric's main thread never ends by itself: end the run here
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		// The backend is stopped in finally, so it is shut down even when the launch throws.
		Backend backend = Backend.start(PushApplication.url);
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// The fragment is cast to EBaseFragment below, so launch fails with a
			// ClassCastException if the container holds another kind.
			Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
			System.out.println("backend:  " + PushApplication.wedgt);
			System.out.println("activity: " + activity.getClass().getSimpleName());
			System.out.println("title:    " + activity.getTitle());
			System.out.println("fragment: " + fragment.getClass().getSimpleName());
			System.out.println("page:     " + shadowOf(((EBaseFragment) fragment).getWebView()).getLastLoadedUrl());
		} finally {
			backend.stop();
		}
	}
}
