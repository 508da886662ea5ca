/*
 * Keeps the blocks placed on a drawing area, their selected and chosen flags and a one-step undo
 * snapshot, and handles adding, moving, snapping, resizing, compiling and serialising them. For a
 * move, the blocks flagged chosen are split from the fixed ones and their links to the fixed ones
 * are broken. They are grouped by their dock links, and putBlock tries to snap each group's docks
 * onto matching docks of the fixed blocks, shifting the whole group by the dock offset. If nothing
 * snaps and a moved block overlaps a fixed one, the result is "back", and moveBack restores the
 * previous locations and rebuilds links only where docks coincide exactly. Call setPrevBlocks
 * before a change that undo should reverse.
 */
package cysatec;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import cysatec.block.NullBlock;

public class Canvas {
    /**
     * Bounds used by changeBlockLocation clamping, by getHighest as its starting point, by
     * changeSize and at the head of getBlocksString.
     */
    public Size canvasSize;
    /**
     * Every block on the canvas, in insertion order; the order matters because getBlock(x,y)
     * prefers earlier hits, getBlock(String) returns the last match and serialisation follows it.
     */
    public Vector blocks;
    /**
     * Holds the same Block objects as blocks did at the last setPrevBlocks call, so undo restores
     * which blocks are present, while locations and flags stay on the shared objects.
     */
    public Vector previousBlocks;
    // the pixels range for two blocks to be considered
    // near to one another

    final int REGION_BLOCK_PIXELS = 10;
    // this is the area extended for snapping
    // a block to an awaiting position

    final int EXPANDED_REGION_PIXELS = 20;

    /**
     * Starts with an empty block list and an empty undo snapshot, so an immediate undo leaves no
     * blocks.
     */
    public Canvas (int base, int height) {
        canvasSize = new Size(base,height);
        blocks = new Vector();
        previousBlocks = new Vector();
    }

    /**
     * Overwrites the snapshot element by element rather than replacing the vector, so the snapshot
     * stays independent of later adds and removes on blocks.
     */
    public void setPrevBlocks() {
        previousBlocks.removeAllElements();
        Enumeration enumeration = blocks.elements();
        while(enumeration.hasMoreElements()) {
            Block block = (Block)enumeration.nextElement();
            previousBlocks.addElement(block);
        }
    }
    /**
     * Swaps the current and snapshot lists, so a second undo without a setPrevBlocks in between
     * brings the undone state back.
     */
    public void undo() {


        // Vector.clone is shallow: the two vectors are separate but share the Block objects.
        Vector tempVector = (Vector)blocks.clone();
        blocks = (Vector)previousBlocks.clone();
        previousBlocks = tempVector;

        // Passing the same list twice re-links every dock pair in the restored list whose absolute
        // positions coincide exactly.
        connectBack(blocks,blocks);


    }
    /**
     * Clears all selected and chosen flags, then tries to snap the new block against the existing
     * ones before appending it, so it is never matched against itself. The result is "docked",
     * "back" or "placed". With putBack true, a "back" result removes the block again and breaks
     * its partners' links to it.
     */
    public String addBlock(Block block, boolean putBack) throws InvalidLocationException {
        deselectAll();
        unchooseAll();
        Vector blockVector = new Vector();
        blockVector.addElement(block);
        String returnStat = putBlock(blockVector,blocks);
        blocks.addElement(block);
        if(putBack == true) {
            if(returnStat.equals("back")) {
                removeBlock(block, true);
            }
        }
        // The location reached here becomes the fallback that moveBack restores.
        block.setPrevLocation(block.location);
        return returnStat;
    }

    /**
     * Appends without snapping or flag clearing, unlike addBlock.
     */
    public void addChangedProcBlock(Block block) {
        blocks.addElement(block);
    }


    /**
     * Moves every chosen block to the end of the list, keeping their relative order, which changes
     * the order seen by serialisation, toString indices and the hit tests.
     */
    public void makeChosenMostRecentAdded() {
        // A copy is walked, as moving a block to the end shifts the ones after it.
        Enumeration enumeration = ((Vector)blocks.clone()).elements();
        while(enumeration.hasMoreElements()) {
            Block tempBlock = (Block)enumeration.nextElement();
            if(tempBlock.chosen == true) {
                blocks.removeElement(tempBlock);
                blocks.addElement(tempBlock);
            }
        }
     }

