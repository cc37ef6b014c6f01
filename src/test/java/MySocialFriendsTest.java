/*
 * Checks that MySocialFriends reads a file into an address list, and that a path which cannot be
 * read yields an empty list instead of an exception.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class MySocialFriendsTest {

	@Test
	public void everyWhitespaceSeparatedTokenIsOneEntry() throws Exception
	{
		Files.write(Paths.get("friends.csv"), "a@x.org  b@x.org\n\tc@x.org,d@x.org\n".getBytes("UTF-8"));
		MySocialFriends friends = new MySocialFriends("friends.csv");
		assertEquals(3, friends.getEmails().size());
		assertTrue(friends.contains("b@x.org"));
		assertTrue(friends.contains("c@x.org,d@x.org"));
		assertFalse(friends.contains("c@x.org"));
	}

	@Test
	public void aMissingFileGivesAnEmptyList()
	{
		MySocialFriends friends = new MySocialFriends("no/such/file.csv");
		assertTrue(friends.getEmails().isEmpty());
		assertFalse(friends.contains("a@x.org"));
	}

}
