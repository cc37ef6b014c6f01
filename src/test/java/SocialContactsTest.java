/*
 * Drives SocialContacts end to end against an in-process IMAPS server. Each test queues login
 * answers on System.in, then builds or runs the class and checks the captured System.out or the
 * files it writes. The server and its messages are set up once and shared by every test, so each
 * expected count below comes from the same fixed mailboxes. answer must run before SocialContacts
 * is constructed, because the constructor is where login happens, as the wrong-password test
 * shows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Security;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.imap.ImapHostManager;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.DummySSLSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Runs the mailbox jobs against GreenMail serving IMAPS on 127.0.0.1:993, the port of the "imaps"
 * store. INBOX: a@x.org twice, b@x.org, c@x.org, and one without From. Spam: one. Sent: to a@x.org
 * and d@x.org, to a@x.org, and one without To.
 */
public class SocialContactsTest {

	static GreenMail greenMail;
	/**
	 * Each test gets a fresh buffer because JUnit makes a new instance per test.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream stdout = System.out;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Must be set before any SSL socket factory is created; DummySSLSocketFactory accepts
		// GreenMail's self-signed certificate without a trust store.
		Security.setProperty("ssl.SocketFactory.provider", DummySSLSocketFactory.class.getName());
		greenMail = new GreenMail(new ServerSetup(993, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS));
		greenMail.start();
		GreenMailUser user = greenMail.setUser("me@x.org", "secret");
		ImapHostManager folders = greenMail.getManagers().getImapHostManager();
		MailFolder inbox = folders.getInbox(user);
		store(inbox, "a@x.org", "me@x.org");
		store(inbox, "a@x.org", "me@x.org");
		store(inbox, "b@x.org", "me@x.org");
		store(inbox, "c@x.org", "me@x.org");
		store(inbox, null, "me@x.org");
		store(folders.createMailbox(user, "[Gmail]/Spam"), "s@x.org", "me@x.org");
		MailFolder sent = folders.createMailbox(user, "[Gmail]/Sent Mail");
		store(sent, "me@x.org", "a@x.org, d@x.org");
		store(sent, "me@x.org", "a@x.org");
		store(sent, "me@x.org", null);
	}

	static void store(MailFolder folder, String from, String to) throws Exception
	{
		// A null Session is enough because the message is stored directly and never sent.
		MimeMessage m = new MimeMessage((Session) null);
		if (from != null)
			m.setFrom(from);
		if (to != null)
			m.setRecipients(Message.RecipientType.TO, to);
		m.setText("hello");
		folder.store(m);
	}

	@AfterClass
	public static void stopServer()
	{
		greenMail.stop();
	}

	@Before
	public void captureOutput()
	{
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOutput()
	{
		System.setOut(stdout);
	}

	// Gives the three answers on System.in: username, password, host
	static void answer(String password)
	{
		// Each answer ends in a newline so that a line-based reader takes it as one reply.
		System.setIn(new ByteArrayInputStream(("me@x.org\n" + password + "\nlocalhost\n").getBytes()));
	}

	static MySocialFriends list(String file, String addresses) throws IOException
	{
		// toAbsolutePath gives a bare name like friends.csv a non-null parent, and
		// createDirectories is needed for data/.
		Files.createDirectories(Paths.get(file).toAbsolutePath().getParent());
		Files.write(Paths.get(file), addresses.getBytes());
		return new MySocialFriends(file);
	}

	static List<String> sortedLines(String file) throws IOException
	{
		List<String> lines = Files.readAllLines(Paths.get(file));
		// Sorting makes the comparison independent of the order in which the lines were written.
		Collections.sort(lines);
		return lines;
	}

	@Test
	public void inboxReportSortsSendersAgainstTheLists() throws Exception
	{
		list("data/Orkut_contacts.csv", "a@x.org");
		list("data/Mailing_Lists.csv", "b@x.org");
		list("data/Good_Strangers.csv", "c@x.org");
		answer("secret");
		SocialContacts.main(new String[0]);
		String printed = out.toString();
		assertTrue(printed.contains("\nc@x.org,1\n"));
		assertFalse(printed.contains("a@x.org,"));
		assertFalse(printed.contains("b@x.org,"));
		assertTrue(printed.contains("Number of Email Addresses from Orkut Friends 1\n"));
		assertTrue(printed.contains("Number of Email Addresses from Mailing Lists 1\n"));
		assertTrue(printed.contains("Number of Email Addresses from Strangers 1\n"));
		assertTrue(printed.contains("Number of Messages from Orkut Friends 50.0\n"));
		assertTrue(printed.contains("Number of Messages from Mailing Lists 25.0\n"));
		assertTrue(printed.contains("Number of Messages from Good Strangers 25.0\n"));
		assertTrue(printed.contains("Number of Messages from LinkedIn Friends 0.0\n"));
	}

	@Test
	public void sharesOfInboxAndSentMail() throws Exception
	{
		answer("secret");
		SocialContacts sc = new SocialContacts();
		MySocialFriends friends = list("friends.csv", "a@x.org");
		assertEquals(40.0, sc.getStats(friends), 1e-9);
		assertEquals(200.0 / 3, sc.getSentStats(friends), 1e-9);
	}

	@Test
	public void spamCountAndSentTallySkippingMailWithoutTo() throws Exception
	{
		answer("secret");
		SocialContacts sc = new SocialContacts();
		sc.getSpamMessages();
		sc.getSentMessages();
		String printed = out.toString();
		assertTrue(printed.contains("Total Number of Spam Messages :1\n"));
		assertTrue(printed.contains("a@x.org - 2\n"));
		assertTrue(printed.contains("d@x.org - 1\n"));
		// Two distinct recipients remain, because the Sent message without To adds none.
		assertEquals(2, sc.sent_emails.size());
	}

	@Test
	public void exportsAddressesNotInTheList() throws Exception
	{
		Files.createDirectories(Paths.get("C:/Results/NewResults"));
		answer("secret");
		SocialContacts sc = new SocialContacts();
		MySocialFriends friends = list("friends.csv", "a@x.org");
		sc.getMessages();
		sc.printStats(friends);
		// Only senders absent from friends.csv are exported, each with its count.
		assertEquals(Arrays.asList("b@x.org,1", "c@x.org,1"), sortedLines("C:/Results/NewResults/orkur_non_friends.txt"));
		sc.getSentMessages();
		sc.printSentStats(friends);
		assertEquals(Arrays.asList("d@x.org,1"), sortedLines("C:/Results/CCMailStats.txt"));
	}

	@Test
	public void aWrongPasswordIsPrinted() throws Exception
	{
		answer("wrong");
		new SocialContacts();
		// The constructor is expected to print the login failure rather than throw it.
		assertTrue(out.toString().contains("AuthenticationFailedException"));
	}

}
