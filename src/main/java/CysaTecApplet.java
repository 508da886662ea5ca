import comm.BlueCricketComm;
import comm.BrickLostException;
import compiler.BlueCricketCompiler;
import compiler.Func;
import compiler.SyntaxChecker;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.AWTEvent;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockOption;
import cysatec.Canvas;
import cysatec.CysaTecManager;
import cysatec.FileIO;
import cysatec.GroupInfo;
import cysatec.InvalidBlockException;
import cysatec.InvalidLocationException;
import cysatec.Location;
import cysatec.ProcInfo;
import cysatec.Raster;
import cysatec.WrongTypeException;
import cysatec.gui.AudioEvent;
import cysatec.gui.BPEventHandler;
import cysatec.gui.BlockOptionEvent;
import cysatec.gui.CheckDBEvent;
import cysatec.gui.CloseDBEvent;
import cysatec.gui.CompilerEvent;
import cysatec.gui.KeyboardEvent;
import cysatec.gui.LBAppSquare;
import cysatec.gui.LBBlockManager;
import cysatec.gui.LBContainer;
import cysatec.gui.LBDialogBox;
import cysatec.gui.LBErrorDialog;
import cysatec.gui.LBImageButton;
import cysatec.gui.LBImgBContainer;
import cysatec.gui.LBMenuItem;
import cysatec.gui.LBMonitorBox;
import cysatec.gui.LBPreferences;
import cysatec.gui.LBSaveQuery;
import cysatec.gui.LBScrollBar;
import cysatec.gui.LBSplashScreen;
import cysatec.gui.MenuEvent;
import cysatec.gui.NewBlockEvent;
import cysatec.gui.PreferencesEvent;
import cysatec.gui.RepaintEvent;
import cysatec.gui.ScrollEvent;
import cysatec.gui.SplashScreenEvent;
import cysatec.gui.SwapEvent;

/**
 * The main window's contents: the block palette with its five group buttons, the download
 * button, the app square, the block canvas with its scroll bars, and the menus. Every gui part
 * sends its events here (ids 2000-2012), and the applet paints the parts itself, with its own
 * Graphics and in its own coordinates, as each RepaintEvent flags them.
 */
public class CysaTecApplet extends Applet implements KeyListener {

	// layout: the palette and its scroll bar on the left, the canvas from CANVASX on, both from
	// the top; the group buttons, the download button and the app square below the palette
	static final int APPWIDTH = 920;
	static final int APPHEIGHT = 600;
	static final int BAR = 16;
	static final int PALWIDTH = 174;
	static final int PALHEIGHT = 516;
	// the canvas paints a 3 pixel border strip left of itself
	static final int CANVASX = PALWIDTH + BAR + 3;
	static final int VIEWWIDTH = APPWIDTH - CANVASX - BAR;
	static final int VIEWHEIGHT = APPHEIGHT - BAR;
	static final int BUTTONSIZE = 38;
	static final int DOWNLOADWIDTH = 146;
	static final int DOWNLOADHEIGHT = 40;
	static final int SQUARESIZE = 40;

	// left margin of the pictures in each group, as BPEventHandler.getBlock takes them
	static final int[] ORIGINX = {22, 8, 21, 8, 28};
	/**
	 * Also part of the button image names, such as Images/button-action.gif and
	 * Images/button-action-sel.gif.
	 */
	static final String[] GROUPNAMES = {"action", "control", "sensor", "number", "proc"};

	// the blocks of the four fixed groups as type and title; the procedure group is made from
	// the procedures and globals the manager knows
	static final String[][][] GROUPS = {
		{{"OnBlock", ""}, {"OffBlock", ""}, {"OnForBlock", ""}, {"ThisWayBlock", ""},
		 {"ThatWayBlock", ""}, {"ReverseDirectionBlock", ""}, {"BrakeBlock", ""},
		 {"SetPowerBlock", ""}, {"BeepBlock", ""}, {"NoteBlock", ""}, {"WaitBlock", ""},
		 {"TimerBlock", ""}, {"ResetTimerBlock", ""}},
		{{"RepeatBlock", ""}, {"LoopBlock", ""}, {"IfThenBlock", ""}, {"IfThenElseBlock", ""},
		 {"WaitUntilBlock", ""}, {"WhenBlock", ""}, {"WhenOffBlock", ""}, {"StopBlock", ""}},
		{{"SensorBlock", ""}, {"SwitchBlock", ""}, {"IRBlock", ""}, {"NewIRBlock", ""},
		 {"SendIRBlock", ""}, {"RecordBlock", ""}, {"EraseBlock", ""}, {"ResetDPBlock", ""}},
		{{"NumberBlock", ""}, {"RandomNumberBlock", ""}, {"ArithmeticOpBlock", "+"},
		 {"ArithmeticOpBlock", "-"}, {"ArithmeticOpBlock", "*"}, {"ArithmeticOpBlock", "/"},
		 {"ComparisonBlock", ">"}, {"ComparisonBlock", "="}, {"ComparisonBlock", "<"},
		 {"AndBlock", ""}, {"OrBlock", ""}}
	};
	static final String[][] DECLARATIONS = {{"ProcedureDeclarationBlock", ""},
		{"ProcedureLibraryBlock", ""}, {"GlobalDeclarationBlock", ""}};

	/**
	 * Width and height pairs the preferences choose from; a new window takes the first pair, 1000
	 * by 1000.
	 */
	static final int[] CANVASSIZES = {1000, 1000, 1500, 1200, 2000, 1600};
	/**
	 * Played by index from an AudioEvent's selected value, so the order matters.
	 */
	static final String[] CLIPS = {"Images/docked.wav", "Images/undockable.wav",
		"Images/click.wav", "Images/done.wav"};

