package oracle.dmt.dm4j.activity;

/**
 * The layout of an activity's input data, as an activity and the build wizard keep it.
 */
public interface InputDataFormat {
}
