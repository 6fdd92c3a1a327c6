/*
 * Creates one cached gateway object tied to a JDBC connection and records gateway details in
 * database tables. The static, synchronized createDiscoODMrGateway returns the cached _discoGW if
 * one exists. Otherwise, when asked to, it counts the EUL_GW_% tables through CAT, and if fewer
 * than nine exist it runs all nine CREATE TABLE statements, swallowing SQL errors, before building
 * and caching the gateway. The instance method registerODMrGatewayWithEUL inserts one row into
 * EUL5_GATEWAYS, binding the name, description, database link and schema to its placeholders.
 */
package oracle.dmt.dm4j.integrator.disco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class DiscoIntegrationManager {
  /**
   * Shared by every caller and set only on the first successful call, as nothing here clears it.
   * Later calls get this gateway even if they pass a different connection.
   */
  private static DiscoODMrGateway _discoGW = null;

  /**
   * The count it returns is compared with nRecords, which equals the number of CREATE TABLE
   * statements below.
   */
  private static final String QRY_GW_TABLES =
    "SELECT COUNT(*) FROM CAT WHERE TABLE_NAME LIKE 'EUL_GW_%'";
  private static final String EUL_GW_SCHEMAS =
    "create table EUL_GW_SCHEMAS ( s_schem_name            varchar2(64) not null,   s_qual_name                     varchar2(64))";
  private static final String EUL_GW_OBJS =
    "create table EUL_GW_OBJS (  o_s_schem_name          varchar2(64) not null, o_obj_name              varchar2(64) not null, o_obj_type              varchar2(13) not null, o_hidden                varchar2(1) not null, o_table_name            varchar2(64) null, o_disp_name             varchar2(100), o_description           varchar2(240), o_summ_rfrsh_date       date, o_summ_validity         varchar2(1), CONSTRAINT EUL_GW_OBJS_UNQ UNIQUE (o_s_schem_name, o_obj_name) )";
  private static final String EUL_GW_COLS =
    "create table EUL_GW_COLS ( c_o_schem_name                  varchar2(64) not null, c_o_obj_name                    varchar2(64) not null, c_col_name                      varchar2(64) not null, c_sql_derivation                varchar2(240), c_datatype                      varchar2(70) not null, c_null_indicator                varchar2(10) not null, c_hidden                        varchar2(1) not null, c_length                        number(22), c_decimal_places                number(22), c_disp_name                     varchar2(100), c_heading                       varchar2(240), c_description                   varchar2(240), c_disp_seq                      number(22), c_disp_length                   number(22), c_case_display                  varchar2(10), c_case_storage                  varchar2(10), c_alignment                     varchar2(10), c_format_mask                   varchar2(100), c_c_lov_schem_name              varchar2(64), c_c_lov_obj_name                varchar2(64), c_c_lov_col_name                varchar2(64), c_def_rollup_func               varchar2(70), c_disp_null_value               varchar2(240), c_ord_clause_pos                number(22), c_ord_direction                 varchar2(10), c_placement                     varchar2(10), c_content_type                  varchar2(100), CONSTRAINT EUL_GW_COLS_UNQ UNIQUE (c_o_schem_name, c_o_obj_name, c_col_name) )";
  private static final String EUL_GW_FILTERS =
    "create table EUL_GW_FILTERS ( f_o_schem_name                  varchar2(64) not null, f_o_obj_name                    varchar2(64) not null, f_disp_name                     varchar2(100) not null, f_mandatory_flag                varchar2(1) not null, f_description                   varchar2(240), f_sql                           varchar2(240) )";
  private static final String EUL_GW_UKS =
    "create table EUL_GW_UKS ( uk_o_schem_name                 varchar2(64) not null, uk_o_obj_name                   varchar2(64) not null, uk_constr_name                  varchar2(64) not null, uk_disp_name                    varchar2(100), uk_prim_key_ind                 varchar2(1) not null, uk_description                  varchar2(240) )";
  private static final String EUL_GW_UK_COLS =
    "create table eul_gw_uk_cols ( ukc_uk_schem_name               varchar2(64) not null, ukc_uk_obj_name                 varchar2(64) not null, ukc_uk_constr_name              varchar2(64) not null, ukc_c_col_name                  varchar2(64) not null, ukc_sequence                    number(22) not null )";
  private static final String EUL_GW_FKS =
    "create table eul_gw_fks ( fk_o_schem_name                 varchar2(64) not null, fk_o_obj_name                   varchar2(64) not null, fk_constr_name                  varchar2(64) not null, fk_one_to_one                   varchar2(1) not null, fk_ojoin_master                 varchar2(1) not null, fk_ojoin_detail                 varchar2(1) not null, fk_disp_name                    varchar2(100), fk_description                  varchar2(240), fk_rem_schem_name               varchar2(64) not null, fk_rem_obj_name                 varchar2(64) not null, fk_rem_uk_name                          varchar2(64), fk_sql_predicate                varchar2(240) )";
  private static final String EUL_GW_FKS_COLS =
    "create table eul_gw_fk_cols ( fkc_fk_schem_name               varchar2(64) not null, fkc_fk_obj_name                 varchar2(64) not null, fkc_fk_constr_name              varchar2(64) not null, fkc_c_col_name                  varchar2(64) not null, fkc_sequence                    number(22) not null )";
  private static final String EUL_GW_FKS_USGS =
    "create table eul_gw_obj_fk_usgs ( ofu_o_schem_name                varchar2(64) not null, ofu_o_obj_name                  varchar2(64) not null, ofu_fk_schem_name               varchar2(64) not null, ofu_fk_obj_name                 varchar2(64) not null, ofu_fk_constr_name              varchar2(64) not null )";
  /**
   * USER becomes the session's schema name, and the qualifier column is left NULL.
   */
  private static final String INSERT_SCHEMA_NAME =
    "INSERT INTO EUL_GW_SCHEMAS VALUES (USER, NULL)";
  /**
   * The placeholders are, in order: 1 name, 2 description, 3 database link, 4 schema. The id comes
   * from EUL5_ID_SEQ, and the created/updated columns are filled from USER and SYSDATE.
   */
  private static final String REGISTER_GW_WITH_EUL =
    "INSERT INTO EUL5_GATEWAYS " +
    " (gw_id, gw_type, gw_gateway_name, gw_product_name, gw_description, " +
    "  egw_version, egw_database_link, egw_schema, egw_sql_paradigm, " +
    "  gw_element_state, gw_created_by, gw_created_date, gw_updated_by, " +
    "  gw_updated_date, notm ) " +
    " values ( EUL5_ID_SEQ.NEXTVAL, " +
    " 'EGW', " +
    " ?," + // GW name
    " 'Oracle Data Mining', " +
    " ?," + // GW description
    " '1.1'," +
    " ?," + // GW link
    " ?," + // GW schema name
    " 'TABLE', " +
    " 0," + 
    " USER, SYSDATE, USER, SYSDATE, 0 " +
    ")";

  /**
   * Being synchronized on the class keeps two concurrent first calls from both running the table
   * setup and both creating a gateway. When a gateway is already cached, the connection and
   * initInDB are ignored.
   */
  public static synchronized DiscoODMrGateway
                      createDiscoODMrGateway(Connection conn, boolean initInDB)
    throws SQLException {

    //Return pre-existing gateway if there is one.
    if (null != _discoGW) {
      return _discoGW;
    }

    if (initInDB) {
      // If necessary create gateway schema
      PreparedStatement ps = null;
      ResultSet rs      = null;
      boolean  create   = false;
      // Nine is the number of tables created below. For example, if five already exist, the count
      // is 5, which is below 9, so all nine statements run; the five that hit existing tables fail
      // and are swallowed.
      int      nRecords = 9;

      // Check whether gateway schema exists
      try {

        ps = conn.prepareStatement(QRY_GW_TABLES);
        rs = ps.executeQuery();
        int result = 0;

        // COUNT(*) returns a single row. If there were none, result would stay 0 and creation
        // would be attempted.
        if (rs.next()) {
          result = rs.getInt(1);
        }

        // Only the count is checked, not which tables are present, so any partial set makes every
        // create run again.
        if (result < nRecords) {
          create = true;
        }
      } finally {
        try {
          if (null != rs) {
            rs.close();
          }
        } catch(Exception ex) {}

        try {
          if (null != ps) {
            ps.close();
          }
        } catch(Exception ex) {}
      }

      if (create) {
        //Create Tables
        try {
          // The create and the insert of the schema row share one try. If EUL_GW_SCHEMAS already
          // exists, the create throws and the insert is skipped, so a rerun does not add a second
          // row for USER.
          ps = conn.prepareStatement(EUL_GW_SCHEMAS);
          ps.execute();
          // Closed before ps is reassigned so this statement is not left open; the finally block
          // closes only the insert statement.
          ps.close();

          // Register the current user as the gateway schema
          ps = conn.prepareStatement(INSERT_SCHEMA_NAME);
          ps.execute();
          // This is the only commit in the setup, and it is reached only when both the create and
          // the insert succeed.
          conn.commit();
        } catch(SQLException e) { // errors here are accepted
        } finally {
          try {
            if (null != ps) {
              ps.close();
            }
          } catch(Exception ex) {}
        }

        // Each remaining table has its own try, so one failure, such as the table already
        // existing, does not stop the later creates.
        try {
          ps = conn.prepareStatement(EUL_GW_OBJS);
          ps.execute();
        } catch(SQLException e) { // errors here are accepted
        } finally {
          try {
            if (null != ps) {
              ps.close();
            }
          } catch(Exception ex) {}
        }

        try {
          ps = conn.prepareStatement(EUL_GW_COLS);
          ps.execute();
        } catch(SQLException e) { // errors here are accepted
          // This is the only create whose failure is printed; the other failures are dropped
          // silently.
          e.printStackTrace();
        } finally {
          try {
            if (null != ps) {
              ps.close();
            }
          } catch(Exception ex) {}
        }

        try {
          ps = conn.prepareStatement(EUL_GW_FILTERS);
          ps.execute();
        } catch(SQLException e) { // errors here are accepted
        } finally {
          try {
            if (null != ps) {
              ps.close();
            }
          } catch(Exception ex) {}
        }

        try {
          ps = conn.prepareStatement(EUL_GW_UKS);
          ps.execute();
        } catch(SQLException e) { // errors here are accepted
        } finally {
          try {
            if (null != ps) {
              ps.close();
            }
          } catch(Exception ex) {}
        }

        try {
          ps = conn.prepareStatement(EUL_GW_UK_COLS);
          ps.execute();
        } catch(SQLException e) { // errors here are accepted
        } finally {
          try {
            if (null != ps) {
              ps.close();
            }
          } catch(Exception ex) {}
        }

        try {
          ps = conn.prepareStatement(EUL_GW_FKS);
          ps.execute();
        } catch(SQLException e) { // errors here are accepted
        } finally {
          try {
            if (null != ps) {
              ps.close();
            }
          } catch(Exception ex) {}
        }

        try {
          ps = conn.prepareStatement(EUL_GW_FKS_COLS);
          ps.execute();
        } catch(SQLException e) { // errors here are accepted
        } finally {
          try {
            if (null != ps) {
              ps.close();
            }
          } catch(Exception ex) {}
        }

        try {
          ps = conn.prepareStatement(EUL_GW_FKS_USGS);
          ps.execute();
        } catch(SQLException e) { // errors here are accepted
        } finally {
          try {
            if (null != ps) {
              ps.close();
            }
          } catch(Exception ex) {}
        }
      }
    }

    // Reached both with and without table setup. With initInDB false, the database is not touched
    // before the gateway is constructed.
    _discoGW = new DiscoODMrGateway(conn);

    return _discoGW;
  }

  /**
   * Any SQLException from prepare, bind or execute reaches the caller after the statement is
   * closed. No commit is issued here, so the connection's commit mode decides when the row is
   * kept.
   */
  public void registerODMrGatewayWithEUL(Connection conn,
                                         String     gwSchema,
                                         String     gwName,
                                         String     gwDescription,
                                         String     dbLinkName)
    throws SQLException {
    PreparedStatement ps = null;
    try {
      //register the GW with the EUL

      ps = conn.prepareStatement(REGISTER_GW_WITH_EUL);

      ps.setString(1, gwName);
      ps.setString(2, gwDescription);
      // Index 4 is the schema because that is the placeholder's position in REGISTER_GW_WITH_EUL,
      // not the order of the method's arguments.
      ps.setString(4, gwSchema);

      // A null link is bound with setNull typed as VARCHAR, so the column is stored as SQL NULL.
      if ( dbLinkName == null ) {
        ps.setNull(3, Types.VARCHAR);
      }
      else {
        ps.setString(3, dbLinkName);
      }

      ps.execute();

    } finally {
      // Errors from close are swallowed so they cannot replace an exception already thrown by the
      // insert.
      try {
        if (null != ps) {
          ps.close();
        }
      } catch(Exception ex) {}
    }
  }
}
