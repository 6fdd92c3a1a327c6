package oracle.dss.util.gui.resource;

import java.util.ListResourceBundle;

// represents world resources in Spanish.  (es is iso639 code for Spanish)
public class UtilGUIBundle_es_ES extends ListResourceBundle {
    /**
     * Must stay public and parameterless for ResourceBundle.getBundle to instantiate it. The body
     * sets nothing.
     */
    public UtilGUIBundle_es_ES() {
    }

     /**
      * For a Spain locale, getBundle loads this class first and chains UtilGUIBundle_es behind it
      * as parent. Every key here also exists in that parent with the same value, so the parent is
      * never consulted for these keys. A change made only in UtilGUIBundle_es is not seen by es_ES
      * users, and the two tables must be edited together.
      */
     public Object [][] getContents() {
          // A key removed from this table would fall back to the UtilGUIBundle_es text instead of
          // failing.
          return resources;
        }

        // In the below resources table, the first column resembles the keys,
        // and the key values stay the same.  In the second column are the
        // appropriate translations.
        // The keys and values together define a resource in this table.
        static final Object [][] resources = new Object [][] {
               { "Insert", "&Insertar" },/* Insert */
                { "Insert-S", "In&sertar" },/* Insert-S */
                { "Insert-R", "Inse&rtar" },/* Insert-R */
                { "ellipses", "{0}..." }, /* ellipses */
                { "Orientation", "Orientaci\u00F3n" }, /* Orientation */
                { "Automatic", "Autom\u00E1tica" }, /* Automatic */
                { "0 degree", "0 grados" }, /* 0 degree */
                { "90 degree", "90 grados" }, /* 90 degree */
                { "270 degree", "270 grados" }, /* 270 degree */
                { "Show Page Items", "Mostrar Elementos de &P\u00E1gina" },			/* Show Page Items */
                { "Page items:", "Elementos de &P\u00E1gina:" },			/* Page items: */
                { "Move to", "Mover a {0}" },	/* Move to */
                { "Move above", "Mover encima de" },			/* Move above */
                { "Move below", "Mover debajo de" },			/* Move below */
                { "Move left", "Mover a la izquierda de" },			/* Move left */
                { "Move right", "Mover a la derecha de" },			/* Move right */
                { "Swap with", "Intercambiar con" },		/* Swap with */
                { "Hide", "Ocultar" },		/* Hide */
                { "Page", "P\u00E1gina" },		/* Page */

                { "Before", "Antes de {0}" },     /*before {0} */
                { "Last", "\u00DAltimo" },     /*Last */

                { "crosstabLayoutDesc", "Para cambiar el dise\u00F1o de los elementos de la hoja de trabajo, haga clic y arrastre los elementos hasta la posici\u00F3n deseada." }, /*crosstab layout description */
                { "Row", "Fila" }, /*Row */
                { "Column", "Columna" }, /* Column */
                { "Measures", "Medidas" }, /* Measures */
                { "Hide Duplicate Rows", "Ocultar Filas &Duplicadas" }, /* Hide duplicate rows */
                { "Show Details", "Mostrar &Detalles" }, /*Show Details */
                { "Hide Details", "Ocultar &Detalles" }, /*Hide Details */

                { "Help", "&Ayuda" },   /*Help*/
                { "Save",   "&Guardar" },       /* Save */
                { "OK",   "&Aceptar" },        /* OK*/  
                { "An application error has occured", "Se ha producido un error de aplicaci\u00f3n" }, /* An application error has occured */        
                { "Exception chain", "Cadena de &excepci\u00f3n:" }, /* Exception chain */        
                { "Stack trace",  "Ras&treo de pila:" },  /* Stack trace */    
                { "BIException Dialog", "Recuadro de Di\u00e1logo Excepci\u00f3n de BI"}, /* BIException Dialog */     
                { "XofY", "{0} de {1}" },            /* "XofY", ie page {0} of {1} */
        };
}
