/*
 * Base class for commands that act on service instance addresses. It joins seven shared component
 * options (service type, host, universe, universe data, protocol, port, search domain) with any
 * options a subclass passes in. It parses the command line in validate and keeps the positional
 * arguments as the address list. getServiceInstances then builds instances and caches them: one
 * per address, or else a single instance from the tag options or the component options.
 * freeServiceInstances and terminate release that cache, and getAddresses reports the addresses
 * the instances came from.
 */
package oracle.resourcediscovery.rdtool.Commands;

import java.util.ArrayList;

import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ServiceAddressFormats;
import oracle.resourcediscovery.ServiceInstance;
import oracle.resourcediscovery.ServiceInstanceTag;
import oracle.resourcediscovery.rdtool.ArgumentList;
import oracle.resourcediscovery.rdtool.Command;
import oracle.resourcediscovery.rdtool.CommandLine;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.Options.Host;
import oracle.resourcediscovery.rdtool.Options.Port;
import oracle.resourcediscovery.rdtool.Options.Protocol;
import oracle.resourcediscovery.rdtool.Options.SearchDomain;
import oracle.resourcediscovery.rdtool.Options.ServiceInstanceTagOption;
import oracle.resourcediscovery.rdtool.Options.ServiceType;
import oracle.resourcediscovery.rdtool.Options.Universe;
import oracle.resourcediscovery.rdtool.Options.UniverseData;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

abstract class AddressCommand extends Command {

    /**
     * These options are static, so every AddressCommand subclass shares the same Option objects.
     * getServiceInstances reads their parsed arguments straight from these shared fields.
     */
    private static final ServiceType serviceType = new ServiceType();
    private static final Host host = new Host();
    private static final Universe universe = new Universe();
    private static final UniverseData universeData = new UniverseData();
    private static final Protocol protocol = new Protocol();
    private static final Port port = new Port();
    private static final SearchDomain searchDomain = new SearchDomain();

    /**
     * This is the option set used alone when a subclass passes null options. It is also the prefix
     * of the combined array when a subclass adds its own.
     */
    private static final Option componentOptions[] = {
        serviceType, host, universe, universeData, protocol, port, searchDomain
    };

    /**
     * It starts as the component array and is replaced by the combined array in appendOptions.
     * validate sets it to null once CommandLine has consumed it.
     */
    private Option allOptions[] = componentOptions;
    private ArrayList<Option> options = null;
    private ArrayList<String> addressList = null;
    private ArrayList<ServiceInstance> serviceInstances;

    /**
     * Takes a fixed argument count: the same value is passed as both minimum and maximum.
     */
    protected AddressCommand(String name, int numberOfArguments, RdjMsgID descriptionID, 
                             RdjMsgID usageID, Option[] options)
    {
        this(name, numberOfArguments, numberOfArguments, descriptionID, usageID, options);
    }
    
    protected AddressCommand(String name, int minNumberOfArguments, int maxNumberOfArguments, 
                             RdjMsgID descriptionID, RdjMsgID usageID, Option[] options)
    {
        super(name, minNumberOfArguments, maxNumberOfArguments, descriptionID, usageID);
        
        // With null options, allOptions stays as the component array alone.
        if (options != null)
            appendOptions(options);
    }
    
    /**
     * Append the given options to the list of options.
     * @param userOptions
     */
    private void appendOptions(Option[] userOptions) {
        // The component options come first and the subclass options follow. For example, the 7
        // component options plus 2 user options give 9 slots, with the user options at indexes 7
        // and 8.
        Option[] options = new Option[componentOptions.length + userOptions.length];
        System.arraycopy(componentOptions, 0, options, 0, componentOptions.length);
        System.arraycopy(userOptions, 0, options, componentOptions.length, userOptions.length);
        allOptions = options;
    }

    public void validate(ArgumentList argumentList) throws RDToolException, ResourceDiscoveryException {
        CommandLine commandLine = new CommandLine(allOptions, argumentList);
        
        // These positional arguments become the addresses. A null list sends getServiceInstances
        // down the path that builds one instance from the options.
        addressList = commandLine.getArguments();
        options  = commandLine.getOptions();
        
        // The option array is dropped once the command line has been parsed.
        allOptions = null;
    }
    
