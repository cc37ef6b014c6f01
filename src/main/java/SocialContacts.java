/*
 * Reads IMAP credentials from the console, counts how many Inbox messages came from each sender
 * address, and compares those senders with several address lists read from CSV files. The
 * constructor connects through ImapRetrieval, getMessages fills recd_emails, and getStats1 and
 * printStats read that map, so getMessages has to run before them. The other methods each open a
 * Gmail-named folder read-only, scan the From or To addresses, and close the folder without
 * expunging. sent_emails is filled only by getSentMessages and is read by printSentStats.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;

public class SocialContacts {

	ImapRetrieval  my_mail, cubmail_mails;
	/**
	 * Maps each sender address to the number of Inbox messages whose From header lists it; it
	 * stays empty until getMessages runs.
	 */
	HashMap <String, Integer> recd_emails;
	/**
	 * Maps each recipient address to the number of Sent Mail messages that name it in To.
	 */
	HashMap <String, Integer> sent_emails;
	String hostname, username, password;
	
	/**
	 * Static console reader and writer, replaced each time a SocialContacts is constructed.
	 */
	static BufferedReader br;
	static PrintWriter pw;
	
	
	
	public static void main(String args[])throws MessagingException, IOException
	{
		SocialContacts sc = new SocialContacts();
		int orkut_no = 0;
		int fof_no = 0;
		int linkedIn_no = 0;
		int columbia_no = 0;
		int google_no = 0;
		int mailing_no = 0;
		int auto_no = 0;
		int gmail_no = 0;
		int stranger = 0;
		
		// This has to come before the loop below, which reads recd_emails.
		sc.getMessages();
		// Each list is read from a relative data/ path, so the program must run from the directory
		// that holds it; a missing file is printed and yields an empty list.
		MySocialFriends orkut_friends = new MySocialFriends("data/Orkut_contacts.csv");
		MySocialFriends friends_friends = new MySocialFriends("data/Robin_contacts.csv");
		MySocialFriends linkedIn_friends = new MySocialFriends("data/LinkedIn_friends.csv");
		MySocialFriends columbia_contacts = new MySocialFriends("data/Columbia_contacts.csv");
		MySocialFriends google_contacts = new MySocialFriends("data/Google_contacts.csv");
		MySocialFriends mailing_lists = new MySocialFriends("data/Mailing_Lists.csv");
		MySocialFriends auto_lists = new MySocialFriends("data/Auto_list.csv");
		MySocialFriends gmail_friends = new MySocialFriends("data/Gmail_friends.csv");
		MySocialFriends good_strangers = new MySocialFriends("data/Good_Strangers.csv");
		MySocialFriends bad_strangers = new MySocialFriends("data/bad_strangers.csv");
		Set<String> recd_emails_list = sc.recd_emails.keySet();
		Iterator<String> it = recd_emails_list.iterator();
		// count is not changed inside the loop, so the loop runs over every received sender.
		int count = 20;
		
		while(it.hasNext() && count >0){
			String email = it.next();
			
			// An address counts as a stranger only when it is in none of these eight lists;
			// good_strangers and bad_strangers are not checked here. The per-list counts below are
			// independent, so an address in both the Orkut and Gmail lists adds one to each, and
			// the totals can add up to more than the number of senders.
			if(!orkut_friends.contains(email) && !friends_friends.contains(email) && !linkedIn_friends.contains(email) && !mailing_lists.contains(email) && !auto_lists.contains(email) && !google_contacts.contains(email) && !columbia_contacts.contains(email) && !gmail_friends.contains(email))
			{
				System.out.println(email + "," + sc.recd_emails.get(email));
				stranger++;
			}
			if(orkut_friends.contains(email))
				orkut_no++;
			if(friends_friends.contains(email))
				fof_no++;
			if(linkedIn_friends.contains(email))
				linkedIn_no++;
			if(mailing_lists.contains(email))
				mailing_no++;
			if(auto_lists.contains(email))
				auto_no++;
			if(google_contacts.contains(email))
				google_no++;
			if(columbia_contacts.contains(email))
				columbia_no++;
			if(gmail_friends.contains(email))
				gmail_no++;
			
		}
		
		
		System.out.println("*******Statistics*******");
		
		System.out.println("Number of Email Addresses from Orkut Friends " + orkut_no );
		System.out.println("Number of Email Addresses from Friends of Friends " + fof_no);
		System.out.println("Number of Email Addresses from LinkedIn Friends " + linkedIn_no);
		System.out.println("Number of Email Addresses from Mailing Lists " + mailing_no);
		System.out.println("Number of Email Addresses from Auto Lists " + auto_no);
		System.out.println("Number of Email Addresses from Google Friends " + google_no);
		System.out.println("Number of Email Addresses from Columbia Friends " + columbia_no);
		System.out.println("Number of Email Addresses from Gmail Friends " + gmail_no);
		System.out.println("Number of Email Addresses from Strangers " + stranger);
		
		System.out.println("*******Statistics*******");
		
		// Each getStats1 call walks all senders again and returns a percentage of messages, not a
		// count.
		System.out.println("Number of Messages from Orkut Friends " + sc.getStats1(orkut_friends));
		System.out.println("Number of Messages from Friends of Friends " + sc.getStats1(friends_friends));
		System.out.println("Number of Messages from LinkedIn Friends " + sc.getStats1(linkedIn_friends));
		System.out.println("Number of Messages from Mailing Lists " + sc.getStats1(mailing_lists));
		System.out.println("Number of Messages from Auto Lists " + sc.getStats1(auto_lists));
		System.out.println("Number of Messages from Google Friends " + sc.getStats1(google_contacts));
		System.out.println("Number of Messages from Columbia Friends " + sc.getStats1(columbia_contacts));
		System.out.println("Number of Messages from Gmail Friends " + sc.getStats1(gmail_friends));
		System.out.println("Number of Messages from Good Strangers " + sc.getStats1(good_strangers));
		System.out.println("Number of Messages from Bad Strangers " + sc.getStats1(bad_strangers));
		
	}
	
	
	/**
	 * readLine returns null at end of input. Any connection failure is printed inside
	 * ImapRetrieval, so construction still succeeds and the later folder calls are what fail.
	 */
	public SocialContacts()throws IOException{
		br = new BufferedReader(new InputStreamReader(System.in));
		pw = new PrintWriter(System.out, true);
		pw.println("Enter Username :");
		username = br.readLine();
		pw.println("Enter Password :");
		password = br.readLine();
		pw.println("Enter HostName (imap.gmail.com): ");
		hostname = br.readLine();
		my_mail = new ImapRetrieval(hostname,username,password);
		recd_emails = new HashMap <String, Integer>();
		sent_emails = new HashMap <String, Integer> ();
	}
	
	//Gets the Statistics of the email messages
	public double getStats(MySocialFriends whitelist)throws MessagingException
	{
		// Counts every From address in INBOX that is in the whitelist and divides by the message
		// count. A message with two listed senders can count twice, so the result can exceed 100,
		// and an empty inbox gives 0.0/0, which is NaN.
		int goodEmails = 0;
		Store my_store = my_mail.getStore();	
		Folder my_folder = my_store.getFolder("INBOX");
		my_folder.open(Folder.READ_ONLY);
		Message msgs[] = my_folder.getMessages();
		System.out.println("Total Messages are :" + msgs.length);
		
		for(int i=0;i<msgs.length; i++)
		{
			Address from[] = msgs[i].getFrom();
			// Messages without a From header are skipped but still count in the denominator.
			if(from == null)
				continue;
			for(int j=0;j<from.length;j++)
			{
				// The cast assumes each address is an InternetAddress; any other Address type
				// throws ClassCastException.
				InternetAddress fromEmail = (InternetAddress) from[j];
				if(whitelist.contains(fromEmail.getAddress()))
					goodEmails++;
			}
		}
		
		
		
		my_folder.close(false);
		System.out.println("Good Mail are:" + goodEmails);
		return 100.0*goodEmails/msgs.length;
				
	}
	
	//Gets the Statistics of the email messages
		public double getStats1(MySocialFriends whitelist)
		{
			// Weights each sender by its message count. For example, with a→3 and b→1 and a
			// whitelist holding only a, goodMail is 3 and allMail is 4, giving 75.0. An empty
			// recd_emails gives 0.0/0, which is NaN.
			int allMail = 0;
			int goodMail = 0;
						
			Set<String> emailKeys = recd_emails.keySet();
			Iterator<String> It = emailKeys.iterator();
			
			while(It.hasNext()){
				// An exception for one key is printed and the loop goes on with the next key.
				try{
					String emailNow = It.next();
					if(whitelist.contains(emailNow)){
						goodMail += recd_emails.get(emailNow);
						
					}
					allMail += recd_emails.get(emailNow);
				
				}
			
			
			catch(Exception e) {
				System.out.println("Exception" + e.getMessage());
			} } 
			System.out.println("Good Mails are :" + goodMail);
			System.out.println("All Mails are :" + allMail);
			
			
			return 100.0*goodMail/allMail; 
					
		}

		
		public void printStats(MySocialFriends whitelist) throws IOException{
			// Create file 
			FileWriter fstream = new FileWriter("C:/Results/NewResults/orkur_non_friends.txt");
	        BufferedWriter out = new BufferedWriter(fstream);

			// Writes each sender that is not in the whitelist, with its count, to a fixed absolute
			// path. FileWriter replaces any existing file and throws IOException if the directory
			// does not exist.
			Set<String> emailKeys = recd_emails.keySet();
			Iterator<String> It = emailKeys.iterator();
			while(It.hasNext()){
					String emailNow = It.next();
					if(!whitelist.contains(emailNow))
					{
						System.out.println("");
						System.out.println(emailNow +","+ recd_emails.get(emailNow));
						out.write(emailNow +","+ recd_emails.get(emailNow));
						out.write("\n");
					
					}
			
					} 
			
		// Close the output stream
        out.close();
		}

	//Gets the spam messages
	public void getSpamMessages()throws MessagingException
	{
		
		// Only reports the size of the Gmail-specific spam folder; opening it fails on a server
		// that has no folder by that name.
		Store my_store = my_mail.getStore();	
		Folder my_folder = my_store.getFolder("[Gmail]/Spam");
		my_folder.open(Folder.READ_ONLY);
		Message msgs[] = my_folder.getMessages();
		
		System.out.println("Total Number of Spam Messages :" + msgs.length);
		my_folder.close(false);
		
	}
	
	//Gets the Non Spam messages
	public void getMessages()throws MessagingException
	{
		
		// IMAP treats the name INBOX case-insensitively, so "Inbox" and "INBOX" in getStats refer
		// to the same folder.
		Store my_store = my_mail.getStore();	
		Folder my_folder = my_store.getFolder("Inbox");
		my_folder.open(Folder.READ_ONLY);
		Message msgs[] = my_folder.getMessages();
		
		System.out.println("Total Number of Non Spam Messages :" + msgs.length);
		
		//Storing the received emails in the Map
		for(int i=0;i<msgs.length; i++)
		{
			Address from[] = msgs[i].getFrom();
			if(from == null)
				continue;
			for(int j=0;j<from.length;j++)
			{
				InternetAddress fromEmail = (InternetAddress) from[j];
				// Counts are added to whatever the map already holds, and it is never cleared, so
				// calling getMessages twice doubles every count. For example, two messages from x
				// store 1 and then 2.
				int count = 0;
				if(recd_emails.containsKey(fromEmail.getAddress()))
				{
					count = recd_emails.get(fromEmail.getAddress());
				}
				recd_emails.put(fromEmail.getAddress(), count+1);
				
			}
		}
		my_folder.close(false);
			
	}
	
	//Gets the sent messages
	public void getSentMessages()throws MessagingException
	{
		
		Store my_store = my_mail.getStore();	
		Folder my_folder = my_store.getFolder("[Gmail]/Sent Mail");
		my_folder.open(Folder.READ_ONLY);
		Message msgs[] = my_folder.getMessages();
		for(int i=0;i<msgs.length; i++)
		{
			// getRecipients returns null when a message has no To header; the loop then throws,
			// and the empty catch skips that message.
			Address to[] = msgs[i].getRecipients(Message.RecipientType.TO);
			try{
			for(int j=0;j<to.length;j++)
			{
				InternetAddress toEmail = (InternetAddress) to[j];
				System.out.println(toEmail.getAddress());
				if(sent_emails.containsKey(toEmail.getAddress()))
				{
					sent_emails.put(toEmail.getAddress(), sent_emails.get(toEmail.getAddress())+1);
				}
				else sent_emails.put(toEmail.getAddress(), 1);
				
			}
			}
			catch(NullPointerException e){ }
		}
		my_folder.close(false);
		//Printing the sent emails from the Map
		try{
		Set<String> Keys = sent_emails.keySet();
		Iterator<String> It = Keys.iterator();
		
		while(It.hasNext()){
				String emailNow = It.next();
				System.out.println(emailNow+" - "+sent_emails.get(emailNow));
				}
		}catch(NullPointerException e){System.out.println("i am here");}
			
	}
	
	//Gets the Statistics of the email messages
	public double getSentStats(MySocialFriends whitelist)throws MessagingException
	{
		// Counts whitelisted To recipients across all sent messages, so one message can add
		// several. For example, two messages, one sent to three whitelisted addresses, give 3/2
		// and return 150.0; an empty folder gives NaN.
		int goodEmails = 0;
		Store my_store = my_mail.getStore();	
		Folder my_folder = my_store.getFolder("[Gmail]/Sent Mail");
		my_folder.open(Folder.READ_ONLY);
		Message msgs[] = my_folder.getMessages();
		System.out.println("Total Messages are :" + msgs.length);
		for(int i=0;i<msgs.length; i++)
		{
			Address to[] = msgs[i].getRecipients(Message.RecipientType.TO);
			if(to != null)
			{
				for(int j=0;j<to.length;j++)
				{
					InternetAddress toEmail = (InternetAddress) to[j];
					if(whitelist.contains(toEmail.getAddress()))
						goodEmails++;
				}
			}
		}
		
		
		
		my_folder.close(false);
		System.out.println("Good Mail are:" + goodEmails);
		return 100.0*goodEmails/msgs.length;
				
	}

	/**
	 * Lists the recipients from sent_emails that are not in the whitelist. The map is filled only
	 * by getSentMessages, so without that call the file is empty, and FileWriter replaces any
	 * existing file.
	 */
	public void printSentStats(MySocialFriends whitelist) throws IOException{
		// Create file 
		FileWriter fstream = new FileWriter("C:/Results/CCMailStats.txt");
        BufferedWriter out = new BufferedWriter(fstream);

		Set<String> emailKeys = sent_emails.keySet();
		Iterator<String> It = emailKeys.iterator();
		while(It.hasNext()){
				String emailNow = It.next();
				if(!whitelist.contains(emailNow))
				{
					System.out.println(emailNow +","+ sent_emails.get(emailNow));
					out.write(emailNow +","+ sent_emails.get(emailNow));
					out.write("\n");
				
				}
		
				} 
		
	// Close the output stream
    out.close();
	}
	

}
