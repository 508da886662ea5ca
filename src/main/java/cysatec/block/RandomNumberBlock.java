/*
 * Defines a block that produces the Logo expression ( randomrange a b ), with one dock and two
 * number options for the bounds. updateTitleCommand copies each bound into its slot of the command
 * when that option's number field is selected. Copies carry over both bounds through the option
 * string, and toString reports each option's display text and number.
 */
package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockOption;
import cysatec.BlockTitleException;
import cysatec.Command;
import cysatec.Dock;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

public class RandomNumberBlock extends Block
{
	/**
	 * Selection value meaning the option's number field is active. Only then is the number copied
	 * into the command.
	 */
	public static final int NUMBER = 0;
	public static final int FIRST_NUMBER_OPTION = 0;
	public static final int SECOND_NUMBER_OPTION = 1;
	public static final int LEFT_NUMBER_DOCK = 0;

	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/blue-num.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-num.gif");

	public RandomNumberBlock()
	{
		title = "RANDOM";
		blockSize = new Size(54,14);

		docks = new Vector();
		blockOptions = new Vector();

		logoCode = new Command();

		textloc = new Point(29,11);
		textwidth = 48;

		Location loc1 = new Location(0,0);

		// The only dock, at the block's origin, with index LEFT_NUMBER_DOCK.
		Dock num_dock = new Dock(loc1, 3, true, LEFT_NUMBER_DOCK, this);

		docks.addElement(num_dock);

		// The second Integer in each array, 0 and 255, equals the number placed in the matching
		// command slot below, so option and command agree before the first update.
		Object[] temp = {new Integer(3),"Random Number Between",new Integer(0), new Integer(0), new Integer(65535), new Integer(5) };
		Object[] temp1 = {new Integer(3), " and ", new Integer(255), new Integer(0), new Integer(65535), new Integer(5) };

		BlockOption left = new BlockOption(temp);
		BlockOption right = new BlockOption(temp1);

		blockOptions.addElement(left);
		blockOptions.addElement(right);

		// The command elements are indexed 0 fixed, 1 first number, 2 space, 3 second number, 4
		// closing text. This is why updateTitleCommand writes to 1 and 3. With the defaults the
		// text reads ( randomrange 0 255 ).
		logoCode.addFixedText("( randomrange ");
		logoCode.addVariableNumber(0);
		logoCode.addFixedText(" ");
		logoCode.addVariableNumber(255);
		logoCode.addFixedText(" )");

		type = "RandomNumberBlock";
	}

	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException, BadNumberException
	{
		BlockOption leftNumberOption = (BlockOption) blockOptions.elementAt(FIRST_NUMBER_OPTION);
		BlockOption rightNumberOption = (BlockOption) blockOptions.elementAt(SECOND_NUMBER_OPTION);

		int leftNumberOptionSelection = leftNumberOption.getSelected();
		int rightNumberOptionSelection = rightNumberOption.getSelected();

		// If an option's selection is not NUMBER, its slot keeps its previous value.
		if(leftNumberOptionSelection == NUMBER)
		{
			int number = leftNumberOption.getNumberFieldUserNumber();
			logoCode.changeVariableNumber(number, 1);
		}
		if(rightNumberOptionSelection == NUMBER)
		{
			int number = rightNumberOption.getNumberFieldUserNumber();
			logoCode.changeVariableNumber(number, 3);
		}
	}

	public Image getImage()
	{
		return ((selected) ? selImage : image);
	}

	public Block returnSameBlock(boolean reproduce)
	{
		Block newBlock = new RandomNumberBlock();
		newBlock.setLocation(new Location(location.x, location.y));
		newBlock.setPrevLocation(new Location(previousLocation.x, previousLocation.y));
		newBlock.setSelected(selected);
		newBlock.setChosen(chosen);
		newBlock.setCysaTecManager(lbm);

		// Unlike blocks that check reproduce, this always copies the options and never calls
		// setUp.
		try {
			newBlock.changeOptionSet(getBlockOptionString());
		}
			catch (WrongTypeException e3) { }
			catch (SelectionErrorException e4) { }
			catch (BadNumberException e5) { }
			catch (TooManyCharactersException e6) { }
			catch(BlockTitleException bte) { }

			return newBlock;
		}


	public boolean repOk()
	{
		return true;
	}

	public String toString()
	{
		BlockOption opt1 = (BlockOption) blockOptions.elementAt(FIRST_NUMBER_OPTION);
		BlockOption opt2 = (BlockOption) blockOptions.elementAt(SECOND_NUMBER_OPTION);

		String first;
		int firstval = 0;
		// If getDisplayText succeeds but reading the number throws, first is overwritten with the
		// error text and the value becomes -1.
		try {
			first = opt1.getDisplayText(opt1.getSelected());
			firstval = opt1.getNumberFieldUserNumber();
		}
		catch(SelectionErrorException see) {
			first = "SELECTION ERROR!";
			firstval = -1;
		}
		catch(WrongTypeException wte) {
			first = "SELECTION ERROR!";
			firstval = -1;
		}

		String second;
		int secondval = 0;
		try {
			second = opt2.getDisplayText(opt2.getSelected());
			secondval = opt2.getNumberFieldUserNumber();
		}
		catch(SelectionErrorException see) {
			second = "SELECTION ERROR!";
			secondval = -1;
		}
		catch(WrongTypeException wte) {
			second = "SELECTEION ERROR!";
			secondval = -1;
		}
		// The result has the form [ title, first text and value, then second text and value ].
		return new StringBuffer("[ ").append(title).append(", ").append(first).append(" ").append(firstval).append(" ").append(second).append(" ").append(secondval).append(" ]").toString();
	}

}
