package oracle.dmt.dm4j.wizard.director.minings;

import javax.datamining.NamedObject;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.miningsteps.AppliedOutputTableState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.TargetState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.jdm.task.OraExplainTask;
import oracle.dmt.jdm.task.OraExplainTaskFactory;

/**
 * This class extends MiningBuilder for ExplainTaskDef activity
 *
 */
public class ExplainBuilder extends MiningBuilder
{

	private OraExplainTaskFactory m_explainFactory = null;
	private String m_uniqueTaskName = null;
	private String m_result = null;

	/**
	 * Constructs a new instance. ExplainBuilder is used
	 * to deploy ExplainTaskDef into database.
	 *
	 * @param wizardState   wizard state.
	 */
	public ExplainBuilder(WizardState wizardState)
	{
		super(wizardState);
	}

	@Override
	public void construct() throws Exception
	{
		m_explainFactory = (OraExplainTaskFactory)m_state.getJDMConnection().getFactory("oracle.dmt.jdm.task.OraExplainTask");

	}

	/**
	 * {@inheritDoc}
	 * ExplainTaskDef is created by wizard configuration and then the information of explain
	 * table applied output is inserted into DM recording table.
	 */
	@Override
	protected String getMiningTask() throws Exception
	{
		// Names are stripped of quotes and re-quoted where they are passed as identifiers; the
		// output table name is passed unquoted.
		String tableName = DM4JStringUtils.trimDoubleQuotes(((DataState)m_state.getStep(StepType.DATA_STEP)).getSelectedTableName());

		String ukAttr = ((TargetState)m_state.getStep(StepType.TARGET_STEP)).getTargetAttribute();

		String targetString = DM4JStringUtils.trimDoubleQuotes(((AppliedOutputTableState)m_state.getStep(StepType.NAME_STEP)).getOutputTableName());

		// Kept so cleanUp can delete the metadata record for this output table.
		m_result = targetString;

		// The base name is "DM4J$" followed by the output table name, e.g. DM4J$EXPL_OUT for
		// EXPL_OUT.
		m_uniqueTaskName = ValidationUtil.createUniqueJDMObjectName("DM4J$" + targetString, m_state.getConnection(), "_J");

		OraExplainTask task = m_explainFactory.create("\"" + tableName + "\"", "\"" + ukAttr + "\"", targetString);

		m_state.getJDMConnection().saveObject("\"" + m_uniqueTaskName + "\"", task, true);

		DMEMetadata metaData = DMEMetadata.getInstance();

		// The record is written only after the task is saved, so a failed save leaves no record
		// behind.
		metaData.insertExplainRec(m_state.getConnection(), targetString, m_uniqueTaskName, "\"" + tableName + "\"");

		return "\"" + m_uniqueTaskName + "\"";
	}

	/**
	 * {@inheritDoc}
	 * This method cleans up the ExplainTaskDef generated in jdm repository and delete
	 * the related recording in DM recording table.
	 */
	@Override
	public void cleanUp()
	{
		if (!m_isCancelable)
			return;

		// Each removal has its own try block, so a failure removing the task still lets the
		// metadata record be deleted.
		try
		{
			if (m_uniqueTaskName != null)
			{
				m_state.getJDMConnection().removeObject("\"" + m_uniqueTaskName + "\"", NamedObject.task);
			}
		}
		catch (Exception e)
		{
		}

		try
		{
			DMEMetadata metaData = DMEMetadata.getInstance();
			// This runs even if getMiningTask never set a task name, in which case the name passed
			// is null.
			metaData.deleteExplainRec(m_state.getConnection(), m_uniqueTaskName, m_result);
		}
		catch (Exception e)
		{
		}
	}
}
