/*
 * Reads contacts.csv from the working directory, splits each line on commas and prints the fields
 * separated by ", ". The third token is followed by the value returned by HashCode.SHA1. A hashing
 * exception is printed with its stack trace, and the rest of the line is still printed.
 */
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.mail.Address;

public class Social_Contacts {
	
	Address a[];
	HashSet<Address> social_friends=new HashSet<Address>();
	HashSet<Address> friends_of_friends=new HashSet<Address>();
	HashSet<Address> inbox_friends=new HashSet<Address>();
	
	public static void main(String args[]) throws IOException{
		String fName = "contacts.csv";
		String thisLine;
		int count=0;
		FileInputStream fis = new FileInputStream(fName);
		DataInputStream myInput = new DataInputStream(fis);

		while ((thisLine = myInput.readLine()) != null) {
			// The fields of a line are separated by commas.
			StringTokenizer st = new StringTokenizer(thisLine,",");

			// p counts tokens, not columns. StringTokenizer merges adjacent commas, so for
			// "a,,c,d" the tokens are a, c and d, and the third token comes from the fourth
			// column.
			int p=0;
			while (st.hasMoreElements()) {

				String field = st.nextToken();
				// The third field is printed together with its SHA1 hash
				if(p==2)
					{
					 System.out.print(field+", "+" ");
					 try {
					
						System.out.print(HashCode.SHA1(field));
						
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					}
				else System.out.print(field+", ");
				p++;
			}
			System.out.println();
		}
		// If readLine throws, main propagates the IOException before this close runs.
		myInput.close();
	}
	
	

}
