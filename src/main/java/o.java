/*
 * Battle canvas driven by a 50 ms loop thread that runs only while the screen is shown. Even
 * indices are the player's team on the left and odd indices are the computer's team on the right.
 * Turns pass through the indices in order, skipping dead characters. Keys aim and charge a shot,
 * the loop moves it under gravity, land() applies h.damage to nearby enemies, and end() pays out,
 * saves on a win and returns to the menu.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Man choi: doi nguoi choi (0, 2, 4) ben trai, doi may (1, 3, 5) ben phai, ban lan luot.
public class o extends Canvas implements Runnable
{
	private GunBound m;
	private Thread th;
	public int x[], hp[], angle[];
	public int cur, power, wait;
	public boolean charging, flying;
	public double sx, sy, vx, vy;
	public String msg;

	public o(GunBound m)
	{
		this.m = m;
		x = new int[m.sumPer];
		hp = new int[m.sumPer];
		angle = new int[m.sumPer];
		for( int i = 0; i < m.sumPer; i++)
		{
			// Even indices start from the left edge (0 at 15, 2 at 35, 4 at 55), and odd indices
			// mirror them from the right edge (1 at width - 15).
			x[i] = i % 2 == 0 ? 15 + i * 10 : getWidth() - 5 - i * 10;
			hp[i] = 100;
			angle[i] = 45;
		}
	}
	private int ground() { return getHeight() - 20; }
	private boolean alive(int team)
	{
		for( int i = team; i < m.sumPer; i += 2) if( hp[i] > 0) return true;
		return false;
	}
	protected void showNotify() { th = new Thread(this); th.start(); }
	protected void hideNotify() { th = null; }
	public void run()
	{
		// Each tick does one thing, in this priority: end the battle (a win if both teams are
		// empty at once), move a flying shot, raise power by 2 while FIRE is held (reaching 100
		// after 50 ticks), or, on a computer turn, wait more than 20 ticks and then aim.
		while( th == Thread.currentThread())
		{
			if( !alive(1) || !alive(0)) end(!alive(1));
			else if( flying)
			{
				sx += vx; sy += vy; vy += 0.5;
				if( sy >= ground()) land();
			}
			else if( charging && power < 100) power += 2;
			else if( cur % 2 == 1 && ++wait > 20) aim();
			repaint();
			try { Thread.sleep(50); } catch(InterruptedException e) {}
		}
	}
	private void fire()
	{
		double a = angle[cur] * Math.PI / 180, v = power * 0.15;
		sx = x[cur];
		sy = ground() - 8;
		vx = (cur % 2 == 0 ? v : -v) * Math.cos(a);
		vy = -v * Math.sin(a);
		flying = true;
	}
	// Dan roi: ke dich gan cho roi mat mau theo cong cua nguoi ban va thu cua no.
	private void land()
	{
		flying = false;
		for( int i = 0; i < m.sumPer; i++)
			if( i % 2 != cur % 2 && Math.abs(x[i] - sx) < 12) hp[i] -= h.damage(m, cur, i);
		// While everyone lives, this order makes the teams alternate.
		do cur = (cur + 1) % m.sumPer; while( hp[cur] <= 0);
		power = 0;
		wait = 0;
	}
	// May nham vao nguoi choi con song, level cang cao cang chinh xac.
	private void aim()
	{
		// err is 0 at maxlevel and grows by one for every two levels below it. The loop finds the
		// first living player, who always exists because run() calls aim() only while alive(0)
		// holds.
		int t = 0, err = (m.maxlevel - m.level) / 2;
		while( hp[t] <= 0) t += 2;
		angle[cur] = 45;
		// On flat ground a 45-degree shot at speed v travels about v * v / 0.5, so v = sqrt(0.5 *
		// d) aims at distance d. For example, d = 200 gives v = 10 and power 66, and then a random
		// offset from -err to err is added.
		power = (int)(Math.sqrt(Math.abs(x[cur] - x[t]) * 0.5) / 0.15) + new Random().nextInt(2 * err + 1) - err;
		fire();
	}
	private void end(boolean win)
	{
		if( win)
		{
			// Gold uses the level before it rises, so a win at level 3 pays 300 and moves the game
			// to level 4.
			m.gold += 100 * m.level;
			if( m.level < m.maxlevel) m.level++;
			m.rc.save(m);
		}
		if(m.langID==1) msg = win ? "Thắng!" : "Thua!";
		else msg = win ? "You win!" : "You lose!";
		repaint();
		try { Thread.sleep(2000); } catch(InterruptedException e) {}
		th = null;
		m.sunnetMenu();
	}
	protected void keyPressed(int key)
	{
		int a = getGameAction(key);
		if( cur % 2 == 1 || flying) return;
		if( a == LEFT) x[cur] -= 4;
		if( a == RIGHT) x[cur] += 4;
		if( a == UP && angle[cur] < 90) angle[cur] += 5;
		if( a == DOWN && angle[cur] > 0) angle[cur] -= 5;
		if( a == FIRE) { power = 0; charging = true; }
	}
	protected void keyReleased(int key)
	{
		if( charging && getGameAction(key) == FIRE) { charging = false; fire(); }
	}
	protected void paint(Graphics g)
	{
		int w = getWidth(), gy = ground();
		g.setColor(0xB0E0F8);
		g.fillRect(0, 0, w, gy);
		g.setColor(0x60A040);
		g.fillRect(0, gy, w, 20);
		for( int i = 0; i < m.sumPer; i++)
		{
			if( hp[i] <= 0) continue;
			g.setColor(i % 2 == 0 ? 0x2050C0 : 0xC03020);
			if( m.gender[i] == 0) g.fillRect(x[i] - 5, gy - 10, 10, 10);
			else g.fillArc(x[i] - 5, gy - 10, 10, 10, 0, 360);
			g.fillRect(x[i] - 6, gy - 15, hp[i] * 12 / 100, 3);
		}
		g.setColor(0);
		g.fillRect(x[cur] - 1, gy - 22, 3, 4);
		if( flying) g.fillArc((int)sx - 2, (int)sy - 2, 5, 5, 0, 360);
		g.drawString("Lv " + m.level + "  " + angle[cur] + "°  " + power, 2, 0, 20);
		if( msg != null) g.drawString(msg, w / 2, gy / 2, 17);
	}
}
