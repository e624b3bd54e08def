/*
 * Exercises the roulette screens under Robolectric against the poker slot's database. Before each
 * test the database is created through DBHelper and usageDB is pointed at it. That way the
 * counters, credits and sound saved by the roulette land in the same file. The tests cover the
 * menu's buttons, even-money spins handed back to the slot, the stats and settings dialogs, coin
 * changes and the XML backup.
 */
package com.ts.roullete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.ts.bonusgames.R;
import com.ts.bonusgames.Utility;
import com.ts.pokerslot1.DBHelper;
import com.ts.pokerslot1.pokerslot;
import com.ts.social.TiddaService1;
import com.ts.utility.usageDB;

import java.io.StringReader;
import java.util.Random;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class RouletteTest {
	menu m;

	@Before
	public void openMenu() {
		// Opening a writable database runs DBHelper.onCreate on a new file, which creates the
		// tables. The constructor has already set the slot's Utility.DBPath, which usageDB then
		// uses.
		new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().close();
		usageDB.dbPath = com.ts.pokerslot1.Utility.DBPath;
		m = Robolectric.buildActivity(menu.class).setup().get();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void menuPlayOpensTheGameAndHelpTheRules() {
		m.findViewById(R.id.help).performClick();
		Intent help = shadowOf(m).getNextStartedActivity();
		assertEquals(Help.class.getName(), help.getComponent().getClassName());
		Help h = Robolectric.buildActivity(Help.class, help).setup().get();
		assertTrue(h.getString(R.string.roulette_help).contains("0 is green"));
		m.findViewById(R.id.pl).performClick();
		assertEquals(roulett.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		// Play starts the roulette and finishes the menu.
		assertTrue(m.isFinishing());
		assertTrue(((FrameLayout) m.findViewById(R.id.adFrameLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void spinsPayEvenMoneyOnTheColourSaveAndHandCreditsBackToTheSlot() {
		pokerslot slot = Robolectric.buildActivity(pokerslot.class).setup().get();
		// The slot acts as the callback, so spins update its credits display.
		Utility.lMiniGame = slot;
		Utility.lCredits = 500;
		roulett r = Robolectric.buildActivity(roulett.class).setup().get();
		// Ball 1 is red, 0 is green and 2 is black. Red wins and takes 500 to 510, Black on 0
		// loses and drops to 500, and Red on 2 loses and drops to 490.
		int[] balls = { 1, 0, 2 };
		r.rd = new Random() {
			int i;

			@Override
			public int nextInt(int bound) {
				return balls[i++];
			}
		};
		r.findViewById(R.id.red).performClick();
		assertEquals("Red", ((TextView) r.findViewById(R.id.colour)).getText());
		assertEquals("Credits: 510", ((TextView) r.findViewById(R.id.credits)).getText());
		r.findViewById(R.id.black).performClick();
		assertEquals("Green", ((TextView) r.findViewById(R.id.colour)).getText());
		assertEquals("You lose", ((TextView) r.findViewById(R.id.result)).getText());
		r.findViewById(R.id.red).performClick();
		assertEquals("2", ((TextView) r.findViewById(R.id.number)).getText());
		assertEquals("Black", ((TextView) r.findViewById(R.id.colour)).getText());
		assertEquals("Credits: 490", ((TextView) r.findViewById(R.id.credits)).getText());
		// The three spins, the one win and the balance are saved as text in usageDB.
		assertEquals("3", usageDB.getValue("gamesplayed", "0"));
		assertEquals("1", usageDB.getValue("gameswin", "0"));
		assertEquals("490", usageDB.getValue("credits", "0"));
		// The callback refreshed the slot's credits text, which ends in a space.
		assertEquals("490 ", ((TextView) slot.findViewById(com.ts.pokerslot1.R.id.credtits)).getText().toString());
	}

	@Test
	public void statsShowWhatIsSavedAndSoundIsSavedOnlyOnOk() {
		usageDB.updateValue("gamesplayed", "8");
		usageDB.updateValue("gameswin", "3");
		usageDB.updateValue("credits", "640");
		// The stats dialog shows the values saved in usageDB.
		menu.showStatsDialog(m);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("Games played: 8", text(d, R.id.gmplayed));
		assertEquals("Games win: 3", text(d, R.id.gmwin));
		assertEquals("Credits: 640", text(d, R.id.gmcredits));

		menu.settingdialog(m);
		d = ShadowDialog.getLatestDialog();
		CheckBox cb = (CheckBox) d.findViewById(R.id.check);
		assertTrue(cb.isChecked());
		cb.performClick();
		// Close discards the unchecked box, so sound stays saved as 1.
		d.findViewById(R.id.close).performClick();
		assertEquals("1", usageDB.getValue("sound", "1"));
		menu.settingdialog(m);
		d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.check).performClick();
		// OK saves the unchecked box as 0 and turns menu.bSound off.
		d.findViewById(R.id.ok).performClick();
		assertEquals("0", usageDB.getValue("sound", "1"));
		assertFalse(menu.bSound);
	}

	@Test
	public void coinsChangeTheSavedCreditsAndDropFractions() {
		// Fractions are cut off: 1250.75 saves as 1250, 20.9 adds 20 for 1270, and removing 1300
		// leaves -30, below zero.
		m.updateScore("1250.75");
		assertEquals("1250", usageDB.getValue("credits", "0"));
		m.AddCoins("20.9");
		assertEquals("1270", usageDB.getValue("credits", "0"));
		m.RemoveCoins("1300");
		assertEquals("-30", usageDB.getValue("credits", "0"));
	}

	@Test
	public void backupXmlIsReadBackAndSaved() throws Exception {
		usageDB.updateValue("credits", "750");
		usageDB.updateValue("gamesplayed", "20");
		usageDB.updateValue("gameswin", "9");
		// The backup text is taken before the values are overwritten with 1. A second menu then
		// parses it, to check that it restores and saves the original values.
		String xml = "<backup>" + m.prepareBackupData() + "</backup>";
		usageDB.updateValue("credits", "1");
		usageDB.updateValue("gamesplayed", "1");
		usageDB.updateValue("gameswin", "1");
		menu other = Robolectric.buildActivity(menu.class).setup().get();
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		f.newSAXParser().parse(new InputSource(new StringReader(xml)), new TiddaService1.ParseDataSet(other));
		assertEquals("750", usageDB.getValue("credits", "0"));
		assertEquals("20", usageDB.getValue("gamesplayed", "0"));
		assertEquals("9", usageDB.getValue("gameswin", "0"));
	}
}