    /**
     * Snaps each connected group of chosen blocks separately. The first group that reports "back"
     * sends every group back, including groups already docked in this loop, and stops. The result
     * ranks "back" over "docked" over "placed".
     */
    public String moveBoundedBlocks( ) {
        boolean backVar = false;
        boolean dockedVar = false;
        Vector blocks_at = new Vector();
        Vector ft_blocks = new Vector();
        Enumeration enumeration = blocks.elements();
        while (enumeration.hasMoreElements()) {
            Block tempBlock = (Block)(enumeration.nextElement());
            if(tempBlock.chosen)
                blocks_at.addElement(tempBlock);
            else {
                ft_blocks.addElement(tempBlock);
            }
        }
        disconnectFromOtherBlocks(blocks_at,ft_blocks);
        // intoGroups empties blocks_at as it works; the groups it returns are new vectors.
        Vector groups = intoGroups(blocks_at);
        enumeration = groups.elements();
        while(enumeration.hasMoreElements()) {
            Vector tempGroup = (Vector)enumeration.nextElement();
             String r_stat = putBlock(tempGroup,ft_blocks);
            if(r_stat.equalsIgnoreCase("back") && backVar == false) {
                backVar = true;
                moveBack(groups,ft_blocks);
                break;
            }
            if(r_stat.equalsIgnoreCase("docked") && dockedVar == false) {
                dockedVar = true;
            }
         }
        if(backVar)
            return "back";
        if(dockedVar)
            return "docked";
        return "placed";
     }

   /**
    * Like moveBoundedBlocks but treats all chosen blocks as one group, so a single snap offset
    * moves them all together.
    */
   public String moveGroupOfBlocks(){
        Vector blocks_at = new Vector();
        Vector ft_blocks = new Vector();
        Enumeration enumeration = blocks.elements();
        while (enumeration.hasMoreElements()) {
            Block tempBlock = (Block)(enumeration.nextElement());
            if(tempBlock.chosen  )
                blocks_at.addElement(tempBlock);
            else {
                ft_blocks.addElement(tempBlock);
            }
        }
        disconnectFromOtherBlocks(blocks_at,ft_blocks);
        String r_stat = putBlock(blocks_at,ft_blocks);
        if(r_stat.equalsIgnoreCase("back")) {
            Vector temp = new Vector();
            // moveBack expects a vector of groups, so the single group is wrapped in one.
            temp.addElement(blocks_at);
            moveBack(temp,ft_blocks);
        }
        return r_stat;




    }

    /**
     * Each dock from the group is paired with every dock of the same type and opposite gender on
     * the non-chosen blocks of backBlockVector. The first pair that IfClose accepts fixes the
     * offset. Later pairs link only when their offset is exactly the same, so several docks can
     * lock at once when the group fits. Example: front dock at (100,50), back dock at (105,47)
     * gives offset (5,-3), within 10, so the pair links and every group block moves by +5,-3.
     */
    public String putBlock(Vector group, Vector backBlockVector) {
        boolean backVar = false;
        boolean dockedVar = false;
        Vector dock_vector = new Vector();
        int[] dock_offset = new int[2];
        Vector uncDocks = getUnconnectedDocks(group);
        Enumeration enum1 = uncDocks.elements();
        while(enum1.hasMoreElements()) {
            Dock ft_dock = (Dock)(enum1.nextElement());
            dock_vector.removeAllElements();
            dock_vector = getDocks(backBlockVector,ft_dock.getType(),!(ft_dock.getGender()),false,true);
            Enumeration enum2 = dock_vector.elements();
            while(enum2.hasMoreElements()) {
                Dock back_dock = (Dock)(enum2.nextElement());
                int[] temp_off = dockDistance(ft_dock,back_dock);
                Block back_block = back_dock.getPartOf();
                Block ft_block =  ft_dock.getPartOf();
                // Links are made here, before any block moves, so the group is already connected
                // when it is shifted.
                if (dockedVar == false) {
                    if(IfClose(back_block,ft_block,temp_off)) {
                        ft_dock.changeDockConnection(back_block);
                        back_dock.changeDockConnection(ft_block);
                        dock_offset = temp_off;
                        dockedVar = true;
                    }
                }
                else
                    if(temp_off[0] == dock_offset[0] &&
                        temp_off[1] == dock_offset[1] ) {
                        ft_dock.changeDockConnection(back_block);
                        back_dock.changeDockConnection(ft_block);
                    }
            }

        }
        // changeBlockLocation moves only chosen blocks and clamps them to the canvas, so the shift
        // can be shortened at the right or bottom edge.
        if (dockedVar) {
            try {
                Enumeration enum2 = group.elements();
                while(enum2.hasMoreElements()) {
                    Block dock_block = (Block)(enum2.nextElement());
                    Location dock_loc = dock_block.location;
                    changeBlockLocation(dock_block,(dock_loc.x + dock_offset[0]),(dock_loc.y + dock_offset[1]));
                }
                return "docked";
            }
            catch(InvalidLocationException e){
                return "docked";
            }


        }

        else {
            // With no snap, each group block is tested with range 0 against the canvas's own
            // blocks list, skipping chosen blocks, itself and its linked blocks; any overlap or
            // shared edge gives "back".
            Enumeration enum2 = group.elements();
            while(enum2.hasMoreElements()) {
               Block bl = (Block)(enum2.nextElement());
               Block bl_near = checkIfNearABlock(bl,0);
               if(!bl_near.type.equalsIgnoreCase("NullBlock"))
                    backVar = true;
            }
        }

        if (backVar) {
            return "back";
        }
        return "placed";

    }

