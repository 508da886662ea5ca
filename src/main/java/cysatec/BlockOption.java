package cysatec;

import java.util.Vector;

/**
 * Holds one block option as three parallel vectors (display, representation, selected); index i in
 * each refers to the same sub-option. The constructor's args[0] fixes the type, and the later args
 * are read according to it.
 */
public class BlockOption{

    //-------------------------------------------------------------------------
    //-------------------------------Base--------------------------------------
    //-------------------------------------------------------------------------
    
    protected int type;
    public static final int SINGLE = 0;
    public static final int CHECKBOX = 1;
    public static final int INPUT_TEXT = 2;
    public static final int INPUT_NUMBER = 3;
    public static final int DROPBOX = 5;
    public static final int INPUT_TEXTAREA = 6;

    /**
     *
     * @return the type of option
     */
    public int getType() throws WrongTypeException{

        // Type 4 passes this range check although no constant uses it; only values outside 0..6
        // are rejected.
        if(type < 0 || type > 6){ throw new WrongTypeException("Option Type Does Not Exist"); }  

        else{ return type; }

    }
    
    /**
     *
     * @return The number of options
     */
    public int getNumberOfOptions(){

        return display.size();

    }

    /**
     * Returns the position of the currently selected option in the array of option's display names
     * @return The position of the selected option
     */
    public int getSelected() throws SelectionErrorException{

        // getSelected accepts only a state with exactly one SELECTED entry; zero or several
        // selected entries are reported as errors rather than resolved.
        int selected_num = 0; //the number of selected options
        int sel_index = 0; //position of a selected element

        try{
            //Find index of element containing the value SELECTED and store number of selected elements as well
            for(int j=0;j<selected.size();j++){
                // Comparing the unboxed Boolean against the primitive true compares values, not
                // references, so Boolean objects created with new still match.
                if ((Boolean)(selected.elementAt(j))==SELECTED){
                    selected_num++;
                    // When several entries are selected this keeps the last one, but the count
                    // check below rejects that case anyway.
                    sel_index = j;
                    
                }

            }
        }

        //If an index is invalid, the matching exception is thrown
        catch(IndexOutOfBoundsException iobe){ throw new SelectionErrorException(); }
        
        if(selected_num < 1){ throw new SelectionErrorException("No Options Are Selected!"); }
        
        else if(selected_num > 1){ throw new SelectionErrorException("Multiple Options Are Selected!"); }
        
        else{return sel_index;}

    }

