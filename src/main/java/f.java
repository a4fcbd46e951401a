/*
 * Main menu list with five entries, in Vietnamese when langID is 1 and English otherwise.
 * commandAction maps each entry by its position to a GunBound action, so the entry order and the
 * switch cases must stay in step.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

// Menu chinh.
public class f extends List implements CommandListener
{
	private GunBound m;

	public f(GunBound m)
	{
		super("Menu", List.IMPLICIT);
		this.m = m;
		if(m.langID==1)
		{
			append("Chơi mới", null); append("Cửa hàng", null); append("Hướng dẫn", null);
			append("Ngôn ngữ: Tiếng Việt", null); append("Thoát", null);
		}else{
			append("New game", null); append("Shop", null); append("Help", null);
			append("Language: English", null); append("Exit", null);
		}
		setCommandListener(this);
	}
	public void commandAction(Command c, Displayable s)
	{
		switch( getSelectedIndex())
		{
			case 0: m.newGame(); break;
			case 1: m.newShop(); break;
			case 2: m.Help(); break;
			// 1 - langID swaps 0 and 1, which holds only while langID is one of those two values.
			case 3: m.langID = 1 - m.langID; m.sunnetMenu(); break;
			default: m.doExit();
		}
	}
}
