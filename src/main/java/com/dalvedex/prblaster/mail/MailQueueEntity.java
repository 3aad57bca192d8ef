package com.dalvedex.prblaster.mail;

/**
 * One recipient and whether it has been sent to. send is volatile so threads reading it see the
 * value the sending thread last set.
 */
public class MailQueueEntity
{
	private String email;
	private volatile boolean send;

	public MailQueueEntity (String email)
	{
		this.email = email;
		send = false;
	}

	/**
	 * Gets the email address.
	 * @return Returns a String
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Gets the send.
	 * @return Returns a boolean
	 */
	public boolean isSend() {
		return send;
	}

	/**
	 * Sets the email.
	 * @param email The email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Sets the send.
	 * @param send The send to set
	 */
	public void setSend(boolean send) {
		this.send = send;
	}

}
