package oracle.resourcediscovery.rdtool;

import java.util.ArrayList;
import java.util.ListIterator;

import oracle.resourcediscovery.ResourceDiscoveryException;
import oracle.resourcediscovery.resource.RdjMsgID;

/**
 * This class represents a command line option. An Option may have 0 or more synonyms.
 * The Option's list of arguments is extracted from the command line and is stored in
 * this class (i.e. the arguments for the option are <b>not</b> duplicated in this class, they are truly
 * extracted from the command line).
 */
public abstract class Option
   extends Argument
{
       /** The list of arguments (after this Option) that go with this Option. */
   private ArgumentList argumentList = null;

   /**
    * Set only after validate() succeeds, so a failed validation leaves it false.
    */
   private boolean specified = false;

   protected Option(String name,
                    boolean hasArgument,
                    RdjMsgID descriptionID,
                    RdjMsgID usageID)
   {
      this(new String[]{ name }, hasArgument, descriptionID, usageID);
   }

   protected Option(String[] synonyms,
                    boolean hasArgument,
                    RdjMsgID descriptionID,
                    RdjMsgID usageID)
   {
      // hasArgument means exactly one value when true and none when false.
      super(synonyms, true, hasArgument ? 1 : 0, hasArgument ? 1 : 0, descriptionID, usageID);
   }

   protected Option(String name,
                    int numberOfArguments,
                    RdjMsgID descriptionID,
                    RdjMsgID usageID)
   {
      super(name, true, numberOfArguments, numberOfArguments, descriptionID, usageID);
   }

   protected Option(String name,
                    int minNumberOfArguments,
                    int maxNumberOfArguments,
                    RdjMsgID descriptionID,
                    RdjMsgID usageID)
   {
      super(name, true, minNumberOfArguments, maxNumberOfArguments, descriptionID, usageID);
   }

       /**
        * Indicates whether the given command line option matches this option, allowing for
        * synonyms. A leading double hyphen is treated like a single hyphen.
        *
        * @param option the option string from the command line.
        * @return <code>true</code> if the option matches one of the synonyms of this option,
        * and <code>false</code> otherwise.
        */
   @Override
   protected boolean match(String option)
   {
       // allow single or double hyphen lead in

      if (option.startsWith("--"))
         option = option.substring(1);

      // After the hyphen is trimmed, the text must equal a stored synonym exactly, hyphen
      // included. For example, "--timeout" is compared as "-timeout".
      return super.match(option);
   }

       /**
        * Indicates whether the given option was specified under the same name as this option,
        * ignoring case.
        *
        * @param option another option that was matched on the command line.
        * @return <code>true</code> if the names under which both options were matched are
        * equal, and <code>false</code> otherwise.
        */
   public boolean equals(Option option)
   {
      // Compares the names as they were typed, ignoring case, not the option objects. This
      // overloads rather than overrides Object.equals, so collections do not use it. It throws
      // NullPointerException if either option has never matched.
      return super.getCurrentName().equalsIgnoreCase(option.getCurrentName());
   }

    /**
     * Indicates whether the given parameter denotes an option specified on the command line.
     *
     * @param argument an element in the command line (may be an option or not).
     * @return <code>true</code> if the String begins with "-", and <code>false</code> otherwise.
     */
   public static boolean isOption(String argument)
   {
       // if the String is "-" then it is not an option, it must be interpreted to be something
       // else, e.g. a filespec may have "-" as its name if it is STDIN or STDOUT.

      return argument.startsWith("-") && !argument.equals("-");
   }

   /**
    * Null when no values were taken for this option.
    */
   protected ArrayList<String> getArgumentList()
   {
      return argumentList;
   }

       /**
        * Only valid for Options that expect only one argument, this method returns the argument for this Option.
        * This method is just a convenience for Option subclasses that will not specify more than one argument.
        * That is, this method return the first and only expected argument, or null if no argument was specified.
        *
        * @return the first (and only) argument expected by this Option.
        */
   public String getArgument()
   {
      // Null when no values were taken. initializeArgumentList never leaves an empty list behind,
      // so the empty check below does not trigger through it.
      String argument = null;
      if (argumentList != null)
      {
         if (argumentList.size() == 0)
            throw new oracle.resourcediscovery.InternalErrorException("list is empty");

         argument = argumentList.get(0);
      }
      return argument;
   }

       /**
        * Extracts the arguments on the command line that go with this option (if it
        * requires any), checks their number and then validates the option.
        *
        * @throws RDToolException if the wrong number of arguments is specified or the
        * arguments are not valid for this Option.
        * @throws ResourceDiscoveryException if the arguments on the command line are not valid
        * for this Option.
        */
   protected void validate(ListIterator<String> argumentListIterator)
      throws RDToolException, ResourceDiscoveryException
   {
          // if this option requires one or more arguments then extract them from the command line

      if (requiresArgument())
         initializeArgumentList(argumentListIterator);

         // now validate the arguments according to specific rules

      validate();

      // Reached only when both argument extraction and validate() succeed.
      specified = true;
   }

       /**
        * Extracts all strings from the command line that occur just after this
        * option and belong with this option.
        *
        * @throws RDToolException if too few arguments are specified for this option.
        */
   private void initializeArgumentList(ListIterator<String> argumentListIterator)
      throws UsageException, RDToolException
   {
      // Replaces any list left from an earlier occurrence of the same option.
      argumentList = new ArgumentList();

      // Values are taken greedily up to the maximum. For example, with max 1, "-t 5 foo" takes "5"
      // and leaves "foo" as the command.
      int numberSpecified = 0;
      while (argumentListIterator.hasNext())
      {
          // get the next element in the list

         String argument = argumentListIterator.next();

             // if it is an option then stop processing and leave the
             // option and the remaining arguments as the command line list

         if (isOption(argument))
            break;
         else
            numberSpecified++;

             // remove this argument from the command line list

         argumentListIterator.remove();

             // add the argument to this option's argument list

         argumentList.add(argument);

             // stop once the maximum number of arguments for this option has been taken

         if (numberSpecified >= super.getMaximumNumberOfArguments())
            break;
      }

      // No values is stored as null, so getArgument returns null.
      if (numberSpecified == 0)
         argumentList = null;

      // The count is checked after the values were removed. For example, with min 2 and one value
      // before the end, the value is already consumed and too-few is reported with 2.
      super.checkNumberOfArguments(numberSpecified);
   }

// Abstract methods

      /**
        * This method is provided to validate the arguments to this Option.
        *
        * @throws RDToolException if the arguments on the command line are not valid
        * for this Option.
        * @throws ResourceDiscoveryException if the arguments on the command line are not valid
        * for this Option.
        */
   protected abstract void validate()
     throws RDToolException, ResourceDiscoveryException;

       /**
        * Public method to find out whether this Option exists (was specified) or not.
        * @return true if this Option was specified on the command line, and
        * false otherwise.
        */
   public boolean isSpecified()
   {
      return specified;
   }
}
