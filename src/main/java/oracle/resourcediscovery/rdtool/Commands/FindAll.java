/*
 * Runs the findall command. It lists the service types in one universe, or in the universe "all"
 * by default, then finds each type's instances and prints each instance's details. execute builds
 * a ServiceTypeList, whose FIND_SERVICE_TYPES operation reports type names through processResults.
 * Each name is fed to a ServiceInstanceList, whose FIND_SERVERS operation collects instances that
 * pass the mask filter. getAllDetails then runs a ServiceInstanceDetails FIND_DETAILS operation
 * per instance, which prints it. The inner classes read the address format and filter that
 * validate stores in the outer object.
 */
package oracle.resourcediscovery.rdtool.Commands;

import java.util.ArrayList;
import java.util.ListIterator;

import oracle.resourcediscovery.Messages;
import oracle.resourcediscovery.OperationInstance;
import oracle.resourcediscovery.OperationTypes;
import oracle.resourcediscovery.ResourceDiscovery;
import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.ResultsProcessorInterface;
import oracle.resourcediscovery.ServiceAddressFormats;
import oracle.resourcediscovery.ServiceInstance;
import oracle.resourcediscovery.TraceLevels;
import oracle.resourcediscovery.Tracing;
import oracle.resourcediscovery.rdtool.ArgumentList;
import oracle.resourcediscovery.rdtool.Command;
import oracle.resourcediscovery.rdtool.CommandLine;
import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.rdtool.Options.AddressFormatOption;
import oracle.resourcediscovery.rdtool.Options.MaskOption;
import oracle.resourcediscovery.rdtool.Options.NonNullOnly;
import oracle.resourcediscovery.rdtool.Options.UniqueOnly;
import oracle.resourcediscovery.rdtool.RDToolException;
import oracle.resourcediscovery.resource.RdjMsgID;

class FindAll extends Command {

        /**
         * This name is a sentinel for every universe. It is passed unchanged to setUniverse and
         * compared in execute to choose the heading.
         */
        private static final String ALL_UNIVERSES = "all";
        
        /**
         * The options are static, so all FindAll objects share them; validate reads their values
         * after the command line is parsed.
         */
        private static final MaskOption maskOption = new MaskOption();
        private static final AddressFormatOption addressFormatOption = new AddressFormatOption();
        private static final UniqueOnly uniqueOnly = new UniqueOnly();
        private static final NonNullOnly nonNullOnly = new NonNullOnly();
    
        /**
         * This array is handed to CommandLine in validate; the class adds no component options of
         * its own.
         */
        private static final Option options[] = {
            maskOption, addressFormatOption, uniqueOnly, nonNullOnly
        };
        
        /**
         * Stays null until validate. It is then used by every inner class to turn instances into
         * address strings.
         */
        private ServiceAddressFormats addressFormat = null;
        
        private String universe = ALL_UNIVERSES;
        
        /**
         * Holds the regular expression from the mask option; null means every found instance is
         * kept.
         */
        private String outputFilter = null;
        
        /**
         * Stored in execute so findInstances can reach it without a parameter.
         */
        private ResourceDiscovery resourceDiscovery = null;

        protected FindAll()
        {
            // Accepts zero to Integer.MAX_VALUE arguments, so the count check always passes; only
            // the first leftover argument is used.
            super("findall", 0, Integer.MAX_VALUE, RdjMsgID.COMMAND_FINDALL_DESCRIPTION, RdjMsgID.COMMAND_FINDALL_USAGE);
        }

        public void validate(ArgumentList argumentList) throws RDToolException, ResourceDiscoveryException {
            // The mask and format are read from the shared options only after the CommandLine has
            // been built over them.
            CommandLine commandLine = new CommandLine(FindAll.options, argumentList);
            this.outputFilter = FindAll.maskOption.getMask();
            this.addressFormat = addressFormatOption.getFormat();
            
            // If no leftover arguments come back, universe keeps its current value, which is "all"
            // after construction or after terminate.
            ArgumentList rest = commandLine.getArguments(false);
            if (rest != null)
                this.universe = rest.get(0);
        }

        protected void execute(ResourceDiscovery resourceDiscovery)
        throws RDToolException, ResourceDiscoveryException, InterruptedException, Exception
        {
            this.resourceDiscovery = resourceDiscovery;

            // The heading differs for the "all" sentinel and a named universe.
            if (ALL_UNIVERSES.equals(this.universe)) {
                Messages.println(RdjMsgID.ALL_UNIVERSES);
            } else {
                Messages.println(RdjMsgID.THIS_UNIVERSE, this.universe);
            }
            
            // Find the service type list
            // then for each service type, find the instance list
            // then for each instance get the details.
            ServiceTypeList serviceTypeList = new ServiceTypeList(this.resourceDiscovery, this.universe);
            // No service types means nothing more to find, so the command ends after the heading.
            if (serviceTypeList.isEmpty()) {
                return;
            }
            
            // Each collected service type name is used as the address for an instance search.
            for (String address : serviceTypeList) {
                this.findInstances(address);
            }
        }

