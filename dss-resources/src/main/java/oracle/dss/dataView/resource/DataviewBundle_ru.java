/*
 * Holds translated strings for the data view under fixed English keys; ListResourceBundle pulls
 * the table through getContents and answers getString calls from it, falling back to the parent
 * bundle for absent keys.
 */
package oracle.dss.dataView.resource;

import java.util.ListResourceBundle;

public class DataviewBundle_ru extends ListResourceBundle {
   
   /**
    * Unlike several sibling tables, the single-letter keys get translated values here, and the "&"
    * sits at a different position in each value than in its key.
    */
   static final Object[][] resources = {
      { "K", "Тс" },
      { "M", "Мн" },
      { "B", "Мд" },
      { "T", "Тр" },
      { "Q", "Кв" },
      { "Print", "Печать" },
      { "Dimension", "Измерение" },
      { "Member", "Компонент" },
      { "DimensionMember", "Эл-тИзмерения" },
      { "&Dimension", "&Измерение" },
      { "&Member", "Ко&мпонент" },
      { "&DimMem", "ПамятьИ&зм" },
      { "Page", "Страница" },
      { "Row", "Строка" },
      { "Column", "Столбец" },
      { "Page Items", "Элементы страницы" },
      { "&Page", "С&траница" },
      { "&Time", "Вре&мя" },
      { "&Date", "&Дата" },
      { "Time", "Время" },
      { "Date", "Дата" }
   };

   /**
    * Returns the same static array on every call; ListResourceBundle reads it to fill its
    * key-to-value map lazily.
    */
   protected Object[][] getContents() {
      return resources;
   }
}
