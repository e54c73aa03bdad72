// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served here): the subunit the app
// selects.
package me.jessyan.autosize.unit;

public enum Subunits {
    MM
}