    /**
     * The offset is negated, but the bounds are symmetric, so only its size counts. Under 10 in
     * both axes always snaps. Under 20 snaps only when the front block's top-left, taken relative
     * to the back block, lies strictly inside the back block and that pixel of the back block's
     * image has exactly the colour tested below. Example: offset (-15,4) misses the first test and
     * falls to the pixel test.
     */
    public boolean IfClose(Block back_block,Block ft_block, int[] off_vector) {
        int x_diff = - off_vector[0];
        int y_diff = - off_vector[1];
        if((x_diff < REGION_BLOCK_PIXELS
                && x_diff > -(REGION_BLOCK_PIXELS))
            && (y_diff < REGION_BLOCK_PIXELS
                && y_diff > -(REGION_BLOCK_PIXELS))) {
            return true;
        }
        else if ((x_diff < EXPANDED_REGION_PIXELS
                && x_diff > -(EXPANDED_REGION_PIXELS))
            && (y_diff < EXPANDED_REGION_PIXELS
                && y_diff > -(EXPANDED_REGION_PIXELS))){
            Location l1 = back_block.location;
            Location l2 = ft_block.location;
            int x = l2.x - l1.x;
            int y = l2.y - l1.y;
            if(x < back_block.getBaseSize() && x > 0
            && y < back_block.getHeightSize() && y > 0) {


                Raster back_raster = new Raster(back_block.getImage());
                Color color = back_raster.getColor(x,y);
                if(
                    color.getRed() == 192 && color.getGreen() == 192 && color.getBlue() == 192) {
                    return true;
                }
            }

        }

        return false;

    }
    /**
     * A dock's absolute position is its block's location plus the dock's own location. The result
     * is back minus front, the shift that lays the front dock on the back dock. Example: front
     * block (40,40) with dock (10,0) is at (50,40); back block (60,30) with dock (0,8) is at
     * (60,38); the result is (10,-2).
     */
    public int[] dockDistance(Dock ft_dock,Dock back_dock) {
        int xDistance = -1;
        int yDistance = -1;

        Location ft_block_loc = ft_dock.getPartOf().location;
        Location back_block_loc = back_dock.getPartOf().location;
        Location ft_dock_loc = ft_dock.getLocation();
        Location back_dock_loc = back_dock.getLocation();

        int ft_dock_x = ft_block_loc.x + ft_dock_loc.x;
        int back_dock_x = back_block_loc.x + back_dock_loc.x;
        int ft_dock_y = ft_block_loc.y + ft_dock_loc.y;
        int back_dock_y = back_block_loc.y + back_dock_loc.y;

        xDistance = back_dock_x - ft_dock_x;
        yDistance = back_dock_y - ft_dock_y;

        int[] return_vector = new int[2];
        return_vector[0] = xDistance;
        return_vector[1] = yDistance;
        return return_vector;
    }
    /**
     * A block becomes the pick only when both its x and y are no larger than the current pick's,
     * starting from the canvas size. So a block at (5,50) after one at (10,10) does not replace
     * it, and on equal coordinates the later block wins. Returns -1 for an empty vector or when no
     * block lies within the canvas size.
     */
    public int getHighest(Vector blocks) {
        int returnIndex = 0;
        int index = -1;
        int base = canvasSize.getBase();
        int height = canvasSize.getHeight();
        Enumeration enumeration = blocks.elements();
        while(enumeration.hasMoreElements()) {
            Block tempBlock = (Block)(enumeration.nextElement());
            Location tempLoc = tempBlock.location;
            if(base >= tempLoc.x && height >= tempLoc.y) {
                index = returnIndex;
                base = tempLoc.x;
                height = tempLoc.y;
            }
            returnIndex++;
        }
        return index;
    }
    /**
     * Collects the block and, recursively, every block reached through its DOCK and REQUIREDDOCK
     * elements. A dock whose index lookup fails counts as empty.
     */
    public Vector getConnectedBlocks(Block block) {

        Vector vector = new Vector();
        vector.addElement(block);
        Command commands = block.logoCode;

            // gather blocks connected to actual block

        int num = commands.getNumberOfElements();
        // Only docks named by DOCK or REQUIREDDOCK command elements are followed, not every dock
        // the block has, so the collection runs in the direction the block's command refers to.
        for(int i = 0 ; i < num; i++) {
            int arg_type = commands.getElementType(i);
            if(arg_type == Command.DOCK
            || arg_type == Command.REQUIREDDOCK){
                Block tempBlock;
                try {
                    tempBlock = (block.getDock(commands.getDockIndex(i))).getConnected();
                }
                catch(WrongTypeException e){
                tempBlock = new NullBlock();}
                Vector vec_2;
                if(!tempBlock.type.equalsIgnoreCase("NullBlock")) {
                    vec_2 = getConnectedBlocks(tempBlock);
                    Enumeration enumeration = vec_2.elements();
                    while(enumeration.hasMoreElements()) {
                        vector.addElement(enumeration.nextElement());
                    }
                }

            }
        }
        return vector;
    }

