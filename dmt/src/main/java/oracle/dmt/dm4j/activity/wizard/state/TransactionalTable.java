package oracle.dmt.dm4j.activity.wizard.state;

import oracle.dmt.dm4j.activity.data.Column;
import oracle.dmt.dm4j.activity.data.Table;

/**
 * A transactional (multi-record) data source of an activity: the table or view, its columns
 * holding the attribute name, the value and the case id, and the alias under which its data is
 * nested in the case data.
 */
public class TransactionalTable
{
    private Table m_txnTable;
    private Column m_nameColumn;
    private Column m_valueColumn;
    private Column m_caseColumn;
    private String m_alias;

    public TransactionalTable(Table txnTable, Column nameColumn, Column valueColumn,
                              Column caseColumn, String alias)
    {
        m_txnTable = txnTable;
        m_nameColumn = nameColumn;
        m_valueColumn = valueColumn;
        m_caseColumn = caseColumn;
        m_alias = alias;
    }

    public Table getTxnTable()
    {
        return m_txnTable;
    }

    public Column getNameColumn()
    {
        return m_nameColumn;
    }

    public Column getValueColumn()
    {
        return m_valueColumn;
    }

    public Column getCaseColumn()
    {
        return m_caseColumn;
    }

    public String getAlias()
    {
        return m_alias;
    }
}
