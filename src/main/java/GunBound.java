/*
 * Entry point of the game, holding the state every screen shares: per-character gender, equipment
 * ids, bullet values, gold and level. startApp resets that state with Init, overlays the saved
 * record that d loads, then shows the n screen. Other screens switch views through newGame,
 * sunnetMenu, newShop and Help. buyGold sends a text through b, shows a waiting alert and starts a
 * thread that runs run, which blocks on messageConnection and credits gold when a message arrives.
 * commandAction sends the help screen's back command to the menu and the alert's commands to the
 * shop.
 */
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

public class GunBound extends MIDlet implements Runnable, CommandListener, MessageListener
{
	private Display display;
	
	
	public int sumPer; // so nhan vat
	public int gender[]; // gioi tinh
	public int langID; // ngon ngu
	public int itemSound; // bat tat am thanh

	public int bodyItem[]; // id mu
	public int canhItem[]; // id canh
	public int animalItem[]; //id thu cung
	public int perBullet[]; // thuc an cua dan
	public int gold, level, maxlevel; //tien
	/**
	 * One row per character with six counters: column 0 starts at 3 and columns 1 to 5 start at 5.
	 */
	public int itemMenu[][];
	
	public d rc;
	public Thread t ;
	private Random random;

	static public n sunnetFlash;
	public long heapSize;
	//HANDLE SMS
	public MessageConnection messageConnection = null;
	private Message message;
	private Thread smsThread;
	private Alert alert;
	private Command backCommand = new Command("Back", Command.BACK, 1);
	public h newShop; 
	private b sender = new b();

