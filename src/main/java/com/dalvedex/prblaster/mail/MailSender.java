package com.dalvedex.prblaster.mail;

import com.dalvedex.prblaster.gui.Observer;
import com.dalvedex.prblaster.gui.components.MailSenderListModel;
import com.dalvedex.utilities.ekit.component.ExtendedHTMLDocument;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.swing.JList;
import javax.swing.JProgressBar;

/**
 * Sends one prepared message to each queued address on its own thread, updating a list and
 * progress bar as it goes and reporting stop and error events to an observer. The message is built
 * once per run and only its recipient is replaced for each address. pause, resume and stopSending
 * run on other threads and coordinate with run through volatile flags and wait/notifyAll on the
 * queue's monitor. Addresses already marked delivered are skipped, so a stopped run can be rerun
 * without sending twice.
 */
public class MailSender implements Runnable
{


  private volatile boolean paused = false;
  /**
   * Starts true so isPlaying is false until run begins.
   */
  private volatile boolean stoped = true;
  /**
   * Set only when a run leaves its loop normally; early returns skip it.
   */
  private boolean sendAll = false;

  private JList list;
  private JProgressBar bar;
  private MailQueue mailQueue;
  private Observer observer;

  private ExtendedHTMLDocument document;
  private String subject;

  private static final ResourceBundle res = ResourceBundle.getBundle(
      "com/dalvedex/prblaster/mail/Res");

  public MailSender (ExtendedHTMLDocument document, JList list, JProgressBar bar, Vector mediaContacts, String subject, Observer observer)
  {
                this.document = document;
        this.list = list;
        this.bar = bar;
        mailQueue = new MailQueue(mediaContacts);
        this.observer = observer;
        this.subject = subject;
  }

  public int getSendingIndex()
  {


    // After a completed run the queue has been rewound to -1, so the reported -2 is shifted by
    // one.
    if (sendAll)
    {
            return mailQueue.getSendingIndex() + 1;
    }
    else
    {
      return mailQueue.getSendingIndex();
    }
  }

  public MailQueueEntity getMailQueueEntity(int index)
  {

    return mailQueue.getMailQueueEntity(index);

  }

  /**
   * Only raises the flag; the worker blocks at the top of its loop, so a send already in progress
   * finishes first.
   */
  public void pause ()
  {

                paused = true;

        if (list != null)
        {
          int sel = mailQueue.getSendingIndex();
          ( (MailSenderListModel) list.getModel()).updateListRow(sel);
        }
        if (bar != null)
        {
          bar.setString(res.getString("Sending_paused"));
        }
  }

  public void resume ()
  {
    if (!paused)
      return;

    paused = false;

        if (list != null)
        {
          int sel = mailQueue.getSendingIndex();
          ( (MailSenderListModel) list.getModel()).updateListRow(sel);
        }

          // Notifies under the same monitor the worker waits on, so the wake-up cannot slip
          // between its check of paused and its wait.
          synchronized (mailQueue)
          {
            mailQueue.notifyAll();
          }


  }

  public void resetMailQueueStatus ()
  {
    mailQueue.resetMailQueueStatus();
  }

  /**
   * A paused worker is resumed so it wakes, sees the stop flag and returns; without this it would
   * stay blocked in wait.
   */
  public void stopSending ()
  {
          stoped = true;
          if (isPaused())
          {
            resume();
          }

          int sel = mailQueue.getSendingIndex();
          ( (MailSenderListModel) list.getModel()).updateListRow(sel);


  }

  public boolean isPaused ()
  {
          return paused;
  }

  public boolean isStoped ()
  {
          return stoped;
  }

  public boolean isPlaying ()
  {
          return ! stoped;
  }

  public MailQueueEntity getCurrentMailQueueEntity()
  {
    return mailQueue.getCurrentMailQueueEntity();
  }



