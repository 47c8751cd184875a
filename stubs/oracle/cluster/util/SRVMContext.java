// Plain stand-in for Oracle's SRVM context (stubs/, see the README): it holds no state of a cluster and
// lets rdtool's start and end run.
package oracle.cluster.util;

public class SRVMContext
{
   private static final SRVMContext instance = new SRVMContext();

   public static SRVMContext getInstance()
   {
      return instance;
   }

   public void init(boolean first, boolean second)
      throws SRVMContextException
   {
   }

   public void term()
   {
   }
}
