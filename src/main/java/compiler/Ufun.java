package compiler;

/**
 * A procedure read in pass 1: its name's symbol, its inputs (DottedSymbols), its parsed body, its
 * input count and whether it outputs.
 */
public class Ufun {
	public Symbol sym;
	/**
	 * One DottedSymbol per input; nargs is stored separately and is not counted from this array.
	 */
	public Object args[];
	public Object body[];
	public int nargs;
	public boolean outputs;

	public Ufun(Symbol sym, Object args[], Object body[], int nargs, boolean outputs) {
		this.sym = sym;
		this.args = args;
		this.body = body;
		this.nargs = nargs;
		this.outputs = outputs;
	}

	/**
	 * The procedure's name in capitals, as the compiler's messages end with it ("... in START").
	 */
	public String toString() {
		return sym.toString();
	}
}
