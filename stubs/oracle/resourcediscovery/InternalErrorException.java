// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

import oracle.resourcediscovery.resource.RdjMsgID;

/** An error that should not happen. */
public class InternalErrorException
   extends RuntimeException
{
   public final static long serialVersionUID = 1L;

   public InternalErrorException(Throwable cause)
   {
      super(cause);
   }

   public InternalErrorException(String message)
   {
      super(message);
   }

   public InternalErrorException(RdjMsgID messageID, Object... arguments)
   {
      super(Messages.getMessage(messageID, arguments));
   }
}