	/**
	 * Must run before any saved record is parsed, because the parser writes into the arrays
	 * allocated here and would otherwise hit null arrays.
	 */
	public void Init()
	{
		sumPer = 6;
		random = new Random();
		gender = new int[sumPer]; // for player
		for( int i = 0; i < sumPer; i++)
		{
			gender[i] = random.nextInt(2);
		}
		// Indices 0, 2 and 4 are forced after the random pass, so only characters 1, 3 and 5 keep
		// a random gender; these three are also the only slots the saved record fills.
		gender[0]=0;
		gender[2]=1;
		gender[4]=0;
		
		
		bodyItem = new int[sumPer];
		canhItem = new int[sumPer];
		animalItem = new int[sumPer];
		perBullet = new int[sumPer];
		itemMenu = new int[sumPer][6];
		for( int i = 0; i < sumPer; i++)
		{
			perBullet[i] = 0;
			// Item slots start at -1 and keep it unless the saved record gives an id for that
			// character.
			bodyItem[i] = -1;
			itemMenu[i][0] = 3;
			canhItem[i] = -1;
			animalItem[i] = -1; 
			for( int j = 1; j<=5; j++)
			{
				itemMenu[i][j] = 5;
			}
		}
		gold = 0;
		level = 1;
		maxlevel = 20;
		langID = 1;
		
	}
	//Khoi tao ung dung mac dinh.
	public void startApp()
	{	
		new p(this);
		rc = new d();

		Init();

		// rc was just constructed, so this check always passes; the real guard is the empty or
		// null result of load.
		if( rc != null) 
		{
			// Each field is cut out between the first occurrences of two marker letters: level
			// before 'a', gold between 'a' and 'b', then body, wing and animal ids for characters
			// 0, 2 and 4 up to 'k', and bullet values for 0, 2 and 4 between 'k', 'l', 'm' and the
			// end. For example "3a150b1c-1d2e…" gives level 3, gold 150, bodyItem[0] 1 and
			// canhItem[0] -1. A missing letter makes indexOf return -1 and substring throw, and a
			// non-numeric field throws NumberFormatException; neither is caught here.
			String rs = rc.load();
			if( rs!=null && rs.length() > 0)
			{
				level = Integer.parseInt(rs.substring(0,rs.indexOf("a") ));
				gold = Integer.parseInt(rs.substring(rs.indexOf("a") + 1,rs.indexOf("b") ));
				String rms = rs.substring(rs.indexOf("b") + 1,rs.indexOf("c") );
				bodyItem[0] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("c") + 1,rs.indexOf("d") );
				canhItem[0] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("d") + 1,rs.indexOf("e") );
				animalItem[0] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("e") + 1,rs.indexOf("f") );
				bodyItem[2] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("f") + 1,rs.indexOf("g") );
				canhItem[2] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("g") + 1,rs.indexOf("h") );
				animalItem[2] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("h") + 1,rs.indexOf("i") );
				bodyItem[4] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("i") + 1,rs.indexOf("j") );
				canhItem[4] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("j") + 1,rs.indexOf("k") );
				animalItem[4] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("k") + 1,rs.indexOf("l") );
				perBullet[0]= Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("l") + 1,rs.indexOf("m") );
				perBullet[2] = Integer.parseInt(rms);

				// The last field has no closing marker, so it runs to the end of the string.
				rms = rs.substring(rs.indexOf("m") + 1, rs.length() );
				perBullet[4] = Integer.parseInt(rms);
			}
		}

		// display is only set here, after loading, so Help and run depend on startApp having run
		// first.
		display = Display.getDisplay( this );
		sunnetFlash = new n(this);
		display.setCurrent(sunnetFlash);
		heapSize = Runtime.getRuntime().totalMemory();
		System.out.println("Heap Size= " + heapSize);
	}
	// Khoi tao man choi.
	public void newGame()
	{
		// Asks for collection before building the play screen so the new screen has as much free
		// heap as possible.
		Runtime.getRuntime().gc();
		getDisplay().setCurrent(new o(this));
	}

	public void sunnetMenu()
	{
		// Dropping the static reference lets the splash screen be collected once the menu replaces
		// it.
		sunnetFlash = null;
		getDisplay().setCurrent(new f(this));
	}
	public void newShop()
	{
		// The shop is kept in a field so the alert's back command can return to this same
		// instance.
		getDisplay().setCurrent(newShop = new h(this));
	}
	private Command helpCommand;
	public void Help()
	{
		// A new command is built on each call, and commandAction compares by identity, so only the
		// most recent help command matches.
		if(langID==1) helpCommand = new Command( "Quay lại", Command.BACK, 0);
		else helpCommand = new Command( "Back", Command.BACK, 0);
		Form form = new Form(langID==1 ? "Hướng dẫn" : "Help");
		if(langID==1){
			form.append("Hướng dẫn chơi game Gunbound \n");
			form.append("- Trong game có 6 nhân vật, chia làm 2 đội chơi, mỗi đội có 3 người \n");
			form.append("  + Một đội nam \n");
			form.append("  + Một đội nữ \n");
			form.append("- Bạn có nhiệm vụ điều khiển các nhân vật của đội mình để tiêu diệt hết quân địch \n");
			form.append("  + Dùng phím giữa để điều khiển lực bắn, dùng phím lên, xuống, trái, phải để di chuyển và điều khiển góc bắn \n");
			form.append("- Qua từng level mức độ khó sẽ tăng lên \n");
			form.append("\n");
			form.append("- Chức năng mua đồ: \n");
			form.append("  + Mỗi nhân vật trong game có 2 chỉ số: công, thủ. Để tăng sức mạnh cho nhân vật của mình bạn có thể mua đồ ở phần CỬA HÀNG \n");
		}else{
			form.append("How to play gunbound \n");
			form.append("- In this game, we have 6 characters which are divided into 2 teams. Each team has 3 characters. \n");
			form.append("  + A boy team \n");
			form.append("  + A girl team \n");
			form.append("- You have to control your team's characters to kill the enemy \n");
			form.append("  + Use the central button to control the shooting energy. Use the up-down, left-right button to move and control the shooting angle \n");
			form.append("- It's getting more and more difficult after passing a level. \n");
			form.append("\n");
			form.append("- Buying item function: \n");
			form.append("  + Each character only has 2 indexies: attack and defence.In order to get stronger, you can buy Items at the SHOP \n");
		}
		
		form.addCommand(helpCommand);
		form.setCommandListener(this);
		display.setCurrent(form);
	}
	public void doExit()
	{
		destroyApp(true);
		notifyDestroyed();
	}
	public Display getDisplay() { return display;}
	

	public void pauseApp(){}
	public void destroyApp( boolean unconditional){ }
	
	
	public void commandAction(Command cmd, Displayable displayable)
	{
		if(cmd == helpCommand) {sunnetMenu();return;}
		// Dismissing the purchase alert or pressing its back command returns to the shop stored in
		// newShop.
		if(cmd == backCommand || cmd == Alert.DISMISS_COMMAND) 
		{
			getDisplay().setCurrent(newShop);
		}
	}
	
	/**
	 * receive blocks until a message arrives. Any non-null message adds 2000 gold, whatever its
	 * content. The alert built in buyGold is then shown again.
	 */
	public void run()
	{
		try
		{
			message = messageConnection.receive();
			if(message != null)
			{
				gold += 2000;
				alert.setString("2000$ added!");	
			}
			
			// Replaces the FOREVER timeout set in buyGold, so the result alert closes itself after
			// five seconds.
			alert.setTimeout(5000);
			display.setCurrent(alert);
		}
		catch(Exception e) {}
	}
	
	public void buyGold()
	{
		// The send runs on the calling thread before the alert is built, so the waiting alert only
		// appears after b.send returns.
		sendSMS("6711","MM2 GUNBOUND");
		alert = new Alert("Buying 2000$");
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(backCommand);
		alert.setCommandListener(this);
		alert.setString("Bạn vui lòng đợi trong giây lát...");
		getDisplay().setCurrent(alert);
		// The receiver runs on its own thread so the blocking receive does not freeze the user
		// interface.
		smsThread = new Thread(this);
		smsThread.start();
	}
	public void sendSMS(String number,String sms)
	{
		sender.send(number,sms);
	}
	public void notifyIncomingMessage(MessageConnection con)
	{
		// A receiver thread is started only when none exists. smsThread is never reset to null in
		// this class, so after the first start this handler does nothing.
		if(smsThread == null)
		{
			smsThread = new Thread(this);
			smsThread.start();
		}
	}
	/**
	 * Repeats startApp's reset, load and splash sequence, including the same marker-letter
	 * parsing, without constructing p.
	 */
	public void startAppBackup(GunBound base)
	{
		rc = new d();
		Init();
		String rs;
		if(rc != null) 
		{
			rs = rc.load();
			if( rs!=null && rs.length() > 0)
			{
				level = Integer.parseInt(rs.substring(0,rs.indexOf("a") ));
				gold = Integer.parseInt(rs.substring(rs.indexOf("a") + 1,rs.indexOf("b") ));
				String rms = rs.substring(rs.indexOf("b") + 1,rs.indexOf("c") );
				bodyItem[0] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("c") + 1,rs.indexOf("d") );
				canhItem[0] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("d") + 1,rs.indexOf("e") );
				animalItem[0] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("e") + 1,rs.indexOf("f") );
				bodyItem[2] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("f") + 1,rs.indexOf("g") );
				canhItem[2] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("g") + 1,rs.indexOf("h") );
				animalItem[2] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("h") + 1,rs.indexOf("i") );
				bodyItem[4] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("i") + 1,rs.indexOf("j") );
				canhItem[4] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("j") + 1,rs.indexOf("k") );
				animalItem[4] = Integer.parseInt(rms);


				rms = rs.substring(rs.indexOf("k") + 1,rs.indexOf("l") );
				perBullet[0]= Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("l") + 1,rs.indexOf("m") );
				perBullet[2] = Integer.parseInt(rms);

				rms = rs.substring(rs.indexOf("m") + 1, rs.length() );
				perBullet[4] = Integer.parseInt(rms);


			}
		}
		display = Display.getDisplay( this );
		sunnetFlash = new n(this);
		display.setCurrent(sunnetFlash);
		heapSize = Runtime.getRuntime().totalMemory();
		System.out.println("Heap Size= " + heapSize);
		
	}
	
}