	Frame frame;
	CysaTecManager lbm;
	BlueCricketComm bc;
	LBBlockManager bm;
	LBScrollBar hscroll, vscroll, pscroll;
	LBImgBContainer groupbuttons;
	LBContainer downloadsquare;
	LBImageButton download;
	LBAppSquare appsquare;
	BPEventHandler bpeh;
	Image splashimage;
	AudioClip[] clips = new AudioClip[4];
	Font palettefont = new Font("Arial", Font.BOLD, 10);

	// the palette: the entries of each group, the one shown, and the blocks whose title and text
	// place label each entry
	Vector[] groups = new Vector[5];
	int currentgroup;
	Hashtable samples = new Hashtable();
	Hashtable pictures = new Hashtable();
	// a manager of its own where the palette's blocks are set up to take their pictures
	CysaTecManager scratch;

	// the file shown, "" while untitled, and its blocks as last saved or opened
	String filepath = "";
	String savedblocks;
	// true when the last undoable change was to a block's options
	boolean optionchanged;
	// the parts RepaintEvents asked for that are not painted yet
	int pending;

	/**
	 * Keeps the frame that holds the applet: it owns the menus and the dialogs.
	 */
	public void runApplication(Frame f) {
		frame = f;
	}

	public void init() {
		setLayout(null);
		setBackground(Color.lightGray);
		// processEvent sees the gui parts' own events (ids above RESERVED_ID_MAX) once any mask
		// is on
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		// With focus traversal keys off, Tab reaches keyPressed instead of moving the focus away.
		setFocusTraversalKeysEnabled(false);
		addKeyListener(this);

		// the library's procedures are known to the manager but get no blocks
		lbm = new CysaTecManager(CANVASSIZES[0], CANVASSIZES[1], "", readFile("hc15.lib"), this);
		// The scratch manager's container is never shown; its blocks exist only to be drawn into
		// palette pictures.
		scratch = new CysaTecManager(400, 400, "", "", new Container());
		// the first serial port, until the preferences pick another
		bc = new BlueCricketComm("");

		Toolkit tk = Toolkit.getDefaultToolkit();
		MediaTracker mt = new MediaTracker(this);
		// Even index holds the selected picture, odd index the plain one.
		Image[] groupicons = new Image[10];
		for (int i = 0; i < 5; i++) {
			groupicons[2*i] = tk.getImage("Images/button-" + GROUPNAMES[i] + "-sel.gif");
			groupicons[2*i+1] = tk.getImage("Images/button-" + GROUPNAMES[i] + ".gif");
			mt.addImage(groupicons[2*i], 0);
			mt.addImage(groupicons[2*i+1], 0);
		}
		Image downsel = tk.getImage("Images/download-sel.gif");
		Image downicon = tk.getImage("Images/download.gif");
		Image downback = tk.getImage("Images/download-back.gif");
		Image square = tk.getImage("Images/appsquare.gif");
		splashimage = tk.getImage("Images/splash.gif");
		mt.addImage(downsel, 0);
		mt.addImage(downicon, 0);
		mt.addImage(downback, 0);
		mt.addImage(square, 0);
		mt.addImage(splashimage, 0);
		try {
			// Waits so the buttons and the splash screen are built from loaded pictures; if
			// interrupted, they go on and the pictures come in later.
			mt.waitForAll();
		} catch (InterruptedException e) {}
		for (int i = 0; i < clips.length; i++) {
			try {
				// A clip that cannot be made stays null and is skipped when played.
				clips[i] = Applet.newAudioClip(new File(CLIPS[i]).toURI().toURL());
			} catch (java.net.MalformedURLException e) {}
		}

		// canvas and its scroll bars
		hscroll = new LBScrollBar(Scrollbar.HORIZONTAL, this, true);
		vscroll = new LBScrollBar(Scrollbar.VERTICAL, this, true);
		pscroll = new LBScrollBar(Scrollbar.VERTICAL, this, false);
		// With the constants, CANVASX is 174+16+3 = 193 and the view 711 by 584, so the vertical
		// bar sits at x 904.
		hscroll.setBounds(CANVASX, VIEWHEIGHT, VIEWWIDTH, BAR);
		vscroll.setBounds(CANVASX + VIEWWIDTH, 0, BAR, VIEWHEIGHT);
		pscroll.setBounds(PALWIDTH, 0, BAR, PALHEIGHT);
		hscroll.resetValues(lbm.getCanvasBaseSize(), 0);
		vscroll.resetValues(lbm.getCanvasHeightSize(), 0);
		// a scroll bar that took the keyboard would keep it from the canvas for good
		hscroll.setFocusable(false);
		vscroll.setFocusable(false);
		pscroll.setFocusable(false);
		add(hscroll);
		add(vscroll);
		add(pscroll);
		bm = new LBBlockManager(lbm, VIEWWIDTH, VIEWHEIGHT, hscroll, vscroll);
		bm.setLocation(CANVASX, 0);
		// The same for the canvas, which holds the focus from start on.
		bm.setFocusTraversalKeysEnabled(false);
		bm.addKeyListener(this);
		// adding it makes the Start block
		add(bm);

		// palette
		for (int i = 0; i < 4; i++) {
			groups[i] = new Vector();
			for (int j = 0; j < GROUPS[i].length; j++)
				groups[i].addElement(makeEntry(GROUPS[i][j][0], GROUPS[i][j][1]));
		}
		makeProcedureGroup();
		// With the constants this is {193, 516, 584, 904}.
		int[] bounds = {CANVASX, PALHEIGHT, VIEWHEIGHT, CANVASX + VIEWWIDTH};
		bpeh = new BPEventHandler(new Raster(), 0, groups[0], this, bounds, lbm);
		addMouseListener(bpeh);
		addMouseMotionListener(bpeh);

		// buttons and app square; the buttons are added to their container first, since they
		// find the applet as their parent's parent
		groupbuttons = new LBImgBContainer(5*BUTTONSIZE, BUTTONSIZE, new FlowLayout(FlowLayout.LEFT, 0, 0), 5);
		for (int i = 0; i < 5; i++)
			groupbuttons.addButton(new LBImageButton(groupicons[2*i], groupicons[2*i+1], i, BUTTONSIZE, BUTTONSIZE));
		// The buttons, 5 x 38 = 190 wide, start 2 pixels below the palette at y 518; the download
		// button starts at y 558 and ends at 598, inside the 600 high applet.
		groupbuttons.setLocation(0, PALHEIGHT + 2);
		add(groupbuttons);
		downloadsquare = new LBContainer(DOWNLOADWIDTH, DOWNLOADHEIGHT, null);
		download = new LBImageButton(downsel, downicon, downback, null, CompilerEvent.CRICKET,
			DOWNLOADWIDTH, DOWNLOADHEIGHT, DOWNLOADHEIGHT, true);
		downloadsquare.add(download);
		downloadsquare.setLocation(0, PALHEIGHT + BUTTONSIZE + 4);
		add(downloadsquare);
		// Beside the download button, at x 150.
		appsquare = new LBAppSquare(square, DOWNLOADWIDTH + 4, PALHEIGHT + BUTTONSIZE + 4, SQUARESIZE, SQUARESIZE);
		add(appsquare);
		// Needs bpeh and groupbuttons, so it must come after both are made.
		showGroup(SwapEvent.ACTION_GROUP);

		// menus
		ActionListener al = (ActionListener)frame;
		MenuBar mb = new MenuBar();
		Menu file = new Menu("File");
		file.add(new LBMenuItem("New", al, KeyEvent.VK_N, true, this));
		file.add(new LBMenuItem("Open...", al, KeyEvent.VK_O, true, this));
		file.add(new LBMenuItem("Save", al, KeyEvent.VK_S, true, this));
		file.add(new LBMenuItem("Save As...", al, -1, true, this));
		file.addSeparator();
		file.add(new LBMenuItem("Quit", al, KeyEvent.VK_Q, true, this));
		mb.add(file);
		Menu edit = new Menu("Edit");
		edit.add(new LBMenuItem("Undo", al, KeyEvent.VK_Z, true, this));
		edit.addSeparator();
		edit.add(new LBMenuItem("Cut", al, KeyEvent.VK_X, true, this));
		edit.add(new LBMenuItem("Copy", al, KeyEvent.VK_C, true, this));
		edit.add(new LBMenuItem("Paste", al, KeyEvent.VK_V, true, this));
		edit.add(new LBMenuItem("Select All", al, KeyEvent.VK_A, true, this));
		edit.addSeparator();
		edit.add(new LBMenuItem("Compress", al, -1, true, this));
		edit.add(new LBMenuItem("Expand", al, -1, true, this));
		edit.addSeparator();
		edit.add(new LBMenuItem("Preferences...", al, -1, true, this));
		mb.add(edit);
		Menu cricket = new Menu("Cricket");
		cricket.add(new LBMenuItem("Run", al, KeyEvent.VK_R, true, this));
		cricket.add(new LBMenuItem("Monitor", al, -1, true, this));
		cricket.add(new LBMenuItem("Upload Data...", al, -1, true, this));
		mb.add(cricket);
		frame.setMenuBar(mb);

		// Taken after the Start block exists, so closing an untouched window asks nothing.
		savedblocks = lbm.getBlocksString();
		frame.pack();
	}

