package com.solvilia.tourismhelper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.solvilia.tourismhelper.database.TourismDatabaseAccessor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** What the tests share: a fresh database accessor, waiting for pool replies, private state, pictures. */
public final class TestSupport {

	/**
	 * Robolectric keeps static fields from test to test, and TourismDatabaseAccessor.init refuses a
	 * second call, so each test that creates a screen calling init clears it first. The earlier
	 * test's database is closed: left open for the collector, it would count as a leak under the
	 * StrictMode policy that SplashAcivity sets, whose penalty is death.
	 */
	public static void resetDatabaseAccessor() throws Exception {
		Field helper = TourismDatabaseAccessor.class.getDeclaredField("databaseHelper");
		helper.setAccessible(true);
		if (helper.get(null) != null) {
			((SQLiteOpenHelper) helper.get(null)).close();
		}
		Field context = TourismDatabaseAccessor.class.getDeclaredField("context");
		context.setAccessible(true);
		context.set(null, null);
	}

	/** Idles the main looper until the condition holds, for ten seconds at the most. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("condition not met in 10 s");
	}

	public static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Writes a small PNG picture to the file and returns it. */
	public static File png(File file, int width) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, width / 2, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	private TestSupport() {
	}
}
