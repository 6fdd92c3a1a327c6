package oracle.dmt.dm4j.activity.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Table object used to select columns for data mining.
 */
public class Table implements Serializable {
    // selected database table or view
    private String schema="";
    /**
     * Empty rather than null defaults keep equals, toString and getFullName from failing on a new
     * table.
     */
    private String name="";
    // join columns for case tables
    private ArrayList caseTableJoinColumns = new ArrayList();
    
    // Columns to join multi-instance with parent in nested multi-instance data
    private ArrayList joinColumns = new ArrayList();
    
    // Map a User Defined Table into a strict 2D transaction table
    private ArrayList txnMappings = new ArrayList();
    
    // one-to-one, one-to-many, many-to-one, many-to-many etc.
    private RelationshipType relationship = RelationshipType.getRelationship(RelationshipType.CASE_TABLE);

    // input columns objects and their settings are identified via map
    private LinkedHashMap columns = new LinkedHashMap();

    public Table() {
    }

    /**
     * Update our settings, including our columns hashmap, using the settings
     * contained in the input table object. Visible input columns and target
     * columns not yet present are copied in and marked as missing.
     */
    public void update(Table tableIn)
    {
      ArrayList    aList;
      Column       column;
      Column       tmpColumn;
      Map.Entry    me;
      
      // Only visible inputs and targets are merged. Our columns that are absent from tableIn are
      // left as they are, and name and schema are not copied.
      for (Iterator itr = tableIn.getColumns().entrySet().iterator(); itr.hasNext();) {
        me = (Map.Entry)itr.next();
        column = (Column)me.getValue();
        
        if((column.getIsVisible() && column.getIsInput()) || column.getIsTarget())
        {
          // the input column exists in our collection, the just update it
          if((tmpColumn = (Column)this.columns.get(column.getName()))!=null)
          {
            tmpColumn.update(column);
          }else{
           // copy it in and mark as missing
           tmpColumn = new Column(column);
           // Set after the copy because the Column copy constructor does not carry isMissing.
           tmpColumn.setIsMissing(true);
           this.columns.put(tmpColumn.getName(),tmpColumn);
          } 
        }
      }
      
      // Copy case table join columns
      aList = tableIn.getCaseTableJoinColumns();
      caseTableJoinColumns.clear();
      for(int i=0;i<aList.size();i++)
      {
        Column col = (Column)aList.get(i);
        
        // Reuse our own Column of the same name, so the join list and the columns map share one
        // object. An unknown name gets a detached copy that is not added to the map.
        tmpColumn = ((Column)this.columns.get(col.getName()));
        
        if(tmpColumn==null)
        {
          tmpColumn = new Column(col);
        }
        caseTableJoinColumns.add(tmpColumn);
      } 
      
      // Copy join columns
      aList = tableIn.getJoinColumns();
      this.joinColumns.clear();
      for(int i=0;i<aList.size();i++){
        Column col = (Column)aList.get(i);
        
        tmpColumn = ((Column)this.columns.get(col.getName()));
        
        if(tmpColumn==null)
        {
          tmpColumn = new Column(col);
        }
        joinColumns.add(tmpColumn);
      }
            
      // copy active transaction mappings
      aList = tableIn.getTxnMappings();
      txnMappings.clear();
      for(int i=0;i<aList.size();i++){
        Mapping map = (Mapping)aList.get(i);
        // Mapping is active, input and visble
        if(map.getIsVisible() && map.getIsInput())
        {
          // Mappings are shared by reference with tableIn, not copied.
          txnMappings.add(map);
        }
      } 
      
      // UPDATE the relationship type for the nested table
      this.relationship = tableIn.getRelationship();
 
    }// update
    
    /*
     * Copy constructor which duplicates the columns
     */
    public Table(Table tableIn, boolean useFilter)
    {
      // Join column lists and mappings share their element objects with tableIn, while columns get
      // fresh copies, so join list entries are not the objects held in this.columns. Without
      // useFilter, every column and mapping is copied.
      this();
      
      ArrayList      aList;
      Column         column;
      Map.Entry      me;
      
      this.name = tableIn.name;
      this.schema = tableIn.schema;
      
      aList = tableIn.getCaseTableJoinColumns();
      for(int i=0;i<aList.size();i++)
      {
        this.caseTableJoinColumns.add(aList.get(i));
      }
      aList = tableIn.getJoinColumns();
      for(int i=0;i<aList.size();i++)
      {
        this.joinColumns.add(aList.get(i));
      }
      // copy mappings, only the visible input ones when filtering
      aList = tableIn.getTxnMappings();
      for(int i=0;i<aList.size();i++)
      {
        Mapping mapping = (Mapping)aList.get(i);
        
        if(useFilter)
        {
          if(mapping.getIsVisible() && mapping.getIsInput())
          { 
             this.txnMappings.add(mapping);
          }
        }else{
          this.txnMappings.add(mapping);
        }
      }
      // copy relationship
      this.relationship = tableIn.getRelationship();
      // copy columns
      for (Iterator itr = tableIn.getColumns().entrySet().iterator(); itr.hasNext();) {
        me = (Map.Entry)itr.next();
        column = (Column)me.getValue();
        
        // Copy columns based on preference, visible input columns and all target columns
        boolean copyIt = true;
        if(useFilter)
        {
          copyIt=(column.getIsVisible() && column.getIsInput()) || column.getIsTarget();
        }

        if(copyIt)
        {
          // The copy drops isMissing and originalDataType, as Column.update does not carry them.
          this.columns.put(column.getName(), new Column(column));
        }
      }
    }
    
