package compiler;

import java.util.Vector;

/**
 * Reads Logo text for the compiler. A Parser splits the text; readToken and parse turn its words
 * into an Integer for a number, a DottedSymbol for :name, an Object[] for a bracketed list (nested
 * lists are nested arrays) and the word's Symbol for anything else. The line-level reads go
 * straight to the Parser.
 */
public class TokenStream {

	Parser parser;

	public TokenStream(String s) {
		parser = new Parser(s);
	}

	/**
	 * The next word as text, or null at the end.
	 */
	public String nextToken() {
		return parser.nextToken();
	}

	public String next() {
		return parser.next();
	}

	public String nextLine() {
		return parser.nextLine();
	}

	public boolean eof() {
		return parser.eof();
	}

	public boolean startsWith(String s) {
		return parser.startsWith(s);
	}

	public void skipToNextLine() {
		parser.skipToNextLine();
	}

	/**
	 * A [ gives the list up to its matching ]; the end of the text also closes it. A ] with no [
	 * comes back as the symbol "]".
	 */
	public Object readToken() {
		Object o = parser.readToken();
		// Numbers arrive from the Parser already as Integer; every other token is taken to be a
		// String.
		if (o instanceof Integer) return o;
		String s = (String) o;
		if (s.equals("[")) return readList();
		// A lone ":" has length 1, so it stays a plain symbol rather than a DottedSymbol with an
		// empty name.
		if (s.length() > 1 && s.charAt(0) == ':') return new DottedSymbol(Symbol.lookup(s.substring(1)));
		return Symbol.lookup(s);
	}

	Object[] readList() {
		Vector v = new Vector();
		// Running out of text ends an unclosed list instead of failing.
		while (!parser.eof()) {
			// The closing ] is consumed here, so the caller carries on after the list.
			if (parser.startsWith("]")) {
				parser.next();
				break;
			}
			v.addElement(readToken());
		}
		Object list[] = new Object[v.size()];
		v.copyInto(list);
		return list;
	}

	/**
	 * All the tokens of s. For example "repeat 2 [ beep ]" gives REPEAT, 2 and a list holding BEEP.
	 */
	public static Object[] parse(String s) {
		TokenStream ts = new TokenStream(s);
		Vector v = new Vector();
		while (!ts.eof()) {
			v.addElement(ts.readToken());
		}
		Object tokens[] = new Object[v.size()];
		v.copyInto(tokens);
		return tokens;
	}

	/**
	 * Drops each comment, from a ; to the end of its line; the line break stays.
	 */
	public static String stripComments(String s) {
		StringBuffer b = new StringBuffer();
		boolean comment = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Every ; starts a comment, whatever comes before it on the line.
			if (c == ';') comment = true;
			// Either line-break character ends a comment, so both \n and \r\n endings work.
			if (c == '\n' || c == '\r') comment = false;
			if (!comment) b.append(c);
		}
		return b.toString();
	}
}
