/*
 * Declares what the activity code reads from and sets on an activity: its name, comment, title and
 * description, input descriptor, Twod data source table and input format, its type, and its steps
 * with lookup by index and back.
 */
package oracle.dmt.dm4j.activity;

import java.util.Vector;

import oracle.dmt.dm4j.activity.data.Table;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;

public interface Activity {
	
	String getName();
	void setName(String name);
	String getComment();
	void setComment(String comment);	
	
	String getTitle();
	String getDescription();
	
	ComplexDataStructure getInputDataDescriptor();
	
	Table getTwodDataSource();	
	void setTwodDataSource(Table newDataSource);
	
	InputDataFormat getInputTableFormat();
	void setInputTableFormat(InputDataFormat newInputTableFormat);
	
	ActivityType getType();	
	
	Vector getSteps();
	AbstractStep getStep(int index); 
	int findStepIndex(AbstractStep step);
}
