package oracle.dss.util.parameters;

/**
 * ParameterValueMappingManager extends ParameterValueManager with
 * mapped parameters and override prompts.
 */
public interface ParameterValueMappingManager extends ParameterValueManager {

	/**
	 * Mapped parameters and override prompts are both tracked by parameter name only.
	 */
	public void addMappedParameter(String name);

	public boolean isMappedParameter(String name);

	public void removeMappedParameter(String name);

	public String getOverridePrompt(String name);
	
	public void setOverridePrompt(String name, String prompt);
}
