package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.awt.Point;

/**
 * One point of an ROC curve: the probability threshold, the counts of the confusion matrix at
 * that threshold and the rates they give, the cost of the point for given false positive and
 * false negative costs, and where the point is drawn on the chart.
 */
public class ROCData
{
  private double m_prob;
  private double m_truePositives;
  private double m_falseNegatives;
  private double m_falsePositives;
  private double m_trueNegatives;
  private double m_truePositivesFraction;
  private double m_falsePositivesFraction;
  private double m_cost;
  private Point  m_point = new Point();

  public ROCData(double prob, double truePositives, double falseNegatives, double falsePositives,
                 double trueNegatives, double truePositivesFraction, double falsePositivesFraction)
  {
    m_prob = prob;
    m_truePositives = truePositives;
    m_falseNegatives = falseNegatives;
    m_falsePositives = falsePositives;
    m_trueNegatives = trueNegatives;
    m_truePositivesFraction = truePositivesFraction;
    m_falsePositivesFraction = falsePositivesFraction;
  }

  /**
   * The cost of the point: each false positive costs falsePositiveCost, each false negative
   * falseNegativeCost.
   */
  public void computeCost(double falsePositiveCost, double falseNegativeCost)
  {
    m_cost = m_falsePositives * falsePositiveCost + m_falseNegatives * falseNegativeCost;
  }

  public double getCost()
  {
    return m_cost;
  }

  public double getProb()
  {
    return m_prob;
  }

  public double getTruePositives()
  {
    return m_truePositives;
  }

  public double getFalseNegatives()
  {
    return m_falseNegatives;
  }

  public double getFalsePositives()
  {
    return m_falsePositives;
  }

  public double getTrueNegatives()
  {
    return m_trueNegatives;
  }

  public double getTruePositivesFraction()
  {
    return m_truePositivesFraction;
  }

  public double getFalsePositivesFraction()
  {
    return m_falsePositivesFraction;
  }

  /**
   * The share of all cases classified right.
   */
  public double getAccuracy()
  {
    double total = m_truePositives + m_falseNegatives + m_falsePositives + m_trueNegatives;
    return (total == 0) ? 0 : (m_truePositives + m_trueNegatives) / total;
  }

  /**
   * The mean of the share of positive cases and the share of negative cases classified right.
   */
  public double getAvgAccuracy()
  {
    double positives = m_truePositives + m_falseNegatives;
    double negatives = m_trueNegatives + m_falsePositives;
    double positiveRate = (positives == 0) ? 0 : m_truePositives / positives;
    double negativeRate = (negatives == 0) ? 0 : m_trueNegatives / negatives;
    return (positiveRate + negativeRate) / 2;
  }

  public void setPoint(int x, int y)
  {
    m_point.setLocation(x, y);
  }

  public Point getPoint()
  {
    return m_point;
  }
}
