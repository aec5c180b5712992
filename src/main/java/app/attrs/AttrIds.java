/*
 * Exposes one public array of twelve integer constants, listed in ascending numeric order.
 */
package app.attrs;

public final class AttrIds {

   public static final int[] attrIds = {
           0x010100c4, 0x010100eb, 0x010100f1, 0x7f0301b7, 0x7f0301b8,
           0x7f0301b9, 0x7f0301ba, 0x7f0301bb, 0x7f030252, 0x7f030386,	    0x7f0303bb, 0x7f0303ca
   };
}
