package oracle.dmt.odm.binning;

import oracle.dmt.dm4j.datasources.DiscretizeDataSource;

/**
 * A copy of one attribute row of a discretization data source, taken before its binning settings
 * change, so that they can be put back.
 */
public class BackupData {
    private final int m_row;
    private final Object[] m_values;

    public BackupData(DiscretizeDataSource model, int row) {
        m_row = row;
        m_values = new Object[model.getColumnCount()];
        for (int col = 0; col < m_values.length; col++) {
            m_values[col] = model.getData(col, row);
        }
    }

    public void restoreBackupData(DiscretizeDataSource model) {
        for (int col = 0; col < m_values.length; col++) {
            model.setData(col, m_row, m_values[col]);
        }
    }
}
