/*
 * Opens a secure IMAP (imaps) connection through JavaMail and hands the resulting Store to
 * callers. Almost every field is static, so the credentials and the connected store are shared by
 * all instances. The three-argument constructor records the host and credentials and then connects
 * at once. Provider or connection errors are printed and swallowed, so getStore may return a store
 * that never connected, or one left over from an earlier instance.
 */
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;

public class ImapRetrieval extends Thread {

	static String[] foldername_list;
	static String foldername;
	static String hostname;
	static String username;
	static String password;
	Properties prop;
	static Store store;

	Message m = null;
	Message msgs[];

	Folder f;
	static boolean listUnderFolder = true;
	static boolean msg_present = true;

	static BufferedReader br;
	static PrintWriter pw;
	static ImapRetrieval i;
	static Thread t;

	static int newMessages;
	static String to;
	static String from;

	static int hits = 0;

	public ImapRetrieval() {

	}

	public ImapRetrieval(String hostname, String username, String password) {
		// These assignments write static fields through the instance, so constructing a second
		// instance replaces the host and credentials of the first.
		this.hostname = hostname;
		this.username = username;
		this.password = password;
		connect();
	}

	public void setFolderName(String folderName) {
		foldername = folderName;
	}

	public void connect() {
		try {
			// Connecting to the IMAP mail server
			prop = new Properties();
			// getDefaultInstance creates the default session on its first call and returns that
			// same session on later calls, so the empty properties here only matter the first
			// time.
			Session session = Session.getDefaultInstance(prop, null);

			store = session.getStore("imaps");
			// The connect is attempted if at least one of the three values is non-null; with all
			// three null the store stays unconnected.
			if (hostname != null || username != null || password != null)
			store.connect(hostname, username, password);
		} catch (NoSuchProviderException e1) {
			System.out.println(e1.toString());
		} catch (MessagingException e2) {
			System.out.println(e2.toString());
		}
	}

	public Store getStore()
	{
		return store;
	}


}
