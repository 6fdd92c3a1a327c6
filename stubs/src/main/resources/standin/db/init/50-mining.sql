-- Stand-in for the database server's mining engine (standin.mining): where it keeps its named
-- objects and its model catalogue, the DM_USER_MODELS view of it, and the model-detail table
-- functions of the DBMS_DATA_MINING package. Runs as SYS each time a database is opened, so every
-- statement can run again. Each user reaches only its own rows.

CREATE TABLE IF NOT EXISTS DMSYS.MINING_OBJECTS (
  OWNER VARCHAR2(128) DEFAULT CURRENT_USER NOT NULL, NAME VARCHAR2(128) NOT NULL,
  OBJECT_TYPE VARCHAR2(30) NOT NULL, CREATION_DATE TIMESTAMP, CONTENT BLOB,
  PRIMARY KEY (OWNER, NAME, OBJECT_TYPE));

CREATE TABLE IF NOT EXISTS DMSYS.MODELS (
  OWNER VARCHAR2(128) DEFAULT CURRENT_USER NOT NULL, NAME VARCHAR2(128) NOT NULL,
  FUNCTION_NAME VARCHAR2(30), ALGORITHM_NAME VARCHAR2(30), CREATION_DATE TIMESTAMP(0),
  BUILD_DURATION NUMBER, MODEL_SIZE NUMBER, TARGET_ATTRIBUTE VARCHAR2(128), PRIMARY KEY (OWNER, NAME));

CREATE OR REPLACE VIEW ORADICT.DM_USER_MODELS AS
SELECT NAME, FUNCTION_NAME, ALGORITHM_NAME, CREATION_DATE, BUILD_DURATION, MODEL_SIZE, TARGET_ATTRIBUTE
  FROM DMSYS.MODELS WHERE OWNER = CURRENT_USER;

GRANT SELECT ON ORADICT.DM_USER_MODELS TO PUBLIC;
GRANT SELECT, INSERT, UPDATE, DELETE ON DMSYS.MINING_OBJECTS, DMSYS.MODELS TO PUBLIC;

-- Model details. The SQL rewriter (standin.mining.DetailQueries) turns
-- TABLE(dbms_data_mining.get_...(args)) t, TABLE(t.nested) n into a call with one more argument, the
-- nested collections to unfold into the rows.
CREATE SCHEMA IF NOT EXISTS DBMS_DATA_MINING;
CREATE ALIAS IF NOT EXISTS DBMS_DATA_MINING.GET_MODEL_DETAILS_KM FOR "standin.mining.DetailFunctions.clusters";
CREATE ALIAS IF NOT EXISTS DBMS_DATA_MINING.GET_MODEL_DETAILS_OC FOR "standin.mining.DetailFunctions.clusters";
CREATE ALIAS IF NOT EXISTS DBMS_DATA_MINING.GET_ASSOCIATION_RULES FOR "standin.mining.DetailFunctions.rules";
CREATE ALIAS IF NOT EXISTS DBMS_DATA_MINING.GET_FREQUENT_ITEMSETS FOR "standin.mining.DetailFunctions.itemsets";
CREATE ALIAS IF NOT EXISTS DBMS_DATA_MINING.GET_MODEL_DETAILS_AI FOR "standin.mining.DetailFunctions.importance";
CREATE ALIAS IF NOT EXISTS DBMS_DATA_MINING.GET_MODEL_DETAILS_XML FOR "standin.mining.DetailFunctions.treeXml";

-- The server's XML functions the model-detail reports use, over XML text; the SQL rewriter
-- standin.mining.XmlQueries turns EXTRACT, EXTRACTVALUE, XMLELEMENT and TABLE(XMLSEQUENCE(..)) into these.
CREATE ALIAS IF NOT EXISTS DMSYS.XML_EXTRACT FOR "standin.mining.XmlFunctions.extract";
CREATE ALIAS IF NOT EXISTS DMSYS.XML_EXTRACT_VALUE FOR "standin.mining.XmlFunctions.extractValue";
CREATE ALIAS IF NOT EXISTS DMSYS.XML_ELEMENT FOR "standin.mining.XmlFunctions.element";
CREATE ALIAS IF NOT EXISTS DMSYS.XML_SEQUENCE FOR "standin.mining.XmlFunctions.sequence";
