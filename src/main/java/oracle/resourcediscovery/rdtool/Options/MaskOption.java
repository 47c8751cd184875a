/*
 * Declares -mask with an argument and keeps the first element of the inherited argument list as
 * the mask, which stays null until validate runs.
 */
package oracle.resourcediscovery.rdtool.Options;

import oracle.resourcediscovery.rdtool.Option;
import oracle.resourcediscovery.resource.RdjMsgID;

public class MaskOption extends Option
{
	private String mask; 
	
	public MaskOption()
	{ super("-mask", true, RdjMsgID.OPTION_MASK_DESCRIPTION, RdjMsgID.OPTION_MASK_USAGE); }

	public String getMask()
	{ return mask; } 
		
	@Override
	protected void validate()
	{ mask = super.getArgumentList().get(0); }
	
}