        /**
         * For each service type, find all of its instances.
         * @param address
         * @throws ResourceDiscoveryException
         * @throws InterruptedException
         */
        private void findInstances(String address) throws ResourceDiscoveryException, InterruptedException 
        {
            // The constructor itself performs the search and fills the list. getAllDetails then
            // walks the result.
            ServiceInstanceList serviceInstanceList = new ServiceInstanceList(this.resourceDiscovery, address);
            serviceInstanceList.getAllDetails();
        }
        
        /**
         * Terminate this instance.
         */
        public void terminate()
        {
            // Resets to the defaults so a reused object starts again with universe "all" and no
            // filter.
            this.addressFormat = null;
            this.universe = ALL_UNIVERSES;
            this.outputFilter = null;
        }
        
        /**
         * Make sure this instance gets terminated.
         */
        protected void finalize()
        {
            // Runs terminate when the object is finalized.
            this.terminate();
        }
        
        /**
         * A list filled during its own constructor. The FIND_SERVERS operation calls back into
         * processResults for each instance found.
         */
        class ServiceInstanceList extends ArrayList<ServiceInstance> implements ResultsProcessorInterface 
        {
            public static final long serialVersionUID = 1L;
            
            /**
             * Kept in a field so both catch blocks and the normal path can terminate the
             * operation.
             */
            OperationInstance operationInstance;

            /**
             * Get all of the instances of the given address and deliver them to this.processResults, below.
             * @param resourceDiscovery
             * @param address
             * @throws ResourceDiscoveryException
             * @throws InterruptedException
             */
            public ServiceInstanceList(ResourceDiscovery resourceDiscovery, String address) throws ResourceDiscoveryException, InterruptedException
            {
                try {
                    // find the instances
                    Messages.println(RdjMsgID.FINDING_INSTANCES, address, true);
                    // Passes this list as the results processor, so each found instance arrives in
                    // processResults.
                    operationInstance
                        = new OperationInstance(
                                resourceDiscovery,
                                address,
                                FindAll.this.addressFormat,
                                OperationTypes.FIND_SERVERS,
                                this);
                    
                    // The non-null and unique flags come from the shared static options parsed in
                    // validate.
                    operationInstance.work(FindAll.nonNullOnly.getValue(), FindAll.uniqueOnly.getValue());
                } catch (ResourceDiscoveryException resourceDiscoveryException) {
                    // Terminates the operation before rethrowing, just as the normal path does
                    // after the try.
                    operationInstance = OperationInstance.terminate(operationInstance);
                    throw resourceDiscoveryException;
                } catch (InterruptedException interruptedException) {
                    operationInstance = OperationInstance.terminate(operationInstance);
                    throw interruptedException;
                }
                operationInstance = OperationInstance.terminate(operationInstance);
            }

            /**
             * Add the given service instance to the list if its address matches the output filter, if any.
             * @see oracle.resourcediscovery.ResultsProcessorInterface#processResults(oracle.resourcediscovery.OperationInstance, oracle.resourcediscovery.ServiceInstance, java.lang.String, int)
             */
            public void processResults(OperationInstance operationInstance, ServiceInstance serviceInstance, String serviceInstanceName, int state)
            {
                // The instance is formatted with the command's address format, and the mask is
                // tested against that string.
                String address = serviceInstance.toString(FindAll.this.addressFormat);
                
                Tracing.trace(TraceLevels.DETAILS, "instance " + address);

                // String.matches needs the whole address to match. For example, mask "db.*" keeps
                // an address starting with "db" but rejects "xdb1".
                if (FindAll.this.outputFilter != null) 
                    if (! address.matches(FindAll.this.outputFilter))
                        return;
                
                super.add(serviceInstance);
            }
            
            /**
             * For each entry in the list of services, find its details.
             * @throws ResourceDiscoveryException
             * @throws InterruptedException
             */
            private void getAllDetails() throws ResourceDiscoveryException, InterruptedException {
                Messages.println(RdjMsgID.GETTING_DETAILS);
                
                // Visits every collected instance in the order the search reported them.
                for (ListIterator<ServiceInstance> listIterator = super.listIterator(); listIterator.hasNext(); ) {
                    ServiceInstance serviceInstance = listIterator.next();
                    // this does the work needed to get the details and output it.
                    ServiceInstanceDetails detailsInstance = new ServiceInstanceDetails(serviceInstance);
                    // The details constructor has already run the operation and printed the
                    // result, so only termination remains.
                    OperationInstance.terminate(detailsInstance);
                }
            }
        }
                
