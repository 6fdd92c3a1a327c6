package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import javax.datamining.NamedObject;
import javax.datamining.base.Model;

import oracle.dmt.dm4j.wizard.director.minings.ClassificationModelApplyLoader;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;

/**
 * ClassificationModelState.java<BR>
 * Description : Class representing an instance of a classification data mining step.
 */
public class ClassificationModelState extends ModelState {
	/**
	 * Hold a buffer for the target attribute data type
	 */
	private StringBuffer m_targetDataType = new StringBuffer();
	/**
	 * Hold a buffer for the target attribute name
	 */
	private StringBuffer m_targetAttributeName = new StringBuffer();

	/**
	 * the number of priors.
	 */
	protected int m_numberOfPriors = 0;
	/**
	 * Class objects are cached after the first lookup by name in performLoadOld and reused on
	 * later calls.
	 */
	static Class liftStateClass;
	static Class applyStateClass;


	/**
	 * Constructor.
	 * 
	 * @param oparentWizardState reference to parent state
	 * @param oid name of this instance
	 * @param otype enumeration type which identifies the instance
	 */
	public ClassificationModelState(WizardState oparentWizardState, String oid, StepType otype) {
		super(oparentWizardState, oid, otype);
	}


	/** {@inheritDoc}. */
	public Model restoreModel() throws Exception {
		// The model is fetched by its selected name through the parent wizard's JDM connection.
		return (Model) getparentWizardState().getJDMConnection().retrieveObject(getSelectedModelName(), NamedObject.model);
	}


	/**
	 * Get the target attribute data type as a String.
	 * 
	 * @return - the String representation
	 */
	public String getTargetAttributeDataType() {
		return m_targetDataType.toString();
	}


	/**
	 * Set the target attribute data type.
	 * 
	 * @param ovalue - data type
	 */
	public void setTargetAttributeDataType(String ovalue) {
		// Replaces the buffer rather than editing it. A null value makes the StringBuffer
		// constructor throw.
		m_targetDataType = new StringBuffer(ovalue);
	}


	/**
	 * Get the name of the target attribute.
	 * 
	 * @return the name
	 */
	public String getTargetAttributeName() {
		return m_targetAttributeName.toString();
	}


	/**
	 * Set the Attribute name.
	 * 
	 * @param ovalue Target Attribute Name
	 */
	public void setTargetAttributeName(String ovalue) {
		// Same rule as the data type setter: a new buffer each time, and null is not accepted.
		m_targetAttributeName = new StringBuffer(ovalue);
	}


	/** {@inheritDoc}. */
	protected void loadOld() throws Exception {
		super.loadOld();
		performLoadOld();
	}


	/**
	 * Utility to consolidate executing code to load old settings. Only the apply sequence builds the model settings
	 * from the mining loader.
	 * 
	 * @throws Exception
	 */
	protected void performLoadOld() throws Exception {
		// The two parent state classes are resolved by name at run time. A missing class surfaces
		// as NoClassDefFoundError from loadClass.
		Class localLiftStateClass = (liftStateClass == null)
				? (liftStateClass = ClassificationModelState.loadClass("oracle.dmt.dm4j.wizard.state.minings.ClassificationModelLiftState"))
				: ClassificationModelState.liftStateClass;
		Class localApplyStateClass = (applyStateClass == null)
				? (applyStateClass = ClassificationModelState.loadClass("oracle.dmt.dm4j.wizard.state.minings.ClassificationModelApplyState"))
				: ClassificationModelState.applyStateClass;
		WizardState nestedStep = getparentWizardState();
		// A lift parent needs nothing beyond the base loading.
		if (localLiftStateClass.isInstance(nestedStep)) {
		}
		// Only an apply parent takes the model settings from the mining loader.
		if (localApplyStateClass.isInstance(nestedStep)) {
			((ClassificationModelApplyLoader) getparentWizardState().getMiningLoader()).buildModel(this);
		}
	}


	/** {@inheritDoc}. */
	protected void loadNew() throws Exception {
		super.loadNew();

	}


	/** {@inheritDoc}. */
	protected void refreshOld() throws Exception {
		super.refreshOld();
		performLoadOld();
	}


	/** {@inheritDoc}. */
	protected void refreshNew() throws Exception {
		super.refreshNew();
	}


	/** {@inheritDoc}. */
	public boolean postValidate(Vector verrors) throws Exception {
		boolean boverallSuccess = true;
		// The initial true is overwritten; the base class result decides.
		boverallSuccess = super.postValidate(verrors);
		if (!boverallSuccess)
			return boverallSuccess;
		int noAttributes = 0;
		// After a successful validation the prior count is always reset to 0.
		m_numberOfPriors = noAttributes;
		return boverallSuccess;
	}


	/**
	 * Method to get the number of priors from the state. Used by the GUI during viewing.
	 * 
	 * @return - the number of priors as a String
	 */
	public String getNumberOfPriors() {
		return Integer.toString(m_numberOfPriors);
	}


	/**
	 * Method to get the number of priors from the state. Used by the GUI during building the step.
	 * 
	 * @return - the number of priors as an int
	 */
	public int getNumberOfPriorsInteger() {
		return m_numberOfPriors;
	}


	/**
	 * Method to set the number of priors from the state.
	 * 
	 * @param ovalue number of priors
	 */
	public void setNumberOfPriors(String ovalue) {
		// Throws NumberFormatException for a null or non-numeric value; the old count is then
		// kept.
		m_numberOfPriors = Integer.parseInt(ovalue);
	}


	/**
	 * Small method to load a class from a name.
	 * 
	 * @param oclassName class to load
	 * @return - reference to the loaded class
	 */
	static Class loadClass(String oclassName) {
		try {
			return Class.forName(oclassName);
		} catch (ClassNotFoundException cnfe) {
			// Turns the checked exception into an Error so callers need not declare it. Only the
			// message is carried over.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
