// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

/** Called by OperationInstance.work() with each result; serviceInstanceName is the address. */
public interface ResultsProcessorInterface
{
   void processResults(OperationInstance operationInstance, ServiceInstance serviceInstance,
                       String serviceInstanceName, int status)
      throws ResourceDiscoveryException;
}
