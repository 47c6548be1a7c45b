/*
 * Sends one plain-text UTF-8 message to a single To recipient through the SMTP host and port read
 * from the config bundle.
 */
package zentavia.logic;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Envia correos por el servidor SMTP de config.properties (mail.smtp.host, mail.smtp.port).
 */
public class MailSender {

	public void postMail(String to, String subject, String body, String from) throws MessagingException {
		// The bundle is read on every call; a missing key makes getString throw
		// MissingResourceException before any mail is built.
		ResourceBundle config = ResourceBundle.getBundle("config");
		Properties props = new Properties();
		props.put("mail.smtp.host", config.getString("mail.smtp.host"));
		props.put("mail.smtp.port", config.getString("mail.smtp.port"));
		MimeMessage msg = new MimeMessage(Session.getInstance(props));
		msg.setFrom(new InternetAddress(from));
		msg.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		msg.setSubject(subject, "UTF-8");
		msg.setText(body, "UTF-8");
		// Transport.send connects, sends and closes in one call; any failure reaches the caller as
		// MessagingException.
		Transport.send(msg);
	}
}
