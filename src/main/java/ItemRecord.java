/**
 * Holds one record's statistics as package-visible fields. The constructor takes each number as an
 * int and narrows it: speed becomes a short and the rest become bytes. Values outside -128..127
 * therefore wrap: 200 is stored as -56.
 */
public class ItemRecord
{
	short speed;
	String title;
	byte power;
	byte shirtNumber;
	String position;
	byte attack;
	byte defense;
	byte agility;
	byte level;
	byte cost;
	byte rank;
	byte rarity;
	byte slot;
	byte weight;
	byte duration;
	byte range;
	byte hitPoints; 
	
	public ItemRecord(int speed,String title, int power, int shirtNumber,String position ,int attack ,int defense ,int agility ,int level ,int cost ,int rank ,int rarity ,int slot ,int weight,int duration,int range,int hitPoints)
	{
		this.speed = (short)speed;
		this.title = title;
		this.power = (byte) power;
		this.shirtNumber = (byte) shirtNumber; 
		this.position = position;
		this.attack = (byte)attack;
		this.defense = (byte)defense;
		this.agility = (byte)agility; 
		this.level = (byte)level; 
		this.cost = (byte)cost; 
		this.rank = (byte)rank; 
		this.rarity = (byte)rarity; 
		this.slot = (byte)slot;
		this.weight = (byte)weight;
		this.duration = (byte)duration;
		this.range = (byte)range;
		this.hitPoints = (byte)hitPoints; 
	}
}
