package oracle.resourcediscovery.rdtool;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * An UsageException exception is thrown when the command line is not properly specified.
 */
class UsageException
   extends RDToolException
{
   public final static long serialVersionUID = 1;

   UsageException(RdjMsgID prefixMessageID,
                  String message)
   {
      // The prefix and the offending text are joined with no separator, followed by a newline and
      // the full usage text. For example, an unknown option "-x" gives the prefix text, then "-x",
      // then the usage on the next line.
      super(Messages.getMessage(prefixMessageID) + message + "\n" + UsageMessage.getMessage());
   }

   UsageException(RdjMsgID messageID, Object... arguments)
   {
      super(messageID, arguments);
   }

   UsageException(String message)
   {
      super(message);
   }
}
