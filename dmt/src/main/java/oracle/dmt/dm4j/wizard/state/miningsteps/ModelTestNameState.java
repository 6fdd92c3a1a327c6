/*
 * Holds and validates the name for a model test in the mining wizard. setModelTestName uppercases
 * unquoted input, records whether it was double-quoted, stores the result of trimDoubleQuotes and
 * marks a validated step DIRTY on a real change. Both load paths build a default from a "DM4J$"
 * prefix and a table name, cut it to 13 characters and pass it through the wizard connection's
 * uniqueness helper. validate then checks emptiness, length, uniqueness and, for unquoted names,
 * database object-name syntax.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.sql.SQLException;
import java.util.Vector;

import oracle.dmt.dm4j.DM4JStringUtils;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.NameStateError;

public class ModelTestNameState extends WizardStepState {
    /**
     * Limit checked in validateModelTestName and also shown in its error message.
     */
    private final int NAME_LENGTH_MAX = 25;

    private final String NAME_SUFFIX = "";

    protected StringBuffer m_modelTestName = new StringBuffer(0);
    private boolean m_quoted = false;

    public ModelTestNameState(WizardState wizardState, String name, StepType type) {
        super(wizardState, name, type);
    }

    public String getModelTestName() {
        return m_modelTestName.toString();
    }

    public void setModelTestName(String modelTestName) {
        // A null name is ignored and leaves both the stored name and the quoting flag unchanged.
        // Unquoted input is uppercased first, so "sales" is stored as "SALES".
        if (modelTestName != null) {
            if (!DM4JStringUtils.isDoubleQuotedString(modelTestName)) {
                modelTestName = modelTestName.toUpperCase();
            }
            // The quoting flag is updated even when the text is unchanged, so entering the same
            // name with quotes still changes how validation treats it.
            m_quoted = DM4JStringUtils.isDoubleQuotedString(modelTestName);
            String oldName = m_modelTestName.toString();
            String newName = DM4JStringUtils.trimDoubleQuotes(modelTestName);
            // The state moves to DIRTY only when the stored text actually differs.
            if (!newName.equals(oldName)) {
                if (getState() == StepStateType.VALIDATED) {
                    setState(StepStateType.DIRTY);
                }
                m_modelTestName = new StringBuffer(newName);
            }
        }
    }

    protected void loadOld() throws Exception {
        // Loading an existing wizard does the same as a new one: it regenerates the default name
        // and replaces the current one.
        loadNew();
    }

    protected void loadNew() throws Exception {
        loadDefaultModelTestName();
    }

    public boolean preload() throws Exception {
        return true;
    }

    public boolean postValidate(Vector messageVector) throws Exception {
        return true;
    }

    protected void refreshOld() throws Exception {
    }

    protected void refreshNew() throws Exception {
    }

    public void validate(Vector validationVector) throws Exception {
        validateModelTestName(validationVector);
        if (!ValidationUtil.validationsContainsErrors(validationVector)) {
            setState(StepStateType.VALIDATED);
        }
    }

    private void validateModelTestName(Vector validationVector) throws Exception {
        // All four checks run independently, so one name can collect several errors, and an empty
        // name is still checked for uniqueness against the connection.
        boolean name_was_quoted = m_quoted;

        String nonQuotedStepName = m_modelTestName.toString();
        if (name_was_quoted) {
            nonQuotedStepName = DM4JStringUtils.trimDoubleQuotes(nonQuotedStepName);
        }
        if (nonQuotedStepName.length() == 0) {
            String messageString = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
            String messageArgs[] = { ResourceUtilities.getUILabel("MODEL_TEST_NAME") };
            validationVector.add(new StateValidation(NameStateError.MODEL_TEST_NAME_EMPTY, messageString, messageArgs));
        }

        if (!ValidationUtil.checkStringLength(nonQuotedStepName, NAME_LENGTH_MAX)) {
            String messageString = ResourceUtilities.getstateExceptionMessage("MAXIMUM_LENGTH_EXCEEDED");
            String messageArgs[] = { ResourceUtilities.getUILabel("MODEL_TEST_NAME"),
                    Integer.toString(NAME_LENGTH_MAX) };
            validationVector.add(new StateValidation(NameStateError.MODEL_TEST_NAME_EXCEEDS_MAXIMUM_LENGTH, messageString, messageArgs));
        }

        if (!ValidationUtil.isModelTestNameUnique(nonQuotedStepName, getparentWizardState().getConnection())) {
            validationVector.add(new StateValidation(NameStateError.MODEL_TEST_NAME_DUPLICATE));
        }

        // Quoted names skip the syntax rules for unquoted database object names.
        if (!name_was_quoted && !ValidationUtil.isValidNonQuotedDBObjectName(nonQuotedStepName)) {
            validationVector.add(new StateValidation(NameStateError.DATAMINING_NAME_INVALID_DB_OBJECT_NAME));
        }
    }

    protected void loadDefaultModelTestName() throws SQLException {
        // The data step is cast to ModelTestDataState and read even on the activity-guide path,
        // where the case table's name then replaces this value.
        ModelTestDataState dataState = (ModelTestDataState) getparentWizardState().getStep(StepType.DATA_STEP);
        String initially = new StringBuffer().append("DM4J$").append(dataState.getSelectedTableName())
                .toString();
        String defaultModelTestName = null;
        int maxTableNameLength = 13;
        BrowserContext browserContext = getparentWizardState().getBrowserContext();
        if (browserContext.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE)) {
            defaultModelTestName = new StringBuffer().append("DM4J$")
                    .append(browserContext.getActivity().getCaseTable().getName()).toString();
        }
        if (defaultModelTestName == null) {
            defaultModelTestName = initially;
        }
        // Example: "DM4J$CUSTOMER_DATA" has 18 characters and is cut to "DM4J$CUSTOMER". The
        // prefix uses 5 of the 13 characters, leaving 8 for the table name.
        if (defaultModelTestName.length() > maxTableNameLength) {
            defaultModelTestName = defaultModelTestName.substring(0, maxTableNameLength);
        }
        // The uniqueness helper gets the cut name, the wizard's connection and "_TM", and its
        // result is what is checked and stored below.
        defaultModelTestName = ValidationUtil.createUniqueJDMObjectName(defaultModelTestName, getparentWizardState().getConnection(),
                "_TM");
        // A name that fails the unquoted rules is wrapped with addDoubleQuotes before storing, so
        // setModelTestName records it as quoted and skips uppercasing it.
        if (ValidationUtil.isValidNonQuotedDBObjectName(defaultModelTestName)) {
            setModelTestName(defaultModelTestName);
        } else {
            setModelTestName(DM4JStringUtils.addDoubleQuotes(defaultModelTestName));
        }
    }
}
