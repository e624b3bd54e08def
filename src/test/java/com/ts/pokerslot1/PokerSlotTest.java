package com.ts.pokerslot1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PokerSlotTest {

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(pokerslot a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static pokerslot start() throws InterruptedException {
		pokerslot a = Robolectric.buildActivity(pokerslot.class).setup().get();
		waitFor(() -> a.butSpin.isEnabled());
		return a;
	}

	@Test
	public void startShowsSavedStateAndEnablesSpin() throws Exception {
		pokerslot a = start();
		assertEquals("500 ", text(a, R.id.credtits));
		assertEquals("5 ", text(a, R.id.betamount));
		assertEquals("0 ", text(a, R.id.gamesplayed));
		assertEquals(54, ((LinearLayout) a.findViewById(R.id.layout3)).getChildCount());
	}
}
