/*
 * Stand-in for the operator's SMS network (premium SMS billing is not rebuilt), loaded by
 * MicroEmulator for "sms://". It prints and keeps what is sent; "sms://:port" waits in
 * receive(). It never answers: only a test's call to deliver() hands a message in.
 */
package org.microemu.cldc.sms;

import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection
{
	public static final Vector sent = new Vector();
	private static Connection server;
	private final Vector inbox = new Vector();
	private String address;
	private MessageListener listener;

	public javax.microedition.io.Connection open(String name)
	{
		Connection c = new Connection();
		c.address = name;
		if (name.startsWith("sms://:")) server = c;
		return c;
	}

	public Message newMessage(String type) { return newMessage(type, address); }

	public Message newMessage(String type, String to) { Text t = new Text(); t.address = to; return t; }

	/**
	 * This stub always returns 1, whatever the payload length; the messaging API counts the
	 * segments a real send would need.
	 */
	public int numberOfSegments(Message m) { return 1; }

	public void send(Message m)
	{
		sent.addElement(m);
		System.out.println("SMS to " + m.getAddress() + ": " + ((TextMessage) m).getPayloadText());
	}

	public synchronized Message receive()
	{
		try { while (inbox.isEmpty()) wait(); } catch (InterruptedException e) { return null; }
		Message m = (Message) inbox.firstElement();
		inbox.removeElementAt(0);
		return m;
	}

	public void setMessageListener(MessageListener l) { listener = l; }

	/**
	 * This stub's close does nothing, so the connection stays usable afterwards; under the
	 * connection framework, use after close throws IOException.
	 */
	public void close() {}

	public static void deliver(String from, String text)
	{
		Connection c = server;
		TextMessage m = (TextMessage) c.newMessage(TEXT_MESSAGE, from);
		m.setPayloadText(text);
		synchronized (c) { c.inbox.addElement(m); c.notifyAll(); }
		c.listener.notifyIncomingMessage(c);
	}

	static class Text implements TextMessage
	{
		String address, text;
		public String getAddress() { return address; }
		public void setAddress(String a) { address = a; }
		public java.util.Date getTimestamp() { return null; }
		public String getPayloadText() { return text; }
		public void setPayloadText(String t) { text = t; }
	}
}