    /**
     * Both ends of each link are broken so neither side still points at the other; links between
     * blocks inside from_blocks are kept.
     */
    public void disconnectFromOtherBlocks (Vector from_blocks, Vector other_blocks) {
    Enumeration enum1 = from_blocks.elements();
    while(enum1.hasMoreElements()) {
        Block at_block = (Block)(enum1.nextElement());
        for(int i = 0; i < at_block.getNumberOfDocks(); i++) {
            Block possible_di_block = at_block.getDockConnected(i);
            if( !(possible_di_block.type.equalsIgnoreCase("NullBlock")) &&
                other_blocks.contains(possible_di_block)) {
                    at_block.disconnect(possible_di_block);
                    possible_di_block.disconnect(at_block);
                }
            }
        }
    }

    /**
     * Consumes the given vector. It repeatedly takes the getHighest block and collects everything
     * reachable from it. Because collection follows docks one way, a block found later may yield a
     * subset of an earlier group, which is then skipped, or a superset, which replaces it. Groups
     * may contain linked blocks that were not in the input.
     */
    public Vector intoGroups(Vector blocks) {

        Vector group = new Vector();
        Vector gb;
        while(!(blocks.isEmpty())  ) {

            int index = getHighest(blocks);
            Block block = (Block) blocks.elementAt(index);
            blocks.removeElementAt(index);

            gb = getConnectedBlocks(block);
            boolean new_group = true;

            // A copy is walked, as a dropped group shifts the ones after it.
            Enumeration enumeration = ((Vector)group.clone()).elements();
            while (enumeration.hasMoreElements()) {
                Vector vec = (Vector) (enumeration.nextElement());
                if (allContained(gb, vec)) {
                    new_group = false;
                }
                // An earlier group wholly inside the new one is dropped, so the larger group wins.
                if (allContained(vec, gb)) {
                    group.removeElement(vec);
                }
            }

            if (new_group == true) {
                group.addElement(gb);
            }
            // Removing the group's blocks from the input stops them starting groups of their own.
            enumeration = gb.elements();
            while (enumeration.hasMoreElements()) {
                Block tmp_block = (Block) (enumeration.nextElement());
                blocks.removeElement(tmp_block);
            }

        }
        return group;
    }

    /**
     * Membership uses Vector.contains, so it goes by equals; an empty smallVec gives true.
     */
    public boolean allContained(Vector smallVec, Vector bigVec) {
        Enumeration enumeration = smallVec.elements();
        while(enumeration.hasMoreElements()) {
            Block tempBlock = (Block)(enumeration.nextElement());
            if(!bigVec.contains(tempBlock))
                return false;
        }

        return true;
    }
    /**
     * Restores each block to its previousLocation; through changeBlockLocation only chosen blocks
     * move and the move is clamped. Failed moves are ignored. The links made by putBlock are then
     * broken and only exact-position links rebuilt.
     */
    public void moveBack(Vector groups, Vector ft_blocks) {
        Enumeration enumeration = groups.elements();
        while(enumeration.hasMoreElements()) {
            Vector group = (Vector)(enumeration.nextElement());
            Enumeration enum1 = group.elements();
            while(enum1.hasMoreElements()) {
                Block tempBlock = (Block)(enum1.nextElement());
                Location prevLoc = tempBlock.previousLocation;
                try {
                changeBlockLocation(tempBlock,prevLoc.x,prevLoc.y);
                }
                catch(InvalidLocationException e){}
            }
            disconnectFromOtherBlocks(group,ft_blocks);
            connectBack(group,ft_blocks);

        }
    }
    /**
     * Tries every dock of every block in blocks_at, linked or not, against same-type,
     * opposite-gender docks in blocks, with no selection or chosen filter. A pair links only at
     * zero offset, replacing any link the dock already had.
     */
    public void connectBack(Vector blocks_at,Vector blocks) {
        Vector dock_vector = new Vector();
        Enumeration enum1 = blocks_at.elements();
        while(enum1.hasMoreElements()) {
            Block ft_block = (Block)(enum1.nextElement());
            for(int i = 0; i < ft_block.getNumberOfDocks(); i++) {
                Dock ft_dock = ft_block.getDock(i);
                dock_vector.removeAllElements();
                dock_vector = getDocks(blocks,ft_dock.getType(), !(ft_dock.getGender()),false,false);
                Enumeration enum2 = dock_vector.elements();
                while(enum2.hasMoreElements()) {
                    Dock back_dock = (Dock)(enum2.nextElement());
                    int[] temp_off = dockDistance(ft_dock,back_dock);
                    if(temp_off[0] == 0 && temp_off[1] == 0) {
                        ft_dock.changeDockConnection(back_dock.getPartOf());
                        back_dock.changeDockConnection(ft_dock.getPartOf());
                    }

                }
            }

        }

    }

