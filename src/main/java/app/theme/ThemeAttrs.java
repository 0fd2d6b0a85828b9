/*
 * Keeps two fixed int tables, thirteen and ten values long, in an abstract class that declares no
 * other members.
 */
package app.theme;

public abstract class ThemeAttrs {
   public static final int[] themeAttrIds = new int[]{2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130970088};
   public static final int[] paletteAttrIds = new int[]{2130970119, 2130970120, 2130970121, 2130970122, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128};
}
