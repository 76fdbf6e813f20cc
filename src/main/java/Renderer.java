/*
 * Queues 2D draw commands for a MIDP Graphics screen and caches the PNG images they use. Most add
 * methods first ask isOnScreen whether the item lies in the 176 by 208 view after subtracting
 * LineupScreen's offsets. They then write their arguments into one index, nextSlot, of the
 * parallel static arrays, and enqueue appends that index to drawOrder and advances nextSlot,
 * wrapping at QUEUE_SIZE. Later drawEntry reads one slot back and picks a Graphics call by the
 * numeric code in type[]. Images load lazily through getImage, and flipped copies are cached per
 * id.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Renderer
{	
    //--------------------------------------------------------------------------------------------
    //  Constants
    //--------------------------------------------------------------------------------------------  
	
	//Image resource names, indexed by image id
	public final static String[] imageNames = {"load", "monternet", "sp", "menu", "openbg", "cp", "bg", "interface", "gamecourt", "number", "choose", "clarity", "teamname", "choosecourt", "string", "openchar", "loadball", "menuchar", "loadchar"};
	
    /**
     * drawEntry switches on the literal codes 0 to 5, not on these names, so a drawAs value is
     * drawn by the drawEntry case with the same number; TYPE_ARC, which is 5, reaches the
     * image-region case.
     */
    public final static byte 	TYPE_LINE 					= 0x00,
                                TYPE_RECT 					= 0x01, 
                               	TYPE_FILL_RECT 				= 0x02, 
                               	TYPE_ROUND_RECT 			= 0x03, 
                               	TYPE_FILL_ROUND_RECT 		= 0x04, 
                              	TYPE_ARC 					= 0x05, 
                              	TYPE_FILL_ARC 				= 0x06,
                               	TYPE_TEXT 					= 0x07,
                               	TYPE_SPRITE 				= 0x08,
                               	TYPE_SPRITE_REGION 			= 0x09,
                            	TYPE_SPRITE_BYTES 			= 0x0B,
                            	TYPE_SPRITE_SHORTS 			= 0x0C,
                            	TYPE_SPRITE_INTS 			= 0x0D,                            
                               	TYPE_IMAGE_REGION 			= 0x0E,
                                TYPE_TILE 					= 0x0F,
                                TYPE_CLIP 					= 0x10,
                                TYPE_GROUP 					= 0x11,
                                TYPE_NONE 					= 0x12;
                            
    public final static int     MAX_IMAGES 					= 1000,                                
                                MAX_ITEMS 					= 20,
    		                    MODE_EXTENDED 				= 0x24; //Graphics.BOTTOM | Graphics.LEFT
    
    /**
     * Cache of loaded images, one per imageNames entry; an entry stays null until getImage loads
     * it and returns to null through unloadImage.
     */
    private static Image [] images = new Image[imageNames.length];
    /**
     * One transformed copy per image id, kept by getTransformedImage for whichever flip was asked
     * for first.
     */
    private static Image [] scaledImages = new Image[imageNames.length];
    /**
     * MAX_ITEMS / 2 gives ten tile sets; getTileImage reads them and unloadTiles clears them.
     */
    private static Image [] tileImages = new Image [MAX_ITEMS / 2];

    public final static byte  	ALIGN_LEFT 					= 0x00,
                                ALIGN_CENTER 				= 0x01,
                                ALIGN_RIGHT 				= 0x02,
                                ALIGN_TOP 					= 0x03,
                                ALIGN_BOTTOM 				= 0x0F,
                                FLIP_NONE 					= 0x00,
                                FLIP_H 						= 0x01,
                                FLIP_V 						= 0x02,
                                FLIP_HV 					= 0x03,
                                ROT_90 						= 0x04,
                                ROT_180 					= 0x05;
                               
    /**
     * Length of every per-slot array below, and the point where nextSlot wraps back to 0.
     */
    public final static int		QUEUE_SIZE 					= 1000;

    public final static byte	STYLE_BOLD					= 0x0E,
                                STYLE_UNDERLINE 			= 0x0C,
								STYLE_ITALIC 				= 0x0D,
								STYLE_PLAIN 				= 0x0B,
								STYLE_OUTLINE 				= 0x09,
								STYLE_SHADOW	 			= 0x0A;

    public final static byte 	LAYER_NONE 					= 0,
                                LAYER_TOP 					= 1, 
                                LAYER_FRONT 				= 2,
                                LAYER_MID 					= 3, 
                                LAYER_BACK 					= 4,
                                SIZE_HUGE 					= 5,
                                SIZE_LARGE 					= 6,
                                SIZE_MEDIUM 				= 7,
                                SIZE_SMALL 					= 8;
                         
    
    //--------------------------------------------------------------------------------------------
    //  Drawing Queue
    //--------------------------------------------------------------------------------------------
    
    static int 					nextSlot 					= 0;
    /**
     * For each i below drawOrderCount, drawOrder[i] is the slot index written by the i-th enqueue,
     * ready to pass to drawEntry.
     */
    public static int[] 		drawOrder 					= new int[QUEUE_SIZE]; 
    public static short 		drawOrderCount 				= 0;  //Number of items in queue

    /**
     * Source rectangle inside the image for image-region slots; srcW and srcH become the
     * drawRegion width and height.
     */
    static short[]				srcX 						= new short[QUEUE_SIZE]; 
    static short[]				srcY 						= new short[QUEUE_SIZE]; 
    static short[]				srcW 						= new short[QUEUE_SIZE]; 
	static short[]				srcH 						= new short[QUEUE_SIZE]; 

	static short[]				posX						= new short[QUEUE_SIZE];
	static short[]				posY						= new short[QUEUE_SIZE];
    static short[] 				width 						= new short[QUEUE_SIZE]; 
    static short[] 				height 						= new short[QUEUE_SIZE]; 
    /**
     * Corner sizes for round rectangles; for arcs, drawEntry passes them as the start angle and
     * the arc angle in degrees.
     */
    static short[] 				arcWidth 					= new short[QUEUE_SIZE]; 
    static short[] 				arcHeight 					= new short[QUEUE_SIZE]; 

    static short[] 				imageIndex 					= new short [QUEUE_SIZE];

    /**
     * Graphics anchor of the slot; drawEntry treats any anchor other than TOP|LEFT as marking the
     * bottom edge of a shape.
     */
    static int[] 				flags 						= new int[QUEUE_SIZE]; //Anchor
   
    static byte[] 				transform 					= new byte[QUEUE_SIZE]; 
    static boolean[] 			filled 						= new boolean[QUEUE_SIZE];

    static int[] 				color 						= new int[QUEUE_SIZE];
  	static String[] 			text 						= new String[ QUEUE_SIZE];

    /**
     * type selects the drawEntry case. Slots are reused after wrapping, and each add method writes
     * only its own fields, so the unwritten fields keep values from an earlier use of the slot.
     */
    static byte[] 				type 						= new byte[QUEUE_SIZE]; 

    //--------------------------------------------------------------------------------------------
    //  Set/Get
    //--------------------------------------------------------------------------------------------

    public static Image getImage(int index) 
    {
    	Image image;
    	
    	image = images[index];

    	// A missing entry is loaded and cached. If loadImage fails it returns null, the entry
    	// stays null, and the next call tries again. An index outside imageNames throws
    	// ArrayIndexOutOfBoundsException.
    	if (image == null) 
    	{
    		images[index] = loadImage(imageNames[index]);
    		image = images[index];
    	}
        return image;
    }

    //--------------------------------------------------------------------------------------------
    //  Image Transforms
    //--------------------------------------------------------------------------------------------

    public static Image flipHorizontal(Image image) 
    {
        // Transform 2 is Sprite.TRANS_MIRROR, a left-right mirror; createImage returns a new
        // immutable image of the same size.
        return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), 2);
    }

    public static Image flipVertical(Image image) 
    {
        // Transform 1 is Sprite.TRANS_MIRROR_ROT180, which mirrors the image top to bottom.
        return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), 1);
    }

    public static Image rotate180(Image image) 
    {
        // Transform 3 is Sprite.TRANS_ROT180, the same result as mirroring both ways.
        return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), 3);
    }

    public static Image getTransformedImage(int index, int flip) 
    {
        Image src = getImage(index);
        // The switch runs for FLIP_NONE, or when no copy is cached and the source loaded.
        // Otherwise the cached copy is returned whatever flip built it, so asking for FLIP_H and
        // then FLIP_V on id 6 gives the horizontal mirror both times.
        if (flip == FLIP_NONE || (scaledImages[index] == null && src != null)) 
        {
            switch(flip) 
            {
                case FLIP_NONE:
                    // FLIP_NONE returns the image unchanged. The other flips store their result in
                    // scaledImages[index], beside the unflipped copy, once for that id.
                    return src;
                case FLIP_H:
                    scaledImages[index] = flipHorizontal(src);
                    break;
                case FLIP_V:
                		scaledImages[index] = flipVertical(src);
                	break;
                case FLIP_HV:
                    scaledImages[index] = rotate180(src);
                    break;
            }
        }
        // A flip outside FLIP_NONE to FLIP_HV with an empty cache builds nothing and returns null
        // here.
        return scaledImages[index];
    }

	//--------------------------------------------------------------------------------------------
	//	Tiles
	//--------------------------------------------------------------------------------------------
    
	public static Image getTileImage(int id, int index) 
	{
        // Integer division picks the tile set: id 2005 gives tileId 2 and subIndex 5. Any id of
        // 10000 or more indexes past the ten entries and throws.
        int tileId = id / 1000;
        int subIndex = id % 1000;			
        return tileImages[tileId];
    }

    //--------------------------------------------------------------------------------------------
    //  Workspace
    //--------------------------------------------------------------------------------------------
    
	public static Image createBlankImage(int width, int height) 
    {
        // createImage(width, height) returns a mutable image, filled white in MIDP, that can be
        // drawn into through its getGraphics.
        return Image.createImage(width, height);
    }

	//--------------------------------------------------------------------------------------------
	//	Interface Images
	//--------------------------------------------------------------------------------------------
	
	public static Image loadImage(String imgName)
	{   
    	try 
		{
        	// The name is read as a jar resource under /images with .png added; any failure is
        	// printed with the name and becomes a null return instead of an exception.
        	return Image.createImage("/images/" + imgName + ".png"); 
    	} 
		catch (Exception e) 
    	{
			System.out.println("imgName:" + imgName);
            e.printStackTrace();
            return null;
        }
    }

	public static void unloadImage(int value)
	{   
        images[value] = null;        
    }

    //Unloads every image whose index is not in the given list
    public static void unloadImages(int[] value)
	{    	
    	boolean unload;
    	
        // Each image index is checked against the keep list. An empty list unloads every image,
        // and list entries outside the array match nothing. For example, {6, 7} keeps only bg and
        // interface. scaledImages entries are not touched.
        for (int iCount = 0; iCount < images.length; iCount++)
        {        	
        	unload = true;
        	
        	for (int jCount = 0; jCount < value.length; jCount++)
        	{
        		if (value[jCount] == iCount)
        		{
        			unload = false;
        			break;
        		}        		
        	}        
        	
        	if (unload) { unloadImage(iCount); }  	
        }
    }
    
    //Unloads every tile image whose index is not in the given list
    public static void unloadTiles(int[] value)
	{    	
    	boolean unload;
    	
        for (int iCount = 0; iCount < tileImages.length; iCount++)
        {        	
        	unload = true;
        	
        	for (int jCount = 0; jCount < value.length; jCount++)
        	{
        		if (value[jCount] == iCount)
        		{
        			unload = false;
        			break;
        		}        		
        	}        
        	
        	if (unload) { tileImages[iCount] = null; }  	
        }
    }    
	
	//--------------------------------------------------------------------------------------------
	//	Setup
	//--------------------------------------------------------------------------------------------
    
    public static void addText(byte drawAs, String value, int x, int y, int anchor, int color){    	
    	// Text skips the isOnScreen test, so it is always queued; drawEntry draws it only when
    	// drawAs is 4.
    	text[nextSlot] = value;	   
    	
    	type[nextSlot] = drawAs;
    	
    	posX[nextSlot] = (short) x;
    	posY[nextSlot] = (short) y; 
    	flags[nextSlot] = anchor;
    	Renderer.color[nextSlot] = color;

        enqueue();
    }
        
    public static void addShape(byte drawAs, int x, int y, int width, int height, int arcWidth, int arcHeight, boolean filled,  int anchor, int color) 
    {
        // isOnScreen accepts only the TOP|LEFT and BOTTOM|LEFT anchors, so a shape with any other
        // anchor is dropped without notice.
        if (isOnScreen(x, y, width, height, anchor) == false) { return; }
    	
    	type[nextSlot] = (byte) drawAs;
       	
    	posX[nextSlot] = (short) x;
    	posY[nextSlot] = (short) y;
    	Renderer.width[nextSlot] = (short) width; 
    	Renderer.height[nextSlot] = (short) height;
    	// The arc values are corner sizes for a round rectangle or angles for an arc, depending on
    	// which drawAs case draws the slot.
    	Renderer.arcWidth[nextSlot] = (short) arcWidth;
        Renderer.arcHeight[nextSlot] = (short) arcHeight;
        Renderer.filled[nextSlot] = filled;
    	flags[nextSlot] = anchor;
        Renderer.color[nextSlot] = color;

        enqueue();
    }

    public static void addRoundShape(byte drawAs, int x, int y, int width, int height, int anchor, int color) 
    {
        if (isOnScreen(x, y, width, height, anchor) == false) { return; }

    	type[nextSlot] = (byte) drawAs;
       	
    	posX[nextSlot] = (short) x;
    	posY[nextSlot] = (short) y;
    	Renderer.width[nextSlot] = (short) width; 
    	Renderer.height[nextSlot] = (short) height;
    	// No corner sizes, angles or fill are passed, so the slot's previous ones are cleared.
    	Renderer.arcWidth[nextSlot] = 0;
    	Renderer.arcHeight[nextSlot] = 0;
    	Renderer.filled[nextSlot] = false;
    	flags[nextSlot] = anchor;
        Renderer.color[nextSlot] = color;

        enqueue();
    }

    public static void addFilledShape(byte drawAs, int x, int y, int width, int height, boolean filled,  int anchor, int color) 
    {
        if (isOnScreen(x, y, width, height, anchor) == false) { return; }
    	
    	type[nextSlot] = (byte) drawAs;
       	
    	posX[nextSlot] = (short) x;
    	posY[nextSlot] = (short) y;
    	// arcWidth and arcHeight are not written, so a round rectangle or arc queued here reuses
    	// whatever corner or angle values the slot last held.
    	Renderer.width[nextSlot] = (short) width; 
    	Renderer.height[nextSlot] = (short) height;
    	flags[nextSlot] = anchor;
        Renderer.color[nextSlot] = color;
        Renderer.filled[nextSlot] = filled;

        enqueue();
    }

	//--------------------------------------------------------------------------------------------
    public static void addSprite(int index, int x, int y, int anchor, byte transform)
    {   
        // The whole image size is used for the visibility test; getImage loads the image on the
        // first call, and the later calls read the cache.
        if (isOnScreen(x, y, getImage(index).getWidth(), getImage(index).getHeight(), anchor) == false) { return; }

    	imageIndex[nextSlot] = (short) index;
    	
    	posX[nextSlot] = (short) x;
    	posY[nextSlot] = (short) y;    	
    	
    	srcX[nextSlot] = 0; //Whole image
    	srcY[nextSlot] = 0;    	
    	srcW[nextSlot] = (short) getImage(index).getWidth();
    	srcH[nextSlot] = (short) getImage(index).getHeight();

    	flags[nextSlot] = anchor;
        Renderer.transform[nextSlot] = transform;
        // 5 selects the image-region case of drawEntry, here with a source rectangle covering the
        // whole image.
        type[nextSlot] = 5;

        enqueue();
    }
    
    public static void addSpriteRegion(int index, int x, int y, int srcX, int srcY, int width, int height, int anchor, byte transform){   
        // width and height serve both as the visibility size and as the size of the region cut
        // from the image at srcX, srcY.
        if (isOnScreen(x, y, width, height, anchor) == false) { return; }
    	
    	imageIndex[nextSlot] = (short) index;
    	
    	posX[nextSlot] = (short) x;
    	posY[nextSlot] = (short) y;    	
    	
    	Renderer.srcX[nextSlot] = (short) srcX;
    	Renderer.srcY[nextSlot] = (short) srcY;
    	srcW[nextSlot] = (short) width;
    	srcH[nextSlot] = (short) height;

    	flags[nextSlot] = anchor;
        Renderer.transform[nextSlot] = transform;
        type[nextSlot] = 5;

        enqueue();
    }
    
    public static void addSpriteBytes(int index, int x, int y, byte[] drawInfo, int anchor, byte transform)
    {   
        // drawInfo holds srcX, srcY, width and height in that order. Java bytes are signed, so a
        // stored 200 reads as -56, and a negative value makes drawImageRegion skip the draw.
        if (isOnScreen(x, y, drawInfo[2], drawInfo[3], anchor) == false) { return; }
    	    	
    	imageIndex[nextSlot] = (short) index;
    	
    	posX[nextSlot] = (short) x;
    	posY[nextSlot] = (short) y;    	
    	 
       	srcX[nextSlot] = (short) drawInfo[0];
    	srcY[nextSlot] = (short) drawInfo[1];    	
    	srcW[nextSlot] = (short) drawInfo[2];
    	srcH[nextSlot] = (short) drawInfo[3];

    	flags[nextSlot] = anchor;
        Renderer.transform[nextSlot] = transform;
        type[nextSlot] = 5;

        enqueue();
    }
    
    public static void addSpriteShorts(int index, int x, int y, short[] drawInfo, int anchor, byte transform)
    {   		
        if (isOnScreen(x, y, drawInfo[2], drawInfo[3], anchor) == false) { return; }
        
       	imageIndex[nextSlot] = (short) index;
    	
    	posX[nextSlot] = (short) x;
    	posY[nextSlot] = (short) y;    	

    	srcX[nextSlot] = drawInfo[0];
    	srcY[nextSlot] = drawInfo[1];    	
    	srcW[nextSlot] = drawInfo[2];
    	srcH[nextSlot] = drawInfo[3];

    	flags[nextSlot] = anchor;
        Renderer.transform[nextSlot] = transform;
        type[nextSlot] = 5;

        enqueue();
    }
    
    public static void addSpriteInts(int index, int x, int y, int[] drawInfo, int anchor, byte transform)
    {  
        // The short casts keep only the low 16 bits, so 70000 becomes 4464.
        if (isOnScreen(x, y, drawInfo[2], drawInfo[3], anchor) == false) { return; }
    	    	
    	imageIndex[nextSlot] = (short) index;
    	
    	posX[nextSlot] = (short) x;
    	posY[nextSlot] = (short) y;    	
    	 
    	srcX[nextSlot] = (short) drawInfo[0];
    	srcY[nextSlot] = (short) drawInfo[1];    	
    	srcW[nextSlot] = (short) drawInfo[2];
    	srcH[nextSlot] = (short) drawInfo[3];

    	flags[nextSlot] = anchor;
        Renderer.transform[nextSlot]  = transform;
        type[nextSlot] = 5;

        enqueue();
    }
   //--------------------------------------------------------------------------------------------
   
    public static void drawImageRegion(Graphics g, int imgIndex, int x, int y, int srcX, int srcY, int width, int height, int anchor, int transform)
    {
        // Indexes of MAX_IMAGES or more come from the tile sets, and smaller ones from the image
        // cache.
        Image img = imgIndex >= MAX_IMAGES ? getTileImage(imgIndex, 0) : getImage(imgIndex);
    	
        // The visibility test runs again at draw time, with the current LineupScreen offsets.
        if (isOnScreen(x, y, width, height, anchor) == false) { return; }

        //Map the flip value to the drawRegion transform
        int t = 0;
        // Flip codes map onto Sprite transforms: FLIP_H becomes 2 (TRANS_MIRROR), FLIP_V becomes 1
        // (TRANS_MIRROR_ROT180) and FLIP_HV stays 3 (TRANS_ROT180). Any other value, including
        // ROT_90 and ROT_180, draws untransformed.
        switch(transform) 
        {
            case FLIP_H:
                t = FLIP_V;
                break;
            case FLIP_V:
                t = FLIP_H;
                break;
            case FLIP_HV:
                t = FLIP_HV;
                break;
        }
        if (width <= 0 || height <= 0 || srcX < 0 || srcY < 0) { return; }
        // drawRegion rejects a region that runs past the image, so the size is cut back to fit:
        // image width 100, srcX 80 and width 40 give width 20.
        if ((srcX + width) > img.getWidth()) 
            width = img.getWidth() - srcX;
        if ((srcY + height) > img.getHeight()) 
            height = img.getHeight() - srcY;
            
        g.drawRegion(img, srcX, srcY, width, height, t, x, y, anchor);        
    }
        
	//--------------------------------------------------------------------------------------------
     
    public final static boolean isOnScreen(int x, int y, int width, int height, int anchor) 
    {	
       // The view is 176 by 208 pixels after subtracting LineupScreen's offsets. For TOP|LEFT the
       // rectangle must overlap the view; x - offsetX of -10 with width 20 passes, since -10 >
       // -20. For BOTTOM|LEFT, y is the bottom edge, so the test passes while 0 < y - offsetY <
       // 208 + height. Any other anchor returns false.
       switch(anchor)
       { 
            case Graphics.TOP | Graphics.LEFT:
           		if (((x - LineupScreen.offsetX) > -width) && ((x - LineupScreen.offsetX) < 176) &&  ((y - LineupScreen.offsetY) > -height) && ((y - LineupScreen.offsetY) < 208)) { return true; }
           	break;
    		
            case MODE_EXTENDED: //Bottom-left anchor
           		if (((x - LineupScreen.offsetX) > -width) && ((x - LineupScreen.offsetX) < 176) &&  ((y - LineupScreen.offsetY) > 0) && ((y - LineupScreen.offsetY) < 208 + height)) { return true; }
           	break;
       }
	    		
        return false;
    }   
    
    public static void drawText(Graphics g, String text, int x, int y, int anchor, int color)
    {    	     	
    	g.setColor(color);
    	g.drawString(text, x, y, anchor);
    }

    
    private static void enqueue() 
    {
		// The slot just filled is recorded, then nextSlot moves on. After QUEUE_SIZE adds it wraps
		// to 0, and the next add overwrites slot 0.
		drawOrder[drawOrderCount++] = nextSlot;  
		nextSlot ++;
		
		if (nextSlot == QUEUE_SIZE) { nextSlot = 0; }
    }


    public static void drawEntry(Graphics g, int drwCount) 
    { 
    	int yPos;
    		  	 	
        switch(type[drwCount]) 
        {
            case 0: //Round rectangle
            	yPos = posY[drwCount];
            	
            	// Any anchor other than TOP|LEFT treats posY as the bottom edge, so posY 100 with
            	// height 20 draws from y 80.
            	if (flags[drwCount] != (Graphics.TOP | Graphics.LEFT))  { yPos = posY[drwCount] - height[drwCount]; }
            	
            	g.setColor(color[drwCount]);
                // filled chooses fill or outline; only addShape and addFilledShape set it from an
                // argument, and addRoundShape always clears it.
                if (filled[drwCount])
                {
                	g.fillRoundRect(posX[drwCount], yPos, width[drwCount], height[drwCount], arcWidth[drwCount], arcHeight[drwCount]);
                }
                	else
            	{
                	g.drawRoundRect(posX[drwCount], yPos, width[drwCount], height[drwCount], arcWidth[drwCount], arcHeight[drwCount]);
            	}
            break;

            case 1: //Rectangle
            	yPos = posY[drwCount];
            
            	if (flags[drwCount] != (Graphics.TOP | Graphics.LEFT))  { yPos = posY[drwCount] - height[drwCount]; }
                
            	g.setColor(color[drwCount]);
                if (filled[drwCount])
                {
                	g.fillRect(posX[drwCount], yPos, width[drwCount], height[drwCount]);
                }
                	else
            	{
                	g.drawRect(posX[drwCount], yPos, width[drwCount], height[drwCount]);
            	}                
            break;

            case 2: //Arc
            	yPos = posY[drwCount];
            	
            	if (flags[drwCount] != (Graphics.TOP | Graphics.LEFT)) { yPos = posY[drwCount] - height[drwCount]; }
                               
            	g.setColor(color[drwCount]);
                if (filled[drwCount])
                {
                	g.fillArc(posX[drwCount], yPos, width[drwCount], height[drwCount], arcWidth[drwCount], arcHeight[drwCount]);
                }
                	else
            	{
                	g.drawArc(posX[drwCount], yPos, width[drwCount], height[drwCount], arcWidth[drwCount], arcHeight[drwCount]);
            	}
            break;

            case 3: //Line
            	g.setColor(color[drwCount]);
                // drawLine takes two end points, so width and height are used as the coordinates
                // of the second point.
                g.drawLine(posX[drwCount], posY[drwCount], width[drwCount], height[drwCount]);
            break;
                        
            case 4: //Text
            	drawText(g, text[drwCount], posX[drwCount], posY[drwCount], flags[drwCount], color[drwCount]);            	            	
            break;

            case 5: //Image region
            	// The int anchor and byte flip are passed on; drawImageRegion rechecks visibility
            	// and clamps the region.
            	drawImageRegion(g, imageIndex[drwCount], posX[drwCount], posY[drwCount],  srcX[drwCount], srcY[drwCount],  srcW[drwCount],  srcH[drwCount], flags[drwCount], transform[drwCount]);
            break;
        }
    }
    
    /**
     * The bit index counts from the least significant bit: value 6, binary 110, gives true for
     * index 1 and false for index 0. A negative value sign-extends, so indexes 15 to 31 read as
     * true.
     */
    public static boolean getBit(short value, byte index)
	{
		// Shift value and bit-wise with 1
		if (((value >> index) & 1) == 1) { return true; }
		
		return false;
	}
    
}
