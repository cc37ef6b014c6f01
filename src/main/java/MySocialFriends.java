/*
 * Loads a file of email addresses into a set and answers exact membership questions against it.
 * Each whitespace-separated token on every line becomes one entry, so a comma-joined line with no
 * spaces stays a single entry. A read error is printed and leaves whatever was loaded up to that
 * point.
 */
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;

public class MySocialFriends {
	
	HashSet<String> emails;
	HashMap <String, Integer> email_count;
	
	public MySocialFriends(String file)
	{
		String thisLine;
		emails = new HashSet <String> ();
		
		
		try (FileInputStream fis = new FileInputStream(file)) {
			DataInputStream myInput = new DataInputStream(fis);

			while ((thisLine = myInput.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(thisLine);

				
				while (st.hasMoreElements() ) {
					String field = st.nextToken();
					emails.add(field);
				}
				
			}
		} catch (Exception e) {
			System.out.println("Exception" + e.getMessage());
		}
	}
	
	//Returns the emails list
	public HashSet <String> getEmails()
	{
		return emails;
	}
	//Determines if the given email ID is in white list
	public boolean contains(String address)
	{
		
		// The match is exact and case-sensitive.
		if(emails.contains(address))
				return true;
		else
			return false;
				
	}

}
