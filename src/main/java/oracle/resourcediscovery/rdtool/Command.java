package oracle.resourcediscovery.rdtool;

import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.resource.RdjMsgID;

/** This class represents a Command in the RDTool utility. */
public abstract class Command
   extends Argument
{
   protected Command(String name,
                     int numberOfArguments,
                     RdjMsgID descriptionID,
                     RdjMsgID usageID)
   {
      // Minimum and maximum are both numberOfArguments, so the count is exact.
      this(name, numberOfArguments, numberOfArguments, descriptionID, usageID);
   }

   protected Command(String name,
                     int minNumberOfArguments,
                     int maxNumberOfArguments,
                     RdjMsgID descriptionID,
                     RdjMsgID usageID)
   {
      // false marks this as a command. The single name becomes synonym 0, which getName returns.
      super(name, false, minNumberOfArguments, maxNumberOfArguments, descriptionID, usageID);
   }

       /**
        * Overrides the getUsageMessage() method so that the name of the Command may be
        * prepended to the usage message. The Command class needs to override this method
        * because the parent class, Argument, supports both Commands and Options, and
        * for Options, no name needs to be prepended.
        *
        * @return the usage message with the Command name prepended.
        */
   @Override
   public String getUsageMessage()
   {
      // A command with no usage ID still gets the separator. For example, a command named "list"
      // gives "list " with a trailing space.
      return new StringBuffer(getName()).append(" ").append(super.getUsageMessage()).toString();
   }

       /**
        * Retrieves the name of this Command (i.e. its canonical name).
        *
        * @return the name of this command.
        */
   protected String getName()
   {
      // Command constructors register exactly one name, so index 0 is always present.
      return super.getSynonyms()[0];
   }

   /**
    * Returning false makes RDTool call execute(null) on the calling thread, with no
    * ResourceDiscovery, no timeout loop and no command thread.
    */
   protected boolean requiresRD()
   {
      return true;
   }

       /**
        * Returns zero by default. Generally this method is overriden by the command that
        * sleeps or blocks in some way.
        *
        * @return the number of milliseconds remaining before this command may expire.
        */
   protected int getTimeRemaining()
   {
      return 0;
   }

   @Override
   protected void finalize()
   {
      // terminate() also runs here on the finalizer thread, after RDTool.waitForThread may already
      // have called it. Implementations must tolerate being called more than once.
      terminate();
   }

// Abstract methods

      /**
        * This method is provided to validate the arguments to this Command.
        *
        * @param argumentList the ArgumentList containing the arguments only for this Command
        * (up to but not including the next Command on the command line, if any).
        *
        * @throws RDToolException if the arguments on the command line are not valid
        * for this Command.
        * @throws ResourceDiscoveryException if the arguments on the command line are not valid
        * for this Command.
        */
   public abstract void validate(ArgumentList argumentList)
     throws RDToolException, ResourceDiscoveryException;

       /**
        * This method is provided to perform the functionality for this Command.
        *
        * @param resourceDiscovery the resource discovery object, initialized as specified by the user
        * for this Command.
        */
   protected abstract void execute(ResourceDiscovery resourceDiscovery)
      throws Exception;

   public abstract void terminate();
}