	/**
	 * Gives the canvas the keyboard.
	 */
	public void start() {
		bm.requestFocus();
	}

	public Dimension getPreferredSize() {
		return new Dimension(APPWIDTH, APPHEIGHT);
	}

	// ***************
	// Palette
	// ***************

	/**
	 * Makes the palette entry of a block: the picture of the block, and when its setUp adds
	 * companion blocks, the picture of them all together.
	 */
	GroupInfo makeEntry(String type, String title) {
		GroupInfo gi;
		// Cleared first so the block vector holds only this block and whatever its setUp adds; the
		// size test below depends on that.
		scratch.removeAllBlocks();
		try {
			Block block = scratch.addBlock(type, title, 100, 100, false);
			Vector blocks = scratch.getBlockVector();
			Raster pic = new Raster(block.getImage());
			if (blocks.size() == 1)
				gi = new GroupInfo(title, type, pic.getHeight(), pic);
			else {
				// Offsets are taken from the block itself, so companion parts lying left of or
				// above it fall outside the picture and are cut off.
				Raster combo = combine(blocks, block.location);
				gi = new GroupInfo(title, type, combo.getHeight(), pic, combo);
			}
			// Made at (0,0) so its text place is relative to the picture's corner, which is where
			// paintPalette puts the label.
			samples.put(gi, scratch.makeNewBlock(type, new Location(0,0), false));
		} catch (InvalidLocationException e) {
			// A block that cannot be made becomes a NullBlock of height 0: it takes no room, is
			// not drawn and gets no sample, so paintPalette never looks one up for it.
			gi = new GroupInfo("NullBlock", 0);
		} catch (InvalidBlockException e) {
			gi = new GroupInfo("NullBlock", 0);
		}
		return gi;
	}

