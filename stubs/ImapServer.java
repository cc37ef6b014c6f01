// Stand-in for the mail server (Gmail's IMAP over SSL): GreenMail serving IMAPS on 127.0.0.1:993 to one
// user, with every .eml file under a folder (stubs/mail by default) loaded into the IMAP folder named by
// its path below it. It writes GreenMail's keystore to target/greenmail.p12 (password changeit) for the
// client's trust store. Run from the project's root after the build:
//   java -cp "target/dependency/*" stubs/ImapServer.java LOGIN PASSWORD [FOLDER]
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.imap.ImapHostManager;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class ImapServer {

	public static void main(String args[]) throws Exception
	{
		Path mail = Paths.get(args.length > 2 ? args[2] : "stubs/mail");
		Files.copy(ClassLoader.getSystemResourceAsStream("greenmail.p12"), Paths.get("target/greenmail.p12"), StandardCopyOption.REPLACE_EXISTING);
		GreenMail greenMail = new GreenMail(new ServerSetup(993, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS));
		greenMail.start();
		GreenMailUser user = greenMail.setUser(args[0], args[1]);
		ImapHostManager folders = greenMail.getManagers().getImapHostManager();
		Session session = Session.getInstance(new Properties());
		List<Path> emls = Files.walk(mail).filter(p -> p.toString().endsWith(".eml")).sorted().collect(Collectors.toList());
		for (Path eml : emls) {
			String name = mail.relativize(eml.getParent()).toString();
			MailFolder folder = folders.getFolder(user, name);
			if (folder == null)
				folder = folders.createMailbox(user, name);
			try (InputStream in = Files.newInputStream(eml)) {
				folder.store(new MimeMessage(session, in));
			}
		}
		System.out.println("IMAPS ready on 127.0.0.1:993 for " + args[0] + " with " + emls.size() + " messages");
		Thread.currentThread().join();
	}

}