    /**
     * args[0] must be an Integer or the cast throws. An out-of-range type is stored as CHECKBOX,
     * but the branches below test the raw t, so such an option ends up with empty vectors.
     */
    public BlockOption(Object[] args){

        //if the number is none of the types, the type is set to checkbox
        int t=(Integer) args[0];
        if(t<0 || t>6 ){
            type = CHECKBOX;
        }
        else type=t;

        //build the right options for each type
        if(t==CHECKBOX){

            String str1, str2; //|str1|str 2||...| => |option  | code |
            Boolean bool;

                // Reads label/code pairs from args[1] on, so args.length must be odd; a trailing
                // unpaired label makes args[i+1] throw ArrayIndexOutOfBoundsException.
                for(int i=1; i<args.length;i=i+2){
                    str1 = (String)args[i];
                    str2 = (String)args[i+1];
                    display.addElement(str1);
                    representation.addElement(str2);
                    
                    //the first option is selected by default
                    if(selected.size()==0){ bool = new Boolean(SELECTED); }
                    else{ bool = new Boolean(NOT_SELECTED); }
                    // Only the first pair is marked selected, keeping the single-selection rule
                    // that getSelected and changeSelected depend on.
                    selected.addElement(bool);
                }

        }

        else if(t==INPUT_TEXT){
            //[ Type | Descriptor |  User text  | Field size ]

            String str1, str2; //|str1: descriptor | str 2: user text |...| => |option  | code |
            Integer fieldSize; //integer giving the maximum length of the text typed into the text field
            str1 = (String)args[1];
            str2 = (String)args[2];
            fieldSize = (Integer)args[3];
            Vector v = new Vector();
            Boolean bool;

            //load the descriptor into the display vector
            display.addElement(str1);

            //prepare the code to put into the data = string
            v.addElement(fieldSize);
            // The order here must match TEXT_FIELD_SIZE=0, TEXT_FIELD_STRING=1,
            // TEXT_DISPLAY_TEXT=2, because the getters read by those indices.
            v.addElement(str2);
            v.addElement(str1);

            // Text options keep one Vector at representation index 0 instead of a String, so
            // getFixedRepresentation must not be used on them.
            representation.addElement(v);

            //as there is only one option, that option is selected by default
            bool = new Boolean(SELECTED);
            selected.addElement(bool);

        }
        else if(t==INPUT_TEXTAREA){
            //[ Type | Descriptor |  User text  | Field size ]

            String str1, str2; //|str1: descriptor | str 2: user text |...| => |option  | code |
            Integer fieldSize; //integer giving the maximum length of the text typed into the text field
            str1 = (String)args[1];
            str2 = (String)args[2];
            fieldSize = (Integer)args[3];
            Vector v = new Vector();
            Boolean bool;

            //load the descriptor into the display vector
            display.addElement(str1);

            //prepare the code to put into the data = string
            v.addElement(fieldSize);
            // Same layout as INPUT_TEXT: size, user text, descriptor, read back through the TEXT_*
            // indices.
            v.addElement(str2);
            v.addElement(str1);

            representation.addElement(v);

            //as there is only one option, that option is selected by default
            bool = new Boolean(SELECTED);
            selected.addElement(bool);

        }

        else if(t==INPUT_NUMBER){
            //[ Type | Descriptor | default int | min_int | max_int | field size ]

            String str; //descriptor
            Integer defaultNumber; //default integer
            Integer minNumber; //minimum integer for the number field
            Integer maxNumber; //maximum integer for the number field
            Integer fieldSize; //field size
            str = (String)args[1];
            defaultNumber = (Integer)args[2];
            minNumber = (Integer)args[3];
            maxNumber = (Integer)args[4];
            fieldSize = (Integer)args[5];
            Vector v = new Vector();
            Boolean bool;

            //load the descriptor into the display vector
            display.addElement(str);

            //values limited only locally, the original values go into the vector
            int number = defaultNumber;
            int min = minNumber;
            int max = maxNumber;

            // An inverted range falls back to 0..255 only for this local clamp. For example
            // min=10, max=5 gives number clamped into 0..255.
            if(min>max){
                min = 0;
                max = 255;
            }

            if(number<min){
                number=min;
            }

            if(number>max){
                number=max;
            }

            //prepare the code to put into the data = string
            v.addElement(fieldSize);
            v.addElement(minNumber);
            v.addElement(maxNumber);
            v.addElement(defaultNumber);
            v.addElement(str);

            representation.addElement(v);

            //as there is only one option, that option is selected by default
            bool = new Boolean(SELECTED);
            selected.addElement(bool);

        }

        else if(t==DROPBOX){
            //[ Type | Descriptor |  Option | Code | ... ]

            String str, str1, str2;
            Boolean bool;

            str = (String)args[1]; //descriptor
            // Pairs start at args[2] because args[1] is the descriptor, so args.length must be
            // even.
            for(int i=2; i<args.length;i=i+2){
                str1 = (String)args[i];
                str2 = (String)args[i+1];
                display.addElement(str1);
                representation.addElement(str2);

                //the first option is selected by default
                if(selected.size()==0){

                    bool = new Boolean(SELECTED);

                }else{

                    bool = new Boolean(NOT_SELECTED);

                }
                selected.addElement(bool);
            }
            // The descriptor is appended as one more unselected sub-option after the choices, with
            // an empty code. getNumberOfOptions therefore counts it, and changeSelected can select
            // it.
            display.addElement(str);
            representation.addElement("");

            bool = new Boolean(NOT_SELECTED);
            selected.addElement(bool);

        }


    }


    //-------------------------------------------------------------------------
    //------------------------Data Storage-------------------------------------
    //-------------------------------------------------------------------------
    