	/**
	 * Draws the blocks into one picture whose corner is at the given place; the see-through grey
	 * of their pictures is left as background.
	 */
	Raster combine(Vector blocks, Location corner) {
		int w = 0, h = 0;
		Enumeration e = blocks.elements();
		while (e.hasMoreElements()) {
			Block b = (Block)e.nextElement();
			// The size reaches the farthest right and lower edge from the corner. Example: the
			// block at the corner 80 wide and a companion 20 to its right and 100 wide give w =
			// 120.
			w = Math.max(w, b.location.x - corner.x + b.getBaseSize());
			h = Math.max(h, b.location.y - corner.y + b.getHeightSize());
		}
		Raster r = new Raster(w, h);
		r.fill(Color.white);
		e = blocks.elements();
		while (e.hasMoreElements()) {
			Block b = (Block)e.nextElement();
			Raster br = new Raster(b.getImage());
			int bx = b.location.x - corner.x;
			int by = b.location.y - corner.y;
			for (int y = 0; y < br.getHeight(); y++)
				for (int x = 0; x < br.getWidth(); x++) {
					Color c = br.getColor(x, y);
					// Grey 192,192,192 pixels are skipped so they cover neither the white fill nor
					// blocks drawn earlier; pixels falling outside the picture are dropped.
					if (!((c.getRed() == 192) && (c.getGreen() == 192) && (c.getBlue() == 192))
							&& (bx+x >= 0) && (bx+x < w) && (by+y >= 0) && (by+y < h))
						r.setPixel(br.getPixel(x, y), bx+x, by+y);
				}
		}
		return r;
	}

	/**
	 * The procedure group: the declaration blocks, then a call for each procedure and a getter or
	 * setter for each global the user may see.
	 */
	void makeProcedureGroup() {
		// Skipped on the first call, when there is no old group yet.
		if (groups[SwapEvent.PROCEDURE_GROUP] != null) {
			Enumeration old = groups[SwapEvent.PROCEDURE_GROUP].elements();
			while (old.hasMoreElements())
				samples.remove(old.nextElement());
			// All cached pictures go, not only the procedure group's, so images of dropped rasters
			// do not pile up; getPicture remakes the others on demand.
			pictures.clear();
		}
		Vector group = new Vector();
		for (int i = 0; i < DECLARATIONS.length; i++)
			group.addElement(makeEntry(DECLARATIONS[i][0], DECLARATIONS[i][1]));
		// A blank 10 pixel gap between the declaration blocks and the calls; it is never drawn and
		// has no sample.
		group.addElement(new GroupInfo("NullBlock", 10));
		Enumeration e = lbm.getAlphabeticalProcList(1).elements();
		while (e.hasMoreElements()) {
			ProcInfo p = (ProcInfo)e.nextElement();
			if (p.output)
				group.addElement(makeEntry("ProcCallWithOutputBlock", p.name));
			else if (p.numParams > 0)
				group.addElement(makeEntry("ProcCallWithArgBlock", p.name));
			else
				group.addElement(makeEntry("ProcedureCallBlock", p.name));
		}
		e = lbm.getAlphabeticalGlobalsList(1).elements();
		while (e.hasMoreElements()) {
			ProcInfo p = (ProcInfo)e.nextElement();
			if (p.type == ProcInfo.SETGLOBAL)
				group.addElement(makeEntry("GlobalSetterBlock", p.name));
			else
				group.addElement(makeEntry("GlobalVariableBlock", p.name));
		}
		groups[SwapEvent.PROCEDURE_GROUP] = group;
	}

	/**
	 * Remakes the procedure group after procedures or globals may have changed.
	 */
	void refreshProcedures() {
		makeProcedureGroup();
		// When another group is shown nothing needs painting; pressing the procedure button
		// remakes the group anyway.
		if (currentgroup == SwapEvent.PROCEDURE_GROUP) {
			showGroup(currentgroup);
			repaintParts(RepaintEvent.INSIDESCROLLER);
		}
	}

	void showGroup(int group) {
		currentgroup = group;
		// A new group always starts scrolled to the top.
		bpeh.type = group;
		bpeh.setCurrentGroup(groups[group]);
		bpeh.ypos = 0;
		int height = 0;
		Enumeration e = groups[group].elements();
		while (e.hasMoreElements()) {
			GroupInfo gi = (GroupInfo)e.nextElement();
			// Must add the same spacing paintPalette uses, 20 per drawn entry and nothing extra
			// for a NullBlock, or the scroll range will not match what is drawn. Example: two
			// entries 30 high with a 10 pixel gap between them give 30+20+10+30+20 = 110.
			height += gi.height;
			if (!gi.type.equalsIgnoreCase("NullBlock"))
				height += 20;
		}
		pscroll.resetValues(height, 0);
		LBImageButton[] buttons = groupbuttons.getButtons();
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setImages(i == group);
	}

	Image getPicture(Raster r) {
		// One Image per Raster, made on first use; the cache is emptied whenever the procedure
		// group is remade.
		Image i = (Image)pictures.get(r);
		if (i == null) {
			i = r.toImage(this);
			pictures.put(r, i);
		}
		return i;
	}

	/**
	 * Draws the shown group as BPEventHandler.getBlock finds its entries, each 10 pixels below
	 * the one before, then the picture being dragged over everything.
	 */
	void paintPalette(Graphics g) {
		// Clipped to the palette so entries scrolled past its edges are not drawn over the buttons
		// below it or its scroll bar.
		Graphics pg = g.create();
		pg.setClip(0, 0, PALWIDTH, PALHEIGHT);
		pg.setColor(Color.white);
		pg.fillRect(0, 0, PALWIDTH, PALHEIGHT);
		pg.setFont(palettefont);
		FontMetrics fm = pg.getFontMetrics();
		int x = ORIGINX[currentgroup];
		// Entries move up by the palette's scroll value.
		int y = -bpeh.ypos;
		Enumeration e = groups[currentgroup].elements();
		while (e.hasMoreElements()) {
			GroupInfo gi = (GroupInfo)e.nextElement();
			if (!gi.type.equalsIgnoreCase("NullBlock")) {
				pg.drawImage(getPicture(gi.combo ? gi.combopic : gi.pic), x, y+10, this);
				Block sample = (Block)samples.get(gi);
				// An empty title in the group tables means the block's own title; labels are
				// always lower case and centred on the block's text place.
				String label = (gi.title.length() > 0 ? gi.title : sample.title).toLowerCase();
				pg.setColor(Color.white);
				pg.drawString(label, x + sample.textloc.x - fm.stringWidth(label)/2, y + 10 + sample.textloc.y);
				// Each drawn entry takes 10 pixels above and 10 below its picture; a NullBlock
				// only takes its height, so it acts as a blank gap.
				y += 20;
			}
			y += gi.height;
		}
		pg.dispose();
		// Drawn on g rather than the clipped pg, so the picture can leave the palette and cross
		// the canvas; empty marks that nothing is being dragged. The grab offset dx, dy keeps the
		// picture where the pointer took hold of it.
		if (bpeh.block != bpeh.empty)
			g.drawImage(getPicture(bpeh.block), bpeh.x - bpeh.dx, bpeh.y - bpeh.dy, this);
	}