    /**
     * Get the service instances for the addresses given on the command line.
     * If no address is given, a single service instance is built from the
     * tag options or, failing that, from the universe, service type, protocol,
     * search domain, host, port and universe data options.
     * @param resourceDiscovery
     * @throws ResourceDiscoveryException
     */
    protected ArrayList<ServiceInstance> getServiceInstances(ResourceDiscovery resourceDiscovery, ServiceAddressFormats addressFormat) throws ResourceDiscoveryException
    {
        // Once built, the list is reused, and the arguments of later calls are ignored. The cache
        // lasts until freeServiceInstances or terminate clears it.
        if (serviceInstances != null)
            return serviceInstances;
        
        if (addressList != null) {
            // Creates one instance per address, kept in command line order with the same address
            // format for all.
            serviceInstances = new ArrayList<ServiceInstance>(addressList.size());
            for (String address : addressList) {
                ServiceInstance serviceInstance = new ServiceInstance(resourceDiscovery, address, addressFormat);
                serviceInstances.add(serviceInstance);
            }
        } else {
            // determine the universe, name, and/or tag from the parameters specified on the command line.
            
            serviceInstances = new ArrayList<ServiceInstance>(1);

            // A null tag list is the case where no tag option was given; the else branch handles
            // one or more tags.
            ArrayList<ServiceInstanceTag> serviceInstanceTagList = ServiceInstanceTagOption.getTagList();
            
            if (serviceInstanceTagList == null) {
                // Builds the instance field by field from the shared component options, with port
                // taken as a value rather than a string.
                ServiceInstance serviceInstance = new ServiceInstance(
                        resourceDiscovery,
                        universe.getArgument(),
                        serviceType.getArgument(),
                        protocol.getArgument(),
                        searchDomain.getArgument(),
                        host.getArgument(),
                        port.getValue(),
                        null,
                        universeData.getArgument());
                // This path always yields exactly one instance.
                serviceInstances.add(serviceInstance);
            } else {
                // at least one tag specified.

                ServiceInstance serviceInstance = new ServiceInstance(resourceDiscovery, serviceInstanceTagList);
                // When tags were given, they alone define the instance and the component options
                // are not consulted.
                serviceInstances.add(serviceInstance);
            }
            
            // record the addresses of the instances built from the options
            addressList = new ArrayList<String>(serviceInstances.size());
            // Each instance's toString fills the address list. getAddresses then returns something
            // even when no address was typed, which FindDetails relies on for its index-0 lookup.
            for (ServiceInstance instance : serviceInstances)
                addressList.add(instance.toString());
        }

        return serviceInstances;        
    }
    
    /**
     * Get the first of the specified service instances.
     * @param resourceDiscovery
     * @param addressFormat
     * @throws ResourceDiscoveryException
     */
    protected ServiceInstance getServiceInstance(ResourceDiscovery resourceDiscovery, ServiceAddressFormats addressFormat) throws ResourceDiscoveryException {
        // Returns element 0 of the cached list. If the address list was non-null but empty, get(0)
        // throws IndexOutOfBoundsException.
        return getServiceInstances(resourceDiscovery, addressFormat).get(0);
    }

    /**
     * Free the list of service instances
     */
    protected void freeServiceInstances()
    {
        // With nothing built yet, there is nothing to release.
        if (serviceInstances == null)
            return;
        
        for (ServiceInstance serviceInstance : serviceInstances)
            serviceInstance = ServiceInstance.terminate(serviceInstance);
        // Clearing the cache lets the next getServiceInstances call rebuild from the current
        // addresses.
        serviceInstances = null;
    }

    /**
     * Get the address list of the command line arguments
     */
    protected ArrayList<String> getAddresses() {
        // Returns null before validate, or when no address was given and getServiceInstances has
        // not yet run.
        return addressList;
    }
 
    /**
     * Releases the addresses, the terminated instances and the parsed options in turn, leaving the
     * fields null.
     */
    public void terminate() {
        if (addressList != null) {
            addressList.clear();
            addressList = null;
        }
        if (serviceInstances != null) {
            for (ServiceInstance serviceInstance : serviceInstances)
                serviceInstance = ServiceInstance.terminate(serviceInstance);
            serviceInstances.clear();
            serviceInstances = null;
        }
        if (options != null) {
            options.clear();
            options = null;
        }
    }
}
