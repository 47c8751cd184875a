package oracle.resourcediscovery.rdtool;

import java.util.ArrayList;

/**
 * Provides a list of Arguments from the command line.
 */
public class ArgumentList
   extends ArrayList<String>
{
   public final static long serialVersionUID = 1;

   public ArgumentList()
   {
      super();
   }

   public ArgumentList(String[] argumentArray)
   {
      // Copies the elements in array order. A null array throws NullPointerException in the loop.
      super();
      for (String argument : argumentArray)
         super.add(argument);
   }

   /**
    * Retrieves the first argument in the list of arguments and removes it from this ArgumentList.
    * This method is used in the processing of commands to retrieve the command name without
    * having to skip over the first element each time in subsequent processing.
    *
    * @return the first element in this argument list after having removed it from this argument list.
    */
   public String getCommandName()
   {
      // Removes the head, so the command's own arguments then start at index 0. An empty list
      // throws IndexOutOfBoundsException.
      String command = super.get(0);
      super.remove(0);
      return command;
   }

   @Override
   public String get(int index)
   {
      return super.get(index);
   }
}