  public void run ()
  {
      // Rewinds the queue so each run starts at entry 0.
      mailQueue.restart();
      stoped = false;
      paused = false;
      if (bar != null)
      {
        bar.setMinimum(0);
        // Bar values are 0-based entry indices, so 10 contacts give a range of 0 to 9.
        bar.setMaximum(mailQueue.getSize() - 1);
        bar.setStringPainted(true);
      }

      sendAll = false;


    String emailAddress = null;

    boolean first = true;

    // Built once before the loop; a null result ends the run, and that return still passes through
    // the finally block.
    Message message = MailUtilities.getEmailMessage(document, subject);

    try
    {
      if (message == null)
      {
        stoped = true;
        return;
      }

      // Ends when stopped or when the queue returns null after its last entry.
      while ( (! stoped) && (emailAddress = mailQueue.getEmail()) != null)
      {
        //Pause logic is implemented here
        if (paused)
        {
          System.out.println("Paused ......");
          while (paused)
          {
            try
            {
              System.out.println("wait....");
              synchronized (mailQueue)
              {
                // Rechecked while holding the monitor, so a resume that already ran does not leave
                // the worker waiting.
                if (paused)
                  mailQueue.wait();
              }
            }
            catch (InterruptedException ex)
            {
              ex.printStackTrace();
            }
          }
        }

        // Handles a stop requested while paused.
        if (stoped)
          return;

        if (bar != null && list != null)
        {
          int sel = mailQueue.getSendingIndex();
          bar.setValue(sel);
          // Scrolls a few rows ahead so upcoming addresses stay visible.
          list.ensureIndexIsVisible(sel + 5);
          ( (MailSenderListModel) list.getModel()).updateListRow(sel);
          list.setSelectedIndex(sel);
          String begining = res.getString("Now_sending");
          bar.setString(begining + " " + (mailQueue.getSendingIndex() + 1) +
                        " : " + emailAddress);
        }



        MailQueueEntity mailQueueEntiy = mailQueue.getCurrentMailQueueEntity();

        try
        {
          // Entries delivered in an earlier run stay marked and are skipped unless
          // resetMailQueueStatus was called.
          if (! mailQueueEntiy.isSend())
          {
            // setRecipient replaces the previous TO address, so each send reaches exactly one
            // address.
            message.setRecipient(Message.RecipientType.TO,
            new InternetAddress(emailAddress));
            Transport.send(message);
            mailQueueEntiy.setSend(true);
          }

        }

        catch (MessagingException ex)
        {


          if (observer != null)
          {
            // The authentication failure may be the exception itself or the one nested inside it.
            Exception nested = ex instanceof AuthenticationFailedException ? ex : ex.getNextException();
            if (nested instanceof AuthenticationFailedException)
            {
              stoped = true;
              observer.notify("error_wrong_authentification");
              return;
            }

            // A send failure carries the network cause two levels deep, a failed connection one.
            if (ex instanceof SendFailedException || ex.getNextException() instanceof IOException)
            {
              try
              {
                MessagingException ex2 = ex instanceof SendFailedException ? (MessagingException)ex.getNextException() : ex;
                Exception connex =  ex2.getNextException();
                if (connex instanceof UnknownHostException)
                {
                  stoped = true;
                  observer.notify("error_unknown_host");
                  return;
                }

                if (connex instanceof ConnectException)
                {
                  stoped = true;
                  observer.notify("error_connection_error");
                  return;
                }
              }
              catch (ClassCastException classCast)
              {
                System.err.println("assssssssssssssssssssss");
              }
           }

          }

          // Any other failure leaves the entry unmarked and the loop moves on to the next address.
          ex.printStackTrace();
        }

      }

    }
    finally
    {
      // Runs on every exit: rewinds the queue, tells the observer sending stopped and refreshes
      // the list row.
      mailQueue.restart();
      observer.notify("stop");
      int sel = mailQueue.getSendingIndex();
      ( (MailSenderListModel) list.getModel()).updateListRow(sel);
    }

    sendAll = true;


  }

}
