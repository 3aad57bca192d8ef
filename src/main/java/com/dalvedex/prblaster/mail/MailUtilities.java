/*
 * Builds the outgoing MIME message for the mail sender from an HTML document: the session, sender,
 * reply-to and subject come from application properties, and the body is a multipart/related with
 * the HTML first and each referenced image attached. Image sources in a clone of the document are
 * resolved to URLs and rewritten to "cid:" references, and a table maps each URL to its content id
 * so the matching image part can be attached. Any failure that makes the message unusable returns
 * null, which callers treat as "nothing to send".
 */
package com.dalvedex.prblaster.mail;

import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.utilities.ekit.component.ExtendedHTMLDocument;
import com.dalvedex.utilities.ekit.component.TagIterator;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.activation.URLDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class MailUtilities
{
    public static Message getEmailMessage(ExtendedHTMLDocument document, String subject)
    {
        Authenticator auth = null;
        Properties properties = Holder.getProperties();
        if (Holder.getProperty("mail.smtp.auth").equals("true"))
        {
            // Credentials are supplied only when mail.smtp.auth is exactly "true".
            auth = new PRBlasterAuthentificatior();
        }
        Session session = Session.getInstance(properties, auth);
        MimeMessage message = new MimeMessage(session);
        // The clone gets the rewritten image sources, so the editor's document keeps its original
        // links.
        ExtendedHTMLDocument temp_doc = document.cloneDocument();


        try
        {
            message.setSubject(subject);
            InternetAddress from = null;
            InternetAddress[] replys = new InternetAddress[1];

            try
            {
                // Only a failure to encode the display name is caught here; an invalid reply
                // address below makes the whole method return null.
                from = new InternetAddress(Holder.getProperty("user.email.address"), Holder.getProperty("user.name"));
            }
            catch (UnsupportedEncodingException ex3)
            {
                ex3.printStackTrace();
            }


            replys[0] = new InternetAddress(Holder.getProperty("user.reply.address"));
            message.setFrom(from);
            message.setReplyTo(replys);
            message.setSentDate(new Date());

        }
        catch (MessagingException ex1)
        {
            ex1.printStackTrace();
            return null;
        }


        TagIterator it = new TagIterator(HTML.Tag.IMG, temp_doc);
        BodyPart messageBodyPart = new MimeBodyPart();

        Hashtable replacedElements = new Hashtable();
        // Each skip path calls it.next() before continue, because continue bypasses the advance at
        // the loop's end and the same tag would otherwise be revisited forever.
        while (it.isValid())
        {
            SimpleAttributeSet imageAttribs = new SimpleAttributeSet(it.getAttributes());
            String image_url = imageAttribs.getAttribute(HTML.Attribute.SRC).toString();
            URL url = null;
            String message_id = null;
            try
            {


                URI uri = null;
                try
                {
                    uri = new URI(image_url);
                    System.out.println("URI " + uri.toString());
                }
                catch (URISyntaxException urierror)
                {
                    uri = null;
                    try
                    {
                        url = new URL(image_url);
                    }
                    catch (MalformedURLException ex)
                    {

                        // Sources starting with "template" are skipped silently; any other
                        // unparseable source is reported to the user and skipped.
                        if (!image_url.startsWith("template"))
                        {
                          JOptionPane.showMessageDialog(Holder.getParentFrame(), "Error loading image with url " + image_url);
                            it.next();
                            continue;
                        }
                        else
                            if (image_url.startsWith("template"))
                            {

                                it.next();
                                continue;
                            }
                    }
                }
                if (uri != null)
                {

                    // A relative source is resolved against the directory of the document base:
                    // base "file:/home/a/page.html" and src "img/x.gif" give
                    // "file:/home/a/img/x.gif".
                    if (!uri.isAbsolute())
                    { //URL is relative
                        URL base = temp_doc.getBase();
                        if (base == null)
                        {
                            System.err.println("BASE URL NOT FOUND AND PATH IS NOT ABSOLUTE");
                            // Without a base, relative images cannot be located, so no message is
                            // built.
                            return null;
                        }
                        String base_url = base.toString();
                        int last_index_of_ = base_url.lastIndexOf("/");
                        if (last_index_of_ != -1)
                        {
                            base_url = base_url.substring(0, last_index_of_ + 1);
                        }
                        url = new URL(base_url + uri.getPath());
                    }
                    else
                    {

                        try
                        {
                            url = uri.toURL();
                        }
                        catch (MalformedURLException ex)
                        {
                            // An absolute URI with no URL handler for its scheme is skipped; the
                            // message is only logged for template URIs.
                            if (uri.toString().startsWith("template://"))
                                System.out.println("template found --> skiping loop");

                            it.next();
                            continue;
                        }
                    }



                }
                System.out.println("URL  found = " + url);
                if (url == null)
                {
                    System.err.print("error converting image_url " + image_url + "to URL");

                    it.next();
                    continue;
                }
                else
                {
                    // The content id is the URL path without its first character, e.g.
                    // "/home/a/img/x.gif" becomes "home/a/img/x.gif" and the tag's src becomes
                    // "cid:home/a/img/x.gif".
                    message_id = new String(url.getPath());
                    message_id = message_id.substring(1, message_id.length());

                    imageAttribs.removeAttribute(HTML.Attribute.SRC);
                    imageAttribs.addAttribute(HTML.Attribute.SRC, "cid:" + message_id);
                    temp_doc.replaceAttributes(it.getCurrentElement(), imageAttribs, HTML.Tag.IMG);
                    // Keyed by URL, so an image used several times is attached only once under one
                    // content id.
                    replacedElements.put(url, message_id);

                }

            }
            catch (Exception mallException)
            {
                // Errors for a single image, such as a malformed resolved URL, are printed and
                // that tag is left as it was.
                mallException.printStackTrace();
            }
            it.next();
        }

        try
        {

            MimeMultipart related = new MimeMultipart("related");
            MimeBodyPart relatedBodyPart = new MimeBodyPart();
            relatedBodyPart.setContent(related);

            Enumeration replaced_elements = replacedElements.keys();
            while (replaced_elements.hasMoreElements())
            {
                URL url = (URL) replaced_elements.nextElement();
                messageBodyPart = new MimeBodyPart();

                String protocol = url.getProtocol();
                DataSource dataSource = null;
                // Only file and http images can be attached: a missing file or any other protocol
                // aborts the message with null.
                if (protocol.equalsIgnoreCase("file"))
                {
                    File file = new File(url.getPath());
                    if (!file.exists())
                    {
                      JOptionPane.showMessageDialog(Holder.getParentFrame(), "Image file is missing : " + file.getAbsolutePath());
                      System.err.println("File is missing : " + file.getAbsolutePath());
                      return null;
                    }
                    dataSource = new FileDataSource(file);
                }
                if (protocol.equalsIgnoreCase("http"))
                {
                    dataSource = new URLDataSource(url);
                }

                if (dataSource == null)
                {
                    System.err.println("(dataSource == null)");
                    return null;

                }
                DataHandler dataHandler = new DataHandler(dataSource);
                messageBodyPart.setDataHandler(dataHandler);
                // The angle-bracketed Content-ID matches the "cid:" reference written into the
                // HTML.
                messageBodyPart.addHeader("Content-ID", "<" + ((String) replacedElements.get(url)) + ">");
                related.addBodyPart(messageBodyPart);
            }

            message.setContent(related);



            MimeBodyPart messageHTMLBodyPart = new MimeBodyPart();
            messageHTMLBodyPart.setContent(temp_doc.getHTMLText(), "text/html");

            ((MimeMultipart) message.getContent()).addBodyPart(messageHTMLBodyPart, 0);

            return message;

        }
        catch (MessagingException ex)
        {
            ex.printStackTrace();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        // If assembling the parts fails, no message is returned.
        return null;
    }

    /**
     * Supplies the smtp.username and smtp.password properties whenever the mail session asks for
     * credentials.
     */
    static class PRBlasterAuthentificatior extends Authenticator
    {
        public PasswordAuthentication getPasswordAuthentication()
        {
            return new PasswordAuthentication(Holder.getProperty("smtp.username"), Holder.getProperty("smtp.password"));
        }
    }
}