    /**
     * Passing false returns the unselected blocks instead.
     */
    public Vector getSelectedBlocks(boolean selected) {
        Vector returnVector = new Vector();
        Enumeration enumeration = blocks.elements();
        while(enumeration.hasMoreElements()) {
            Block tempBlock = (Block)(enumeration.nextElement());
            if (tempBlock.selected == selected)
                returnVector.addElement(tempBlock);
        }
        return returnVector;
    }

    /**
     * Never returns an empty vector: an empty canvas or a miss both throw.
     */
    public Vector getBlocksAtLoc(int x, int y) throws BlockNotHereException {

        Vector vector = new Vector();
        if (blocks.size() <= 0)
            throw new BlockNotHereException("Canvas is Empty!");

        Enumeration enumeration = blocks.elements();

        while (enumeration.hasMoreElements()){
            Block blck;
            blck = (Block) enumeration.nextElement();
            if (isLocationWithinBlock(x, y, blck))
                    vector.addElement(blck);
        }
        if (vector.isEmpty())
            throw new BlockNotHereException("There Is No Block At This Location");

        return vector;
    }

    /**
     * The first block under the point wins unless a later one under it is chosen; the last chosen
     * hit is kept.
     */
    public Block getBlock(int x, int y) throws BlockNotHereException {

        Block returnBlock = new NullBlock();
        if (blocks.size() <= 0)
            throw new BlockNotHereException("Canvas is Empty!");

        Enumeration enumeration = blocks.elements();

        while (enumeration.hasMoreElements()){
            Block blck;
            blck = (Block) enumeration.nextElement();
            if (isLocationWithinBlock(x, y, blck))   {
                if (returnBlock.type.equalsIgnoreCase("NullBlock"))
                    returnBlock = blck;
                else {
                    if (blck.chosen)
                       returnBlock = blck;
                }
            }
        }
        if (returnBlock.type.equalsIgnoreCase("NullBlock"))
            throw new BlockNotHereException("There Is No Block At This Location");

        return returnBlock;
    }

    /**
     * Returns the last block whose type matches, ignoring case, or a NullBlock when none does.
     */
    public Block getBlock(String type) {

        Block return_block = new NullBlock();
        Enumeration enumeration = blocks.elements();
        while (enumeration.hasMoreElements()) {
            Block blck = (Block)enumeration.nextElement();
            if(blck.type.equalsIgnoreCase(type))
                return_block = blck;
        }
        return return_block;
    }

    /**
     * Edges are inclusive, so a block at x 10 with base 20 is hit for x from 10 to 30, one pixel
     * wider than selectBounded counts it.
     */
    private boolean isLocationWithinBlock(int x, int y, Block block) {

            Location location = block.location;
            int base = block.getBaseSize();
            int height = block.getHeightSize();

            int leftLoc = location.x;
            int rightLoc = leftLoc + base;
            int topLoc = location.y;
            int bottomLoc = topLoc + height;

            if ((x >= leftLoc) && (x <= rightLoc))
                if ((y >= topLoc) && (y <= bottomLoc))
                    return true;
            return false;

    }

    /**
     * check_select true skips selected blocks and check_chosen true skips chosen ones; with both
     * false every block's docks of that type and gender are returned.
     */
    public Vector getDocks(Vector blocks , int type, boolean gender, boolean check_select,boolean check_chosen) {
        Vector vector = new Vector();
        Block block;
        Enumeration enumeration = blocks.elements();
        while(enumeration.hasMoreElements()) {
            block = (Block)enumeration.nextElement();
            if((check_select && !block.selected) || !check_select) {
                if((check_chosen && !block.chosen) || !check_chosen) {
                    Enumeration en2 = block.getDocksType(type, gender,false).elements();
                    while(en2.hasMoreElements()) {
                        Dock dock = (Dock)en2.nextElement();
                        vector.addElement(dock);
                    }
                }
            }
        }
        return vector;
    }

