/*
 * Holds one entry per contact email, in contact order, plus a cursor that getEmail advances during
 * a sending pass. The cursor always points at the next entry to hand out, so index - 1 is the
 * entry just returned; the sender reads it through getCurrentMailQueueEntity and getSendingIndex.
 * restart must precede a new pass so it starts again at entry 0.
 */
package com.dalvedex.prblaster.mail;

import com.dalvedex.prblaster.value.MediaContact;

import java.util.Vector;

public class MailQueue
{
        private Vector mailQueueEntities = new Vector();
        /**
         * True while a pass is underway; the first getEmail after it becomes false restarts the
         * pass at entry 0.
         */
        private boolean sending = false;
		private int index = -1;

        public MailQueue(Vector mediaContacts)
        {
          for (int i=0;i<mediaContacts.size();i++)
              {
                 // Entity i comes from contact i, so list row i and queue entry i refer to the
                 // same address.
                 mailQueueEntities.add(i, new MailQueueEntity ( ((MediaContact)mediaContacts.get(i)).getEmail() ));
              }
        }

		public void restart()
		{
			index = -1;
			sending = false;
		}

        /**
         * Example: after restart, the first call reads entry 0 and leaves index at 1, so
         * getSendingIndex then reports 0.
         */
        public synchronized String getEmail()
        {

			if (! sending)
				index = 0;

			MediaContact mediaContact = null;
			sending = true;
			String email = null;

		try
			{
				email = ( (MailQueueEntity)mailQueueEntities.get(index) ).getEmail();
				index ++;
				return email;
			}
			catch ( ArrayIndexOutOfBoundsException ex)
			{
				// Past the last entry: the pass ends and null tells the sender loop to stop.
				sending = false;
				return null;
			}

			catch (NullPointerException ex)
			{
				return null;
			}

        }

		/**
		 * Clears every delivered flag so the next run sends to all addresses again, then rewinds
		 * the cursor.
		 */
		public void resetMailQueueStatus()
		{
			for (int i=0;i< mailQueueEntities.size();i++)
			{
				MailQueueEntity entuty = (MailQueueEntity) mailQueueEntities.get(i);
				entuty.setSend(false);
			}
			restart ();
		}


		public MailQueueEntity getCurrentMailQueueEntity ()
		{


				// Right after restart index is -1, so index - 1 is -2 and this returns null.
				try
				{
					MailQueueEntity mailQueueEntiy = (MailQueueEntity) mailQueueEntities.get(index - 1);
					return mailQueueEntiy;
				}
				catch (ArrayIndexOutOfBoundsException ex)
				{
					return null;
				}
		}

    public MailQueueEntity getMailQueueEntity(int index)
    {

      try
      {
        MailQueueEntity mailQueueEntiy = (MailQueueEntity) mailQueueEntities.
            get(index);
        return mailQueueEntiy;
    }
    catch (ArrayIndexOutOfBoundsException ex)
    {
      return null;
    }
  }

        public int getSize ()
        {
                return mailQueueEntities.size();
        }

        public int getSendingIndex()
        {
			return index - 1;

		}

		public boolean isSending ()
		{
			return sending;
		}
}
