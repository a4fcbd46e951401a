/*
 * Opens the incoming SMS connection on port 5000, stores it in GunBound and makes GunBound its
 * listener; any failure is silently ignored.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;

// Mo cong nhan SMS cua MIDlet va de MIDlet nghe tin den.
public class p
{
	public p(GunBound m)
	{
		try
		{
			m.messageConnection = (MessageConnection) Connector.open("sms://:5000");
			m.messageConnection.setMessageListener(m);
		}
		catch(Exception e) {}
	}
}
