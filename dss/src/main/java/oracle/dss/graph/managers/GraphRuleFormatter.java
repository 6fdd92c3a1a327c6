package oracle.dss.graph.managers;

import oracle.dss.graph.GraphFormatManager;

/**
 * The format manager a GraphModelAdapter starts with: formatting by rules, none of which is set.
 */
public class GraphRuleFormatter implements GraphFormatManager
{
    public GraphRuleFormatter()
    {
    }
}
