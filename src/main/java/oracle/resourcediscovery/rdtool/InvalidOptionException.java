package oracle.resourcediscovery.rdtool;

import oracle.resourcediscovery.resource.RdjMsgID;

/** An <code>InvalidOptionException</code> exception indicates that an option that was
 * not understood was specified on the command line.
 */
public class InvalidOptionException
   extends RDToolException
{
   public final static long serialVersionUID = 1L;

   /**
    * Constructs an <code>InvalidOptionException</code> for the given option.
    */
   public InvalidOptionException (String option)
   {
      // The option is reported exactly as typed, including its hyphens.
      super(RdjMsgID.INVALID_OPTION, option);
   }
}
