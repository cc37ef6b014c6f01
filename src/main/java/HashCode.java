import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashCode {

	//Returns the SHA-1 digest of the text's UTF-8 bytes as 40 lowercase hex digits
	public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException
	{
		byte digest[] = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for(int i=0;i<digest.length;i++)
			hex.append(String.format("%02x", digest[i]));
		return hex.toString();
	}

}
