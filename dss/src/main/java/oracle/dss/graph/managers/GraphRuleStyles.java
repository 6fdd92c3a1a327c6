package oracle.dss.graph.managers;

import oracle.dss.graph.GraphStyleManager;

/**
 * The style manager a GraphModelAdapter starts with: styles by rules, none of which is set.
 */
public class GraphRuleStyles implements GraphStyleManager
{
    public GraphRuleStyles()
    {
    }
}
