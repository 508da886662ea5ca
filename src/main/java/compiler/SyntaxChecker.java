/*
 * Checks the syntax of a Logo-style program in two passes and throws a CompilerException
 * describing the first problem found. Pass 1 reads the lowercased source as top-level forms (a "to
 * … end" definition, "global [ … ]" or "array [ … ]") and registers every known name in one
 * Pass1Object, together with user functions passed in and the primitive and special names parsed
 * from primList and specials. Pass 2 then walks each definition's token vector, consuming tokens
 * as it checks arity, outputs, inputs, parentheses and brackets. Messages gain context such as "
 * to name" or " in name" as they propagate. initialize must run before checkProcs, since
 * setupPrims parses primList.
 */
package compiler;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SyntaxChecker {
    final static int PRIMITIVE = 1;
    final static int GLOBAL = 2;
    final static int ARRAY = 3;
    final static int UFUN = 4;
    final static int SETGLOBAL = 5;
    final static int ARG = 6;
    final static boolean DEBUG = false;

    /**
     * Read by setupPrims as repeated triples: a name, a token that is "r" when the primitive
     * returns a value, and an argument count.
     */
    static String primList; // To contain names of primitives

    /**
     * Pairs of name and argument count; each name here needs a matching branch in handleSpecial,
     * or pass2 fails with "Can't handle special".
     */
    static String specials = "waituntil 1 when 2 loop 1 if 2 ifelse 3 repeat 2"; 
    
    public static void initialize(String primsList){
        primList = primsList;
    }
    
    /**
     * Consumes primList three tokens per loop, so the list must hold whole triples; a count that
     * is not an integer makes the Integer constructor throw NumberFormatException. A middle token
     * other than "r" gives a primitive that does not output.
     */
    static Pass1Object setupPrims(Pass1Object procs){
        String s;
        Parser p;
        p = new Parser(SyntaxChecker.primList);
        while ( (s = p.nextToken()) != null) {
            boolean hasReturnValue;
            int nargs;
            String tmp = p.nextToken();
            hasReturnValue = tmp.equals("r");
            tmp = p.nextToken();
            nargs = new Integer(tmp).intValue();
            Func potentialPrim = 
                new Func(s, PRIMITIVE, nargs, false, hasReturnValue);
            procs.addProc(potentialPrim,s);
        }
        return procs;
    }

    /**
     * Same walk as setupPrims but over name/count pairs; each special is registered with the
     * special flag set and no return value, so pass2StringState sends it to handleSpecial instead
     * of pass2Argloop.
     */
    static Pass1Object setupSpecials(Pass1Object procs){
        String s;
        Parser p;
        p = new Parser(SyntaxChecker.specials);
        while ( (s = p.nextToken()) != null) {
            int nargs;
            String tmp;
            tmp = p.nextToken();
            nargs = new Integer(tmp).intValue();
            Func potentialPrim = new Func(s, PRIMITIVE, nargs, true, false);
            procs.addProc(potentialPrim,s);
        }
        return procs;
    }

    /**
     * Returns true when every check passes; any failure leaves by an exception instead. The
     * Pass1Object is rebuilt on every call, so no names carry over between checks.
     */
    public static boolean checkProcs(String stuff, Vector ufuns) throws Exception{
        Pass1Object procs = new Pass1Object();

        // 配置したvectorのfunctionをPas1objectへ追加する。
        for (Enumeration e = ufuns.elements(); e.hasMoreElements() ;) {
            Func temp = (Func) e.nextElement();
            procs.addProc(temp,temp.name); // hash table
        }
        // Only the source text is lowercased; names from ufuns and primList are looked up as
        // given. Prims and specials are registered before pass1 reads the source.
        procs=pass1(stuff.toLowerCase(), setupSpecials(setupPrims(procs)));
        // Running pass2 only after pass1 has read the whole source lets a definition call
        // procedures, globals or arrays declared later in the text.
        pass2(procs); 
        return true;
    }

    /**
     * Each iteration consumes exactly one top-level form; the loop ends only when findKeyWord
     * reports end of input, and any other leading text throws.
     */
    public static Pass1Object pass1(String procs, Pass1Object stack) throws CompilerException{
        Parser p = new Parser(procs);
        while (true) {
            Object tmp = findKeyWord(p);
            if (tmp instanceof KeywordEOF)
                return stack;
            if (tmp instanceof KeywordTo) {
                Func newTf = pass1Fcn(p);
                // User definitions go through addProctoCheck, unlike the addProc used for
                // primitives, specials, globals and arrays.
                stack.addProctoCheck(newTf, newTf.name);
            } else if (tmp instanceof KeywordGlobal)
                stack=doGlobal(p, stack);
            else if (tmp instanceof KeywordArray)
                stack=doArray(p, stack);
        }
    }

    /**
     * The trailing space in each prefix keeps words such as "total" or "arrays" from being taken
     * as the keywords "to" or "array".
     */
    static Object findKeyWord(Parser p) throws CompilerException{
        p.skipSpace();
        if (p.eof())
            return new KeywordEOF();
        if (p.startsWith("to "))
            return new KeywordTo();
        if (p.startsWith("global "))
            return new KeywordGlobal();
        if (p.startsWith("array "))
            return new KeywordArray();
        throw new CompilerException("\""+p.current() +
                                        "\" does not start with a keyword");
    }

    /**
     * The title line "to name :a :b" gives the name at index 1 and the inputs after it. The body
     * is every following line up to one starting with "end". The function counts as outputting
     * when the word "output" appears anywhere in its body, nested lists included.
     */
    public static Func pass1Fcn(Parser p) throws CompilerException{
        String tmp = p.nextLine();
        Vector title = Parser.parse(tmp);
        String name;
        name = (String)title.elementAt(1);
        Vector body;
        try{
          body =(Parser.parse(readBody(p)));
        }catch(CompilerException e){
          // readBody's message starts with a space, so this yields text such as "square does not
          // have 'end'".
          throw new CompilerException(name+ e.getMessage());
        }
        Vector fArgs = getArglistFromTitle(title);
        return new Func(name, UFUN, fArgs, body, searchBody(body, "output"));
    }

    /**
     * Prints leaf tokens one per line, preceded by one dash per indentation level; each nested
     * vector adds four dashes.
     */
    static void printBody(Vector body, int level) throws CompilerException{
        for (Enumeration e = body.elements() ; e.hasMoreElements() ;) {
            Object o = e.nextElement();
            if (o instanceof Vector)
                printBody((Vector)o, level+4);
            else {
                for (int i=0; i<level; i++)
                    System.out.print("-");
                System.out.println(o);
            }
        }
    }

    /**
     * Scans all elements without stopping at the first match and recurses into nested vectors;
     * Integer tokens never match. The comparison ignores case.
     */
    static boolean searchBody(Vector body, String word) throws CompilerException{
        boolean searchSucceeded = false;
        for (Enumeration e = body.elements() ; e.hasMoreElements() ;) {
            Object o = e.nextElement();
            if (o instanceof Vector) {
                if (searchBody((Vector)o, word))
                    searchSucceeded = true;
            } else if (o instanceof String)
                if (((String)o).equalsIgnoreCase(word))
                    searchSucceeded = true;
        }
        return searchSucceeded;
    }

    /**
     * Expects the bracketed vector to be the keyword followed by "[", the names and "]". The
     * first, second and last elements are stripped in that order, leaving only the names for
     * addGlobals.
     */
    static Pass1Object doGlobal(Parser p, Pass1Object stack) throws CompilerException{
        Vector g = p.readBracketed();
        g.removeElementAt(0);
        if (g.size() < 1)
            throw new CompilerException("Globals should have arg in []");
        Object tmp;
        tmp = g.elementAt(0);
        g.removeElementAt(0);
        if (! (tmp instanceof String) )
            throw new CompilerException("Please provide global variables");
        if (((String)tmp).charAt(0) != '[')
            throw new CompilerBracketException("Please put list of globals in brackets");
        tmp = g.elementAt(g.size()-1);
        g.removeElementAt(g.size()-1);
        if (! (tmp instanceof String) )
            throw new CompilerException("Please provide closing bracket");
        if (((String)tmp).charAt(0) != ']')
            throw new CompilerBracketException("Please put list of globals in brackets");
        return addGlobals(p, g, stack);
    }

    /**
     * Every global yields two entries: a reader with no arguments that outputs, and a one-argument
     * command named "set" plus the name that does not output. For example "global [speed]" defines
     * both speed and setspeed.
     */
    static Pass1Object addGlobals(Parser p, Vector g, Pass1Object stack){
        Vector output = new Vector();
        for (Enumeration e = g.elements() ; e.hasMoreElements() ;) {
            String globalName = (String) e.nextElement();
            stack.addProc(new Func(globalName, GLOBAL, 0, false, true),
                          globalName);
            stack.addProc(new Func("set"+globalName, SETGLOBAL, 1, false, 
                       false), "set"+globalName);
        }
        return stack;
    }

    /**
     * Performs the same bracket checks as doGlobal, reusing its messages, then hands the inner
     * elements to addArrays.
     */
    static Pass1Object doArray(Parser p, Pass1Object stack) throws CompilerException{
        Vector g = p.readBracketed();
        g.removeElementAt(0);
        if (g.size() < 1)
            throw new CompilerException("Globals should have arg in []");
        Object tmp;
        tmp = g.elementAt(0);
        g.removeElementAt(0);
        if (! (tmp instanceof String) )
            throw new CompilerException("Please provide global variables");
        if (((String)tmp).charAt(0) != '[')
            throw new CompilerBracketException("Please put list of globals in brackets");
        tmp = g.elementAt(g.size()-1);
        g.removeElementAt(g.size()-1);
        if (! (tmp instanceof String) )
            throw new CompilerException("Please provide closing bracket");
        if (((String)tmp).charAt(0) != ']')
            throw new CompilerBracketException("Please put list of globals in brackets");
        return addArrays(p, g, stack);
    }

    /**
     * Each array takes two slots, a String name then an Integer size. Only the name is registered,
     * as an outputting entry with no arguments; the size is type-checked but not stored. For
     * "array [buf 10 tmp 5]", buf and tmp are added.
     */
    static Pass1Object addArrays(Parser p, Vector g, Pass1Object stack) throws CompilerException{
        // declarations alternate: name, then size
        boolean expect_name = true;
        for (Enumeration e = g.elements(); e.hasMoreElements();) {
            Object next = e.nextElement();
            if (expect_name) {
                if((next instanceof String)){
                  stack.addProc(new Func((String)next, ARRAY, 0, false,true),(String)next);
                  expect_name = false;
                }
                else
                  throw new CompilerException("Each array declaration must begin with a string");
            }
            else{
              if(!(next instanceof Integer)){
                throw new CompilerException("Second element of each array declaration must must be a number");
              }
              expect_name = true;
            }
        }
        // An odd element count ends the loop still waiting for a size, as in "array [buf 10 tmp]",
        // which is reported the same way as a size that is not a number.
        if (!expect_name)
            throw new CompilerException("Second element of each array declaration must must be a number");
        return stack;
    }

    /**
     * Lines are joined with a leading space so tokens from adjacent lines stay separate. The
     * terminator is matched by prefix, so any line starting with the letters "end" closes the body
     * and is consumed. Reaching end of input first throws.
     */
    static String readBody(Parser p) throws CompilerException{
        String body = "";
        while (true) {
            if (p.eof())
                throw new CompilerException(" does not have 'end'");
            String next = (p.nextLine());
            if (next.startsWith("end"))
                return body;
            body=body+" "+next;
        }
    }

    /**
     * Collects every remaining line up to end of input, space-joined like readBody but with no
     * terminator.
     */
    static String readjustBody(Parser p)throws CompilerException{
        String body = "";
        while (!p.eof()) {
            String next = (p.nextLine());
            body=body+" "+next;
        }
        return body;
    }    

    /**
     * Index 1 (the name) is removed before index 0 (the "to"); reversing the order would shift the
     * name to index 0 and drop the first input instead. The title vector itself is returned, now
     * holding only the inputs.
     */
    static Vector getArglistFromTitle(Vector title) throws CompilerException{
        title.removeElementAt(1);
        title.removeElementAt(0);
        return title;
    }

    /**
     * Looks up every key in procs.Procs and checks its body. Errors gain the procedure's key, as
     * in "not enough args to forward in square".
     */
    public static void pass2(Pass1Object procs) throws CompilerException{
        for (Enumeration e = procs.Procs.elements() ; e.hasMoreElements() ;) {
            String key = (String) e.nextElement();
            Func f = (Func) procs.lookup(key);
            try{
              pass2Body(f, procs.hash);
            }catch (CompilerException ex){
              throw new CompilerException(""+ex.getMessage()+" in "+key);
            }
        }
    }

    /**
     * The body vector is consumed in place, one statement per loop, until it is empty, so after a
     * successful check each Func's body is left empty.
     */
    static void pass2Body(Func f, Hashtable h) throws CompilerException{
        Vector s = f.body;
        while (s.size() > 0)
            s = pass2Statement(s, f.args, h);
    }

    /**
     * A statement must start with a word; a bare number at this position is rejected before any
     * lookup.
     */
    static Vector pass2Statement(Vector s, Vector args, Hashtable h)throws CompilerException {
        Object tmp = s.elementAt(0);
        s.removeElementAt(0);
        if (tmp instanceof Integer)
            throw new CompilerException("Please tell me what to do with "+((Integer)tmp).intValue());
        return pass2StringState((String)tmp, s, args, h);
    }

    /**
     * An Integer is a complete operand by itself; any other token is checked as a string
     * expression, which may consume its own arguments. For "3 + 4", 3 is taken, "+" is an infix
     * entry, so it is removed and "4" is checked recursively. This right recursion also covers
     * chains like "1 + 2 * 3".
     */
    static Vector pass2Exp(Vector s, Vector args, Hashtable h) throws CompilerException{
        if (s.size() < 1)
            throw new CompilerException("not enough args");
        Object tmp = s.elementAt(0);
        s.removeElementAt(0);
        if (! (tmp instanceof Integer)) {
            s = pass2StringExp((String)tmp, s, args, h);
        }
        // an infix operator (nargs == -1) follows: consume it and check its right operand
        if (lookahead(s,h)) {
            tmp = s.elementAt(0);
            s.removeElementAt(0);
            s = pass2Exp(s, args, h);
        }
        return s;
    }

    /**
     * Returns true only when the next token is a String whose Func has nargs of -1, the marker for
     * infix operators; an empty vector or unknown word returns false.
     */
    static boolean lookahead(Vector vect,Hashtable hash){
        if(vect.size()>0){
          Object tmp = vect.elementAt(0);
          if(tmp instanceof String){
            String name=(String)tmp;
            Func f = (Func)hash.get(name);
            if(f!=null && f.nargs==-1){
              return true;
            }
          }
        }
            return false;
    }

    /**
     * An opening parenthesis must enclose exactly one expression followed by a token starting with
     * ")". A colon token must name one of the current procedure's inputs. Any other word must be
     * known, take a non-negative argument count and output a value, after which its arguments are
     * checked as expressions.
     */
    static Vector pass2StringExp(String input, Vector s, Vector args, Hashtable h) throws CompilerException{
        if (input.charAt(0) == '(') {
            try{
             s = pass2Exp(s, args, h);
           } catch(CompilerException e){
            throw new CompilerException(e.getMessage()+" to "+input);
           }
           if (s.size() < 1) 
                throw new CompilerException("missing close parenthesis?");
            Object tmp = s.elementAt(0);
            s.removeElementAt(0);
            if (!(tmp instanceof String))
                throw new CompilerException("() error");
            if (((String)tmp).charAt(0) != ')')
                throw new CompilerException("() error");
        } else if (input.charAt(0) == ')')
                throw new CompilerException("nothing in parentheses");
        else if (input.charAt(0) == ':')
            pass2Dotted(input, args, s);
        else if (input.charAt(0) == '[')
            throw new CompilerException("Bracket Error");
        else {
            Func f = (Func)h.get(input);
            if (f == null)
                throw new CompilerException("I don't know how to "+input);
            int arity = f.nargs;
            // A negative count marks an infix operator, which cannot start an expression, as in
            // "print + 3".
            if (f.nargs < 0)
                throw new CompilerException("Not enough args to "+input);
            if (!f.outputs)
                throw new CompilerNoOutputException(""+input+" doesn't output");
            try{
             // Argument errors are suffixed with this word, so nested failures read like "not
             // enough args to sum to setx".
             s = pass2Argloop(arity, s, args, h);
           } catch (CompilerException e){
            throw new CompilerException(e.getMessage()+" to "+input);
           }
        }
        return s;
    }

    /**
     * A statement must be a known command: parenthesized expressions, bracketed lists and bare
     * inputs are rejected. Words that output are rejected too, since their value would have
     * nowhere to go; for example "sensor1" alone gives "Please tell me what to do with sensor1".
     */
    static Vector pass2StringState(String input, Vector s, Vector args, Hashtable h) throws CompilerException{
        if (input.charAt(0) == '(')
            throw new CompilerException("() error: you can only put expressions that output in ()");
        else if (input.charAt(0) == '[')
            throw new CompilerException("Bracket error");
        else if (input.charAt(0) == ':')
            throw new CompilerException("Please tell me what to do with argument"+input);
        else {
            Func f = (Func)h.get(input);
            if (f == null)
                throw new CompilerException("I don't know how to "+input);
            int arity = f.nargs;
            if (f.outputs) 
                throw new CompilerException("Please tell me what to do with "+input);
            if (f.special) 
                s = handleSpecial(f, s, args, h);
            else{
              try{
                s = pass2Argloop(arity, s, args, h);
              }catch (CompilerException e){
                throw new CompilerException (e.getMessage()+" to "+input);
              }
            }
        }
        return s;
    }

    /**
     * Compares whole tokens, leading colon included, against the input names taken from the title,
     * ignoring case. The token was already removed from s by the caller, so nothing is consumed
     * here.
     */
    static void pass2Dotted(String input, Vector args, Vector s)
      throws CompilerException {
      int i=0;
      while (i<args.size() && 
             !((String)(args.elementAt(i))).equalsIgnoreCase(input)) {
        i++;
      }
      if (i>=args.size()) {
        throw new CompilerException(input+" is not an input ");
      }
    }

    /**
     * Each of the n arguments is one full expression, infix chains included. A count of zero
     * returns s at once, and a negative count also returns s unchanged because the loop never
     * runs.
     */
    public static Vector pass2Argloop(int n, Vector s, Vector args, Hashtable h)throws CompilerException {
        if (n==0)
            return s;
        for (int i=0; i<n; i++) {
            if (s.size() < 1)
                throw new CompilerException("not enough args");
            s = pass2Exp(s, args, h);
        }
        return s;
    }

    /**
     * Dispatches by exact name. Each handler adds its own context to CompilerException messages;
     * only CompilerNoOutputException is rewrapped here with " to " and the special's name.
     */
    static Vector handleSpecial(Func f, Vector s, Vector args, Hashtable h) throws CompilerException{
        try{
          if (f.name.equals("waituntil")) {
              s = handleWaituntil(s, args, h);
          } else if (f.name.equals("when")) {
             s = handleWhen(s, args, h);
          } else if (f.name.equals("loop")) {
             s = handleLoop(s, args, h);
          } else if (f.name.equals("if")) {
             s = handleIf(s, args, h);
          } else if (f.name.equals("repeat")) {
             s = handleRepeat(s, args, h);
          } else if (f.name.equals("ifelse")) {
             s = handleIfElse(s, args, h);
          } else
             throw new CompilerException("Can't handle special "+f.name);
        }
        catch(CompilerNoOutputException ex){
          throw new CompilerException(ex.getMessage() +" to "+ f.name);
        }
         return s;
    }

    /**
     * LOOP takes one bracketed list of statements; a missing opening or closing bracket surfaces
     * as CompilerBracketException and becomes the bracket hint.
     */
    static Vector handleLoop(Vector s, Vector args, Hashtable h) throws CompilerException{
        try{
          s = handleList(s, args, h);
        }catch(CompilerBracketException e){
          throw new CompilerException("Please put the action for LOOP in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in action for LOOP");
        }
        return s;
    }

    /**
     * WAITUNTIL takes one bracketed expression that must output a value.
     */
    static Vector handleWaituntil(Vector s, Vector args, Hashtable h) throws CompilerException{
        try{
          s = handleListThatOutputs(s, args, h);
        } catch(CompilerBracketException e){
          throw new CompilerException("Please put the condition for WAITUNTIL in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in condition for WAITUNTIL");
        }
        return s;
    }

    /**
     * The condition is a bare expression checked by pass2Exp, and the action is a bracketed
     * statement list checked afterwards, matching their order in the source.
     */
    static Vector handleIf(Vector s, Vector args, Hashtable h) throws CompilerException{
        try{
          s = pass2Exp(s, args, h);
        }catch(CompilerBracketException e){
          throw new CompilerException("Please do not put the condition for IF in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in condition for IF");
        }
        try{
          s = handleList(s, args, h);
        }catch(CompilerBracketException e){
          throw new CompilerException("Please put the action for IF in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in action for IF");
        }
        return s;
    }

    /**
     * The count is checked as an unbracketed expression before the bracketed action list.
     */
    static Vector handleRepeat(Vector s, Vector args, Hashtable h) throws CompilerException{
        try{
          s = pass2Exp(s, args, h);
        }catch(CompilerBracketException e){
          throw new CompilerException("Please do not put the count for REPEAT in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in  count for REPEAT");
        }
        try{
          s = handleList(s, args, h);
        }catch(CompilerBracketException e){
          throw new CompilerException("Please put the action for REPEAT in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in action for REPEAT");
        }
        return s;
    }

    /**
     * Checks, in order, an unbracketed condition and two bracketed action lists; each stage labels
     * its errors as condition, first action or second action.
     */
    static Vector handleIfElse(Vector s, Vector args, Hashtable h) throws CompilerException{
        try{
          s = pass2Exp(s, args, h);
        }catch(CompilerBracketException e){
          throw new CompilerException("Please do not put the condition for IFELSE in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in condition for IFELSE");
        }
        try{
          s = handleList(s, args, h);
        }catch(CompilerBracketException e){
          throw new CompilerException("Please put the first action for IFELSE in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in first action for IFELSE");
        }
        try{
          s = handleList(s, args, h);
        }catch(CompilerBracketException e){
          throw new CompilerException("Please put the second action for IFELSE in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in second action for IFELSE");
        }
        return s;
    }

    /**
     * WHEN combines a bracketed condition that must output, checked like WAITUNTIL, with a
     * bracketed action list like LOOP.
     */
    static Vector handleWhen(Vector s, Vector args, Hashtable h) throws CompilerException{
        try{
          s = handleListThatOutputs(s, args, h);
        }catch(CompilerBracketException e){
          throw new CompilerException("Please put the condition for WHEN in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in condition for WHEN");
        }
        try{
          s = handleList(s, args, h);
        }catch(CompilerBracketException e){
          throw new CompilerException("Please put the action for WHEN in brackets");
        }catch(CompilerException e){
          throw new CompilerException(e.getMessage()+" in action for WHEN");
        }
        return s;
    }

    /**
     * Requires "[" first, then checks statements until a token starting with "]", which is
     * consumed. Nested specials inside the list consume their own brackets through pass2Statement,
     * so the "]" found here belongs to this list. Running out of tokens before "]" throws
     * CompilerBracketException so callers can ask for brackets.
     */
    static Vector handleList(Vector s, Vector args, Hashtable h) throws CompilerException{
        if (s.size() < 1)
            throw new CompilerException("Not enough arguments");
        Object tmp = s.elementAt(0);
        s.removeElementAt(0);
        if (!(tmp instanceof String))
            throw new CompilerBracketException();
        if (((String)tmp).charAt(0) != '[')
            throw new CompilerBracketException();
        while (true) {
            if (s.size() < 1)
                throw new CompilerBracketException();
            tmp = s.elementAt(0);
            if (!(tmp instanceof String))
                throw new CompilerException("Please tell me what to do with "+tmp);
            if (((String)tmp).charAt(0) == ']'){
                tmp = s.elementAt(0);
                s.removeElementAt(0);
                return s;
            }
            else{
                s = pass2Statement(s, args, h);
            }
        }
    }

    /**
     * Accepts exactly "[", one expression and "]". For "waituntil [sensor1 > 50]", pass2Exp
     * consumes sensor1 and the infix "> 50", leaving "]". Any extra token before "]" throws
     * CompilerBracketException.
     */
    static Vector handleListThatOutputs(Vector s, Vector args, Hashtable h) throws CompilerException{
        if (s.size() < 1)
            throw new CompilerException("Not enough arguments");
        Object tmp = s.elementAt(0);
        s.removeElementAt(0);
        if (!(tmp instanceof String))
            throw new CompilerBracketException();
        if (((String)tmp).charAt(0) != '[')
            throw new CompilerBracketException();
        s = pass2Exp(s, args, h);
        if (s.size() < 1)
            throw new CompilerException("Not enough arguments");
        Object tmp2 = s.elementAt(0);
        s.removeElementAt(0);
        if (!(tmp2 instanceof String))
            throw new CompilerBracketException();
        if (((String)tmp2).charAt(0) != ']')
            throw new CompilerBracketException();
        return s;
    }
}
