/*
 * Stand-in for the standard data-mining API (javax.datamining): a task that tests a regression model.
 * Declarations only; the oracle.dmt.jdm stand-in implements them.
 */
package javax.datamining.supervised.regression;

import javax.datamining.supervised.TestTask;

public interface RegressionTestTask extends TestTask
{
}