    //This class is the base type of the options (BlockOptions). The type of the object is fixed by the array passed to the BlockOption constructor. Each BlockOption has a set of vectors holding the data of its options. Elements at one position of the vectors refer to one option of the current BlockOption.
    
    // - display: stores the public descriptions
    // - representation: stores the private descriptions and user input (when applicable)
    // - selected: stores the selected value
    
    private Vector display = new Vector();
    private Vector representation = new Vector();
    
    //Possible selected values
    public static final boolean SELECTED = true;
    public static final boolean NOT_SELECTED = false;
    private Vector selected = new Vector();

    //Int entries indicative of location of value stored in representation.elementAt(0).
    public static final int TEXT_FIELD_SIZE = 0;
    public static final int TEXT_FIELD_STRING = 1;
    public static final int TEXT_DISPLAY_TEXT = 2;
    public static final int NUMBER_FIELD_SIZE = 0;
    public static final int NUMBER_FIELD_MIN = 1;
    public static final int NUMBER_FIELD_MAX = 2;
    public static final int NUMBER_FIELD_NUMBER = 3;
    public static final int NUMBER_DISPLAY_TEXT = 4;

    //-------------------------------------------------------------------------
    //------------------------------Getters------------------------------------
    //-------------------------------------------------------------------------

    /**
     * Returns the number of options for this object
     * @return number of options
     */
    public int getNumberOfSubOptions(){

        return display.size();

    }

    /**
     * Returns the text displayed for this option
     * @param optionNumber
     * @return The text displayed for this option
     */
    public String getDisplayText(int optionNumber) throws IndexOutOfBoundsException{

        return (String)display.elementAt(optionNumber);

    }

    /**
     * Returns a string that serves as the private representation of the object's current option
     * @param optionNumber
     * @return The represnetation of the option
     */
    public String getFixedRepresentation(int optionNumber) throws IndexOutOfBoundsException, WrongTypeException{

        // Only dropbox and checkbox store plain Strings in representation; other types hold a
        // Vector, which would fail this cast.
        if(type != DROPBOX && type != CHECKBOX){ throw new WrongTypeException("Option Element Is Not From A Dropbox or Checkbox!"); }

        else{ return (String)representation.elementAt(optionNumber); }

    }

    /**
     * Returns the display text for this option
     * @return The display text for this option
     */
    public String getDisplayText() throws IndexOutOfBoundsException, WrongTypeException{

        // Reads the descriptor from the inner vector rather than from display, although the
        // constructor stores the same string in both.
        if(type == INPUT_TEXT || type == INPUT_NUMBER || type == INPUT_TEXTAREA){

            Vector vect = (Vector)representation.elementAt(0);

            String str;

            if(type == INPUT_TEXT || type == INPUT_TEXTAREA){ str = (String)vect.elementAt(TEXT_DISPLAY_TEXT); }

            else{str = (String)vect.elementAt(NUMBER_DISPLAY_TEXT); }

            return str;

        }

        else{ throw new WrongTypeException("Option Element Is Not From a Text or Number Input!"); }

    }

    /**
     * Returns the dimension of lenght given by creator to this object
     * @return The lenght of Text field
     */
    public int getTextFieldSize() throws IndexOutOfBoundsException, WrongTypeException{

        if(type == INPUT_TEXT || type == INPUT_TEXTAREA){

            Vector vect = (Vector)representation.elementAt(0);

            return (Integer)vect.elementAt(TEXT_FIELD_SIZE);

        }

        else{ throw new WrongTypeException("Option Element Is Not A Text Field Option!"); }

    }

    /**
     * Returns the Text the user has entered into this object
     * @return The text the user enetered
     */
    public String getTextFieldUserText() throws IndexOutOfBoundsException, WrongTypeException{

        if(type == INPUT_TEXT){

            Vector vect = (Vector)representation.elementAt(0);

            return (String)vect.elementAt(TEXT_FIELD_STRING);

        }

        else{ throw new WrongTypeException("Option Element Is Not A Text Field Option!"); }

    }
    