    // construct us
    public Table(String schemaIn, String nameIn) {
        this();
        schema = schemaIn;
        name = nameIn;
    }
    
    /**
     * Overloads Object.equals. Compares name and schema only, case-sensitively, and throws
     * NullPointerException if either table's name or schema is null.
     */
    public boolean equals(Table table)
    {
      boolean      equals;
      
      do{   
        // Are we the same table ?
        if(!(table.getName().equals(this.getName())))
        {
          equals = false;
          break;
        }
        
        // Are we the same schema ?
        if(!(table.getSchema().equals(this.getSchema())))
        {
          equals = false;
          break;
        }
        
        equals = true;
      }while(false);
      return equals;
    }

    // methods to handle multi-instance activities involving a one-to-many relationship
    public void setRelationship(RelationshipType relationshipType) {
        relationship = relationshipType;
    }

    public RelationshipType getRelationship() {
        return relationship;
    }

    /**
     * True only for ONE_TO_MANY and MANY_TO_MANY; every other relationship gives false. A null
     * relationship throws NullPointerException.
     */
    public boolean isTransactionalRelationship()
    {
      boolean    isTrans = false;
      
      do{
        // The constants are ints, so these calls resolve to equals(int).
        if(relationship.equals(RelationshipType.ONE_TO_MANY) ||
           relationship.equals(RelationshipType.MANY_TO_MANY))
        {
          isTrans = true;
          break;
        }
        
        if(relationship.equals(RelationshipType.ONE_TO_MANY) || 
           relationship.equals(RelationshipType.MANY_TO_ONE))
        {
          isTrans = false;
          break;
        }
        
     }while(false);
      
     return isTrans;
    }
    
    public String getFullName() {
    // Each part is wrapped in double quotes: schema S and name T give "S"."T".
    return ("\"" + schema + "\"." + "\"" + name + "\"");
  }
  
  public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getSchema() {
        return schema;
    }
    
    public void setSchema(String schema) {
        this.schema = schema;
    }

    /**
     * Returns the live map, keyed by column name in insertion order, so changes made through it
     * change this table.
     */
    public LinkedHashMap getColumns() {
        return columns;
    }
    
    public void setColumns(LinkedHashMap selColumns) {
        this.columns = selColumns;
    }
    
    /*
     * Clear the input flag of every column.
     */
    public void clearAllInputs() {
      Map.Entry    me;
      Column       column;

      // setIsInput(false) leaves each column's target flag as it is.
      for (Iterator itr = columns.entrySet().iterator(); itr.hasNext();) {
          me = (Map.Entry)itr.next();
          column = (Column)me.getValue();
          
          // disable every column as an input
          column.setIsInput(false);
      }
    }

    public void setJoinColumns(ArrayList joinColumns) {
        // Keeps the caller's list itself, while the Vector overload below copies it.
        this.joinColumns = joinColumns;
    }
    
    public void setJoinColumns(Vector joinColumns) {
        this.joinColumns = new ArrayList(joinColumns);
    }
    
    public ArrayList getJoinColumns() {
        return joinColumns;
    }

    public ArrayList getTxnMappings() {
      return txnMappings;
    }
    
    public void setTxnMappings(ArrayList mappings) {
        this.txnMappings=mappings;
    }

    public void addTxnMapping(Mapping mapping) {
      txnMappings.add(mapping);
    }

    /**
     * Override for display purposes
     */
    public String toString() {
        return (getSchema() + "." + getName());
    }

    // Methods for handling one-to-one case table joins
    public void setCaseTableJoinColumns(ArrayList caseTableJoinColumns) {
        this.caseTableJoinColumns = caseTableJoinColumns;
    }
    
    public ArrayList getCaseTableJoinColumns() {
        return caseTableJoinColumns;
    }

    public Column getColumnByName(String name) {
      // Null when no column has that name.
      return (Column)columns.get(name);
    }  
}
