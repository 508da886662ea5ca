/*
 * Builds an ordered command out of elements, each a value (text, number or dock index) kept with a
 * kind code at the same index of two parallel vectors. Every add method appends to both vectors,
 * so index i of one always pairs with index i of the other. The getters read the kind code first
 * and throw WrongTypeException before casting when it does not match, so a caller should check
 * getElementType before picking a getter. Only the two variable kinds can be overwritten in place,
 * and toString joins all values into one line.
 */
package cysatec;

import java.util.Vector;

public class Command {
	
	/**
	 * Values in insertion order: String for both text kinds, Integer for numbers and for dock
	 * indexes.
	 */
	private Vector command = new Vector();
	public static final int FIXED_STRING = 0;
	public static final int FIXED_INTEGER = 1;
	public static final int VARIABLE_STRING = 2;
	public static final int VARIABLE_INTEGER = 3;
	public static final int DOCK = 4;
	public static final int REQUIREDDOCK = 5;
	
	/**
	 * Integer kind codes, one per element of command; each add and change method touches both
	 * vectors so their sizes stay equal.
	 */
	private Vector type = new Vector();
	
	public Command(){}
	
	public void addFixedText(String s){
		String temp = new String(s);
		command.addElement(temp);
		Integer i = new Integer(FIXED_STRING);
		type.addElement(i);
	}
	
	public void addFixedNumber(int number){
		Integer temp = new Integer(number);
		command.addElement(temp);
		Integer i = new Integer(FIXED_INTEGER);
		type.addElement(i);
	}
	
	public void addVariableText(String s){
		String temp = new String(s);
		command.addElement(temp);
		Integer i = new Integer(VARIABLE_STRING);
		type.addElement(i);
	}
	
	public void addVariableNumber(int number){
		Integer temp = new Integer(number);
		command.addElement(temp);
		Integer i = new Integer(VARIABLE_INTEGER);
		type.addElement(i);
	}
	
	public void addDock(int dockIndex){
		Integer index = new Integer(dockIndex);
		command.addElement(index);
		Integer i = new Integer(DOCK);
		type.addElement(i);
	}
	
	public void addRequiredDock(int dockIndex){
		Integer index = new Integer(dockIndex);
		command.addElement(index);
		Integer i = new Integer(REQUIREDDOCK);
		type.addElement(i);
	}
	
	public int getNumberOfElements(){
		return command.size();
	}
	
	/**
	 * An index outside 0 to size-1 makes Vector.elementAt throw an ArrayIndexOutOfBoundsException,
	 * which is an IndexOutOfBoundsException.
	 */
	public int getElementType(int i) throws IndexOutOfBoundsException{
		return ((Integer)type.elementAt(i)).intValue();
	}
	
	public String getStringElement(int i) throws IndexOutOfBoundsException, WrongTypeException{
		int t = ((Integer)type.elementAt(i)).intValue();
		// Fixed and variable text are both accepted; for example a FIXED_INTEGER at i throws here
		// instead of failing on the String cast.
		if(t!=FIXED_STRING&&t!=VARIABLE_STRING)
			throw new WrongTypeException("Command Element Is Not A String!");
		String result = (String)command.elementAt(i);
		return result;
	}
	
	public int getIntegerElement(int i) throws IndexOutOfBoundsException, WrongTypeException{
		int t = ((Integer)type.elementAt(i)).intValue();
		if(t!=FIXED_INTEGER && t!=VARIABLE_INTEGER)
			throw new WrongTypeException("Command Element Is Not A Integer!");
		int result = ((Integer)command.elementAt(i)).intValue();
		return result;
	}
	
	public int getDockIndex(int i) throws IndexOutOfBoundsException, WrongTypeException{
		int t = ((Integer)type.elementAt(i)).intValue();
		// Dock indexes are stored as Integer just like numbers, so only this kind check keeps a
		// dock from being read as a number and the reverse.
		if(t!=DOCK&&t!=REQUIREDDOCK) throw new WrongTypeException("Command Element Is Not A Dock!");
		int result = ((Integer)command.elementAt(i)).intValue();
		return result;
	}
	
	/**
	 * Either variable kind may be overwritten; the kind code follows the new value, so a number
	 * slot given text reports VARIABLE_STRING.
	 */
	public void changeVariableText(String s, int i) throws IndexOutOfBoundsException, WrongTypeException{
		int t = ((Integer)type.elementAt(i)).intValue();
		if(t!=VARIABLE_STRING&&t!=VARIABLE_INTEGER)
			throw new WrongTypeException("Command Element Is Not A Variable!");
		command.setElementAt(s,i);
		type.setElementAt(new Integer(VARIABLE_STRING),i);
	}
	
	/**
	 * Mirrors changeVariableText: a text slot given a number now reports VARIABLE_INTEGER.
	 */
	public void changeVariableNumber(int j, int i) throws IndexOutOfBoundsException, WrongTypeException{
		int t = ((Integer)type.elementAt(i)).intValue();
		if(t!=VARIABLE_STRING&&t!=VARIABLE_INTEGER)
			throw new WrongTypeException("Command Element Is Not A Variable!");
		Integer k = new Integer(j);
		command.setElementAt(k,i);
		type.setElementAt(new Integer(VARIABLE_INTEGER),i);
	}
	
	private boolean isDock(int i) throws IndexOutOfBoundsException{
		int t = ((Integer)type.elementAt(i)).intValue();
		// Uses the same kind test as getDockIndex but gives a boolean instead of throwing.
		if(t==DOCK||t==REQUIREDDOCK) return true;
		else return false;
	}
	
	private boolean checkSync(){
		// True when the value and kind vectors have the same length, which every add and change
		// method keeps.
		if(command.size()==type.size()) return true;
		else return false;
	}
	
	public String toString(){
		String str;
		str = "\n";
		// No separator is added between elements; for example fixed text "move ", variable number
		// 5 and dock 2 give "\nmove 5<DOCK2>\n".
		for(int i=0, size=command.size(); i<size; i++){
			int t = ((Integer)type.elementAt(i)).intValue();
			if(t==FIXED_STRING||t==VARIABLE_STRING){
				str = str + (String)command.elementAt(i);
			}
			else if(t==FIXED_INTEGER||t==VARIABLE_INTEGER){
				Integer j = (Integer)command.elementAt(i);
				str = str + (j).intValue();
			}
			else if(t==DOCK||t==REQUIREDDOCK){
				str = str + "<DOCK" + ((Integer)command.elementAt(i)).intValue() + ">";
			}
		}
		str = str + "\n"; 
		return str;
	}
	
}
