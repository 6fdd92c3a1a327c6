/*
 * Part of the stand-in for the database server's mining engine: what it keeps of a built model,
 * stored (serialized) as the model's row in DMSYS.MINING_OBJECTS. The details the viewers query
 * are kept in the model's DM$P* tables besides.
 */
package standin.mining;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import weka.core.Instances;

public final class ModelData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** One attribute of the model's signature, with its statistics in the build data. */
    public static final class Attribute implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String name;
        public final boolean numeric;
        public double min;
        public double max;
        public double mean;
        public double stdDev;
        /** Importance in predicting the target (attribute importance models), and its rank. */
        public double importance = Double.NaN;
        public int rank;

        Attribute(String name, boolean numeric) {
            this.name = name;
            this.numeric = numeric;
        }
    }

    public String name;
    /** The function and algorithm (Enums references) and their catalogue names. */
    public String function;
    public String algorithm;
    public String functionName;
    public String algorithmName;
    /** The build settings as saved (an oracle.dmt.jdm settings object). */
    public Serializable buildSettings;
    public String buildDataName;
    public String buildTaskName;
    public String caseIdColumn;
    public String target;
    /** Target values of a classification model, as text, in the order of the model's classes. */
    public List<String> targetValues = new ArrayList<>();
    /** Whether the target column held numbers (the predictions are then written as numbers). */
    public boolean numericTarget;
    public final List<Attribute> signature = new ArrayList<>();
    public Date creationDate;
    public int buildDurationSeconds;
    public String creator;
    /** The Weka header of the build data and the learned model (a classifier, clusterer ...). */
    public Instances header;
    public Serializable learner;
    /** Algorithm results the engine computed besides the learner (cluster tree, NMF factors ...). */
    public Serializable content;
    /** The DM$ tables that hold the model's details. */
    public final List<String> detailTables = new ArrayList<>();

    public Attribute attribute(String attributeName) {
        for (Attribute a : signature) {
            if (a.name.equals(attributeName)) {
                return a;
            }
        }
        for (Attribute a : signature) {
            if (a.name.equalsIgnoreCase(attributeName)) {
                return a;
            }
        }
        return null;
    }
}
