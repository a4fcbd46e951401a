/*
 * Shop canvas listing twelve upgrades, four items for each of characters 0, 2 and 4. UP and DOWN
 * move the highlight, and FIRE buys the highlighted upgrade: it spends GunBound's gold, raises the
 * matching item array entry and saves progress at once. Back returns to the menu and the other
 * command calls buyGold. The static damage rule reads the same arrays during battle.
 */
import javax.microedition.lcdui.*;

// Cua hang: mu, canh, thu cung va dan cho nhan vat 0, 2, 4.
public class h extends Canvas implements CommandListener
{
	private GunBound m;
	public int sel;
	public String msg = "";

	public h(GunBound m)
	{
		this.m = m;
		addCommand(new Command(m.langID==1 ? "Mua 2000$" : "Buy 2000$", Command.SCREEN, 1));
		addCommand(new Command(m.langID==1 ? "Quay lại" : "Back", Command.BACK, 0));
		setCommandListener(this);
	}
	// Mau mat khi "from" ban trung "to": thu cung va dan tang cong, mu va canh tang thu.
	public static int damage(GunBound m, int from, int to)
	{
		// Untouched items are -1 and bullets are 0, so a plain hit does 20; with animalItem[from]
		// at 1 it does 20 + 4 * 2 = 28. Each armour grade removes 3, and no hit does less than 5.
		return Math.max(5, 20 + 4 * (m.animalItem[from] + 1) + 5 * m.perBullet[from] - 3 * (m.bodyItem[to] + m.canhItem[to] + 2));
	}
	// Dong r: nhan vat r/4*2, mon r%4.
	private int[] items(int r) { return new int[][] { m.bodyItem, m.canhItem, m.animalItem, m.perBullet }[r % 4]; }
	/**
	 * The first three items start at -1 and get +1 for display, while bullets start at 0 and show
	 * as they are. The price is 100 * (grade + 1), so an untouched item costs 100.
	 */
	private int grade(int r) { return items(r)[r / 4 * 2] + (r % 4 < 3 ? 1 : 0); }

	protected void paint(Graphics g)
	{
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		int fh = font.getHeight();
		String names[] = m.langID==1 ? new String[] { "Mũ", "Cánh", "Thú", "Đạn" } : new String[] { "Hat", "Wings", "Pet", "Bullet" };
		g.setFont(font);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x806000);
		g.drawString(m.gold + "$ " + msg, 2, 0, 20);
		for( int r = 0; r < 12; r++)
		{
			g.setColor(r == sel ? 0xFFD040 : 0xFFFFFF);
			g.fillRect(0, fh * (r + 1), getWidth(), fh);
			g.setColor(0);
			g.drawString((r / 4 * 2 + 1) + ". " + names[r % 4] + " " + grade(r) + "  " + 100 * (grade(r) + 1) + "$", 2, fh * (r + 1), 20);
		}
	}
	protected void keyPressed(int key)
	{
		int a = getGameAction(key), price = 100 * (grade(sel) + 1);
		// Adding 11 modulo 12 moves up one row and wraps row 0 round to row 11.
		if( a == UP) sel = (sel + 11) % 12;
		if( a == DOWN) sel = (sel + 1) % 12;
		if( a == FIRE && m.gold < price) msg = m.langID==1 ? "Không đủ tiền!" : "Not enough gold!";
		else if( a == FIRE)
		{
			m.gold -= price;
			items(sel)[sel / 4 * 2]++;
			m.rc.save(m);
			msg = "";
		}
		repaint();
	}
	public void commandAction(Command c, Displayable s)
	{
		if( c.getCommandType() == Command.BACK) m.sunnetMenu();
		else m.buyGold();
	}
}
