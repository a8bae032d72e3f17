/*
 * Robolectric tests for app start. launch resolves the launcher intent through the package
 * manager, checks that it targets SplashAcivity, and runs that activity through create, start and
 * resume. One test leaves preferences empty and expects the sign-in panel with blank fields. The
 * other saves a user first and expects the personal page to start only after about two seconds of
 * idle main-looper time.
 */
package com.solvilia.tourismhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solvilia.tourismhelper.activity.PersonalActivity;
import com.solvilia.tourismhelper.activity.SplashAcivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher, as the package manager resolves it from the manifest, run under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private SplashAcivity launch() {
		// Resolves whatever activity the manifest declares as launcher. Without one, the
		// assertNotNull below fails.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solvilia.tourismhelper");
		assertNotNull(launch);
		assertEquals(SplashAcivity.class.getName(), launch.getComponent().getClassName());
		// setup runs create, start and resume, so the activity's views can be checked directly.
		return Robolectric.buildActivity(SplashAcivity.class, launch).setup().get();
	}

	@Test
	public void withNoSavedUserTheSignInPanelShows() {
		SplashAcivity splash = launch();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.log_layout).getVisibility());
		assertEquals("", ((EditText) splash.findViewById(R.id.username)).getText().toString());
		assertEquals("", ((EditText) splash.findViewById(R.id.mobile_num)).getText().toString());
	}

	@Test
	public void withASavedUserThePersonalPageFollowsTwoSecondsLater() {
		// commit writes synchronously, so both values are stored before launch builds the splash
		// screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("tourism", 0).edit()
				.putString("username", "Lin").putString("telnumber", "13800000000").commit();
		SplashAcivity splash = launch();
		assertEquals(View.GONE, splash.findViewById(R.id.log_layout).getVisibility());
		// Nothing may have started by 1900 ms. The next 200 ms (2100 ms in total) must start
		// PersonalActivity, which brackets a two-second delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(PersonalActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
