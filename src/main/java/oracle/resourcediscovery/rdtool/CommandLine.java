package oracle.resourcediscovery.rdtool;

import java.util.ArrayList;

import oracle.resourcediscovery.ResourceDiscoveryException;

/**
 * Processes the command line, extracting arguments and options.
 */
public class CommandLine
{
   /**
    * Shared by the constructor and getArguments. After construction it sits just before the first
    * non-option token, and getArguments consumes everything from there on.
    */
   private java.util.ListIterator<String> argumentListIterator;

   private Option[] possibleOptions;
   /**
    * Options in command-line order. An option given twice is added twice as the same object, whose
    * argument list then holds only the later values.
    */
   private ArrayList<Option> options = new ArrayList<Option>();

   /**
    * Public constructor. Processes the command line for options.
    *
    * @param possibleOptions list of options for this command.
    * @param argumentList the list of command line arguments.
    *
    * @throws UsageException if some combination of options are specified that do not make
    * logical sense.
    * @throws InvalidOptionException if an invalid option is specified on the command line.
    */
   public CommandLine(Option[] possibleOptions,
                      ArgumentList argumentList)
      throws UsageException, RDToolException, ResourceDiscoveryException
   {
      // Kept as passed, not copied.
      this.possibleOptions = possibleOptions;

          // extract options from command line (which "extracting" involves removing them from the
          // command line list).

      argumentListIterator = argumentList.listIterator();
      // Options are recognised only as a prefix. Scanning stops at the first token that is not an
      // option.
      while (argumentListIterator.hasNext())
      {
          // get the next element in the list

         String currentArgument = argumentListIterator.next();

             // if it is not an option then stop processing and leave the remaining argument list
             // as the command line list (i.e. the options are a *prefix* to the command line)

         if (!Option.isOption(currentArgument))
         {
            // Steps back so the non-option token stays in the list and getArguments starts with
            // it.
            argumentListIterator.previous();
            break;
         }
         else
         {
             // remove this option from the command line list

            argumentListIterator.remove();

                // add the new option to the option list

            addOption(currentArgument);
         }
      }
   }

       /**
        * Adds an option to the list of options for further processing later. If the
        * option is not valid, an exception is thrown.
        *
        * @param currentArgument the command line argument that specifies this option. This argument
        * should include the preceding "-".
        *
        * @throws InvalidOptionException if an invalid option is specified on the command line.
        */
   private void addOption(String currentArgument)
      throws InvalidOptionException, RDToolException, ResourceDiscoveryException
   {
       // see whether this option is valid for this command

      for (Option option : possibleOptions)
      {
         // The first entry in possibleOptions that matches wins.
         if (option.match(currentArgument))
         {
            // The option token has already been removed, so the iterator is just past it.
            // validate() removes this option's values from the same list through the same
            // iterator.
            option.validate(argumentListIterator);
            options.add(option);
            return;
         }
      }

          // if we got here then there was an invalid option

      throw new InvalidOptionException(currentArgument);
   }


       /**
        * Returns the list of command line arguments after <b>all</b> options have been extracted
        * from the command line.
        *
        * @return the list of command line arguments after <b>all</b> options have been extracted
        * from the command line, or null if there are none.
        */
   public ArgumentList getArguments()
   {
      try
      {
         // With false, getArguments never throws NoArgumentsSpecifiedException, so the catch below
         // is only a guard.
         return getArguments(false);
      }
      catch (RDToolException rdToolException)
      {
            // cannot occur

         throw new oracle.resourcediscovery.InternalErrorException(rdToolException);
      }
   }

       /**
        * Returns the list of command line arguments after <b>all</b> options have been extracted
        * from the command line.
        *
        * @param argumentsMustExist <code>true</code> to indicate that there must be at least one
        * argument in the list and that an exception should be thrown if not.
        * @return the list of command line arguments after <b>all</b> options have been extracted
        * from the command line, or null if there are none.
        */
   public ArgumentList getArguments(boolean argumentsMustExist)
      throws NoArgumentsSpecifiedException
   {
       // place all arguments in the command line into an argument list

      ArgumentList argumentList = new ArgumentList();
      // Each token is moved out of the caller's list. A second call therefore finds the iterator
      // exhausted and returns null.
      while (argumentListIterator.hasNext())
      {
         String command = argumentListIterator.next();
         argumentListIterator.remove();
         argumentList.add(command);
      }

          // if there are no arguments, then we have a problem

      if (argumentList.size() == 0)
      {
         // An empty result is reported as null, not as an empty list, so callers must check for
         // null.
         argumentList = null;
         if (argumentsMustExist)
            throw new NoArgumentsSpecifiedException();
      }

      return argumentList;
   }

       /**
        * Retrieves the list of Options found on the command line for this command.
        *
        * @return the list of Options specified on the command line. This list is empty if
        * no Options were specified.
        */
   public ArrayList<Option> getOptions()
   {
      // The live list is returned, not a copy.
      return options;
   }
}
