// Replacement of Oracle's Resource Discovery library (stubs/, see the README), written from rdtool's calls.
package oracle.resourcediscovery;

/** The status that an operation hands to its results processor, as the ordinal of one of these. */
public enum Status
{
   OK,
   IN_USE,
   NOT_FOUND;

   public boolean equals(int status)
   {
      return ordinal() == status;
   }
}
