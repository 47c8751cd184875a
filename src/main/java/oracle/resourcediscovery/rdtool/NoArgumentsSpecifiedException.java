package oracle.resourcediscovery.rdtool;

import oracle.resourcediscovery.resource.RdjMsgID;

/** A <code>NoArgumentsSpecifiedException</code> exception is thrown when there are no
 * arguments specified on the command line under certain circumstances (e.g. when there are
 * options specified on the command line but no commands - recall that commands are distinct
 * from and come after the command line argument/option list on the command line).
 */
public class NoArgumentsSpecifiedException
   extends RDToolException
{
   public final static long serialVersionUID = 1L;
   /**
    * Constructs a <code>NoArgumentsSpecifiedException</code> exception.
    */
   public NoArgumentsSpecifiedException()
   {
      // Main catches this exception on its own and prints the help text, not this message.
      super(RdjMsgID.NO_COMMAND_SPECIFIED);
   }
}
