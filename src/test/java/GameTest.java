/*
 * JUnit tests that run the game inside MicroEmulator's headless runner. The MIDlet is started once
 * and kept in a static field, and before each test it is reset with Init() and returned to the
 * menu. Each test works the screens by calling their key and command handlers directly, then
 * checks GunBound's fields, the saved record and the SMS stub's log. Because the game and the
 * emulator run their own threads, timing relies on polling the display and on short sleeps.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.*;
import javax.wireless.messaging.TextMessage;
import org.junit.*;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.cldc.sms.Connection;

public class GameTest
{
	static GunBound m;

	@Before
	public void start() throws Exception
	{
		if( m == null || MIDletBridge.getCurrentMIDlet() != m)
		{
			Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "GunBound" });
			m = (GunBound) MIDletBridge.getCurrentMIDlet();
			show(f.class);
		}
		m.Init();
		m.sunnetMenu();
		show(f.class);
	}

	Displayable show(Class c) throws Exception
	{
		// Polls every 50 ms for up to 200 tries, about 10 s, and returns whatever screen is
		// current even on timeout, so a wrong screen shows up as a failed cast or assertion.
		for( int i = 0; i < 200 && !c.isInstance(m.getDisplay().getCurrent()); i++) Thread.sleep(50);
		return m.getDisplay().getCurrent();
	}

	Displayable menu(int i) throws Exception
	{
		f l = (f) show(f.class);
		l.setSelectedIndex(i, true);
		l.commandAction(List.SELECT_COMMAND, l);
		Thread.sleep(200);
		return m.getDisplay().getCurrent();
	}

	@Test
	public void startRestoresRecordThenSplashGivesWayToMenu() throws Exception
	{
		m.level = 7; m.gold = 1234; m.bodyItem[0] = 3; m.animalItem[0] = 4; m.bodyItem[2] = 5; m.canhItem[2] = 6;
		m.bodyItem[4] = 8; m.canhItem[4] = 9; m.perBullet[0] = 11; m.perBullet[2] = 12; m.perBullet[4] = 13;
		m.rc.save(m);
		m.startApp();
		assertEquals(7, m.level);
		assertEquals(1234, m.gold);
		// Slots not set here keep the Init() defaults of -1 for items and 0 for bullets, and the
		// odd indices, which save() never writes, stay at those defaults as well.
		assertArrayEquals(new int[] { 3, -1, 5, -1, 8, -1 }, m.bodyItem);
		assertArrayEquals(new int[] { -1, -1, 6, -1, 9, -1 }, m.canhItem);
		assertArrayEquals(new int[] { 4, -1, -1, -1, -1, -1 }, m.animalItem);
		assertArrayEquals(new int[] { 11, 0, 12, 0, 13, 0 }, m.perBullet);
		assertTrue(show(n.class) instanceof n && show(f.class) instanceof f);
	}

	@Test
	public void menuOpensScreensAndLanguageSwitchesHelp() throws Exception
	{
		assertTrue(menu(0) instanceof o);
		m.sunnetMenu();
		assertTrue(menu(1) instanceof h);
		m.sunnetMenu();
		Displayable help = menu(2);
		assertEquals("Hướng dẫn", help.getTitle());
		java.lang.reflect.Field back = GunBound.class.getDeclaredField("helpCommand");
		back.setAccessible(true);
		m.commandAction((Command) back.get(m), help);
		menu(3);
		assertEquals("Help", menu(2).getTitle());
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		menu(4);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void shopSellsOnlyWhatGoldPaysForAndSaves() throws Exception
	{
		m.gold = 250;
		m.newShop();
		h s = (h) show(h.class);
		s.sel = 2;
		s.keyPressed(s.getKeyCode(Canvas.FIRE));
		// Row 2 is character 0's pet. Untouched, it costs 100, which leaves 150 and sets the
		// record's d field to 0. The next grade costs 200, which 150 can't pay.
		assertEquals("1a150b-1c-1d0e-1f-1g-1h-1i-1j-1k0l0m0", m.rc.load());
		s.keyPressed(s.getKeyCode(Canvas.FIRE));
		assertEquals(150, m.gold);
		assertEquals(0, m.animalItem[0]);
		assertEquals("Không đủ tiền!", s.msg);
	}

	@Test
	public void buyGoldSendsSmsAndOnlyAReplyPays() throws Exception
	{
		m.newShop();
		Displayable s = show(h.class);
		m.buyGold();
		TextMessage sms = (TextMessage) Connection.sent.lastElement();
		assertEquals("sms://6711", sms.getAddress());
		assertTrue(sms.getPayloadText().startsWith("MM2 "));
		// With no reply the gold stays at 0 and an alert is left showing; dismissing it must bring
		// back the same shop screen.
		Thread.sleep(300);
		assertEquals(0, m.gold);
		m.commandAction(Alert.DISMISS_COMMAND, show(Alert.class));
		assertSame(s, show(h.class));
		m.buyGold();
		Connection.deliver("6711", "OK");
		Thread.sleep(300);
		assertEquals(2000, m.gold);
		assertEquals("2000$ added!", ((Alert) m.getDisplay().getCurrent()).getString());
		assertSame(s, show(h.class));
	}

	o battle() throws Exception
	{
		m.newGame();
		return (o) show(o.class);
	}

	@Test
	public void hitTakesTheItemRuleDamage() throws Exception
	{
		m.animalItem[0] = 1;
		o g = battle();
		// Aimed straight up, with the enemy moved onto the player's x, the shot lands on both
		// characters. Only the other team is hit, for 20 + 4 * (1 + 1) = 28.
		g.angle[0] = 90;
		g.x[1] = g.x[0];
		int fire = g.getKeyCode(Canvas.FIRE);
		g.keyPressed(fire);
		// The key is released at once, so power is 0 or 2 and the shot falls almost in place, well
		// within the 600 ms wait.
		g.keyReleased(fire);
		Thread.sleep(600);
		assertEquals(72, g.hp[1]);
		assertEquals(100, g.hp[0]);
	}

	@Test
	public void winRaisesLevelUpToMaxAddsGoldAndSaves() throws Exception
	{
		m.level = 3;
		o g = battle();
		g.hp[1] = g.hp[3] = g.hp[5] = 0;
		// Killing every enemy is enough: on its next tick the battle loop pays 300 at level 3,
		// saves, and returns to the menu after 2 s.
		show(f.class);
		assertEquals("4a300b-1c-1d-1e-1f-1g-1h-1i-1j-1k0l0m0", m.rc.load());
		m.level = m.maxlevel;
		g = battle();
		g.hp[1] = g.hp[3] = g.hp[5] = 0;
		show(f.class);
		// At maxlevel the level stays put, but gold still grows by 100 * 20, from 300 to 2300.
		assertEquals(20, m.level);
		assertEquals(2300, m.gold);
	}

	@Test
	public void lossChangesNothing() throws Exception
	{
		m.rc.save(m);
		o g = battle();
		g.hp[0] = g.hp[2] = g.hp[4] = 0;
		show(f.class);
		assertEquals(1, m.level);
		assertEquals(0, m.gold);
		assertEquals("1a0b-1c-1d-1e-1f-1g-1h-1i-1j-1k0l0m0", m.rc.load());
	}
}
