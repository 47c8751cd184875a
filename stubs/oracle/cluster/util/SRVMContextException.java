// Plain stand-in for Oracle's SRVM context exception (stubs/, see the README).
package oracle.cluster.util;

public class SRVMContextException
   extends Exception
{
   public final static long serialVersionUID = 1L;

   public SRVMContextException(String message)
   {
      super(message);
   }
}
