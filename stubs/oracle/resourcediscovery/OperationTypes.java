// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

public enum OperationTypes
{
   REGISTER,
   UNREGISTER,
   FIND_SERVICE_TYPES,
   FIND_SERVERS,
   FIND_DETAILS
}
