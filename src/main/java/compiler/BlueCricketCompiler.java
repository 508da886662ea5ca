/*
 * Compiles a Logo-like source language into byte lists and writes them to a brick through
 * BlueCricketComm, in three passes over shared static state. pass1 scans the source for to, global
 * and array definitions, enters their names in the symbol table and collects one Ufun per
 * procedure. pass2 walks each body with the body/bodyOffset cursor and appends Emit marker objects
 * to result, advancing pc by each marker's encoded size so every procedure gets its final address.
 * pass3 turns the markers into byte values and backpatches bracket lengths through list_stack.
 * initialize must run first, and downloadProcs sets menuStart, which downloadMenus and
 * compileAndRun then depend on.
 */
package compiler;

import comm.BlueCricketComm;
import comm.BrickLostException;
import comm.CheckGood;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class BlueCricketCompiler {

	/**
	 * Cursor into the token array pass 2 is compiling; nested compilations save and restore both
	 * fields.
	 */
	static Object body[];
	static int bodyOffset;

	/**
	 * Output of the current pass: Emit markers during pass 2, then Integers during pass 3.
	 */
	static Vector result;
	
	// Definitions of functions.  Vector of Ufun's.
	static Vector ufuns;
	
	/**
	 * Byte address the next pass-2 marker will occupy; it is only read when a procedure's start
	 * address is recorded.
	 */
	static int pc;

	/**
	 * Globals take 2-byte slots counted from 0; arrays take 2 bytes per element, starting at
	 * codeStart or arrayStart depending on the layout.
	 */
	static int nextGlobalAddr, nextArrayAddr;
	
	// for pass 3 - parenthesis stack
	
	static int list_sp;
	/**
	 * Result positions of the open-bracket length placeholders not yet closed; more than 20 nested
	 * open brackets throw ArrayIndexOutOfBoundsException.
	 */
	static int list_stack[] = new int[20];
	
	// For output checking
	
	static boolean command;
	/**
	 * Dotted inputs of the procedure being compiled, which local-input lookups match against.
	 */
	static Object args[];
	/**
	 * Named in error messages and used by tailcall to recognise self-calls.
	 */
	static Ufun currentUfun;

	/**
	 * True while compiling run-line or menu code and false for procedure definitions; only
	 * tailcall reads it.
	 */
	static boolean toplevel;
	
	// For loading the menus
	static int menuStart;

	// Used by the symbol table
	
	static final int PRIMITIVE = 1;
	/**
	 * A symbol whose type is still 0 is undefined, which pass1 uses to reject duplicate names.
	 */
	static final int GLOBAL = 2;
	static final int ARRAY = 3;
	static final int UFUN = 4;
	static final int SETGLOBAL = 5;
	
	// Machine code markers for binary file

    // The rest are primitive procedure codes.
    static final int ALLDONE_CODE = 0;
    static final int BYTE_CODE = 1;
    static final int WORD_CODE = 2;
    /**
     * Followed by a length byte that pass3 backpatches when the matching close marker arrives.
     */
    static final int OPEN_BRACKET_CODE = 3;
    static final int CLOSE_BRACKET_CODE = 4;
    /**
     * Closes a bracketed list that reports a value, as in the conditions of WAITUNTIL and WHEN.
     */
    static final int CLOSE_BRACKET_TAIL_CODE = 5;
    static final int LOCAL_ARG_CODE = 6;
    /**
     * Primitive opcodes are assigned from this value upward, in the order the primitives appear in
     * primList.
     */
    static final int FIRST_PRIM_CODE = 7;

	/**
	 * Whitespace-separated triples: name, "r" if the primitive reports a value, and its input
	 * count, where a negative count marks an infix operator.
	 */
	static String primList;
	static int codeStart, codeEnd, arrayStart, arrayEnd, menuVector;
	static String libString;
	/**
	 * When true, arrays begin at codeStart and procedure code is placed after the last array;
	 * otherwise arrays use arrayStart onward and code begins at codeStart.
	 */
	static boolean codeFollowsArrays;
	
	// New commands that BlueCricket understands.

	static String specials[] = {
		"waituntil",
		"when",
		"loop",
		"if",
		"ifelse",
		"repeat",
	};

	// For debugging messages
    
// These	should	be	final booleans; so if they are	false	the compiler willn't
// put	any	code in the created .class.

	static final boolean DEBUG = false;
	static final boolean NO_SERIAL = false;
	
	/**
	 * Records the memory layout, loads the library source and registers primitives and specials. A
	 * missing library file only prints a message and leaves the library empty, so compilation
	 * still proceeds.
	 */
	public static void initialize(
			String primList,
			int codeStart, int codeEnd,
			int arrayStart, int arrayEnd,
			boolean codeFollowsArrays,
			int menuVector,
			String libraryFile
		) {
		BlueCricketCompiler.primList = primList;
		BlueCricketCompiler.codeStart = codeStart;
		BlueCricketCompiler.codeEnd = codeEnd;
		BlueCricketCompiler.arrayStart = arrayStart;
		BlueCricketCompiler.arrayEnd = arrayEnd;
		BlueCricketCompiler.codeFollowsArrays = codeFollowsArrays;
		BlueCricketCompiler.menuVector = menuVector;
		try {
			libString = fileToString(libraryFile);
		} catch (CompilerException e) {
			System.out.println("No library file " + libraryFile);
			libString = "";
		}
		setupPrims();
		setupSpecials();
	}

// Initialize the compiler
	    
	static void resetCompiler() {
		// Clearing first matters because pass1 treats any symbol whose type is not 0 as a
		// duplicate definition.
		Symbol.clear();
		setupPrims();
		setupSpecials();
		nextGlobalAddr = 0;
		// The array cursor restarts where pass2 will later place code, so code lands after the
		// arrays when codeFollowsArrays is set.
		if (codeFollowsArrays) {
			nextArrayAddr = codeStart;
		} else {
			nextArrayAddr = arrayStart;
		}
	}

// Enter all the primitive procedure names into the symbol table, with appropriate
// info about how many inputs they have and whether they output.

    // All primitive procedures start at FIRST_PRIM_CODE and go up.
	
	static void setupPrims() {
		int primCode = FIRST_PRIM_CODE;
		String s;

		new Symbol("null"); // need addr 0 to be bogus.
		TokenStream ts = new TokenStream(primList);
		while ((s = ts.nextToken()) != null) {
			Symbol sym = new Symbol(s);
			sym.type = PRIMITIVE;
			sym.special = false;
			// A truncated list makes nextToken return null and throws NullPointerException; a
			// non-numeric count throws NumberFormatException.
			sym.outputs = ts.nextToken().equals("r");
			sym.nargs = new Integer(ts.nextToken());
			sym.addr = primCode++;
		}
	}

	/**
	 * Specials are marked as zero-input primitives so pass2Symbol consumes no inputs for them;
	 * handleSpecial reads their operands instead. Their opcode stays the addr setupPrims gave a
	 * primList entry of the same name.
	 */
	static void setupSpecials() {
		for (int i = 0; i < specials.length; i++) {
			Symbol sym = Symbol.lookup(specials[i]);
			sym.type = PRIMITIVE;
			sym.nargs = 0;
			sym.special = true;
		}
	}

    /**
     * The run line is placed so that it ends at codeEnd, below which menus and procedures sit. For
     * example, with codeEnd 1000 and 12 compiled bytes it starts at 988 and is refused if
     * menuStart exceeds 988. The brick is checked before writing, then told to execute from the
     * start address.
     */
    public static void compileAndRun(String line, BlueCricketComm bc) throws Exception {
		toplevel = true;
    	Object code[] = compileString(line.toLowerCase());
		int startAddr = codeEnd - code.length;
		if (startAddr < menuStart) throw new CompilerException("No room left in code area to run this.  Please shorten your code.");
		if (!(bc.check() instanceof CheckGood)) throw new BrickLostException();
		bc.writeList(startAddr, code);
		bc.doit(startAddr);
    }

    /**
     * Both menu scripts are written back to back at menuStart, and their start addresses go into
     * the two words at menuVector and menuVector+2. On overflow menuStart is still advanced first,
     * so codeSize in the error message includes the rejected code.
     */
    public static int downloadMenus(String code1, String code2, BlueCricketComm bc) throws Exception {
		toplevel = true;
    	Object code1List[] = compileString(code1.toLowerCase());
    	Object code2List[] = compileString(code2.toLowerCase());
		if (!(bc.check() instanceof CheckGood)) throw new BrickLostException();
		if (menuStart + code1List.length + code2List.length > codeEnd) {
			menuStart += code1List.length + code2List.length;
			throw new CompilerException("With run line code added, it's too long!  "
					+ codeSize() + " bytes, but only " + codeBufferSize() + " bytes are available.");
		}
		bc.writeList(menuStart, code1List);
		bc.writeList(menuStart + code1List.length, code2List);
		bc.writeWord(menuVector, menuStart);
		bc.writeWord(menuVector + 2, menuStart + code1List.length);
		menuStart += code1List.length + code2List.length;
		return code1List.length + code2List.length;
    }

    /**
     * The library source is appended to the user's procedures, and the symbol table is reset so
     * every download starts from a clean set of names.
     */
    public static void downloadProcs(String procsScript, BlueCricketComm bc) throws Exception {
		String script = procsScript + libString;
		resetCompiler();
		Object codeList[] = compileProcs(TokenStream.stripComments(script).toLowerCase());
		if (!(bc.check() instanceof CheckGood)) throw new BrickLostException();
		int startAddr;
		// Must match the pc that pass2 starts from, or the addresses compiled into calls would not
		// match where the code is written.
		if (codeFollowsArrays) {
			startAddr = nextArrayAddr;
		} else {
			startAddr = codeStart;
		}
		// Menus and the run line are later placed from here upward.
		menuStart = startAddr + codeList.length;
		if (menuStart > codeEnd) throw new CompilerException("Procedures code too long!  "
				+ codeSize() + " bytes, but only " + codeBufferSize() + " bytes are available.");
		bc.writeList(startAddr, codeList);
    }
    
	/**
	 * Marking the code as non-top-level lets self-calls become tail calls; pass2 relies on pass1
	 * having filled ufuns.
	 */
	static Object[] compileProcs(String s) throws CompilerException {
		toplevel = false;
		pass1(s);
		return pass3(pass2(), false);
	}

    // Testing function
    
	static void printObjectList(Object objectList[]) throws CompilerException {
		for (int i = 0; i < objectList.length; i++) {
			System.out.println(objectList[i]);
		}
	}
    
	static void printObjectListSameLine(Object objectList[]) throws CompilerException {
		for (int i = 0; i < objectList.length; i++) {
			System.out.print(objectList[i] + " ");
		}
	}
    
	//----------------  Pass 1, build the function list. ---------------------------
	
	static void pass1(String s) throws CompilerException {
	
		// Every name is registered before any body is compiled, so a procedure can call one
		// defined later in the source.
		ufuns = new Vector();
	
		TokenStream ts = new TokenStream(s);

		while (true) {
			Object o = findKeyWord(ts);
			if (o instanceof KeywordEOF) return;
			if (o instanceof KeywordTo) {
				pass1Fcn(ts);
			} else if (o instanceof KeywordGlobal) {
				doGlobal(ts);
			} else if (o instanceof KeywordArray) {
				doArray(ts);
			}
		}
	}

    // Find the next keyword:  to, global or array.
	
	static Object findKeyWord(TokenStream ts) throws CompilerException {
		// The keyword is matched but not consumed: doGlobal and doArray read it again, and
		// pass1Fcn reads the whole line. The trailing space keeps words that merely begin with a
		// keyword from matching.
		while (!ts.eof()) {
			if (ts.startsWith("to ")) {
				return new KeywordTo();
			}
			if (ts.startsWith("global ")) {
				return new KeywordGlobal();
			}
			if (ts.startsWith("array ")) {
				return new KeywordArray();
			}
			ts.skipToNextLine();
		}
		return new KeywordEOF();
	}

    // Read a procedure in pass 1.
	
	static void pass1Fcn(TokenStream ts) throws CompilerException {
		// The title parses as "to", the name, then the dotted inputs. The procedure reports a
		// value if "output" appears anywhere in its body, including nested brackets.
		Object title[] = TokenStream.parse(ts.nextLine());
		Object body[] = TokenStream.parse(readBody(ts));
		Object args[] = getArglistFromTitle(title);

		Symbol name = (Symbol) title[1];
		if (name.type != 0) throw new CompilerException("Can't have more than one array/global/procedure named " + name.name.toUpperCase());
		name.type = UFUN;
		name.nargs = args.length;
		name.outputs = searchBody(body, Symbol.lookup("output"));
	    
		Ufun def = new Ufun(name, args, body, name.nargs, name.outputs);
		ufuns.addElement(def);
	}

	static void printBody(Object body[], int depth) throws CompilerException {
		for (int i = 0; i < body.length; i++) {
			if (body[i] instanceof Object[]) {
				printBody((Object[])body[i], depth + 4);
			} else {
				for (int j = 0; j < depth; j++) System.out.print("-");
				System.out.println(body[i]);
			}
		}
	}
	
	/**
	 * Scans every element, including nested lists, and compares by reference, so it matches only
	 * the very Symbol object placed in the body.
	 */
	static boolean searchBody(Object body[], Symbol sym) throws CompilerException {
		boolean result = false;
		
		for (int i = 0; i < body.length; i++) {
			if (body[i] instanceof Object[]) {
				if (searchBody((Object[]) body[i], sym)) result = true;
			} else if (body[i] == sym) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Expects the word global followed by one bracketed list of names. Each global also gets a
	 * one-input set<name> symbol that shares its slot address.
	 */
	static void doGlobal(TokenStream ts) throws CompilerException {
		String s = ts.next();
		if (!s.equals("global")) {
			throw new CompilerException("Internal parsing error on keyword \"global\"; s is \"" + s + "\".\n");
		}
		Object list[] = (Object[]) ts.readToken();
		for (int i = 0; i < list.length; i++) {
			Symbol globalSym = (Symbol) list[i];
			if (globalSym.type != 0) throw new CompilerException("Can't have more than one array/global/procedure named " + globalSym.name.toUpperCase());
			globalSym.type = GLOBAL;
			globalSym.addr = nextGlobalAddr;
			globalSym.nargs = 0;
			globalSym.outputs = true;
			Symbol setGlobal = Symbol.lookup("set" + globalSym.name);
			setGlobal.type = SETGLOBAL;
			setGlobal.addr = nextGlobalAddr;
			setGlobal.nargs = 1;
			setGlobal.outputs = false;
		    nextGlobalAddr += 2;
			// The 16th global brings the cursor to exactly 32, which is allowed; the 17th reaches
			// 34 and is rejected after its symbol has already been typed.
			if (nextGlobalAddr > 32) throw new CompilerException("Too many globals!  Only 16 are allowed.");
		}
	}

	/**
	 * The list alternates names and lengths. For example, [a 10 b 5] with the cursor at 100 puts a
	 * at 100 and b at 120, leaving the cursor at 130.
	 */
	static void doArray(TokenStream ts) throws CompilerException {
		String s = ts.next();
		if (!s.equals("array")) {
			throw new CompilerException("Internal parsing error on keyword \"array\"; s is \"" + s + "\".\n");
		}
		Object list[] = (Object[]) ts.readToken();
		for (int i = 0; i < list.length; i++) {
			Symbol arraySym = (Symbol) list[i];
			if (arraySym.type != 0) throw new CompilerException("Can't have more than one array/global/procedure named " + arraySym.name.toUpperCase());
			arraySym.type = ARRAY;
			arraySym.addr = nextArrayAddr;
			arraySym.nargs = 0;
			arraySym.outputs = true;
			int n;
			try {
				// Advancing i here consumes the length, so the loop resumes at the next name; a
				// missing entry or a non-Integer both end up in the catch.
				n = (Integer) list[++i];
			} catch (Exception e) {
				throw new CompilerException("Please provide length after array " + arraySym.name.toUpperCase());
			}
		    nextArrayAddr += n * 2;
		}
	}

    // Read a body until find matching 'end'.
	
	static String readBody(TokenStream ts) throws CompilerException {
		// Lines are joined with spaces up to the first line whose first token is exactly end, so
		// lines such as "ending" stay in the body. If the stream ends first, everything read so
		// far is returned.
		String result = "";
		
		while (!ts.eof()) {
			String s = ts.nextLine();
			if (s.startsWith("end")) {
				Object o[] = TokenStream.parse(s);
				if ("end".equals(((Symbol)(o[0])).name)) {
					return result;
				}
			}
			result += " " + s;
		}
		return result;
	}

	static Object[] getArglistFromTitle(Object title[]) throws CompilerException {
		// Drops "to" and the name; the cast throws ClassCastException if an input is not dotted. A
		// title of just "to foo" yields an empty array.
		Object arglist[] = new Object[title.length - 2];
		for (int i = 0; i < arglist.length; i++) {
			arglist[i] = (DottedSymbol) title[i+2];
		}
		return arglist;
	}

	//////////////////////  Pass 2:  add the "goto" codes ///////////////
	
	static Object[] compileString(String s) throws CompilerException {
		
		// pc starts at 0 here because it only matters for procedure start addresses, and none are
		// defined on a run or menu line.
		result = new Vector();
		
		pc = 0;
		
		// Top-level code gets an ALLDONE_CODE terminator, which procedure code does not.
		return	pass3(pass2Body(TokenStream.parse(s)), true);
	}

    // The starting place.  Make one quick goto pass over all the procedure definitions,
    // filling in starting addresses.
    // The leave result with all the procedure definitions.
	
	static Object[] pass2() throws CompilerException {
		
		result = new Vector();
		
		// Starts at the same address downloadProcs writes to, so each recorded procedure address
		// is absolute.
		if (codeFollowsArrays) {
			pc = nextArrayAddr;
		} else {
			pc = codeStart;
		}
		
		Enumeration e = ufuns.elements();
		while (e.hasMoreElements()) {
			Ufun f = (Ufun) e.nextElement();
			pass2Fcn(f);
		}

		Object resultList[] = new Object[result.size()];
		result.copyInto(resultList);
		
		return resultList;
	}

	/**
	 * The procedure address is taken before its one-byte input-count header, so a call lands on
	 * that header. A stop is compiled after the body so every procedure ends with one, and any
	 * error gets " in <procedure>" appended.
	 */
	static void pass2Fcn(Ufun ufun) throws CompilerException {
		
		// Set up for following pass 2 local stuff
		
		Symbol nameSym = ufun.sym;
		nameSym.nargs = ufun.nargs;
		nameSym.addr = pc;
		nameSym.outputs = ufun.outputs;
		
		nameSym.type = UFUN;

		addAndCount(new EmitTo(ufun.nargs), 1);

		args = ufun.args;
		currentUfun = ufun;
		try {
			pass2Body(ufun.body);
			pass2Funcall(Symbol.lookup("stop"));
		} catch (CompilerException e) {
			throw new CompilerException(e.getMessage() + " in " + currentUfun);
		}
	}

	/**
	 * Sets command because every top-level item of a body or bracketed list must be a command. It
	 * returns a snapshot of all of result so far, not just this body's markers.
	 */
	static Object[] pass2Body(Object body[]) throws CompilerException {
		command = true;
		Object savedBody[] = BlueCricketCompiler.body;
		int savedBodyOffset = BlueCricketCompiler.bodyOffset;
		
		BlueCricketCompiler.body = body;
		BlueCricketCompiler.bodyOffset = 0;
		try {
			while (BlueCricketCompiler.bodyOffset < BlueCricketCompiler.body.length) {
				pass2Item(BlueCricketCompiler.body[BlueCricketCompiler.bodyOffset++]);
			}
		} finally {
			BlueCricketCompiler.body = savedBody;
			BlueCricketCompiler.bodyOffset = savedBodyOffset;
		}
		Object resultList[] = new Object[result.size()];
		result.copyInto(resultList);
		return resultList;
	}
	
	static void pass2Item(Object o) throws CompilerException {
		// Integers 0..255 become BYTE_CODE plus one byte (2 bytes); anything else becomes
		// WORD_CODE plus two bytes, so 300 gives WORD_CODE, 1, 44 and -1 gives WORD_CODE, 255,
		// 255.
		if (o instanceof Integer) {
			int n = ((Integer) o).intValue();
			if (command) throw new CompilerException("Please tell me what to do with " + n);
			if (n < 0 || n > 255) {
				addAndCount(new EmitWord(n), 3);
			} else {
				addAndCount(new EmitByte(n), 2);
			}
		} else if (o instanceof Object[]) {
			throw new CompilerBracketException("Bracket error");
		} else if (o instanceof DottedSymbol) {
			pass2DottedSymbol((DottedSymbol) o);
		} else {
			pass2Symbol((Symbol) o);
		}
	}
	
	/**
	 * Sizes are 2 for the open marker (code plus length byte) and 1 for the close.
	 */
	static void pass2List(Object list[]) throws CompilerException {
		addAndCount(new EmitOpenBracket(), 2);
		pass2Body(list);
		addAndCount(new EmitCloseBracket(), 1);
	}

	static void pass2Symbol(Symbol sym) throws CompilerException {
		int n = sym.nargs;
		// A parenthesised expression compiles exactly one input, with any infix operators
		// following it, and then requires the next token to be ")".
		if (sym.name.equals("(")) {
			try {
				pass2Argloop(1);
			} catch (CompilerNoOutputException e) {
				throw new CompilerException(e.getMessage() + " to " + sym);
			}
			Symbol closeParen;
			try {
				closeParen = (Symbol) body[bodyOffset++];
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new CompilerException("missing close parenthesis?");
			}
			if (!closeParen.name.equals(")")) {
				throw new CompilerException("() error");
			}
			return;
		}
		// A negative input count means an infix operator was found where an operand should be.
		if (n < 0) {
			throw new CompilerException("not enough inputs to " + sym.name);
		}
	    if (command) {
	        if (sym.outputs) {
	        	throw new CompilerException("Please tell me what to do with " + sym);
	        }
	    } else {
	        if (!sym.outputs) {
	        	throw new CompilerNoOutputException(sym + " doesn't output");
	        }
	    }
		// For set<name>, the slot address is pushed before the value. For example, setx 5 with x
		// at slot 4 gives BYTE_CODE 4, BYTE_CODE 5, then the setglobal opcode.
		if (sym.type == SETGLOBAL) {
			addAndCount(new EmitByte(sym.addr), 2);
			try {
				pass2Argloop(1);
			} catch (CompilerNoOutputException e) {
				throw new CompilerException(e.getMessage() + " to " + sym);
			}
		} else try {
			pass2Argloop(sym.nargs);
		} catch (CompilerNoOutputException e) {
			throw new CompilerException(e.getMessage() + " to " + sym);
		}
		pass2Funcall(sym);
	}

	/**
	 * Local inputs are numbered from the last: in to f :a :b :c, :a is 2 and :c is 0. Names match
	 * case-insensitively, and an input is only valid where a value is expected.
	 */
	static void pass2DottedSymbol(DottedSymbol sym) throws CompilerException {
		if (command) throw new CompilerException("Please tell me what to do with " + sym);
		int i = 0;
		while ((i < args.length) && !((DottedSymbol) args[i]).sym.name.equalsIgnoreCase(sym.sym.name))
			i++;
		if (i < args.length) {
		    int k = args.length - i - 1;
		    addAndCount(new EmitDottedSymbol(k), 2);
		} else {
			throw new CompilerException(sym + " is not an input to " + currentUfun);
		}
	}
	
	/**
	 * Compiles n inputs as values and checks for a trailing infix operator after each one. Running
	 * off the end of the body throws ArrayIndexOutOfBoundsException, which the IF, REPEAT and
	 * IFELSE handlers catch.
	 */
	static void pass2Argloop(int n) throws CompilerException {
		if (n == 0) return;
		
		boolean oldCommand = command;
		command = false;
		for (int i = 0; i < n; i++) {
			pass2Item(body[bodyOffset++]);
			infixCheck();
		}
		command = oldCommand;
	}

	/**
	 * Each size passed to addAndCount must equal the byte count pass3Item later emits for that
	 * marker. The special test comes before the primitive test because specials are also typed
	 * PRIMITIVE.
	 */
	static void pass2Funcall(Symbol sym) throws CompilerException {
		
		if (sym.type == UFUN) {
			if (tailcall(sym)) {
				addAndCount(new EmitUfuntail(sym), 2);
			} else {
				addAndCount(new EmitUfuncall(sym), 2);
			}
		} else if (sym.type == GLOBAL) {
			addAndCount(new EmitGlobal(sym.addr), 3);
		} else if (sym.type == SETGLOBAL) {
			addAndCount(new EmitSetGlobal(), 1);
		} else if (sym.special) {
			handleSpecial(sym);
		} else if (sym.type == PRIMITIVE) {
			addAndCount(new EmitPrimFuncall(sym), 1);
		} else if (sym.type == ARRAY) {
			// An array reference only pushes its base address, using the short form below 256.
			addAndCount(new EmitArray(sym.addr), (sym.addr < 256) ? 2 : 3);
		} else {
			throw new CompilerException("I don't know how to " + sym);
		}
	}
	
	static boolean tailcall(Symbol sym) {
		boolean matches = sym.name.equals(currentUfun.sym.name);
		// This is measured after the call's inputs have been consumed, so "foo 1" as the last item
		// of a body still counts as at the end.
		boolean isAtEnd = body.length == bodyOffset;
		// Only self-calls in command position that are the last item of the current body or list
		// become tail calls, and never on the run line: a call whose value is an input must return.
		if (!toplevel && command && matches && isAtEnd) return true;
		return false;
	}
	
	/**
	 * A CompilerNoOutputException raised while compiling a special's operands gets the special's
	 * name appended to its message.
	 */
	static void handleSpecial(Symbol sym) throws CompilerException {
		try {
			
			if (sym.name.equals("waituntil")) {
				handleWaituntil();
			} else if (sym.name.equals("when")) {
				handleWhen();
			} else if (sym.name.equals("loop")) {
				handleLoop();
			} else if (sym.name.equals("if")) {
				handleIf();
			} else if (sym.name.equals("repeat")) {
				handleRepeat();
			} else if (sym.name.equals("ifelse")) {
				handleIfElse();
			} else {
				throw new CompilerException("Can't handle special " + sym.name);
			}
		} catch (CompilerNoOutputException e) {
			throw new CompilerException(e.getMessage() + " to " + sym);
		}
	}
	
	// Do the special "loop".

	static void handleLoop() throws CompilerException {
		Object list[];
		
		try {
			// An end of body and a non-list item both fail here and give the same message.
			list = (Object[]) (body[bodyOffset++]);
		} catch (Exception e) {
			throw new CompilerException("Please put the action for LOOP in brackets");
		}
		
		// Operands come first and the opcode last, the same postfix order used for all primitives.
		pass2List(list);
		addAndCount(new EmitPrimFuncall(Symbol.lookup("loop")), 1);
	}

	// Do the special "waituntil".
	
	static void handleWaituntil() throws CompilerException {
		try {
			handleListThatOutputs();
		} catch (CompilerBracketException e) {
			throw new CompilerException("Please put the condition for WAITUNTIL in brackets");
		}

		addAndCount(new EmitPrimFuncall(Symbol.lookup("waituntil")), 1);
	}

	// Slap in open and close brackets to wrap a question.
	
	static void handleListThatOutputs() throws CompilerException {
		// Compiles exactly one expression from inside the next bracketed list, between an open
		// marker and a reporter close. The cursor is then set one past the list in the enclosing
		// body.
		Object savedBody[] = body;
		int savedBodyOffset = bodyOffset;
		
		try {
			body = (Object[]) (body[bodyOffset]);
		} catch (Exception e) {
			throw new CompilerBracketException();
		}
		bodyOffset = 0;
		addAndCount(new EmitOpenBracket(), 2);
		pass2Argloop(1);
		addAndCount(new EmitCloseBracketReporter(), 1);
		body = savedBody;
		bodyOffset = savedBodyOffset + 1;

	}
	
	/**
	 * The condition must be a bare expression; a bracketed one reaches pass2Item as a list and
	 * raises the bracket error caught below. The result is condition, [action], then the if
	 * opcode.
	 */
	static void handleIf() throws CompilerException {
		try {
			pass2Argloop(1);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new CompilerException("Please provide a condition for IF");
		} catch (CompilerBracketException e) {
			throw new CompilerException("Please do not put the condition for IF in brackets");
		}
		Object list[];
		try {
			list = (Object[]) (body[bodyOffset++]);
		} catch (Exception e) {
			throw new CompilerException("Please put the action for IF in brackets");
		}

		pass2List(list);
		addAndCount(new EmitPrimFuncall(Symbol.lookup("if")), 1);
	}

	/**
	 * Compiled as count, [action], then the repeat opcode, with the same rules for missing or
	 * bracketed operands as IF.
	 */
	static void handleRepeat() throws CompilerException {
		try {
			pass2Argloop(1);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new CompilerException("Please provide a count for REPEAT");
		} catch (CompilerBracketException e) {
			throw new CompilerException("Please do not put the count for REPEAT in brackets");
		}
		Object list[];
		try {
			list = (Object[]) (body[bodyOffset++]);
		} catch (Exception e) {
			throw new CompilerException("Please put the action for REPEAT in brackets");
		}

		pass2List(list);
		addAndCount(new EmitPrimFuncall(Symbol.lookup("repeat")), 1);
	}

	/**
	 * Compiled as condition, [first action], [second action], then the ifelse opcode.
	 */
	static void handleIfElse() throws CompilerException {
		try {
			pass2Argloop(1);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new CompilerException("Please provide a condition for IFELSE");
		} catch (CompilerBracketException e) {
			throw new CompilerException("Please do not put the condition for IFELSE in brackets");
		}
		Object list[];
		try {
			list = (Object[]) (body[bodyOffset++]);
		} catch (Exception e) {
			throw new CompilerException("Please put the first action for IFELSE in brackets");
		}
		pass2List(list);

		try {
			list = (Object[]) (body[bodyOffset++]);
		} catch (Exception e) {
			throw new CompilerException("Please put the second action for IFELSE in brackets");
		}
		pass2List(list);
		addAndCount(new EmitPrimFuncall(Symbol.lookup("ifelse")), 1);
	}

	/**
	 * Compiled as [condition] with a reporter close, [action], then the when opcode.
	 */
	static void handleWhen() throws CompilerException {
		try {
			handleListThatOutputs();
		} catch (CompilerBracketException e) {
			throw new CompilerException("Please put the condition for WHEN in brackets");
		}

		Object list[];
		try {
			list = (Object[]) (body[bodyOffset++]);
		} catch (Exception e) {
			throw new CompilerException("Please put the action for WHEN in brackets");
		}

		pass2List(list);
		
		addAndCount(new EmitPrimFuncall(Symbol.lookup("when")), 1);
	}

	// Infix binary operator transformation.

	static void infixCheck() throws CompilerException {
		if (bodyOffset == body.length) return;
		if (!(body[bodyOffset] instanceof Symbol)) return;
		if (((Symbol)body[bodyOffset]).nargs >= 0) return;
		// Ooh, a prefix symbol with negative nargs, probably + or *.
		
		// From now on, anything goes wrong it's a bad compilation.
		
		Symbol sym = (Symbol) body[bodyOffset++];
		Object item;
		try {
			item = body[bodyOffset++];
		} catch (Exception e) {
			throw new CompilerException("not enough inputs to " + sym);
		}
		pass2Item(item);
		pass2Funcall(sym);
		infixCheck();
	}
	
	//--------------------------------------------------------------------
	// Pass 3 - byte assembly.
	//
	
    // Reuse the globals from Pass 2.
	
	static void addAndCount(Object s, int n) throws CompilerException {
		// Keeps pc in step with the byte size each marker will have after pass 3.
		result.addElement(s);

		// XXX - pc checking
		
		pc += n;
	}
	
	static void add(int n) {
		result.addElement(new Integer(n));
	}

	// Result list is now a list of Integers from 0 to n - 1.
	
	static Object[] pass3(Object[] s, boolean needToEnd) throws CompilerException {
		result = new Vector();
		list_sp = 0;
		
		for (int i = 0; i < s.length; i++) {
			pass3Item(s[i]);
		}
		
		if (needToEnd) {
			add(ALLDONE_CODE);
		}
		
		Object result2[] = new Object[result.size()];
		result.copyInto(result2);
	
		return result2;
	}
	
	/**
	 * Procedure addresses are read here, after pass 2 has finished, which is why calls to
	 * procedures defined later resolve correctly.
	 */
	static void pass3Item(Object s) throws CompilerException {
		
		if (s instanceof EmitByte) {
			add(BYTE_CODE);
			add (((EmitByte) s).theByte & 0xff);
		} else if (s instanceof EmitWord) {
			add(WORD_CODE);
			int w = ((EmitWord) s).theWord;
			add(highByte(w));
			add(lowByte(w));
		} else if (s instanceof EmitPrimFuncall) {
			add(((EmitPrimFuncall) s).sym.addr);
		} else if (s instanceof EmitUfuncall) {
		    // A call is 128 plus the high address byte, then the low byte; a tail call uses 192
		    // instead, so address 0x0123 gives 129, 35 or 193, 35. The tags stay distinct only for
		    // addresses below 16384.
		    add(128 + highByte(((EmitUfuncall) s).sym.addr));
			add(lowByte(((EmitUfuncall) s).sym.addr));
		} else if (s instanceof EmitUfuntail) {
			add(192 + highByte(((EmitUfuntail) s).sym.addr));
			add(lowByte(((EmitUfuntail) s).sym.addr));
		} else if (s instanceof EmitOpenBracket) {
			add(OPEN_BRACKET_CODE);
			// Remembers where the length placeholder sits so the matching close can overwrite it.
			list_stack[list_sp++] = result.size();
			add(0);
		} else if (s instanceof EmitCloseBracket) {
			int o = list_stack[--list_sp];
			// The stored length counts the placeholder and the body but not the close code: [ 5 ]
			// stores 3, for the placeholder, BYTE_CODE and 5.
			result.setElementAt(new Integer(result.size() - o), o);
			add(CLOSE_BRACKET_CODE);
		} else if (s instanceof EmitCloseBracketReporter) {
			int o = list_stack[--list_sp];
			result.setElementAt(new Integer(result.size() - o), o);
			add(CLOSE_BRACKET_TAIL_CODE);
		} else if (s instanceof EmitTo) {
			add(lowByte(((EmitTo) s).nargs));
		} else if (s instanceof EmitDottedSymbol) {
		    add(LOCAL_ARG_CODE);
			add(((EmitDottedSymbol) s).ix);
		} else if (s instanceof EmitGlobal) {
			// A global read pushes its slot address as a byte, then calls the global primitive.
			add(BYTE_CODE);
			add(((EmitGlobal) s).addr);
			add(Symbol.lookup("global").addr);
		} else if (s instanceof EmitSetGlobal) {
			add(Symbol.lookup("setglobal").addr);
		} else if (s instanceof EmitArray) {
			int n = ((EmitArray) s).addr;
			if (n < 256) {
				add(BYTE_CODE);
				add(n);
			} else {
				add(WORD_CODE);
				add(highByte(n));
				add(lowByte(n));
			}
		} else {
			throw new CompilerException("Found unrecognized object " + s + " in pass3Item");
		}
	}
	
	//----------------  Input file reading.
	
	public static String fileToString(String f) throws CompilerException {
		// The buffer is sized with available(), which for a freshly opened local file is its
		// remaining length, and the bytes are decoded with the platform default charset.
		byte buffer[] = null;
		try { 
			 FileInputStream fis = new FileInputStream(f);
			 DataInputStream dis = new DataInputStream(fis);
			 buffer = new byte[fis.available()];
			 dis.readFully(buffer);
			 fis.close();
		} catch (IOException e) {
			throw new CompilerException("Can't open file " + f);
		}
		return new String(buffer);
	}
	
	/**
	 * For example, 0x1234 gives 0x12 here and 0x34 from lowByte; -1 gives 255 from both.
	 */
	static int highByte(int n) {
		return (n >> 8) & 0xff;
	}
	
	static int lowByte(int n) {
		return n & 0xff;
	}

    /**
     * Both ends are counted, so codeStart 100 and codeEnd 199 give 100.
     */
    public static int codeBufferSize() {
    	return codeEnd - codeStart + 1;
    }
    
    /**
     * Counted like codeBufferSize, up to and including menuStart: codeStart 100 and menuStart 150
     * give 51.
     */
    public static int codeSize() {
    	return menuStart - codeStart + 1;
    }
}
