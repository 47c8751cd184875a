package oracle.resourcediscovery.rdtool.Commands;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.rdtool.ArgumentList;
import oracle.resourcediscovery.rdtool.Command;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.rdtool.UsageMessage;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * The help command to display the usage message.
 */
public class Help extends Command {

    /** The command this help command is providing help for */
    private Command command = null;

    /** Used to create and implement the help command */
    protected Help() {
        super("help", 0, Integer.MAX_VALUE, RdjMsgID.COMMAND_HELP_DESCRIPTION,
            RdjMsgID.COMMAND_HELP_USAGE);
    }

    /** Indicates whether this command needs a ResourceDiscovery instance */
    protected boolean requiresRD() {
        // Help runs without a ResourceDiscovery instance, so usage can be shown without any
        // discovery setup.
        return false;
    }

    /**
     * Validates the command line parameters passed to the program and stores the command to give help for
     * for later use.
     *
     * @param argumentList   The arguments remaining to be parsed.
     */
    public void validate(final ArgumentList argumentList) {
        // No argument leaves command null, and execute prints the general help.
        if (argumentList == null || argumentList.size() == 0) {
            return;
        }

        try {
            // Only the first argument is looked up. An unknown name is ignored and general help is
            // shown.
            this.command = Commands.find(argumentList.get(0));
        } catch (final RDToolException e) {
            // Unknown command, so display general help.
        }
    }

    /** Executes the help command */
    protected void execute(final ResourceDiscovery resourceDiscovery) {
        // Get the help message string.
        final String message = (command == null ? getMessage() : command.getUsageMessage());
        Messages.println(message);
    }

    /**
     * Called when this command is no longer needed. (Will release internal resources so that they may
     * be garbage collected.
     */
    public void terminate() {
        this.command = null;
    }

    /**
     * @return  Returns the general help message.
     */
    public String getMessage() {
        return UsageMessage.getHelpMessage();
    }

} // End Class Help
