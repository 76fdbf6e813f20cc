//Abstract base class for game entities
public abstract class Entity {

    // Entity states
    public static final byte STATE_IDLE    = 20;
    public static final byte STATE_ACTIVE  = 20;
    public static final byte STATE_MOVING  = 21;
    public static final byte STATE_WAITING = 22;
    public static final byte STATE_DONE    = 23;
    public static final byte STATE_HIDDEN  = 24;
    public static final byte STATE_DEAD    = 25;
    public static final byte STATE_SPAWN   = 26;

    public byte state;
    public int posX, posY;
    public int posZ;
    public int id;
    /**
     * kind and flags have no access modifier, so only classes in the same package can read or set
     * them.
     */
    byte kind;
    byte flags;
    public short width,height;
    public short originX,originY;
    public short offsetX,offsetY;
    public boolean active;

    public byte layer;
    public int color;
    /**
     * data starts as null because no array is allocated here, so it must be assigned before it is
     * indexed.
     */
    public byte[]  data;

    public short  frame;
    public short  speed;
    public byte  direction;

    //--------------------------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------------------------

    public abstract void update();

    /**
     * Subclasses supply update and draw, and this class never calls either, so the caller decides
     * their order.
     */
    public abstract void draw();
}
