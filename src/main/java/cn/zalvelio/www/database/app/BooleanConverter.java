/*
 * Room type converter that stores booleans in integer columns, writing 1 for true and 0 for false.
 */
package cn.zalvelio.www.database.app;

import androidx.room.TypeConverter;

import kotlin.jvm.JvmStatic;

public final class BooleanConverter {
   public static final BooleanConverter INSTANCE = new BooleanConverter();
   private BooleanConverter() {}

   @JvmStatic
   @TypeConverter
   public static final int toInt(boolean value) {
      return value ? 1 : 0;
   }

   @JvmStatic
   @TypeConverter
   public static final boolean toBoolean(int value) {
      // Only exactly 1 reads back as true; 0, 2 or -1 all give false.
      return value == 1;
   }

}
