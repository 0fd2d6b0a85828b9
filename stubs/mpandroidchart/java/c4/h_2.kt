// Small replacement for MPAndroidChart written for this app (called members only).
package c4

/** The x (category) axis; [spaceMax] is extra room after the last category, in categories. */
class h_2 : a_2() {
    var spaceMax = 0.5f
}