    public String getTextAreaUserText() throws IndexOutOfBoundsException, WrongTypeException{

        if(type == INPUT_TEXTAREA){

            Vector vect = (Vector)representation.elementAt(0);

            return (String)vect.elementAt(TEXT_FIELD_STRING);

        }

        else{ throw new WrongTypeException("Option Element Is Not A Text Area Option!"); }

    }

    /**
     * Returns the lenght given to this object
     * @return The lenght given to this object
     */
    public int getNumberFieldSize() throws IndexOutOfBoundsException, WrongTypeException{

        if(type == INPUT_NUMBER){

            Vector vect = (Vector)representation.elementAt(0);

            return (Integer) vect.elementAt(NUMBER_FIELD_SIZE);

        }

        else{ throw new WrongTypeException("E: Option Element Is Not A Number Field Option!"); }

    }

    /**
     * Returns the Number the user has entered into the number field
     * @return The number the user has entered into the number field
     */
    public int getNumberFieldUserNumber() throws IndexOutOfBoundsException, WrongTypeException{

        if(type == INPUT_NUMBER){

            Vector vect = (Vector)representation.elementAt(0);

            return (Integer)vect.elementAt(NUMBER_FIELD_NUMBER);

        }

        else{ throw new WrongTypeException("D: Option Element Is Not A Number Field Option!"); }

    }

    /**
     * Returns the number given by the creator as the minimum number the user can enter into this object
     * @return The minimum number
     */
    public int getNumberFieldMinNumber() throws IndexOutOfBoundsException, WrongTypeException{

        if(type == INPUT_NUMBER){

            Vector vect = (Vector)representation.elementAt(0);

            return (Integer)vect.elementAt(NUMBER_FIELD_MIN);

        }

        else{ throw new WrongTypeException("C: Option Element Is Not A Number Field Option!"); }

    }

    /**
     * Returns the number given by the creator as the maximum number the user can enter into this object
     * It will ignore any attemps to pass parameters to this function
     * @return The maximum number
     */
    public int getNumberFieldMaxNumber(int options) throws IndexOutOfBoundsException, WrongTypeException{

        if(type == INPUT_NUMBER){

            Vector vect = (Vector)representation.elementAt(0);

            return (Integer)vect.elementAt(NUMBER_FIELD_MAX);

        }

        else{ throw new WrongTypeException("B: Option Element Is Not A Number Field Option!"); }
    
    }

    //-------------------------------------------------------------------------
    //------------------------------Setters------------------------------------
    //-------------------------------------------------------------------------

    /**
     * Marks the Option passed in as parameter in order so that a SELECTED value is contained in the selected vector at the position indicated
     * Selects one, and only one of the sub\options found within this object, unselecting the previously selected one
     * It will throw IndexOutOfBounds, No Options Are Selected or Multiple Options Are Selected exceptions if necessary accordingly
     * @param opt
     */
    public void changeSelected(int opt) throws IndexOutOfBoundsException, SelectionErrorException{

        // Requires exactly one selection to already exist; it throws before changing anything
        // otherwise.
        int selected_num = 0; //the number of selected options
        int sel_index = 0; //position of a selected element

        //Find index of element containing the value SELECTED and store number of selected elements as well
        for(int j=0;j<selected.size();j++){

            if((Boolean)(selected.elementAt(j)) == SELECTED){

                selected_num++;
                sel_index = j;

            }

        }

        if(selected_num < 1){ throw new SelectionErrorException("No Options Are Selected!"); }

        else if(selected_num > 1){ throw new SelectionErrorException("Multiple Options Are Selected!");}

        // The new selection is set before the old one is cleared, so an opt out of range throws
        // with the old selection kept, and opt == sel_index stays selected.
        selected.setElementAt(SELECTED, opt);

        if(opt != sel_index) selected.setElementAt(NOT_SELECTED, sel_index);

    }

    /**
     * Change the text selcted by the user in the text field
     * @param txt
     */
    public void changeTextFieldUserText(String txt) throws IndexOutOfBoundsException, WrongTypeException{

        if(type == INPUT_TEXT){

            Vector vect = (Vector)representation.elementAt(0);

            vect.setElementAt(txt, TEXT_FIELD_STRING);

            representation.setElementAt(vect, 0);

        }

        else{ throw new WrongTypeException("Option Element Is Not A Text Field Option!"); }
    
    }
    
