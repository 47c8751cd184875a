package oracle.resourcediscovery.rdtool.Commands;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.rdtool.ArgumentList;
import oracle.resourcediscovery.rdtool.Command;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * The ShowUniverse command prints the available universe(s) to system out.
 */
class ShowUniverse extends Command {

    /** Used to create ShowUniverse command */
    protected ShowUniverse() {
        super("ShowUniv", 0, 0, RdjMsgID.COMMAND_SHOWUNIVERSE_DESCRIPTION,
                RdjMsgID.COMMAND_SHOWUNIVERSE_USAGE);
    }

    /**
     * Any arguments are accepted and ignored.
     */
    public void validate(final ArgumentList argumentList) throws RDToolException {
        /* Does nothing - requires no arguments */
    }

    /** executes the show universe command */
    protected void execute(final ResourceDiscovery resourceDiscovery) throws ResourceDiscoveryException {
        Messages.println(Messages.getMessage(RdjMsgID.AVAILABLE_UNIVERSES));
        final String[] universeList = resourceDiscovery.getUniverseList();
        // A null list prints only the heading.
        if (universeList == null) {
            return;
        }
        for (String universe : universeList) {
            Messages.println(universe);
        }
    }

    /**
     * Called after a command completes, for cleanup.
     */
    public void terminate() {
        // Nothing to explicitly terminate for this class.
    }
} // End class ShowUniverse
