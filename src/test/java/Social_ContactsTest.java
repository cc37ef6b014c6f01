/*
 * Runs Social_Contacts.main on a contacts.csv in the working directory and compares its whole
 * output. System.out is restored in finally so that a failure cannot leave it redirected.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class Social_ContactsTest {

	@Test
	public void printsTheThirdFieldWithItsSha1() throws Exception
	{
		Files.write(Paths.get("contacts.csv"), "Ann Lee,555-0101,ann@example.org\nBob,555\n".getBytes("UTF-8"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Social_Contacts.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// The expected lines end with the platform separator, as println writes them.
		String nl = System.lineSeparator();
		assertEquals("Ann Lee, 555-0101, ann@example.org,  a4414de3ce1f77d2615b90c3ba16219b38193ced" + nl
				+ "Bob, 555, " + nl, out.toString("UTF-8"));
	}

}