	// ***************
	// Painting
	// ***************

	/**
	 * Paints the parts RepaintEvents asked for since the last time. The canvas waits for this:
	 * each drag step is taken only after the canvas painted the one before.
	 */
	public void update(Graphics g) {
		// Taken and cleared before painting, so parts flagged while this update runs are kept for
		// the next one instead of being lost.
		int parts = pending;
		pending = 0;
		if (parts == 0)
			// not asked for by an event: a part repainting itself, or a picture come in
			paint(g);
		else {
			// the palette's picture moves over the canvas
			if (((parts & RepaintEvent.BLOCKCANVAS) != 0) && ((parts & RepaintEvent.INSIDESCROLLER) != 0))
				bm.setPaintall(true);
			paintParts(g, new RepaintEvent(this, parts).getComps());
		}
	}

	/**
	 * Paints every part in the area asked for, the canvas in full.
	 */
	public void paint(Graphics g) {
		// A null clip means the whole applet is to be painted.
		Rectangle area = g.getClipBounds();
		if (area == null)
			area = new Rectangle(getSize());
		int parts = 0;
		if (area.intersects(bm.getBounds())) {
			bm.setPaintall(true);
			parts += RepaintEvent.BLOCKCANVAS;
		}
		if (area.intersects(new Rectangle(0, 0, PALWIDTH, PALHEIGHT)))
			parts += RepaintEvent.INSIDESCROLLER;
		if (area.intersects(groupbuttons.getBounds()))
			parts += RepaintEvent.SETSCROLLERSQUARE;
		if (area.intersects(downloadsquare.getBounds()))
			parts += RepaintEvent.DOWNLOADSQUARE;
		paintParts(g, new RepaintEvent(this, parts).getComps());
		// The app square is painted directly; it has no entry in the part flags.
		if (area.intersects(appsquare.getBounds()))
			appsquare.paint(g);
	}

	void repaintParts(int parts) {
		// OR rather than assignment: several repaint() calls may fold into a single update, which
		// must still paint every part asked for.
		pending |= parts;
		repaint();
	}

	/**
	 * Paints the flagged parts, each with its own copy of g: the canvas sets its own clip.
	 */
	void paintParts(Graphics g, int[] comps) {
		Graphics pg;
		if (comps[2] == 1) {
			pg = g.create();
			bm.paint(pg);
			pg.dispose();
		}
		// The palette comes after the canvas because it draws the dragged picture last, on the
		// unclipped g. Painted the other way round, the canvas would hide a block being dragged
		// over it.
		if (comps[4] == 1)
			paintPalette(g);
		if (comps[0] == 1) {
			LBImageButton[] buttons = groupbuttons.getButtons();
			for (int i = 0; i < buttons.length; i++) {
				pg = g.create();
				buttons[i].paint(pg);
				pg.dispose();
			}
		}
		if (comps[1] == 1) {
			pg = g.create();
			download.paint(pg);
			pg.dispose();
		}
		// The scroll bars are components of their own, so they are asked to repaint rather than
		// painted with g.
		if (comps[3] == 1)
			pscroll.repaint();
		if (comps[5] == 1)
			hscroll.repaint();
		if (comps[6] == 1)
			vscroll.repaint();
	}

	// ***************
	// Events
	// ***************

	public void processEvent(AWTEvent e) {
		if (e instanceof RepaintEvent) {
			int[] comps = ((RepaintEvent)e).getComps();
			int parts = 0;
			for (int i = 0; i < comps.length; i++)
				parts += comps[i] << i;
			repaintParts(parts);
		}
		else if (e instanceof SwapEvent) {
			SwapEvent se = (SwapEvent)e;
			if (se.isButton() == SwapEvent.FROMBUTTON) {
				if (se.getSelected() == SwapEvent.PROCEDURE_GROUP)
					makeProcedureGroup();
				showGroup(se.getSelected());
			}
			else
				refreshProcedures();
		}
		else if (e instanceof ScrollEvent) {
			ScrollEvent se = (ScrollEvent)e;
			if (se.isCanvasScroller()) {
				if (se.getOrientation() == Scrollbar.HORIZONTAL)
					bm.relateNewXPos(se.getScrollage());
				else
					bm.relateNewYPos(se.getScrollage());
				bm.setPaintall(true);
				repaintParts(RepaintEvent.BLOCKCANVAS);
			}
			else {
				bpeh.ypos = se.getScrollage();
				repaintParts(RepaintEvent.INSIDESCROLLER);
			}
		}
		else if (e instanceof NewBlockEvent) {
			NewBlockEvent ne = (NewBlockEvent)e;
			// The undo point is set before the block is added, and clearing optionchanged makes
			// Undo take back this block step rather than an option change.
			setPrevBlocks();
			try {
				// Event coordinates are in view space; adding the scroll values gives canvas
				// coordinates.
				Block b = lbm.addBlock(ne.getType(), ne.getTitle(), ne.getX() + hscroll.getValue(),
					ne.getY() + vscroll.getValue(), false);
				// Only blocks that change the procedures or globals remake the procedure group.
				if (b.changesProducer)
					refreshProcedures();
			}
			catch (InvalidLocationException ex) {}
			catch (InvalidBlockException ex) {}
			bm.setPaintall(true);
		}
		else if (e instanceof BlockOptionEvent)
			showOptions(((BlockOptionEvent)e).getBlock());
		else if (e instanceof CloseDBEvent)
			closeOptions((CloseDBEvent)e);
		else if (e instanceof CheckDBEvent)
			checkSyntax((CheckDBEvent)e);
		else if (e instanceof AudioEvent) {
			int kind = ((AudioEvent)e).getSelected();
			if ((kind < clips.length) && (clips[kind] != null))
				clips[kind].play();
		}
		else if (e instanceof SplashScreenEvent) {
			if (((SplashScreenEvent)e).getSelected() == SplashScreenEvent.CLOSING)
				setListeners(true);
			else {
				setListeners(false);
				LBSplashScreen splash = new LBSplashScreen(new Image[] {splashimage}, frame, this);
				centre(splash);
				splash.setVisible(true);
			}
		}
		else if (e instanceof CompilerEvent)
			downloadAll();
		else if (e instanceof PreferencesEvent)
			setPreferences((PreferencesEvent)e);
		else if (e instanceof MenuEvent)
			doMenu(((MenuEvent)e).getSelected());
		else
			super.processEvent(e);
	}

