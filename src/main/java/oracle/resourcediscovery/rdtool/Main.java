/*
 * Runs the RDTool utility on the command-line arguments and turns any failure from the RDTool
 * constructor into a printed message. The exit status is 1 after such a message and 0 otherwise.
 */
package oracle.resourcediscovery.rdtool;

import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.resource.RdjMsgID;

/** This is the main class for the RDTool utility. */
class Main
{
   public static void main (String[] args)
      throws Exception
   {
         // read in and process the command line first

      String errorMessage = null;
      boolean printHelp = false;
      try
      {
         new RDTool(args);
      }
      catch(ResourceDiscoveryException resourceDiscoveryException)
      {
         errorMessage = resourceDiscoveryException.getMessage();
      }
      catch(NoArgumentsSpecifiedException noArgumentsSpecifiedException)
      {
         // When options are given but no command follows them, the help text itself is printed as
         // the error.
         errorMessage =  UsageMessage.getHelpMessage();
      }
      catch(InvalidOptionException invalidOptionException)
      {
         errorMessage = invalidOptionException.getMessage();
         // Only an unknown option gets the help text printed after its own message.
         printHelp = true;
      }
      catch(RDToolException rdToolException)
      {
         errorMessage = rdToolException.getMessage();
      }
      catch(NullPointerException nullPointerException)
      {
            // we only want to catch NPEs from the RDTool constructor

         throw new oracle.resourcediscovery.InternalErrorException(nullPointerException);
      }
      catch (Exception error)
      {
         errorMessage = error.getMessage();
      }

      if (errorMessage != null)
      {
         oracle.resourcediscovery.Messages.println(" " + errorMessage + "\n");
         if (printHelp)
            oracle.resourcediscovery.Messages.println(UsageMessage.getHelpMessage());
         // The message is printed with a leading space, then the help text if flagged, then the
         // quitting message.
         oracle.resourcediscovery.Messages.println(RdjMsgID.QUITTING);
         System.exit(1);
      }

      System.exit(0);
   }
}