    /**
     * Gathers the dock list each block gives for getDocksType(false); putBlock tries these docks
     * of the moving group.
     */
    public Vector getUnconnectedDocks(Vector blocks) {
        Vector vector = new Vector();
        Block block;
        Enumeration enumeration = blocks.elements();
        while(enumeration.hasMoreElements()) {
            block = (Block)enumeration.nextElement();
            Enumeration en2 = block.getDocksType(false).elements();
            while(en2.hasMoreElements()) {
                Dock dock = (Dock)en2.nextElement();
                vector.addElement(dock);
            }
        }
        return vector;
    }

    /**
     * Matches go by Location.equals against each dock's getCurrentLocation.
     */
    public Vector getDocksAt(Location location, Vector blocks) {
        Vector vector = new Vector();
        Enumeration enumeration = blocks.elements();
        while(enumeration.hasMoreElements()) {
            Block tempBlock = (Block)(enumeration.nextElement());
            Vector docks = tempBlock.docks;
            Enumeration enum2 = docks.elements();
            while(enum2.hasMoreElements()) {
                Dock tempDock = (Dock)(enum2.nextElement());
                Location tempLoc = tempDock.getCurrentLocation();
                if(tempLoc.equals(location)) {
                    vector.addElement(tempDock);
                }
            }
        }
        return vector;
    }


    /**
     * The selection must form exactly one group; its first element is the root block chosen by
     * getHighest. A procedure block compiles to its title alone, and a library block is refused.
     */
    public String compileSelectedBlocks() throws WrongTypeException, CompileErrorException {

        Vector vector = getSelectedBlocks(true);
        if (vector.size() < 1) {
            throw new CompileErrorException("There are no blocks selected");
        }

        Vector group = intoGroups(vector);
        if(group.size() == 1) {
                Block block = (Block)((Vector)group.elementAt(0)).elementAt(0);
                if (block.proc == true)  {
                    if(block.type.equalsIgnoreCase("ProcedureLibraryBlock")) {
                        throw new CompileErrorException("You cannot run a library block");
                    }
                    return block.title;
                }
                else {
                    return compileBlock(block);
                }

        } else {
            throw new CompileErrorException("You cannot run unconnected groups of blocks");
        }

    }

