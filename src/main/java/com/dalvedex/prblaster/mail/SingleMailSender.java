package com.dalvedex.prblaster.mail;

import com.dalvedex.prblaster.gui.Observer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * This class is a basic mail functionality that uses SMTP and supports optional
 * SPA (Secure Password Authentication).
 */
public class SingleMailSender 
{

	private Properties props = new Properties();
	private javax.mail.Session session;
	private String emailUserName;
	private String emailPassword;
	private String sendEmailFromName;
	private String sendEmailFromEmail;
	private Observer observer;
  
	/**
	 * This constructor creates a MailSender that automatically associates to the
	 * given mail server. If required the sender can also be authenticated using
	 * SPA (Secure password authentication).
	 * 
	 * @param mailHost The mail host to associate to.
	 * @param mailPort The SMTP port of the mail host.
	 * @param spa Indicates if Secure Password Authentication should be used for mailing.
	 * @param sendEmailFromName The from name
	 * @param sendEmailFromEmail The from email
	 */
	public SingleMailSender (String mailHost, String mailPort, boolean spa, String emailUserName, String emailPassword,
                                String sendEmailFromName, String sendEmailFromEmail, Observer observer)
	{
                 props.put("mail.smtp.host", mailHost);
                 props.put("mail.smtp.port", mailPort);
                 // JavaMail reads this string to decide whether to log in to the server before
                 // sending; it is "true" only when spa is set.
                 props.put("mail.smtp.auth", spa ? "true" : "false");
                 
                 this.sendEmailFromName = sendEmailFromName;
	    	 this.sendEmailFromEmail = sendEmailFromEmail;

                 this.observer = observer;

                 if ( spa )
                 {
                        // Get a Session object with props and SMTPAuthenticator
                        Authenticator auth = new SMTPAuthenticator( emailUserName, emailPassword );
                        // Session.getInstance returns a new session each time. The authenticator
                        // hands over the stored user name and password only when the transport
                        // asks for them.
                        session = javax.mail.Session.getInstance(props, auth);
                 }
                 else
                 {
                        session = javax.mail.Session.getInstance(props);
                 }
	}

	/**
	 * Mail could be send with this method. If an error occure it return false and try passing an object of type
	 * Observer to have it notified about errors.
	 * 
	 * @param email The email to send to
	 * @param subject The email to subject
	 * @param message Detailed message body can be simple string or MIME type.
	 * @return boolean, excption are reported to Observer object see above.
	 */
	public boolean sendEmail( String email, String subject, String message )
	
	{
		// The single address is wrapped in a one-element array so the array-based sender handles
		// both cases.
		String[] to = new String[1];
		to[0] = email;
		try
		{
			this.sendEmail(to, subject, message);
		}
		
		catch ( UnsupportedEncodingException ex2 )
		{
		}
		
		catch ( MessagingException ex )
		{

			// A refused login is thrown as the exception itself; otherwise the chained cause, or
			// null, is tested.
			Exception nested = ex instanceof AuthenticationFailedException ? ex : ex.getNextException();
			
			if ( nested instanceof AuthenticationFailedException )
			{
				observer.notify("error_wrong_authentification");
				return false;
			}
			
			// For send failures the network cause sits two levels deep: the next exception must
			// itself be a MessagingException, whose own next exception is checked. A failed
			// connection carries the network cause one level deep.
			if ( ex instanceof SendFailedException || ex.getNextException() instanceof IOException )
			{
				try
				{
					MessagingException sendEx = ex instanceof SendFailedException ? (MessagingException)ex.getNextException() : ex;
					Exception connex = sendEx == null ? null : sendEx.getNextException();
						
					if ( connex instanceof UnknownHostException )
					{
						observer.notify("error_unknown_host");
						return false;
					}
						
					if ( connex instanceof ConnectException )
					{
                                                observer.notify("error_connection_error");
						return false;
					}
				}
					
				catch( java.lang.ClassCastException ce )
				{
					// Reached when the first nested exception is not a MessagingException; the
					// method then falls through and returns false.
					System.err.println( "assssssssssssssssssssss" );
				}
			}
			return false;
		}
		// true is returned when the mail was sent or the sender name could not be encoded.
		return true;
	}
	
  
	/**
	 * Mail could be send with this method it raise exception if any.
	 * 
	 * @param emailTo The email to send to.
	 * @param subject The email to subject.
	 * @param msgBody Detailed message body can be simple string or MIME type.
	 */
	private void sendEmail( Object[] emailTo, String subject, String msgBody) throws MessagingException, UnsupportedEncodingException
	{
		boolean debug = false;

		//Set the debug status of the session
		session.setDebug(debug);

		// The message is bound to this session, so Transport.send uses its host, port and authenticator.
		Message msg = new MimeMessage(session);

		//Set the "From" address
		InternetAddress addressFrom = new InternetAddress(sendEmailFromEmail, sendEmailFromName);
		msg.setFrom(addressFrom);

		//Create an array containing the to recipients
		InternetAddress addressTo[] = new InternetAddress[emailTo.length];
		for (int i = 0; i < emailTo.length; i++)
		{
			// Each element is converted with toString and parsed; a malformed address throws
			// AddressException, a MessagingException.
			addressTo[i] = new InternetAddress(emailTo[i].toString());
		}
		msg.setRecipients(Message.RecipientType.TO, addressTo);

		//Setting the Subject and Content Type
		msg.setSubject(subject);
		// The body is always sent as text/html, whatever it contains.
		msg.setContent(msgBody, "text/html");
		
		//Send off that email
		javax.mail.Transport.send(msg);
		
        }
	
	/**
	 * Inner class for the Autenticator
	 */
	class SMTPAuthenticator extends javax.mail.Authenticator 
	{
    
	private String username = "";
	private String password = "";
    
	public SMTPAuthenticator(String username, String password) 
	{
        	this.username = username;
        	this.password = password;
	}

	/**
	 * JavaMail calls this when the session needs credentials for the SMTP login.
	 */
	public PasswordAuthentication getPasswordAuthentication() 
	{
		return new PasswordAuthentication(username, password);
	}
   }
}
