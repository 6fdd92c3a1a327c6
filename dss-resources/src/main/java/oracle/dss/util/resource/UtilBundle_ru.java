/*
 * Supplies Russian text for a fixed set of string keys through the standard ListResourceBundle
 * lookup. getContents hands the resources table of key/value rows to the base class, which answers
 * getString calls by exact key. The public constants are the keys of the scale-suffix, time-of-day
 * and era rows, so callers can find those rows by constant instead of by literal. For the message
 * rows the key is the English message itself, and each value keeps the key's {0} and {1}
 * placeholders. getResourceString is a static helper that works on whatever ResourceBundle it is
 * given and falls back to the key.
 */
package oracle.dss.util.resource;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized Bundle for 'ru'
 */
public class UtilBundle_ru extends ListResourceBundle {

    /**
     * These values are lookup keys, not display text: the resources table maps each one to a
     * localized suffix, so changing a value here changes which row is found; for example key "M"
     * currently yields "Мн".
     */
    public static final String BASEVIEWFORMAT_SCALE_THOUSANDS        = "K"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_MILLIONS         = "M"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_BILLIONS         = "B"; //$NON-NLS-1$    
    public static final String BASEVIEWFORMAT_SCALE_TRILLIONS        = "T"; //$NON-NLS-1$
    public static final String BASEVIEWFORMAT_SCALE_QUADRILLIONS     = "Q"; //$NON-NLS-1$
    
    /**
     * Each case and period variant is a separate key because lookup is exact and case-sensitive:
     * "AM" maps to "am", while "A.M." maps to "до полудня".
     */
    public static final String AM_UPPERCASE_PERIODS = "A.M."; //$NON-NLS-1$
    public static final String AM_UPPERCASE = "AM"; //$NON-NLS-1$
    public static final String AM_LOWERCASE_PERIODS = "a.m."; //$NON-NLS-1$
    public static final String AM_LOWERCASE = "am"; //$NON-NLS-1$
    public static final String PM_UPPERCASE_PERIODS = "P.M."; //$NON-NLS-1$
    public static final String PM_UPPERCASE = "PM"; //$NON-NLS-1$
    public static final String PM_LOWERCASE_PERIODS = "p.m."; //$NON-NLS-1$
    public static final String PM_LOWERCASE = "pm"; //$NON-NLS-1$
    public static final String BC_UPPERCASE_PERIODS = "B.C."; //$NON-NLS-1$
    public static final String BC_UPPERCASE = "BC"; //$NON-NLS-1$
    public static final String BC_LOWERCASE_PERIODS = "b.c."; //$NON-NLS-1$
    public static final String BC_LOWERCASE = "bc"; //$NON-NLS-1$
    public static final String AD_UPPERCASE_PERIODS = "A.D."; //$NON-NLS-1$
    public static final String AD_UPPERCASE = "AD"; //$NON-NLS-1$
    public static final String AD_LOWERCASE_PERIODS = "a.d."; //$NON-NLS-1$
    public static final String AD_LOWERCASE = "ad"; //$NON-NLS-1$    
    
    /**
     * Static definition of resources.
     */
    static final Object[][] resources = {
        /**
        * Layout messages
        */
        /* Column {0} exceeds boundary {1} */
        {"Column {0} exceeds boundary {1}", "BIB-2012 Столбец {0} превышает ограничение {1}"},  
        /* Row {0} exceeds boundary {1} */
        {"Row {0} exceeds boundary {1}", "BIB-2013 Строка {0} превышает ограничение {1}"}, 
        /* Slice {0} exceeds boundary {1} */
        {"Slice {0} exceeds boundary {1}", "BIB-2015 Сектор {0} превышает ограничение {1}"}, 
        /* Layer {0} exceeds boundary {1} */
        {"Layer {0} exceeds boundary {1}", "BIB-2016 Уровень {0} превышает ограничение {1}"},
                /* Series {0} exceeds boundary {1} */
        {"Series {0} exceeds boundary {1}", "BIB-2017 Серия {0} превышает ограничение {1}"},
                /* Edge {0} exceeds boundary {1} */
        {"Edge {0} exceeds boundary {1}", "BIB-2018 Ребро {0} превышает ограничение {1}"},
               /* Current DataSource does not support required type: {0}.{1} */
        {"Current DataSource does not support required type: {0}.{1}", "BIB-2019 Текущий DataSource не поддерживает требуемый тип: {0}.{1}"},
		/* DTD cannot be found */
        {"DTD cannot be found", "BIB-2020 Невозможно найти файл DTD"},
		{UtilBundle_ru.BASEVIEWFORMAT_SCALE_THOUSANDS , "Тс"}, //$NON-NLS-1$
		{UtilBundle_ru.BASEVIEWFORMAT_SCALE_MILLIONS , "Мн"},  //$NON-NLS-1$
		{UtilBundle_ru.BASEVIEWFORMAT_SCALE_BILLIONS , "Мд"},  //$NON-NLS-1$    
		{UtilBundle_ru.BASEVIEWFORMAT_SCALE_TRILLIONS , "Тр"}, //$NON-NLS-1$
		{UtilBundle_ru.BASEVIEWFORMAT_SCALE_QUADRILLIONS , "Кв"}, //$NON-NLS-1$
		{UtilBundle_ru.AM_UPPERCASE_PERIODS, "до полудня"},
		{UtilBundle_ru.AM_UPPERCASE, "am"},
		{UtilBundle_ru.AM_LOWERCASE_PERIODS, "до полудня"},
		{UtilBundle_ru.AM_LOWERCASE, "am"},
		{UtilBundle_ru.PM_UPPERCASE_PERIODS, "после полудня"},
		{UtilBundle_ru.PM_UPPERCASE, "pm"},
		{UtilBundle_ru.PM_LOWERCASE_PERIODS, "после полудня"},
		{UtilBundle_ru.PM_LOWERCASE, "pm"},
		{UtilBundle_ru.BC_UPPERCASE_PERIODS, "до н.э."},
		{UtilBundle_ru.BC_UPPERCASE, "ДО Н.Э."},
		{UtilBundle_ru.BC_LOWERCASE_PERIODS, "до н.э."},
		{UtilBundle_ru.BC_LOWERCASE, "до н.э."},
		{UtilBundle_ru.AD_UPPERCASE_PERIODS, "Н.Э."},
		{UtilBundle_ru.AD_UPPERCASE, "Н.Э."},
		{UtilBundle_ru.AD_LOWERCASE_PERIODS, "н.э."},
		{UtilBundle_ru.AD_LOWERCASE, "н.э."},
    };

    /**
     * getContents, it only contains a single table.
     */
    protected Object[][]getContents() {
        // The same static array is returned on every call, and ListResourceBundle builds its
        // key-to-value lookup from it, so the first element of each row must be a String key.
        return resources;
    }

    
    /**
     * Returns the string stored under what in rb, or what itself when rb is null or has no such
     * entry; for example, "K" against this bundle gives "Тс", and an unknown key "X" comes back as
     * "X".
     */
    public static String getResourceString(String what, ResourceBundle rb)
    {
        // A null bundle skips lookup entirely, so a caller without a bundle still gets the key
        // text.
        if (rb == null)
            return what;

        String value = null;

        try {
            // getString also searches rb's parent bundles before it fails; a null what throws
            // NullPointerException here, and that exception is not caught.
            value = rb.getString(what);
        }
        catch (MissingResourceException e) {
            e.printStackTrace(); // diagnostic only
            // Falling back to the key means the method does not return null on a miss; for message
            // rows, the caller gets the English text.
            value = what;
        }

        return value;
    }
}
