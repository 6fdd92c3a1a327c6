/*
 * Wraps an integer code for one of five table relationships, with case table as the default.
 * getRelationship turns a code into a new instance, getName and toString give a display label, and
 * the equals overloads compare codes.
 */
package oracle.dmt.dm4j.activity.data;

import java.io.Serializable;

public class RelationshipType implements Serializable{
    private int typeValue;

    public static final int CASE_TABLE   =0;
    public static final int ONE_TO_ONE   =1;
    public static final int ONE_TO_MANY  =2;
    public static final int MANY_TO_ONE  =3;
    public static final int MANY_TO_MANY =4;

    
    public RelationshipType() {
        // default relationship is the case table
        typeValue = CASE_TABLE;
    }

    private RelationshipType(int value) {
        typeValue = value;
    }

    /**
     * These overload rather than override Object.equals, so code that calls equals(Object), such
     * as collections, compares by identity; a null rType throws NullPointerException.
     */
    public boolean equals(RelationshipType rType) {
        return (typeValue == rType.getTypeValue());
    }

    public boolean equals(int type) {
        return (typeValue == type);
    }

    public static RelationshipType getRelationship(int type)
    {
      // Each call returns a new instance, so compare the results with equals rather than ==; a
      // code outside 0 to 4 returns null.
      if(type==CASE_TABLE)
        return new RelationshipType(CASE_TABLE);
      else if(type==ONE_TO_ONE)
        return new RelationshipType(ONE_TO_ONE);
      else if(type==ONE_TO_MANY)
        return new RelationshipType(ONE_TO_MANY);
      else if(type==MANY_TO_ONE)
        return new RelationshipType(MANY_TO_ONE);
      else if(type==MANY_TO_MANY)
        return new RelationshipType(MANY_TO_MANY);
     return null;
    }
    
    public String toString()
    {
      return getName();
    }

    public String getName()
    {
      // Stays null for a code outside 0 to 4, which setTypeValue can store because it checks
      // nothing; toString then returns null too.
      String rName = null;
      if(typeValue==CASE_TABLE){
        rName = "Case Table";
      }else if(typeValue==ONE_TO_ONE){
        rName = "One to One";
      }else if(typeValue==ONE_TO_MANY){
        rName = "One to Many";
      }else if(typeValue==MANY_TO_ONE){
        rName = "Many to One";
      }else if(typeValue==MANY_TO_MANY){
        rName = "Many to Many";
      }
      return rName;
    }
    
  
  public int getTypeValue() {
    return typeValue;
  }
  
  public void setTypeValue(int mappingType) {
    this.typeValue = mappingType;
  }
}