	/**
	 * Turns the parts' input on or off while the about screen shows.
	 */
	void setListeners(boolean on) {
		bm.setListeners(on);
		groupbuttons.setListeners(on);
		download.setListeners(on);
		appsquare.setListeners(on);
		if (on) {
			addMouseListener(bpeh);
			addMouseMotionListener(bpeh);
		}
		else {
			removeMouseListener(bpeh);
			removeMouseMotionListener(bpeh);
		}
	}

	// Keys go to the canvas as KeyboardEvents: Tab deselects, Enter opens the options of the one
	// selected block, Backspace and Delete remove the selected blocks, Shift adds to a selection.
	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		if (code == KeyEvent.VK_TAB) {
			bm.dispatchEvent(new KeyboardEvent(this, KeyboardEvent.TAB));
			repaintParts(RepaintEvent.BLOCKCANVAS);
		}
		else if (code == KeyEvent.VK_ENTER)
			bm.dispatchEvent(new KeyboardEvent(this, KeyboardEvent.ENTER));
		else if ((code == KeyEvent.VK_BACK_SPACE) || (code == KeyEvent.VK_DELETE)) {
			setPrevBlocks();
			bm.dispatchEvent(new KeyboardEvent(this, KeyboardEvent.BACKSPACE));
		}
		else if (code == KeyEvent.VK_SHIFT)
			bm.dispatchEvent(new KeyboardEvent(this, KeyboardEvent.SHIFTDOWN));
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SHIFT)
			bm.dispatchEvent(new KeyboardEvent(this, KeyboardEvent.SHIFTUP));
	}

	public void keyTyped(KeyEvent e) {}

	// ***************
	// Block options
	// ***************

	void showOptions(Block blk) {
		if (blk.blockOptions.size() > 0) {
			BlockOption[] options = new BlockOption[blk.blockOptions.size()];
			// Copied in order; closeOptions reads the dialog's rows back by the same index.
			blk.blockOptions.copyInto(options);
			new LBDialogBox(options, frame, "Options", getGraphics(), blk, this).setVisible(true);
		}
	}

	/**
	 * OK applies each choice of the dialog to the block's options and brings its title and code
	 * in line; a bad entry is reported and the options the dialog opened with are put back.
	 */
	void closeOptions(CloseDBEvent ce) {
		LBDialogBox db = (LBDialogBox)ce.getSource();
		Block blk = ce.getBlock();
		// Disposed first, so an error dialog does not open over it.
		db.dispose();
		if (ce.getOkay()) {
			// The option state is kept before any choice is applied, so Undo can return to it.
			lbm.saveChangedBlockOption(blk);
			Vector selections = ce.getVector();
			BlockOption option = null;
			try {
				for (int i = 0; i < selections.size(); i++) {
					Object[] s = (Object[])selections.elementAt(i);
					// Row i of the dialog must be option i of the block, in the order showOptions
					// copied them.
					option = (BlockOption)blk.blockOptions.elementAt(i);
					int type = option.getType();
					if (type == BlockOption.CHECKBOX) {
						String label = ((CheckboxGroup)s[1]).getSelectedCheckbox().getLabel();
						// A checkbox is matched by its label; if no sub-option has that text the
						// selection stays as it was.
						for (int j = 0; j < option.getNumberOfSubOptions(); j++)
							if (option.getDisplayText(j).equals(label)) {
								option.changeSelected(j);
								break;
							}
					}
					else if (type == BlockOption.DROPBOX)
						option.changeSelected(((Choice)s[1]).getSelectedIndex());
					else if (type == BlockOption.INPUT_TEXT)
						option.changeTextFieldUserText(((TextField)s[1]).getText());
					else if (type == BlockOption.INPUT_TEXTAREA)
						option.changeTextAreaUserText(((TextArea)s[1]).getText());
					else if (type == BlockOption.INPUT_NUMBER)
						blk.changeNumberFieldUserNumber(Integer.parseInt(((TextField)s[1]).getText().trim()), i);
				}
				blk.updateTitleCommand();
				// Set only when every choice went in; a failure leaves optionchanged as it was.
				optionchanged = true;
			}
			catch (Exception e) {
				String message = e.getMessage();
				// For a bad number the range of the option being changed replaces the message; if
				// that option has no number range the original message stays.
				if ((e instanceof NumberFormatException) || (e instanceof BadNumberException)) {
					try {
						message = "Please enter a number from " + option.getNumberFieldMinNumber()
							+ " to " + option.getNumberFieldMaxNumber(0) + ".";
					} catch (WrongTypeException e2) {}
				}
				showError("The options could not be changed.", message == null ? "" : message);
				// Choices applied before the failing one are put back as well.
				restoreOptions(blk, db.getOldSelections());
			}
			if (blk.changesProducer)
				refreshProcedures();
		}
		bm.setPaintall(true);
		repaintParts(RepaintEvent.BLOCKCANVAS);
	}

	/**
	 * Puts back the values the dialog opened with; they come one per option, options of kind 0
	 * having none.
	 */
	void restoreOptions(Block blk, Vector old) {
		int k = 0;
		try {
			for (int i = 0; i < blk.blockOptions.size(); i++) {
				BlockOption option = (BlockOption)blk.blockOptions.elementAt(i);
				int type = option.getType();
				if (type == BlockOption.SINGLE)
					continue;
				// k counts only options that have a stored value, so it falls behind i after each
				// SINGLE option.
				Object value = old.elementAt(k++);
				if ((type == BlockOption.CHECKBOX) || (type == BlockOption.DROPBOX))
					option.changeSelected(((Integer)value).intValue());
				else if (type == BlockOption.INPUT_TEXT)
					option.changeTextFieldUserText((String)value);
				else if (type == BlockOption.INPUT_TEXTAREA)
					option.changeTextAreaUserText((String)value);
				else if (type == BlockOption.INPUT_NUMBER)
					option.changeNumberFieldUserNumber(((Integer)value).intValue());
			}
			blk.updateTitleCommand();
		} catch (Exception e) {}
	}

	/**
	 * Checks the library text against the procedures and globals the block may call.
	 */
	void checkSyntax(CheckDBEvent ce) {
		Vector ufuns = new Vector();
		Vector[] known = lbm.getProcAndGlobalList(ce.getBlock(), 0);
		for (int i = 0; i < known.length; i++) {
			Enumeration e = known[i].elements();
			while (e.hasMoreElements()) {
				ProcInfo p = (ProcInfo)e.nextElement();
				ufuns.addElement(new Func(p.name, p.type, p.numParams, false, p.output));
			}
		}
		try {
			SyntaxChecker.checkProcs(ce.getText(), ufuns);
			showError("The syntax is correct.", "");
		} catch (Exception e) {
			showError("Syntax error:", String.valueOf(e.getMessage()));
		}
	}

	void centre(Window w) {
		w.setLocation(frame.getLocation().x + (frame.getSize().width - w.getSize().width)/2,
			frame.getLocation().y + (frame.getSize().height - w.getSize().height)/2);
	}

	void showError(String one, String two) {
		new LBErrorDialog(one, two, frame, getGraphics(), this).setVisible(true);
	}

	static String describe(Exception e) {
		// Without a message, toString still gives the exception's class name.
		return (e.getMessage() == null) ? e.toString() : e.getMessage();
	}

	// ***************
	// Menus
	// ***************

	void doMenu(String item) {
		if (item.equals("New")) {
			if (!querySave("starting a new file?"))
				return;
			setPrevBlocks();
			lbm.removeAllBlocks();
			try {
				lbm.addBlock("StartBlock", "", 150, 100, false);
			} catch (InvalidLocationException e) {
			} catch (InvalidBlockException e) {}
			filepath = "";
			savedblocks = lbm.getBlocksString();
			resetView();
		}
		else if (item.equals("Open...")) {
			if (!querySave("opening another file?"))
				return;
			FileDialog fd = new FileDialog(frame, "Open", FileDialog.LOAD);
			fd.setVisible(true);
			if (fd.getFile() != null)
				openFile(new File(fd.getDirectory(), fd.getFile()).getPath());
		}
		else if (item.equals("Save"))
			saveFile(false);
		else if (item.equals("Save As..."))
			saveFile(true);
		else if (item.equals("Quit")) {
			if (!querySave("quitting?"))
				return;
			frame.dispose();
			System.exit(0);
		}
		else if (item.equals("Undo")) {
			// Option changes and block changes undo by different means; any block change since
			// clears the flag, so Undo takes back whichever kind came last.
			if (optionchanged)
				lbm.undoChangedBlockOption();
			else
				lbm.undo();
		}
		else if (item.equals("Cut")) {
			setPrevBlocks();
			try {
				lbm.cut();
			} catch (InvalidBlockException e) {
				showError(describe(e), "The other blocks were cut.");
			}
		}
		else if (item.equals("Copy"))
			lbm.copy();
		else if (item.equals("Paste")) {
			setPrevBlocks();
			try {
				lbm.paste();
			} catch (InvalidBlockException e) {
				showError("Not every block could be pasted:", describe(e));
			}
		}
		else if (item.equals("Select All"))
			lbm.selectAllBlocks();
		else if (item.equals("Compress") || item.equals("Expand")) {
			setPrevBlocks();
			lbm.changeCompressSelectedBlocks(item.equals("Compress"));
		}
		else if (item.equals("Preferences...")) {
			int[] size = {lbm.getCanvasBaseSize(), lbm.getCanvasHeightSize()};
			new LBPreferences(frame, getGraphics(), this, bc.portsAvailable(), bc.getPortName(),
				CANVASSIZES, size).setVisible(true);
		}
		else if (item.equals("Run"))
			runSelected();
		else if (item.equals("Monitor")) {
			LBMonitorBox monitor = new LBMonitorBox(frame, bc);
			centre(monitor);
			monitor.setVisible(true);
		}
		else if (item.equals("Upload Data...")) {
			int[] data = uploadData();
			if (data != null) {
				FileDialog fd = new FileDialog(frame, "Save Uploaded Data", FileDialog.SAVE);
				fd.setVisible(true);
				if (fd.getFile() != null)
					saveData(data, new File(fd.getDirectory(), fd.getFile()).getPath());
			}
		}
		// Every item but Quit ends here, refreshing canvas, title and procedure group; an item
		// that returned early after a refused or failed save does not.
		if (!item.equals("Quit"))
			refreshCanvas();
	}

	void setPrevBlocks() {
		lbm.setPrevBlocks();
		optionchanged = false;
	}

	/**
	 * Repaints the whole canvas after the blocks changed, and the procedure group with them.
	 */
	void refreshCanvas() {
		refreshProcedures();
		bm.setPaintall(true);
		repaintParts(RepaintEvent.BLOCKCANVAS);
		frame.setTitle((filepath.equals("") ? "Untitled" : new File(filepath).getName()) + " - Logo Blocks");
	}

	/**
	 * Back to the top left of a canvas that may have a new size.
	 */
	void resetView() {
		hscroll.resetValues(lbm.getCanvasBaseSize(), 0);
		vscroll.resetValues(lbm.getCanvasHeightSize(), 0);
		bm.relateNewXPos(0);
		bm.relateNewYPos(0);
	}

	/**
	 * Offers to save the blocks when they differ from those last saved or opened; false when the
	 * user asked to save and the save did not happen.
	 */
	boolean querySave(String action) {
		if (!lbm.getBlocksString().equals(savedblocks)) {
			LBSaveQuery query = new LBSaveQuery(action, frame, getGraphics(), this,
				filepath.equals("") ? "" : new File(filepath).getName());
			query.setVisible(true);
			// Declining to save lets the action go on; choosing to save lets it go on only if the
			// save succeeds.
			if (query.answer())
				return saveFile(false);
		}
		return true;
	}

	/**
	 * True when the blocks were written; the file name changes only then.
	 */
	boolean saveFile(boolean saveas) {
		String path = filepath;
		// An untitled file always asks for a name, even on Save.
		if (saveas || path.equals("")) {
			FileDialog fd = new FileDialog(frame, "Save As", FileDialog.SAVE);
			fd.setVisible(true);
			// Cancelling the dialog keeps the old file name and saved state.
			if (fd.getFile() == null)
				return false;
			path = new File(fd.getDirectory(), fd.getFile()).getPath();
		}
		try {
			lbm.saveToFile(path);
			// Name and saved state change only after the write succeeded.
			filepath = path;
			savedblocks = lbm.getBlocksString();
			return true;
		} catch (Exception e) {
			showError("The file could not be saved:", describe(e));
			return false;
		}
	}

	/**
	 * Loads the blocks of a file; one that fails to load leaves the canvas as it was.
	 */
	void openFile(String path) {
		// On failure the old canvas is put back, and the file name and saved state stay those of
		// the shown file.
		Canvas old = lbm.canvas;
		try {
			lbm.loadFromFile(path);
			filepath = path;
			savedblocks = lbm.getBlocksString();
			resetView();
		} catch (Exception e) {
			lbm.canvas = old;
			showError("The file " + new File(path).getName() + " could not be opened:", describe(e));
		}
	}

	void setPreferences(PreferencesEvent pe) {
		if (pe.resetPrefs()) {
			// The port changes only when another one was picked.
			if (!pe.getPort().equals(bc.getPortName()))
				bc.setPortName(pe.getPort());
			int[] size = pe.getSize();
			lbm.changeCanvasSize(size[0], size[1]);
			resetView();
			refreshCanvas();
		}
	}

	static String readFile(String path) {
		StringBuffer text = new StringBuffer();
		try {
			BufferedReader in = new BufferedReader(new FileReader(path));
			String line;
			// Every line, the last one too, gets a newline; a missing file gives an empty library.
			while ((line = in.readLine()) != null)
				text.append(line).append("\n");
			in.close();
		} catch (java.io.IOException e) {
			System.out.println("No library file " + path);
		}
		return text.toString();
	}

	// ***************
	// Cricket
	// ***************

	/**
	 * Compiles every block, sends the procedures to the Cricket, and makes its button run the
	 * Start block.
	 */
	void downloadAll() {
		try {
			// The done sound plays only when compiling and both downloads went through.
			BlueCricketCompiler.downloadProcs(lbm.compileAll(), bc);
			BlueCricketCompiler.downloadMenus("start", "start", bc);
			dispatchEvent(new AudioEvent(this, AudioEvent.DONEDOWNLOAD));
		} catch (Exception e) {
			showError("The blocks could not be downloaded:", describe(e));
		}
	}

	void runSelected() {
		try {
			BlueCricketCompiler.compileAndRun(lbm.compileSelectedBlocks(), bc);
		} catch (Exception e) {
			showError("The selected blocks could not be run:", describe(e));
		}
	}

	/**
	 * The Cricket's data, or null when no Cricket answers or it is lost.
	 */
	int[] uploadData() {
		try {
			Object data = bc.uploadData();
			// Anything but an int array, null included, is taken as no answer.
			if (data instanceof int[])
				return (int[])data;
			showError("No Cricket answers on " + bc.getPortName() + ".",
				"Please check that it is on and connected.");
		} catch (BrickLostException e) {
			showError("The data could not be uploaded:", describe(e));
		}
		return null;
	}

	/**
	 * Keeps the uploaded values for the user in a file, one value a line.
	 */
	void saveData(int[] data, String path) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < data.length; i++)
			text.append(data[i]).append("\n");
		try {
			new FileIO().saveToFile(text.toString(), path);
		} catch (java.io.IOException e) {
			showError("The data could not be saved:", describe(e));
		}
	}
}