        /**
         * Collects service type names, as strings, from a FIND_SERVICE_TYPES operation run in the
         * constructor.
         */
        class ServiceTypeList extends ArrayList<String> implements ResultsProcessorInterface 
        {
            public static final long serialVersionUID = 1L;
            
            private ServiceInstance serviceInstance = null;
            private OperationInstance operationInstance = null;

            /**
             * Get all of the service types in the given universe
             * @param resourceDiscovery
             * @param universe
             * @throws ResourceDiscoveryException
             * @throws InterruptedException
             */
            ServiceTypeList(ResourceDiscovery resourceDiscovery, String universe)
            throws ResourceDiscoveryException, InterruptedException
            {
                try {
                    // find the service types
                    this.serviceInstance = new ServiceInstance(resourceDiscovery);
                    // The universe is either the "all" sentinel or the name given on the command
                    // line.
                    this.serviceInstance.setUniverse(universe);
                    // This list is registered as the results processor, so each type name lands in
                    // processResults during work.
                    this.operationInstance = new OperationInstance(this.serviceInstance, OperationTypes.FIND_SERVICE_TYPES, this);

                    this.operationInstance.work();
                } catch (ResourceDiscoveryException resourceDiscoveryException) {
                    // Frees the operation and the probe instance before rethrowing. The same
                    // cleanup runs after a successful search.
                    this.terminate();
                    throw resourceDiscoveryException;
                } catch (InterruptedException interruptedException) {
                    this.terminate();
                    throw interruptedException;
                }
                this.terminate();
            }
            
            /**
             * Terminate this instance
             */
            private void terminate() {
                // The null checks cover a constructor that failed before creating the instance or
                // the operation.
                if (this.operationInstance != null)
                    OperationInstance.terminate(this.operationInstance);
                if (this.serviceInstance != null)
                    ServiceInstance.terminate(this.serviceInstance);
            }

            /**
             * Get the address and add it to our list.
             * @see oracle.resourcediscovery.ResultsProcessorInterface#processResults(oracle.resourcediscovery.OperationInstance, oracle.resourcediscovery.ServiceInstance, java.lang.String, int)
             */
            public void processResults(OperationInstance operationInstance, ServiceInstance serviceInstance, String serviceInstanceName, int state)
            {
                Tracing.trace(TraceLevels.DETAILS, serviceInstanceName);
                // Only the name is kept. The reported instance itself is not stored.
                super.add(serviceInstanceName);
            }
            
        }
        
        /**
         * Acts both as the FIND_DETAILS operation and as its own results processor, doing all its
         * work in the constructor.
         */
        class ServiceInstanceDetails extends OperationInstance implements ResultsProcessorInterface 
        {
            /**
             * Find the instance's details
             * @param serviceInstance
             * @throws ResourceDiscoveryException
             * @throws InterruptedException
             */
            ServiceInstanceDetails(ServiceInstance serviceInstance)
            throws ResourceDiscoveryException, InterruptedException
            {
                // A null processor is passed because Java forbids referring to this in the
                // superclass constructor call. The next line registers this instead.
                super(serviceInstance, OperationTypes.FIND_DETAILS, null);
                super.setResultsProcessor(this);

                // The heading prints only when the trace level is NORMAL or later in compareTo
                // order.
                if (Tracing.getTraceLevel().compareTo(TraceLevels.NORMAL) >= 0)
                    Messages.println(RdjMsgID.GETTING_DETAILS_ABOUT_SERVICE, serviceInstance.toString(FindAll.this.addressFormat));
                
                // Running work here triggers processResults, which prints the details before the
                // constructor returns.
                super.work();
            }
            
            /**
             * Output the details
             * @see oracle.resourcediscovery.ResultsProcessorInterface#processResults(oracle.resourcediscovery.OperationInstance, oracle.resourcediscovery.ServiceInstance, java.lang.String, int)
             */
            public void processResults(OperationInstance operationInstance, ServiceInstance serviceInstance, String serviceInstanceName, int state)
            {
                String address = serviceInstance.toString(FindAll.this.addressFormat);
                
                // Each instance is printed as a blank line, the address with a colon, the
                // instance's own show output and another blank line.
                Messages.println('\n' + address + ":");
                serviceInstance.show();
                Messages.println();
            }
            
        }
    }
