/*
 * Runs the finddomains command. The first argument is validated as a domain type and an optional
 * second argument names a provider. It prints each provider-and-domain pair found for that type,
 * or only the domain names of the named provider.
 */
package oracle.resourcediscovery.rdtool.Commands;

import oracle.resourcediscovery.DomainTypes;
import oracle.resourcediscovery.InternalErrorException;
import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.rdtool.ArgumentList;
import oracle.resourcediscovery.rdtool.Command;
import oracle.resourcediscovery.resource.RdjMsgID;

class FindDomains extends Command {

    private DomainTypes domainType = null;
    private String providerName = null;
    
    protected FindDomains()
    {
        super("finddomains", 1, 2, RdjMsgID.COMMAND_FINDDOMAINS_DESCRIPTION, RdjMsgID.COMMAND_FINDDOMAINS_USAGE);
    }
    
    public void validate(ArgumentList argumentList)
    throws ResourceDiscoveryException
    {
        try {
            // DomainTypes.validate turns the first argument into a domain type.
            this.domainType = DomainTypes.validate(argumentList.get(0));
            
            // A second argument restricts the output to one provider.
            if (argumentList.size() == 2)
                this.providerName = argumentList.get(1);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
           // Commands.process checks the argument count before validate, so a missing argument
           // surfaces here as an internal error.
           throw new InternalErrorException(indexOutOfBoundsException); 
        }
    }

    protected void execute(ResourceDiscovery resourceDiscovery)
    throws ResourceDiscoveryException
    {
       // Each row of the result holds the provider name at index 0 and the domain name at index 1.
       String domains[][] = resourceDiscovery.findDomains(this.domainType.valueOf());
       
       // A null result prints the no-domains message and ends the command.
       if (domains == null) {
           Messages.println(RdjMsgID.NO_DOMAINS_FOUND);
           return;
       }

       for (String domain[] : domains) {
           String domainProviderName = domain[0]; 
           String domainName = domain[1];
           // Without a provider filter, both columns are printed, separated by a space. Otherwise
           // only rows whose provider matches exactly, case-sensitively, print their domain name.
           if (this.providerName == null) {
               Messages.println(domainProviderName + ' ' + domainName);
           } else if (domainProviderName.equals(this.providerName)) {
               Messages.println(domainName);
           }
       }
    }

    /**
     * Clears the parsed arguments so the next validate starts fresh.
     */
    public void terminate()
    {
        this.domainType = null;
        this.providerName = null;
    }
}