    /**
     * Appends the command elements in order, integers as decimal text: the elements "a " and 10
     * give "a 10". A linked DOCK child goes on a new line, while a REQUIREDDOCK child is appended
     * inline. Recursion follows the dock links.
     */
    public String compileBlock(Block block) throws WrongTypeException, CompileErrorException {


        String returnString = "";

        // Used only in the error message.
        String name = block.title;
        Command commands = block.logoCode;

        int num = commands.getNumberOfElements();
        Block tempBlock;
        for(int i = 0 ; i < num; i++) {

            int arg_type = commands.getElementType(i);
            if(arg_type == Command.FIXED_STRING
                || arg_type == Command.VARIABLE_STRING) {
                returnString += commands.getStringElement(i);
            }
            else if(arg_type == Command.FIXED_INTEGER
                || arg_type == Command.VARIABLE_INTEGER) {
                returnString += commands.getIntegerElement(i);
            }
            else if(arg_type == Command.DOCK
            || arg_type == Command.REQUIREDDOCK){
                // A WHEN dock compiles the canvas's WhenBlock rather than the connected block.
                Dock tempDock = block.getDock(commands.getDockIndex(i));
                if(tempDock.getType() == Dock.WHEN) {
                    // With no WhenBlock on the canvas this gives a NullBlock, so the element adds
                    // nothing, or throws for a REQUIREDDOCK.
                    tempBlock = getBlock("WhenBlock");
                } else {
                    tempBlock = tempDock.getConnected();
                }

                if(!tempBlock.type.equalsIgnoreCase("NullBlock")) {
                    if(arg_type == Command.REQUIREDDOCK)
                        returnString += compileBlock(tempBlock);
                    else
                        returnString += "\n" + compileBlock(tempBlock);
                }
                else {
                    // An empty REQUIREDDOCK element is an error. An empty DOCK element just
                    // contributes nothing.
                    if(arg_type == Command.REQUIREDDOCK) {
                        throw new CompileErrorException(name + " is missing a block at one of its docks.");
                        }
                }


            }
        }

        return returnString;

    }
    /**
     * Only a shrink in either dimension moves anything. Each group is measured by its far right
     * and bottom edges; a group past the new bounds is shifted left or up by the overflow, and
     * fitting groups stay put since positive gaps are set to 0. Example: new base 300 and a group
     * edge at 340 shift that group by -40. Returns true when any group moved.
     */
    public boolean changeSize(int base, int height) {
        Block tempBlock;
        int switchVal = 0;
        boolean returnBoolean = false;
        if(base < canvasSize.getBase() || height < canvasSize.getHeight()) {
        // intoGroups consumes its input, so a copy is passed to leave blocks intact.
        Vector alter_blocks = (Vector)blocks.clone();

        Vector groups = intoGroups(alter_blocks);
        Vector group;
        Enumeration enumeration = groups.elements();
        int max_height = 0;
        int max_base = 0;
        int diff_height;
        int diff_base;
        while(enumeration.hasMoreElements()) {
            group = (Vector)enumeration.nextElement();
            max_height = 0;
            max_base   = 0;
            Enumeration enum2 = group.elements();
            while(enum2.hasMoreElements()) {
                tempBlock = (Block)enum2.nextElement();
                Location loc = tempBlock.location;
                max_height = Math.max(max_height,(loc.y + tempBlock.getHeightSize()));
                max_base   = Math.max(max_base,(loc.x + tempBlock.getBaseSize()));

            }
            diff_height = height - max_height;
            diff_base   = base   - max_base;
            if (diff_base < 0 || diff_height < 0)
                 returnBoolean = true;
            if(diff_base > 0)
                diff_base = 0;
            if(diff_height > 0)
                diff_height = 0;

            Enumeration enum3 = group.elements();
            while(enum3.hasMoreElements()) {
                tempBlock = (Block)enum3.nextElement();
                Location loc = tempBlock.location;
                // setLocation is called directly, so unlike changeBlockLocation there is no chosen
                // check and no clamp.
                tempBlock.setLocation(new Location(loc.x + diff_base, loc.y+
                                      diff_height));

            }

        }
        }

        canvasSize.changeSize(base,height);
        return returnBoolean;
    }
    /**
     * Sets flags on the block and everything reachable from its docks; it never clears a flag.
     */
    public void chooseOrSelectBlock(Block block,boolean choose, boolean select) {
       Vector vec = getConnectedBlocks(block);
       Enumeration enumeration = vec.elements();
       while(enumeration.hasMoreElements()) {
           Block tempBlock = (Block)enumeration.nextElement();
           if(choose)
                tempBlock.setChosen(true);
           if(select)
                tempBlock.setSelected(true);
       }


    }
    /**
     * The rectangle may be given by any two opposite corners. Each block spans base by height
     * pixels ending at base-1. Overlapping blocks have their selection toggled, so an already
     * selected block is deselected. Example: corners (50,50) and (10,10) with a block at (45,5),
     * base 10 and height 10: it spans up to (54,14) and overlaps.
     */
    public boolean selectBounded(int x1, int y1, int x2, int y2, boolean selected) throws BlockNotHereException {
        boolean anything = false;
        int leftX   = Math.min(x1, x2);
        int rightX  = Math.max(x1, x2);
        int topY    = Math.min(y1, y2);
        int bottomY = Math.max(y1, y2);

        int base;
        int height;
        Block block;
        Location location;
        int blockLeftX;
        int blockTopY;
        int blockRightX;
        int blockBottomY;

        Enumeration enumeration = blocks.elements();
        while (enumeration.hasMoreElements()) {
                block = (Block) enumeration.nextElement();
                base = block.getBaseSize();
                height = block.getHeightSize();
                location = block.location;
                blockLeftX = location.x;
                blockTopY = location.y;
                blockBottomY = blockTopY + height - 1;
                blockRightX  = blockLeftX + base - 1;
                if (blockBottomY >= topY && blockTopY <= bottomY)
                    if (blockRightX >= leftX && blockLeftX <= rightX) {
                        block.setSelected(!block.selected);
                        anything = true;
                    }
        }
        return anything;
    }

    public void deselectAll() {
        Enumeration enumeration = blocks.elements();
        while(enumeration.hasMoreElements()) {
            Block temp_block;
            temp_block = (Block)enumeration.nextElement();
            temp_block.setSelected(false);
        }
    }

    public void unchooseAll() {
        Enumeration enumeration = blocks.elements();
        while(enumeration.hasMoreElements()) {
            Block temp_block;
            temp_block = (Block)enumeration.nextElement();
            temp_block.setChosen(false);
        }
   }
    public void selectAll() {
        Enumeration enumeration = blocks.elements();
        while(enumeration.hasMoreElements()) {
            Block temp_block;
            temp_block = (Block)enumeration.nextElement();
            temp_block.setSelected(true);
        }
    }
    /**
     * A StartBlock is never removed. With disconnectedValue true, each linked block drops its link
     * to this one; the removed block's own dock links are left as they are.
     */
    public void removeBlock(Block block, boolean disconnectedValue) {
        Block connectedBlock;
        if (!block.type.equalsIgnoreCase("StartBlock")) {
            if(disconnectedValue == true) {
                for(int i = 0; i < block.getNumberOfDocks(); i++) {
                    Dock tempDock = block.getDock(i);
                    connectedBlock = tempDock.getConnected();
                    if(!connectedBlock.type.equalsIgnoreCase("NullBlock"))
                        connectedBlock.disconnect(block);
                }
            }

            blocks.removeElement(block);
        }
    }

