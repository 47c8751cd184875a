package oracle.resourcediscovery.rdtool.Commands;

import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.rdtool.Argument;
import oracle.resourcediscovery.rdtool.ArgumentList;
import oracle.resourcediscovery.rdtool.Command;
import oracle.resourcediscovery.rdtool.RDToolException;

/**
 * Command Driver
 */
public class Commands {
    
    static { // get the commands into the command hashMap
        // Per the comment above, constructing each command is what registers it, so a command not
        // constructed here cannot be found by name.
        new FindAll();
        new FindDetails();
        new FindDomains();
        new FindServiceTypes();
        new FindServices();
        new Help();
        new Register();
        new ShowUniverse();
        new Unregister();
    }

    /**
     * Dummy initialize.  Calling it forces the static block above to run,
     * so the commands get registered.
     */
    public static void initialize()
    {
    }
    
    /**
     * Process the given command and arguments as appropriate.
     * @param commandName
     * @param argumentList
     * @throws RDToolException
     * @throws ResourceDiscoveryException
     */
    public static Command process(String commandName, ArgumentList argumentList) throws RDToolException, ResourceDiscoveryException {
        
        Command commandObject = Commands.find(commandName);
        // A null argument list counts as zero arguments, but validate still receives null.
        int numberOfArgs = argumentList == null ? 0 : argumentList.size();
        
        // The count is checked before validate, so validate can rely on the command's minimum and
        // maximum.
        commandObject.checkNumberOfArguments(numberOfArgs);
        commandObject.validate(argumentList);
        
        return commandObject;
    }
    
    /**
     * Find the command matching the given argument.
     * @param currentArgument
     * @return argument value
     */
    public static Command find(String currentArgument)
    throws RDToolException
    {
        // The cast assumes the lookup yields a Command.
        return (Command)Argument.find(currentArgument, false);
    }
}
