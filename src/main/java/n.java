/*
 * Blank splash canvas that hands over to the menu exactly once, on whichever comes first: the end
 * of the 2-second timer thread started in the constructor, or a key press.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Man hinh chao: nen mot mau, sau 2 giay hoac khi bam phim thi vao menu.
public class n extends Canvas implements Runnable
{
	private GunBound m;
	private boolean done;

	public n(GunBound m)
	{
		this.m = m;
		new Thread(this).start();
	}
	protected void paint(Graphics g)
	{
		g.setColor(0x204080);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
	public void run()
	{
		try { Thread.sleep(2000); } catch(InterruptedException e) {}
		menu();
	}
	protected void keyPressed(int key) { menu(); }
	/**
	 * The synchronized check of done stops the timer and a key press from both opening the menu.
	 */
	private synchronized void menu()
	{
		if( !done) m.sunnetMenu();
		done = true;
	}
}