    /**
     * Unlike removeBlock, this also removes a StartBlock and touches no links.
     */
    public void removeAll(){
        blocks.removeAllElements();
    }

    /**
     * Only chosen blocks move. x and y are capped so the block ends at least 2 pixels inside the
     * right and bottom edges, with no lower limit. Example: canvas base 400 and block base 50 turn
     * x 380 into 348.
     */
    public void changeBlockLocation(Block block, int x, int y) throws InvalidLocationException {

            if (block.chosen) {
                int height = block.getHeightSize();
                int base = block.getBaseSize();
                block.setLocation(new Location(Math.min(x, (canvasSize.base - base - 2)), Math.min(y,
                                  (canvasSize.height - height - 2))));
            }


    }

    /**
     * Returns the first non-chosen block, other than this one and not among its linked blocks,
     * within range, or a NullBlock.
     */
    private Block checkIfNearABlock(Block block, int range) {
        Vector connectedBlocks = block.getBlocksConnectedTo();
        Enumeration enumeration = blocks.elements();
        Block sBlock;
        while(enumeration.hasMoreElements()) {
            sBlock = (Block)enumeration.nextElement();
            if(!sBlock.chosen && !block.equals(sBlock) && !connectedBlocks.contains(sBlock))   {
                if(areBlocksNearEachOther(block,sBlock,range)){

                    return sBlock;
                }
            }
        }
      return new NullBlock();
    }
    /**
     * Box test padded by range on every side, inclusive, so with range 0 blocks that only touch
     * count as near. Example: b2 at x 100 with base 50 and b1 with base 20 match for b1 x from 80
     * to 150.
     */
    private boolean areBlocksNearEachOther(Block b1, Block b2, int range) {
        Location b1_loc = b1.location;
        Location b2_loc = b2.location;
        int b1_x = b1_loc.x;
        int b1_y = b1_loc.y;
        int b1_base = b1.getBaseSize();
        int b1_height = b1.getHeightSize();
        int b2_x = b2_loc.x;
        int b2_y = b2_loc.y;
        int b2_base = b2.getBaseSize();
        int b2_height = b2.getHeightSize();
        if( (b1_x >= (b2_x - range - b1_base)) && (b1_x <= (b2_x + b2_base + range))) {
            if((b1_y >= (b2_y - range - b1_height)) && (b1_y <= (b2_y + b2_height + range)))
                return true;
        }
        return false;
    }



    /**
     * Euclidean distance between (l1,l2) and (r1,r2), truncated to an int: (0,0) to (3,4) gives 5.
     */
    private int distance(int l1 ,int l2, int r1, int r2) {
        int xPow = Math.abs(r1 - l1);
        int yPow = Math.abs(r2 - l2);
        double square;

         square = Math.pow(xPow,2.0);
         square += Math.pow(yPow,2.0);


        return (int)Math.sqrt(square);
    }
    /**
     * Produces base$height$ followed by each block's string in list order, joined by $. The size
     * part always ends in $, so the final character stripped is always a separator: an empty 400
     * by 300 canvas gives "400$300".
     */
    public String getBlocksString() throws WrongTypeException, SelectionErrorException {
        String returnString = "";

        returnString += canvasSize.getBase() + "$" + canvasSize.getHeight() + "$";

        Block tempBlock;
        int i = 0;
        while(i < blocks.size()) {
            tempBlock = (Block)blocks.elementAt(i);
            returnString += tempBlock.getBlockString() + "$";
            i++;
        }
        String finalString = returnString.substring(0,returnString.length()-1);
        return finalString;
    }
    /**
     * One line per block with its list index, title and location, after a line with the canvas
     * size.
     */
    public String toString() {
        String retS;

        Enumeration enumeration = blocks.elements();
        int i = 0;
        retS = "Canvas Size: ";
        retS += canvasSize.toString() + "\n";

        while(enumeration.hasMoreElements()) {
            Block temp_block = (Block)enumeration.nextElement();
            String title = temp_block.title;
            String loc = temp_block.location.toString();

            retS += i + " [ " + title + " | " + loc + " | " + " ]\n";
            i++;
        }

        return retS;
    }
}
