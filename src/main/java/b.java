/*
 * Sends one text message to the given number over a fresh SMS client connection that is opened,
 * used once and closed; any failure is caught and dropped, so callers never learn of it.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// Gui tin nhan SMS.
public class b
{
	public void send(String number, String text)
	{
		try
		{
			MessageConnection c = (MessageConnection) Connector.open("sms://" + number);
			TextMessage t = (TextMessage) c.newMessage(MessageConnection.TEXT_MESSAGE);
			t.setPayloadText(text);
			c.send(t);
			c.close();
		}
		catch(Exception e) {}
	}
}