    public void changeTextAreaUserText(String txt) throws IndexOutOfBoundsException, WrongTypeException{

        if(type == INPUT_TEXTAREA){

            Vector vect = (Vector)representation.elementAt(0);

            vect.setElementAt(txt, TEXT_FIELD_STRING);

            representation.setElementAt(vect, 0);

        }

        else{ throw new WrongTypeException("Option Element Is Not A Text Field Option!"); }
    
    }

    /**
     * Change the number selcted by the user in the text field
     * @param n
     */
    public void changeNumberFieldUserNumber(int n) throws IndexOutOfBoundsException, WrongTypeException,
            BadNumberException{

        if(type == INPUT_NUMBER){

            Vector vect = (Vector)representation.elementAt(0);

            //Collect min numb info etc...
            Integer lenght = (Integer)vect.elementAt(NUMBER_FIELD_SIZE);
            Integer min = (Integer)vect.elementAt(NUMBER_FIELD_MIN);
            Integer max = (Integer)vect.elementAt(NUMBER_FIELD_MAX);

            //if n is good data, go ahead
            if(String.valueOf(n).length() <= lenght && n >= min && n <= max){

                 // Stored only after validation, so the stored number stays within the stored min
                 // and max, though the constructor's default may not.
                 vect.setElementAt(new Integer(n), NUMBER_FIELD_NUMBER);

                representation.setElementAt(vect, 0);

            }

            //else throw exception
            else{ throw new BadNumberException(); }

        }

        else{ throw new WrongTypeException("A: Option Element Is Not A Number Field Option!"); }

    }

    public String toString(){

        String BlockOptionString = String.valueOf(selected);

        if(this.type==SINGLE){
            BlockOptionString += "SINGLE";
        }

        else if(this.type==CHECKBOX){
            BlockOptionString += "CHECKBOX";
        }

        else if(this.type==DROPBOX){
            BlockOptionString += "DROPBOX";
        }

        else if(this.type==INPUT_TEXT){
            BlockOptionString += "INPUT TEXT";
        }
        else if(this.type==INPUT_NUMBER){
            BlockOptionString += "INPUT NUMBER";
        }

        else if(this.type==INPUT_TEXTAREA){
            // Text areas print under the same label as text fields.
            BlockOptionString += "INPUT TEXT";
        }

        String str="\n\n";

        BlockOptionString+=str;

        int size2 = display.size();
        for(int s=0;s<size2;s++){

            String distr = (String)display.elementAt(s);

            str = "SUBOPTION"+s+" [ "+distr+" | ";

            BlockOptionString+=str;

            // Indexes representation at s for every display entry, which holds only for types with
            // one sub-option or one code per entry.
            if(type!=CHECKBOX && type!=DROPBOX){
                if(type==INPUT_TEXT){

                    String c1 = ((String)(((Vector)representation.elementAt(s)).elementAt(TEXT_FIELD_STRING)));
                    str= " Text: "+c1;
                    BlockOptionString+=str;

                }

                else if(type==INPUT_NUMBER){

                    Integer c1 = ((Integer)(((Vector)representation.elementAt(s)).elementAt(NUMBER_FIELD_NUMBER)));

                    str= " Number: "+c1.toString();
                    BlockOptionString+=str;

                }

                else if(type==INPUT_TEXTAREA){

                    String c1 = ((String)(((Vector)representation.elementAt(s)).elementAt(TEXT_FIELD_STRING)));
                    str= " Text: "+c1;
                    BlockOptionString+=str;

                }

            }

            else{

                str =  (String) representation.elementAt(s);

                BlockOptionString+=str;

            }

            str = " | ";
            BlockOptionString+=str;

            boolean selec = (Boolean)selected.elementAt(s);

            if(selec){

                str="SELECTED";

                BlockOptionString+=str;

            }

            else if(selec==NOT_SELECTED){

                str="NOT_SELECTED";

                BlockOptionString+=str;

            }

            str=" ]\n";

            BlockOptionString+=str;

        }



        return BlockOptionString;

    }

}
