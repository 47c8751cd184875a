/*
 * Base RDTool exception whose message text is built when it is constructed, from a message ID with
 * optional arguments or from a plain string.
 */
package oracle.resourcediscovery.rdtool;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * The base class for all exceptions thrown in RDTool.
 */
public class RDToolException
   extends Exception
{
   public final static long serialVersionUID = 1L;

   public RDToolException(RdjMsgID messageID)
   {
      super(Messages.getMessage(messageID));
   }

   public RDToolException(String message)
   {
      super(message);
   }

   public RDToolException(RdjMsgID messageID, Object... arguments)
   {
      super(Messages.getMessage(messageID, arguments));
   }

   public RDToolException(Exception exception, RdjMsgID messageID, Object... arguments)
   {
      // This appends the cause's message, so text "X" and cause message "Y" give "X: Y".
      super(Messages.getMessage(messageID, arguments) + ": " + exception.getMessage());
   }
}
